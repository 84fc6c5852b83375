/*
 * Attaches ShareLevelActivity's list view, looked up by R.id.rv_share_level, to its rvShareLevel
 * field and releases it on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ShareLevelActivity_ViewBinding implements Unbinder {
  private ShareLevelActivity target;

  @UiThread
  public ShareLevelActivity_ViewBinding(ShareLevelActivity target) {
    // Falls back to the window decor view as the root the lookup searches from.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareLevelActivity_ViewBinding(ShareLevelActivity target, View source) {
    this.target = target;

    target.rvShareLevel = Utils.findRequiredViewAsType(source, R.id.rv_share_level, "field 'rvShareLevel'", RecyclerViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareLevelActivity target = this.target;
    // Because target is cleared before the field, a second unbind call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShareLevel = null;
  }
}
