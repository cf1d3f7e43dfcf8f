package app.editing;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.EditingActivity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Deselects the current sticker on any touch without consuming the event.
 */
public class TouchHideListener implements View.OnTouchListener {
    public final EditingActivity activity;

    public TouchHideListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.deselectSticker();
        // Returning false passes the event on to the view's own touch handling after deselecting.
        return false;
    }
}
