/*
 * Volley success callback for a JSON request. It closes the progress dialog first, then passes the
 * response to Exit_Activity.loadApps to build the app list.
 */
package app.editing;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.Exit_Activity;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONObject;

public class JsonResponseListener implements Response.Listener<JSONObject> {
    public final Exit_Activity exitActivity;
    public final ProgressDialog dialog;

    public JsonResponseListener(Exit_Activity exitActivity, ProgressDialog dialog) {
        this.exitActivity = exitActivity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject response) {
        dialog.dismiss();
        exitActivity.loadApps(response);
    }
}
