/*
 * Binds five views of PromosUseStatisticsActivity (name, title, promos text, promos times and the
 * promos RecyclerView) to its fields, and clears them on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PromosUseStatisticsActivity_ViewBinding implements Unbinder {
  private PromosUseStatisticsActivity target;

  @UiThread
  public PromosUseStatisticsActivity_ViewBinding(PromosUseStatisticsActivity target) {
    // The window's decor view is searched for each id, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromosUseStatisticsActivity_ViewBinding(PromosUseStatisticsActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPromos = Utils.findRequiredViewAsType(source, R.id.tv_promos, "field 'tvPromos'", TextView.class);
    target.tvPromosTimes = Utils.findRequiredViewAsType(source, R.id.tv_promos_times, "field 'tvPromosTimes'", TextView.class);
    // rvPromosList must be a RecyclerView in the layout, or construction fails with an exception
    // naming the field.
    target.rvPromosList = Utils.findRequiredViewAsType(source, R.id.rv_promos_list, "field 'rvPromosList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromosUseStatisticsActivity target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTitle = null;
    target.tvPromos = null;
    target.tvPromosTimes = null;
    target.rvPromosList = null;
  }
}
