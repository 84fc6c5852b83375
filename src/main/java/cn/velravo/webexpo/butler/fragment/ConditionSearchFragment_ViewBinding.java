/*
 * Binds the four layout views that ConditionSearchFragment marks with BindView, and clears them on
 * unbind. ButterKnife.bind in the fragment's onCreateView reaches this class. Each lookup throws
 * IllegalStateException naming the field if the id is missing or the view is of another type.
 */
package cn.velravo.webexpo.butler.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

public class ConditionSearchFragment_ViewBinding implements Unbinder {
  private ConditionSearchFragment target;

  @UiThread
  public ConditionSearchFragment_ViewBinding(ConditionSearchFragment target, View source) {
    this.target = target;

    target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
    target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
    target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionSearchFragment target = this.target;
    // Clearing target makes a second unbind throw rather than run twice. CallSuper requires any
    // overriding subclass to call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadFailedContainer = null;
    target.mPullToLoadView = null;
    target.failNotice = null;
    target.tabLayout = null;
  }
}
