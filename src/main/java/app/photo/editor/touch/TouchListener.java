package app.photo.editor.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the touched view while a finger is on it. It never consumes the touch, so the view's own
 * click handling still runs.
 */
public class TouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.7f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1f);
        }
        return false;
    }
}
