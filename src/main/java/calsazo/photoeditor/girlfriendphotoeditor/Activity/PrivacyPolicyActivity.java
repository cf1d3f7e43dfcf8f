/*
 * Loads a policy web page into a JavaScript-enabled WebView and sends the back key, the back icon
 * and the accept button all through AppExitHelper.exit().
 */
package calsazo.photoeditor.girlfriendphotoeditor.Activity;

import app.editing.PrivacyWebViewClient;

import calsazo.photoeditor.girlfriendphotoeditor.R;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {

  public Button acceptButton;
    public ImageView backButton;

  public WebView webView;

    @Override
    public void onBackPressed() {
        // Back does not call finish here, so closing this screen depends entirely on
        // AppExitHelper.exit().
        AppExitHelper.exit();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policy);
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PrivacyPolicyActivity.this.onBackPressed();
            }
        });
        acceptButton = findViewById(R.id.btn_accept);
        WebView webView = findViewById(R.id.web_view);
      this.webView  = webView;
      // The custom client gets this activity, so it can act on page loads or link taps for this
      // screen.
      webView.setWebViewClient(new PrivacyWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://privacy.example/p/blog-page.html");
        acceptButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PrivacyPolicyActivity.this.onBackPressed();
            }
        });
    }

}
