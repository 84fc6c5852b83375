/*
 * Butter Knife binding for EnterpriseNewActivity. The constructor looks up each @BindView id under
 * a root view and assigns the typed view to the activity's field, and unbind clears those fields
 * again. The one-argument constructor uses the window's decor view as that root, so it must run
 * after the content view has been added. Each lookup is required, so a missing or wrongly typed
 * view fails at bind time with the quoted field name in the error.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EnterpriseNewActivity_ViewBinding implements Unbinder {
  private EnterpriseNewActivity target;

  @UiThread
  public EnterpriseNewActivity_ViewBinding(EnterpriseNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseNewActivity_ViewBinding(EnterpriseNewActivity target, View source) {
    this.target = target;

    // There is one line for each of the ten @BindView fields in EnterpriseNewActivity, so adding
    // or removing an annotated field there needs a matching change here and in unbind.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvCompanyEn = Utils.findRequiredViewAsType(source, R.id.tv_company_en, "field 'tvCompanyEn'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.tvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tvCompanyPhone'", TextView.class);
    target.tvCompanyWebsite = Utils.findRequiredViewAsType(source, R.id.tv_company_website, "field 'tvCompanyWebsite'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerViewForScrollView.class);
    target.llProductContainer = Utils.findRequiredViewAsType(source, R.id.ll_product_container, "field 'llProductContainer'", LinearLayout.class);
    target.llJoinCompany = Utils.findRequiredViewAsType(source, R.id.ll_join_company, "field 'llJoinCompany'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseNewActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call; the fields are then
    // nulled so the activity no longer references the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvCompany = null;
    target.tvCompanyEn = null;
    target.tvCompanyAddress = null;
    target.tvCompanyPhone = null;
    target.tvCompanyWebsite = null;
    target.tvSummary = null;
    target.rvProduct = null;
    target.llProductContainer = null;
    target.llJoinCompany = null;
  }
}
