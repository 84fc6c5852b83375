/*
 * Connects EnterpriseFragment's @BindView fields to views: the constructor finds each view by id
 * in the given root view and stores it in the fragment, and unbind sets every field back to null
 * so the fragment no longer holds the views. A binding can be released once; a second unbind
 * throws.
 */
package cn.velravo.webexpo.butler.fragment;

import android.pattern.widget.ExtendEditText;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

public class EnterpriseFragment_ViewBinding implements Unbinder {
  private EnterpriseFragment target;

  @UiThread
  public EnterpriseFragment_ViewBinding(EnterpriseFragment target, View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.tlTopBarCenter = Utils.findRequiredViewAsType(source, R.id.tl_top_bar_center, "field 'tlTopBarCenter'", TabLayout.class);
    target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
    target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
    target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvExhibitorCount = Utils.findRequiredViewAsType(source, R.id.tv_exhibitor_count, "field 'tvExhibitorCount'", TextView.class);
    target.tvImpTask = Utils.findRequiredViewAsType(source, R.id.tv_imp_task, "field 'tvImpTask'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails the check above.
    this.target = null;

    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.tlTopBarCenter = null;
    target.mPullToLoadView = null;
    target.failNotice = null;
    target.loadFailedContainer = null;
    target.ivBackTop = null;
    target.tvBack = null;
    target.tvExhibitorCount = null;
    target.tvImpTask = null;
  }
}
