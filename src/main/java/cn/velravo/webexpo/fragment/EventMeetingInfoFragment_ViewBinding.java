/*
 * Connects the fragment's view fields to its layout: the constructor finds each view by id and
 * assigns it, and unbind clears every field again. It extends the base fragment's binding, so the
 * base class binds its own fields first and clears them last. A binding works once: unbind drops
 * the target reference, and a second unbind throws.
 */
package cn.velravo.webexpo.fragment;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.fragment.base.BasePdaScanFragment_ViewBinding;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

public class EventMeetingInfoFragment_ViewBinding extends BasePdaScanFragment_ViewBinding {
  /**
   * Held only so unbind can reach the fragment; null marks the binding as already cleared.
   */
  private EventMeetingInfoFragment target;

  @UiThread
  public EventMeetingInfoFragment_ViewBinding(EventMeetingInfoFragment target, View source) {
    // The base class's fields are bound before this class's own.
    super(target, source);

    this.target = target;

    // Each lookup requires a view with this id in source and of the given class, and otherwise
    // fails with the quoted field name in the message. The fragment's @BindView ids and types must
    // match these lookups.
    target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
    target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
    target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rvEvent'", RecyclerView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.tvAbbrname = Utils.findRequiredViewAsType(source, R.id.tv_abbrname, "field 'tvAbbrname'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLiveRoomManage = Utils.findRequiredViewAsType(source, R.id.tv_live_room_manage, "field 'tvLiveRoomManage'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvTicketCount = Utils.findRequiredViewAsType(source, R.id.tv_ticket_count, "field 'tvTicketCount'", TextView.class);
    target.tvSignUpCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_count, "field 'tvSignUpCount'", TextView.class);
    target.tvBadgeCount = Utils.findRequiredViewAsType(source, R.id.tv_badge_count, "field 'tvBadgeCount'", TextView.class);
    target.tvSignInCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_count, "field 'tvSignInCount'", TextView.class);
    target.tvEventManage = Utils.findRequiredViewAsType(source, R.id.tv_event_manage, "field 'tvEventManage'", TextView.class);
    target.tvSetAsCurrentProject = Utils.findRequiredViewAsType(source, R.id.tv_set_as_current_project, "field 'tvSetAsCurrentProject'", TextView.class);
    target.tvPrivateManage = Utils.findRequiredViewAsType(source, R.id.tv_private_manage, "field 'tvPrivateManage'", TextView.class);
    target.tvAccessControl = Utils.findRequiredViewAsType(source, R.id.tv_access_control, "field 'tvAccessControl'", TextView.class);
    target.tvSetEventPoster = Utils.findRequiredViewAsType(source, R.id.tv_set_event_poster, "field 'tvSetEventPoster'", TextView.class);
    target.tvLog = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'tvLog'", TextView.class);
    target.tvDiscountCode = Utils.findRequiredViewAsType(source, R.id.tv_discount_code, "field 'tvDiscountCode'", TextView.class);
    target.tvPosterStatistics = Utils.findRequiredViewAsType(source, R.id.tv_poster_statistics, "field 'tvPosterStatistics'", TextView.class);
    target.tvCheckMore = Utils.findRequiredViewAsType(source, R.id.tv_check_more, "field 'tvCheckMore'", TextView.class);
    target.rvMeeting = Utils.findRequiredViewAsType(source, R.id.rv_meeting, "field 'rvMeeting'", RecyclerViewForScrollView.class);
  }

  @Override
  public void unbind() {
    EventMeetingInfoFragment target = this.target;
    // A second call finds target null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so the check above rejects any later call.
    this.target = null;

    // After this point every bound view field on the fragment reads null until a new binding is
    // made.
    target.mPullToLoadView = null;
    target.failNotice = null;
    target.loadFailedContainer = null;
    target.ivBackTop = null;
    target.rvEvent = null;
    target.ivPicture = null;
    target.tvAbbrname = null;
    target.tvDate = null;
    target.tvLiveRoomManage = null;
    target.tvLocation = null;
    target.tvTicketCount = null;
    target.tvSignUpCount = null;
    target.tvBadgeCount = null;
    target.tvSignInCount = null;
    target.tvEventManage = null;
    target.tvSetAsCurrentProject = null;
    target.tvPrivateManage = null;
    target.tvAccessControl = null;
    target.tvSetEventPoster = null;
    target.tvLog = null;
    target.tvDiscountCode = null;
    target.tvPosterStatistics = null;
    target.tvCheckMore = null;
    target.rvMeeting = null;

    // super runs last, so the base class's fields are cleared after this class's own.
    super.unbind();
  }
}
