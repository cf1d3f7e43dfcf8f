/*
 * Shows every path in ImagePathStore in a pager and starts at the position the launching intent
 * asks for.
 */
package calsazo.photoeditor.girlfriendphotoeditor.Activity;

import app.adapter.ViewPagerAdapter;
import app.gallery.ImagePathStore;

import calsazo.photoeditor.girlfriendphotoeditor.R;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages through the saved pictures of ImagePathStore, opened at the "position" extra.
 */
public class FullScreenImageActivity extends AppCompatActivity {
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        viewPager = findViewById(R.id.view_pager);
        // Passes the shared list itself, so the pager sees that list's current contents.
        viewPager.setAdapter(new ViewPagerAdapter(this, ImagePathStore.paths));
        // With no "position" extra, the pager opens at the first picture.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
