/*
 * Draws the ImageView's usual content into an offscreen bitmap the size of the view. It then
 * paints a circle on the real canvas with a BitmapShader over that bitmap, so only the pixels
 * inside the circle show. The buffer, its canvas and the shader are kept between draws and rebuilt
 * only when the view's size changes. Detaching frees them, and the next onDraw creates them again.
 */
package android.pattern.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView drawn inside the largest circle that fits it (for avatars). The picture is laid
 * out by the view's scale type as usual, then cut to the circle.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap mBuffer;
    private Canvas mBufferCanvas;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With no drawable, or before layout, the view draws normally and nothing is cut to a
        // circle.
        if (getDrawable() == null || width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        if (mBuffer == null || mBuffer.getWidth() != width || mBuffer.getHeight() != height) {
            mBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBufferCanvas = new Canvas(mBuffer);
            // The shader samples mBuffer as it stands at each draw, so later drawing into the
            // buffer shows without a new shader.
            mPaint.setShader(new BitmapShader(mBuffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Clears the previous frame, so the transparent parts of a new picture do not show the old
        // one.
        mBufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        super.onDraw(mBufferCanvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = width - getPaddingRight();
        float bottom = height - getPaddingBottom();
        // The circle fits inside the padding: a 100×80 view with 10 px padding on every side has a
        // 80×60 inner area, giving radius 30 centred at (50, 40).
        float radius = Math.min(right - left, bottom - top) / 2f;
        canvas.drawCircle((left + right) / 2f, (top + bottom) / 2f, radius, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBuffer != null) {
            mBuffer.recycle();
            mBuffer = null;
            mBufferCanvas = null;
            mPaint.setShader(null);
        }
    }
}
