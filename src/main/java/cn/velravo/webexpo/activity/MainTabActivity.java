/*
 * Hosts six tab fragments that take turns in one container, and publishes the state that other
 * screens read statically. onCreate loads the saved current event and fills two parallel lists of
 * titles and fragments. initViews turns the titles into TabLayout tabs in the same order, so a
 * tab's position indexes its fragment. initEvents wires tab selection, shows the first tab and
 * requests the user's profile. When the profile arrives and no current event is set, the manager's
 * last event is fetched from the server, saved per user and shown in the header.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.pattern.util.Preferences;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.fragment.ButlerMineFragment;
import cn.velravo.webexpo.butler.fragment.PersonFragment;
import cn.velravo.webexpo.butler.fragment.TaskFragment;
import cn.velravo.webexpo.butler.model.EventManage;
import cn.velravo.webexpo.butler.model.Organization;
import cn.velravo.webexpo.butler.model.ProjectLocal;
import cn.velravo.webexpo.butler.service.ManageService;
import cn.velravo.webexpo.fragment.BusinessFragment;
import cn.velravo.webexpo.fragment.ContactsFragment;
import cn.velravo.webexpo.fragment.EventFragment;
import cn.velravo.webexpo.model.AppExtData;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import network.user.callback.IProfileCallback;
import network.user.controller.ProfileController;
import network.user.model.Profile;
import network.user.util.NetworkConfig;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: the current project and the signed-in user, over the tabs of the butler.
 * It holds what the other screens read: the current project (sEvent), the user's profile
 * (sProfile), the projects and organizations resolved at sign-in, and this instance.
 */
public class MainTabActivity extends WebExpoActivity implements IProfileCallback {

    /**
     * These values are positions in the order onCreate calls addTab; reordering those calls means
     * renumbering these.
     */
    public static final int TAB_PROJECT = 0;
    public static final int TAB_CUSTOMER = 1;
    public static final int TAB_TASK = 2;
    public static final int TAB_BUSINESS = 3;
    public static final int TAB_CONTACTS = 4;
    public static final int TAB_MINE = 5;

    /**
     * Set in onCreate. onDestroy clears it only while it still points to that instance, so an
     * older instance being destroyed does not wipe a newer one.
     */
    public static MainTabActivity sInstance;
    /**
     * Every assignment in this class gives a non-null object, and showCurrentProject and
     * onGetProfile read its fields without a null check.
     */
    public static EventItem sEvent = new EventItem();
    public static Profile sProfile;
    public static List<ProjectLocal> sLocalProjects;
    public static Map<String, Organization> sOrganizationHashMap = new ConcurrentHashMap<>();

    public AppExtData mAppInfo;
    public BDLocation mLocation;
    public int mCurrentTabIndex;
    public boolean mIsSuperManager;

    /**
     * Kept index-aligned with mTabFragments by addTab; showTab looks a fragment up by tab
     * position.
     */
    private final List<String> mTabTitles = new ArrayList<>();
    private final List<Fragment> mTabFragments = new ArrayList<>();

    private PersonFragment mPersonFragment;
    private ContactsFragment mContactsFragment;
    private TabLayout mTabLayout;
    private TextView tvCurrentProject;
    private TextView tvUser;

    /**
     * The project (organization) that the current event belongs to, or null.
     */
    public static ProjectLocal getCurrentProject() {
        return getProject(sEvent);
    }

