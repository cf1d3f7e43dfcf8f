package app.photo.editor.sticker;

/**
 * A sticker in the sticker dialog: url is an image loader URI such as "assets://sticker_1/a.png";
 * selected marks it for applySelectedStickers.
 */
public class ImageItem {
    public String url;
    public boolean selected;
}
