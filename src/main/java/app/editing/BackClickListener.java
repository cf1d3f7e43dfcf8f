/*
 * Click handler that sends a tap on its view to the editing activity's back handling, as if the
 * system back key were pressed.
 */
package app.editing;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.EditingActivity;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final EditingActivity activity;

    public BackClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
