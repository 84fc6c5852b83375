/*
 * Loads reservation orders for an event page by page with a GET to /v1/order/listing, always with
 * type 7. The "list" and "pagination" JSON are parsed with Gson, and the rows are appended to the
 * adapter without duplicates. onRefresh resets the base class's load state and fetches again,
 * while onLoadMore continues from mStart, which each successful response advances. Each row shows
 * the attached person's details when present, and otherwise the order's own name, phone and
 * company fields. It also shows the amount, date, order id and a payment status label.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.BaseListActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.PixelUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReserveOrderActivity extends BaseListActivity {

    // 数据相关的私有变量
    private long eventid;                // 活动ID
    /**
     * Replaced by each successful response; its next value drives mStart and the end-of-list flag.
     */
    private Pagination pagination = null;//分页对象

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("预约订单");
        // Uses the event_id extra, or the current MainTabActivity event id when the extra is
        // absent; a value of -1 keeps eventid out of the request.
        eventid = getIntent().getLongExtra("event_id", MainTabActivity.sEvent.id);
        mAdapter = new BaseRecyclerViewAdapter<OrderDetail>(this, new ArrayList<OrderDetail>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                // data
                final OrderDetail data = getItem(position);
                TextView tvOrderStatus = (TextView) holder.get(R.id.tv_order_status);
                TextView tvOrderType = (TextView) holder.get(R.id.tv_order_type);
                ImageView ivAvatar = (ImageView) holder.get(R.id.iv_avatar);
                TextView name = (TextView) holder.get(R.id.tv_name);
                TextView mobile = (TextView) holder.get(R.id.tv_mobile);
                ImageView action = (ImageView) holder.get(R.id.iv_action);

                TextView companyAndTitle = (TextView) holder.get(R.id.tv_company_and_title);
                TextView promos = (TextView) holder.get(R.id.tv_promos);
                TextView tvCreator = (TextView) holder.get(R.id.tv_creator);
                TextView tvDate = (TextView) holder.get(R.id.tv_date);
                TextView tvOrderId = (TextView) holder.get(R.id.tv_order_id);
                TextView tvOrderCount = (TextView) holder.get(R.id.tv_order_count);
                TextView tvOrderCost = (TextView) holder.get(R.id.tv_order_cost);
                TextView tvRecommendor = (TextView) holder.get(R.id.tv_recommendor);
                TextView tvOriginPrice = (TextView) holder.get(R.id.tv_origin_price);

                // These widgets are hidden and the count shown on every bind, so recycled rows
                // always look the same.
                action.setVisibility(View.GONE);
                promos.setVisibility(View.GONE);
                tvCreator.setVisibility(View.GONE);
                tvRecommendor.setVisibility(View.GONE);
                tvOriginPrice.setVisibility(View.GONE);
                tvOrderCount.setVisibility(View.VISIBLE);
                tvOrderCount.setTextSize(15.0F);
                tvOrderType.setText(data.subject);
                // The person's data takes priority; without a person, the order's own realname,
                // cellphone, corp and title are used.
                if (null != data.getPerson()) {
                    Person person = data.getPerson();
                    NetworkUtils.displayAvatar(person.avatarurl, person.gender, ivAvatar, PixelUtil.dp2px(60.0F));
                    // realname is preferred; fullname is the fallback when realname is null or
                    // empty.
                    if (!TextUtils.isEmpty(person.realname)) {
                        name.setText(person.realname);
                    } else {
                        name.setText(person.fullname);
                    }
                    mobile.setText(person.cellphone);
                    // A null company becomes an empty string before the space and title are
                    // appended.
                    companyAndTitle.setText((person.company != null ? person.company : "") + " " + person.title);
                } else {
                    name.setText(data.realname);
                    mobile.setText(data.cellphone);
                    companyAndTitle.setText((data.corp != null ? data.corp : "") + " " + data.title);
                }
                tvOrderCount.setText(data.summary);
                // Integer division by 100 drops the remainder; for example, a dealamount of 12345
                // displays as "¥123".
                tvOrderCost.setText("订单金额: ¥" + (data.dealamount / 100L));
                tvDate.setText("创建时间：" + Utils.getDateString(data.mtime));
                tvOrderId.setText("订单号：" + data.id);

                // paystatus 4 shows 线下支付 (offline payment), 100 shows 已付款 (paid), and every other
                // value, including 0, shows 待付款 (awaiting payment).
                switch (data.paystatus) {
                    case 4:// 线下支付
                        tvOrderStatus.setText("线下支付");
                        break;
                    case 100:// 已付款
                        tvOrderStatus.setText("已付款");
                        break;
                    default:// 未付款
                        tvOrderStatus.setText("待付款");
                        break;
                }
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_person_order, parent, false);
            }
        };

        // set listener
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {

            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRefresh() {
        // The load state is reset before fetching, so a refresh starts again from the base class's
        // initial state instead of the last page.
        resetLoadState();//在刷新时，初始化数据
        getOrderList();
    }

    @Override
    public void onLoadMore() {
        getOrderList();
    }

    /**
     * Sends the event id (unless it is -1), the start offset mStart, the page size
     * NetworkConfig.COUNT_PER_PAGE and type 7.
     */
    public void getOrderList() {
        RequestParams params = HttpConfig.getSystemParams();
        if (eventid != -1) {
            params.put("eventid", eventid);
        }
        params.put("start", mStart);
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        params.put("type", 7);

        HttpRequest.get("/v1/order/listing", params, new HttpRequest.HttpResponseHandler(this, false) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);

                // The loading state ends before the result check, so it also ends when the server
                // reports an error.
                onLoadfinished();
                try {
                    // On a server-side error, the server's message is shown as a toast, and the
                    // adapter and paging stay unchanged.
                    if (!HttpConfig.isHttpResultSuccess(ReserveOrderActivity.this, jsonObject)) {
                        showCustomToast(jsonObject.getString(HttpConfig.RESPONSE_PARAM_MESSAGE));
                        return;
                    }
                    // The TypeToken keeps the generic List<OrderDetail> type so Gson can build
                    // OrderDetail elements.
                    ArrayList<OrderDetail> list = new Gson().fromJson(
                            jsonObject.getJSONArray("list").toString(),
                            new TypeToken<List<OrderDetail>>() {
                            }.getType());
                    pagination = new Gson().fromJson(jsonObject.getJSONObject("pagination").toString(),
                            Pagination.class);
                    // The next request starts at pagination.next; for example, next = 40 sends
                    // start = 40, and -1 stops further loading.
                    mStart = pagination.next;
                    if (mStart == -1) {
                        isHasLoadedAll = true;
                    }

                    // Appends without duplicating items already in the adapter, which matters if
                    // pages overlap after paging changes.
                    mAdapter.addAllWithoutDuplicate(list);
                    if (mAdapter.getItemCount() == 0) {
                        // The empty-state UI appears only when the adapter holds no rows at all,
                        // not when a single page is empty.
                        showLoadFaiedUI("暂无相关数据");
                    } else {
                        hideLoadFailedUI();
                    }
                } catch (JSONException je) {
                    // A missing "list" or "pagination" key is only logged; the loading state has
                    // already ended above.
                    je.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                // HTTP failures are handled by the base response handler alone.
                super.onFailure(statusCode, errorResponse);
            }
        });
    }
}
