/*
 * Drives the real screens in order and checks each ad path when no ad arrives. It launches home
 * and confirms the interstitial exists but shows nothing. It then checks the editor's banner, the
 * My Creation and share screens' native ads, and each screen's card after the ads fail. Static ad
 * state persists between these steps, so the native ad field is cleared before the share screen is
 * checked.
 */
package calsazo.photoeditor.girlfriendphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.AdHelper;
import app.ads.InterstitialAdManager;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * With no ad server to answer, every ad reports its error and its card stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    @Test
    public void adErrorsLeaveTheScreensUpWithTheirAdsHidden() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The device must report a network, so the failures come from the ad server not answering,
        // not from being offline.
        assertNotNull(network.getActiveNetworkInfo());
        Activity main = AppDriver.launch();
        // Home's onCreate is what created this.
        assertNotNull(InterstitialAdManager.getInstance().interstitialAd);
        InterstitialAdManager.getInstance().showAd();
        // An interstitial that never loaded must not start any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Activity editor = AppDriver.openEditorWithPhoto();
        // Exactly one AdView child shows the editor used the banner path, not the native one.
        assertEquals(1, ((RelativeLayout) editor.findViewById(R.id.adLayout)).getChildCount());
        assertEquals(AdView.class, ((RelativeLayout) editor.findViewById(R.id.adLayout)).getChildAt(0).getClass());
        answerAds(editor);

        // Home is still alive, so its button can be clicked after the editor has been opened.
        main.findViewById(R.id.btn_my_creation).performClick();
        Activity creations = AppDriver.follow(main);
        assertNotNull(AdHelper.nativeAd);
        answerAds(creations);

        // Cleared so that the check at the next step proves the share screen loaded its own native
        // ad, not one left from My Creation.
        AdHelper.nativeAd = null;
        Activity share = AppDriver.saveAndShare(AppDriver.openEditorWithPhoto());
        assertNotNull(AdHelper.nativeAd);
        answerAds(share);
    }

    static void answerAds(Activity screen) {
        // Advances the main looper two seconds of scheduled time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The condition is never true, so this runs all 200 rounds, about five seconds of real
        // time, giving the ad calls' background threads time to fail.
        AppDriver.idleUntil(() -> false);
        // The screen must survive the error and stay open, with its ad card gone.
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, screen.findViewById(R.id.adsroot).getVisibility());
    }
}
