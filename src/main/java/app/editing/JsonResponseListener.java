package app.editing;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.Exit_Activity;

import android.app.ProgressDialog;

import c.a.b.q;

import org.json.JSONObject;

public class JsonResponseListener implements q.b_2 {
    public final Exit_Activity exitActivity;
    public final ProgressDialog dialog;

    public JsonResponseListener(Exit_Activity exitActivity, ProgressDialog dialog) {
        this.exitActivity = exitActivity;
        this.dialog = dialog;
    }

    @Override
    public void a(Object result) {
        JSONObject response = (JSONObject) result;
        // The dialog is dismissed before loadApps, so it closes even if building the app list
        // throws.
        dialog.dismiss();
        exitActivity.loadApps(response);
    }
}
