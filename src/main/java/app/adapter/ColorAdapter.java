/*
 * Feeds a list or grid with one color swatch per string. setColors copies the given strings into
 * the adapter's own list and notifies observers. getView inflates a row or reuses one, keeping its
 * ImageView in a ColorViewHolder tag so findViewById runs once per row, then paints the row
 * background from the string at that position.
 */
package app.adapter;

import calsazo.photoeditor.girlfriendphotoeditor.R;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public final class ColorAdapter extends BaseAdapter {
    public AppCompatActivity activity;
    public ArrayList<String> colors = new ArrayList<>();
    public LayoutInflater inflater;

    @SuppressLint("WrongConstant")
    public ColorAdapter(AppCompatActivity activity) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    }

    public void setColors(ArrayList<String> colors) {
        try {
            this.colors.clear();
            this.colors.addAll(colors);
        } catch (Exception ignored) {
        }
        // Runs even when the copy failed: a null argument makes addAll throw after clear has run,
        // so the adapter then shows no rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    public String getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ColorViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.color_item, null);
            holder = new ColorViewHolder();
            holder.colorView = convertView.findViewById(R.id.iv_color);
            convertView.setTag(holder);
        } else {
            holder = (ColorViewHolder) convertView.getTag();
        }
        try {
            // A string that Color.parseColor rejects throws and is ignored, so a reused row keeps
            // the color it showed before.
            holder.colorView.setBackgroundColor(Color.parseColor(colors.get(position)));
        } catch (Exception ignored) {

        }
        return convertView;
    }

    public class ColorViewHolder {
        public ImageView colorView;
    }
}
