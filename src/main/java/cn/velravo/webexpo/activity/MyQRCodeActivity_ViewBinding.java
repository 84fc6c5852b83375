/*
 * Fills in the four views that MyQRCodeActivity marks with @BindView by looking each id up under a
 * source view, and clears them on unbind.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class MyQRCodeActivity_ViewBinding implements Unbinder {
  private MyQRCodeActivity target;

  @UiThread
  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target) {
    // Without an explicit source, the lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or has another type, naming the field in
    // its message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompanyAndTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_and_title, "field 'tvCompanyAndTitle'", TextView.class);
    target.tvQrNotice = Utils.findRequiredViewAsType(source, R.id.tv_qr_notice, "field 'tvQrNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQRCodeActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvCompanyAndTitle = null;
    target.tvQrNotice = null;
  }
}
