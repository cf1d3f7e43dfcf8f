/*
 * Fills the editing screen's three sticker lists from asset folders on a background thread,
 * turning the activity's loading state on before and off after. Each file name under Celebrity,
 * sticker_1 and sticker_2 becomes an ImageItem in stickerGroup1, 2 and 3 respectively.
 */
package app.editing;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.EditingActivity;

import android.os.AsyncTask;

import app.photo.editor.sticker.ImageItem;

import java.io.IOException;

public class AssetLoadTask extends AsyncTask<Void, Void, Void> {

    public final EditingActivity activity;

    public AssetLoadTask(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.setLoading(true);
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            // All three folders are listed before any group is cleared, so an IOException here
            // leaves every group unchanged.
            String[] tempCeleb = activity.getAssets().list("Celebrity");
            String[] tempGrp1 = activity.getAssets().list("sticker_1");
            String[] tempGrp2 = activity.getAssets().list("sticker_2");
            activity.stickerGroup1.clear();
            for (String temp : tempCeleb) {
                final ImageItem item = new ImageItem();
                item.url = "assets://Celebrity/" + temp;
                activity.stickerGroup1.add(item);
            }
            activity.stickerGroup2.clear();
            for (String temp : tempGrp1) {
                final ImageItem item = new ImageItem();
                item.url = "assets://sticker_1/" + temp;
                activity.stickerGroup2.add(item);
            }
            activity.stickerGroup3.clear();
            for (String temp : tempGrp2) {
                final ImageItem item = new ImageItem();
                item.url = "assets://sticker_2/" + temp;
                activity.stickerGroup3.add(item);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Runs on the main thread after doInBackground returns, even when the listing failed.
        activity.setLoading(false);
    }

}
