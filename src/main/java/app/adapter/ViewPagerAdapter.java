package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import b.b.k.l;
import b.s.a.a_2;

import java.util.ArrayList;

/**
 * Every page object must be a RelativeLayout; the casts below fail for any other type.
 */
public class ViewPagerAdapter extends a_2 {
    public LayoutInflater inflater;
    public l activity;
    public ArrayList<String> pages;

    public ViewPagerAdapter(l activity, ArrayList<String> pageList) {
        this.activity = activity;
        this.pages = pageList;
    }

    @Override
    public int a() {
        return pages.size();
    }

    @Override
    public boolean a(View view, Object obj) {
        // Matches only when the page object is this exact view instance.
        return view == ((RelativeLayout) obj);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

}
