/*
 * Shows a paged attendee list for one event, built on BaseAlphabetFragment's alphabet-indexed
 * list. The arguments supply the event id, scope, type and an optional "show_alphabet" flag;
 * initViews reads them, falls back to the main event id, and creates the controller and adapter.
 * onRefresh and onLoadMore request the page stored in mPageArray for the current tab. The reply
 * arrives in onGetAttendeeList, which stores the next page, sets a title by type, unwraps guest
 * records and appends them. The other IAttendeeCallback methods have empty bodies.
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.util.LogUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.adapter.AttendeeAdapter;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.fragment.base.BaseAlphabetFragment;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.widget.PhoneCallPopupWindow;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

public class AttendeeFragment extends BaseAlphabetFragment implements IAttendeeCallback {
    /**
     * -1 means no event was given; initViews then uses the main_event_id resource.
     */
    private long mEventId = -1;
    private int mScope;
    /**
     * Types 10 and 20 choose the titles below and keep the alphabet off for the main event.
     */
    private int mType = 10;
    private AttendeeController mAttendeeController;
    private boolean mShowAlhpabet;


    /**
     * Sets no "show_alphabet" key, so the flag reads false.
     */
    public static AttendeeFragment newInstance(long eventId, int scope, int type) {
        AttendeeFragment fragment = new AttendeeFragment();
        Bundle args = new Bundle();
        args.putLong("event_id", eventId);
        args.putInt("scope", scope);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public static AttendeeFragment newInstance(Bundle bundle) {
        AttendeeFragment fragment = new AttendeeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into mView before super runs; the view returned comes from the base
        // class.
        mView = inflater.inflate(R.layout.fragment_attendee, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private boolean showAlphabet() {
        // Example: for the main tab's event with type 10, the first test fails, so the alphabet
        // shows only through the flag or the BIGDATA flavor.
        if (mEventId == MainTabActivity.sEvent.id && mType != 20 && mType != 10) {
            return true;
        } else if (mShowAlhpabet || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (getArguments() != null) {
            mEventId = getArguments().getLong("event_id", -1);
            mScope = getArguments().getInt("scope", 0);
            mType = getArguments().getInt("type", 10);
            mShowAlhpabet = getArguments().getBoolean("show_alphabet", false);
        }
        if (mEventId == -1) {
            // Long.valueOf throws NumberFormatException if the resource is not a number.
            mEventId = Long.valueOf(getString(R.string.main_event_id));
        }
        mAttendeeController = new AttendeeController(mActivity, this);
        if (!showAlphabet()) {
            // The same rule is passed to the adapter, so the letter strip and the rows agree.
            findViewById(R.id.right_letter).setVisibility(View.GONE);
        }
        mAdapter = new AttendeeAdapter(mActivity, new ArrayList<Attendee>(), showAlphabet());

        findViewById(R.id.tv_contact_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PhoneCallPopupWindow(mActivity, R.array.phone_call_info)
                        .popUpFromBottom(findViewById(R.id.root_view), MainTabActivity.sProfile);
            }
        });

        // For other flavors the contact container keeps its visibility from the layout.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE|| Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHINAMED) {
            findViewById(R.id.ll_contact_container).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Resets the base load state first, then fetches the current tab's page again.
        resetLoadState();
        getAttendeeList();
    }

    @Override
    public void onLoadMore() {
        getAttendeeList();
    }

    private void getAttendeeList() {
        // The page is kept per tab, indexed by mCurrentTabPosition, and advanced in
        // onGetAttendeeList.
        mAttendeeController.getNewAttendeeList(mPageArray[mCurrentTabPosition], mScope, mType, mEventId);
    }

    @Override
    public void onGetAttendeeList(boolean success, ArrayList<Attendee> attendees, Pagination pagination, int scope, long eventid, int type, String errMsg) {
        LogUtil.d("zhengzj onGetAttendeeList");
        // Runs before the success check, so failed loads finish too; on failure the list and
        // placeholder are left unchanged.
        onLoadfinished();
        if (success) {

            if (attendees.size() > 0) {
                LogUtil.d("zhengzj attendee:" + new Gson().toJson(attendees.get(0)));
            }
            if (pagination != null) {
                mPageArray[mCurrentTabPosition] = pagination.next;
                // The title shows pagination.total for types 20 and 10; other types keep the
                // current title.
                if (mType == 20) {
                    mActivity.setTitle("重要来宾(" + pagination.total + "人)");
                } else if (mType == 10) {
                    mActivity.setTitle("演讲嘉宾(" + pagination.total + "人)");
                }
            }
            //判断是否已加载结束：没有附加分页信息；附加分页信息后页位为-1
            if (pagination == null || mPageArray[mCurrentTabPosition] == -1) {
                isHasLoadedAll = true;
            }

            ArrayList<Attendee> tempList = new ArrayList<>();
            if (attendees.size() > 0) {
                // Only the first element is checked. If it has a guest, each element's guest is
                // copied into an Attendee by a JSON round trip and given the first element's
                // eventid. For example, three wrappers become three attendees, all with the
                // eventid of wrapper 0.
                if(attendees.get(0).guest == null) {
                    mAdapter.addAllWithoutDuplicate(attendees);
                }else {
                    for (int i = 0; i < attendees.size(); i++) {
                        Attendee man = new Gson().fromJson(new Gson().toJson(attendees.get(i).guest), Attendee.class);
                        man.eventid = attendees.get(0).eventid;
                        tempList.add(man);
                    }
                    mAdapter.addAllWithoutDuplicate(tempList);
                }
            }

            // filledData runs only when the alphabet is shown.
            if (showAlphabet()) {
                filledData();
            }

            // The placeholder depends on the adapter's total after the merge, not on this page
            // alone.
            if (mAdapter.getItemCount() == 0) {
                tvNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText("暂未发布参会嘉宾，请耐心等待更新~");
            } else {
                tvNoContent.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Like the callbacks below, this is empty; the fragment reacts only to list loads.
     */
    @Override
    public void onAddAttendee(boolean success, Attendee result, String errMsg) {

    }

    @Override
    public void onSearchAttendee(boolean success, ArrayList<Attendee> attendees, Pagination pagination, String errMsg) {

    }

    @Override
    public void onGetAttendeeDetail(boolean success, Attendee result, String errMsg) {

    }

    @Override
    public void onApplyAttendee(boolean success, Attendee result, String errMsg) {

    }

    @Override
    public void onCheckInAttendee(boolean success, Person result, String message, String errMsg) {

    }

    @Override
    public void onGetAttendeeTrafficList(boolean success, ArrayList<Attendee> attendeeItems, String errMsg) {

    }

    @Override
    public void onGetAttendeeHotelList(boolean success, ArrayList<Attendee> attendeeItems, String errMsg) {

    }

    @Override
    public void onGetAttendeeSeatList(boolean success, ArrayList<Attendee> attendeeItems, String errMsg) {

    }

    @Override
    public void onDeleteUserAttendee(boolean success, String errMsg) {

    }

    @Override
    public void onGetUserAttendeeList(boolean success, ArrayList<EventItem> events, String errMsg) {

    }
}
