/*
 * Ties BigShotDetailActivity's thirteen view fields to views found by id under a root view, and
 * nulls them again in unbind. Besides text and image views it binds a CircleImageView avatar, two
 * LinearLayout containers and two RecyclerViewForScrollView lists. Each lookup carries its field
 * name, so a missing or wrongly typed view fails with that name. The one-argument form searches
 * from the window's decor view, so the activity's layout must be added before binding.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.CircleImageView;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BigShotDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards.
   */
  private BigShotDetailActivity target;

  @UiThread
  public BigShotDetailActivity_ViewBinding(BigShotDetailActivity target) {
    // Roots the search at the decor view, so any view in the window can match an id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigShotDetailActivity_ViewBinding(BigShotDetailActivity target, View source) {
    this.target = target;

    // Lookups cast to each field's declared type, so the layout must use exactly these view
    // classes or a subclass.
    target.tvPreOrderBigshot = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_bigshot, "field 'tvPreOrderBigshot'", TextView.class);
    target.tvAboutAttendee = Utils.findRequiredViewAsType(source, R.id.tv_about_attendee, "field 'tvAboutAttendee'", TextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.openMore = Utils.findRequiredViewAsType(source, R.id.open_more, "field 'openMore'", ImageView.class);
    // Searched from the decor view, this id is first found on activity_base's content container,
    // which is why that container is a LinearLayout.
    target.activityRootContainer = Utils.findRequiredViewAsType(source, R.id.activity_root_container, "field 'activityRootContainer'", LinearLayout.class);
    // The avatar at iv_avatar must be a CircleImageView; a plain ImageView with this id would fail
    // the typed lookup.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBookCount = Utils.findRequiredViewAsType(source, R.id.tv_book_count, "field 'tvBookCount'", TextView.class);
    target.tvCompanyAndTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_and_title, "field 'tvCompanyAndTitle'", TextView.class);
    // Both lists use RecyclerViewForScrollView, so a plain RecyclerView at rv_book or rv_event
    // would fail the cast.
    target.rvBook = Utils.findRequiredViewAsType(source, R.id.rv_book, "field 'rvBook'", RecyclerViewForScrollView.class);
    target.llEventContainer = Utils.findRequiredViewAsType(source, R.id.ll_event_container, "field 'llEventContainer'", LinearLayout.class);
    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rvEvent'", RecyclerViewForScrollView.class);
    target.tvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tvTopicTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigShotDetailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen fields are nulled, so the activity keeps no references to its views after
    // unbinding.
    target.tvPreOrderBigshot = null;
    target.tvAboutAttendee = null;
    target.tvTopic = null;
    target.openMore = null;
    target.activityRootContainer = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvBookCount = null;
    target.tvCompanyAndTitle = null;
    target.rvBook = null;
    target.llEventContainer = null;
    target.rvEvent = null;
    target.tvTopicTitle = null;
  }
}
