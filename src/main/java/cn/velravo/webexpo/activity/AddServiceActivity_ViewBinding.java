/*
 * Wires the layout views into AddServiceActivity's package-private fields. The constructor finds
 * each required view by id in the given source view, by default the window's decor view, and
 * assigns it. A view that is missing or has the wrong type fails at bind time, not at first use.
 * unbind clears the target and then sets every bound field back to null.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class AddServiceActivity_ViewBinding implements Unbinder {
  private AddServiceActivity target;

  @UiThread
  public AddServiceActivity_ViewBinding(AddServiceActivity target) {
    // Binding against the decor view means setContentView must already have run, or the lookups
    // find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddServiceActivity_ViewBinding(AddServiceActivity target, View source) {
    this.target = target;

    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'etDiscount'", EditText.class);
    target.etDeduction = Utils.findRequiredViewAsType(source, R.id.et_deduction, "field 'etDeduction'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.llServiceType = Utils.findRequiredViewAsType(source, R.id.ll_service_type, "field 'llServiceType'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddServiceActivity target = this.target;
    // Calling unbind a second time throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServiceType = null;
    target.etDiscount = null;
    target.etDeduction = null;
    target.tvCancel = null;
    target.tvSubmit = null;
    target.llServiceType = null;
    target.btnDelete = null;
  }
}
