/*
 * Connects each @BindView field of EnterpriseInfoFragment to its view in the inflated layout, and
 * unbind clears them again. The constructor looks up all 19 ids with Utils.findRequiredViewAsType,
 * which fails if a view is absent or of the wrong type, so the layout must contain every one of
 * them. unbind may run only once per binding, because a second call finds the target already
 * cleared and throws.
 */
package cn.velravo.webexpo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

public class EnterpriseInfoFragment_ViewBinding implements Unbinder {
  /**
   * This stays set from construction until unbind, and it being null is how a repeat unbind is
   * detected.
   */
  private EnterpriseInfoFragment target;

  /**
   * Has to run on the UI thread. Each quoted field name is used only in the error thrown when that
   * id is missing or has the wrong type.
   */
  @UiThread
  public EnterpriseInfoFragment_ViewBinding(EnterpriseInfoFragment target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvCompanyEn = Utils.findRequiredViewAsType(source, R.id.tv_company_en, "field 'tvCompanyEn'", TextView.class);
    target.rvEmployee = Utils.findRequiredViewAsType(source, R.id.rv_employee, "field 'rvEmployee'", RecyclerView.class);
    target.tvEmployeeCount = Utils.findRequiredViewAsType(source, R.id.tv_employee_count, "field 'tvEmployeeCount'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.tvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tvCompanyPhone'", TextView.class);
    target.llBoothOrderContainer = Utils.findRequiredViewAsType(source, R.id.ll_booth_order_container, "field 'llBoothOrderContainer'", LinearLayout.class);
    target.llServiceOrderContainer = Utils.findRequiredViewAsType(source, R.id.ll_service_order_container, "field 'llServiceOrderContainer'", LinearLayout.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    target.tlEnterpriseBar = Utils.findRequiredViewAsType(source, R.id.tl_enterprise_bar, "field 'tlEnterpriseBar'", TabLayout.class);
    target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
    target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
    target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
    target.llJoinCompany = Utils.findRequiredViewAsType(source, R.id.ll_join_company, "field 'llJoinCompany'", LinearLayout.class);
    target.llCertifyEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_certify_enterprise, "field 'llCertifyEnterprise'", LinearLayout.class);
    target.tvJoinCompany = Utils.findRequiredViewAsType(source, R.id.tv_join_company, "field 'tvJoinCompany'", TextView.class);
    target.tvSetEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_set_enterprise, "field 'tvSetEnterprise'", TextView.class);
    target.tvCertifyEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_certify_enterprise, "field 'tvCertifyEnterprise'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before any view field, so even a
    // partial unbind marks the binding as spent.
    EnterpriseInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the fragment instance from holding views after its layout is
    // gone, so they can be freed while the fragment lives on.
    target.ivLogo = null;
    target.tvCompany = null;
    target.tvCompanyEn = null;
    target.rvEmployee = null;
    target.tvEmployeeCount = null;
    target.tvCompanyAddress = null;
    target.tvCompanyPhone = null;
    target.llBoothOrderContainer = null;
    target.llServiceOrderContainer = null;
    target.ivProgress = null;
    target.tlEnterpriseBar = null;
    target.mPullToLoadView = null;
    target.failNotice = null;
    target.loadFailedContainer = null;
    target.llJoinCompany = null;
    target.llCertifyEnterprise = null;
    target.tvJoinCompany = null;
    target.tvSetEnterprise = null;
    target.tvCertifyEnterprise = null;
  }
}
