package cn.velravo.webexpo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.srx.widget.PullToLoadView;

/**
 * The app's pull-to-refresh, load-more list view (id mPullToLoadView in the list layouts). It is a
 * PullToLoadView, so the list bases that look the id up as a PullToLoadView get it too.
 */
public class PullToLoadViewLocal extends PullToLoadView {

    public PullToLoadViewLocal(Context context) {
        this(context, null);
    }

    public PullToLoadViewLocal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
