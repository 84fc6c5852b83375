/*
 * Stand-in for the SwipeListView library's list (com.hwy.swipelistviewlibrary; no registry serves
 * the library): a ListView whose rows slide left under the finger to uncover the menu buttons
 * their SwipeAdapter added. One row is open at a time; a touch elsewhere closes it.
 */
package com.hwy.swipelistviewlibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hwy.swipelistviewlibrary.adapter.SwipeAdapter;

import java.util.List;

public class SwipeListView extends ListView {

    private final int mTouchSlop;
    private SwipeAdapter<?> mSwipeAdapter;
    private ItemLayout mOpenItem;
    private ItemLayout mTouchedItem;
    private float mDownX;
    private float mDownY;
    private float mDownOffset;
    private boolean mDragging;
    private boolean mSwallowing;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - getHeaderViewsCount();
                if (mSwipeAdapter != null && index >= 0 && index < mSwipeAdapter.getCount()) {
                    View content = view instanceof ItemLayout ? ((ItemLayout) view).getContent() : view;
                    mSwipeAdapter.performItemClick(index, content);
                }
            }
        });
    }

    /** A SwipeAdapter gets swipeable rows; any other adapter is shown as in a plain ListView. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        mOpenItem = null;
        if (adapter instanceof SwipeAdapter) {
            mSwipeAdapter = (SwipeAdapter<?>) adapter;
            super.setAdapter(new RowAdapter(mSwipeAdapter));
        } else {
            mSwipeAdapter = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mSwallowing = false;
                mTouchedItem = itemAt((int) ev.getX(), (int) ev.getY());
                if (mOpenItem != null) {
                    boolean onOpenMenu = mTouchedItem == mOpenItem
                            && ev.getX() - mOpenItem.getLeft() >= mOpenItem.getWidth() - mOpenItem.getOffset();
                    if (!onOpenMenu) {
                        // A touch anywhere but on the open row's buttons only closes that row.
                        mOpenItem.close(true);
                        mOpenItem = null;
                        mSwallowing = true;
                        return true;
                    }
                }
                mDownOffset = mTouchedItem != null ? mTouchedItem.getOffset() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mSwallowing) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mSwallowing = false;
            }
            return true;
        }
        if (!mDragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsDrag(ev)) {
            // Starting a drag here: the list cancels its own press and scroll handling.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (mDragging && mTouchedItem != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    mTouchedItem.setOffset(mDownOffset + (mDownX - ev.getX()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mTouchedItem.getOffset() > mTouchedItem.getMenuWidth() / 2f) {
                        mTouchedItem.open(true);
                        mOpenItem = mTouchedItem;
                    } else {
                        mTouchedItem.close(true);
                        mOpenItem = null;
                    }
                    mDragging = false;
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean startsDrag(MotionEvent ev) {
        if (mDragging) {
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (mTouchedItem != null && mTouchedItem.getMenuWidth() > 0
                && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            mDownX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    private ItemLayout itemAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof ItemLayout ? (ItemLayout) child : null;
    }

    /**
     * Wraps each row of the SwipeAdapter in an ItemLayout holding the row and its menu buttons.
     * Data-change observers go straight to the SwipeAdapter.
     */
    private final class RowAdapter extends BaseAdapter {
        private final SwipeAdapter<?> mAdapter;

        RowAdapter(SwipeAdapter<?> adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public void registerDataSetObserver(android.database.DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemLayout item = convertView instanceof ItemLayout
                    ? (ItemLayout) convertView : new ItemLayout(getContext());
            View content = mAdapter.getView(position, item.getContent(), item);
            item.bind(content, mAdapter.getMenuViews(content));
            if (item == mOpenItem) {
                mOpenItem = null;
            }
            return item;
        }
    }

    /**
     * One row: the adapter's view at full width, with its menu buttons laid out just past the
     * right edge. Sliding moves both left by the offset, at most the buttons' total width.
     */
    public static class ItemLayout extends ViewGroup {

        private final LinearLayout mMenuBox;
        private View mContent;
        private float mOffset;
        private ValueAnimator mAnimator;

        ItemLayout(Context context) {
            super(context);
            mMenuBox = new LinearLayout(context);
            mMenuBox.setOrientation(LinearLayout.HORIZONTAL);
            addView(mMenuBox);
        }

        View getContent() {
            return mContent;
        }

        void bind(View content, List<View> menus) {
            if (content != mContent) {
                if (mContent != null) {
                    removeView(mContent);
                }
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                mContent = content;
                addView(content, 0);
            }
            mMenuBox.removeAllViews();
            for (View menu : menus) {
                if (menu.getParent() instanceof ViewGroup) {
                    ((ViewGroup) menu.getParent()).removeView(menu);
                }
                mMenuBox.addView(menu, new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            close(false);
        }

        int getMenuWidth() {
            return mMenuBox.getMeasuredWidth();
        }

        float getOffset() {
            return mOffset;
        }

        void setOffset(float offset) {
            mOffset = Math.max(0, Math.min(offset, getMenuWidth()));
            if (mContent != null) {
                mContent.setTranslationX(-mOffset);
            }
            mMenuBox.setTranslationX(-mOffset);
        }

        void open(boolean animate) {
            slideTo(getMenuWidth(), animate);
        }

        /** Slides the row back over its buttons. */
        public void close(boolean animate) {
            slideTo(0, animate);
        }

        private void slideTo(float target, boolean animate) {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            if (!animate || mOffset == target) {
                setOffset(target);
                return;
            }
            mAnimator = ValueAnimator.ofFloat(mOffset, target);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Float) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (mContent != null) {
                LayoutParams lp = mContent.getLayoutParams();
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
                        lp != null ? lp.height : LayoutParams.WRAP_CONTENT);
                mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
                height = mContent.getMeasuredHeight();
            }
            mMenuBox.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            if (mContent != null) {
                mContent.layout(0, 0, width, height);
            }
            mMenuBox.layout(width, 0, width + mMenuBox.getMeasuredWidth(), height);
            setOffset(mOffset);
        }
    }
}
