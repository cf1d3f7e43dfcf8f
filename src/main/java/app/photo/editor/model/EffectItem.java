package app.photo.editor.model;

/**
 * One entry of the effects row: imageRes is the thumbnail shown in the row, drawableRes the overlay
 * laid over the photo when the entry is tapped.
 */
public class EffectItem {
    public int imageRes;
    public int drawableRes;

    public EffectItem(int imageRes, int drawableRes) {
        this.imageRes = imageRes;
        this.drawableRes = drawableRes;
    }
}
