/*
 * Splits the height inside the padding into one equal cell per entry of LETTERS, which is 27
 * cells. It draws each letter centred in its cell and maps a touch's y to a cell in the same way.
 * mChoose holds the selected index, which onTouchEvent changes and onDraw highlights in blue bold.
 * The listener fires only when the index changes, so dragging within one cell reports it once.
 * Lifting or cancelling clears the selection and hides the dialog view.
 */
package android.pattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A–Z (and "#") index down the side of an alphabet list. Touching or dragging over a letter
 * reports it to the listener and shows it in the letter dialog view, if one is set.
 */
public class LetterSideBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener mListener;
    private TextView mDialog;
    /**
     * -1 means no letter is touched, and then every letter is drawn grey.
     */
    private int mChoose = -1;

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 11 sp is converted to pixels with the display metrics, so the text follows the user's
        // font scale.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        mListener = listener;
    }

    /**
     * The view that shows the touched letter while a finger is on the bar.
     */
    public void setTextView(TextView dialog) {
        mDialog = dialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        // For example, a padded height of 540 px gives 20 px cells.
        float cell = height / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? 0xFF1E6FD9 : 0xFF777777);
            mPaint.setFakeBoldText(i == mChoose);
            // Subtracting half of descent plus ascent (ascent is negative) lowers the baseline, so
            // the glyph's middle sits at the cell's centre.
            float y = getPaddingTop() + cell * i + cell / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            // Before layout the bar does not take the gesture.
            return false;
        }
        // With a top padding of 5 and a height of 540, y = 105 gives 100 / 540 × 27 = 5, which is
        // "F". Touches above or below the bar are clamped to "A" or "#".
        int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mDialog != null) {
                    mDialog.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            // Down, move and any other action land here. Returning true keeps the rest of the
            // gesture coming to this view.
            default:
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onLetterChanged(LETTERS[index]);
                    }
                    if (mDialog != null) {
                        mDialog.setText(LETTERS[index]);
                        mDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                return true;
        }
    }
}
