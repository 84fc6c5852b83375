/*
 * Connects each view field of EventDetailFragment to the widget with the matching resource id
 * inside a root view, and later lets go of them again. The constructor looks up every view in
 * source by id, checks its class, and stores it on the fragment. unbind sets the same fields back
 * to null. The binding keeps its own reference to the fragment, and that reference is what lets a
 * second unbind be detected. Create one binding per inflated view on the UI thread, and call
 * unbind once when that view goes away.
 */
package cn.velravo.webexpo.fragment;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.CustomListView;

public class EventDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. After unbind it is null, and unbind treats that null
   * as the marker that the bindings are already cleared.
   */
  private EventDetailFragment target;

  /**
   * Each lookup goes through Utils.findRequiredViewAsType, which throws if the id is missing from
   * source or the view is not of the requested class. The quoted string names the field in that
   * error. So a layout that lacks any of these ids fails here at bind time, not later with a null
   * field.
   */
  @UiThread
  public EventDetailFragment_ViewBinding(EventDetailFragment target, View source) {
    this.target = target;

    target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.webviewSummary = Utils.findRequiredViewAsType(source, R.id.wv_summary, "field 'webviewSummary'", WebView.class);
    target.conferenceCost = Utils.findRequiredViewAsType(source, R.id.conference_cost, "field 'conferenceCost'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.tvSignup = Utils.findRequiredViewAsType(source, R.id.tv_signup, "field 'tvSignup'", TextView.class);
    target.rvFileList = Utils.findRequiredViewAsType(source, R.id.rv_file_list, "field 'rvFileList'", RecyclerView.class);
    target.rvAttendee = Utils.findRequiredViewAsType(source, R.id.rv_attendee, "field 'rvAttendee'", RecyclerView.class);
    target.llAttendee = Utils.findRequiredViewAsType(source, R.id.ll_attendee, "field 'llAttendee'", LinearLayout.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rvSchedule'", RecyclerView.class);
    target.tvMeetingSchedule = Utils.findRequiredViewAsType(source, R.id.tv_meeting_schedule, "field 'tvMeetingSchedule'", TextView.class);
    target.tvMeetingCompany = Utils.findRequiredViewAsType(source, R.id.tv_meeting_company, "field 'tvMeetingCompany'", TextView.class);
    target.tvImportantGuest = Utils.findRequiredViewAsType(source, R.id.tv_important_guest, "field 'tvImportantGuest'", TextView.class);
    target.tvMeetingSignin = Utils.findRequiredViewAsType(source, R.id.tv_meeting_signin, "field 'tvMeetingSignin'", TextView.class);
    target.llMeetingContainer = Utils.findRequiredViewAsType(source, R.id.ll_meeting_container, "field 'llMeetingContainer'", LinearLayout.class);
    target.llDetailIntroductContainer = Utils.findRequiredViewAsType(source, R.id.ll_detail_introduct_container, "field 'llDetailIntroductContainer'", LinearLayout.class);
    target.llMoreIntroductContainer = Utils.findRequiredViewAsType(source, R.id.ll_more_introduct_container, "field 'llMoreIntroductContainer'", LinearLayout.class);
    target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'llBottomContainer'", LinearLayout.class);
    target.tvSpeaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'tvSpeaker'", TextView.class);
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    target.ivExhibitApply = Utils.findRequiredViewAsType(source, R.id.iv_exhibit_apply, "field 'ivExhibitApply'", ImageView.class);
    target.ivSpeakApply = Utils.findRequiredViewAsType(source, R.id.iv_speak_apply, "field 'ivSpeakApply'", ImageView.class);
    target.tvEventEdit = Utils.findRequiredViewAsType(source, R.id.tv_event_edit, "field 'tvEventEdit'", TextView.class);
    target.tvEventSetting = Utils.findRequiredViewAsType(source, R.id.tv_event_setting, "field 'tvEventSetting'", TextView.class);
    target.tvEventReserve = Utils.findRequiredViewAsType(source, R.id.tv_event_reserve, "field 'tvEventReserve'", TextView.class);
    target.tvEventDetail = Utils.findRequiredViewAsType(source, R.id.tv_event_detail, "field 'tvEventDetail'", TextView.class);
    // rvCompany is looked up as RecyclerViewForScrollView rather than plain RecyclerView, so the
    // widget at rv_company in the layout must be that subclass or binding throws.
    target.rvCompany = Utils.findRequiredViewAsType(source, R.id.rv_company, "field 'rvCompany'", RecyclerViewForScrollView.class);
    target.llCompanyContainer = Utils.findRequiredViewAsType(source, R.id.ll_company_container, "field 'llCompanyContainer'", LinearLayout.class);
    target.flTicketFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_ticket_fragment_container, "field 'flTicketFragmentContainer'", FrameLayout.class);
    target.llAttendeeContainer = Utils.findRequiredViewAsType(source, R.id.ll_attendee_container, "field 'llAttendeeContainer'", LinearLayout.class);
    target.tvAllCompany = Utils.findRequiredViewAsType(source, R.id.tv_all_company, "field 'tvAllCompany'", TextView.class);
    target.tvNoCompany = Utils.findRequiredViewAsType(source, R.id.tv_no_company, "field 'tvNoCompany'", TextView.class);
    target.llApplyContainer = Utils.findRequiredViewAsType(source, R.id.ll_apply_container, "field 'llApplyContainer'", LinearLayout.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvIntroductTitle = Utils.findRequiredViewAsType(source, R.id.tv_introduct_title, "field 'tvIntroductTitle'", TextView.class);
    target.llAddTicketContainer = Utils.findRequiredViewAsType(source, R.id.ll_add_ticket_container, "field 'llAddTicketContainer'", LinearLayout.class);
    // The field lvTicket maps to the id lv_ticket_event; the error string still names the field,
    // not the id.
    target.lvTicket = Utils.findRequiredViewAsType(source, R.id.lv_ticket_event, "field 'lvTicket'", CustomListView.class);
    target.tvAddTicket = Utils.findRequiredViewAsType(source, R.id.tv_add_ticket, "field 'tvAddTicket'", TextView.class);
    target.rvOrg = Utils.findRequiredViewAsType(source, R.id.rv_org, "field 'rvOrg'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor assigns, in the same order. Adding or removing a
    // binding means changing both lists, or the fragment keeps a reference to a detached view.
    target.flipper = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvLocation = null;
    target.webviewSummary = null;
    target.conferenceCost = null;
    target.share = null;
    target.tvSignup = null;
    target.rvFileList = null;
    target.rvAttendee = null;
    target.llAttendee = null;
    target.ivFavorite = null;
    target.rvSchedule = null;
    target.tvMeetingSchedule = null;
    target.tvMeetingCompany = null;
    target.tvImportantGuest = null;
    target.tvMeetingSignin = null;
    target.llMeetingContainer = null;
    target.llDetailIntroductContainer = null;
    target.llMoreIntroductContainer = null;
    target.llBottomContainer = null;
    target.tvSpeaker = null;
    target.tvSchedule = null;
    target.ivExhibitApply = null;
    target.ivSpeakApply = null;
    target.tvEventEdit = null;
    target.tvEventSetting = null;
    target.tvEventReserve = null;
    target.tvEventDetail = null;
    target.rvCompany = null;
    target.llCompanyContainer = null;
    target.flTicketFragmentContainer = null;
    target.llAttendeeContainer = null;
    target.tvAllCompany = null;
    target.tvNoCompany = null;
    target.llApplyContainer = null;
    target.tvSummary = null;
    target.tvMore = null;
    target.tvIntroductTitle = null;
    target.llAddTicketContainer = null;
    target.lvTicket = null;
    target.tvAddTicket = null;
    target.rvOrg = null;
  }
}
