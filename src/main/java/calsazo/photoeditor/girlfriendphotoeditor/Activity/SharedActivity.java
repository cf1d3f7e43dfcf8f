/*
 * Shows the image that EditingActivity just produced and offers ways to share the saved file. It
 * reads two static fields from EditingActivity: trimmedBitmap is shown in a KenBurnsView, and
 * outputFilePath is attached to share intents. Both must be set before this screen starts. When a
 * network connection exists, onCreate also requests a native ad and stores it in the shared
 * AdHelper.nativeAd. Four share buttons each target one app by package, and only when that app is
 * installed. The fifth opens a system chooser.
 */
package calsazo.photoeditor.girlfriendphotoeditor.Activity;

import app.ads.AdHelper;
import app.ads.NativeAdViewListener;

import calsazo.photoeditor.girlfriendphotoeditor.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.Transition;

import java.io.File;

public class SharedActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton;
    public Bitmap bitmap;
    /**
     * Holds this activity once onCreate ends. onClick reads the package name for the store link
     * from it.
     */
    public Context context;
    public LinearLayout facebookButton;
    public ImageView homeButton;
    public LinearLayout hikeButton;
    public LinearLayout instagramButton;
    public LinearLayout moreButton;
    public KenBurnsView showImageView;
    public LinearLayout whatsappButton;

    @Override
    public void onBackPressed() {
        // AppExitHelper.exit() runs first, and then this screen finishes either way.
        AppExitHelper.exit();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_shared);
        // The literal "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (connected) {
            try {
                RelativeLayout relativeLayout = findViewById(R.id.adLayout);
                CardView cardView = findViewById(R.id.adsroot);
                // The inner catch swallows every ad setup error without logging it. The outer
                // catch is reached only if the view lookups fail.
                try {
                    AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
                    // Writing to the static field replaces any native ad held from an earlier
                    // screen.
                    AdHelper.nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
                    // The listener gets the ad container and its card so it can place the ad once
                    // it loads.
                    AdHelper.nativeAd.setAdListener(new NativeAdViewListener(this, relativeLayout, cardView));
                    AdHelper.nativeAd.loadAd();
                } catch (Exception e) {
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        this.backButton = findViewById(R.id.ivBack);
        this.homeButton = findViewById(R.id.iv_Home);
        this.instagramButton = findViewById(R.id.insta);
        this.instagramButton.setOnClickListener(this);
        this.whatsappButton = findViewById(R.id.whatsapp);
        this.whatsappButton.setOnClickListener(this);
        this.facebookButton = findViewById(R.id.fb);
        this.facebookButton.setOnClickListener(this);
        this.hikeButton = findViewById(R.id.hike);
        this.hikeButton.setOnClickListener(this);
        this.moreButton = findViewById(R.id.more);
        this.moreButton.setOnClickListener(this);
        this.backButton.setOnClickListener(new View.OnClickListener() {
           public void onClick(View view) {
                SharedActivity.this.onBackPressed();
            }
        });
        this.homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Home starts MainActivity with no flags, then finishes this screen.
                Intent intent = new Intent(SharedActivity.this.getApplicationContext(), MainActivity.class);
                SharedActivity.this.startActivity(intent);
                SharedActivity.this.finish();
            }
        });
        // This is assigned after the listeners are set. Clicks cannot arrive before onCreate
        // returns, so onClick always sees it set.
        this.context = this;
        showBackgroundImage();
    }

    /**
     * getPackageInfo throws when no package of that name is installed. Any exception is reported
     * as not installed.
     */
    public final boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fb:
                // Checking first matters because startActivity on an intent pinned to an absent
                // package throws ActivityNotFoundException.
                if (isPackageInstalled("com.facebook.katana")) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.setPackage("com.facebook.katana");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    // The store link ends with this app's own package name, taken from context at
                    // click time.
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hope you enjoy this application, share this app link with your friends and Family, \n \n http://play.google.com/store/apps/details?id=" + this.context.getPackageName());
                    // The stream is a file URI for the path EditingActivity saved to, so it points
                    // at whatever file that static field currently names.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditingActivity.outputFilePath)));
                    startActivity(intent);
                    return;
                }
                Toast.makeText(this, "Please install Facebook.", Toast.LENGTH_SHORT).show();
                return;
            case R.id.hike:
                if (isPackageInstalled("com.hike.chat.stickers")) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.setPackage("com.hike.chat.stickers");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hope you enjoy this application, share this app link with your friends and Family, \n \n http://play.google.com/store/apps/details?id=" + this.context.getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditingActivity.outputFilePath)));
                    startActivity(intent);
                    return;
                }
                Toast.makeText(this, "Please install Hike.", Toast.LENGTH_SHORT).show();
                return;
            case R.id.insta:
                if (isPackageInstalled("com.instagram.android")) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.setPackage("com.instagram.android");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hope you enjoy this application, share this app link with your friends and Family, \n \n http://play.google.com/store/apps/details?id=" + this.context.getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditingActivity.outputFilePath)));
                    startActivity(intent);
                    return;
                }
                Toast.makeText(this, "Please install Instagram.", Toast.LENGTH_SHORT).show();
                return;
            case R.id.more: {
                // No package is set here, so the chooser lists every app that accepts image sends
                // and no install check is needed.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hope you enjoy this application, share this app link with your friends and Family, \n \n http://play.google.com/store/apps/details?id=" + this.context.getPackageName());
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditingActivity.outputFilePath)));
                startActivity(Intent.createChooser(intent, "Share Image as"));
                return;
            }
            case R.id.whatsapp:
                if (isPackageInstalled("com.whatsapp")) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hope you enjoy this application, share this app link with your friends and Family, \n \n http://play.google.com/store/apps/details?id=" + this.context.getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditingActivity.outputFilePath)));
                    startActivity(intent);
                    return;
                }
                Toast.makeText(this, "Please install Whatsapp.", Toast.LENGTH_SHORT).show();
                return;
            // Clicks from any other view are ignored.
            default:
                return;
        }
    }

    public void showBackgroundImage() {
        this.showImageView = findViewById(R.id.iv_Show_Image);
        this.showImageView.setTransitionListener(new KenBurnsView.TransitionListener() {
            // Transition events are ignored.
            public void onTransitionStart(Transition transition) {
            }

            public void onTransitionEnd(Transition transition) {
            }
        });
        // The bitmap comes straight from the static field EditingActivity filled. It is shown as
        // is, with no reload from the saved file.
        this.bitmap = EditingActivity.trimmedBitmap;
        this.showImageView.setImageBitmap(this.bitmap);
        // CENTER_CROP scales evenly until both sides cover the view, then crops the overflow. For
        // example, a 1000×500 bitmap in a 500×500 view is scaled by max(0.5, 1) = 1 and loses 250
        // px on the left and on the right.
        this.showImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
