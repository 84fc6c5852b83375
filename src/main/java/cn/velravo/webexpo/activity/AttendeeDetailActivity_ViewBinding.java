/*
 * Butter Knife view binding for AttendeeDetailActivity. The constructor looks up each annotated
 * view by id under a root view and stores it in the matching activity field. unbind clears those
 * fields again. The fields are package-private, which lets this class write them directly.
 */
package cn.velravo.webexpo.activity;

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

public class AttendeeDetailActivity_ViewBinding implements Unbinder {
  private AttendeeDetailActivity target;

  /**
   * Binds against the activity's window decor view, so the content view must already be in place.
   */
  @UiThread
  public AttendeeDetailActivity_ViewBinding(AttendeeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendeeDetailActivity_ViewBinding(AttendeeDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has another type. The
    // quoted field name is only used in that error message.
    target.ivAttendeeAvatar = Utils.findRequiredViewAsType(source, R.id.iv_attendee_avatar, "field 'ivAttendeeAvatar'", ImageView.class);
    target.tvAttendeeName = Utils.findRequiredViewAsType(source, R.id.tv_attendee_name, "field 'tvAttendeeName'", TextView.class);
    target.tvAttendeeCompany = Utils.findRequiredViewAsType(source, R.id.tv_attendee_company, "field 'tvAttendeeCompany'", TextView.class);
    target.tvAboutAttendee = Utils.findRequiredViewAsType(source, R.id.tv_about_attendee, "field 'tvAboutAttendee'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
    target.llMobileContainer = Utils.findRequiredViewAsType(source, R.id.ll_mobile_container, "field 'llMobileContainer'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.ivEmail = Utils.findRequiredViewAsType(source, R.id.iv_email, "field 'ivEmail'", ImageView.class);
    target.tvAttendeeCount = Utils.findRequiredViewAsType(source, R.id.tv_attendee_count, "field 'tvAttendeeCount'", TextView.class);
    target.rvAttendee = Utils.findRequiredViewAsType(source, R.id.rv_attendee, "field 'rvAttendee'", RecyclerViewForScrollView.class);
    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rvEvent'", RecyclerViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendeeDetailActivity target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.ivAttendeeAvatar = null;
    target.tvAttendeeName = null;
    target.tvAttendeeCompany = null;
    target.tvAboutAttendee = null;
    target.tvMobile = null;
    target.ivMessage = null;
    target.ivCall = null;
    target.llMobileContainer = null;
    target.tvEmail = null;
    target.ivEmail = null;
    target.tvAttendeeCount = null;
    target.rvAttendee = null;
    target.rvEvent = null;
  }
}
