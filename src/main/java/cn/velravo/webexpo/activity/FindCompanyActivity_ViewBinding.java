/*
 * Binds the five annotated view fields of FindCompanyActivity to views looked up by id, and clears
 * them again on unbind. The one-argument constructor uses the activity's decor view as the lookup
 * root.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.ExtendEditText;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class FindCompanyActivity_ViewBinding implements Unbinder {
  private FindCompanyActivity target;

  @UiThread
  public FindCompanyActivity_ViewBinding(FindCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindCompanyActivity_ViewBinding(FindCompanyActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or holds a view of
    // another type; the quoted field name identifies the field in that error.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.rvCompany = Utils.findRequiredViewAsType(source, R.id.rv_search_company, "field 'rvCompany'", RecyclerView.class);
    target.llCreateEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_create_enterprise, "field 'llCreateEnterprise'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCompanyActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.rvCompany = null;
    target.llCreateEnterprise = null;
  }
}
