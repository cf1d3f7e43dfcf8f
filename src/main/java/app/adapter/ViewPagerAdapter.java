/*
 * Pages through full-screen images, one per path or URL in the caller's list, which is held by
 * reference. instantiateItem inflates a RelativeLayout page, starts a Glide load into its image
 * view, adds the page to the container and returns the page itself as its key. isViewFromObject
 * and destroyItem depend on that key.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import calsazo.photoeditor.girlfriendphotoeditor.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    public LayoutInflater inflater;
    public AppCompatActivity activity;
    public ArrayList<String> pages;

    public ViewPagerAdapter(AppCompatActivity activity, ArrayList<String> pageList) {
        this.activity = activity;
        this.pages = pageList;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // True only for the page that instantiateItem returned, since that layout is its own key.
        return view == ((RelativeLayout) obj);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because addView below attaches the page exactly once.
        RelativeLayout page = (RelativeLayout) inflater.inflate(R.layout.full_screen_page, container, false);
        Glide.with(activity).load(pages.get(position)).into((ImageView) page.findViewById(R.id.iv_full_image));
        container.addView(page);
        return page;
    }

}
