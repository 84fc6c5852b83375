/*
 * Binds the swipe list of LiveRoomManageActivity to its mListView field by resource id, and sets
 * the field back to null in unbind(), which throws if called a second time.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

import com.hwy.swipelistviewlibrary.widget.SwipeListView;

public class LiveRoomManageActivity_ViewBinding implements Unbinder {
  private LiveRoomManageActivity target;

  @UiThread
  public LiveRoomManageActivity_ViewBinding(LiveRoomManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRoomManageActivity_ViewBinding(LiveRoomManageActivity target, View source) {
    this.target = target;

    // The view with id mSwipeListView must be a SwipeListView, or the lookup throws with mListView
    // named in its message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mSwipeListView, "field 'mListView'", SwipeListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomManageActivity target = this.target;
    // target is null only after an earlier unbind(), which makes a repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
