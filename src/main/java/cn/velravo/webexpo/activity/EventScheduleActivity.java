/*
 * Loads one event's details together with its sessions, sorts the sessions by opening time and
 * lists them. Tapping a row opens that session's detail screen. initViews sets the title, the
 * event id and the adapter. initEvents needs that id to request the details, and onGetEventDetail
 * fills the list or shows the empty message. An id of zero or below, including the -1 used when
 * there is no current event, skips the request entirely.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseEventActivity;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 日程: the sessions (sub-events) of the event in "event_id" (the current event without it), in
 * time order. The "title" extra names the screen. Tapping a session opens its details.
 */
public class EventScheduleActivity extends BaseEventActivity {

    /**
     * The detail scopes that bring the event's sessions along (eventlist).
     */
    private static final int SCOPES_WITH_SESSIONS = 7;

    @BindView(R.id.rv_schedule)
    RecyclerView rvSchedule;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    private long mEventId;
    private BaseRecyclerViewAdapter<EventItem> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_event_schedule);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.conference_agenda) : title);
        // The default is -1 when the extra is absent and no current event is set; initEvents
        // treats it as nothing to load.
        mEventId = getIntent().getLongExtra("event_id", MainTabActivity.sEvent != null ? MainTabActivity.sEvent.id : -1);

        mAdapter = new BaseRecyclerViewAdapter<EventItem>(this, new ArrayList<EventItem>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_event_schedule, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                EventItem item = getItem(position);
                TextView tvTime = holder.get(R.id.tv_time);
                TextView tvName = holder.get(R.id.tv_name);
                TextView tvAddress = holder.get(R.id.tv_address);
                tvTime.setText(Utils.getDateString(item.opentime, item.closetime));
                tvName.setText(item.fullname);
                tvAddress.setText(item.address);
                tvAddress.setVisibility(TextUtils.isEmpty(item.address) ? View.GONE : View.VISIBLE);
            }
        };
        // The tapped row's item arrives as values and is passed to EventDetailActivity as JSON
        // under "event".
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                Bundle args = new Bundle();
                args.putString("event", new Gson().toJson(values));
                startActivity(EventDetailActivity.class, args);
            }
        });
        rvSchedule.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSchedule.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        if (mEventId <= 0) {
            showNoContent();
            return;
        }
        new EventController(this, this).getEventDetail(mEventId, SCOPES_WITH_SESSIONS);
    }

    @Override
    public void onGetEventDetail(boolean success, EventItem event, String message) {
        // On failure the message is toasted and the empty text is shown, but rows already in the
        // adapter are kept.
        if (!success || event == null) {
            showCustomToast(message);
            showNoContent();
            return;
        }
        // Sorting a copy leaves the event's own eventlist order untouched, and a null eventlist
        // becomes an empty list.
        ArrayList<EventItem> sessions = event.eventlist != null ? new ArrayList<>(event.eventlist) : new ArrayList<EventItem>();
        Collections.sort(sessions, new Comparator<EventItem>() {
            @Override
            public int compare(EventItem a, EventItem b) {
                // Long.compare avoids the overflow a subtraction could cause. Because
                // Collections.sort is stable, sessions with equal opening times keep their server
                // order.
                return Long.compare(a.opentime, b.opentime);
            }
        });
        // Clearing first means a repeated reply replaces the rows instead of appending duplicates.
        mAdapter.clear();
        mAdapter.addAll(sessions);
        if (sessions.isEmpty()) {
            showNoContent();
        } else {
            tvNoContent.setVisibility(View.GONE);
        }
    }

    /**
     * Used for a missing id, a failed request and an event with no sessions.
     */
    private void showNoContent() {
        tvNoContent.setText(R.string.events_schedule_empty);
        tvNoContent.setVisibility(View.VISIBLE);
    }
}
