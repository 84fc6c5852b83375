/*
 * ButterKnife-style binder for QiandaoActivity. It looks up the activity's six annotated views by
 * id and assigns them to its fields, then clears them again in unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class QiandaoActivity_ViewBinding implements Unbinder {
  private QiandaoActivity target;

  @UiThread
  public QiandaoActivity_ViewBinding(QiandaoActivity target) {
    // With no explicit source, the window's decor view is the root that is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QiandaoActivity_ViewBinding(QiandaoActivity target, View source) {
    this.target = target;
    // Each lookup is required: if a view is missing or has another type,
    // Utils.findRequiredViewAsType throws, and the message names the field.
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvCheckInCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_count, "field 'tvCheckInCount'", TextView.class);
    target.tvUncheckinCount = Utils.findRequiredViewAsType(source, R.id.tv_unsign_in_count, "field 'tvUncheckinCount'", TextView.class);
    target.rvSign = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'rvSign'", RecyclerViewForScrollView.class);
    target.tvSignCountryStatistic = Utils.findRequiredViewAsType(source, R.id.tv_sign_country_statistic, "field 'tvSignCountryStatistic'", TextView.class);
    target.tvSignProvinceStatistic = Utils.findRequiredViewAsType(source, R.id.tv_sign_province_statistic, "field 'tvSignProvinceStatistic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QiandaoActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalCount = null;
    target.tvCheckInCount = null;
    target.tvUncheckinCount = null;
    target.rvSign = null;
    target.tvSignCountryStatistic = null;
    target.tvSignProvinceStatistic = null;
  }
}
