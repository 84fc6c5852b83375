/*
 * Shows each check-in point of the current event with its pass count and its share of the event
 * total. initEvents fires two independent requests. One fetches the event's check-in total, which
 * sets mTotal and the header. The other fetches the point list, fills the adapter, and starts one
 * count request per point. Per-point answers land in mCounts in any order, and each answer redraws
 * the whole list, so rows move from loading to a count, a share or a failure as results arrive.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.CheckPoint;
import cn.velravo.webexpo.butler.model.SignTotal;
import cn.velravo.webexpo.butler.service.CheckInService;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.service.AdmissionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network.user.model.Person;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 门禁情况: how many passes (check-in records) each entrance (check-in point) of the current event
 * has had, with the event's total. Each point's count is its check-in log's total.
 */
public class EntranceGuardStatusStatisticActivity extends WebExpoActivity {

    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.rv_entrance)
    RecyclerView rvEntrance;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    /**
     * This is -1 when there is no current event, which stops initEvents from sending any request.
     */
    private long mEventId;
    /**
     * It stays -1 until the total arrives, and keeps that value if the call fails, so rows show
     * plain counts without a share.
     */
    private int mTotal = -1;
    /**
     * Each point's pass count by point id, filled as the answers come in.
     */
    private final Map<Long, Integer> mCounts = new HashMap<>();
    private BaseRecyclerViewAdapter<CheckPoint> mAdapter;

    private CheckInService mCheckInService = WebExpoApplication.retrofit.create(CheckInService.class);
    private AdmissionService mAdmissionService = WebExpoApplication.retrofit.create(AdmissionService.class);
    /**
     * Two AdmissionService types are used: the app's one for per-point logs and the butler one for
     * the event total. The full class name keeps them apart.
     */
    private cn.velravo.webexpo.butler.service.AdmissionService mButlerAdmissionService =
            WebExpoApplication.retrofit.create(cn.velravo.webexpo.butler.service.AdmissionService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_entrance_guard_status_statistic);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.events_entrance_title));
        mEventId = MainTabActivity.sEvent != null ? MainTabActivity.sEvent.id : -1;

        mAdapter = new BaseRecyclerViewAdapter<CheckPoint>(this, new ArrayList<CheckPoint>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_entrance_guard, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                CheckPoint point = getItem(position);
                TextView tvName = holder.get(R.id.tv_name);
                TextView tvCount = holder.get(R.id.tv_count);
                tvName.setText(point.name);
                // Row state is carried by the count: absent means still loading, negative means
                // the request failed, and otherwise it is a real count.
                Integer count = mCounts.get(point.id);
                if (count == null) {
                    tvCount.setText(R.string.events_entrance_loading);
                } else if (count < 0) {
                    tvCount.setText(R.string.events_load_failed);
                } else if (mTotal > 0) {
                    // The share is rounded to a whole percent, e.g. 37 passes of a 120 total gives
                    // 3700/120 = 30.83, shown as 31.
                    tvCount.setText(getString(R.string.events_entrance_count_share, count, Math.round(count * 100f / mTotal)));
                } else {
                    tvCount.setText(getString(R.string.events_entrance_count, count));
                }
            }
        };
        rvEntrance.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvEntrance.setAdapter(mAdapter);
        // The header shows "-" until the total request answers.
        tvTotalCount.setText(getString(R.string.events_entrance_total, "-"));
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Without a current event nothing is requested and only the no-content text shows.
        if (mEventId <= 0) {
            showNoContent(getString(R.string.no_current_project));
            return;
        }
        // Only the pagination total of this answer is used.
        mButlerAdmissionService.getTotalChkin(NetworkConfig.getQueryMap(), mEventId, 1).enqueue(new Callback<SignTotal>() {
            @Override
            public void onResponse(Call<SignTotal> call, Response<SignTotal> response) {
                SignTotal total = response.body();
                // A missing body or pagination leaves mTotal at -1 and the header at "-".
                if (total != null && total.pagination != null) {
                    mTotal = total.pagination.total;
                    tvTotalCount.setText(getString(R.string.events_entrance_total, String.valueOf(mTotal)));
                    // Rows that already have counts are redrawn so their percentages appear.
                    mAdapter.notifyDataSetChanged();
                }
            }

            // A failed total request shows nothing, and rows keep showing counts without a share.
            @Override
            public void onFailure(Call<SignTotal> call, Throwable t) {
            }
        });
        mCheckInService.getCheckPointList(NetworkConfig.getQueryMap(), mEventId).enqueue(new Callback<ListResult<CheckPoint>>() {
            @Override
            public void onResponse(Call<ListResult<CheckPoint>> call, Response<ListResult<CheckPoint>> response) {
                ListResult<CheckPoint> result = response.body();
                // An empty or missing list shows the empty text and starts no count requests.
                if (result == null || result.list == null || result.list.isEmpty()) {
                    showNoContent(getString(R.string.events_entrance_empty));
                    return;
                }
                tvNoContent.setVisibility(View.GONE);
                mAdapter.clear();
                mAdapter.addAll(result.list);
                // Requests go out one per point and are all in flight at once; with 5 points that
                // is 5 calls and 5 redraws.
                for (CheckPoint point : result.list) {
                    countPasses(point);
                }
            }

            @Override
            public void onFailure(Call<ListResult<CheckPoint>> call, Throwable t) {
                // A failed point list shows the load-failed text and leaves the list empty.
                showNoContent(getString(R.string.events_load_failed));
            }
        });
    }

    /**
     * Asks for one record of the point's check-in log; the log's total is the point's count.
     */
    private void countPasses(final CheckPoint point) {
        mAdmissionService.getChkinlogs(NetworkConfig.getQueryMap(), mEventId, point.id, 0, 1).enqueue(new Callback<ListResult<Person>>() {
            @Override
            public void onResponse(Call<ListResult<Person>> call, Response<ListResult<Person>> response) {
                ListResult<Person> result = response.body();
                // Fallback chain: the pagination total first, else the size of the returned list,
                // else -1 to mark failure.
                if (result != null && result.pagination != null) {
                    mCounts.put(point.id, result.pagination.total);
                } else if (result != null && result.list != null) {
                    mCounts.put(point.id, result.list.size());
                } else {
                    mCounts.put(point.id, -1);
                }
                // The whole adapter is notified, so every row is redrawn, not only this point's.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ListResult<Person>> call, Throwable t) {
                // -1 marks this point as failed, so its row shows the load-failed text.
                mCounts.put(point.id, -1);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showNoContent(String text) {
        tvNoContent.setText(text);
        tvNoContent.setVisibility(View.VISIBLE);
    }
}
