/*
 * Supplies the food variant of PlaceItemsActivity: its title, the Retrofit call for one place's
 * food by the place id, and a row that shows only the food's name.
 */
package cn.velravo.webexpo.activity;

import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.model.Hotel;
import cn.velravo.webexpo.butler.service.FoodService;
import cn.velravo.webexpo.model.Food;
import cn.velravo.webexpo.model.ListResult;

import network.user.util.NetworkConfig;

import retrofit2.Call;

/**
 * The food on offer near the event, listed with each place's name and address.
 */
public class BuyFoodActivity extends PlaceItemsActivity<Food> {

    private FoodService mFoodService = WebExpoApplication.retrofit.create(FoodService.class);

    @Override
    protected int getTitleRes() {
        return R.string.biz_food_title;
    }

    @Override
    protected Call<ListResult<Food>> getItems(Hotel place) {
        // The place's id selects its food, and the common query parameters come from
        // NetworkConfig.
        return mFoodService.getFoodList(NetworkConfig.getQueryMap(), place.id);
    }

    @Override
    protected void bindRow(RecyclerViewHolder holder, Hotel place, Food food) {
        // Food rows have no picture here, so the image view is removed from the row's layout.
        holder.get(R.id.iv_picture).setVisibility(View.GONE);
        ((TextView) holder.get(R.id.tv_title)).setText(food.name);
    }
}
