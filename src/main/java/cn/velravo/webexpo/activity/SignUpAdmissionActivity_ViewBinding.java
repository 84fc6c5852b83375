/*
 * Binds SignUpAdmissionActivity's ticket label and five input fields to the layout's views by id,
 * checking each view's class, and releases them on unbind. The one-argument constructor searches
 * from the window's decor view, so the content must be set before binding. unbind clears every
 * field and the target, and calling it twice throws IllegalStateException.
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

public class SignUpAdmissionActivity_ViewBinding implements Unbinder {
  private SignUpAdmissionActivity target;

  @UiThread
  public SignUpAdmissionActivity_ViewBinding(SignUpAdmissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpAdmissionActivity_ViewBinding(SignUpAdmissionActivity target, View source) {
    this.target = target;

    // A view missing from the layout, or of the wrong class, makes the lookup throw with the field
    // named in the message.
    target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvTicketName'", TextView.class);
    target.etRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'etRealname'", EditText.class);
    target.etCellphone = Utils.findRequiredViewAsType(source, R.id.et_cellphone, "field 'etCellphone'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpAdmissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields sends any repeated unbind into the check above.
    this.target = null;

    target.tvTicketName = null;
    target.etRealname = null;
    target.etCellphone = null;
    target.etCompany = null;
    target.etTitle = null;
    target.etEmail = null;
  }
}
