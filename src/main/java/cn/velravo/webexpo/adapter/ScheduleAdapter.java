/*
 * Shows a list of events, with an optional header at position 0 that a listener binds once. Each
 * event row shows the event's name, logo, address and date range, plus a weekday and time of day
 * derived from the opening time, and has a share button. Tapping a row serializes the event to
 * JSON and opens a meeting info screen in butler-style builds, or otherwise an event detail screen
 * titled with the conference agenda string.
 */
package cn.velravo.webexpo.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.DateUtils;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EventDetailActivity;
import cn.velravo.webexpo.butler.activity.EventMeetingInfoActivity;
import cn.velravo.webexpo.fragment.EventDetailFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScheduleAdapter extends BaseRecyclerViewAdapter<EventItem> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    private BaseActivity mActivity;

    private BindHeadListener mBindHeadListener;

    /**
     * Makes the header listener run only on the first bind of the header row; nothing in this
     * class resets it.
     */
    private boolean mIsHeadBinded;

    public interface BindHeadListener {
        void bindHeadView(RecyclerViewHolder holder);
    }

    public ScheduleAdapter(BaseActivity activity, List<EventItem> data, BindHeadListener l) {
        super(activity, data);
        mActivity = activity;
        mBindHeadListener = l;

        // values is the tapped EventItem, passed on as JSON under the "event" key.
        setOnInViewClickListener(R.id.root, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View parent, Integer position, Object values) {

                Bundle bundle = new Bundle();
                bundle.putString("event", new Gson().toJson(values));
                if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
                    activity.startActivity(EventMeetingInfoActivity.class, bundle);
                } else {
                    bundle.putString("title", activity.getString(R.string.conference_agenda));
                    activity.startActivity(EventDetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Nothing is inserted for the header, so when a listener is set, the caller's item at
        // index 0 occupies the header slot.
        if (mBindHeadListener != null && position == 0) {
            return TYPE_HEAD;
        }
        return TYPE_ITEM;
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            // 只需要绑定一次 head view
            if (!mIsHeadBinded) {
                if (mBindHeadListener != null) {
                    mBindHeadListener.bindHeadView(holder);
                }
                mIsHeadBinded = true;
            }
        } else {
            final EventItem item = getItem(position);

            ImageView picture = (ImageView) holder.get(R.id.picture);
            TextView abbrname = (TextView) holder.get(R.id.abbrname);
            TextView location = (TextView) holder.get(R.id.location);
            TextView date = (TextView) holder.get(R.id.date);
            TextView time = (TextView) holder.get(R.id.time);
            ImageView iv_sub_share = (ImageView) holder.get(R.id.iv_sub_share);
            abbrname.setText(item.abbrname);
            // opentime is in seconds; the weekday goes on the first line and the clock time on the
            // second.
            String week = DateUtils.getWeekOfDate(new Date(item.opentime * 1000L)) + "\n";
            String hourMinute = Utility.getDateTimeByMillisecond(item.opentime * 1000L, new SimpleDateFormat("HH:mm"));
            // The hour parsed from HH:mm picks the label: before 12 gives morning, exactly 12
            // gives noon, and later gives afternoon. For example, 12:30 yields "12:30 中午".
            int hour = Integer.valueOf(hourMinute.split(":")[0]);
            time.setText(week + (hour < 12 ? hourMinute + " 上午" : (hour == 12 ? hourMinute + " 中午" : hourMinute + " 下午")));

            ImageLoader.getInstance().displayImage(item.logourl, picture, ImageLoadOptions.getOptions());
            location.setText(item.address);
            // Utils builds the date range text from the opening and closing times.
            date.setText(Utils.getDateString(item.opentime,item.closetime));

            // The listener is set on every bind, so a recycled row shares the event it currently
            // shows, which is captured as the final item.
            iv_sub_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventDetailFragment.shareToFriends(mActivity, item);
                }
            });
        }
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // Both layouts are inflated through the activity's inflater, without attaching them to
            // parent.
            return mActivity.getLayoutInflater().inflate(R.layout.layout_head_current_event, parent, false);
        } else {
            return mActivity.getLayoutInflater().inflate(R.layout.adapter_item_day_schedule, parent, false);
        }
    }

}
