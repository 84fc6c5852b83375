/*
 * Builds the butler's account tab. It shows whether someone is signed in, the account name, and
 * the project, schedule, sub-schedule and check point currently chosen, and it routes taps on
 * those rows to other screens. showSettings reads state held statically by MainTabActivity and the
 * signed-in user's preferences. It runs when the views are set up and on every resume, so choices
 * made elsewhere appear on return. The check point picker is started for a result and its answer
 * is shown directly; taps this class does not handle go to BaseMineFragment.
 */
package cn.velravo.webexpo.butler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.Preferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.FeedbackActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.butler.activity.BusinessCircleActivity;
import cn.velravo.webexpo.butler.activity.SelectCheckPointActivity;
import cn.velravo.webexpo.butler.model.CheckPoint;
import cn.velravo.webexpo.butler.model.ProjectLocal;
import cn.velravo.webexpo.fragment.BaseMineFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.robot.RobotServiceActivity;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

/**
 * The butler's "mine" tab: the account, the current project, schedule, sub-schedule and check
 * point, the business circle, feedback, the robot, the version, and the agreement and privacy
 * pages.
 */
public class ButlerMineFragment extends BaseMineFragment {

    /**
     * Marks the check point picker's request so onActivityResult can take its answer and leave
     * other request codes to the base class.
     */
    private static final int REQUEST_CODE_CHECK_POINT = 702;

    /**
     * All views below are injected by ButterKnife.bind in onCreateView; unbinding sets them back
     * to null, which showSettings guards against.
     */
    @BindView(R.id.tv_signin_now) Button tvSigninNow;
    @BindView(R.id.ll_not_signin_container) LinearLayout llNotSigninContainer;
    @BindView(R.id.my_profile) LinearLayout myProfile;
    @BindView(R.id.my_business_circle) TextView myBusinessCircle;
    @BindView(R.id.tv_bind_webexpo_account) TextView tvBindViewWebexpoAccount;
    @BindView(R.id.tv_webexpo_account) TextView tvWebexpoAccount;
    @BindView(R.id.tv_project_switch) TextView tvProjectSwitch;
    @BindView(R.id.tv_current_project) TextView tvCurrentProject;
    @BindView(R.id.fl_project_switch_container) ViewGroup flProjectSwitchContainer;
    @BindView(R.id.tv_offline_cache) TextView tvOfflineCache;
    @BindView(R.id.tv_cache_count) TextView tvCacheCount;
    @BindView(R.id.fl_scan_cache_container) FrameLayout flScanCacheContainer;
    @BindView(R.id.ll_business_circle_container) LinearLayout llBusinessCircleContainer;
    @BindView(R.id.ll_webexpo_account_container) LinearLayout llWebexpoAccountContainer;
    @BindView(R.id.ll_project_switch_container) LinearLayout llProjectSwitchContainer;
    @BindView(R.id.ll_scan_cache_container) LinearLayout llScanCacheContainer;
    @BindView(R.id.ll_schedule_switch_container) LinearLayout llScheduleSwitchContainer;
    @BindView(R.id.tv_schedule_switch) TextView tvScheduleSwitch;
    @BindView(R.id.tv_current_schedule) TextView tvCurrentSchedule;
    @BindView(R.id.fl_schedule_switch_container) FrameLayout flScheduleSwitchContainer;
    @BindView(R.id.tv_feedback) TextView tvFeedback;
    @BindView(R.id.ll_feedback_container) LinearLayout llFeedbackContainer;
    @BindView(R.id.tv_subschedule_switch) TextView tvSubscheduleSwitch;
    @BindView(R.id.tv_current_subschedule) TextView tvCurrentSubschedule;
    @BindView(R.id.fl_subschedule_switch_container) FrameLayout flSubscheduleSwitchContainer;
    @BindView(R.id.ll_subschedule_switch_container) LinearLayout llSubscheduleSwitchContainer;
    @BindView(R.id.tv_checkpoint_switch) TextView tvCheckpointSwitch;
    @BindView(R.id.tv_current_checkpoint) TextView tvCurrentCheckpoint;
    @BindView(R.id.fl_checkpoint_container) FrameLayout flCheckpointContainer;
    @BindView(R.id.ll_checkpoint_container) LinearLayout llCheckpointContainer;
    @BindView(R.id.tv_version_switch) TextView tvVersionSwitch;
    @BindView(R.id.tv_version) TextView tvVersion;
    @BindView(R.id.fl_version_container) FrameLayout flVersionContainer;
    @BindView(R.id.ll_version_container) LinearLayout llVersionContainer;
    @BindView(R.id.tv_robot) TextView tvRobot;
    @BindView(R.id.ll_robot_container) LinearLayout llRobotContainer;
    @BindView(R.id.ll_basic_container) LinearLayout llBasicContainer;
    @BindView(R.id.tv_log) TextView tvLog;
    @BindView(R.id.ll_log) LinearLayout llLog;
    @BindView(R.id.tv_agreement) TextView tvAgreement;
    @BindView(R.id.ll_agreement) LinearLayout llAgreement;
    @BindView(R.id.tv_privacy) TextView tvPrivacy;
    @BindView(R.id.ll_privacy) LinearLayout llPrivacy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once; when the fragment's view is created again, the
        // kept mView is reused and not bound a second time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_butler_mine, container, false);
            unbinder = ButterKnife.bind(this, mView);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvVersion.setText(getVersionName());
        // The offline scan cache row is shown only in PDA mode, while the log row is always hidden
        // here.
        llScanCacheContainer.setVisibility(Utils.isPdaMode() ? View.VISIBLE : View.GONE);
        llLog.setVisibility(View.GONE);
        showSettings();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Only these rows get this fragment as their click listener here; clicks on any other row
        // depend on what the base class registers.
        View[] rows = {tvSigninNow, llProjectSwitchContainer, llScheduleSwitchContainer, llCheckpointContainer,
                llRobotContainer, llAgreement, llPrivacy, llFeedbackContainer, llBusinessCircleContainer};
        for (View row : rows) {
            row.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the settings each time the tab returns, so a project, schedule or check point
        // picked on another screen shows up.
        showSettings();
    }

