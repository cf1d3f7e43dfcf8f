/*
 * Applies the tapped effect: it sets the camera flag, stretches the effect's drawable over the
 * whole overlay view, prepares the overlay seek bar and keeps the effect list shown. The position
 * indexes effectItems directly, so that list must follow the adapter's order.
 */
package app.editing;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.EditingActivity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

public class ItemSelectListener implements AdapterView.OnItemClickListener {
    public final EditingActivity activity;

    public ItemSelectListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.cameraUsed = true;
        activity.overlayView.setImageDrawable(activity.getResources().getDrawable(activity.effectItems.get(position).drawableRes));
        activity.overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
        activity.setupOverlaySeekBar();
        activity.effectList.setVisibility(View.VISIBLE);
    }
}
