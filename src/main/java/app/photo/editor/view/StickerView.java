/*
 * The sticker's position, scale and turn all live in one matrix, which drawing, handle placement
 * and hit tests share. setBitmap resets the matrix and centres the bitmap once the view has a
 * size. Touch events pick one mode on finger down and apply it on each move: moving the body, or
 * scaling and turning around the centre from the bottom-right handle. An optional
 * OperationListener hears deletes, selection and bring-to-front requests.
 */
package app.photo.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over the photo. The view fills its parent and draws its bitmap through matrix,
 * centred at first. In edit mode a frame is drawn round the bitmap with a delete handle on its
 * top-left corner and a scale/rotate handle on its bottom-right corner. Touches outside the bitmap
 * and its handles are left to the views below.
 */
public class StickerView extends View {
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * NONE means no gesture is owned. In that mode, moves report unhandled.
     */
    private static final int NONE = 0, DRAG = 1, ROTATE = 2;

    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    public boolean inEdit;
    public OperationListener operationListener;
    /**
     * Centring waits for a non-zero width. Once set, later size changes don't move the sticker
     * back to the centre.
     */
    public boolean centred;
    public int mode = NONE;
    public float lastX, lastY;
    public final float handleRadius;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rotatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        // 12 dp in pixels: at density 2 that is 24 px, and near accepts touches up to 36 px from a
        // handle.
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        deletePaint.setColor(Color.rgb(211, 47, 47));
        rotatePaint.setColor(Color.rgb(25, 118, 210));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The reset drops the previous sticker's transform. If the view has no size yet,
        // onSizeChanged does the centring.
        matrix.reset();
        centred = false;
        centre();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    private void centre() {
        if (!centred && bitmap != null && getWidth() > 0) {
            // Example: a 1080×1920 view and a 200×100 bitmap give a translation of (440, 910).
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            centred = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centre();
    }

    /**
     * The bitmap's corners on screen: top-left, top-right, bottom-right, bottom-left.
     */
    public float[] corners() {
        // Needs a non-null bitmap; onDraw and onTouchEvent check for that before calling.
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // i = 0, 2, 4, 6 joins each corner to the next, and the modulo wraps the last corner
            // back to the first to close the frame.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, rotatePaint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    /**
     * Maps the touch back through the inverse matrix, so a turned or scaled sticker is hit-tested
     * by its real outline, not its bounding box. A matrix that can't be inverted counts as a miss.
     */
    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = {x, y};
        if (!matrix.invert(inverse)) {
            return false;
        }
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is checked first and consumes the touch with mode NONE, so the
                // moves that follow do nothing.
                if (inEdit && near(x, y, c[0], c[1])) {
                    mode = NONE;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5])) {
                    mode = ROTATE;
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                    // onEdit runs before onTop.
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                } else {
                    // Declining the down event passes the whole gesture to the views below.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ROTATE) {
                    // The centre is mapped to the screen so scaling and turning both pivot on it.
                    // Example: centre (500,500), finger moving from (600,500) to (500,650) gives
                    // distances 100 and 150, so scale 1.5, and angles 0° and 90°, so a +90° turn
                    // (clockwise on screen, since y grows downward).
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    double before = Math.hypot(lastX - centre[0], lastY - centre[1]);
                    double after = Math.hypot(x - centre[0], y - centre[1]);
                    // Skips the step when the finger is exactly on the centre, which would divide
                    // by zero.
                    if (before > 0 && after > 0) {
                        float scale = (float) (after / before);
                        double turn = Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(lastY - centre[1], lastX - centre[0]);
                        matrix.postScale(scale, scale, centre[0], centre[1]);
                        matrix.postRotate((float) Math.toDegrees(turn), centre[0], centre[1]);
                    }
                }
                // Updated on every move, so each step applies only the change since the last
                // event.
                lastX = x;
                lastY = y;
                invalidate();
                return mode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The mode is cleared before returning, so the next gesture starts fresh.
                boolean handled = mode != NONE;
                mode = NONE;
                return handled;
            default:
                return mode != NONE;
        }
    }
}
