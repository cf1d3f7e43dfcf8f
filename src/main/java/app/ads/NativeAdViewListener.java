/*
 * Connects a native ad's load callbacks to one screen's ad layout and card, held from
 * construction. A successful load swaps the rendered ad into the layout and shows the card. An
 * error hides the card.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Renders AdHelper.nativeAd into the ad layout once it has loaded and shows its card; an error
 * hides the card.
 */
public class NativeAdViewListener implements NativeAdListener {
    public final Activity activity;
    public final RelativeLayout adLayout;
    public final CardView adsRoot;

    public NativeAdViewListener(Activity activity, RelativeLayout adLayout, CardView adsRoot) {
        this.activity = activity;
        this.adLayout = adLayout;
        this.adsRoot = adsRoot;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Clears earlier content so repeated loads into the same layout replace the ad instead of
        // stacking views.
        adLayout.removeAllViews();
        // Renders the static AdHelper.nativeAd as it is at this moment, not the ad argument.
        adLayout.addView(NativeAdView.render(activity, AdHelper.nativeAd));
        adsRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        adsRoot.setVisibility(View.GONE);
    }

    /**
     * The remaining callbacks are required by NativeAdListener and do nothing here.
     */
    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
