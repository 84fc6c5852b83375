/*
 * Binds and releases the fragment's annotated view fields. The constructor looks up each id under
 * the given root view and assigns the view, typed to its field, and unbind sets every one of those
 * fields back to null. ButterKnife.bind in the fragment creates this object, which holds the
 * fragment until it is unbound.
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

public class PosterShareRankFragment_ViewBinding implements Unbinder {
  private PosterShareRankFragment target;

  @UiThread
  public PosterShareRankFragment_ViewBinding(PosterShareRankFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, and the quoted field name goes into that error.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.tlTopBarCenter = Utils.findRequiredViewAsType(source, R.id.tl_top_bar_center, "field 'tlTopBarCenter'", TabLayout.class);
    target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
    target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
    target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterShareRankFragment target = this.target;
    // A second unbind fails fast, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the binding no longer holds the fragment
    // once unbind has run.
    this.target = null;

    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.tlTopBarCenter = null;
    target.mPullToLoadView = null;
    target.failNotice = null;
    target.loadFailedContainer = null;
    target.ivBackTop = null;
    target.tvTotalCount = null;
  }
}
