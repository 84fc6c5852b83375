/*
 * Fills the five ButterKnife-annotated fields of EnterpriseInfoNewFragment from the fragment's
 * layout, failing with an exception that names the field if a view is missing or of the wrong
 * type. unbind nulls the same fields so the views can be released.
 */
package cn.velravo.webexpo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EnterpriseInfoNewFragment_ViewBinding implements Unbinder {
    private EnterpriseInfoNewFragment target;

    @UiThread
    public EnterpriseInfoNewFragment_ViewBinding(EnterpriseInfoNewFragment target, View source) {
        this.target = target;
        target.llJoinCompany = Utils.findRequiredViewAsType(source, R.id.ll_join_company, "field 'llJoinCompany'", LinearLayout.class);
        target.llCertifyEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_certify_enterprise, "field 'llCertifyEnterprise'", LinearLayout.class);

        target.tvJoinCompany = Utils.findRequiredViewAsType(source, R.id.tv_join_company, "field 'tvJoinCompany'", TextView.class);
        target.tvSetEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_set_enterprise, "field 'tvSetEnterprise'", TextView.class);
        target.tvCertifyEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_certify_enterprise, "field 'tvCertifyEnterprise'", TextView.class);
    }
    @CallSuper
    @Override
    public void unbind() {
        EnterpriseInfoNewFragment  target = this.target;
        // Clearing target first makes a second unbind fail here instead of quietly nulling fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llJoinCompany = null;
        target.llCertifyEnterprise = null;
        target.tvJoinCompany = null;
        target.tvSetEnterprise = null;
        target.tvCertifyEnterprise = null;

    }
}
