/*
 * Connects ModifyDiscountCodeActivity's ten @BindView fields to their layout views and later
 * clears them. The constructor looks up each id under a root view, checks its type and stores it
 * in the matching field. unbind nulls the same fields and can run only once per binding.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ModifyDiscountCodeActivity_ViewBinding implements Unbinder {
    private ModifyDiscountCodeActivity target;

    @UiThread
    public ModifyDiscountCodeActivity_ViewBinding(ModifyDiscountCodeActivity target) {
        // With no root given, lookups search the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyDiscountCodeActivity_ViewBinding(ModifyDiscountCodeActivity target, View source) {
        // The target is kept so unbind can clear its fields later.
        this.target = target;

        // Each lookup is required. A missing id or wrong view type fails here, with the quoted
        // field name in the error.
        target.tvTicketType = Utils.findRequiredViewAsType(source, R.id.tv_ticket_type, "field 'tvTicketType'", TextView.class);
        target.flTicketTypeContainer = Utils.findRequiredViewAsType(source, R.id.fl_ticket_type_container, "field 'flTicketTypeContainer'", FrameLayout.class);
        target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'etDiscount'", EditText.class);
        target.etUseCount = Utils.findRequiredViewAsType(source, R.id.et_use_count, "field 'etUseCount'", EditText.class);
        target.tvEffectiveDate = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tvEffectiveDate'", TextView.class);
        target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
        target.tvGenerateDiscountCode = Utils.findRequiredViewAsType(source, R.id.tv_generate_discount_code, "field 'tvGenerateDiscountCode'", TextView.class);
        target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvTicketName'", TextView.class);
        target.tvEffectiveDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_effective_date_title, "field 'tvEffectiveDateTitle'", TextView.class);
        target.tvExpireDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_expire_date_title, "field 'tvExpireDateTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyDiscountCodeActivity target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later call is caught by the check above.
        this.target = null;

        target.tvTicketType = null;
        target.flTicketTypeContainer = null;
        target.etDiscount = null;
        target.etUseCount = null;
        target.tvEffectiveDate = null;
        target.tvExpireDate = null;
        target.tvGenerateDiscountCode = null;
        target.tvTicketName = null;
        target.tvEffectiveDateTitle = null;
        target.tvExpireDateTitle = null;
    }
}
