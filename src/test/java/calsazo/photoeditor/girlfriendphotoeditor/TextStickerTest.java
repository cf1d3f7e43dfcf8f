/*
 * Robolectric tests drive the editor into the text screen and back. openText clicks the textbox
 * button and captures the pending request, the text activity is started from its intent, tap
 * touches font and colour cells, and done returns the result intent. That intent is handed back to
 * the editor so its sticker list can be checked, and native graphics mode lets the saved PNG be
 * decoded pixel by pixel.
 */
package calsazo.photoeditor.girlfriendphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.EditingActivity;
import calsazo.photoeditor.girlfriendphotoeditor.Activity.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * A text rendered by TextActivity comes back to the editor as a sticker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    @Test
    public void typedTextInFontAndColourBecomesASticker() throws Exception {
        EditingActivity editor = AppDriver.openEditorWithPhoto();
        ShadowActivity.IntentForResult request = openText(editor);
        TextActivity text = AppDriver.start(request.intent);
        text.editText.setText("Hello");
        // The font grid must hold exactly two cells, so position 1 tapped next exists.
        assertEquals(2, ((GridView) text.findViewById(R.id.gv_fonts)).getAdapter().getCount());
        tap(text, R.id.gv_fonts, 1);
        // A changed typeface shows the simulated touch actually reached the grid's click handling.
        assertNotEquals(Typeface.DEFAULT, text.editText.getTypeface());
        tap(text, R.id.gv_colors, 2);
        Intent result = done(text);

        Bitmap png = BitmapFactory.decodeFile(result.getStringExtra("text_path"));
        // The corner stays transparent, so the text is drawn on a clear background rather than a
        // filled one.
        assertEquals(Color.TRANSPARENT, png.getPixel(0, 0));
        int coloured = 0;
        for (int x = 0; x < png.getWidth(); x++) {
            for (int y = 0; y < png.getHeight(); y++) {
                // Only exact matches count, so anti-aliased edges are ignored; more than 50 such
                // pixels means colour cell 2 was applied.
                coloured += png.getPixel(x, y) == Color.parseColor("#D32F2F") ? 1 : 0;
            }
        }
        assertTrue(coloured > 50);

        // Passing the same request intent delivers the result to the editor as if the text
        // activity had returned it.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(1, editor.stickerViews.size());
    }

    @Test
    public void emptyTextAddsNoSticker() throws Exception {
        EditingActivity editor = AppDriver.openEditorWithPhoto();
        ShadowActivity.IntentForResult request = openText(editor);
        Intent result = done(AppDriver.start(request.intent));
        // Finishing with no typed text still returns RESULT_OK, but without a path.
        assertFalse(result.hasExtra("text_path"));
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(0, editor.stickerViews.size());
    }

    static ShadowActivity.IntentForResult openText(EditingActivity editor) {
        editor.findViewById(R.id.iv_textbox).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), request.intent.getComponent().getClassName());
        // The editor must use request code 444 when launching the text screen.
        assertEquals(444, request.requestCode);
        return request;
    }

    /** A finger tap through the window at the middle of a grid's cell. */
    static void tap(TextActivity text, int grid, int position) {
        View cell = ((GridView) text.findViewById(grid)).getChildAt(position);
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        // Window coordinates sent through the decor view make the touch travel the normal dispatch
        // path to the cell.
        StickerTest.touch(text.getWindow().getDecorView(), at[0] + cell.getWidth() / 2f, at[1] + cell.getHeight() / 2f, 0);
        // Advancing the main looper runs any click handling posted by the touch before the test
        // checks its effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Intent done(TextActivity text) {
        text.findViewById(R.id.btn_done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        return shadowOf(text).getResultIntent();
    }
}
