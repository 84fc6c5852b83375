/*
 * Finds ApplyExhibitActivity's six input fields and two buttons by id and stores them in the
 * activity's fields, then clears all of them on unbind. Each lookup throws when its id is missing
 * or its view is not the expected type.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ApplyExhibitActivity_ViewBinding implements Unbinder {
  private ApplyExhibitActivity target;

  @UiThread
  public ApplyExhibitActivity_ViewBinding(ApplyExhibitActivity target) {
    // This reads the activity's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyExhibitActivity_ViewBinding(ApplyExhibitActivity target, View source) {
    this.target = target;

    // The six entries must be EditTexts; cancel and submit must be TextViews.
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etContactor = Utils.findRequiredViewAsType(source, R.id.et_contactor, "field 'etContactor'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyExhibitActivity target = this.target;
    // unbind may only run once; a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even this call cannot be repeated.
    this.target = null;

    target.etCompanyName = null;
    target.etContactor = null;
    target.etContactPhone = null;
    target.etTitle = null;
    target.etMemo = null;
    target.etEmail = null;
    target.tvCancel = null;
    target.tvSubmit = null;
  }
}
