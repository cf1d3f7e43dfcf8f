/*
 * Fills the app's picture folder with known images, then checks the saved-pictures grid and the
 * full-screen pager that opens from it. removePictures empties the folder before and after every
 * test, so each test starts with only the files it writes. The expected grid order is worked out
 * from the folder listing itself, reversed. Each picture's colour is read back through centre,
 * which waits for the asynchronous image load before sampling the middle pixel.
 */
package calsazo.photoeditor.girlfriendphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.FullScreenImageActivity;
import calsazo.photoeditor.girlfriendphotoeditor.Activity.MainActivity;
import calsazo.photoeditor.girlfriendphotoeditor.Activity.MyCreationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * The saved pictures in a grid, and one of them full screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationTest {
    /**
     * The folder the grid reads, under the SD card path.
     */
    static final File FOLDER = new File("/mnt/sdcard/Girl Friend Photo Editor");
    /**
     * One colour per saved picture, indexed by the digit in its file name.
     */
    static final int[] COLOURS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};

    @Before
    @After
    public void removePictures() {
        // mkdirs comes first so listFiles returns an array rather than null when the folder is
        // absent.
        FOLDER.mkdirs();
        for (File file : FOLDER.listFiles()) {
            file.delete();
        }
    }

    @Test
    public void gridShowsTheSavedPicturesLastFirstAndOpensOneFullScreen() throws Exception {
        ArrayList<Integer> listed = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            savedPicture(new File(FOLDER, "saved" + i + ".jpg"), COLOURS[i]);
        }
        // A 4x4 picture makes a small file, and only files over 1024 bytes enter the expected
        // list; the count of 3 below shows the grid leaves it out too.
        AppDriver.picture(new File(FOLDER, "broken.jpg"), 4, 4, 0xFF000000);
        for (File file : FOLDER.listFiles()) {
            if (file.length() > 1024) {
                // Inserting at the front reverses the listing order; charAt(5) is the digit in
                // "savedN.jpg", e.g. "saved2.jpg" gives 2.
                listed.add(0, file.getName().charAt(5) - '0');
            }
        }
        // Granting first means the screen loads the pictures without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyCreationActivity creations = open();
        GridView grid = creations.gridView;
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(COLOURS[listed.get(i)], centre((ImageView) grid.getChildAt(i)));
        }

        // Clicking the second cell must open the pager on item 1 of 3.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        FullScreenImageActivity full = AppDriver.follow(creations);
        assertEquals(1, full.viewPager.getCurrentItem());
        assertEquals(3, full.viewPager.getAdapter().getCount());
        // The condition never holds, so this only lets pending main-looper work run for as long as
        // idleUntil permits before the pages are read.
        AppDriver.idleUntil(() -> false);
        int current = 0;
        // The pager keeps more than the visible page as children; the one whose left edge equals
        // the scroll offset is on screen, and exactly one must match and show the second grid
        // picture's colour.
        for (int i = 0; i < full.viewPager.getChildCount(); i++) {
            View page = full.viewPager.getChildAt(i);
            if (page.getLeft() == full.viewPager.getScrollX()) {
                assertEquals(COLOURS[listed.get(1)], centre((ImageView) ((ViewGroup) page).getChildAt(0)));
                current++;
            }
        }
        assertEquals(1, current);
    }

    @Test
    public void withoutReadPermissionItIsAsked() {
        // Without the permission granted, opening the screen asks for READ_EXTERNAL_STORAGE, and a
        // later onResume must not ask again: the last request stays the same object.
        MyCreationActivity creations = open();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(creations).getLastRequestedPermission().requestedPermissions[0]);
        Object asked = shadowOf(creations).getLastRequestedPermission();
        creations.onResume();
        assertSame(asked, shadowOf(creations).getLastRequestedPermission());
        // The back button returns to MainActivity.
        creations.backButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
    }

    static MyCreationActivity open() {
        Activity main = AppDriver.launch();
        main.findViewById(R.id.btn_my_creation).performClick();
        return AppDriver.follow(main);
    }

    static int centre(ImageView view) {
        // The middle row (32 of 64) lies below the noisy top 8 rows written by savedPicture, so
        // the centre pixel is the plain colour.
        AppDriver.waitForImage(view);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** A picture of one colour with a noisy top row, so that the file is over 1 KB. */
    static void savedPicture(File file, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // Seeding with the colour makes each file's noise the same on every run; OR with
        // 0xFF000000 keeps the noise fully opaque.
        Random random = new Random(colour);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 8; y++) {
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt());
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The data is PNG whatever the file's extension.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
