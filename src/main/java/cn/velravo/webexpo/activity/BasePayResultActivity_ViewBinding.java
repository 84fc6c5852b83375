/*
 * Binds BasePayResultActivity's llPayFailed view by id, from a given root or by default from the
 * activity's window decor. unbind() clears the view again and can run only once.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BasePayResultActivity_ViewBinding implements Unbinder {
  private BasePayResultActivity target;

  @UiThread
  public BasePayResultActivity_ViewBinding(BasePayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePayResultActivity_ViewBinding(BasePayResultActivity target, View source) {
    this.target = target;

    // The field is @Nullable, so a layout without the id leaves it null instead of throwing.
    target.llPayFailed = Utils.findOptionalViewAsType(source, R.id.ll_pay_failed, "field 'llPayFailed'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePayResultActivity target = this.target;
    // Nulling target before the field makes unbind single-use, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPayFailed = null;
  }
}
