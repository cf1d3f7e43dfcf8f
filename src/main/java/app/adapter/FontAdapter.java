/*
 * Lists font previews, each row a TextView reading Aa in a typeface loaded from the app's assets.
 * setFonts copies the given asset paths into the adapter's own list and notifies observers.
 * getView inflates or reuses a row, keeping its TextView in a FontViewHolder tag so the lookup
 * runs once per row.
 */
package app.adapter;

import calsazo.photoeditor.girlfriendphotoeditor.R;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public final class FontAdapter extends BaseAdapter {
    public AppCompatActivity activity;
    public ArrayList<String> fonts = new ArrayList<>();
    public LayoutInflater inflater;

    @SuppressLint("WrongConstant")
    public FontAdapter(AppCompatActivity activity) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    }

    public void setFonts(ArrayList<String> fonts) {
        try {
            this.fonts.clear();
            this.fonts.addAll(fonts);
        } catch (Exception ignored) {
        }
        // Called even if the copy failed: a null list throws in addAll after clear has run,
        // leaving no rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    public String getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        FontViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.text_item, null);
            holder = new FontViewHolder();
            holder.fontView = convertView.findViewById(R.id.txt_font_style);
            convertView.setTag(holder);
        } else {
            holder = (FontViewHolder) convertView.getTag();
        }
        try {
            holder.fontView.setText("Aa");
            // The font file is read again on every bind. A path that fails to load throws and is
            // ignored, which leaves a reused row with its previous typeface.
            holder.fontView.setTypeface(Typeface.createFromAsset(activity.getAssets(), fonts.get(position)));
        } catch (Exception ignored) {
        }
        return convertView;
    }

    public class FontViewHolder {
        public TextView fontView;
    }
}
