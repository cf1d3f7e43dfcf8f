/*
 * Builds ad views for a screen and ties their load outcome to the screen's ad card. loadBanner
 * adds a banner view to the layout right away and switches the card from its listener. loadAds
 * puts a new native ad in the shared static field, and NativeAdViewListener later reads that field
 * to render it.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;

/**
 * Loads the banner and native ads of the screens. An ad's card shows only once it has loaded.
 */
public class AdHelper {
    /**
     * Shared with NativeAdViewListener, which renders whatever this holds when a load finishes.
     * Each loadAds call replaces it.
     */
    public static NativeAd nativeAd;

    public static void loadBanner(Activity activity, RelativeLayout adLayout, final CardView adsRoot) {
        // The banner goes into the layout before it loads, so the layout holds it even when the
        // card stays hidden.
        AdView adView = new AdView(activity, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adLayout.addView(adView);
        adView.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // adsRoot is final so the anonymous listener can capture it.
                adsRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                adsRoot.setVisibility(View.GONE);
            }
        });
        adView.loadAd();
    }

    public static void loadAds(Activity activity, RelativeLayout adLayout, CardView adsRoot) {
        // Stored before loading, because the listener reads the field and not the ad object it is
        // handed.
        nativeAd = new NativeAd(activity, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdViewListener(activity, adLayout, adsRoot));
        nativeAd.loadAd();
    }
}
