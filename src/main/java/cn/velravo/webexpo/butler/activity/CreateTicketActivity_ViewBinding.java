/*
 * Connects the activity's thirteen view fields to the views with matching ids, and clears them
 * again on unbind. The constructor looks up each view under a root view, by default the window's
 * decor view, and stores it straight into the activity's package-visible fields. unbind sets the
 * same fields to null and may run only once per binding.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CreateTicketActivity_ViewBinding implements Unbinder {
    private CreateTicketActivity target;

    @UiThread
    public CreateTicketActivity_ViewBinding(CreateTicketActivity target) {
        // Searching from the decor view covers the whole window, so the layout must already be
        // inflated into it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateTicketActivity_ViewBinding(CreateTicketActivity target, View source) {
        this.target = target;

        // Each lookup throws, with the field's name in the message, if the id is missing or the
        // view has another type, so no field is left null.
        target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.et_ticket_name, "field 'tvTicketName'", EditText.class);
        target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
        target.tvTicketType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvTicketType'", TextView.class);
        target.tvTicketKind = Utils.findRequiredViewAsType(source, R.id.tv_ticket_kind, "field 'tvTicketKind'", TextView.class);
        target.etTicketPrice = Utils.findRequiredViewAsType(source, R.id.et_ticket_price, "field 'etTicketPrice'", EditText.class);
        target.etTicketCoupon = Utils.findRequiredViewAsType(source, R.id.et_ticket_coupon, "field 'etTicketCoupon'", EditText.class);
        target.etTicketReward = Utils.findRequiredViewAsType(source, R.id.et_ticket_reward, "field 'etTicketReward'", EditText.class);
        target.tvEffectiveDate = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tvEffectiveDate'", TextView.class);
        target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
        target.etTicketSummary = Utils.findRequiredViewAsType(source, R.id.et_ticket_summary, "field 'etTicketSummary'", EditText.class);
        target.tvTicketStatus = Utils.findRequiredViewAsType(source, R.id.tv_ticket_status, "field 'tvTicketStatus'", TextView.class);
        target.tvTicketVisible = Utils.findRequiredViewAsType(source, R.id.tv_ticket_visible, "field 'tvTicketVisible'", TextView.class);
        target.tvTicketForceunact = Utils.findRequiredViewAsType(source, R.id.tv_ticket_forceunact, "field 'tvTicketForceunact'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateTicketActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be collected while the activity object lives
        // on.
        target.tvTicketName = null;
        target.tvCurrency = null;
        target.tvTicketType = null;
        target.tvTicketKind = null;
        target.etTicketPrice = null;
        target.etTicketCoupon = null;
        target.etTicketReward = null;
        target.tvEffectiveDate = null;
        target.tvExpireDate = null;
        target.etTicketSummary = null;
        target.tvTicketStatus = null;
        target.tvTicketVisible = null;
        target.tvTicketForceunact = null;
    }
}
