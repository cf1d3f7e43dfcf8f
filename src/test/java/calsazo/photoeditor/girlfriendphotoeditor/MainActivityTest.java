/*
 * Launches the app, then checks the home screen's title and that each of its buttons starts the
 * expected screen; back starts Exit_Activity and finishes home. Each click is followed at once by
 * next(), which takes the next started intent off the shadow's queue, so every assertion consumes
 * the intent its own click produced.
 */
package calsazo.photoeditor.girlfriendphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.EditingActivity;
import calsazo.photoeditor.girlfriendphotoeditor.Activity.Exit_Activity;
import calsazo.photoeditor.girlfriendphotoeditor.Activity.MyCreationActivity;
import calsazo.photoeditor.girlfriendphotoeditor.Activity.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher's home screen opens the other screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsHomeWhoseButtonsOpenTheScreens() {
        Activity main = AppDriver.launch();
        assertEquals("Girl Friend Photo Editor", main.getTitle().toString());
        main.findViewById(R.id.btn_start).performClick();
        assertEquals(EditingActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.btn_my_creation).performClick();
        assertEquals(MyCreationActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.btn_privacy_policy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), next(main).getComponent().getClassName());
        // Back on the home screen opens the exit screen rather than simply closing.
        main.onBackPressed();
        assertEquals(Exit_Activity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
