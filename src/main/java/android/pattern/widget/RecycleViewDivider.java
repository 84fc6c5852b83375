/*
 * Reserves one pixel after each row and paints it light grey, so rows are split along the
 * orientation given. getItemOffsets makes the room and onDraw fills it, and both read the same
 * mOrientation and mSize, so the space left and the line drawn always match.
 */
package android.pattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel divider between the rows of a list, along the given orientation.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mOrientation;
    private final int mSize = 1;

    /**
     * The context is not used. Only LinearLayoutManager.VERTICAL gives horizontal lines; any other
     * value is treated as horizontal.
     */
    public RecycleViewDivider(Context context, int orientation) {
        mOrientation = orientation;
        mPaint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists get the pixel below each row, so a row that ends at y = 120 leaves
            // 120 to 121 free.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Each attached child gets a line, the last one too. Vertical lines run across the list's
        // width inside its left and right padding.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + mSize, mPaint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + mSize,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
