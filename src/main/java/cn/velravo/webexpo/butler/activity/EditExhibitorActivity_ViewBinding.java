/*
 * Fills the activity's annotated view fields by looking up each id under a source view and casting
 * it to the declared type. unbind clears the same fields and the target reference so the views can
 * be released.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EditExhibitorActivity_ViewBinding implements Unbinder {
  private EditExhibitorActivity target;

  @UiThread
  public EditExhibitorActivity_ViewBinding(EditExhibitorActivity target) {
    // Uses the whole window's decor view as the search root, so the content layout must already be
    // added when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditExhibitorActivity_ViewBinding(EditExhibitorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has the wrong class; the quoted
    // field description goes into that error message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etCompanySummary = Utils.findRequiredViewAsType(source, R.id.et_company_summary, "field 'etCompanySummary'", EditText.class);
    target.mCompanyBoothLayout = Utils.findRequiredViewAsType(source, R.id.company_booth_layout, "field 'mCompanyBoothLayout'", LinearLayout.class);
    target.etCompanyBooth = Utils.findRequiredViewAsType(source, R.id.et_company_booth, "field 'etCompanyBooth'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'etTelephone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etFax = Utils.findRequiredViewAsType(source, R.id.et_fax, "field 'etFax'", EditText.class);
    target.etWebAddress = Utils.findRequiredViewAsType(source, R.id.et_web_address, "field 'etWebAddress'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.etSummary = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'etSummary'", EditText.class);
    target.ivBusinessCard = Utils.findRequiredViewAsType(source, R.id.iv_business_card, "field 'ivBusinessCard'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.llTakeBusinessCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_take_business_card_container, "field 'llTakeBusinessCardContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditExhibitorActivity target = this.target;
    // Because the first call nulls target, a second unbind throws IllegalStateException instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the activity is null, and any later use of them throws
    // NullPointerException.
    target.ivAvatar = null;
    target.etCompany = null;
    target.etCompanySummary = null;
    target.mCompanyBoothLayout = null;
    target.etCompanyBooth = null;
    target.etAddress = null;
    target.etTelephone = null;
    target.etEmail = null;
    target.etFax = null;
    target.etWebAddress = null;
    target.etCountry = null;
    target.etCity = null;
    target.etSummary = null;
    target.ivBusinessCard = null;
    target.tvSubmit = null;
    target.llTakeBusinessCardContainer = null;
  }
}
