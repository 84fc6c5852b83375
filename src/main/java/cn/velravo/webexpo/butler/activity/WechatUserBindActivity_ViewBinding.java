/*
 * Binds the four views of WechatUserBindActivity by id. The one-argument constructor uses the
 * window's decor view as the root; each lookup goes through Utils.findRequiredViewAsType, which
 * carries the field name for its error message. unbind clears the target and those fields and may
 * run only once.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.ExtendEditText;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class WechatUserBindActivity_ViewBinding implements Unbinder {
  private WechatUserBindActivity target;

  @UiThread
  public WechatUserBindActivity_ViewBinding(WechatUserBindActivity target) {
    // Searches the whole window, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatUserBindActivity_ViewBinding(WechatUserBindActivity target, View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.rvPersonBind = Utils.findRequiredViewAsType(source, R.id.rv_search_person_bind, "field 'rvPersonBind'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatUserBindActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder keeps no reference to the activity.
    this.target = null;

    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.rvPersonBind = null;
  }
}
