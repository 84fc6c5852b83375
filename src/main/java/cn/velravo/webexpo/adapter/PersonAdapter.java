/*
 * Binds a RecyclerView list of attendees in which each item is either a Person or a
 * PotentialPerson that wraps one. An optional header row at position 0 is filled by a
 * caller-supplied callback. When a callback is given, a blank Person is inserted at index 0 so the
 * header has a slot in the data, and clear() puts it back. The mType string chosen at construction
 * drives both how bindView styles each row (seat, hotel, traffic, badge or plain) and what a row
 * tap does: return the person to the calling screen, open a schedule screen, or open a detail
 * screen. A separate add button registers the person as an attendee of mEventId and then closes
 * the host activity.
 */
package cn.velravo.webexpo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.ContactDetailActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.activity.ChoosePersonActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.activity.PersonScheduleActivity;
import cn.velravo.webexpo.butler.model.PotentialPerson;
import cn.velravo.webexpo.butler.model.ProjectLocal;
import cn.velravo.webexpo.model.ResponseResult;
import cn.velravo.webexpo.model.schedule.Flight;
import cn.velravo.webexpo.model.schedule.Hotel;
import cn.velravo.webexpo.model.schedule.Seat;
import cn.velravo.webexpo.model.schedule.Train;
import cn.velravo.webexpo.service.AttendeeService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import network.user.model.Person;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonAdapter extends BaseRecyclerViewAdapter {

    private static final int VIEW_HEADER = 0;
    private static final int VIEW_ITEM = 1;

    private IBindHeadViewCallback mCallback;

    /**
     * Set after the header callback has run once, so rebinding the header row while scrolling does
     * not call it again; clear() resets it.
     */
    private boolean mIsHeadBinded;
    private BaseActivity mActivity;

    private long mEventId;

    /**
     * When true, each row shows a checkbox that allows only one checked person at a time; see
     * setCheckStatus.
     */
    private boolean mShowCheckBox;

    private boolean mShowScanCount;

    /**
     * Selects both the row style in bindView and the tap behaviour in init; it is compared against
     * literals such as type_seat, type_hotel, type_traffic and type_import_persons.
     */
    private String mType = "type_person";

    /**
     * When set, each row shows the organization's social name, and the flag is passed to the
     * detail screen as import_organization.
     */
    private boolean mIsInGlobalSearchMode;

    public interface IBindHeadViewCallback {
        void bindHeadView(RecyclerViewHolder holder);
    }

    /**
     * Refreshes every row because checkbox visibility is only applied inside bindView.
     */
    public void showCheckbox(boolean isShow){
        mShowCheckBox = isShow;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list, so the new mode shows only on rows bound after this call.
     */
    public void setSearchMode(boolean mode){
        mIsInGlobalSearchMode = mode;
    }

    public PersonAdapter(BaseActivity activity, ArrayList data, long eventId, String type, IBindHeadViewCallback cb) {
        super(activity, data);
        init(activity, eventId, type, cb,false);
    }

    public PersonAdapter(BaseActivity activity, ArrayList data, long eventId, String type, IBindHeadViewCallback cb, boolean showScanCount) {
        super(activity, data);
        init(activity, eventId, type,cb, showScanCount);
    }

    /**
     * Shared by both constructors. The placeholder insertion must happen before any binding,
     * because getItemViewType treats position 0 as the header whenever mCallback is set.
     */
    private void init(BaseActivity activity, long eventId, String type, IBindHeadViewCallback cb, boolean showScanCount){
        mActivity = activity;

        mEventId = eventId;

        mCallback = cb;
        if (mCallback != null) {
            // The blank Person fills index 0 so that real items start at index 1 when a header is
            // present.
            list.add(0,new Person());
        }

        mShowScanCount = showScanCount;

        mType = type;

        setOnInViewClickListener(R.id.btn_allocation, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object values) {

            }
        });

        // values is the tapped list item, so its concrete class (Person or PotentialPerson)
        // depends on what the caller loaded into the list.
        setOnInViewClickListener(R.id.root_container, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object values) {

                Intent data = new Intent();
                Bundle bundle = new Bundle();
                switch (mType){
                    // Returns the tapped item as JSON in a result Intent with importType 2 and
                    // closes the screen, for a caller that started this list for a result.
                    case "type_import_persons":
                        data = new Intent();
                        data.putExtra("result",new Gson().toJson(values));
                        data.putExtra("importType",2);
                        mActivity.setResult(Activity.RESULT_OK, data);
                        mActivity.finish();
                        break;
                    case "type_seat":
                    case "type_hotel":
                    case "type_traffic":
                        // The schedule screen receives the list type so it knows which kind of
                        // arrangement is being edited.
                        bundle.putString("type", mType);
                        Person person = (Person) values;
                        // The schedule type is read first, then a copy of the person is serialized
                        // without its schedule. The list item itself keeps its schedule.
                        if (person.schedule != null) {
                            bundle.putInt("schedule_type",person.schedule.type);
                        }
                        Person copy = new Gson().fromJson(new Gson().toJson(person), Person.class);
                        copy.schedule = null;
                        bundle.putString("person",new Gson().toJson(copy));
                        mActivity.startActivity(PersonScheduleActivity.class, bundle);
                        break;
                    case "type_search":
                    default:
                        LogUtil.d("devlog mType:"+mType);
                        // When the host was opened with importing=true, the item is cast to
                        // PotentialPerson, its wrapped person is returned as the result, and the
                        // rest of the branch is skipped.
                        if(mActivity.getIntent().getBooleanExtra("importing",false)){
                            PotentialPerson potential = (PotentialPerson) values;
                            data = new Intent();
                            data.putExtra("result",new Gson().toJson(potential.person));
                            data.putExtra("importType",2);
                            mActivity.setResult(Activity.RESULT_OK, data);
                            mActivity.finish();
                            return;
                        }
                        // Target-person lists may hold either wrapped or plain items, so the
                        // person is unwrapped only when the item is a PotentialPerson.
                        if(TextUtils.equals(mType,"type_target_person")){
                            if(values instanceof PotentialPerson){
                                PotentialPerson potentialPerson = (PotentialPerson) values;
                                bundle.putString("key_contact", new Gson().toJson(potentialPerson.person));
                            }else{
                                bundle.putString("key_contact", new Gson().toJson(values));
                            }
                            LogUtil.d("devlog TYPE_POTENTIAL_PERSON person:"+bundle.getString("key_contact"));
                        }else {
                            // Every other list type serializes the item at the tapped position
                            // exactly as stored.
                            bundle.putString("key_contact", new Gson().toJson(getItem(position)));
                        }
                        bundle.putLong("event_id", mEventId);
                        // Assistant-style builds open a contact screen. Other builds open the
                        // person detail screen, forwarding the poster flag from the host intent.
                        if(Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT){
                            mActivity.startActivity(ContactDetailActivity.class, bundle);
                        }else {
                            LogUtil.d("devlog person:"+bundle.getString("key_contact"));
                            bundle.putBoolean("show_poster",mActivity.getIntent().getBooleanExtra("show_poster",false));
                            bundle.putBoolean("import_organization",mIsInGlobalSearchMode);
                            mActivity.startActivity(PersonDetailActivity.class, bundle);
                        }
                        break;
                }

            }
        });

        setOnInViewClickListener(R.id.tv_add, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object values) {
                Person person = (Person) values;

                // The attendee type is read from the host intent and defaults to 10; the same
                // value is echoed back in the result Intent.
                WebExpoApplication.retrofit.create(AttendeeService.class)
                        .addAttendee(NetworkConfig.getQueryMap(),mEventId,person.id,mActivity.getIntent().getIntExtra("typeAttendee", 10))
                        .enqueue(new Callback<ResponseResult>() {
                    @Override
                    public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                        // A non-null body counts as success ("guest added successfully"). In
                        // either case, once any response arrives, the result is set and the screen
                        // closes.
                        if (response.body() != null) {
                            mActivity.showCustomToast("来宾添加成功");
                        } else {
                            mActivity.showCustomToast("来宾添加失败");
                        }
                        Intent intent = new Intent();
                        intent.putExtra("type", mActivity.getIntent().getIntExtra("typeAttendee", 10));
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }

                    @Override
                    public void onFailure(Call<ResponseResult> call, Throwable t) {
                        // On a network failure, only the failure toast is shown and the screen
                        // stays open.
                        mActivity.showCustomToast("来宾添加失败");
                    }
                });
            }
        });
    }

    @Override
    public synchronized void clear() {
        super.clear();
        mIsHeadBinded = false;
        if(mCallback!=null) {
            add(new Person());
        }
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_HEADER) {
            // The header is bound only once per fill; a recycled header view after that keeps
            // whatever the callback set.
            if (!mIsHeadBinded) {
                if (mCallback != null) {
                    mCallback.bindHeadView(holder);
                }
                mIsHeadBinded = true;
            }

        } else {
            Person person = null;
            // Rows are recycled, so visibility is restored first; a row hidden for an empty item
            // earlier could otherwise stay hidden.
            holder.setVisibility(true);
            // A PotentialPerson without a person, or a null item, hides the row and ends binding
            // early.
            if(getItem(position) instanceof PotentialPerson){
                person = ((PotentialPerson)(getItem(position))).person;
                if(person ==  null){
                    holder.setVisibility(false);
                    LogUtil.d("devlog PotentialPerson:"+new Gson().toJson(getItem(position)));
                    return;
                }
            }else {
                if(getItem(position) == null){
                    holder.setVisibility(false);
                    return;
                }
                LogUtil.d("devtrace item:" + getItem(position).getClass().getName());
                person = (Person) getItem(position);
            }

            ImageView avatar = (ImageView) holder.get(R.id.avatar);
            TextView name = (TextView) holder.get(R.id.name);
            TextView createTime = (TextView) holder.get(R.id.tv_create_time);
            TextView companyTitle = (TextView) holder.get(R.id.tv_company_title);
            TextView allocation = (TextView) holder.get(R.id.btn_allocation);
            TextView signinCount = (TextView) holder.get(R.id.tv_sign_in_count);
            TextView tvSource = (TextView) holder.get(R.id.tv_source);
            TextView tvCertNo = (TextView) holder.get(R.id.tv_cert_no);
            CheckBox cbSelect = (CheckBox) holder.get(R.id.cb_select);
            TextView signinStatus = (TextView) holder.get(R.id.tv_sign_in_status);
            TextView tvReview = (TextView) holder.get(R.id.tv_review);
            TextView tvAdd = (TextView) holder.get(R.id.tv_add);
            TextView tvGuestInfo = (TextView) holder.get(R.id.tv_guest_info);
            TextView tvGuestSummary = (TextView) holder.get(R.id.tv_guest_summary);
            TextView tvSocialName = (TextView) holder.get(R.id.tv_social);

            // 如果是添加来宾
            if(mActivity.getIntent().getBooleanExtra("is_adding",false)){
                tvAdd.setVisibility(View.VISIBLE);
            }
            // In the rolodex list of a PersonActivity host, the review marker is shown only for
            // status 1.
            if(mActivity instanceof PersonActivity && TextUtils.equals(((PersonActivity)mActivity).mType, "type_roledex")) {
                if(person.status == 1){
                    tvReview.setVisibility(View.VISIBLE);
                }else {
                    tvReview.setVisibility(View.GONE);
                }
            }

            // Loads the avatar with rounded options and falls back to default_avatar.
            ImageLoader.getInstance().displayImage(person.avatarurl, avatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_avatar));

            // 根据类型设计不同的样式
            switch(mType){
                case "type_seat":
                case "type_seat_allocated":
                    if(person.schedule!=null) {
                        // schedule.extdata is a JSON string decoded according to the list type;
                        // seat rows show the table number and row.
                        Seat seat = new Gson().fromJson(person.schedule.extdata,Seat.class);
                        allocation.setVisibility(View.GONE);
                        tvGuestInfo.setVisibility(View.VISIBLE);
                        createTime.setVisibility(View.GONE);
                        tvGuestSummary.setVisibility(View.VISIBLE);

                        tvGuestInfo.setText("桌号: " + seat.seatnum + "桌/排" + seat.seatline);
                    }
                    break;
                case "type_hotel":
                case "type_hotel_allocated":
                    if(person.schedule!=null) {
                        Hotel hotel = new Gson().fromJson(person.schedule.extdata,Hotel.class);
                        allocation.setVisibility(View.VISIBLE);
                        createTime.setVisibility(View.GONE);
                        allocation.setText(hotel.costtype);
                        tvGuestInfo.setText(hotel.hotel);
                        tvGuestInfo.setVisibility(View.VISIBLE);
                        tvGuestSummary.setVisibility(View.VISIBLE);

                        // fromTime and arriveTime are in seconds and are scaled to milliseconds;
                        // they are shown as check-in time and check-out time.
                        String checkIn = Utility.getDateTimeByMillisecond(hotel.fromTime * 1000L,new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                        String checkOut = Utility.getDateTimeByMillisecond(hotel.arriveTime * 1000L,new SimpleDateFormat("yyyy-MM-dd HH:mm"));

                        tvGuestSummary.setText("入住时间: " + checkIn);
                        tvGuestSummary.append("\n离店时间: " + checkOut + "前");
                    }
                    break;
                case "type_traffic":
                case "type_traffic_allocated":
                    if(person.schedule!=null) {
                        allocation.setVisibility(View.GONE);
                        tvGuestInfo.setVisibility(View.VISIBLE);
                        tvGuestSummary.setVisibility(View.VISIBLE);
                        createTime.setVisibility(View.GONE);

                        // 飞机
                        if(person.schedule.type == 1){
                            // A schedule.type of 1 is decoded as a Flight; any other type is
                            // decoded as a Train.
                            Flight flight = new Gson().fromJson(person.schedule.extdata,Flight.class);
                            tvGuestInfo.setText("航班: "+flight.flightNo + ", " + flight.from +"至" + flight.to);
                            // 动车/火车
                        }else {
                            Train train = new Gson().fromJson(person.schedule.extdata,Train.class);
                            tvGuestInfo.setText("车次: "+train.train_no + ", " + train.from + "至" + train.to);
                        }
                    }
                    break;
                case "type_badge":
                    // Badge lists show the ticket name in the source label.
                    tvSource.setVisibility(View.VISIBLE);
                    tvSource.setText(person.ticketname);
                    break;
                case "type_search":
                default:
                    // Plain lists start with an empty source label, which the app name below may
                    // overwrite.
                    tvSource.setVisibility(View.VISIBLE);
                    tvSource.setText("");
                    break;
            }

            // 快速选择
            setCheckStatus(cbSelect,person);
            // Runs after the switch, so an app name replaces any source text set there, including
            // the badge ticket name.
            if (person.app != null) {
                tvSource.setText(person.app.name);
            }
            companyTitle.setText(person.company + "  " + person.title);
            // ctime is in seconds. A ctime of 0 formats to a 1970 date, and that date hides the
            // creation time a few lines below.
            String timeStamp = Utility.getDateTimeByMillisecond(person.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
            createTime.setText("注册时间：" + timeStamp);
            // Sign-in lists show the check-in time from chkin_time instead of the registration
            // time.
            if(mType.equals("type_country_province_sign_in")){
                createTime.setText("签到时间："+Utility.getDateTimeByMillisecond(person.chkin_time * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            }
            // The 1970 test looks at the registration timestamp, even when the sign-in time was
            // shown instead.
            if (timeStamp != null && timeStamp.contains("1970")) {
                createTime.setVisibility(View.GONE);
            }
            // The visibility steps below run in order, and later ones win. Assistant style and the
            // PDA flavor hide time and source, and a ChoosePersonActivity host shows the time
            // again.
            if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PDA) {
                createTime.setVisibility(View.GONE);
                tvSource.setVisibility(View.GONE);
            }
            if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PDA) {
                signinCount.setVisibility(View.VISIBLE);
                signinStatus.setVisibility(View.VISIBLE);
            }
            if(mActivity instanceof ChoosePersonActivity) {
                createTime.setVisibility(View.VISIBLE);
            }
            // The sign-in status is hidden here and shown again only for the PDA flavor when
            // admission data exists.
            signinStatus.setVisibility(View.GONE);
            if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_PDA && person.admission != null) {
                signinStatus.setVisibility(View.VISIBLE);
                signinStatus.setText(person.admission.ticket.name);
                signinCount.setText("签到次数:" + person.admission.chkin);
                // The check-in time is appended only when it is nonzero.
                if(person.admission.chkintime != 0L){
                    signinCount.append("\n签到时间:"+Utility.getDateTimeByMillisecond(person.admission.chkintime * 1000L));
                }
                // The ID number is shown only when certno is non-empty and Utils reports PDA mode.
                if(person.admission!=null && !TextUtils.isEmpty(person.admission.certno) && Utils.isPdaMode()){
                    tvCertNo.setText("身份证号："+person.admission.certno);
                    tvCertNo.setVisibility(View.VISIBLE);
                }else {
                    tvCertNo.setVisibility(View.GONE);
                }
            }
            Utils.setNameView(name, person);

            // 全局搜索
            if(mIsInGlobalSearchMode){
                tvSocialName.setVisibility(View.VISIBLE);
                // orgid is turned into a string to match ProjectLocal.social_id; for example, an
                // orgid of 42 gives the lookup key "42".
                tvSocialName.setText(getSocial(""+person.orgid));
            }else {
                tvSocialName.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Searches MainTabActivity.sLocalProjects in order for the first entry whose social_id equals
     * id, and returns that entry's social name, or an empty string when none matches.
     */
    public static String getSocial(String id){
        LogUtil.d("devlog socialId:"+id);
        for(ProjectLocal p:MainTabActivity.sLocalProjects){
            LogUtil.d("devlog projectLocal:"+new Gson().toJson(p));
            if(TextUtils.equals(id,p.social_id)){
                LogUtil.d("devlog key:"+ Constants.APP_KEY);
                return p.social;
            }
        }
        return "";
    }

    private void setCheckStatus(CheckBox cbSelect, final Person person) {
        if(mShowCheckBox){
            cbSelect.setVisibility(View.VISIBLE);
            // The listener is cleared before setChecked, so restoring a recycled row's state does
            // not fire the listener left over from the row it showed before.
            cbSelect.setOnCheckedChangeListener(null);
            cbSelect.setChecked(person.checked);
            cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecks every item, the header placeholder included, before checking this
                    // one, so at most one person stays checked; the refresh then redraws the other
                    // rows' boxes.
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ((Person) iterator.next()).checked = false;
                    }
                    person.checked = isChecked;
                    notifyDataSetChanged();
                }
            });
        }else {
            cbSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // The header layout depends on app style, while every other row uses adapter_item_person.
        if (viewType == VIEW_HEADER) {
            if(Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.ASSISTANT){
                return mInflater.inflate(R.layout.layout_assistant_header, parent, false);
            }
            return mInflater.inflate(R.layout.layout_person_header, parent, false);
        } else {
            return mInflater.inflate(R.layout.adapter_item_person, parent, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is a header only when a callback exists, which matches the placeholder
        // inserted in init and clear.
        if (position == 0 && mCallback != null) {
            return VIEW_HEADER;
        }
        return VIEW_ITEM;
    }

    /**
     * Maps source codes 0 to 4 to fixed display labels; any other code returns an empty string.
     */
    public static String getSourceType(int type){
        String str = "";
        switch (type){
            case 0:
                str = "后台录入";
                break;
            case 1:
                str = "苹果APP";
                break;
            case 2:
                str = "安卓APP";
                break;
            case 3:
                str = "Portal网站";
                break;
            case 4:
                str = "微信";
                break;
        }
        return str;
    }
}
