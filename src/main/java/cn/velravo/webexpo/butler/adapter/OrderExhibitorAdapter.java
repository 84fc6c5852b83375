/*
 * Lists booth orders for exhibitor companies, one row per BoothOrder, built on AlphabetAdapter
 * with an optional alphabet index. Each row shows the company logo and name, the order serial, a
 * summary, the first salesperson, a status label and the creation time. Tapping a row passes the
 * whole order as JSON to ExhibitorInfoActivity with type 1.
 */
package cn.velravo.webexpo.butler.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.adapter.AlphabetAdapter;
import cn.velravo.webexpo.butler.activity.ExhibitorInfoActivity;
import cn.velravo.webexpo.butler.model.BoothOrder;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.List;

import network.user.util.NetworkUtils;

public class OrderExhibitorAdapter extends AlphabetAdapter<BoothOrder> {

    private final BaseActivity mActivity;

    public OrderExhibitorAdapter(final BaseActivity context, List<BoothOrder> list, boolean withAlphabet) {
        super(context, list, withAlphabet);
        mActivity = context;

        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // values is the item bound to the tapped row, so the whole BoothOrder is
                // serialised.
                bundle.putString("order", new Gson().toJson(values));
                context.startActivity(ExhibitorInfoActivity.class, bundle);
            }
        });
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {

        final BoothOrder order = getItem(position);

        ImageView logoImageView = (ImageView) holder.get(R.id.iv_company_logo);
        TextView nameTextView = (TextView) holder.get(R.id.tv_company_name);
        TextView orderNumTextView = (TextView) holder.get(R.id.tv_sn);
        TextView itemsTextView = (TextView) holder.get(R.id.tv_booth_type);
        TextView salesTextView = (TextView) holder.get(R.id.tv_sales_person);
        TextView statusTextView = (TextView) holder.get(R.id.tv_order_status);
        TextView timeTextView = (TextView) holder.get(R.id.tv_create_time);

        // The company's logo is shown at its own size, with a default exhibition logo as
        // placeholder.
        NetworkUtils.displayPictureWithoutResize(order.company.logourl, R.drawable.exhibition_logo, logoImageView);
        nameTextView.setText(order.company.fullname);
        orderNumTextView.setText(order.sn);
        itemsTextView.setText(order.summary);

        // Only the first salesperson is shown. The line is hidden when the list is null or empty,
        // so recycled rows don't keep a stale name.
        if (order.saleList != null && order.saleList.size() > 0) {
            salesTextView.setText(order.saleList.get(0).fullname);
            salesTextView.setVisibility(View.VISIBLE);
        } else {
            salesTextView.setVisibility(View.GONE);
        }

        // Status -2 means the order was cancelled and -1 means the exhibitor withdrew. Any other
        // status indexes the order_status string array, so it must be a valid array index.
        switch (order.status) {
            case -2:
                statusTextView.setText("取消订单");
                break;
            case -1:
                statusTextView.setText("退展");
                break;
            default:
                statusTextView.setText("订单状态:" + mActivity.getResources().getStringArray(R.array.order_status)[order
                        .status]);
                break;
        }
        // ctime holds seconds and is scaled to milliseconds. For example, 1500000000 becomes
        // 1500000000000 before formatting as year-month-day hour:minute:second.
        timeTextView.setText("创建时间：" + Utility.getDateTimeByMillisecond(order.ctime * 1000L, new SimpleDateFormat
                ("yyyy-MM-dd HH:mm:ss")));
    }

    @Override
    public View createView(ViewGroup parent, int ViewType) {
        return mInflater.inflate(R.layout.adapter_item_order_exhibitor, parent, false);
    }
}
