package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.model.Hotel;
import cn.velravo.webexpo.butler.service.HotelService;
import cn.velravo.webexpo.model.ListResult;

import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The room types of the hotels near the event: the hotels (points of interest) are read first, then
 * each hotel's rooms in turn, listed under the hotel's name and address.
 */
public class HotelActivity extends WebExpoActivity {

    private HotelService mHotelService = WebExpoApplication.retrofit.create(HotelService.class);
    private BaseRecyclerViewAdapter<Room> mAdapter;
    private TextView tvNoContent;
    private List<Hotel> mHotels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_biz_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.biz_hotel_title);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        mAdapter = new BaseRecyclerViewAdapter<Room>(this, new ArrayList<Room>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_biz_row, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Room row = getItem(position);
                ImageView ivPicture = holder.get(R.id.iv_picture);
                String picture = firstPicture(row.room);
                if (picture == null) {
                    picture = firstPicture(row.hotel);
                }
                NetworkUtils.displayPicture(picture, R.drawable.default_img, ivPicture);
                ((TextView) holder.get(R.id.tv_title)).setText(row.room.name);
                ((TextView) holder.get(R.id.tv_subtitle)).setText(row.hotel.name
                        + (row.hotel.address != null ? "\n" + row.hotel.address : ""));
                ((TextView) holder.get(R.id.tv_extra)).setText("");
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(mAdapter);
    }

    private static String firstPicture(Hotel hotel) {
        return hotel.sliderurls != null && !hotel.sliderurls.isEmpty() ? hotel.sliderurls.get(0) : null;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        showLoadingDialog(true);
        mHotelService.getPoiList(NetworkConfig.getQueryMap()).enqueue(new Callback<ListResult<Hotel>>() {
            @Override
            public void onResponse(Call<ListResult<Hotel>> call, Response<ListResult<Hotel>> response) {
                ListResult<Hotel> body = response.body();
                if (body == null || body.list == null) {
                    loadFinished(body != null);
                    return;
                }
                mHotels = body.list;
                loadRooms(0);
            }

            @Override
            public void onFailure(Call<ListResult<Hotel>> call, Throwable t) {
                loadFinished(false);
            }
        });
    }

    /**
     * Reads the rooms of the hotel at index, then of the next one, so the rows keep the hotels'
     * order. A hotel whose rooms fail to load is left out.
     */
    private void loadRooms(final int index) {
        if (isFinishing()) {
            return;
        }
        if (index >= mHotels.size()) {
            loadFinished(true);
            return;
        }
        final Hotel hotel = mHotels.get(index);
        mHotelService.getHotelList(NetworkConfig.getQueryMap(), hotel.id).enqueue(new Callback<ListResult<Hotel>>() {
            @Override
            public void onResponse(Call<ListResult<Hotel>> call, Response<ListResult<Hotel>> response) {
                ListResult<Hotel> body = response.body();
                if (body != null && body.list != null) {
                    for (Hotel room : body.list) {
                        mAdapter.add(new Room(hotel, room));
                    }
                }
                loadRooms(index + 1);
            }

            @Override
            public void onFailure(Call<ListResult<Hotel>> call, Throwable t) {
                loadRooms(index + 1);
            }
        });
    }

    private void loadFinished(boolean success) {
        dismissLoadingDialog();
        if (mAdapter.getItemCount() == 0) {
            tvNoContent.setText(success ? R.string.biz_no_content : R.string.biz_load_failed);
            tvNoContent.setVisibility(View.VISIBLE);
        } else {
            tvNoContent.setVisibility(View.GONE);
        }
    }

    /**
     * A room type with the hotel it belongs to.
     */
    private static class Room {
        final Hotel hotel;
        final Hotel room;

        Room(Hotel hotel, Hotel room) {
            this.hotel = hotel;
            this.room = room;
        }
    }
}
