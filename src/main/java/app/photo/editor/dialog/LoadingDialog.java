/*
 * Builds a title-less, non-cancelable dialog from the dialog_loading layout and exposes its
 * progress wheel.
 */
package app.photo.editor.dialog;

import calsazo.photoeditor.girlfriendphotoeditor.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * A small modal dialog with a spinning wheel, shown while something loads.
 */
public class LoadingDialog extends Dialog {
    public ProgressWheel progressWheel;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // Back presses and outside taps don't close it, so only code can dismiss it.
        setCancelable(false);
        progressWheel = findViewById(R.id.progress_wheel);
    }

    public void run() {
        // Repeated calls show it at most once.
        if (!isShowing()) {
            show();
        }
    }
}
