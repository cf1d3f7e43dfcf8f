/*
 * Lets the user pick a photo from the gallery or camera, decorate it, and save the result as a
 * cropped JPEG on external storage. The photo is shown with Glide. It can carry an effect overlay,
 * picture stickers picked in dialogs from three groups, and text stickers returned from
 * TextActivity. Buttons route through onClick, and each outside screen answers through
 * onActivityResult under its own request code, as do the three permission codes in
 * onRequestPermissionsResult. createCameraFile stores the capture path in imagePath before the
 * camera starts, and the capture result reads it back. imageChosen becomes true after a result is
 * shown, and saving is refused until then. A successful save ends the screen and opens
 * SharedActivity.
 */
package calsazo.photoeditor.girlfriendphotoeditor.Activity;

import app.photo.editor.sticker.ImageItem;
import app.photo.editor.sticker.StickerAdapter;
import app.photo.editor.dialog.LoadingDialog;
import app.photo.editor.model.EffectItem;
import app.photo.editor.touch.GestureHandler;
import app.photo.editor.touch.GestureTouchListener;
import app.photo.editor.touch.TouchListener;
import app.photo.editor.view.StickerView;

import app.ads.AdHelper;
import app.ads.InterstitialAdManager;
import app.adapter.EffectAdapter;
import app.editing.AssetLoadTask;
import app.editing.BackClickListener;
import app.editing.EditorClickListener;
import app.editing.HomeClickListener;
import app.editing.ItemSelectListener;
import app.editing.OptionClickListener;
import app.editing.ToggleVisibilityListener;
import app.editing.TouchHideListener;

import calsazo.photoeditor.girlfriendphotoeditor.R;
import calsazo.photoeditor.girlfriendphotoeditor.Utils.HorizontalListView;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Buttons registered with this, the activity, land in onClick. Several other views get listener
 * classes from app.editing, each built with a reference to this activity.
 */
public class EditingActivity extends AppCompatActivity implements View.OnClickListener {
    // Constants
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Code 4 carries only the camera and write-storage request from checkCameraPermissions. Code 5
     * is used for read storage at start and from iv_camera, and its grant opens the gallery. Code 6
     * carries write storage from the save button, and its grant saves.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST = 4;
    private static final int GALLERY_PERMISSIONS_REQUEST = 5;
    private static final int SAVE_PERMISSIONS_REQUEST = 6;
    private static final String FILE_URI_PREFIX = "file:/";

    // UI Components
    public LoadingDialog loadingDialog;
    /**
     * Holds the one sticker dialog that is open. Each show method first dismisses any earlier one,
     * and the item and Done handlers close it through this field.
     */
    public Dialog dialog;
    /**
     * Built anew by each dialog show and shared with that dialog's tab handlers, which swap its
     * item list among the three sticker groups.
     */
    public StickerAdapter stickerAdapter;
    public EffectAdapter effectAdapter;
    /**
     * Universal Image Loader singleton, initialised in onCreate. reloadImage and loadSticker both
     * go through it, so neither can run before onCreate has set it.
     */
    public ImageLoader imageLoader;
    public RelativeLayout editFrame;
    public RelativeLayout stickerEditLayout;
    /**
     * Shows the chosen photo through loadImage. The lock button swaps its touch listener.
     */
    public ImageView mainImageView;
    public ImageView backButton;
    public ImageView cameraButton;
    public ImageView celebrityButton;
    public ImageView frameButton;
    public ImageView lockButton;
    /**
     * Its alpha follows overlaySeekBar through setupOverlaySeekBar, in the range 0 to 255.
     */
    public ImageView overlayView;
    public ImageView saveButton;
    public ImageView stickerButton;
    public ImageView textButton;
    public HorizontalListView effectList;
    public LinearLayout effectsLayout;
    public SeekBar overlaySeekBar;

    // State
    public boolean cameraUsed;
    /**
     * Last seek bar progress, from 0 to 255, copied onto overlayView's alpha.
     */
    public int overlayAlpha;
    public boolean imageSelected;
    /**
     * Starts true, so the photo takes no pinch or drag gesture until the lock button is pressed
     * once.
     */
    public boolean locked = true;
    /**
     * createCameraFile sets it to the prefixed path before the camera opens, and the capture
     * result reads it back. The gallery branch overwrites it with a plain path or, lacking one,
     * the content URI string.
     */
    public String imagePath;
    public Bundle extras;
    public static String outputFilePath;

