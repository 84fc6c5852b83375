/*
 * Shows a list of hotels fetched through a Retrofit HotelService built from the application's
 * shared Retrofit instance. getList enqueues an asynchronous call with the common query map, and
 * both success and failure are routed into the base class's onGetListResult. A row click passes
 * the whole hotel as JSON to HotelActivity, and the map entry opens the exhibition location.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.model.Hotel;
import cn.velravo.webexpo.butler.service.HotelService;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Response;

public class HotelListActivity extends WebExpoListActivity {
    /**
     * Created once per activity from the application-wide Retrofit instance when the field is
     * initialized.
     */
    private HotelService mHotelService = WebExpoApplication.retrofit.create(HotelService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("酒店列表");
        mTopView.setRightBackground(R.drawable.friend_add);

        mAdapter = new BaseRecyclerViewAdapter<Hotel>(this, new ArrayList<Hotel>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Hotel item = getItem(position);

                ImageView ivPicture = (ImageView) holder.get(R.id.iv_picture);
                TextView tvHotelName = (TextView) holder.get(R.id.tv_hotel_name);
                TextView tvHotelProvince = (TextView) holder.get(R.id.tv_hotel_province);
                TextView tvHotelAddress = (TextView) holder.get(R.id.tv_hotel_address);

                // The first slider URL serves as the row picture, so each hotel is expected to
                // carry at least one entry there.
                ImageLoader.getInstance().displayImage(item.sliderurls.get(0), ivPicture, ImageLoadOptions.getOptions());
                tvHotelName.setText(item.name);
                // Province and adname are joined with a single space on one line.
                tvHotelProvince.setText(item.pname + " " + item.adname);
                tvHotelAddress.setText(item.address);
            }

            @Override
            public View createView(ViewGroup parent, int type) {
                return mInflater.inflate(R.layout.adapter_item_hotel_list, parent, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View InViewParent, Integer position, Object msg) {
                Bundle bundle = new Bundle();
                // The clicked item arrives as msg and is serialized whole under the "hotel" key
                // for the detail screen.
                bundle.putString("hotel", new Gson().toJson(msg));
                startActivity(HotelActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The map entry opens the exhibition location, and every other id is left to the
            // superclass.
            case R.id.ll_goto_map:
                Utils.viewExhibitionLocation(this);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void getList() {
        // Retrofit's body() is null for non-success HTTP codes, so server errors reach
        // onGetListResult as null, the same as network failures in onFailure.
        mHotelService.getPoiList(NetworkConfig.getQueryMap()).enqueue(new retrofit2.Callback<ListResult<Hotel>>() {
            @Override
            public void onResponse(Call<ListResult<Hotel>> call, Response<ListResult<Hotel>> response) {
                onGetListResult(response.body());
            }

            @Override
            public void onFailure(Call<ListResult<Hotel>> call, Throwable t) {
                onGetListResult(null);
            }
        });
    }
}
