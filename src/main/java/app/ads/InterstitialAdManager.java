package app.ads;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

/**
 * The app's one interstitial ad: loaded at the start, shown at a few steps of the editor when it
 * has loaded.
 */
public class InterstitialAdManager {
    private static InterstitialAdManager instance;
    public InterstitialAd interstitialAd;

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void load(Context context) {
        interstitialAd = new InterstitialAd(context, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();
    }

    public void showAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
