/*
 * Opens the sticker and celebrity dialogs from the editor, checks which asset group each tab
 * shows, and adds stickers by clicking cells in the dialog's grid. Added stickers go into both
 * editor.stickerViews and stickerEditLayout; the tests then move, select, deselect, remove and
 * scale them with synthetic touches. Adding a sticker is asynchronous, so pick waits until the new
 * sticker is added and laid out. touch sends a down, a horizontal move and an up to the given
 * view.
 */
package calsazo.photoeditor.girlfriendphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import app.photo.editor.sticker.ImageItem;
import app.photo.editor.view.StickerView;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.EditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sticker and celebrity dialogs, and handling the stickers they add.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @Test
    public void stickerDialogTabsShowTheirGroupsAndAPickIsAdded() throws Exception {
        EditingActivity editor = AppDriver.openEditorWithPhoto();
        // The loading dialog is already closed once the editor has its photo.
        assertFalse(editor.loadingDialog.isShowing());
        editor.findViewById(R.id.iv_sticker).performClick();
        // The dialog opens on the sticker_1 group; tabs ryemoj1 and ryemoj3 switch to the
        // Celebrity and sticker_2 assets.
        assertEquals("assets://sticker_1/sticker_1a.png", shown(editor).get(0).url);
        editor.dialog.findViewById(R.id.ryemoj1).performClick();
        assertTrue(shown(editor).get(0).url.startsWith("assets://Celebrity/"));
        editor.dialog.findViewById(R.id.ryemoj3).performClick();
        assertTrue(shown(editor).get(0).url.startsWith("assets://sticker_2/"));
        editor.dialog.findViewById(R.id.ryemoj2).performClick();
        // Picking a cell closes the dialog and adds one sticker, which starts in edit mode.
        pick(editor, 1);
        assertFalse(editor.dialog.isShowing());
        assertEquals(1, editor.stickerEditLayout.getChildCount());
        assertTrue(((StickerView) editor.stickerViews.get(0)).inEdit);
    }

    @Test
    public void celebrityDialogAddsAStickerThatIsHandledByTouch() throws Exception {
        EditingActivity editor = AppDriver.openEditorWithPhoto();
        editor.findViewById(R.id.iv_sticker).performClick();
        pick(editor, 0);
        editor.findViewById(R.id.iv_celebrity).performClick();
        assertTrue(shown(editor).get(0).url.startsWith("assets://Celebrity/"));
        // Adding a second sticker moves edit mode from the first sticker to the new one.
        pick(editor, 0);
        StickerView first = (StickerView) editor.stickerViews.get(0);
        StickerView second = (StickerView) editor.stickerViews.get(1);
        assertFalse(first.inEdit);
        assertTrue(second.inEdit);

        float[] before = second.corners();
        // Pressing 32 pixels inside the sticker's first corner and moving 60 pixels right must
        // shift that corner by exactly 60.
        touch(editor.editFrame, before[0] + 32, before[1] + 32, 60);
        assertEquals(before[0] + 60, second.corners()[0], 0.01f);

        // A touch at (3, 3), off both stickers, must clear edit mode on both once the looper has
        // idled.
        touch(editor.editFrame, 3, 3, 0);
        AppDriver.idleUntil(() -> false);
        assertFalse(first.inEdit || second.inEdit);

        float[] corners = first.corners();
        // Touching inside the first sticker selects it alone and moves it on top, to child index
        // 1.
        touch(editor.editFrame, corners[0] + 32, corners[1] + 32, 0);
        assertTrue(first.inEdit);
        assertFalse(second.inEdit);
        assertEquals(first, editor.stickerEditLayout.getChildAt(1));
        // A touch exactly on that corner point removes the sticker from both the list and the
        // layout, leaving only the second.
        touch(editor.editFrame, corners[0], corners[1], 0);
        assertEquals(1, editor.stickerViews.size());
        assertEquals(second, editor.stickerEditLayout.getChildAt(0));
        assertEquals(1, editor.stickerEditLayout.getChildCount());
    }

    @Test
    public void scaleHandleGrowsAndTurnsTheSticker() throws Exception {
        EditingActivity editor = AppDriver.openEditorWithPhoto();
        editor.findViewById(R.id.iv_sticker).performClick();
        pick(editor, 0);
        StickerView sticker = (StickerView) editor.stickerViews.get(0);
        float[] c = sticker.corners();
        // Indices 0-1 and 4-5 are opposite corners, so their average is the centre.
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        // Bottom-right handle dragged to twice its distance, turned a quarter about the centre.
        long t = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[4], c[5], 0));
        // The handle's offset from the centre (vx, vy) becomes 2 * (-vy, vx): twice as long and
        // turned a quarter.
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, cx - 2 * (c[5] - cy), cy + 2 * (c[4] - cx), 0));
        float[] after = sticker.corners();
        // The first side must measure 128, twice an original 64. For that square, the first
        // corner's offset (-32, -32) doubles to (-64, -64), and the turn (x, y) -> (-y, x) makes
        // it (64, -64), hence x = cx + 64 and a y that has moved.
        assertEquals(128, Math.hypot(after[2] - after[0], after[3] - after[1]), 0.5);
        assertEquals(cx + 64, after[0], 0.5);
        assertNotEquals(c[1], after[1], 1);
    }

    static java.util.List<ImageItem> shown(EditingActivity editor) {
        // The items the dialog's adapter currently shows, as the last tab click left them.
        return editor.stickerAdapter.items;
    }

    static void pick(EditingActivity editor, int position) {
        // The new sticker's index is the list size before the click; the first wait is for it to
        // appear and the second for it to be laid out with a nonzero width.
        int before = editor.stickerViews.size();
        GridView grid = editor.dialog.findViewById(R.id.gvStickerlist);
        grid.performItemClick(grid.getChildAt(position), position, position);
        AppDriver.idleUntil(() -> editor.stickerViews.size() > before);
        AppDriver.idleUntil(() -> editor.stickerViews.get(before).getWidth() > 0);
    }

    static void touch(View view, float x, float y, float dx) {
        // Uses the same timing as the editor test's drag but moves only horizontally; dx of 0
        // makes a plain tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}
