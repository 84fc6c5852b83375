/*
 * Connects the views in an AddServiceOrderActivity layout to that activity's fields, and later
 * clears them. The constructors look up each id under a root view, cast it to the field's type and
 * store it on the activity. unbind() sets every one of those fields back to null and can run only
 * once per binding. Constructing runs the lookups, so it has to happen after the activity's
 * content view exists.
 */
package cn.velravo.webexpo.activity;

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

public class AddServiceOrderActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind() sets it to null, and that null is how the
     * binding records that it has already been cleared.
     */
    private AddServiceOrderActivity target;

    /**
     * Uses the window's decor view as the search root, so each id may sit anywhere in the
     * activity's window. The content view must already be set, or the required lookups below fail.
     */
    @UiThread
    public AddServiceOrderActivity_ViewBinding(AddServiceOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddServiceOrderActivity_ViewBinding(AddServiceOrderActivity target, View source) {
        // Stored before any lookup so that unbind() has a target to clear even though it only
        // nulls fields.
        this.target = target;

        // Each required lookup searches the source subtree for the id and casts the view to the
        // given class. A missing view or a mismatched type throws, with the quoted field
        // description in the message, which stops the whole binding at the first failure.
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.etOrderNo = Utils.findRequiredViewAsType(source, R.id.et_order_no, "field 'etOrderNo'", EditText.class);
        target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.tvSettlementCurrency = Utils.findRequiredViewAsType(source, R.id.tv_settlement_currency, "field 'tvSettlementCurrency'", TextView.class);
        target.tvAddService = Utils.findRequiredViewAsType(source, R.id.tv_add_service, "field 'tvAddService'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
        target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
        target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
        target.llExhibitorContactContainer = Utils.findRequiredViewAsType(source, R.id.ll_exhibitor_contact_container, "field 'llExhibitorContactContainer'", LinearLayout.class);
        target.tvAddSalers = Utils.findRequiredViewAsType(source, R.id.tv_add_salers, "field 'tvAddSalers'", TextView.class);
        target.etOrderDiscount = Utils.findRequiredViewAsType(source, R.id.et_order_discount, "field 'etOrderDiscount'", EditText.class);
        target.etDeduction = Utils.findRequiredViewAsType(source, R.id.et_deduction, "field 'etDeduction'", EditText.class);
        target.tvSubmitOrder = Utils.findRequiredViewAsType(source, R.id.tv_submit_order, "field 'tvSubmitOrder'", TextView.class);
        target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
        target.llOrderTypeContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_type_container, "field 'llOrderTypeContainer'", LinearLayout.class);
        target.llOrderStatusContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_status_container, "field 'llOrderStatusContainer'", LinearLayout.class);
        target.llSettlementCurrency = Utils.findRequiredViewAsType(source, R.id.ll_settlement_currency, "field 'llSettlementCurrency'", LinearLayout.class);
        // Bound as the custom ListViewForScrollView type, so the view in the layout for lv_booth
        // must be that class or a subclass for the cast to succeed.
        target.lvBooth = Utils.findRequiredViewAsType(source, R.id.lv_booth, "field 'lvBooth'", ListViewForScrollView.class);
        target.ivSalerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_saler_avatar, "field 'ivSalerAvatar'", ImageView.class);
        target.tvSalerName = Utils.findRequiredViewAsType(source, R.id.tv_saler_name, "field 'tvSalerName'", TextView.class);
        target.tvSalerTitle = Utils.findRequiredViewAsType(source, R.id.tv_saler_title, "field 'tvSalerTitle'", TextView.class);
        target.tvSalerCellphone = Utils.findRequiredViewAsType(source, R.id.tv_saler_cellphone, "field 'tvSalerCellphone'", TextView.class);
        target.tvSalerMail = Utils.findRequiredViewAsType(source, R.id.tv_saler_mail, "field 'tvSalerMail'", TextView.class);
        target.llSalerContainer = Utils.findRequiredViewAsType(source, R.id.ll_saler_container, "field 'llSalerContainer'", LinearLayout.class);
    }

    /**
     * Subclasses overriding this must call super so that these fields and the target are released.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddServiceOrderActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the local copy is all that reaches the activity from here
        // on.
        this.target = null;

        // Drops each view reference so the activity no longer holds views after unbinding. Any
        // later access to these fields sees null.
        target.tvCompany = null;
        target.etOrderNo = null;
        target.tvOrderType = null;
        target.tvOrderStatus = null;
        target.tvSettlementCurrency = null;
        target.tvAddService = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvTitle = null;
        target.tvCellphone = null;
        target.tvMail = null;
        target.ivCall = null;
        target.llExhibitorContactContainer = null;
        target.tvAddSalers = null;
        target.etOrderDiscount = null;
        target.etDeduction = null;
        target.tvSubmitOrder = null;
        target.tvOrderAmount = null;
        target.llOrderTypeContainer = null;
        target.llOrderStatusContainer = null;
        target.llSettlementCurrency = null;
        target.lvBooth = null;
        target.ivSalerAvatar = null;
        target.tvSalerName = null;
        target.tvSalerTitle = null;
        target.tvSalerCellphone = null;
        target.tvSalerMail = null;
        target.llSalerContainer = null;
    }
}