    // Data collections
    public ArrayList<EffectItem> effectItems;
    /**
     * Cropped capture from the last saveImage, held in a static field past the activity's end.
     */
    public static Bitmap trimmedBitmap;
    /**
     * Sticker pools shown on the three dialog tabs. Each ImageItem carries its own selected flag,
     * which applySelectedStickers reads and then clears.
     */
    public ArrayList<ImageItem> stickerGroup1 = new ArrayList<>();
    public ArrayList<ImageItem> stickerGroup2 = new ArrayList<>();
    public ArrayList<ImageItem> stickerGroup3 = new ArrayList<>();
    /**
     * Rebuilt on every applySelectedStickers call from the flagged items of all three groups.
     */
    public ArrayList<ImageItem> selectedStickers = new ArrayList<>();
    /**
     * Stickers in the order added. onTop moves the raised one to the end, and a delete removes it
     * from this list as well as from the layout.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();

    // Sticker handling
    public StickerView activeSticker;
    public Boolean touchEnabled = true;
    /**
     * Set once a camera or gallery result has been shown. The save button refuses to save while it
     * is false.
     */
    public Boolean imageChosen = false;
    /**
     * Empty GestureHandler passed to each new GestureTouchListener when the photo is unlocked.
     */
    public GestureHandler touchHandler = new GestureHandler() {
    };

