package cn.velravo.webexpo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.velravo.webexpo.model.PieBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A pie (ring) chart of PieBean values. Slices start at 12 o'clock and go clockwise in data order,
 * coloured by the colour list (cycled when shorter). Each slice is labelled with its name and,
 * optionally, its percentage. A hole in the middle can carry a text.
 * <p>
 * Taps report the slice (onArcClick with its position) or the hole (onCenterClick); with
 * setTouchStart the tapped slice also moves out of the pie until tapped again.
 */
public class PieView extends View {

    public interface ClickListener {
        void onArcClick(int position);

        void onCenterClick();
    }

    private static final int[] DEFAULT_COLORS = {0xFFFF8A00, 0xFF1E6FD9, 0xFF4CAF50, 0xFFE53935, 0xFF8E24AA, 0xFF00ACC1};

    private final List<PieBean> mData = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private int mTextColor = Color.BLACK;
    private int mCenterCir;
    private String mCenterText;
    private int mCenterTextColor = Color.BLACK;
    private boolean mPercentageTextShow;
    private boolean mShowAnimation;
    private boolean mDrawLine;
    private int mLineColor = Color.WHITE;
    private boolean mTouchStart;
    private boolean mTouchCarve;
    private ClickListener mListener;

    /**
     * The part of the sweep drawn so far (0 to 1), below 1 while the opening animation runs.
     */
    private float mProgress = 1f;
    private int mSelected = -1;
    private float mTotal;
    private float mCenterX, mCenterY, mRadius;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mArcPaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(1.5f));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        mCenterPaint.setStyle(Paint.Style.FILL);
        mCenterPaint.setColor(Color.WHITE);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The colour of the slice labels.
     */
    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    /**
     * The hole in the middle: its radius is the pie's radius divided by centerCir (3 gives a hole
     * a third as wide as the pie); 0 or less draws a full pie.
     */
    public void setCenterCir(int centerCir) {
        mCenterCir = centerCir;
        invalidate();
    }

    public void setCenterText(String text) {
        mCenterText = text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
        invalidate();
    }

    /**
     * Whether each label also shows the slice's share of the total, e.g. "完成 25.0%".
     */
    public void setPercentageTextShow(boolean show) {
        mPercentageTextShow = show;
        invalidate();
    }

    /**
     * Whether setData opens the pie with a sweeping animation.
     */
    public void setShowAnimation(boolean show) {
        mShowAnimation = show;
    }

    /**
     * Whether lines in the line colour separate the slices.
     */
    public void setDrawLine(boolean drawLine) {
        mDrawLine = drawLine;
        invalidate();
    }

    public void setLineColor(int color) {
        mLineColor = color;
        invalidate();
    }

    /**
     * Whether the slices cast a shadow.
     */
    public void isShadow(boolean shadow) {
        if (shadow) {
            // Paint shadows on shapes are drawn only in software.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mArcPaint.setShadowLayer(dp(3), 0, dp(1), 0x55000000);
        } else {
            mArcPaint.clearShadowLayer();
        }
        invalidate();
    }

    /**
     * Whether a tapped slice moves out of the pie (tapping it again moves it back).
     */
    public void setTouchStart(boolean touchStart) {
        mTouchStart = touchStart;
        if (!touchStart) {
            mSelected = -1;
        }
        invalidate();
    }

    /**
     * Whether the other slices shrink a little while one is moved out, so it stands out more.
     */
    public void setTouchCarve(boolean touchCarve) {
        mTouchCarve = touchCarve;
        invalidate();
    }

    public void setListener(ClickListener listener) {
        mListener = listener;
    }

    /**
     * The slice colours in data order; they are reused from the start when there are more slices.
     */
    public void setmColors(ArrayList<Integer> colors) {
        mColors.clear();
        if (colors != null) {
            mColors.addAll(colors);
        }
        invalidate();
    }

    /**
     * The slices. Negative values count as 0.
     */
    public void setData(ArrayList<PieBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mTotal = 0;
        for (PieBean bean : mData) {
            mTotal += Math.max(0, bean.getValue());
        }
        mSelected = -1;
        if (mShowAnimation) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mProgress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            mProgress = 1f;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterX = w / 2f;
        mCenterY = h / 2f;
        // Room is left around the pie for a moved-out slice and the shadow.
        mRadius = Math.max(0, Math.min(w - getPaddingLeft() - getPaddingRight(),
                h - getPaddingTop() - getPaddingBottom()) / 2f - dp(10));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRadius <= 0) {
            return;
        }
        float start = -90f;
        for (int i = 0; i < mData.size(); i++) {
            float sweep = sweepOf(i) * mProgress;
            if (sweep <= 0) {
                continue;
            }
            float radius = mRadius;
            float dx = 0, dy = 0;
            if (mSelected >= 0 && mSelected != i && mTouchCarve) {
                radius = mRadius * 0.94f;
            }
            if (i == mSelected) {
                double middle = Math.toRadians(start + sweep / 2);
                dx = (float) (Math.cos(middle) * dp(8));
                dy = (float) (Math.sin(middle) * dp(8));
            }
            mRect.set(mCenterX + dx - radius, mCenterY + dy - radius, mCenterX + dx + radius, mCenterY + dy + radius);
            mArcPaint.setColor(colorOf(i));
            canvas.drawArc(mRect, start, sweep, true, mArcPaint);
            if (mDrawLine) {
                mLinePaint.setColor(mLineColor);
                double edge = Math.toRadians(start);
                canvas.drawLine(mCenterX + dx, mCenterY + dy,
                        (float) (mCenterX + dx + Math.cos(edge) * radius),
                        (float) (mCenterY + dy + Math.sin(edge) * radius), mLinePaint);
            }
            if (mProgress >= 1f) {
                drawLabel(canvas, i, start + sweep / 2, radius, dx, dy);
            }
            start += sweep;
        }
        float hole = holeRadius();
        if (hole > 0) {
            mCenterPaint.setColor(Color.WHITE);
            canvas.drawCircle(mCenterX, mCenterY, hole, mCenterPaint);
        }
        if (mCenterText != null) {
            mCenterPaint.setColor(mCenterTextColor);
            mCenterPaint.setTextSize(mTextPaint.getTextSize() * 1.2f);
            Paint.FontMetrics metrics = mCenterPaint.getFontMetrics();
            canvas.drawText(mCenterText, mCenterX, mCenterY - (metrics.ascent + metrics.descent) / 2, mCenterPaint);
        }
    }

    private void drawLabel(Canvas canvas, int index, float middleAngle, float radius, float dx, float dy) {
        PieBean bean = mData.get(index);
        String text = bean.getName() == null ? "" : bean.getName();
        if (mPercentageTextShow && mTotal > 0) {
            text += String.format(Locale.US, " %.1f%%", Math.max(0, bean.getValue()) * 100f / mTotal);
        }
        if (text.isEmpty()) {
            return;
        }
        // Labels sit halfway between the hole and the rim.
        float distance = (radius + holeRadius()) / 2f;
        double angle = Math.toRadians(middleAngle);
        float x = (float) (mCenterX + dx + Math.cos(angle) * distance);
        float y = (float) (mCenterY + dy + Math.sin(angle) * distance);
        mTextPaint.setColor(mTextColor);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        canvas.drawText(text, x, y - (metrics.ascent + metrics.descent) / 2, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return isInsidePie(event.getX(), event.getY());
            case MotionEvent.ACTION_UP:
                onTap(event.getX(), event.getY());
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onTap(float x, float y) {
        float distance = distanceFromCenter(x, y);
        if (holeRadius() > 0 && distance <= holeRadius()) {
            if (mListener != null) {
                mListener.onCenterClick();
            }
            return;
        }
        int index = indexAt(x, y);
        if (index < 0) {
            return;
        }
        if (mTouchStart) {
            mSelected = mSelected == index ? -1 : index;
            invalidate();
        }
        if (mListener != null) {
            mListener.onArcClick(index);
        }
    }

    private boolean isInsidePie(float x, float y) {
        // A moved-out slice reaches beyond the radius by its offset.
        return distanceFromCenter(x, y) <= mRadius + dp(10);
    }

    /**
     * The slice under (x, y), or -1.
     */
    private int indexAt(float x, float y) {
        if (!isInsidePie(x, y) || mTotal <= 0) {
            return -1;
        }
        // Degrees clockwise from 12 o'clock, as the slices are laid out.
        double angle = Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX)) + 90;
        if (angle < 0) {
            angle += 360;
        }
        float start = 0;
        for (int i = 0; i < mData.size(); i++) {
            float sweep = sweepOf(i);
            if (angle >= start && angle < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }

    private float sweepOf(int index) {
        return mTotal <= 0 ? 0 : Math.max(0, mData.get(index).getValue()) * 360f / mTotal;
    }

    private int colorOf(int index) {
        if (mColors.isEmpty()) {
            return DEFAULT_COLORS[index % DEFAULT_COLORS.length];
        }
        return mColors.get(index % mColors.size());
    }

    private float holeRadius() {
        return mCenterCir > 0 ? mRadius / mCenterCir : 0;
    }

    private float distanceFromCenter(float x, float y) {
        return (float) Math.hypot(x - mCenterX, y - mCenterY);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