    /**
     * The account, and the project, schedule, sub-schedule and check point chosen on this device.
     */
    private void showSettings() {
        // Returns early when the views are not bound, as before onCreateView has bound them or
        // after unbinding has cleared them.
        if (tvWebexpoAccount == null) {
            return;
        }
        // Signed in means MainTabActivity holds a profile; the not-signed-in prompt and the
        // profile block are always shown as exact opposites.
        boolean signedIn = MainTabActivity.sProfile != null;
        llNotSigninContainer.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        myProfile.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        tvWebexpoAccount.setText(Utils.getUserName());
        ProjectLocal project = MainTabActivity.getCurrentProject();
        tvCurrentProject.setText(project == null ? "" : project.social);
        // Reads sEvent without a null check, so a current event must be set before this tab is
        // shown.
        tvCurrentSchedule.setText(MainTabActivity.sEvent.fullname);
        // Preferences are kept per user name, so each account sees its own sub-schedule and check
        // point.
        Preferences preferences = Preferences.getInstance(Utils.getUserName());
        // When nothing is stored, Gson yields null, which leaves the label empty and hides the
        // sub-schedule row; a stored value such as {"fullname":"Day 1"} shows Day 1 and makes the
        // row visible.
        EventItem subSchedule = new Gson().fromJson(preferences.getString("sub_schedule"), EventItem.class);
        tvCurrentSubschedule.setText(subSchedule == null ? "" : subSchedule.fullname);
        llSubscheduleSwitchContainer.setVisibility(subSchedule == null ? View.GONE : View.VISIBLE);
        CheckPoint checkPoint = new Gson().fromJson(preferences.getString(SelectCheckPointActivity.KEY_CHECK_POINT), CheckPoint.class);
        tvCurrentCheckpoint.setText(checkPoint == null ? "" : checkPoint.name);
    }

    @Override
    public void onClick(View v) {
        // Taps are matched by view identity. The project and schedule rows both open
        // MainTabActivity's project tab by casting the host, and anything not matched goes to
        // BaseMineFragment.onClick.
        if (v == tvSigninNow) {
            startActivity(SignInActivity.class);
        } else if (v == llProjectSwitchContainer || v == llScheduleSwitchContainer) {
            ((MainTabActivity) mActivity).showTab(MainTabActivity.TAB_PROJECT);
        } else if (v == llCheckpointContainer) {
            Bundle bundle = new Bundle();
            // The check point belongs to the current event, whose id the picker receives under
            // "eventid"; the picker is started for a result with request code 702.
            bundle.putLong("eventid", MainTabActivity.sEvent.id);
            startActivityForResult(SelectCheckPointActivity.class, bundle, REQUEST_CODE_CHECK_POINT);
        } else if (v == llRobotContainer) {
            startActivity(RobotServiceActivity.class);
        } else if (v == llFeedbackContainer) {
            startActivity(FeedbackActivity.class);
        } else if (v == llBusinessCircleContainer) {
            startActivity(BusinessCircleActivity.class);
        } else if (v == llAgreement) {
            openAgreement();
        } else if (v == llPrivacy) {
            openPrivacy();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker result is consumed here and never reaches the base class; a cancelled pick or
        // missing data leaves the shown check point unchanged.
        if (requestCode == REQUEST_CODE_CHECK_POINT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Shows the picker's "result" string directly rather than reloading the stored
                // check point.
                tvCurrentCheckpoint.setText(data.getStringExtra("result"));
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
