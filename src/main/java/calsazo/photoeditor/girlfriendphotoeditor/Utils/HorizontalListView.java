package calsazo.photoeditor.girlfriendphotoeditor.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A scrolling row of its adapter's items that reports item clicks with the item's position.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
