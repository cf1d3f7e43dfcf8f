package app.editing;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.Exit_Activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import c.a.b.q;
import c.a.b.u;

public class NoInternetErrorListener implements q.a_2 {
    public final Exit_Activity exitActivity;
    public final ProgressDialog dialog;

    public NoInternetErrorListener(Exit_Activity exitActivity, ProgressDialog dialog) {
        this.exitActivity = exitActivity;
        this.dialog = dialog;
    }

    @Override
    public void a(u error) {
        dialog.dismiss();
        Toast.makeText(exitActivity, "No Internet Connection", Toast.LENGTH_LONG).show();
    }
}
