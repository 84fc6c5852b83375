/*
 * Fills the RecyclerView and TextView fields of BusinessFragment from the source view at
 * construction and clears them in unbind. Each lookup fails with an exception when the id is
 * missing or the view has another type.
 */
package cn.velravo.webexpo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BusinessFragment_ViewBinding implements Unbinder {
  private BusinessFragment target;

  @UiThread
  public BusinessFragment_ViewBinding(BusinessFragment target, View source) {
    this.target = target;

    target.rvBusiness = Utils.findRequiredViewAsType(source, R.id.rv_business, "field 'rvBusiness'", RecyclerView.class);
    target.tvBusinessCircles = Utils.findRequiredViewAsType(source, R.id.tv_business_circles, "field 'tvBusinessCircles'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessFragment target = this.target;
    // unbind may run only once. The cleared target makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after unbinding.
    target.rvBusiness = null;
    target.tvBusinessCircles = null;
  }
}
