package app.editing;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.EditingActivity;

import android.view.View;

/**
 * Shows or hides the effects layout and seek bar depending on the activity's touch flag,
 * then deselects the current sticker.
 */
public class ToggleVisibilityListener implements View.OnClickListener {
    public final EditingActivity activity;

    public ToggleVisibilityListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both views share one visibility: VISIBLE when touchEnabled is true, otherwise GONE,
        // which also frees their layout space.
        int visibility = activity.touchEnabled ? View.VISIBLE : View.GONE;
        activity.effectsLayout.setVisibility(visibility);
        activity.overlaySeekBar.setVisibility(visibility);
        activity.deselectSticker();
    }
}
