/*
 * Connects AddBoothOrderActivity's view fields to the views in its layout, and later disconnects
 * them. The one-argument constructor searches the activity's decor view; the two-argument one
 * takes any root view and assigns each field by id. A view that is missing or of the wrong class
 * makes binding fail. unbind nulls every field the constructor set and works only once, because a
 * second call finds the target already cleared. The assignments and the nullings must cover the
 * same fields, so a new bound view needs a line in both places.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.ListViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

/**
 * target is held only between binding and unbind, and doubles as the flag that the binding is
 * live.
 */
public class AddBoothOrderActivity_ViewBinding implements Unbinder {
  private AddBoothOrderActivity target;

  @UiThread
  public AddBoothOrderActivity_ViewBinding(AddBoothOrderActivity target) {
    // The decor view is the window's root, so every view placed in the activity's content can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBoothOrderActivity_ViewBinding(AddBoothOrderActivity target, View source) {
    // Stored first so that unbind can later reach the same activity.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class; the quoted text names the field in that message.
    target.llExhibitorContactContainer = Utils.findRequiredViewAsType(source, R.id.ll_exhibitor_contact_container, "field 'llExhibitorContactContainer'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
    target.tvAddSalers = Utils.findRequiredViewAsType(source, R.id.tv_add_salers, "field 'tvAddSalers'", TextView.class);
    target.llSalerContainer = Utils.findRequiredViewAsType(source, R.id.ll_saler_container, "field 'llSalerContainer'", LinearLayout.class);
    target.tvSalerName = Utils.findRequiredViewAsType(source, R.id.tv_saler_name, "field 'tvSalerName'", TextView.class);
    target.tvSalerTitle = Utils.findRequiredViewAsType(source, R.id.tv_saler_title, "field 'tvSalerTitle'", TextView.class);
    target.tvSalerCellphone = Utils.findRequiredViewAsType(source, R.id.tv_saler_cellphone, "field 'tvSalerCellphone'", TextView.class);
    target.ivSalerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_saler_avatar, "field 'ivSalerAvatar'", ImageView.class);
    target.tvSalerMail = Utils.findRequiredViewAsType(source, R.id.tv_saler_mail, "field 'tvSalerMail'", TextView.class);
    // The layout's lv_booth view must be a ListViewForScrollView or a subclass of it, or binding
    // fails here.
    target.lvBooth = Utils.findRequiredViewAsType(source, R.id.lv_booth, "field 'lvBooth'", ListViewForScrollView.class);
    target.tvAddExhibitionPosition = Utils.findRequiredViewAsType(source, R.id.tv_add_exhibition_position, "field 'tvAddExhibitionPosition'", TextView.class);
    target.etOrderNo = Utils.findRequiredViewAsType(source, R.id.et_order_no, "field 'etOrderNo'", EditText.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.llOrderStatusContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_status_container, "field 'llOrderStatusContainer'", LinearLayout.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.etOrderDiscount = Utils.findRequiredViewAsType(source, R.id.et_order_discount, "field 'etOrderDiscount'", EditText.class);
    // The field is named etDeduction like the one in AddBoothActivity, but here it belongs to the
    // order screen's layout.
    target.etDeduction = Utils.findRequiredViewAsType(source, R.id.et_deduction, "field 'etDeduction'", EditText.class);
    target.tvSettlementCurrency = Utils.findRequiredViewAsType(source, R.id.tv_settlement_currency, "field 'tvSettlementCurrency'", TextView.class);
    target.llSettlementCurrency = Utils.findRequiredViewAsType(source, R.id.ll_settlement_currency, "field 'llSettlementCurrency'", LinearLayout.class);
    target.tvSubmitOrder = Utils.findRequiredViewAsType(source, R.id.tv_submit_order, "field 'tvSubmitOrder'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.llOrderTypeContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_type_container, "field 'llOrderTypeContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    AddBoothOrderActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means the binding no longer holds the activity.
    this.target = null;

    // Nulling the fields releases the views while the activity object itself may live on; any
    // later use of them fails with a NullPointerException.
    target.llExhibitorContactContainer = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvCompany = null;
    target.tvCellphone = null;
    target.ivCall = null;
    target.ivAvatar = null;
    target.tvMail = null;
    target.tvAddSalers = null;
    target.llSalerContainer = null;
    target.tvSalerName = null;
    target.tvSalerTitle = null;
    target.tvSalerCellphone = null;
    target.ivSalerAvatar = null;
    target.tvSalerMail = null;
    target.lvBooth = null;
    target.tvAddExhibitionPosition = null;
    target.etOrderNo = null;
    target.tvOrderStatus = null;
    target.llOrderStatusContainer = null;
    target.tvOrderAmount = null;
    target.etOrderDiscount = null;
    target.etDeduction = null;
    target.tvSettlementCurrency = null;
    target.llSettlementCurrency = null;
    target.tvSubmitOrder = null;
    target.tvOrderType = null;
    target.llOrderTypeContainer = null;
  }
}
