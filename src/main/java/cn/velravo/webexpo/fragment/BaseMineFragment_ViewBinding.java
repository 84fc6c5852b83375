/*
 * Fills the four view fields of BaseMineFragment from the source view when constructed and clears
 * them again in unbind. Each lookup checks both the id and the view's type and fails with an
 * exception when either does not match, so the layout must contain all four views.
 */
package cn.velravo.webexpo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BaseMineFragment_ViewBinding implements Unbinder {
  private BaseMineFragment target;

  @UiThread
  public BaseMineFragment_ViewBinding(BaseMineFragment target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvSignOut = Utils.findRequiredViewAsType(source, R.id.tv_sign_out, "field 'tvSignOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMineFragment target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets showAccount's tvName check skip work once the views are gone.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvCompany = null;
    target.tvSignOut = null;
  }
}
