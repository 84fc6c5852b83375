/*
 * Shows an event's registration statistics: sign-up, ticket and exhibitor-staff totals, plus one
 * progress-bar row per ticket type. The counts come from the EventStats passed in the intent. The
 * ticket rows stay empty until TicketController reports the ticket list, which supplies each row's
 * name and the total that scales the bars. Tapping a total, a statistic label, a ticket row or
 * submitting a search opens PersonActivity, StatisticActivity or WorkerActivity with a Bundle
 * describing the list to show.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.widget.ExtendEditText;
import android.pattern.widget.LineProgressDrawable;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.StatisticActivity;
import cn.velravo.webexpo.butler.activity.WorkerActivity;
import cn.velravo.webexpo.callback.ITicketCallback;
import cn.velravo.webexpo.controller.TicketController;
import cn.velravo.webexpo.model.EventStats;
import cn.velravo.webexpo.model.Promos;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Admission;

/**
 * 注册统计
 */
public class RegisterStatisticActivity extends WebExpoActivity implements ITicketCallback {
    /**
     * The activity is both context and callback, so the ticket-list result from this controller
     * arrives in onGetTicketListing.
     */
    private TicketController mTicketController = new TicketController(this, this);
    /**
     * Read from the intent in initViews and used by both the header totals and the ticket rows.
     */
    private EventStats mEventStats;
    private BaseRecyclerViewAdapter<EventStats.TicketBean> mAdapter;
    /**
     * Sum of ordcount over mEventStats.ticket, built up in onGetTicketListing; each row's bar
     * divides its own ordcount by this value.
     */
    private int mTotalTicketCount;

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;

    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_sign_up_count)
    TextView tvSignUpCount;
    @BindView(R.id.tv_ticket_count)
    TextView tvTicketCount;
    @BindView(R.id.tv_exhibitor_count)
    TextView tvExhibitorCount;
    @BindView(R.id.rv_ticket)
    RecyclerViewForScrollView rvTicket;

    @BindView(R.id.tv_daily_statistic) TextView tvDailyStatistic;
    @BindView(R.id.tv_source_statistic) TextView tvSourceStatistic;
    @BindView(R.id.tv_country_statistic) TextView tvCountryStatistic;
    @BindView(R.id.tv_province_statistic) TextView tvProvinceStatistic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_register_statistic);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("注册");

        search.setHint("搜索");
        // Pressing the keyboard's search action opens PersonActivity in search mode with the typed
        // word.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String word = v.getEditableText().toString();
                    if (TextUtils.isEmpty(word)) {// 如果为空提示用户输入
                        showCustomToast("请输入搜索内容");
                        // Returning true consumes the action even when nothing is searched, so the
                        // empty query only shows a toast.
                        return true;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "type_search");
                    bundle.putString("word", word);
                    startActivity(PersonActivity.class, bundle);
                    return true;
                }
                // Other editor actions return false so the widget's default handling still runs.
                return false;
            }
        });

        // The "event_stats" extra must be present, because num and ticket are read right below
        // without a null check.
        mEventStats = (EventStats) getIntent().getSerializableExtra("event_stats");
        LogUtil.d("zheng mEventStats:" + new Gson().toJson(mEventStats));

        tvSignUpCount.setText("注册人数");
        // The count is wrapped in a red font tag and appended, so a register count of 42 shows as
        // "注册人数" followed by a red "42" and then "人".
        tvSignUpCount.append(Html.fromHtml("<font color='#ff0000'>" + mEventStats.num.register + "</font>"));
        tvSignUpCount.append("人");

        tvTicketCount.setText("注册票证");
        // Ticket total summed locally for the header, e.g. two ticket types with ordcount 3 and 5
        // show a red 8.
        int ticketCount = 0;
        for (EventStats.TicketBean ticketBean : mEventStats.ticket) {
            ticketCount += ticketBean.ordcount;
        }
        tvTicketCount.append(Html.fromHtml("<font color='#ff0000'>" + ticketCount + "</font>"));
        tvTicketCount.append("人");

        tvExhibitorCount.setText("展商人员");
        tvExhibitorCount.append(Html.fromHtml("<font color='#ff0000'>" + mEventStats.num.worker + "</font>"));
        tvExhibitorCount.append("人");

        // Asynchronous; the adapter below starts empty and is filled only when onGetTicketListing
        // reports success.
        mTicketController.getTicketList(MainTabActivity.sEvent.id, -1L);// 获取票证列表

        rvTicket.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseRecyclerViewAdapter<EventStats.TicketBean>(this, new ArrayList<EventStats.TicketBean>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_ticket_statistic, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder viewHolder, int position) {
                TextView ticketStatistic = (TextView) viewHolder.get(R.id.tv_statistic);
                EventStats.TicketBean ticketBean = getItem(position);
                ticketStatistic.setText(ticketBean.ticketName + ": " + ticketBean.ordcount);

                int progressHeight = RegisterStatisticActivity.this.getResources()
                        .getDimensionPixelSize(R.dimen.plan_bar_height);
                int progressTrackColor = RegisterStatisticActivity.this.getResources().getColor(R.color.global_bg);
                // Bar colours cycle through StatisticActivity.COLOR_ARRAY by position, so with
                // five colours the row at position 7 uses index 2.
                int progressFillColor = RegisterStatisticActivity.this.getResources()
                        .getColor(StatisticActivity.COLOR_ARRAY[position % StatisticActivity.COLOR_ARRAY.length]);
                // Fraction of the bar to fill, e.g. ordcount 30 against a total of 120 gives 0.25.
                float fillProportion = ticketBean.ordcount * 1.0F / mTotalTicketCount;
                LineProgressDrawable drawable = new LineProgressDrawable(progressHeight, progressHeight,
                        progressFillColor, progressTrackColor, fillProportion);
                ImageView ivProgress = (ImageView) viewHolder.get(R.id.iv_progress);
                ivProgress.setImageDrawable(drawable);
            }
        };
        // Tapping a ticket row opens the customer list filtered to that ticket's id within the
        // current event.
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View innerView, Integer position, Object values) {
                EventStats.TicketBean ticketBean = mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putLong("ticketid", ticketBean.ticketid);
                bundle.putString("type", "type_sign_up");
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putString("title", "客户列表");
                bundle.putBoolean("show_tab", true);
                startActivity(PersonActivity.class, bundle);
            }
        });
        rvTicket.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // A fresh Bundle is filled per clicked view; ids not listed here fall through to the base
        // class's handler.
        switch (v.getId()) {
            case R.id.tv_daily_statistic:
                bundle.putSerializable("type", StatisticActivity.StatisticType.date);
                bundle.putString("title", tvDailyStatistic.getText().toString());
                startActivity(StatisticActivity.class, bundle);
                break;
            case R.id.tv_source_statistic:
                bundle.putSerializable("type", StatisticActivity.StatisticType.source);
                bundle.putString("title", tvSourceStatistic.getText().toString());
                startActivity(StatisticActivity.class, bundle);
                break;
            case R.id.tv_country_statistic:
                bundle.putSerializable("type", StatisticActivity.StatisticType.country);
                bundle.putString("title", tvCountryStatistic.getText().toString());
                startActivity(StatisticActivity.class, bundle);
                break;
            case R.id.tv_province_statistic:
                bundle.putSerializable("type", StatisticActivity.StatisticType.province);
                bundle.putString("title", tvProvinceStatistic.getText().toString());
                startActivity(StatisticActivity.class, bundle);
                break;
            case R.id.tv_exhibitor_count:
                startActivity(WorkerActivity.class);
                break;
            case R.id.tv_sign_up_count:
            case R.id.tv_ticket_count:
                bundle.putString("type", "type_sign_up");
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                // Both totals open the same sign-up list; only "distinct" differs, 1 for the
                // sign-up count and -1 for the ticket count.
                boolean distinct = v.getId() == R.id.tv_sign_up_count;
                bundle.putInt("distinct", distinct ? 1 : -1);
                bundle.putInt("scope", -1);
                startActivity(PersonActivity.class, bundle);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onGetTicketListing(boolean successful, ArrayList<Admission.Ticket> data, String message) {
        // On failure nothing happens: no toast is shown and the list stays as it was.
        if (successful) {
            // 匹配票证列表中的票证名称
            for (EventStats.TicketBean ticketBean : mEventStats.ticket) {
                for (Admission.Ticket ticket : data) {
                    // The first listed ticket with a matching id names the row; ticket beans with
                    // no match keep their previous ticketName.
                    if (ticket.id == ticketBean.ticketid) {
                        ticketBean.ticketName = ticket.name;
                        break;
                    }
                }
            }
            // Adds to the existing field rather than resetting it, so the bar denominator includes
            // every successful callback's sums.
            for (EventStats.TicketBean ticketBean : mEventStats.ticket) {
                mTotalTicketCount += ticketBean.ordcount;
            }
            // Clearing first keeps rows from being duplicated when the list is delivered again.
            mAdapter.clear();
            mAdapter.addAll(mEventStats.ticket);
        }
    }

    /**
     * Ticket detail and promo callbacks are part of ITicketCallback but this screen does not use
     * them.
     */
    @Override
    public void onGetTicketDetail(boolean successful, Admission.Ticket detail, String message) {

    }

    @Override
    public void onGetPromosList(boolean successful, ArrayList<Promos> data, String message) {

    }

    @Override
    public void onGetPromosDetail(boolean successful, Promos detail, String qrcode, String message) {

    }

    @Override
    public void onGetModifyPromos(boolean successful, Promos detail, String message) {

    }
}
