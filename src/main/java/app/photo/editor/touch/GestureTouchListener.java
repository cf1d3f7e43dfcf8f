package app.photo.editor.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the touches on a view into GestureHandler calls: one finger drags it, two fingers scale it
 * by the change of their distance.
 */
public class GestureTouchListener implements View.OnTouchListener {
    public final GestureHandler handler;
    public float lastX;
    public float lastY;
    public float lastSpacing;

    public GestureTouchListener(GestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpacing = spacing(v, event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float spacing = spacing(v, event);
                    if (lastSpacing > 0 && spacing > 0) {
                        handler.onScale(v, spacing / lastSpacing);
                    }
                    lastSpacing = spacing;
                } else if (!Float.isNaN(lastX)) {
                    handler.onMove(v, event.getRawX() - lastX, event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left may be another one than the first: the drag restarts from it.
                lastX = Float.NaN;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Distance of the first two fingers on screen: the event's coordinates are the view's own,
     * before its scale.
     */
    public static float spacing(View v, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.hypot(dx, dy) * v.getScaleX();
    }
}
