/*
 * Shows the images saved in a fixed external-storage folder as a grid, and lets the user open one
 * full screen or go back to MainActivity. onCreate sets up the views and, when a network
 * connection exists, loads ads. Every onResume refills the shared static list ImagePathStore.paths
 * through loadImages, if read permission is held, and then builds a new GalleryAdapter over that
 * same list. Tapping a grid cell hands its position to FullScreenImageActivity.
 */
package calsazo.photoeditor.girlfriendphotoeditor.Activity;

import app.adapter.GalleryAdapter;
import app.ads.AdHelper;
import app.gallery.ImagePathStore;

import calsazo.photoeditor.girlfriendphotoeditor.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class MyCreationActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener 
{
    public GridView gridView;
    public GalleryAdapter adapter;
    public ImageView backButton;
    public ImageView homeButton;
    public boolean permissionAsked;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_my_creation);
        // getActiveNetworkInfo returns null when there is no active network, so that case counts
        // as not connected and no ad request is made.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (connected) {
            try {
                AdHelper.loadAds(this,
                        findViewById(
                                R.id.adLayout),
                        findViewById(
                                R.id.adsroot));
            } catch (Exception e) {
                // Any ad failure is printed and ignored, so the gallery still opens.
                e.printStackTrace();
            }
        }
        backButton = findViewById(R.id.btn_back1);
        // The on-screen back and home icons both start MainActivity and then finish this screen,
        // so it does not stay on the stack.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent( MyCreationActivity.this, MainActivity.class));
                MyCreationActivity.this.finish();
            }
        });
        gridView = findViewById(R.id.gridSavedGallary);
        gridView.setOnItemClickListener(this);
        homeButton = findViewById(R.id.home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MyCreationActivity.this, MainActivity.class));
                MyCreationActivity.this.finish();
            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        // The system back key only finishes, which returns to whatever screen lies below rather
        // than starting MainActivity.
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.home) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // The flags clear the existing task, so MainActivity becomes the only screen, and the
            // "ToHome" extra tells it how it was reached.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("ToHome", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below API 23 the read permission is granted at install, so images load directly. On
        // newer versions they load only once the permission is held; otherwise a request is made,
        // once per screen, as the prompt itself pauses and resumes it.
        if (Build.VERSION.SDK_INT < 23 ||
                checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") !=
                PackageManager.PERMISSION_GRANTED && !permissionAsked) {
            permissionAsked = true;
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 5);
        }
        // The adapter is rebuilt on every resume. While permission is missing, the list keeps
        // whatever an earlier load left in it.
        adapter = new GalleryAdapter(this, ImagePathStore.paths);
        gridView.setAdapter(adapter);
    }

    public final void loadImages() {
        // Clearing first keeps repeated resumes from adding the same paths twice.
        ImagePathStore.paths.clear();
        String folderPath = "/mnt/sdcard/" + "Girl Friend Photo Editor" + "/";
        // listFiles returns null, not an empty array, when the folder is missing or cannot be
        // read.
        File[] listFiles = new File(folderPath).listFiles();
        if (listFiles != null) {
            int length = listFiles.length;
            // Indices are walked from the last down to zero, and the loop exits through the return
            // once length goes below zero.
            while (true) {
                length--;
                if (length >= 0) {
                    String file = listFiles[length].toString();
                    File imageFile = new File(file);
                    Log.d(String.valueOf(imageFile.length()), String.valueOf(imageFile.length()));
                    // Files of 1 KB or less are treated as broken images.
                    if (imageFile.length() <= 1024) {
                        Log.i("Invalid Image", "Delete Image");
                    } else if (imageFile.toString().contains(".jpg") || imageFile.toString().contains(".png")
                            || imageFile.toString().contains(".jpg")) {
                        ImagePathStore.paths.add(file);
                    }
                    System.out.println(file);
                } else {
                    return;
                }
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the grid position is passed on, and this screen finishes, so its grid is rebuilt
        // when it is opened again.
        Intent intent = new Intent(MyCreationActivity.this, FullScreenImageActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
        finish();
    }
}
