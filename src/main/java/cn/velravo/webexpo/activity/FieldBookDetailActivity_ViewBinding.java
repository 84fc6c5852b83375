/*
 * Binds FieldBookDetailActivity's two RecyclerView fields to the rv_floor and rv_conference views
 * found under the given root, which is the decor view by default, and sets both back to null on
 * unbind.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class FieldBookDetailActivity_ViewBinding implements Unbinder {
  private FieldBookDetailActivity target;

  @UiThread
  public FieldBookDetailActivity_ViewBinding(FieldBookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FieldBookDetailActivity_ViewBinding(FieldBookDetailActivity target, View source) {
    this.target = target;

    // The lookup throws if either view is missing or is not a RecyclerViewForScrollView.
    target.rvFloor = Utils.findRequiredViewAsType(source, R.id.rv_floor, "field 'rvFloor'", RecyclerViewForScrollView.class);
    target.rvConference = Utils.findRequiredViewAsType(source, R.id.rv_conference, "field 'rvConference'", RecyclerViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FieldBookDetailActivity target = this.target;
    // A second unbind hits this check because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFloor = null;
    target.rvConference = null;
  }
}
