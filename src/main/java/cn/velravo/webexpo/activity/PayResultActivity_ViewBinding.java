/*
 * Binds PayResultActivity's seven views on top of the base pay-result bindings: the parent
 * constructor binds its fields first, then this one fills the subclass's, and unbind clears the
 * subclass's fields before handing over to the parent's unbind.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PayResultActivity_ViewBinding extends BasePayResultActivity_ViewBinding {
  /**
   * Kept apart from the parent's own target so each level can check and clear its own fields.
   */
  private PayResultActivity target;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is missing from the
    // layout or the view is of another type.
    target.llProductPaySuccess = Utils.findRequiredViewAsType(source, R.id.ll_product_pay_success, "field 'llProductPaySuccess'", LinearLayout.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.llTicketPaySuccess = Utils.findRequiredViewAsType(source, R.id.ll_ticket_pay_success, "field 'llTicketPaySuccess'", LinearLayout.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvBackToMainUi = Utils.findRequiredViewAsType(source, R.id.tv_back_to_main_ui, "field 'tvBackToMainUi'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llProductPaySuccess = null;
    target.tvOrderNo = null;
    target.tvPayAmount = null;
    target.llTicketPaySuccess = null;
    target.ivQrcode = null;
    target.tvBackToMainUi = null;
    target.tvCost = null;

    // Called last, after the null check has already made a second unbind throw, so the parent is
    // not asked twice.
    super.unbind();
  }
}
