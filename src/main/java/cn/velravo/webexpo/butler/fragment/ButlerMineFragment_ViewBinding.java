/*
 * Attaches the views of an inflated layout to the view fields of a ButlerMineFragment, and later
 * detaches them. The constructor first lets BaseMineFragment_ViewBinding bind the fields it owns.
 * It then looks up each id under source and stores the cast view in the matching field of the
 * target. unbind works in the opposite order: it clears this class's fields first and calls the
 * base unbind last. Each instance serves one bind and at most one unbind, and a second unbind
 * throws.
 */
package cn.velravo.webexpo.butler.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.BaseMineFragment_ViewBinding;

/**
 * Extends the base binding rather than implementing Unbinder directly. The superclass binds and
 * clears the fields declared in the base fragment, and this class handles only the ones
 * ButlerMineFragment adds.
 */
public class ButlerMineFragment_ViewBinding extends BaseMineFragment_ViewBinding {
  /**
   * Holds the fragment from construction until unbind, and is null afterwards; unbind uses that
   * null to detect a repeated call.
   */
  private ButlerMineFragment target;

  /**
   * Must run on the UI thread, with source being the root view that contains every id listed
   * below. All lookups happen eagerly, so every field is set before the constructor returns.
   */
  @UiThread
  public ButlerMineFragment_ViewBinding(ButlerMineFragment target, View source) {
    // Runs before this class's lookups, so the base fragment's fields are already set when the
    // ones below are assigned.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // absent under source or the view is not of the given class. A layout that drops or retypes
    // any of these views therefore fails here, not later through a null field.
    target.tvSigninNow = Utils.findRequiredViewAsType(source, R.id.tv_signin_now, "field 'tvSigninNow'", Button.class);
    target.llNotSigninContainer = Utils.findRequiredViewAsType(source, R.id.ll_not_signin_container, "field 'llNotSigninContainer'", LinearLayout.class);
    target.myProfile = Utils.findRequiredViewAsType(source, R.id.my_profile, "field 'myProfile'", LinearLayout.class);
    target.myBusinessCircle = Utils.findRequiredViewAsType(source, R.id.my_business_circle, "field 'myBusinessCircle'", TextView.class);
    target.tvBindViewWebexpoAccount = Utils.findRequiredViewAsType(source, R.id.tv_bind_webexpo_account, "field 'tvBindViewWebexpoAccount'", TextView.class);
    target.tvWebexpoAccount = Utils.findRequiredViewAsType(source, R.id.tv_webexpo_account, "field 'tvWebexpoAccount'", TextView.class);
    target.tvProjectSwitch = Utils.findRequiredViewAsType(source, R.id.tv_project_switch, "field 'tvProjectSwitch'", TextView.class);
    target.tvCurrentProject = Utils.findRequiredViewAsType(source, R.id.tv_current_project, "field 'tvCurrentProject'", TextView.class);
    // This id is checked only as a ViewGroup, so any container type in the layout passes, whereas
    // the other fl_ ids below must be FrameLayouts.
    target.flProjectSwitchContainer = Utils.findRequiredViewAsType(source, R.id.fl_project_switch_container, "field 'flProjectSwitchContainer'", ViewGroup.class);
    target.tvOfflineCache = Utils.findRequiredViewAsType(source, R.id.tv_offline_cache, "field 'tvOfflineCache'", TextView.class);
    target.tvCacheCount = Utils.findRequiredViewAsType(source, R.id.tv_cache_count, "field 'tvCacheCount'", TextView.class);
    target.flScanCacheContainer = Utils.findRequiredViewAsType(source, R.id.fl_scan_cache_container, "field 'flScanCacheContainer'", FrameLayout.class);
    target.llBusinessCircleContainer = Utils.findRequiredViewAsType(source, R.id.ll_business_circle_container, "field 'llBusinessCircleContainer'", LinearLayout.class);
    target.llWebexpoAccountContainer = Utils.findRequiredViewAsType(source, R.id.ll_webexpo_account_container, "field 'llWebexpoAccountContainer'", LinearLayout.class);
    target.llProjectSwitchContainer = Utils.findRequiredViewAsType(source, R.id.ll_project_switch_container, "field 'llProjectSwitchContainer'", LinearLayout.class);
    target.llScanCacheContainer = Utils.findRequiredViewAsType(source, R.id.ll_scan_cache_container, "field 'llScanCacheContainer'", LinearLayout.class);
    target.llScheduleSwitchContainer = Utils.findRequiredViewAsType(source, R.id.ll_schedule_switch_container, "field 'llScheduleSwitchContainer'", LinearLayout.class);
    target.tvScheduleSwitch = Utils.findRequiredViewAsType(source, R.id.tv_schedule_switch, "field 'tvScheduleSwitch'", TextView.class);
    target.tvCurrentSchedule = Utils.findRequiredViewAsType(source, R.id.tv_current_schedule, "field 'tvCurrentSchedule'", TextView.class);
    target.flScheduleSwitchContainer = Utils.findRequiredViewAsType(source, R.id.fl_schedule_switch_container, "field 'flScheduleSwitchContainer'", FrameLayout.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.llFeedbackContainer = Utils.findRequiredViewAsType(source, R.id.ll_feedback_container, "field 'llFeedbackContainer'", LinearLayout.class);
    target.tvSubscheduleSwitch = Utils.findRequiredViewAsType(source, R.id.tv_subschedule_switch, "field 'tvSubscheduleSwitch'", TextView.class);
    target.tvCurrentSubschedule = Utils.findRequiredViewAsType(source, R.id.tv_current_subschedule, "field 'tvCurrentSubschedule'", TextView.class);
    target.flSubscheduleSwitchContainer = Utils.findRequiredViewAsType(source, R.id.fl_subschedule_switch_container, "field 'flSubscheduleSwitchContainer'", FrameLayout.class);
    target.llSubscheduleSwitchContainer = Utils.findRequiredViewAsType(source, R.id.ll_subschedule_switch_container, "field 'llSubscheduleSwitchContainer'", LinearLayout.class);
    target.tvCheckpointSwitch = Utils.findRequiredViewAsType(source, R.id.tv_checkpoint_switch, "field 'tvCheckpointSwitch'", TextView.class);
    target.tvCurrentCheckpoint = Utils.findRequiredViewAsType(source, R.id.tv_current_checkpoint, "field 'tvCurrentCheckpoint'", TextView.class);
    target.flCheckpointContainer = Utils.findRequiredViewAsType(source, R.id.fl_checkpoint_container, "field 'flCheckpointContainer'", FrameLayout.class);
    target.llCheckpointContainer = Utils.findRequiredViewAsType(source, R.id.ll_checkpoint_container, "field 'llCheckpointContainer'", LinearLayout.class);
    target.tvVersionSwitch = Utils.findRequiredViewAsType(source, R.id.tv_version_switch, "field 'tvVersionSwitch'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.flVersionContainer = Utils.findRequiredViewAsType(source, R.id.fl_version_container, "field 'flVersionContainer'", FrameLayout.class);
    target.llVersionContainer = Utils.findRequiredViewAsType(source, R.id.ll_version_container, "field 'llVersionContainer'", LinearLayout.class);
    target.tvRobot = Utils.findRequiredViewAsType(source, R.id.tv_robot, "field 'tvRobot'", TextView.class);
    target.llRobotContainer = Utils.findRequiredViewAsType(source, R.id.ll_robot_container, "field 'llRobotContainer'", LinearLayout.class);
    target.llBasicContainer = Utils.findRequiredViewAsType(source, R.id.ll_basic_container, "field 'llBasicContainer'", LinearLayout.class);
    target.tvLog = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'tvLog'", TextView.class);
    target.llLog = Utils.findRequiredViewAsType(source, R.id.ll_log, "field 'llLog'", LinearLayout.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.llPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
  }

  /**
   * Releases the view references so the fragment no longer points at views once it is unbound.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are.
    ButlerMineFragment target = this.target;
    // A second call finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set back to null here, so a view added to the
    // constructor needs a matching line in this list.
    target.tvSigninNow = null;
    target.llNotSigninContainer = null;
    target.myProfile = null;
    target.myBusinessCircle = null;
    target.tvBindViewWebexpoAccount = null;
    target.tvWebexpoAccount = null;
    target.tvProjectSwitch = null;
    target.tvCurrentProject = null;
    target.flProjectSwitchContainer = null;
    target.tvOfflineCache = null;
    target.tvCacheCount = null;
    target.flScanCacheContainer = null;
    target.llBusinessCircleContainer = null;
    target.llWebexpoAccountContainer = null;
    target.llProjectSwitchContainer = null;
    target.llScanCacheContainer = null;
    target.llScheduleSwitchContainer = null;
    target.tvScheduleSwitch = null;
    target.tvCurrentSchedule = null;
    target.flScheduleSwitchContainer = null;
    target.tvFeedback = null;
    target.llFeedbackContainer = null;
    target.tvSubscheduleSwitch = null;
    target.tvCurrentSubschedule = null;
    target.flSubscheduleSwitchContainer = null;
    target.llSubscheduleSwitchContainer = null;
    target.tvCheckpointSwitch = null;
    target.tvCurrentCheckpoint = null;
    target.flCheckpointContainer = null;
    target.llCheckpointContainer = null;
    target.tvVersionSwitch = null;
    target.tvVersion = null;
    target.flVersionContainer = null;
    target.llVersionContainer = null;
    target.tvRobot = null;
    target.llRobotContainer = null;
    target.llBasicContainer = null;
    target.tvLog = null;
    target.llLog = null;
    target.tvAgreement = null;
    target.llAgreement = null;
    target.tvPrivacy = null;
    target.llPrivacy = null;

    // Called last, after this class's fields are cleared, mirroring the constructor, where the
    // base binding ran first.
    super.unbind();
  }
}
