/*
 * Keeps link navigation inside the WebView and shows a progress dialog while pages load.
 * onLoadResource creates the dialog only when none exists, so one page's many resources share a
 * single dialog. onPageFinished dismisses it and clears the field so the next load can show a new
 * one.
 */
package app.editing;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.PrivacyPolicyActivity;

import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PrivacyWebViewClient extends WebViewClient {
    public final PrivacyPolicyActivity activity;
    public ProgressDialog progressDialog;

    public PrivacyWebViewClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            // If no resource loaded before this runs, progressDialog is null and the catch absorbs
            // the NullPointerException.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
