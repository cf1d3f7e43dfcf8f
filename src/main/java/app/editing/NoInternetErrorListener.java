/*
 * Volley error callback that dismisses the progress dialog and shows a long toast. Any
 * VolleyError, whatever its cause, produces the same no-connection message.
 */
package app.editing;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.Exit_Activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoInternetErrorListener implements Response.ErrorListener {
    public final Exit_Activity exitActivity;
    public final ProgressDialog dialog;

    public NoInternetErrorListener(Exit_Activity exitActivity, ProgressDialog dialog) {
        this.exitActivity = exitActivity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(exitActivity, "No Internet Connection", Toast.LENGTH_LONG).show();
    }
}
