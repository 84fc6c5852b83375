/*
 * Finds AuthenticationActivity's three profile texts, the card image, the card controls and two
 * state containers by id, and stores them in the activity's fields. unbind sets all ten back to
 * null. Each lookup throws when the id is missing or the view is not the expected class.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // The decor view holds the whole window, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // ivBzcard and ivUploadBc must be ImageViews; the labels are TextViews.
    target.ivBzcard = Utils.findRequiredViewAsType(source, R.id.iv_bzcard, "field 'ivBzcard'", ImageView.class);
    target.tvReselectBc = Utils.findRequiredViewAsType(source, R.id.tv_reselect_bc, "field 'tvReselectBc'", TextView.class);
    target.tvVerifying = Utils.findRequiredViewAsType(source, R.id.tv_verifying, "field 'tvVerifying'", TextView.class);
    target.ivUploadBc = Utils.findRequiredViewAsType(source, R.id.iv_upload_bc, "field 'ivUploadBc'", ImageView.class);
    target.tvSelectBc = Utils.findRequiredViewAsType(source, R.id.tv_select_bc, "field 'tvSelectBc'", TextView.class);
    // Both containers must be LinearLayouts in the layout, or binding fails here.
    target.notAuthenticatedContainer = Utils.findRequiredViewAsType(source, R.id.not_authenticated_container, "field 'notAuthenticatedContainer'", LinearLayout.class);
    target.authenticatingContainer = Utils.findRequiredViewAsType(source, R.id.authenticating_container, "field 'authenticatingContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationActivity target = this.target;
    // Only the first unbind finds a target; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure part way through still blocks a repeat
    // call.
    this.target = null;

    target.tvName = null;
    target.tvCompany = null;
    target.tvTitle = null;
    target.ivBzcard = null;
    target.tvReselectBc = null;
    target.tvVerifying = null;
    target.ivUploadBc = null;
    target.tvSelectBc = null;
    target.notAuthenticatedContainer = null;
    target.authenticatingContainer = null;
  }
}
