/*
 * Fills eleven view fields of a PosterShareRankActivity from its layout: list, failure notice,
 * empty text, back-to-top, total count and search bar. unbind nulls the same eleven. Every lookup
 * is required, so the constructor must run after the activity's content view is set.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.ExtendEditText;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

public class PosterShareRankActivity_ViewBinding implements Unbinder {
  private PosterShareRankActivity target;

  @UiThread
  public PosterShareRankActivity_ViewBinding(PosterShareRankActivity target) {
    // The decor view of the activity's window is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterShareRankActivity_ViewBinding(PosterShareRankActivity target, View source) {
    // Kept so unbind can reach the same activity; it also marks that the bindings are live.
    this.target = target;

    // mPullToLoadView, tvNoContent, search and cancelSearch are the activity's own fields, which
    // hide WebExpoListActivity's fields of the same names; the base class fills its own in
    // initViews.
    target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
    target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
    target.fragmentBaseListContainer = Utils.findRequiredViewAsType(source, R.id.fragment_base_list_container, "field 'fragmentBaseListContainer'", LinearLayout.class);
    // The layout's view must be a PullToLoadViewLocal or a subclass, or the lookup throws with the
    // field description in its message.
    target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    // search is typed as ExtendEditText, so the view under R.id.search must be one.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterShareRankActivity target = this.target;
    // Guards against a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added to one list needs the
    // other too.
    target.failNotice = null;
    target.loadFailedContainer = null;
    target.fragmentBaseListContainer = null;
    target.mPullToLoadView = null;
    target.ivBackTop = null;
    target.tvNoContent = null;
    target.tvTotalCount = null;
    target.tvBack = null;
    target.cancelSearch = null;
    target.search = null;
    target.searchContainer = null;
  }
}
