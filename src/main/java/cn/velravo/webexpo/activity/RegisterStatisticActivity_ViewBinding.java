/*
 * Connects RegisterStatisticActivity's annotated view fields to the views in its layout and
 * disconnects them again. The constructor looks up each id in the given root view and assigns it
 * to the matching field; unbind then nulls every field so the activity no longer holds its views.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.ExtendEditText;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class RegisterStatisticActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses null to detect a second call.
   */
  private RegisterStatisticActivity target;

  @UiThread
  public RegisterStatisticActivity_ViewBinding(RegisterStatisticActivity target) {
    // With no root view given, the lookups search the activity window's decor view, which holds
    // the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterStatisticActivity_ViewBinding(RegisterStatisticActivity target, View source) {
    this.target = target;

    // Each lookup is a required binding: Butter Knife throws if the id is missing or the view is
    // not of the stated type, and the quoted field name goes into that error message.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvSignUpCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_count, "field 'tvSignUpCount'", TextView.class);
    target.tvTicketCount = Utils.findRequiredViewAsType(source, R.id.tv_ticket_count, "field 'tvTicketCount'", TextView.class);
    target.tvExhibitorCount = Utils.findRequiredViewAsType(source, R.id.tv_exhibitor_count, "field 'tvExhibitorCount'", TextView.class);
    target.rvTicket = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'rvTicket'", RecyclerViewForScrollView.class);
    target.tvDailyStatistic = Utils.findRequiredViewAsType(source, R.id.tv_daily_statistic, "field 'tvDailyStatistic'", TextView.class);
    target.tvSourceStatistic = Utils.findRequiredViewAsType(source, R.id.tv_source_statistic, "field 'tvSourceStatistic'", TextView.class);
    target.tvCountryStatistic = Utils.findRequiredViewAsType(source, R.id.tv_country_statistic, "field 'tvCountryStatistic'", TextView.class);
    target.tvProvinceStatistic = Utils.findRequiredViewAsType(source, R.id.tv_province_statistic, "field 'tvProvinceStatistic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterStatisticActivity target = this.target;
    // A second unbind throws instead of silently succeeding, because target was cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding itself keeps no reference to the
    // activity either.
    this.target = null;

    target.tvBack = null;
    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.tvTotalCount = null;
    target.tvSignUpCount = null;
    target.tvTicketCount = null;
    target.tvExhibitorCount = null;
    target.rvTicket = null;
    target.tvDailyStatistic = null;
    target.tvSourceStatistic = null;
    target.tvCountryStatistic = null;
    target.tvProvinceStatistic = null;
  }
}
