/*
 * Click handler that opens MainActivity and then finishes the editing activity, so pressing back
 * from the main screen does not return to the editor.
 */
package app.editing;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.EditingActivity;
import calsazo.photoeditor.girlfriendphotoeditor.Activity.MainActivity;

import android.content.Intent;
import android.view.View;

public class HomeClickListener implements View.OnClickListener {
    public final EditingActivity activity;

    public HomeClickListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
