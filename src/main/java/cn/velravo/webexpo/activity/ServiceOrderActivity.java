/*
 * A paged list of the current event's service orders. getList sends the page offset and size to
 * ServiceOrderService through Retrofit and hands the answer, or null on failure, to the inherited
 * onGetListResult. The adapter shows each order's company logo and name, subject, serial number
 * and creation time, and its status and amount. Tapping a row serializes the order and opens it
 * for a result. An OK answer triggers onRefresh, which reloads the list.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.activity.ExhibitorInfoActivity;
import cn.velravo.webexpo.butler.model.ServiceOrder;
import cn.velravo.webexpo.butler.service.ServiceOrderService;
import cn.velravo.webexpo.model.ListResult;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The service orders (服务订单) of the current event, page by page. An order opens
 * ExhibitorInfoActivity as a service order ("order" JSON, "order_type" 2); when that screen
 * answers OK (the order was changed or deleted) the list is loaded again.
 */
public class ServiceOrderActivity extends WebExpoListActivity {

    /**
     * No type filter: the orders of every service type.
     */
    private static final int ALL_TYPES = -1;

    /**
     * The service is created once per screen from the application's shared Retrofit instance.
     */
    private ServiceOrderService mService = WebExpoApplication.retrofit.create(ServiceOrderService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.biz_service_order_title);

        // Rows use the shared business-row layout; the image shows the company logo.
        mAdapter = new BaseRecyclerViewAdapter<ServiceOrder>(this, new ArrayList<ServiceOrder>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_biz_row, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                ServiceOrder order = getItem(position);
                ImageView ivPicture = holder.get(R.id.iv_picture);
                TextView tvTitle = holder.get(R.id.tv_title);
                TextView tvSubtitle = holder.get(R.id.tv_subtitle);
                TextView tvExtra = holder.get(R.id.tv_extra);

                // The company object may be null. The logo then falls back to the default
                // exhibition picture, and the title falls back to the order's corp text.
                String logo = order.company != null ? order.company.logourl : null;
                NetworkUtils.displayPictureWithoutResize(logo, R.drawable.exhibition_logo, ivPicture);
                // The company name is used only when it is non-empty; an empty name also falls
                // back to corp.
                String name = order.company != null && !TextUtils.isEmpty(order.company.fullname)
                        ? order.company.fullname : order.corp;
                tvTitle.setText(name);

                StringBuilder subtitle = new StringBuilder();
                if (!TextUtils.isEmpty(order.subject)) {
                    subtitle.append(order.subject);
                }
                if (!TextUtils.isEmpty(order.sn)) {
                    // Two spaces separate the serial number from the subject, but only when a
                    // subject came before it.
                    subtitle.append(subtitle.length() > 0 ? "  " : "").append(getString(R.string.biz_order_sn, order.sn));
                }
                // ctime is in seconds, and multiplying by 1000L gives milliseconds in long
                // arithmetic. For example, 90 becomes 90000.
                subtitle.append('\n').append(Utility.getDateTimeByMillisecond(order.ctime * 1000L));
                tvSubtitle.setText(subtitle);

                // The amount is in hundredths and is divided as a double, so 12345 becomes 123.45
                // before formatting.
                tvExtra.setText(getStatusLabel(order.status) + "\n¥ " + Utility.formatDouble2(order.amount / 100d));
            }
        };
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener<ServiceOrder>() {
            @Override
            public void onClick(View v, View v1, Integer position, ServiceOrder order) {
                Bundle bundle = new Bundle();
                // The whole order travels as JSON, so the detail screen needs no second request to
                // show it.
                bundle.putString("order", new Gson().toJson(order));
                bundle.putInt("order_type", 2);
                // The request code is the detail screen's own constant, which onActivityResult
                // matches below.
                startActivityForResult(ExhibitorInfoActivity.class, bundle, ExhibitorInfoActivity.REQUEST_CODE_VIEW_EXHIBITION_INFO);
            }
        });
    }

    /**
     * The label of an order status: -2 cancelled, -1 withdrawn, 0 to 7 from R.array.order_status.
     */
    private String getStatusLabel(int status) {
        // -2 maps to index 7 and -1 to index 6, while 0 and up index the array directly; any other
        // value gives an empty label. The array therefore needs at least eight entries, or -2
        // throws ArrayIndexOutOfBoundsException.
        String[] labels = getResources().getStringArray(R.array.order_status);
        if (status == -2) {
            return labels[7];
        } else if (status == -1) {
            return labels[6];
        } else if (status >= 0 && status < labels.length) {
            return labels[status];
        }
        return "";
    }

    @Override
    protected void getList() {
        Map<String, String> query = NetworkConfig.getQueryMap();
        // mStart is the inherited offset of the page being loaded; each page asks for
        // COUNT_PER_PAGE orders.
        query.put("start", String.valueOf(mStart));
        query.put("num", String.valueOf(NetworkConfig.COUNT_PER_PAGE));
        // MainTabActivity.sEvent must be set before this screen loads, or reading its id throws.
        mService.getServiceOrderList(query, MainTabActivity.sEvent.id, ALL_TYPES).enqueue(new Callback<ListResult<ServiceOrder>>() {
            @Override
            public void onResponse(Call<ListResult<ServiceOrder>> call, Response<ListResult<ServiceOrder>> response) {
                // Retrofit gives a null body for non-2xx responses, so an HTTP error reaches
                // onGetListResult like a network failure.
                onGetListResult(response.body());
            }

            @Override
            public void onFailure(Call<ListResult<ServiceOrder>> call, Throwable t) {
                onGetListResult(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This request code is handled here and not passed to super. Every other code goes to the
        // base class.
        if (requestCode == ExhibitorInfoActivity.REQUEST_CODE_VIEW_EXHIBITION_INFO) {
            if (resultCode == RESULT_OK) {
                onRefresh();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