    /**
     * Sets the screen up in a fixed order. First the gallery opens or read storage is requested,
     * then views and listeners are bound, the image loader is initialised and asset loading
     * starts. The picked image arrives later in onActivityResult, after all these fields exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, and the display stays on while editing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_editing);

        // Initialize banner ad if connected
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no network, and that counts as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        // The banner is tried only on a connected network. Any exception from it is printed and
        // setup goes on.
        if (isConnected) {
            try {
                AdHelper.loadBanner(this, findViewById(R.id.adLayout), findViewById(R.id.adsroot));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Check permissions and open gallery
        if (Build.VERSION.SDK_INT < 23 ||
                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Below API 23 permissions are granted at install, so the gallery opens at once.
            openGallery();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The answer comes back on code 5 in onRequestPermissionsResult, and a grant opens the
            // gallery there.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, GALLERY_PERMISSIONS_REQUEST);
        }

        // Initialize UI views
        overlayView = findViewById(R.id.overlay);
        overlaySeekBar = findViewById(R.id.seekOverlay);
        effectsLayout = findViewById(R.id.effects_hor);

        // Setup effect button
        ImageView effectButton = findViewById(R.id.iv_effect);

        // Initialize effect items
        effectItems = new ArrayList<>();
        // Eleven effects, each pairing a thumbnail drawable for the list with its full-size
        // drawable. A tap in the list goes to ItemSelectListener, which gets the activity.
        effectItems.add(new EffectItem(R.drawable.e0_thumb, R.drawable.e0));
        effectItems.add(new EffectItem(R.drawable.e1_thumb, R.drawable.e1));
        effectItems.add(new EffectItem(R.drawable.e2_thumb, R.drawable.e2));
        effectItems.add(new EffectItem(R.drawable.e3_thumb, R.drawable.e3));
        effectItems.add(new EffectItem(R.drawable.e4_thumb, R.drawable.e4));
        effectItems.add(new EffectItem(R.drawable.e5_thumb, R.drawable.e5));
        effectItems.add(new EffectItem(R.drawable.e6_thumb, R.drawable.e6));
        effectItems.add(new EffectItem(R.drawable.e7_thumb, R.drawable.e7));
        effectItems.add(new EffectItem(R.drawable.e8_thumb, R.drawable.e8));
        effectItems.add(new EffectItem(R.drawable.e9_thumb, R.drawable.e9));
        effectItems.add(new EffectItem(R.drawable.e10_thumb, R.drawable.e10));

        // Setup effect list
        effectList = findViewById(R.id.grid_Effect);
        effectAdapter = new EffectAdapter(this, effectItems);
        effectList.setAdapter(effectAdapter);
        effectList.setOnItemClickListener(new ItemSelectListener(this));
        // The effect button toggles the effect strip through ToggleVisibilityListener.
        effectButton.setOnClickListener(new ToggleVisibilityListener(this));

        // Initialize other UI elements
        lockButton = findViewById(R.id.img_lock);
        lockButton.setOnClickListener(this);
        cameraButton = findViewById(R.id.iv_camera);
        cameraButton.setOnClickListener(this);
        // The take-photo button has no field, and onClick tells it apart by its id.
        findViewById(R.id.iv_take_photo).setOnClickListener(this);
        textButton = findViewById(R.id.iv_textbox);
        textButton.setOnClickListener(this);
        stickerButton = findViewById(R.id.iv_sticker);
        stickerButton.setOnClickListener(this);
        celebrityButton = findViewById(R.id.iv_celebrity);
        celebrityButton.setImageResource(R.drawable.celebrity);
        ((TextView) findViewById(R.id.text)).setText("Celebrity");
        // Its clicks open showHairDialog through onClick, and that dialog starts on the first
        // sticker group.
        celebrityButton.setOnClickListener(this);
        editFrame = findViewById(R.id.main2_frm);
        // Touches on the edit frame go to TouchHideListener, which gets the activity.
        editFrame.setOnTouchListener(new TouchHideListener(this));
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(new BackClickListener(this));
        mainImageView = findViewById(R.id.iv_img);
        mainImageView.setOnClickListener(this);
        // This TouchListener stays on the photo until the lock button is first used. Lock and
        // unlock then replace it.
        mainImageView.setOnTouchListener(new TouchListener());
        frameButton = findViewById(R.id.iv_frm);
        frameButton.setOnTouchListener(new TouchListener());
        frameButton.setOnClickListener(new EditorClickListener(this));
        // Replaces the click listener set a few lines above, so a tap on the photo goes to
        // OptionClickListener and never reaches onClick.
        mainImageView.setOnClickListener(new OptionClickListener(this));
        saveButton = findViewById(R.id.iv_Save);
        saveButton.setOnClickListener(this);
        ImageView homeButton = findViewById(R.id.ivBack);
        // Looks up ivBack again, and this HomeClickListener replaces the BackClickListener set
        // above on the same view.
        homeButton.setOnClickListener(new HomeClickListener(this));
        stickerEditLayout = findViewById(R.id.img_sticker_edit);
        // Starts with no stickers. addSticker adds each new StickerView here.
        stickerEditLayout.removeAllViews();

        // Initialize image loader
        try {
            // Errors from the default configuration are printed, not thrown on.
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // Load assets
        new AssetLoadTask(this).execute();
    }

    /**
     * Routes each permission answer by request code. Codes 5 and 6 are handled first and return,
     * and the rest of the method handles code 4, the camera request.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != CAMERA_PERMISSIONS_REQUEST) {
            if (requestCode == GALLERY_PERMISSIONS_REQUEST) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Asked again only while the system still shows the prompt, so a permanent
                    // denial ends here.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, GALLERY_PERMISSIONS_REQUEST);
                }
            } else if (requestCode == SAVE_PERMISSIONS_REQUEST && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Saving goes on only with a non-empty answer granting write storage. A denial
                // writes nothing and leaves the save controls hidden.
                saveImage();
            }
            return;
        }

        // Both entries default to granted, because checkCameraPermissions asks only for the
        // missing ones, so a name absent from the answer is already held. Example: storage held,
        // only camera asked and granted; the map ends with both granted and the camera opens.
        HashMap<String, Integer> permissionResults = new HashMap<>();
        permissionResults.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        permissionResults.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

        // An empty result array does nothing at all.
        if (grantResults.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                permissionResults.put(permissions[i], grantResults[i]);
            }

            if (permissionResults.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && permissionResults.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Both buttons share this listener. Only OK asks again through
                // checkCameraPermissions, and Cancel just lets the dialog close.
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (id == DialogInterface.BUTTON_POSITIVE) {
                            checkCameraPermissions();
                        }
                    }
                };

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setMessage("SMS and Location Services Permission required for this app");
                alertBuilder.setPositiveButton("OK", okListener);
                alertBuilder.setNegativeButton("Cancel", okListener);
                alertBuilder.create().show();
            } else {
                // With no rationale left to show, only the system settings can grant the
                // permissions.
                Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only RESULT_OK goes on, so a cancelled camera, gallery, share or text screen changes
     * nothing. Each case returns, and an unknown code falls through the switch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String savedImagePath;

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                // Camera capture result
                savedImagePath = imagePath.replace(FILE_URI_PREFIX, "");
                loadImage(savedImagePath);
                // Drops any cached copy under that path and loads it afresh through the image
                // loader, with the loading dialog shown meanwhile.
                reloadImage(savedImagePath);
                imageChosen = true;
                return;

            case 2:
                // Gallery pick result
                Uri selectedImage = data.getData();
                // Reads the _data column of the picked media row to get its file path. A null
                // cursor or an empty row leaves the path null.
                String[] filePathColumn = new String[]{"_data"};
                Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                savedImagePath = null;
                if (cursor != null && cursor.moveToFirst()) {
                    savedImagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                }
                if (cursor != null) {
                    cursor.close();
                }
                // An item with no local file, such as a cloud one, is shown from its content URI.
                // The reload below takes file paths only.
                imagePath = savedImagePath != null ? savedImagePath : selectedImage.toString();

                String cleanPath = imagePath.replace(FILE_URI_PREFIX, "");
                loadImage(cleanPath);
                if (savedImagePath != null) {
                    reloadImage(imagePath);
                }
                imageChosen = true;
                // An interstitial is shown after each gallery pick that returns OK.
                InterstitialAdManager.getInstance().showAd();
                return;

            case 20:
                // Return from share activity
                extras = data.getExtras();
                // Finishes when the share screen asks to go home, and otherwise the editor stays.
                if (extras.getBoolean("ToHome")) {
                    this.finish();
                }
                return;

            case 444:
                // Text sticker result
                if (data != null
                        && data.getExtras() != null
                        && data.getExtras().containsKey("text_path")) {

                    String textPath = data.getStringExtra("text_path");

                    if (textPath != null && textPath.length() != 0) {
                        try {
                            final Bitmap bitmap = BitmapFactory.decodeFile(textPath);

                            if (bitmap != null) {
                                System.out.println("text_path....................." + bitmap.getHeight());
                                addSticker(bitmap);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                return;
        }
    }

    /**
     * Back always returns to MainActivity and ends this screen, and any unsaved edit is dropped
     * with it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Takes the sticker in edit out of edit mode. It is called before saving and before the text
     * and sticker screens open.
     */
    public void deselectSticker() {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
    }

