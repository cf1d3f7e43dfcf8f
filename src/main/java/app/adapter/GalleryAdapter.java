/*
 * Shows saved images as centre-cropped thumbnails, one per path, loading each through Glide into a
 * row reused via a GalleryViewHolder tag. The constructor keeps the caller's list itself in place
 * of the empty default, so the count tracks that list directly.
 */
package app.adapter;

import calsazo.photoeditor.girlfriendphotoeditor.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    public AppCompatActivity activity;
    public ArrayList<String> items = new ArrayList<>();

    public GalleryAdapter(AppCompatActivity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.items = paths;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the path, so callers must read items themselves to get the
        // path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GalleryViewHolder galleryViewHolder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies its layout params without
            // attaching the row, which the AdapterView does itself.
            convertView = LayoutInflater.from(activity).inflate(R.layout.gallary_list, parent, false);
            galleryViewHolder = new GalleryViewHolder();
            galleryViewHolder.imageView = convertView.findViewById(R.id.imgSaved);
            convertView.setTag(galleryViewHolder);
        } else {
            galleryViewHolder = (GalleryViewHolder) convertView.getTag();
        }
        Glide.with(activity).load(items.get(position)).centerCrop().into(galleryViewHolder.imageView);
        System.gc();
        return convertView;
    }

    public static class GalleryViewHolder {
        public ImageView imageView;
    }
}
