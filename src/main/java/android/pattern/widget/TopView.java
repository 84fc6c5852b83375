/*
 * Inflates the bar's layout into itself and gives the left and right text views one click handler,
 * which passes clicks on to the hosting BaseActivity. Screens set the title and the right action
 * through the setters. setRightText and setRightBackground both also make the right view visible,
 * so one call is enough to show it.
 */
package android.pattern.widget;

import android.content.Context;
import android.pattern.BaseActivity;
import android.pattern.R;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The top bar of a BaseActivity: a back control on the left, the title, and a right action whose
 * text or background the screen sets. Clicks go to the activity's onLeftClicked / onRightClicked.
 */
public class TopView extends LinearLayout implements View.OnClickListener {

    /**
     * These are public, so callers may change the views directly as well as through the setters.
     */
    public TextView mLeftView;
    public TextView mTitleView;
    public TextView mRightView;

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout's views become children of this bar, which is why
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_top_view, this, true);
        mLeftView = (TextView) findViewById(R.id.top_left);
        mTitleView = (TextView) findViewById(R.id.top_title);
        mRightView = (TextView) findViewById(R.id.top_right);
        mLeftView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setRightText(String text) {
        mRightView.setText(text);
        mRightView.setVisibility(VISIBLE);
    }

    public void setRightBackground(int resId) {
        mRightView.setBackgroundResource(resId);
        mRightView.setVisibility(VISIBLE);
    }

    public TextView getRightView() {
        return mRightView;
    }

    /**
     * GONE drops the right view from the layout, while setLeftEnabled uses INVISIBLE, which keeps
     * the left view's space.
     */
    public void setRightEnabled(boolean enabled) {
        mRightView.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setLeftEnabled(boolean enabled) {
        mLeftView.setVisibility(enabled ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // In any other context, such as a wrapped one, clicks do nothing.
        if (!(getContext() instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) getContext();
        // Only the left and right views register this listener here, so anything other than the
        // left view is handled as the right one.
        if (v == mLeftView) {
            activity.onLeftClicked(v);
        } else {
            activity.onRightClicked(v);
        }
    }
}
