/*
 * Lists service orders for exhibitor companies with the same row layout as booth orders, built on
 * AlphabetAdapter with an optional alphabet index. Each row shows the company, the order number, a
 * summary, the salesperson, a status label and the creation time. Tapping a row opens
 * ExhibitorInfoActivity for a result with order_type 2 and the order as JSON, so the calling
 * activity can react when that screen returns.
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
import cn.velravo.webexpo.butler.model.ServiceOrder;

import com.google.gson.Gson;

import java.util.List;

import network.user.util.NetworkUtils;

public class OrderServiceAdapter extends AlphabetAdapter<ServiceOrder> {

    private final BaseActivity mActivity;

    public OrderServiceAdapter(final BaseActivity context, List<ServiceOrder> list, boolean withAlphabet) {
        super(context, list, withAlphabet);
        mActivity = context;

        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parentV, View v, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putString("order", new Gson().toJson(values));
                bundle.putInt("order_type", 2);
                // The request code lets the host activity recognise this screen's result in
                // onActivityResult.
                context.startActivityForResult(ExhibitorInfoActivity.class, bundle, ExhibitorInfoActivity.REQUEST_CODE_VIEW_EXHIBITION_INFO);
            }
        });
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {

        final ServiceOrder order = getItem(position);

        ImageView logoImageView = (ImageView) holder.get(R.id.iv_company_logo);
        TextView nameTextView = (TextView) holder.get(R.id.tv_company_name);
        TextView orderNumTextView = (TextView) holder.get(R.id.tv_sn);
        TextView itemsTextView = (TextView) holder.get(R.id.tv_booth_type);
        TextView salesTextView = (TextView) holder.get(R.id.tv_sales_person);
        TextView statusTextView = (TextView) holder.get(R.id.tv_order_status);
        TextView timeTextView = (TextView) holder.get(R.id.tv_create_time);

        // The logo falls back to the default exhibition drawable while loading or when it is
        // missing.
        NetworkUtils.displayPictureWithoutResize(order.company.logourl, R.drawable.exhibition_logo, logoImageView);
        nameTextView.setText(order.company.fullname);
        orderNumTextView.setText("订单号: " + order.sn);
        itemsTextView.setText(order.summary);

        // A service order carries a single salesperson. The line is hidden when there is none.
        if (order.sales != null) {
            salesTextView.setText("销售员: " + order.sales.fullname);
            salesTextView.setVisibility(View.VISIBLE);
        } else {
            salesTextView.setVisibility(View.GONE);
        }

        // Status -2 means cancelled and -1 means withdrawn. Any other value is used directly as an
        // index into the order_status string array.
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
        // ctime is read as seconds and multiplied by 1000 into milliseconds before formatting with
        // the utility's default pattern.
        timeTextView.setText("创建时间：" + Utility.getDateTimeByMillisecond(Long.valueOf(order.ctime).longValue() * 1000L));
    }

    @Override
    public View createView(ViewGroup parent, int ViewType) {
        // Reuses the exhibitor order row layout, so the view ids match those in
        // OrderExhibitorAdapter.
        return mInflater.inflate(R.layout.adapter_item_order_exhibitor, parent, false);
    }
}
