/*
 * Butter Knife view binding that looks up the five header and list views of PayOrderDetailActivity
 * in a view tree, assigns them to its fields, and later clears them.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PayOrderDetailActivity_ViewBinding implements Unbinder {
	private PayOrderDetailActivity target;

	@UiThread
	public PayOrderDetailActivity_ViewBinding(PayOrderDetailActivity target) {
		// Uses the window's decor view as the search root, so views in the activity's content are
		// found.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PayOrderDetailActivity_ViewBinding(PayOrderDetailActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent or the view has another type, so a layout change
		// fails here rather than later.
		target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
		target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
		target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
		target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
		target.rvTicket = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'rvTicket'", RecyclerViewForScrollView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PayOrderDetailActivity target = this.target;
		// A second unbind throws, because the first one clears the target reference.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvOrderNo = null;
		target.tvEventName = null;
		target.tvProductName = null;
		target.tvPayAmount = null;
		target.rvTicket = null;
	}
}
