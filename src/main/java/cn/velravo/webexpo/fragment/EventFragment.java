/*
 * Shows a paged list of events in a list fragment and reacts to taps according to the app flavor
 * and style constants. Refresh and load-more both go through getEventList, which asks
 * EventController for data; results come back through the IEventCallback methods. onGetEventList
 * advances the page cursor, filters items by type and appends them; in the exhibition style it
 * also requests the first event's detail, whose sub-events onGetEventDetail appends. In the butler
 * style, choosing an event opens a confirmation, and the choice waits in mButlerSelectEvent until
 * onActivityResult calls switchProject, which stores it per user, restarts the next screen and
 * finishes the activity.
 */
package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.ConferenceActivity;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.ForumActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.MeetingRecordActivity;
import cn.velravo.webexpo.adapter.EventAdapter;
import cn.velravo.webexpo.butler.activity.EventMeetingInfoActivity;
import cn.velravo.webexpo.butler.activity.PdaScanActivity;
import cn.velravo.webexpo.butler.service.EventService;
import cn.velravo.webexpo.butler.service.ManageService;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.ResponseResult;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.Iterator;

import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventFragment extends BaseListFragment implements IEventCallback {

    /**
     * The event waiting for confirmation. setCurrentProject sets it, and onActivityResult reads it
     * for request 200. It is saved under "butler_select_event" so it survives the fragment being
     * recreated before the result arrives.
     */
    private EventItem mButlerSelectEvent;
    /**
     * Read from the "scope" argument, default 0. It is passed to both the adapter and the
     * controller. In the butler style, -2 makes getEventList request a single item from page 0.
     */
    private int mScope = 0;
    /**
     * -1 means no type filter. Any other value makes onGetEventList drop items whose type differs;
     * BIGDATA and CHIC instead drop only type 1.
     */
    private int mType = -1;
    /**
     * Sent as the last argument of getEventList only outside the butler style; the butler style
     * always sends -1.
     */
    public long mEventId = -1;

    private EventService mEventService;

    /**
     * Sets only "scope", so mType stays -1 and results are not filtered by type.
     */
    public static EventFragment newInstance(int scope) {
        EventFragment instance = new EventFragment();
        Bundle args = new Bundle();
        args.putInt("scope", scope);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Uses the caller's bundle as given, so it may carry both "scope" and "type".
     */
    public static EventFragment newInstance(Bundle args) {
        EventFragment instance = new EventFragment();
        instance.setArguments(args);
        return instance;
    }


    public EventFragment() {
        mEventService = WebExpoApplication.retrofit.create(EventService.class);
    }

    /**
     * Arguments are read before the adapter is built because the adapter constructor takes mScope.
     * The adapter starts empty, and each loaded page is appended to it.
     */
    @Override
    protected void initViews() {
        super.initViews();
        if (getArguments() != null) {
            mScope = getArguments().getInt("scope", 0);
            mType = getArguments().getInt("type", -1);
        }
        mAdapter = new EventAdapter(mActivity, new ArrayList(), mScope, true);
        mAdapter.setOnInViewClickListener(R.id.root, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                // In the IIEE flavor inside ForumActivity, tapping the first row does nothing.
                if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE && mActivity instanceof ForumActivity && position == 0) {
                    return;
                }
                // Butler style: from the main tab, a tap opens meeting info with the event as JSON
                // under "event". Anywhere else the tap selects the project, the same as the
                // set-as-current button.
                if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
                    if (mActivity instanceof MainTabActivity){
                        Bundle args = new Bundle();
                        args.putString("event", new Gson().toJson(values));
                        startActivity(EventMeetingInfoActivity.class, args);
                    }else {
                        setCurrentProject((EventItem) values);
                    }
                } else {
                    // Other styles open the detail screen only outside MeetingRecordActivity; in
                    // the meeting record list a row tap does nothing.
                    if (isCommonEventList()) {
                        Bundle bundle = new Bundle();
                        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHIC) {
                            // Only BIGDATA and CHIC put a "title" in the bundle; other flavors
                            // open the detail screen without one.
                            bundle.putString("title", "日程");
                        }
                        bundle.putString("event", new Gson().toJson(values));
                        mActivity.startActivity(EventDetailActivity.class, bundle);
                    }
                }
            }
        });

        //设置为当前项目
        mAdapter.setOnInViewClickListener(R.id.tv_set_as_current_project, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                setCurrentProject((EventItem) values);
            }
        });
        //设为正式项目
        mAdapter.setOnInViewClickListener(R.id.tv_set_as_online_project, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                EventItem item = (EventItem) values;
                // Status 100 publishes the event. The row position is passed along so the row can
                // be replaced with the item the server returns.
                eventOnline(item.id, 100, item.summary, item.fullname, position);
            }
        });
        //设为草稿项目
        mAdapter.setOnInViewClickListener(R.id.tv_set_as_offline_project, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                EventItem item = (EventItem) values;
                // Status 0 turns the event back into a draft; otherwise it follows the same path
                // as publishing.
                eventOnline(item.id, 0, item.summary, item.fullname, position);
            }
        });

    }

    //设为草稿，正式项目
    public void eventOnline(long id, int seatneed, String summary, String fullname, final int positon) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("summary", summary);
        params.put("status", seatneed);
        params.put("fullname", fullname);
        HttpRequest.post("/v1/event/" + id, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        EventItem item = new Gson().fromJson(response.toString(), EventItem.class);
                        // The whole response is parsed as an EventItem and put at the same
                        // position, so the row shows the state the server returned.
                        mAdapter.updata(positon, item);
                    } else {
                        showCustomToast(response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
            }
        });

    }

    private void setCurrentProject(EventItem values) {
        // The title prefixes the social value of the project (organization) the event belongs to
        // and "-", when it is known. For example "A" and "B" give "切换到项目[A-B]?".
        ConfirmActivity.startActivity(this, "", "切换到项目[" + ((MainTabActivity.getProject(values) != null) ? MainTabActivity.getProject(values).social + "-" : "") + values.fullname + "]?", "切换", "取消");
        // Stored after the confirmation screen is launched; it stays unused until the result for
        // request 200 comes back.
        mButlerSelectEvent = values;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String selected = savedInstanceState.getString("butler_select_event");
            if (selected != null) {
                mButlerSelectEvent = new Gson().fromJson(selected, EventItem.class);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mButlerSelectEvent != null) {
            outState.putString("butler_select_event", new Gson().toJson(mButlerSelectEvent));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 200:
                        switchProject(mActivity, mButlerSelectEvent);
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
        }
    }

    /**
     * Static, and takes the activity explicitly, so it needs no fragment instance. Preferences are
     * keyed by user name, so each user keeps their own selection. When the activity's intent has
     * "is_selecting_subschedule" set to true, only the sub-schedule id changes. Otherwise the
     * event id is stored and the sub-schedule id is reset to -1.
     */
    public static void switchProject(BaseActivity mActivity, EventItem values) {
        if (mActivity.getIntent().getBooleanExtra("is_selecting_subschedule", false)) {
            Preferences.getInstance(Utils.getUserName()).putLong("butler_current_sub_schedule", values.id);
        } else {
            Preferences.getInstance(Utils.getUserName()).putLong("butler_current_event", values.id);
            Preferences.getInstance(Utils.getUserName()).putLong("butler_current_sub_schedule", -1);
        }
        switchSchedule(mActivity, values);
    }

    /**
     * Does the same split as switchProject but stores the full event as JSON under "schedule" or
     * "sub_schedule". It sets RESULT_OK and posts the restart 200 ms later, then finishes the
     * activity at once, so the posted Runnable runs after finish() has been called.
     */
    public static void switchSchedule(BaseActivity mActivity, EventItem values) {
        if (mActivity.getIntent().getBooleanExtra("is_selecting_subschedule", false)) {
            Preferences.getInstance(Utils.getUserName()).putString("sub_schedule", new Gson().toJson(values));
        } else {
            Preferences.getInstance(Utils.getUserName()).putString("schedule", new Gson().toJson(values));
            Preferences.getInstance(Utils.getUserName()).putString("sub_schedule", null);
        }
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // PDA mode goes straight to PdaScanActivity with "clear" and "restart" set.
                if (Utils.isPdaMode()) {
                    bundle.putBoolean("clear", true);
                    bundle.putBoolean("restart", true);
                    mActivity.startActivity(PdaScanActivity.class, bundle);
                    LogUtil.d("devone " + "PdaScanActivity");
                } else {
                    bundle.putBoolean("restart", true);
                    // Reports the chosen event to the server for the current profile.
                    // MainTabActivity is started on both response and failure, so navigation does
                    // not depend on that call succeeding.
                    Call<ResponseResult> call = WebExpoApplication.retrofit.create(ManageService.class).postEventManager(NetworkConfig.getQueryMap(), MainTabActivity.sProfile.id, values.id);
                    call.enqueue(new Callback<ResponseResult>() {
                        @Override
                        public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                            mActivity.startActivity(MainTabActivity.class, bundle);
                        }

                        @Override
                        public void onFailure(Call<ResponseResult> call, Throwable t) {
                            mActivity.startActivity(MainTabActivity.class, bundle);
                        }
                    });
                    LogUtil.d("devone " + "MainTabActivity");
                }
            }
        }, 200);
        mActivity.finish();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * False only inside MeetingRecordActivity. There the list comes from getUserEventList, and row
     * taps do not open the detail screen.
     */
    private boolean isCommonEventList() {
        return !(mActivity instanceof MeetingRecordActivity);
    }

    /**
     * The page to request is read from mPageArray at the current tab. In the butler style with
     * scope -2 the request is page 0, size 1, scope 0, so at most one item comes back. The meeting
     * record list calls getUserEventList(0), which is not paged.
     */
    private void getEventList() {
        if (isCommonEventList()) {
            if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
                if (mScope == -2) {
                    new EventController(mActivity, this).getEventList(0, 1, 0, -1);
                } else {
                    new EventController(mActivity, this).getEventList(mPageArray[mCurrentTabPosition], HttpConfig.COUNT_PER_PAGE, mScope, -1);
                }
            } else {
                new EventController(mActivity, this).getEventList(mPageArray[mCurrentTabPosition], HttpConfig.COUNT_PER_PAGE, mScope, mEventId);
            }
        } else {
            new EventController(mActivity, this).getUserEventList(0);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        resetLoadState();
        getEventList();
    }

    @Override
    public void onLoadMore() {
        getEventList();
    }

    @Override
    public void onGetEventList(boolean success, EventBean data, String error) {
        onLoadfinished();
        if (success) {
            mPageArray[mCurrentTabPosition] = data.pagination.next;
            if (mPageArray[mCurrentTabPosition] == -1) {
                isHasLoadedAll = true;
            }

            if (mType != -1) {
                if (data.list != null && data.list.size() > 0) {
                    Iterator<EventItem> iterator = data.list.iterator();
                    while (iterator.hasNext()) {
                        EventItem next = iterator.next();
                        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHIC) {
                            LogUtil.d("devthree item:" + new Gson().toJson(next));
                            if (next.type == 1){
                                iterator.remove();
                            }
                        } else {
                            if (next.type != mType) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
            LogUtil.d("devtwo 1");
            // In the CHILDWOMEN flavor on the main tab, types 2 and 11 are removed whatever mType
            // is.
            if (mActivity instanceof MainTabActivity && Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHILDWOMEN) {
                LogUtil.d("devtwo 2");
                if (data.list != null && data.list.size() > 0) {
                    LogUtil.d("devtwo 3 list size:" + data.list.size());
                    Iterator<EventItem> iterator = data.list.iterator();
                    while (iterator.hasNext()) {
                        EventItem next = iterator.next();
                        LogUtil.d("devtwo 4 type:" + next.type);
                        if (next.type == 2 || next.type == 11) {
                            LogUtil.d("devtwo 5");
                            iterator.remove();
                        }
                    }
                }

            }

            if (mAdapter != null) {
                // Appending without duplicates keeps rows from repeating when pages overlap.
                mAdapter.addAllWithoutDuplicate(data.list);
            }

            // The exhibition style requests the detail of only the first item on each page. The
            // sub-events in its result are appended in onGetEventDetail.
            if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.EXHIBITION) {
                if (data.list != null && data.list.size() > 0) {
                    EventItem eventItem = data.list.get(0);
                    new EventController(mActivity, this).getEventDetail(eventItem.id, 3);
                }
            }

        } else {
            showCustomToast(error);
        }

        // Runs after every response, success or failure. An empty adapter shows "暂无相关活动" in place
        // of the list.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            tvNoContent.setVisibility(View.VISIBLE);
            tvNoContent.setText("暂无相关活动");
        } else if (tvNoContent != null) {
            tvNoContent.setVisibility(View.GONE);
        }
    }

    /**
     * The other IEventCallback methods stay empty. This fragment reacts only to list, user list
     * and detail results.
     */
    @Override
    public void onCreateOrModifyEvent(boolean success, EventItem data, String error) {

    }

    @Override
    public void onGetUserEventList(boolean success, ArrayList<EventItem> data, String error) {
        // Replaces the whole contents and marks everything as loaded, because the user's event
        // list arrives in a single response.
        onLoadfinished();
        if (success) {
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(data);
            isHasLoadedAll = true;
        } else {
            showCustomToast(error);
        }
    }

    @Override
    public void onPublishEvent(boolean success, String error) {

    }

    @Override
    public void onGetEventParticipantList(boolean success, EventParticipantBean data, String error) {

    }

    @Override
    public void onParticipantEvent(boolean success, String error) {

    }

    @Override
    public void onGetEventDetail(boolean success, EventItem data, String error) {
        if (success) {
            if (data.eventlist != null && data.eventlist.size() > 0) {

                if (mActivity instanceof ConferenceActivity && Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHILDWOMEN) {
                    Iterator<EventItem> iterator = data.eventlist.iterator();
                    while (iterator.hasNext()) {
                        EventItem next = iterator.next();
                        if (next.type == 2 || next.type == 11) {
                            iterator.remove();
                        }
                    }
                }
                if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA && Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.CHIC) {

                } else {
                    mAdapter.addAllWithoutDuplicate(data.eventlist);
                }
            }
        }
    }

    @Override
    public void onGetEventFileList(boolean success, ArrayList<EventFile> data, String error) {

    }

    @Override
    public void onGetUserEventAuth(boolean success, ArrayList<Exhibitor> data, String error) {

    }
}
