package app.photo.editor.touch;

import android.view.View;

/**
 * Applies the gestures that GestureTouchListener recognises to a view. Subclasses may override a
 * step; the defaults move the view by a drag and scale it by a pinch.
 */
public abstract class GestureHandler {
    public void onMove(View view, float dx, float dy) {
        view.setTranslationX(view.getTranslationX() + dx);
        view.setTranslationY(view.getTranslationY() + dy);
    }

    public void onScale(View view, float factor) {
        view.setScaleX(view.getScaleX() * factor);
        view.setScaleY(view.getScaleY() * factor);
    }
}
