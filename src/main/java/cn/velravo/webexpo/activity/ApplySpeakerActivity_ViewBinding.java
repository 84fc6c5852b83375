/*
 * Finds ApplySpeakerActivity's avatar and five input fields by id and stores them in the
 * activity's fields, and clears them all on unbind. Each lookup throws when its id is missing or
 * its view is of another type.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ApplySpeakerActivity_ViewBinding implements Unbinder {
  private ApplySpeakerActivity target;

  @UiThread
  public ApplySpeakerActivity_ViewBinding(ApplySpeakerActivity target) {
    // The decor view is only complete after the activity has set its layout, so this must run
    // after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplySpeakerActivity_ViewBinding(ApplySpeakerActivity target, View source) {
    this.target = target;

    // The avatar must be an ImageView, since the activity sets the picked photo's bitmap on it.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.etRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'etRealname'", EditText.class);
    target.etCellphone = Utils.findRequiredViewAsType(source, R.id.et_cellphone, "field 'etCellphone'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etSummary = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'etSummary'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplySpeakerActivity target = this.target;
    // Calling unbind twice throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.etRealname = null;
    target.etCellphone = null;
    target.etTitle = null;
    target.etEmail = null;
    target.etSummary = null;
  }
}
