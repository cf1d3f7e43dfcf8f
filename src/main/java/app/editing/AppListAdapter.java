/*
 * Lists apps as a network-loaded icon plus a name, pairing imageUrls and appNames by index. Rows
 * are inflated through the context cast to Activity, so any other kind of context fails with
 * ClassCastException. Each row reuses an AppViewHolder kept in its tag, and each bind hands the
 * row's URL to the shared Volley image loader.
 */
package app.editing;

import calsazo.photoeditor.girlfriendphotoeditor.R;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> imageUrls;
    public ArrayList<String> appNames;
    public ImageLoader imageLoader;

    public AppListAdapter(Context context, ArrayList<String> imageUrls, ArrayList<String> appNames) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.appNames = appNames;
    }

    @Override
    public int getCount() {
        // Only imageUrls sets the count, so appNames needs at least as many entries or getView
        // throws for the extra rows.
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so only the position tells rows apart.
        return 0;
    }

    public class AppViewHolder {
        public NetworkImageView imageView;
        public TextView titleView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            convertView = layoutInflater.inflate(R.layout.item_app_list, parent, false);
            holder = new AppViewHolder();
            holder.imageView = convertView.findViewById(R.id.iv_app_icon);
            holder.titleView = convertView.findViewById(R.id.app_name);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }
        imageLoader = VolleySingleton.getInstance(context).imageLoader;
        // The listener shows app_icon while loading and the alert icon on error; setImageUrl then
        // binds the same URL to the NetworkImageView.
        imageLoader.get(imageUrls.get(position),
                ImageLoader.getImageListener(holder.imageView, R.drawable.app_icon, android.R.drawable.ic_dialog_alert));
        holder.imageView.setImageUrl(imageUrls.get(position), imageLoader);
        holder.titleView.setText(appNames.get(position));
        return convertView;
    }
}
