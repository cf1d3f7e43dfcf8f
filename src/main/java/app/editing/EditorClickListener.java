/*
 * Click handler that clears the editing activity's current sticker selection whenever its view is
 * tapped.
 */
package app.editing;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.EditingActivity;

import android.view.View;

public class EditorClickListener implements View.OnClickListener {
    public final EditingActivity activity;

    public EditorClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deselectSticker();
    }
}
