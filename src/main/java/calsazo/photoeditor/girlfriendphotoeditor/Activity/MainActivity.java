/*
 * Starts loading the app's interstitial as soon as the home screen is created, so later screens
 * can show it once it is ready. Three buttons share one click handler, which picks the screen to
 * open by view id. Back opens the exit screen in place of home.
 */
package calsazo.photoeditor.girlfriendphotoeditor.Activity;

import app.ads.InterstitialAdManager;

import calsazo.photoeditor.girlfriendphotoeditor.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen, the app's start: Start opens the editor, My Creation the saved pictures and Privacy
 * Policy the policy page. Back opens the exit screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Loaded here so later screens can show it; showAd does nothing until the load finishes.
        InterstitialAdManager.getInstance().load(this);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_my_creation).setOnClickListener(this);
        findViewById(R.id.btn_privacy_policy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view fall to the default branch and do nothing.
        switch (view.getId()) {
            case R.id.btn_start:
                startActivity(new Intent(this, EditingActivity.class));
                return;
            case R.id.btn_my_creation:
                startActivity(new Intent(this, MyCreationActivity.class));
                return;
            case R.id.btn_privacy_policy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Exit_Activity.class));
        // Finishing removes home from the back stack, so leaving the exit screen does not return
        // here.
        finish();
    }
}
