/*
 * Connects the business card form's fifteen EditText fields to their views and disconnects them
 * again. The constructor looks each id up in the source view and writes the view into the
 * activity's field. unbind must run at most once; after it, every field is null again.
 */
package cn.velravo.webexpo.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BaseBusinessCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null once unbind has run, and that is how a second
   * unbind is caught.
   */
  private BaseBusinessCardActivity target;

  @UiThread
  public BaseBusinessCardActivity_ViewBinding(BaseBusinessCardActivity target) {
    // Searches the window's whole decor view, so an id anywhere in the activity's content is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseBusinessCardActivity_ViewBinding(BaseBusinessCardActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to be present in source and the view to be an EditText. Otherwise
    // Butter Knife's Utils throws, and the message names the field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCellPhone = Utils.findRequiredViewAsType(source, R.id.et_cell_phone, "field 'etCellPhone'", EditText.class);
    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'etTelephone'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etFax = Utils.findRequiredViewAsType(source, R.id.et_fax, "field 'etFax'", EditText.class);
    target.etWebsite = Utils.findRequiredViewAsType(source, R.id.et_website, "field 'etWebsite'", EditText.class);
    target.etWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'etWechat'", EditText.class);
    target.etOtherCompany = Utils.findRequiredViewAsType(source, R.id.et_other_company, "field 'etOtherCompany'", EditText.class);
    target.etOtherEmail = Utils.findRequiredViewAsType(source, R.id.et_other_email, "field 'etOtherEmail'", EditText.class);
    target.etOtherName = Utils.findRequiredViewAsType(source, R.id.et_other_name, "field 'etOtherName'", EditText.class);
    target.etOtherTelephone = Utils.findRequiredViewAsType(source, R.id.et_other_telephone, "field 'etOtherTelephone'", EditText.class);
    target.etSummary = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'etSummary'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseBusinessCardActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields null, BaseBusinessCardActivity's text() reads each of them as an empty
    // string instead of failing.
    target.etName = null;
    target.etCellPhone = null;
    target.etTelephone = null;
    target.etTitle = null;
    target.etAddress = null;
    target.etEmail = null;
    target.etCompany = null;
    target.etFax = null;
    target.etWebsite = null;
    target.etWechat = null;
    target.etOtherCompany = null;
    target.etOtherEmail = null;
    target.etOtherName = null;
    target.etOtherTelephone = null;
    target.etSummary = null;
  }
}
