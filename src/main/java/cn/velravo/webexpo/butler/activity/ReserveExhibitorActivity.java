/*
 * Shows the list of exhibitor applications for the current event, loaded with a Retrofit service
 * and shown through a recycler adapter. The list base class calls getList; each response appends
 * rows to mAdapter. It also updates the inherited paging fields mStart and isHasLoadedAll, and
 * toggles the tvNoContent empty-state view. Tapping a row opens ApplyExhibitionInfoActivity with
 * that row's data serialized to JSON.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.service.ExhibitorService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Response;

public class ReserveExhibitorActivity extends WebExpoListActivity {

    /**
     * Each activity instance creates its own service proxy from the application-wide Retrofit
     * instance.
     */
    private ExhibitorService mExhibitorService = WebExpoApplication.retrofit.create(ExhibitorService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is added in onCreate, so the views that initViews and the base class use must
        // already exist by then.
        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("申请列表");
        // The adapter starts empty, and getList fills it page by page through addAll.
        mAdapter = new BaseRecyclerViewAdapter<Exhibitor>(this, new ArrayList<Exhibitor>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Exhibitor data = getItem(position);
                TextView name = (TextView) holder.get(R.id.tv_name);
                TextView date = (TextView) holder.get(R.id.tv_date);
                TextView company = (TextView) holder.get(R.id.tv_company);
                TextView memo = (TextView) holder.get(R.id.tv_exhibition_memo);
                name.setText(data.realname);
                // ctime is formatted by Utils.getDateString before display.
                date.setText(Utils.getDateString(data.ctime));
                company.setText(data.companyname);
                memo.setText(data.memo);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_apply_exhibition, parent, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                Bundle bundle = new Bundle();
                // The clicked row's values object is serialized to JSON under the key "exhibition"
                // for the detail screen to parse.
                bundle.putString("exhibition", new Gson().toJson(values));
                // A result from the detail screen comes back to this activity with request code
                // 808.
                startActivityForResult(ApplyExhibitionInfoActivity.class, bundle, 808);
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void getList() {
        // The request sends the shared query map, the id of the event held in
        // MainTabActivity.sEvent, and a constant 1 as its third argument.
        mExhibitorService.getReserveExhibitorList(
                NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, 1).enqueue(new retrofit2.Callback<ListResult<Exhibitor>>() {
            @Override
            public void onResponse(Call<ListResult<Exhibitor>> call, Response<ListResult<Exhibitor>> response) {
                try {
                    // The loading state ends first, so it also ends when the body is null and the
                    // method returns early.
                    onLoadfinished();
                    // Retrofit gives a null body for unsuccessful responses; the list is then
                    // treated as fully loaded, so no more pages are requested.
                    if (response.body() == null) {
                        isHasLoadedAll = true;
                        return;
                    }
                    List<Exhibitor> attendeeList = response.body().list;
                    Pagination pagination = response.body().pagination;
                    mAdapter.addAll(attendeeList);
                    // A missing pagination or a next of -1 marks the last page; for example, next
                    // = 20 stores 20 in mStart.
                    if (null != pagination && pagination.next != -1) {
                        mStart = pagination.next;
                    } else {
                        isHasLoadedAll = true;
                    }
                } finally {
                    // The finally block runs even after the early return, so an empty adapter
                    // always shows the "暂无相关数据" (no data) text.
                    if (mAdapter.getItemCount() == 0) {
                        tvNoContent.setVisibility(View.VISIBLE);
                        tvNoContent.setText("暂无相关数据");
                    } else {
                        tvNoContent.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ListResult<Exhibitor>> call, Throwable t) {
                // Network or parse failures are passed to the base class's onGetListResult with
                // null.
                onGetListResult(null);
            }
        });
    }
}
