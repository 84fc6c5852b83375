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
import cn.velravo.webexpo.butler.service.FoodService;
import cn.velravo.webexpo.butler.service.HotelService;
import cn.velravo.webexpo.model.Food;
import cn.velravo.webexpo.model.ListResult;

import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The food on offer near the event: the places (points of interest) are read first, then each
 * place's food in turn, listed with the place's name and address.
 */
public class BuyFoodActivity extends WebExpoActivity {

    private HotelService mPoiService = WebExpoApplication.retrofit.create(HotelService.class);
    private FoodService mFoodService = WebExpoApplication.retrofit.create(FoodService.class);
    private BaseRecyclerViewAdapter<Dish> mAdapter;
    private TextView tvNoContent;
    private List<Hotel> mPlaces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_biz_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.biz_food_title);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        mAdapter = new BaseRecyclerViewAdapter<Dish>(this, new ArrayList<Dish>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_biz_row, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Dish dish = getItem(position);
                holder.get(R.id.iv_picture).setVisibility(View.GONE);
                ((TextView) holder.get(R.id.tv_title)).setText(dish.food.name);
                ((TextView) holder.get(R.id.tv_subtitle)).setText(dish.place.name
                        + (dish.place.address != null ? "\n" + dish.place.address : ""));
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
        mPoiService.getPoiList(NetworkConfig.getQueryMap()).enqueue(new Callback<ListResult<Hotel>>() {
            @Override
            public void onResponse(Call<ListResult<Hotel>> call, Response<ListResult<Hotel>> response) {
                ListResult<Hotel> body = response.body();
                if (body == null || body.list == null) {
                    loadFinished(body != null);
                    return;
                }
                mPlaces = body.list;
                loadFood(0);
            }

            @Override
            public void onFailure(Call<ListResult<Hotel>> call, Throwable t) {
                loadFinished(false);
            }
        });
    }

    /**
     * Reads the food of the place at index, then of the next one, so the rows keep the places'
     * order. A place whose food fails to load is left out.
     */
    private void loadFood(final int index) {
        if (isFinishing()) {
            return;
        }
        if (index >= mPlaces.size()) {
            loadFinished(true);
            return;
        }
        final Hotel place = mPlaces.get(index);
        mFoodService.getFoodList(NetworkConfig.getQueryMap(), place.id).enqueue(new Callback<ListResult<Food>>() {
            @Override
            public void onResponse(Call<ListResult<Food>> call, Response<ListResult<Food>> response) {
                ListResult<Food> body = response.body();
                if (body != null && body.list != null) {
                    for (Food food : body.list) {
                        mAdapter.add(new Dish(place, food));
                    }
                }
                loadFood(index + 1);
            }

            @Override
            public void onFailure(Call<ListResult<Food>> call, Throwable t) {
                loadFood(index + 1);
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
     * A food with the place that offers it.
     */
    private static class Dish {
        final Hotel place;
        final Food food;

        Dish(Hotel place, Food food) {
            this.place = place;
            this.food = food;
        }
    }
}
