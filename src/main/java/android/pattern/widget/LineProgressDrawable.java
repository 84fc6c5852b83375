package android.pattern.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A horizontal bar with round ends across the drawable's width: the track in trackColor and, from
 * the left, the progress share (0 to 1) in progressColor. A NaN progress draws the whole bar as a
 * gradient from progressColor to trackColor instead.
 */
public class LineProgressDrawable extends Drawable {

    private final int mLineHeight;
    private final int mIntrinsicHeight;
    private final int mProgressColor;
    private final int mTrackColor;
    private final float mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mAlpha = 255;

    /**
     * @param lineHeight      thickness of the bar, in pixels
     * @param intrinsicHeight the drawable's own height (what a wrap_content ImageView gets)
     * @param progressColor   color of the done part (or the gradient's start)
     * @param trackColor      color of the rest (or the gradient's end)
     * @param progress        done share from 0 to 1 (clamped), or NaN for the gradient bar
     */
    public LineProgressDrawable(int lineHeight, int intrinsicHeight, int progressColor, int trackColor, float progress) {
        mLineHeight = Math.max(1, lineHeight);
        mIntrinsicHeight = intrinsicHeight;
        mProgressColor = progressColor;
        mTrackColor = trackColor;
        mProgress = progress;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        float height = Math.min(mLineHeight, bounds.height());
        float top = bounds.centerY() - height / 2f;
        float radius = height / 2f;
        mRect.set(bounds.left, top, bounds.right, top + height);
        if (Float.isNaN(mProgress)) {
            mPaint.setColor(0xFF000000);
            mPaint.setAlpha(mAlpha);
            mPaint.setShader(new LinearGradient(bounds.left, 0, bounds.right, 0, mProgressColor, mTrackColor,
                    Shader.TileMode.CLAMP));
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            mPaint.setShader(null);
            return;
        }
        mPaint.setShader(null);
        setPaintColor(mTrackColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float progress = Math.max(0f, Math.min(1f, mProgress));
        if (progress > 0f) {
            // A tiny share still shows as a dot as wide as the bar is thick.
            float right = bounds.left + Math.max(height, bounds.width() * progress);
            mRect.set(bounds.left, top, Math.min(right, bounds.right), top + height);
            setPaintColor(mProgressColor);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }

    private void setPaintColor(int color) {
        mPaint.setColor(color);
        mPaint.setAlpha(Color.alpha(color) * mAlpha / 255);
    }

    @Override
    public int getIntrinsicHeight() {
        return mIntrinsicHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
