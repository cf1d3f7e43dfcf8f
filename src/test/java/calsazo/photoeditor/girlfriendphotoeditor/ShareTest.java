/*
 * Saves an edited photo through AppDriver and walks the share screen that follows: the preview,
 * the app-specific share buttons, the chooser, home and back. The preview must be the very bitmap
 * held in the static EditingActivity.trimmedBitmap. The sent stream must point at the static
 * EditingActivity.outputFilePath. Both checks tie this screen to the save that preceded it.
 */
package calsazo.photoeditor.girlfriendphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.EditingActivity;
import calsazo.photoeditor.girlfriendphotoeditor.Activity.MainActivity;
import calsazo.photoeditor.girlfriendphotoeditor.Activity.SharedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The share screen after a save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    @Test
    public void savedPictureIsShownAndSentToTheChosenApp() throws Exception {
        SharedActivity share = AppDriver.saveAndShare(AppDriver.openEditorWithPhoto());
        assertSame(EditingActivity.trimmedBitmap, ((BitmapDrawable) share.showImageView.getDrawable()).getBitmap());

        // Installing a package named com.whatsapp lets that button send; the intent must be
        // ACTION_SEND aimed at that package, with the saved file's Uri as EXTRA_STREAM.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        share.findViewById(R.id.whatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(new File(EditingActivity.outputFilePath)), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // No Facebook package is installed, so that button only shows a toast.
        share.findViewById(R.id.fb).performClick();
        assertEquals("Please install Facebook.", ShadowToast.getTextOfLatestToast());

        // The more button opens a chooser instead of naming a package.
        share.findViewById(R.id.more).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());

        share.findViewById(R.id.iv_Home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        // Back kills the process and also finishes the screen.
        share.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(share.isFinishing());
    }
}
