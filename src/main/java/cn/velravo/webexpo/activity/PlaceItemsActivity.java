/*
 * Lists items offered by places, with subclasses giving the title, the request for one place's
 * items and how an item is drawn. initEvents fills mPlaces, either from the chosen place or from
 * one place-list request, and starts loadItems at index 0; loadItems asks one place at a time and
 * calls itself with the next index when each answer or failure arrives, adding rows to the adapter
 * as they come. loadFinished ends the chain, closing the loading dialog and showing a message when
 * no row was added.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.model.Hotel;
import cn.velravo.webexpo.butler.service.HotelService;
import cn.velravo.webexpo.model.ListResult;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the places (points of interest) near the event offer: the places are read first, then
 * each place's items in turn, so the rows keep the places' order; a place whose items fail to load
 * is left out. Each row is an item with its place. A place chosen in a list (the "hotel" extra, as
 * JSON) is the only one asked.
 *
 * @param <I> the kind of item a place offers
 */
public abstract class PlaceItemsActivity<I> extends WebExpoActivity {

    /**
     * Protected so subclasses can build their getItems calls from it.
     */
    protected HotelService mHotelService = WebExpoApplication.retrofit.create(HotelService.class);
    private BaseRecyclerViewAdapter<PlaceItem<I>> mAdapter;
    private TextView tvNoContent;
    /**
     * Set before loadItems(0) runs; loadItems reads it by index and never changes it.
     */
    private List<Hotel> mPlaces;

    /**
     * The screen's title.
     */
    protected abstract int getTitleRes();

    /**
     * The request for the items of one place.
     */
    protected abstract Call<ListResult<I>> getItems(Hotel place);

    /**
     * Shows one item with its place in a row (adapter_item_biz_row).
     */
    protected abstract void bindRow(RecyclerViewHolder holder, Hotel place, I item);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_biz_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getTitleRes());
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        mAdapter = new BaseRecyclerViewAdapter<PlaceItem<I>>(this, new ArrayList<PlaceItem<I>>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_biz_row, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                PlaceItem<I> row = getItem(position);
                // The subclass draws first; the subtitle and extra text are then overwritten, so
                // whatever bindRow put there is replaced: a place named A with address B reads A,
                // a line break, then B, one without an address just A, and the extra is emptied.
                bindRow(holder, row.place, row.item);
                ((TextView) holder.get(R.id.tv_subtitle)).setText(row.place.name
                        + (row.place.address != null ? "\n" + row.place.address : ""));
                ((TextView) holder.get(R.id.tv_extra)).setText("");
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        showLoadingDialog(true);
        String chosen = getIntent().getStringExtra("hotel");
        if (chosen != null) {
            // The chosen place becomes a one-element list, so loadItems asks once and then
            // finishes.
            mPlaces = Collections.singletonList(new Gson().fromJson(chosen, Hotel.class));
            loadItems(0);
            return;
        }
        mHotelService.getPoiList(NetworkConfig.getQueryMap()).enqueue(new Callback<ListResult<Hotel>>() {
            @Override
            public void onResponse(Call<ListResult<Hotel>> call, Response<ListResult<Hotel>> response) {
                ListResult<Hotel> body = response.body();
                if (body == null || body.list == null) {
                    // A missing body counts as a failure, a body without a list as no content.
                    loadFinished(body != null);
                    return;
                }
                mPlaces = body.list;
                loadItems(0);
            }

            @Override
            public void onFailure(Call<ListResult<Hotel>> call, Throwable t) {
                loadFinished(false);
            }
        });
    }

    private void loadItems(final int index) {
        // Stops the chain once the screen is closing, so no further requests are sent.
        if (isFinishing()) {
            return;
        }
        // Past the last place, e.g. index 3 of 3 places, or at once for an empty list, loading is
        // over and counted as a success.
        if (index >= mPlaces.size()) {
            loadFinished(true);
            return;
        }
        final Hotel place = mPlaces.get(index);
        getItems(place).enqueue(new Callback<ListResult<I>>() {
            @Override
            public void onResponse(Call<ListResult<I>> call, Response<ListResult<I>> response) {
                ListResult<I> body = response.body();
                if (body != null && body.list != null) {
                    for (I item : body.list) {
                        mAdapter.add(new PlaceItem<I>(place, item));
                    }
                }
                // Only now is the next place asked, which keeps rows in the places' order.
                loadItems(index + 1);
            }

            @Override
            public void onFailure(Call<ListResult<I>> call, Throwable t) {
                // A failed place adds no rows and the chain goes on.
                loadItems(index + 1);
            }
        });
    }

    private void loadFinished(boolean success) {
        dismissLoadingDialog();
        if (mAdapter.getItemCount() == 0) {
            // Only an empty list shows a message: no content after a success, load failed
            // otherwise; a failed place does not count when others gave rows.
            tvNoContent.setText(success ? R.string.biz_no_content : R.string.biz_load_failed);
            tvNoContent.setVisibility(View.VISIBLE);
        } else {
            tvNoContent.setVisibility(View.GONE);
        }
    }

    private static class PlaceItem<I> {
        final Hotel place;
        final I item;

        PlaceItem(Hotel place, I item) {
            this.place = place;
            this.item = item;
        }
    }
}
