/*
 * Binds EventItem records into RecyclerView rows using a row layout chosen by app flavor or by the
 * caller. When a row has no picture view, a shared inner layout is inflated into either a linear
 * or a frame container. Click listeners for share, attend and the four statistics areas are
 * registered once in init and open other screens. bindView sets which buttons and containers show
 * by flavor, host activity and layout id. Under EventMeetingInfoActivity it fetches per-event
 * statistics through Retrofit into mMap, which later binds and the statistics click listeners read
 * back by event id.
 */
package cn.velravo.webexpo.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.MeetingRecordActivity;
import cn.velravo.webexpo.butler.activity.EventMeetingInfoActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.fragment.EventDetailFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventStats;
import cn.velravo.webexpo.service.StatisticsService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.HashMap;
import java.util.List;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventAdapter extends BaseRecyclerViewAdapter<EventItem> {

    /**
     * Used for resources, inflation and starting screens, and its runtime class is checked in
     * bindView to decide which parts of a row are shown.
     */
    private BaseActivity mActivity;
    /**
     * Indexed directly by item.type in bindView, so any type other than -1 must be a valid index
     * into the event_type array.
     */
    private String[] mEventTypes;
    private int mScope;

    /**
     * Statistics cache keyed by event id. A missing key means not yet requested, and an EventStats
     * with null num is the placeholder for a request in flight. A loaded value has num set. A
     * failed or empty response stores null, which get() cannot tell apart from a missing key, so
     * the next bind of that event requests again.
     */
    private HashMap<Long, EventStats> mMap = new HashMap<>();
    /**
     * Chooses linear_container over frame_container as the parent for the shared inner layout.
     */
    private boolean mIsLinearStyle;
    private boolean mShowAttend;

    /**
     * Inflated in createView and also compared in bindView against the discover and subject
     * layouts to hide the bottom container.
     */
    private int mAdapterLayoutId;

    /**
     * Uses the CIEA row layout when the flavor is CIEA and the default event row layout for every
     * other flavor.
     */
    public EventAdapter(BaseActivity activity, List<EventItem> list, int scope, boolean linearStyle) {
        super(activity, list);
        init(activity, list, scope, linearStyle, (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CIEA ?
                R.layout.adapter_item_ciea_event : R.layout.adapter_item_event));
    }

    /**
     * Lets the caller pick the row layout. Passing adapter_item_discover_event or
     * adapter_item_subject_event also changes bottom-container visibility in bindView.
     */
    public EventAdapter(BaseActivity activity, List<EventItem> list, int scope, boolean linearStyle, int layoutId) {
        super(activity, list);
        init(activity, list, scope, linearStyle, layoutId);
    }

    private void init(BaseActivity activity, List<EventItem> list, int scope, boolean linearStyle, int layoutId) {
        mActivity = activity;
        // Loaded once here so that bindView can look up type labels without touching resources on
        // each bind.
        mEventTypes = mActivity.getResources().getStringArray(R.array.event_type);
        mScope = scope;
        mIsLinearStyle = linearStyle;
        mAdapterLayoutId = layoutId;
        OnInternalClickListener onInternalClickListener = new OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View v, final Integer position, final Object data) {
                EventItem eventItem = (EventItem) data;
                EventDetailFragment.shareToFriends(mActivity, eventItem);
            }
        };
        // One listener serves both share and iv_share, so a share tap behaves the same whichever
        // of the two ids a layout uses.
        setOnInViewClickListener(R.id.share, onInternalClickListener);
        setOnInViewClickListener(R.id.iv_share, onInternalClickListener);
        setOnInViewClickListener(R.id.tv_attend, new OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View v, final Integer position, final Object data) {
                Bundle bundle = new Bundle();
                // The detail screen gets the whole item as JSON plus its id as a separate long.
                bundle.putString("event", new Gson().toJson(getItem(position)));
                bundle.putLong("event_id", getItem(position).id);
                mActivity.startActivity(EventDetailActivity.class, bundle);
            }
        });
        setOnInViewClickListener(R.id.ll_ticket_container, new OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View v, final Integer position, final Object data) {
                EventItem eventItem = getItem(position);
                // Each statistics listener returns silently until mMap holds a non-null entry for
                // the event. That check also passes for the pending placeholder.
                EventStats eventStats = mMap.get(eventItem.id);
                if (eventStats == null) {
                    return;
                }
                // Only the ticket screen gets the event JSON and the stats JSON. The sign-up,
                // sign-in and badge screens receive just the type, id and scope.
                Bundle bundle = new Bundle();
                bundle.putString("type", "type_ticket");
                bundle.putLong("event_id", eventItem.id);
                bundle.putString("event", new Gson().toJson(eventItem));
                bundle.putInt("scope", 0);
                bundle.putString("event_stats", new Gson().toJson(eventStats));
                mActivity.startActivity(PersonActivity.class, bundle);
            }
        });
        setOnInViewClickListener(R.id.ll_sign_up_container, new OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View v, final Integer position, final Object data) {
                EventItem eventItem = getItem(position);
                EventStats eventStats = mMap.get(eventItem.id);
                if (eventStats == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "type_sign_up");
                bundle.putLong("event_id", eventItem.id);
                // Scope is 1 for sign-up and sign-in and 0 for ticket and badge.
                bundle.putInt("scope", 1);
                mActivity.startActivity(PersonActivity.class, bundle);
            }
        });
        setOnInViewClickListener(R.id.ll_sign_in_container, new OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View v, final Integer position, final Object data) {
                EventItem eventItem = getItem(position);
                EventStats eventStats = mMap.get(eventItem.id);
                if (eventStats == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "type_sign_in");
                bundle.putLong("event_id", eventItem.id);
                bundle.putInt("scope", 1);
                mActivity.startActivity(PersonActivity.class, bundle);
            }
        });
        setOnInViewClickListener(R.id.ll_badge_container, new OnInternalClickListener() {
            @Override
            public void onClick(View convertView, View v, final Integer position, final Object data) {
                EventItem eventItem = getItem(position);
                EventStats eventStats = mMap.get(eventItem.id);
                if (eventStats == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "type_badge");
                bundle.putLong("event_id", eventItem.id);
                bundle.putInt("scope", 0);
                mActivity.startActivity(PersonActivity.class, bundle);
            }
        });
    }

    /**
     * notifyDataSetChanged rebinds every row, which is what applies the new tv_attend visibility.
     */
    public void showAttend(boolean isShow) {
        mShowAttend = isShow;
        notifyDataSetChanged();
    }

    /**
     * True hides set_as_current_project on every bind. False does not show it again, so visibility
     * is left to the flavor branches later in bindView.
     */
    private boolean btnShowOrHide = false;

    public void setBtnHide(boolean hide) {
        btnShowOrHide = hide;
        notifyDataSetChanged();
    }

    @Override
    public View createView(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return mActivity.getLayoutInflater().inflate(mAdapterLayoutId, viewGroup, false);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int i) {
        final EventItem item = getItem(i);
        // A recycled holder already contains the inner layout, so picture is found and the inflate
        // is skipped. The inner layout is therefore added at most once per holder.
        if (holder.get(R.id.picture) == null) {
            ViewGroup container = mIsLinearStyle ? (ViewGroup) holder.get(R.id.linear_container)
                    : (ViewGroup) holder.get(R.id.frame_container);
            // attachToRoot is true here, so the inner layout becomes a child of the chosen
            // container.
            mInflater.inflate(R.layout.layout_adapter_item_event, container, true);
        }
        final ImageView picture = (ImageView) holder.get(R.id.picture);
        final ImageView share = (ImageView) holder.get(R.id.share);
        TextView abbrname = (TextView) holder.get(R.id.abbrname);
        TextView location = (TextView) holder.get(R.id.location);
        TextView date = (TextView) holder.get(R.id.date);
        TextView status = (TextView) holder.get(R.id.tv_event_status);
        TextView conference = (TextView) holder.get(R.id.conference);
        ImageView portrait = (ImageView) holder.get(R.id.iv_author_avatar);
        ImageView ivShare = (ImageView) holder.get(R.id.iv_share);
        TextView authorName = (TextView) holder.get(R.id.tv_author_name);
        TextView attend = (TextView) holder.get(R.id.tv_attend);
        TextView set_as_current_project = (TextView) holder.get(R.id.tv_set_as_current_project);
        TextView set_as_online_project = (TextView) holder.get(R.id.tv_set_as_online_project);
        TextView set_as_offline_project = (TextView) holder.get(R.id.tv_set_as_offline_project);

        if (btnShowOrHide) {
            set_as_current_project.setVisibility(View.GONE);
        }

        abbrname.setText(item.fullname);
        String url = item.logourl;
        // An empty logourl falls back to the first slider image. With neither available, url stays
        // empty or null and is still passed to the loader.
        if (TextUtils.isEmpty(url) && item.sliderurls != null && item.sliderurls.size() > 0) {
            url = item.sliderurls.get(0);
        }
        // Only share is null-checked. The other looked-up views, such as tv_attend, are used
        // directly and must exist in every layout this adapter inflates.
        if (!Utils.showShare()) {
            if (share != null) {
                share.setVisibility(View.GONE);
            }
        }
        attend.setVisibility(mShowAttend ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage(url, picture, ImageLoadOptions.getOptions());

        // A type of -1 hides the label. Otherwise, for example, a type of 2 shows the third entry
        // of event_type.
        if (conference != null) {
            if (item.type == -1)
                conference.setVisibility(View.GONE);
            else {
                conference.setText(mEventTypes[item.type]);
                conference.setVisibility(View.VISIBLE);
            }
        }
        location.setText(item.address);
        date.setText(Utils.getDateString(item.opentime, item.closetime));

        //设置bottom_container显示与否
        if (mActivity instanceof MeetingRecordActivity || mAdapterLayoutId == R.layout.adapter_item_discover_event
                || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHIC)
            holder.get(R.id.ll_bottom_container).setVisibility(View.GONE);
        else
            holder.get(R.id.ll_bottom_container).setVisibility(View.VISIBLE);
        //第一张大图
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE) {
            // For IIEE the first row becomes a large-picture header with no date or location
            // icons, and the other rows hide the picture and show blue icons. Both branches set
            // every one of these properties because holders are reused across positions.
            if (i == 0) {
                picture.setVisibility(View.VISIBLE);
                holder.get(R.id.ll_bottom_container).setVisibility(View.GONE);
                date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                location.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                picture.setVisibility(View.GONE);
                holder.get(R.id.ll_bottom_container).setVisibility(View.VISIBLE);
                date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.blue_date_icon, 0, 0, 0);
                location.setCompoundDrawablesWithIntrinsicBounds(R.drawable.blue_map_icon, 0, 0, 0);
            }
        } else if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHILDWOMEN && mActivity instanceof MainTabActivity) {
            // 保持底部容器当前的显示状态
        } else if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
            // HZEXHIBITION hides the type label and the status. It also hides the bottom container
            // while MainTabActivity.sInstance is on tab index 2, so that static instance must be
            // set.
            conference.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
            if (MainTabActivity.sInstance.mCurrentTabIndex == 2) {
                holder.get(R.id.ll_bottom_container).setVisibility(View.GONE);
            }
        } else if (Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXPOPLUS && Constants.APP_FLAVOR_2 != FlavorConstants.APP_FLAVOR.EXHIBITION_COMMUNITY && Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            // Butler-style flavors other than EXPOPLUS and EXHIBITION_COMMUNITY reach here. On
            // MainTabActivity a status of 0 shows only the online button, and any other status
            // shows the current and offline buttons.
            if (mActivity instanceof MainTabActivity) {
                set_as_current_project.setVisibility(View.VISIBLE);
                ivShare.setVisibility(View.VISIBLE);
                if (item.status == 0) {
                    set_as_current_project.setVisibility(View.GONE);
                    set_as_offline_project.setVisibility(View.GONE);
                    set_as_online_project.setVisibility(View.VISIBLE);
                } else {
                    set_as_current_project.setVisibility(View.VISIBLE);
                    set_as_offline_project.setVisibility(View.VISIBLE);
                    set_as_online_project.setVisibility(View.GONE);
                    // The text and background are reset on each bind so that a reused row does not
                    // keep styling from another event.
                    set_as_current_project.setText("设为当前项目");
                    set_as_current_project.setBackgroundResource(R.drawable.btn_accent_rectangle_selector);
                }
                holder.get(R.id.ll_bottom_container).setVisibility(View.GONE);
            }
            if (mActivity instanceof EventMeetingInfoActivity) {
                holder.get(R.id.ll_bottom_container).setVisibility(View.GONE);
            }
            if (mAdapterLayoutId == R.layout.adapter_item_subject_event) {
                holder.get(R.id.ll_bottom_container).setVisibility(View.GONE);
            }
        }

        // closetime is in seconds and is scaled by a long literal so that the product cannot
        // overflow int. For example, a closetime of 100 becomes 100000 ms and is compared with the
        // current time in millis. Only the close time decides the label.
        if (System.currentTimeMillis() > item.closetime * 1000l) {
            status.setText("已结束");
            status.setBackgroundResource(R.drawable.dark_rectangle);
        } else {
            status.setText("报名中");
            status.setBackgroundResource(R.drawable.green_rectangle);
        }

        LinearLayout ll_root_container = (LinearLayout) holder.get(R.id.ll_root_container);
        if (ll_root_container != null) {
            // A lone item is stretched to full width. The width is not changed back when the count
            // later grows.
            if (this.getItemCount() == 1) {
                ll_root_container.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                ll_root_container.invalidate();
            }
            // The left padding view is hidden whenever the layout has ll_root_container.
            holder.get(R.id.v_left_padding).setVisibility(View.GONE);
        }

        // Only EventMeetingInfoActivity shows the statistics section and triggers the statistics
        // fetch.
        if (mActivity instanceof EventMeetingInfoActivity) {
            final ViewGroup showContainer = (ViewGroup) holder.get(R.id.ll_event_meeting_info);
            final TextView tv_ticket_count = (TextView) holder.get(R.id.tv_ticket_count);
            final TextView tv_sign_up_count = (TextView) holder.get(R.id.tv_sign_up_count);
            final TextView tv_badge_count = (TextView) holder.get(R.id.tv_badge_count);
            final TextView tv_sign_in_count = (TextView) holder.get(R.id.tv_sign_in_count);
            showContainer.setVisibility(View.VISIBLE);


            // The counts are cleared first so that a recycled row never shows the previous event's
            // numbers while this event's numbers are pending.
            tv_ticket_count.setText("");
            tv_sign_in_count.setText("");
            tv_sign_up_count.setText("");
            tv_badge_count.setText("");
            // The event id is stored as a tag on the ticket count view. The callback compares it
            // to tell whether the row has since been rebound to another event.
            tv_ticket_count.setTag(R.id.tv_ticket_count, item.id);

            final EventStats eventStats = mMap.get(item.id);
            // A placeholder with null num (fetch pending) matches neither branch and leaves the
            // counts empty.
            if (eventStats != null && eventStats.num != null) {
                // Top-level events (pid 0) show order as the ticket count, and other events show
                // reforder. Sign-in reads chkin+ec, so 12 and 3 display as "12+3".
                if (item.pid == 0) {
                    tv_ticket_count.setText(eventStats.num.order + "");
                    tv_sign_in_count.setText(eventStats.num.chkin + "+" + eventStats.num.ec);
                    tv_sign_up_count.setText(eventStats.num.register + "");
                    tv_badge_count.setText(eventStats.num.badge + "");
                } else {
                    tv_ticket_count.setText(eventStats.num.reforder + "");
                    tv_sign_in_count.setText(eventStats.num.chkin + "+" + eventStats.num.ec);
                    tv_sign_up_count.setText(eventStats.num.register + "");
                    tv_badge_count.setText(eventStats.num.badge + "");
                }
            } else if (eventStats == null) {
                // 先放入占位对象，避免重复请求
                mMap.put(item.id, new EventStats());
                // The request is asynchronous, and the placeholder stored just above stops rebinds
                // of the same event from sending another request before it completes.
                WebExpoApplication.retrofit.create(StatisticsService.class).
                        getEventStatus(NetworkConfig.getQueryMap(), item.id).enqueue(new Callback<EventStats>() {
                    @Override
                    public void onResponse(Call<EventStats> call, Response<EventStats> response) {
                        // Writes into the TextViews captured from this bind, only while they
                        // still belong to this event.
                        final EventStats mEventStats = response.body();
                        LogUtil.d("mEventStats:" + new Gson().toJson(mEventStats));
                        if (mEventStats != null && mEventStats.num != null) {
                            // The result is cached before the tag check, so it is kept even when
                            // the row has moved on, and later binds and clicks use it.
                            mMap.put(item.id, mEventStats);
                            // A tag holding a different id means the captured views now show
                            // another event, so they are left untouched.
                            if (!Long.valueOf(item.id).equals(tv_ticket_count.getTag(R.id.tv_ticket_count))) {
                                return;
                            }
                            if (item.pid == 0) {
                                tv_ticket_count.setText(mEventStats.num.order + "");
                                tv_sign_in_count.setText(mEventStats.num.chkin + "+" + mEventStats.num.ec);
                                tv_sign_up_count.setText(mEventStats.num.register + "");
                                tv_badge_count.setText(mEventStats.num.badge + "");
                            } else {
                                tv_ticket_count.setText(mEventStats.num.reforder + "");
                                tv_sign_in_count.setText(mEventStats.num.chkin + "+" + mEventStats.num.ec);
                                tv_sign_up_count.setText(mEventStats.num.register + "");
                                tv_badge_count.setText(mEventStats.num.badge + "");
                            }
                        } else {
                            // Clears the placeholder so that the next bind of this event tries
                            // again.
                            mMap.put(item.id, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<EventStats> call, Throwable t) {
                        // A network failure also clears the placeholder, which allows a retry on
                        // the next bind.
                        mMap.put(item.id, null);
                    }
                });
            }

        }
    }

}
