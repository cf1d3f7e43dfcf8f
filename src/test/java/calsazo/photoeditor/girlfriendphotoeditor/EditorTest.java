/*
 * Drives the photo editing screen under Robolectric. Each test opens a fresh editor through
 * AppDriver and acts on it with view clicks, shadowed permission and activity results, and
 * synthetic touch events. Permission requests are read back from the activity's shadow and
 * answered by calling onRequestPermissionsResult directly, so the grant codes passed there decide
 * which branch the editor takes. The drag and pinch helpers at the end build the MotionEvent
 * sequences that the lock test sends to the main image. After a save, the static
 * EditingActivity.outputFilePath is compared with the file found on disk.
 */
package calsazo.photoeditor.girlfriendphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.EditingActivity;
import calsazo.photoeditor.girlfriendphotoeditor.Activity.MainActivity;
import calsazo.photoeditor.girlfriendphotoeditor.Activity.SharedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The editor's photo, effects, lock, save and camera.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Test
    public void galleryPickIsShownAndChosen() throws Exception {
        EditingActivity editor = AppDriver.openEditor();
        // Opening the editor without a photo asks for READ_EXTERNAL_STORAGE with request code 5.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(5, shadowOf(editor).getLastRequestedPermission().requestCode);
        // Kept to show that a denial (grant result -1) leads to no new request: the last request
        // afterwards must be this very object.
        Object asked = shadowOf(editor).getLastRequestedPermission();
        editor.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertSame(asked, shadowOf(editor).getLastRequestedPermission());
        editor = AppDriver.openEditorWithPhoto();
        assertTrue(editor.imageChosen);
        // The camera icon starts an activity for result, and its intent is replayed with RESULT_OK
        // and a content Uri as data; the editor must store that Uri string unchanged as imagePath.
        editor.findViewById(R.id.iv_camera).performClick();
        AppDriver.PhotoProvider.path = null;
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos.test/1")));
        assertEquals("content://photos.test/1", editor.imagePath);
    }

    @Test
    public void effectLaysItsOverlayAndSeekBarSetsAlpha() throws Exception {
        EditingActivity editor = AppDriver.openEditorWithPhoto();
        editor.findViewById(R.id.iv_effect).performClick();
        assertEquals(View.VISIBLE, editor.effectsLayout.getVisibility());
        // The effect list offers 11 entries.
        assertEquals(11, editor.effectList.getAdapter().getCount());
        // The position argument 3, not the child view passed, selects the entry; the overlay must
        // then hold the pixels of drawable e3, compared at one sample point.
        editor.effectList.performItemClick(editor.effectList.getChildAt(0), 3, 3);
        ImageView overlay = editor.findViewById(R.id.overlay);
        assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.drawable.e3).getPixel(32, 32),
                ((android.graphics.drawable.BitmapDrawable) overlay.getDrawable()).getBitmap().getPixel(32, 32));
        // The overlay starts at alpha 127, and the seek bar's progress maps one-to-one onto alpha,
        // so progress 200 gives alpha 200.
        assertEquals(127, overlay.getImageAlpha());
        editor.overlaySeekBar.setProgress(200);
        assertEquals(200, overlay.getImageAlpha());
    }

    @Test
    public void unlockedPhotoMovesAndLockedStays() throws Exception {
        EditingActivity editor = AppDriver.openEditorWithPhoto();
        View lock = editor.findViewById(R.id.img_lock);
        // One click unlocks the photo: the drag of (30, 20) then lands as translation, and a pinch
        // from 50 to 100 pixels apart scales by 100 / 50 = 2.
        lock.performClick();
        drag(editor.mainImageView, 30, 20);
        assertEquals(30f, editor.mainImageView.getTranslationX(), 0.01f);
        assertEquals(20f, editor.mainImageView.getTranslationY(), 0.01f);
        pinch(editor.mainImageView, 50, 100);
        assertEquals(2f, editor.mainImageView.getScaleX(), 0.01f);
        // A second click locks it again, so the next drag leaves translation X at 30.
        lock.performClick();
        drag(editor.mainImageView, 50, 50);
        assertEquals(30f, editor.mainImageView.getTranslationX(), 0.01f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveNeedsAPhotoThenWritesTheTrimmedJpeg() throws Exception {
        EditingActivity empty = AppDriver.openEditor();
        // With no photo chosen, saving only shows a toast.
        empty.findViewById(R.id.iv_Save).performClick();
        assertEquals("Image is not selected ", ShadowToast.getTextOfLatestToast());

        EditingActivity editor = AppDriver.openEditorWithPhoto();
        // The expected output size is the drawable's intrinsic rectangle mapped through the image
        // matrix, i.e. the photo as shown on screen; the JPEG must match it after rounding.
        Drawable shown = editor.mainImageView.getDrawable();
        RectF bounds = new RectF(0, 0, shown.getIntrinsicWidth(), shown.getIntrinsicHeight());
        editor.mainImageView.getImageMatrix().mapRect(bounds);
        File folder = new File(Environment.getExternalStorageDirectory(), "Girl Friend Photo Editor");
        // A plain file where the output folder should be makes the first save fail, so the editor
        // shows "Image is not saved" and stays open.
        folder.createNewFile();
        editor.findViewById(R.id.iv_Save).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Grant result 0 is PERMISSION_GRANTED.
        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        assertEquals("Image is not saved", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // With the blocking file gone and the permission already granted, the second click saves
        // without another request.
        folder.delete();
        editor.findViewById(R.id.iv_Save).performClick();

        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The name must be eight digits, an underscore, six digits and ".jpg".
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
        assertEquals(saved[0].getAbsolutePath(), EditingActivity.outputFilePath);
        // The first broadcast sent after the save carries the saved file's Uri.
        assertEquals(Uri.fromFile(saved[0]), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getData());
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(Math.round(bounds.width()), jpeg.getWidth());
        assertEquals(Math.round(bounds.height()), jpeg.getHeight());
        int corner = jpeg.getPixel(0, 0);
        // Bits 16 to 23 of the pixel hold red and bits 0 to 7 hold blue, so the corner must be
        // strongly red with little blue.
        assertTrue((corner >> 16 & 0xFF) > 200 && (corner & 0xFF) < 50);
        assertEquals(SharedActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraPhotoIsShownOnceBothPermissionsAreGranted() throws Exception {
        EditingActivity editor = AppDriver.openEditor();
        // A fake activity with an ACTION_IMAGE_CAPTURE filter in the DEFAULT category lets the
        // package manager resolve the capture intent.
        ComponentName camera = new ComponentName("camera.test", "camera.test.Capture");
        shadowOf(editor.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(editor.getPackageManager()).addIntentFilterForActivity(camera, filter);

        editor.findViewById(R.id.iv_take_photo).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        // The take-photo button asks for two permissions at once with request code 4; both are
        // granted here.
        assertEquals(4, asked.requestCode);
        assertEquals(2, asked.requestedPermissions.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        editor.onRequestPermissionsResult(4, asked.requestedPermissions, new int[]{0, 0});

        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1, capture.requestCode);
        // The capture intent's "output" extra names the file the camera is to write, so the test
        // writes a 60x60 picture there before returning RESULT_OK.
        Uri output = capture.intent.getParcelableExtra("output");
        AppDriver.picture(new File(output.getPath()), 60, 60, 0xFF0000FF);
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        // The picture is shown asynchronously, so the test waits for the image view before
        // checking imageChosen.
        AppDriver.waitForImage(editor.mainImageView);
        assertTrue(editor.imageChosen);
        // The permissions are now held, so a second tap goes straight to capture with request code
        // 1.
        editor.findViewById(R.id.iv_take_photo).performClick();
        assertEquals(1, shadowOf(editor).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void backAndHomeOpenTheHomeScreen() {
        EditingActivity editor = AppDriver.openEditor();
        // Both the back icon and system back start MainActivity; only system back is also checked
        // to finish the editor.
        editor.findViewById(R.id.ivBack).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        editor = AppDriver.openEditor();
        editor.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    /** Two fingers on a row, their distance going from `from` to `to`. */
    static void pinch(View view, float from, float to) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // Pointer 1 gets id 1 so the two fingers stay distinct; pointer 0 sits at x = 100 and
        // pointer 1 to its right on the same row.
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        long t = SystemClock.uptimeMillis();
        // A single-finger ACTION_DOWN opens the gesture that the two-finger events continue, and
        // the final ACTION_UP closes it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        at[0].x = 100;
        at[1].x = 100 + from;
        // Index 1 is shifted into the action bits so POINTER_DOWN and POINTER_UP refer to the
        // second finger; the trailing arguments are meta state, button state, x and y precision of
        // 1, device id, edge flags, source and flags.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        at[1].x = 100 + to;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    static void drag(View view, float dx, float dy) {
        // Down at (100, 100), then move and up at (100 + dx, 100 + dy), 10 and 20 ms later, so the
        // whole offset arrives in one move.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }
}
