/*
 * Backs a grid with a list of sticker items and loads each cell's image through the given
 * ImageLoader. setItems swaps in the caller's list and refreshes the grid. select flags an entry
 * in place, so the caller's list sees the change.
 */
package app.photo.editor.sticker;

import calsazo.photoeditor.girlfriendphotoeditor.R;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of the stickers of one group. It holds the group's own ImageItem objects, so select marks
 * the item that the group holds.
 */
public class StickerAdapter extends BaseAdapter {
    public Activity activity;
    public ImageLoader imageLoader;
    public ArrayList<ImageItem> items = new ArrayList<>();

    public StickerAdapter(Activity activity, ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    public void setItems(ArrayList<ImageItem> items) {
        // Keeps the caller's list itself, not a copy, so select changes the caller's items too.
        this.items = items;
        notifyDataSetChanged();
    }

    public void select(int position) {
        // Only sets the flag; nothing here clears it, so selections stay until the item's owner
        // resets them.
        items.get(position).selected = true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they don't stay stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused and only get their image reloaded.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.sticker_item, parent, false);
        }
        // The cast requires the root of sticker_item to be an ImageView.
        imageLoader.displayImage(items.get(position).url, (ImageView) convertView);
        return convertView;
    }
}