    /**
     * The project (organization) that the event belongs to, or null.
     */
    public static ProjectLocal getProject(EventItem event) {
        // Before the projects are resolved the answer is null. A project matches when its
        // social_id equals the event's orgid as a string: orgid 42 matches "42". The first match
        // wins.
        if (sLocalProjects == null || event == null) {
            return null;
        }
        for (ProjectLocal project : sLocalProjects) {
            if (TextUtils.equals(project.social_id, String.valueOf(event.orgid))) {
                return project;
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        loadCurrentEvent();
        addTab(getString(R.string.tab_project), EventFragment.newInstance(0));
        Intent customers = new Intent();
        customers.putExtra("type", PersonFragment.TYPE_PERSON);
        // Kept so that onActivityResult can hand picked tasks to the customer tab.
        mPersonFragment = PersonFragment.newInstance(customers);
        addTab(getString(R.string.tab_customer), mPersonFragment);
        addTab(getString(R.string.tab_task), TaskFragment.newInstance(0));
        addTab(getString(R.string.tab_business), new BusinessFragment());
        // Kept so that the top-bar button can open this tab's add-contact popup.
        mContactsFragment = new ContactsFragment();
        addTab(getString(R.string.tab_contacts), mContactsFragment);
        addTab(getString(R.string.tab_mine), new ButlerMineFragment());
        addContentView(R.layout.activity_main_tab);
    }

    private void addTab(String title, Fragment fragment) {
        mTabTitles.add(title);
        mTabFragments.add(fragment);
    }

    /**
     * The current project is the one last chosen by this user (EventFragment saves it).
     */
    private void loadCurrentEvent() {
        Preferences preferences = Preferences.getInstance(Utils.getUserName());
        // The saved event is used whole only when its id equals the saved current id. Otherwise
        // only the id is copied into the existing object. For example, a saved event with id 7 and
        // a current id of 9 leave sEvent.id = 9 with its other fields at their defaults.
        EventItem schedule = new Gson().fromJson(preferences.getString("schedule"), EventItem.class);
        long currentId = preferences.getLong("butler_current_event", -1);
        if (schedule != null && schedule.id == currentId) {
            sEvent = schedule;
        } else if (currentId != -1) {
            sEvent.id = currentId;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTopView.setLeftEnabled(false);
        tvCurrentProject = (TextView) findViewById(R.id.tv_current_project);
        tvUser = (TextView) findViewById(R.id.tv_user);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        showCurrentProject();
        // Tabs are added in mTabTitles order, which keeps tab positions equal to fragment indexes.
        for (String title : mTabTitles) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // TabLayout selects its first added tab on its own, before this listener exists, so no
        // select callback fires for it; this call puts its fragment in place.
        if (!mTabFragments.isEmpty()) {
            showTab(0);
        }
        // The answer arrives in onGetProfile, which may go on to load the current event from the
        // server.
        new ProfileController(this, this).getProfile(false);
    }

    public void showTab(int position) {
        // Selecting a different tab fires onTabSelected, which calls back in with a matching
        // position. The work below therefore runs once per switch: going from 0 to 4 selects tab
        // 4, and the second call then commits.
        if (mTabLayout.getSelectedTabPosition() != position) {
            mTabLayout.getTabAt(position).select();
            return;
        }
        mCurrentTabIndex = position;
        // The contacts tab adds a friend from the top bar.
        if (position == TAB_CONTACTS) {
            // Only the contacts tab uses the top-bar right button; every other tab disables it.
            mTopView.setRightText(getString(R.string.add));
        } else {
            mTopView.setRightEnabled(false);
        }
        // Replacing keeps exactly one tab fragment attached to the container at a time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.tab_content, mTabFragments.get(position))
                .commit();
    }

    private void showCurrentProject() {
        ProjectLocal project = getCurrentProject();
        String name = TextUtils.isEmpty(sEvent.fullname) ? getString(R.string.no_current_project) : sEvent.fullname;
        // With a project named "Expo" and an event named "Spring" the header reads "Expo-Spring";
        // without a project it shows only the event name.
        tvCurrentProject.setText(project == null ? name : project.social + "-" + name);
        setTitle(R.string.app_name);
    }

    @Override
    public void onRightClicked(View v) {
        if (mCurrentTabIndex == TAB_CONTACTS) {
            mContactsFragment.showContactAddPopupWindow(v);
        }
    }

    @Override
    public void onGetProfile(boolean success, Profile profile, String msg) {
        if (success) {
            sProfile = profile;
            tvUser.setText(profile.getName());
            // The server's record is consulted only when no event id was restored on this device.
            if (sEvent.id == -1) {
                loadManagedEvent(profile.id);
            }
        } else {
            showCustomToast(msg);
        }
    }

    /**
     * With no project chosen on this device, the current project is the one the server last
     * recorded for this manager (EventFragment reports each switch to it).
     */
    private void loadManagedEvent(long uid) {
        WebExpoApplication.retrofit.create(ManageService.class).getEventManager(NetworkConfig.getQueryMap(), uid, null)
                .enqueue(new Callback<ListResult<EventManage>>() {
                    @Override
                    public void onResponse(Call<ListResult<EventManage>> call, Response<ListResult<EventManage>> response) {
                        // The first entry is taken as the manager's event. An empty answer or a
                        // failure leaves the header unchanged, with no message.
                        if (response.body() != null && response.body().list != null && !response.body().list.isEmpty()) {
                            loadEvent(response.body().list.get(0).eventid);
                        }
                    }

                    @Override
                    public void onFailure(Call<ListResult<EventManage>> call, Throwable t) {
                    }
                });
    }

    private void loadEvent(long eventId) {
        HttpRequest.get("/v1/event/" + eventId, HttpConfig.getSystemParams(), new HttpRequest.HttpResponseHandler(this, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                if (HttpConfig.isHttpResultSuccess(MainTabActivity.this, response)) {
                    // The server copy replaces sEvent and is saved under the same two keys that
                    // loadCurrentEvent reads, so the next launch restores it.
                    sEvent = new Gson().fromJson(response.toString(), EventItem.class);
                    Preferences preferences = Preferences.getInstance(Utils.getUserName());
                    preferences.putLong("butler_current_event", sEvent.id);
                    preferences.putString("schedule", new Gson().toJson(sEvent));
                    showCurrentProject();
                }
            }
        });
    }

    @Override
    public void onSetProfile(boolean success, Profile profile, RequestParams params, String msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the three task-picking request codes are forwarded, and only on RESULT_OK.
        if (resultCode == RESULT_OK && (requestCode == PersonActivity.REQUEST_CODE_ORDER_TASK
                || requestCode == PersonActivity.REQUEST_CODE_MY_CLIENT_TASK
                || requestCode == PersonActivity.REQUEST_CODE_ALL_CLIENT_TASK)) {
            PersonActivity.onTaskPicked(mPersonFragment, requestCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sInstance == this) {
            sInstance = null;
        }
    }
}
