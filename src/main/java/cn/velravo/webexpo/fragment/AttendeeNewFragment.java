/*
 * Shows a swipeable list of an event's guests. Each row has a booking count and swipe actions to
 * delete the guest or to open and close booking. initViews reads the arguments and asks
 * AttendeeController for a page, and the controller answers through the IAttendeeCallback methods;
 * onGetAttendeeList, onDeleteUserAttendee and onApplyAttendee are the ones that do work.
 * onGetAttendeeList flattens each record into an Attendee, replaces mDatas and rebuilds the
 * adapter, then fires one order query per row whose answer writes order_count back into that row.
 * Swipe actions save the row position and target state in fields, which the later controller
 * callback reads to update or remove that row.
 */
package cn.velravo.webexpo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.util.DateUtils;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.AttendeeDetailActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.fragment.base.BaseAlphabetFragment;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwy.swipelistviewlibrary.adapter.SwipeAdapter;
import com.hwy.swipelistviewlibrary.widget.SwipeListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendeeNewFragment extends BaseAlphabetFragment implements IAttendeeCallback{

    /**
     * -1 means no event was given; initViews then falls back to the event id in the main_event_id
     * string resource.
     */
    private long mEventId = -1;
    private int mScope;
    /**
     * Row index saved when a swipe menu item is tapped; onDeleteUserAttendee and onApplyAttendee
     * act on this row when the controller answers.
     */
    private int mCurrenPosition;
    /**
     * Booking state (0 or 1) asked for by the last toggle tap, copied into the row's canmeet only
     * after onApplyAttendee reports success.
     */
    private int mCanment;
    /**
     * Rows currently shown; each non-empty list result replaces the whole list rather than
     * appending to it.
     */
    private ArrayList<Attendee> mDatas;
    /**
     * List kind: 20 titles the screen as important guests and 10 as speakers, and both turn off
     * the event-match route to the alphabet index.
     */
    private int mType = 10;
    private AttendeeController mAttendeeController;

    private SwipeListView mListView;
    private SwipeAdapter<Attendee> mAdapter;
    private TextView noContent;
    private EditText mEditText;
    private LinearLayout llOrder;

    /**
     * Packs the event id, scope and type under the keys that initViews reads back.
     */
    public static AttendeeNewFragment newInstance(long eventid, int scope, int type) {
        AttendeeNewFragment fragment = new AttendeeNewFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("event_id", eventid);
        bundle.putInt("scope", scope);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Takes a ready bundle, which may also carry show_alphabet; any missing key falls back to the
     * default in initViews.
     */
    public static AttendeeNewFragment newInstance(Bundle bundle) {
        AttendeeNewFragment fragment = new AttendeeNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is stored in the shared mView field, where initViews looks up its child
        // views; the view handed back is the one super.onCreateView returns.
        mView = inflater.inflate(R.layout.fragment_attendee_new, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Because && binds tighter than ||, this is (event matches the main tab event and type is
     * neither 20 nor 10) or show_alphabet or the BIGDATA flavor; for example type 10 with no
     * show_alphabet argument in another flavor gives false.
     */
    private boolean showAlphabet() {
        return mEventId == MainTabActivity.sEvent.id && (mType != 20 && mType != 10)
                || (mShowAlhpabet || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA);
    }

    private boolean mShowAlhpabet;

    @Override
    protected void initViews() {
        super.initViews();
        if (getArguments() != null) {
            mEventId = getArguments().getLong("event_id", -1);
            mScope = getArguments().getInt("scope", 0);
            mType = getArguments().getInt("type", 10);
            mShowAlhpabet = getArguments().getBoolean("show_alphabet", false);
        }
        // Long.valueOf throws NumberFormatException if the resource string is not a whole number.
        if (mEventId == -1) {
            mEventId = Long.valueOf(getString(R.string.main_event_id));
        }

        mAttendeeController = new AttendeeController(mActivity, this);

        mListView = (SwipeListView) mView.findViewById(R.id.mSwipeListView);
        noContent = (TextView) mView.findViewById(R.id.tv_no_content);
        mEditText = (EditText)mView.findViewById(R.id.inputOreder);
        llOrder = (LinearLayout)mView.findViewById(R.id.ll_order);  // 输入订单布局
        if(Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE ||
                Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHINAMED){
            findViewById(R.id.ll_contact_container).setVisibility(View.VISIBLE);
        }
        // Runs last, so the list view exists before the controller's answer reaches setData.
        getAttendeeList();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getAttendeeList() {
        // Sends the page cursor held for the current tab; onGetAttendeeList stores pagination.next
        // back into the same slot.
        mAttendeeController.getNewAttendeeList(mPageArray[mCurrentTabPosition], mScope, mType, mEventId);
    }

    @Override
    public void onGetAttendeeHotelList(boolean success, ArrayList<Attendee> result, String message) {

    }

    @Override
    public void onGetAttendeeSeatList(boolean success, ArrayList<Attendee> result, String message) {

    }

    @Override
    public void onGetAttendeeTrafficList(boolean success, ArrayList<Attendee> result, String message) {

    }

    @Override
    public void onGetAttendeeList(boolean success, ArrayList<Attendee> result, Pagination pagination, int scope, long eventid, int type, String message) {
        LogUtil.d("zhengzj onGetAttendeeList");
        // On failure nothing changes, neither the list nor the empty message.
        if (success) {
            if (result.size() > 0) {
                LogUtil.d("zhengzj attendee:" + new Gson().toJson(result.get(0)));
            }
            if (pagination != null) {
                // A next value of -1 marks the last page and sets isHasLoadedAll below; a missing
                // pagination does the same.
                mPageArray[mCurrentTabPosition] = pagination.next;
                if (mType == 20) {
                    // The title carries the server total, e.g. total 12 with type 10 gives
                    // 演讲嘉宾(12人).
                    mActivity.setTitle("重要来宾(" + pagination.total + "人)");
                } else if (mType == 10) {
                    mActivity.setTitle("演讲嘉宾(" + pagination.total + "人)");
                }
            }
            if (pagination == null || mPageArray[mCurrentTabPosition] == -1) {
                isHasLoadedAll = true;
            }
            ArrayList<Attendee> attendeeList = new ArrayList<>();
            if(result.size()>0){
                for(int i = 0;i<result.size();i++){
                    // Round-tripping guest through Gson copies the guest's fields into a new
                    // Attendee, and the lines after it then take fields from the outer record. So
                    // id and uid are the outer record's, and these become goodid in getOrderList
                    // and the ids the swipe actions send.
                    Attendee re = new Gson().fromJson(new Gson().toJson(result.get(i).guest),Attendee.class);
                    re.eventid = result.get(i).eventid;
                    re.canmeet = result.get(i).canmeet;
                    re.memo = result.get(i).memo;
                    re.mtime = result.get(i).mtime;
                    re.order = result.get(i).order;
                    re.id = result.get(i).id;
                    re.uid = result.get(i).uid;
                    attendeeList.add(re);
                }
                // The adapter is rebuilt from the new list before the order requests start,
                // because each response updates its row through mAdapter.
                mDatas = attendeeList;
                setData();
                for(int i=0 ;i<mDatas.size();i++){
                    // One request per row, asking for up to 100 type-7 orders whose goodid is the
                    // row's id; only the total is kept.
                    getOrderList(0,100,mDatas.get(i).eventid,7,mDatas.get(i).id,i);
                }
            }
            // Alphabet data is filled even when the result is empty, as long as showAlphabet
            // holds.
            if (showAlphabet()) {
                filledData();
            }
            // An empty result shows the placeholder but leaves the previous rows and adapter in
            // place.
            if(result.size() == 0){
                tvNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText("暂未发布参会嘉宾，请耐心等待更新~");
            }else{
                tvNoContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取订单列表
     * @param start
     * @param num
     * @param eventid
     * @param scope
     * @param dataid
     * @param position
     */
    public void getOrderList(int start, int num, long eventid, int scope,long dataid,int position){
        // Any argument equal to -1 is left out of the query. position must be a valid index into
        // mDatas, because the row is read before the request goes out.
        RequestParams params = HttpConfig.getSystemParams();
        if (eventid != -1) params.put("eventid",eventid);
        params.put("start", start);
        params.put("num",num);
        if (scope != -1) params.put("type",scope);
        if (dataid != -1) params.put("goodid",dataid);
        // The row object is kept rather than its index, so a response that arrives after mDatas is
        // replaced or reordered can still find its row or be dropped.
        final Attendee target = mDatas.get(position);
        HttpRequest.get("/v1/order/listing", params, new HttpRequest.HttpResponseHandler(mActivity, true, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // onLoadfinished runs for every successful response, including ones whose result
                // code reports an error.
                onLoadfinished();
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        ArrayList<OrderDetail> orderDetails = new Gson().fromJson(response.getJSONArray("list").toString(),new TypeToken<List<OrderDetail>>(){}.getType());
                        Pagination pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(),Pagination.class);
                        // Only pagination.total is used, as the row's booking count. The attendee's
                        // current index in mDatas is looked up when the response arrives.
                        int index = -1;
                        for (int k = 0; k < mDatas.size(); k++) {
                            if (mDatas.get(k) == target) { index = k; break; }
                        }
                        // If the row is no longer in mDatas, the count is discarded.
                        if (index != -1) {
                            target.order_count = pagination.total;
                            mAdapter.updata(index, target);
                        }
                    } else {
                        String msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int errorNo, JSONObject response) {
                super.onFailure(errorNo, response);
            }
        });
    }
    @Override
    public void onGetAttendeeDetail(boolean success, Attendee attendee, String message) {

    }

    @Override
    public void onSearchAttendee(boolean success, ArrayList<Attendee> result, Pagination pagination, String message) {

    }

    @Override
    public void onAddAttendee(boolean success, Attendee attendee, String message) {

    }

    @Override
    public void onDeleteUserAttendee(boolean success, String message) {
        if (success) {
            showCustomToast("删除成功");
            // The row removed is the one saved when the delete menu was tapped.
            mAdapter.remove(mCurrenPosition);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onCheckInAttendee(boolean success, Person user, String scanId, String message) {

    }

    @Override
    public void onApplyAttendee(boolean success, Attendee result, String message) {
        if (success) {
            showCustomToast("设置成功");
            // The new state comes from mCanment, set on the tap, and the toggle label flips on the
            // next bind; e.g. canmeet 0 becomes 1 and 开放预约 turns into 关闭预约.
            Attendee atten2 = mDatas.get(mCurrenPosition);
            atten2.canmeet = mCanment;
            mAdapter.updata(mCurrenPosition, atten2);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetUserAttendeeList(boolean success, ArrayList<EventItem> result, String message) {

    }

    private void setData() {
        // Each call builds a new adapter over mDatas, and the click listeners below are attached
        // to that adapter.
        mListView.setAdapter(mAdapter = new SwipeAdapter<Attendee>(mActivity, mDatas) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Attendee list = getItem(position);
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(mContext, R.layout.adapter_item_attendee_new, null);
                    holder.ivAttendeeAvatar = (ImageView) convertView.findViewById(R.id.iv_attendee_avatar);
                    holder.tvAttendeeName = (TextView) convertView.findViewById(R.id.tv_attendee_name);
                    holder.tvAttendeeTitle = (TextView) convertView.findViewById(R.id.tv_attendee_title);
                    holder.tvAttendeeCompany = (TextView) convertView.findViewById(R.id.tv_attendee_company);
                    holder.tvAttendeeTime = (TextView) convertView.findViewById(R.id.tv_attendee_time);
                    holder.tvAttendeeOrderCount = (TextView) convertView.findViewById(R.id.tv_attendee_order_count);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                init(convertView, position);
                // Menus are cleared first because a recycled row still holds the buttons of the
                // row it showed before.
                removeAllMenu(convertView);

                // Delete is always added first, then one toggle button; onItemMenuClick matches
                // both ids.
                addMenuView(convertView, createView("删除", Color.rgb(0xFF, 0x42, 0x00), R.id.tv_remove));
                // canmeet 0 offers 开放预约 (open); any other value offers 关闭预约 (close).
                if(list.canmeet==0){
                addMenuView(convertView, createView("开放预约", Color.rgb(0x40, 0xA1, 0xFF), R.id.tv_up));
                }else{
                addMenuView(convertView, createView("关闭预约", Color.rgb(0xFF, 0x82, 0x13), R.id.tv_up));
                }
                ImageLoader.getInstance().displayImage(list.avatarurl,
                        holder.ivAttendeeAvatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
                // fullname is used only when realname is empty.
                if (!TextUtils.isEmpty(list.realname)) {
                    holder.tvAttendeeName.setText(list.realname);
                } else {
                    if (!TextUtils.isEmpty(list.fullname)) {
                        holder.tvAttendeeName.setText(list.fullname);
                    }
                }
                holder.tvAttendeeTitle.setText(list.title);
                holder.tvAttendeeCompany.setText(list.company);
                holder.tvAttendeeTime.setText(DateUtils.formatDataForDisplay(list.mtime));
                // Shows order_count as filled by getOrderList, e.g. 3 becomes 3条预约.
                holder.tvAttendeeOrderCount.setText(list.order_count+"条预约");



                return convertView;
            }
        });
        mAdapter.setOnItemClickListener(new SwipeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Attendee attendee = mDatas.get(position);
                Bundle bundle = new Bundle();
                // The whole attendee travels to the detail screen as JSON under the key attendee.
                bundle.putString("attendee", new Gson().toJson(attendee));
                startActivity(AttendeeDetailActivity.class, bundle);
            }
        });

        mAdapter.setOnItemMenuClickListener(new SwipeAdapter.OnItemMenuClickListener() {
            @Override
            public void onItemMenuClick(final int position, View view) {
                final Attendee attendee = mDatas.get(position);
                // Saved before the request so the callback knows which row to change.
                mCurrenPosition = position;
                switch (view.getId()) {
                    case R.id.tv_up:

                        // Only canmeet 0 or 1 sends a request; any other value sends nothing and
                        // leaves mCanment as it was.
                        if (attendee.canmeet == 0) {
                            mCanment = 1;
                            mAttendeeController.changeDakaState(attendee.eventid, attendee.uid, 1,attendee.id);
                        } else if(attendee.canmeet == 1){
                            mCanment = 0;
                            mAttendeeController.changeDakaState(attendee.eventid, attendee.uid, 0,attendee.id);
                        }
                        break;
                    case R.id.tv_remove:
                        // The delete request passes the fixed type 10, not mType.
                        mAttendeeController.newDeleteAttendee(attendee.eventid, attendee.uid,10,attendee.id);
                        break;
                    // Both order cases only hide the soft keyboard and the order input panel.
                    case R.id.tv_order_cancel://取消订单
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
                        llOrder.setVisibility(View.GONE);
                        break;
                    case R.id.tv_order_save://保存订单
                        InputMethodManager in = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
                        llOrder.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

            }
        });

    }

    /**
     * Caches one row's child views, so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        ImageView ivAttendeeAvatar;
        TextView tvAttendeeName;
        TextView tvAttendeeTitle;
        TextView tvAttendeeCompany;
        TextView tvAttendeeTime;
        TextView tvAttendeeOrderCount;

    }



    /**
     * Builds one swipe menu button, whose id is how onItemMenuClick tells the actions apart.
     * Padding is in pixels, and the text size of 16 is in sp.
     */
    @SuppressWarnings("deprecation")
    private View createView(String text, int backgroundColor, int resId) {
        TextView tv = new TextView(mActivity);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setPadding(30, 0, 30, 0);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setBackgroundColor(backgroundColor);
        tv.setId(resId);
        return tv;
    }


    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
