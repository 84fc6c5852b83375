/*
 * Lists the room types of a hotel, which PlaceItemsActivity fetches per hotel through getItems and
 * draws row by row through bindRow.
 */
package cn.velravo.webexpo.activity;

import android.pattern.adapter.RecyclerViewHolder;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.model.Hotel;
import cn.velravo.webexpo.model.ListResult;

import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;

/**
 * The room types of the hotels near the event, or of the hotel tapped in HotelListActivity, listed
 * under each hotel's name and address.
 */
public class HotelActivity extends PlaceItemsActivity<Hotel> {

    @Override
    protected int getTitleRes() {
        return R.string.biz_hotel_title;
    }

    @Override
    protected Call<ListResult<Hotel>> getItems(Hotel hotel) {
        // Rooms are requested by the hotel's id, together with the shared query parameters.
        return mHotelService.getHotelList(NetworkConfig.getQueryMap(), hotel.id);
    }

    @Override
    protected void bindRow(RecyclerViewHolder holder, Hotel hotel, Hotel room) {
        ImageView ivPicture = holder.get(R.id.iv_picture);
        // The room's first picture is used; without one the hotel's first picture is used, and
        // without that the default image.
        String picture = firstPicture(room);
        if (picture == null) {
            picture = firstPicture(hotel);
        }
        NetworkUtils.displayPicture(picture, R.drawable.default_img, ivPicture);
        ((TextView) holder.get(R.id.tv_title)).setText(room.name);
    }

    private static String firstPicture(Hotel hotel) {
        // Both a null list and an empty list count as no picture.
        return hotel.sliderurls != null && !hotel.sliderurls.isEmpty() ? hotel.sliderurls.get(0) : null;
    }
}
