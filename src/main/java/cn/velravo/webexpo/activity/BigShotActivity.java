/*
 * Lists the bookable big shots page by page. getList asks BigShotService for the page starting at
 * mStart, copies the body into a ListResult and passes it to onGetListResult. onGetListResult gets
 * null instead for an empty body or a failed call. Each row shows the guest's avatar, the name
 * with company and title, the first topic or else the memo, and the price. Tapping a row that has
 * a guest passes that item on as JSON.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.activity.BigShotDetailActivity;
import cn.velravo.webexpo.butler.model.BigShot;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.service.BigShotService;
import cn.velravo.webexpo.util.BaseListResponse;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The big shots (大咖) who can be booked, page by page: each with the guest's card, first topic
 * and price. One opens BigShotDetailActivity with it as JSON under "big_shot".
 */
public class BigShotActivity extends WebExpoListActivity {

    /**
     * One Retrofit client per activity, created from the application's shared Retrofit instance
     * when the activity is constructed.
     */
    private BigShotService mBigShotService = WebExpoApplication.retrofit.create(BigShotService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.biz_big_shot_title);

        // The adapter starts with an empty list and is stored in the inherited mAdapter field.
        mAdapter = new BaseRecyclerViewAdapter<BigShot>(this, new ArrayList<BigShot>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_biz_row, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                BigShot bigShot = getItem(position);
                ImageView ivPicture = holder.get(R.id.iv_picture);
                TextView tvTitle = holder.get(R.id.tv_title);
                TextView tvSubtitle = holder.get(R.id.tv_subtitle);
                TextView tvExtra = holder.get(R.id.tv_extra);

                // Without a guest, the row falls back to the default avatar and an empty title, so
                // a reused row keeps nothing from an earlier item.
                if (bigShot.guest != null) {
                    NetworkUtils.displayAvatar(bigShot.guest.avatarurl, bigShot.guest.gender, ivPicture, PixelUtil.dp2px(48));
                    tvTitle.setText(Utils.getName(bigShot.guest) + "  " + Utils.getCompanyAndTitle(bigShot.guest));
                } else {
                    ivPicture.setImageResource(R.drawable.default_avatar);
                    tvTitle.setText("");
                }
                // The first topic wins. With no topics list, or an empty one, the memo is used,
                // and a null or empty result shows as blank.
                String topic = bigShot.topics != null && !bigShot.topics.isEmpty() ? bigShot.topics.get(0) : bigShot.memo;
                tvSubtitle.setText(TextUtils.isEmpty(topic) ? "" : topic);
                // The price is in cents; 0 is a free booking.
                tvExtra.setText(bigShot.price == 0 ? getString(R.string.biz_free)
                        : "¥ " + Utility.formatDouble2(bigShot.price / 100d));
            }
        };
        // The click is taken on the row's ll_root_container view, and the listener receives the
        // item already looked up for its position.
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener<BigShot>() {
            @Override
            public void onClick(View v, View v1, Integer position, BigShot bigShot) {
                // BigShotDetailActivity shows the guest's card, so a big shot without one stays
                // here.
                if (bigShot.guest == null) {
                    return;
                }
                // The item goes as a Gson JSON string under the "big_shot" key, so the detail
                // screen parses its own object from it.
                Bundle bundle = new Bundle();
                bundle.putString("big_shot", new Gson().toJson(bigShot));
                startActivity(BigShotDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void getList() {
        // No uid: the big shots of every guest.
        mBigShotService.getFormListing(NetworkConfig.getQueryMap(), mStart, null).enqueue(new Callback<BaseListResponse<BigShot>>() {
            @Override
            public void onResponse(Call<BaseListResponse<BigShot>> call, Response<BaseListResponse<BigShot>> response) {
                BaseListResponse<BigShot> body = response.body();
                // A response without a body, such as an HTTP error response under Retrofit, is
                // reported as null, the same as a network failure.
                if (body == null) {
                    onGetListResult(null);
                    return;
                }
                // The list and pagination are copied into the ListResult shape that
                // onGetListResult takes.
                ListResult<BigShot> result = new ListResult<>();
                result.list = body.getList();
                result.pagination = body.pagination;
                onGetListResult(result);
            }

            @Override
            public void onFailure(Call<BaseListResponse<BigShot>> call, Throwable t) {
                onGetListResult(null);
            }
        });
    }
}