    /**
     * Starts the camera, which writes its photo into a file made by createCameraFile. With no
     * activity able to capture images, resolveActivity returns null and nothing happens.
     */
    public void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // createCameraFile also stores the prefixed path in imagePath for the capture
                // result. An IOException leaves photoFile null, and no camera starts.
                photoFile = createCameraFile();
            } catch (IOException e) {
            }

            if (photoFile != null) {
                // "output" is the MediaStore.EXTRA_OUTPUT key, so the camera writes its full photo
                // into this file instead of returning a thumbnail.
                takePictureIntent.putExtra("output", Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Returns true only when camera and write storage are both granted. Otherwise it requests the
     * missing ones with code 4 and returns false, and the camera is launched from
     * onRequestPermissionsResult once both are granted.
     */
    public boolean checkCameraPermissions() {
        // Write storage is listed before camera. onRequestPermissionsResult reads the answers by
        // name, so that order does not matter there.
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<String> permissions = new ArrayList<>();

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }

        if (permissions.isEmpty()) {
            return true;
        }

        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), CAMERA_PERMISSIONS_REQUEST);
        return false;
    }

    /**
     * Sets the overlay to progress 127 out of 255, about half alpha, with a key step of 1, and
     * keeps overlayView in step with every later change.
     */
    public void setupOverlaySeekBar() {
        overlaySeekBar.setMax(255);
        overlaySeekBar.setKeyProgressIncrement(1);
        overlaySeekBar.setProgress(127);
        this.overlayAlpha = overlaySeekBar.getProgress();
        this.overlayView.setAlpha(overlayAlpha);
        this.overlaySeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads the bar's progress instead of the callback argument, and both carry the
                // same value here.
                EditingActivity.this.overlayAlpha = EditingActivity.this.overlaySeekBar.getProgress();
                EditingActivity.this.overlayView.setAlpha(EditingActivity.this.overlayAlpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Memory cache keys are first gathered and then removed, so the cache is not changed while its
     * keys are being walked. Every key starting with the URI goes, covering entries stored at any
     * size.
     */
    public final void reloadImage(String imagePath) {
        // Drop cached copies of the image so the new file is loaded
        String imageUri = "file://" + imagePath;
        MemoryCache cache = imageLoader.getMemoryCache();
        List<String> toRemove = new ArrayList<String>();

        for (String key : cache.keys()) {
            if (key.startsWith(imageUri)) {
                toRemove.add(key);
            }
        }

        for (String key : toRemove) {
            cache.remove(key);
        }

        // Deletes the disk cache file for the same URI too, so the next load decodes the file
        // itself.
        File imageFile = imageLoader.getDiskCache().get(imageUri);
        if (imageFile != null && imageFile.exists()) {
            imageFile.delete();
        }

        // The loaded bitmap is not used here. The listener only shows and hides the loading dialog
        // while the fresh decode refills the cache.
        imageLoader.loadImage("file://" + imagePath, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                EditingActivity.this.setLoading(true);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                EditingActivity.this.setLoading(false);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                EditingActivity.this.setLoading(false);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                EditingActivity.this.setLoading(false);
            }
        });
    }

    public final void openGallery() {
        // The pick returns on request code 2 to onActivityResult, which reads the item's path.
        startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }

    /**
     * Builds a full-screen, untitled dialog over dialog_hair that starts on stickerGroup1. Tapping
     * a grid item selects it, closes the dialog and applies the selection at once. The three tabs
     * only switch the adapter's list, and Done applies whatever is flagged across all groups.
     */
    public void showHairDialog(Context c) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new Dialog(c);
        Window window = dialog.getWindow();
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_hair);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // A touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        GridView gridView = window.findViewById(R.id.gvStickerlist);
        stickerAdapter = new StickerAdapter(this, imageLoader);
        gridView.setAdapter(stickerAdapter);
        stickerAdapter.setItems(stickerGroup1);
        gridView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerAdapter.select(position);
                dialog.dismiss();
                applySelectedStickers();
            }
        });
        RelativeLayout rl1 = window.findViewById(R.id.ryemoj1);
        RelativeLayout rl2 = window.findViewById(R.id.ryemoj2);
        RelativeLayout rl3 = window.findViewById(R.id.ryemoj3);
        LinearLayout done = window.findViewById(R.id.rydone);
        // The ripple backgrounds are set only from API 21, and below that the layout's own
        // backgrounds stay.
        if (VERSION.SDK_INT >= 21) {
            rl1.setBackgroundResource(R.drawable.ripple_bg);
            rl2.setBackgroundResource(R.drawable.ripple_bg);
            done.setBackgroundResource(R.drawable.ripple_bg);
        }

        rl1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stickerAdapter.setItems(stickerGroup1);
            }
        });
        rl2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stickerAdapter.setItems(stickerGroup2);
            }
        });
        rl3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stickerAdapter.setItems(stickerGroup3);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                applySelectedStickers();
            }
        });
        dialog.show();
    }

    /**
     * Gathers flagged items from group 1, then 2, then 3, and clears every flag so the next dialog
     * starts with none selected. It then loads each gathered url as a new sticker. Items flagged
     * on different tabs before Done are all added, and a null or empty url is skipped.
     */
    public void applySelectedStickers() {
        selectedStickers.clear();
        int i;
        for (i = 0; i < stickerGroup1.size(); ++i) {
            if ((stickerGroup1.get(i)).selected) {
                selectedStickers.add(stickerGroup1.get(i));
            }

            (stickerGroup1.get(i)).selected = false;
        }

        for (i = 0; i < stickerGroup2.size(); ++i) {
            if ((stickerGroup2.get(i)).selected) {
                selectedStickers.add(stickerGroup2.get(i));
            }

            (stickerGroup2.get(i)).selected = false;
        }

        for (i = 0; i < stickerGroup3.size(); ++i) {
            if ((stickerGroup3.get(i)).selected) {
                selectedStickers.add(stickerGroup3.get(i));
            }

            (stickerGroup3.get(i)).selected = false;
        }

        // Each load finishes on its own, so stickers can appear in a different order from this
        // list.
        if (selectedStickers.size() > 0) {
            for (i = 0; i < selectedStickers.size(); ++i) {
                String filename = selectedStickers.get(i).url;
                if (filename != null && filename.length() != 0) {
                    loadSticker(filename);
                }
            }
        }
    }

    /**
     * Works like showHairDialog but over dialog_sticker, and it opens on stickerGroup2 instead of
     * group 1.
     */
    public void showStickerDialog(Context c) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new Dialog(c);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_sticker);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(false);
        GridView gridView = window.findViewById(R.id.gvStickerlist);
        stickerAdapter = new StickerAdapter(this, imageLoader);
        gridView.setAdapter(stickerAdapter);
        stickerAdapter.setItems(stickerGroup2);
        gridView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerAdapter.select(position);
                dialog.dismiss();
                applySelectedStickers();
            }
        });
        RelativeLayout rl1 = window.findViewById(R.id.ryemoj1);
        RelativeLayout rl2 = window.findViewById(R.id.ryemoj2);
        RelativeLayout rl3 = window.findViewById(R.id.ryemoj3);
        LinearLayout done = window.findViewById(R.id.rydone);
        rl1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stickerAdapter.setItems(stickerGroup1);
            }
        });
        rl2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stickerAdapter.setItems(stickerGroup2);
            }
        });
        rl3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stickerAdapter.setItems(stickerGroup3);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                applySelectedStickers();
            }
        });
        dialog.show();
    }

    /**
     * Wraps the bitmap in a StickerView that fills and centres in stickerEditLayout and appends it
     * to stickerViews. The new sticker becomes the only one in edit mode. A null bitmap adds
     * nothing, and an exception while building the view is dropped.
     */
    public void addSticker(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                final StickerView sticker = new StickerView(this);
                sticker.setBitmap(bitmap);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    // Delete removes the sticker from both the list and the layout.
                    public void onDeleteClick() {
                        stickerViews.remove(sticker);
                        stickerEditLayout.removeView(sticker);
                    }

                    // Only one sticker is in edit at a time, so the previous one is cleared before
                    // this one is set.
                    public void onEdit(StickerView stickerView) {
                        if (activeSticker != null) {
                            activeSticker.setInEdit(false);
                        }

                        activeSticker = stickerView;
                        stickerView.setInEdit(true);
                    }

                    // Swaps the raised sticker with the last entry instead of shifting the rest.
                    // With list [A, B, C], raising A gives [C, B, A], and bringChildToFront draws
                    // A above the others. A sticker already last is left as it is.
                    public void onTop(StickerView stickerView) {
                        int position = stickerViews.indexOf(stickerView);
                        if (position != stickerViews.size() - 1) {
                            StickerView topSticker = (StickerView) stickerViews.get(stickerViews.size() - 1);
                            stickerViews.set(stickerViews.size() - 1, stickerView);
                            stickerViews.set(position, topSticker);
                            stickerEditLayout.bringChildToFront(stickerView);
                        }

                    }
                });
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                stickerEditLayout.addView(sticker, layoutParams);
                stickerViews.add(sticker);
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }

                activeSticker = sticker;
                sticker.setInEdit(true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads the url through the image loader with the loading dialog shown. On success the bitmap
     * is added as a sticker, and a failure or cancel only hides the dialog.
     */
    public void loadSticker(String path) {
        imageLoader.loadImage(path, new ImageLoadingListener() {
            public void onLoadingStarted(String s, View view) {
                setLoading(true);
            }

            public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                setLoading(false);
                if (loadedImage != null) {
                    addSticker(loadedImage);
                }

            }

            public void onLoadingFailed(String s, View view, FailReason failReason) {
                setLoading(false);
            }

            public void onLoadingCancelled(String s, View view) {
                setLoading(false);
            }
        });
    }

    /**
     * Captures editFrame, crops it to its non-transparent bounds and writes a JPEG. It then starts
     * SharedActivity and finishes. If the write fails, it says so and the editor stays.
     */
    public final void saveImage() {
        String TAG = "TAG";
        Log.v(TAG, "saveImageInCache is called");

        // The drawing cache holds editFrame as drawn, and createBitmap copies it so the copy
        // outlives the cache being switched off below.
        editFrame.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(editFrame.getDrawingCache());


        if (Build.VERSION.SDK_INT >= 19) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        editFrame.setDrawingCacheEnabled(false);

        // left and top end up as the smallest opaque x and y. right and bottom are margins counted
        // back from the far edge as width - 1 - x and height - 1 - y. Opaque columns 10 to 89 in a
        // width of 100 give left 10, right 10 and a crop width of 100 - 10 - 10 = 80.
        int leftFinal = 0, topFinal = 0, rightFinal, bottomFinal;

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        int left, right, top, bottom;
        left = width;
        right = width;
        top = height;
        bottom = height;

        // Find the bounds of the non-transparent content
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {

                // Only a pixel whose whole ARGB value is 0 counts as empty, so any nonzero colour,
                // even one with zero alpha, widens the bounds.
                if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                    if (x + leftFinal < left) {
                        left = x + leftFinal;
                    }
                    if (width - 1 - x < right) {
                        right = width - 1 - x;
                    }
                    if (y + topFinal < top) {
                        top = y + topFinal;
                    }
                    if (height - 1 - y < bottom) {
                        bottom = height - 1 - y;
                    }
                }
            }
        }

        // A capture with no opaque pixel is kept whole.
        if (left == width) {
            // With nothing found, left still equals width, so all four margins become 0.
            left = top = right = bottom = 0;
        }
        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        // The crop size is the full size minus both margins. Content in rows 5 to 94 of 100 gives
        // top 5, bottom 5 and a height of 90.
        trimmedBitmap = Bitmap.createBitmap(bitmap, left, top, width - left - right, height - top - bottom);
        bitmap = trimmedBitmap;
        Log.v(TAG, "saveImageInCache is called");

        File extStorageDirectory = Environment.getExternalStorageDirectory();
        String storagePath = extStorageDirectory.getAbsolutePath();
        File file = new File(storagePath + "/Girl Friend Photo Editor");
        // mkdirs does nothing when the folder already exists. If it cannot be made, the write
        // below fails and reports.
        file.mkdirs();

        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Names follow the yyyyMMdd_HHmmss pattern with a .jpg ending.
        String fname = timeStamp + ".jpg";

        file = new File(file, fname);
        file.renameTo(file);
        String uri = "file://" + extStorageDirectory.getAbsolutePath()
                + "/Girl Friend Photo Editor/" + fname;
        outputFilePath = extStorageDirectory.getAbsolutePath()
                + "/Girl Friend Photo Editor/" + fname;
        Log.d("cache uri=", uri);

        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // Quality 100. A false return is turned into an exception so it takes the same failure
            // path as an I/O error.
            if (!bitmap.compress(CompressFormat.JPEG, 100, fOut)) {
                throw new IOException("JPEG not written");
            }
            fOut.flush();
            fOut.close();
            Toast.makeText(this, "Your Image is Save", Toast.LENGTH_SHORT).show();
            // The media scanner broadcast lets the gallery list the new file.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image is not saved", Toast.LENGTH_SHORT).show();
            return;
        }

        // Reached only after a successful write, since the catch returns.
        startActivity(new Intent(this, SharedActivity.class));
        finish();
    }

    /**
     * Creates an empty, uniquely named JPEG in the Camera subfolder of the save folder.
     * createTempFile adds digits after the JPG_ and timestamp prefix. It also stores the path,
     * with FILE_URI_PREFIX, in imagePath for the capture result.
     */
    public final File createCameraFile() throws IOException {
        @SuppressLint("SimpleDateFormat") String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
        String imageName = "JPG_" + timeStamp + "_";
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(storagePath + "/Girl Friend Photo Editor/Camera");
        dir.mkdirs();
        File file = File.createTempFile(imageName, ".jpg", dir);
        this.imagePath = FILE_URI_PREFIX + file.getAbsolutePath();
        return file;
    }

    /**
     * Handles the buttons registered with this activity, matched by view id. An id with no case
     * does nothing.
     */
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_lock:
                // Unlocking attaches a new GestureTouchListener, and locking removes the photo's
                // touch listener, so the TouchListener set in onCreate does not come back.
                if (locked) {
                    locked = false;
                    lockButton.setImageResource(R.drawable.unlock);
                    mainImageView.setOnTouchListener(new GestureTouchListener(touchHandler));
                } else {
                    locked = true;
                    lockButton.setImageResource(R.drawable.lock);
                    mainImageView.setOnTouchListener(null);
                }
                return;
            case R.id.iv_Save:
                // Saving needs a chosen image. The lock, effect strip and seek bar are hidden
                // before capture, and they stay hidden while the save waits on a permission or
                // after it fails.
                if (imageChosen) {
                    InterstitialAdManager.getInstance().showAd();
                    deselectSticker();
                    lockButton.setVisibility(View.GONE);
                    effectsLayout.setVisibility(View.GONE);
                    overlaySeekBar.setVisibility(View.GONE);

                    // Below API 23 write storage is granted at install. From 23 a missing grant is
                    // asked on code 6, and that grant saves.
                    if (VERSION.SDK_INT < 23) {
                        this.saveImage();
                    } else if (checkSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        this.saveImage();
                    } else if (checkSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                SAVE_PERMISSIONS_REQUEST);
                    }
                } else {
                    Toast.makeText(this, "Image is not selected " , Toast.LENGTH_SHORT).show();
                }
                return;
            // Takes a photo at once when camera and write storage are held; otherwise asks for
            // them on code 4, whose grant takes it.
            case R.id.iv_take_photo:
                // checkCameraPermissions returns true only with both permissions held.
                if (checkCameraPermissions()) {
                    launchCamera();
                }
                return;
            // This button opens the gallery.
            case R.id.iv_camera:
                // Follows the same read-storage path as onCreate: a missing grant is asked on code
                // 5, and the grant opens the gallery.
                if (VERSION.SDK_INT < 23) {
                    this.openGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    this.openGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, GALLERY_PERMISSIONS_REQUEST);
                }

                return;
            case R.id.iv_textbox:
                // Hides the effect controls and ends sticker editing before TextActivity opens.
                // Its result comes back on code 444 as a new sticker.
                this.effectsLayout.setVisibility(View.GONE);
                overlaySeekBar.setVisibility(View.GONE);
                this.deselectSticker();
                this.startActivityForResult(new Intent(this, TextActivity.class), 444);
                return;
            case R.id.iv_sticker:
                // Shows an interstitial, hides the effect controls and opens the sticker dialog on
                // group 2.
                InterstitialAdManager.getInstance().showAd();
                this.effectsLayout.setVisibility(View.GONE);
                overlaySeekBar.setVisibility(View.GONE);
                deselectSticker();
                showStickerDialog(this);
                return;
            case R.id.iv_celebrity:
                // Same steps as the sticker button, but opens showHairDialog, which starts on
                // group 1.
                InterstitialAdManager.getInstance().showAd();
                this.effectsLayout.setVisibility(View.GONE);
                overlaySeekBar.setVisibility(View.GONE);
                deselectSticker();
                showHairDialog(this);
                return;
            default:
                return;
        }

    }

    /**
     * Creates the LoadingDialog once and reuses it for every later load. Exceptions while showing
     * it are dropped, and hiding before any dialog exists does nothing.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            try {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                }

                loadingDialog.progressWheel.setBarColor(Color.parseColor("#D32F2F"));
                loadingDialog.run();
            } catch (Exception e) {
            }
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    @TargetApi(19)
    public void loadImage(String imagePath) {
        // Glide takes either a plain path or a content URI string, so the gallery branch can pass
        // either one. fitCenter scales the whole image to fit inside the view.
        Glide.with(this).load(imagePath).fitCenter().into(mainImageView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
