/*
 * Binds the layout views of ExhibitorInfoActivity to its fields and later clears them. A
 * constructor looks up each view by resource id inside a source view and stores it in the matching
 * activity field. By default the source is the activity window's decor view. unbind() sets every
 * one of those fields back to null. The activity is held in a single field that unbind() clears,
 * so the views can be released only once.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.ListViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

/**
 * Implements Unbinder, so the caller can keep this object and call unbind() when the activity's
 * views should be let go.
 */
public class ExhibitorInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind(), which is how a second
   * unbind() is detected.
   */
  private ExhibitorInfoActivity target;

  @UiThread
  public ExhibitorInfoActivity_ViewBinding(ExhibitorInfoActivity target) {
    // Searches the whole decor view, so every id below must be somewhere in the activity's content
    // once the layout is set. Calling this before the content view is in place makes the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExhibitorInfoActivity_ViewBinding(ExhibitorInfoActivity target, View source) {
    // Every lookup is required. Utils.findRequiredViewAsType throws IllegalStateException, quoting
    // the field description given as the third argument, when the id is absent from source or the
    // view is not of the stated class.
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvExhibitorContact = Utils.findRequiredViewAsType(source, R.id.tv_exhibitor_contact, "field 'tvExhibitorContact'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
    target.ivEditOrder = Utils.findRequiredViewAsType(source, R.id.iv_edit_order, "field 'ivEditOrder'", ImageView.class);
    // Both list fields are typed as ListViewForScrollView, so the views with these ids must be
    // that class or a subclass.
    target.lvBoothOrder = Utils.findRequiredViewAsType(source, R.id.lv_booth_order, "field 'lvBoothOrder'", ListViewForScrollView.class);
    target.tvDealAmount = Utils.findRequiredViewAsType(source, R.id.tv_deal_amount, "field 'tvDealAmount'", TextView.class);
    target.lvExhibitorContactList = Utils.findRequiredViewAsType(source, R.id.lv_exhibitor_contact_list, "field 'lvExhibitorContactList'", ListViewForScrollView.class);
    target.tvAddResponsor = Utils.findRequiredViewAsType(source, R.id.tv_add_responsor, "field 'tvAddResponsor'", TextView.class);
    target.tvAddExhibitionOrder = Utils.findRequiredViewAsType(source, R.id.tv_add_exhibition_order, "field 'tvAddExhibitionOrder'", TextView.class);
    target.tvAddServiceOrder = Utils.findRequiredViewAsType(source, R.id.tv_add_service_order, "field 'tvAddServiceOrder'", TextView.class);
    target.llAddressContainer = Utils.findRequiredViewAsType(source, R.id.ll_address_container, "field 'llAddressContainer'", LinearLayout.class);
    target.ivSalerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_saler_avatar, "field 'ivSalerAvatar'", ImageView.class);
    target.tvSalerName = Utils.findRequiredViewAsType(source, R.id.tv_saler_name, "field 'tvSalerName'", TextView.class);
    target.tvSalerTitle = Utils.findRequiredViewAsType(source, R.id.tv_saler_title, "field 'tvSalerTitle'", TextView.class);
    target.tvSalerCellphone = Utils.findRequiredViewAsType(source, R.id.tv_saler_cellphone, "field 'tvSalerCellphone'", TextView.class);
    target.tvSalerMail = Utils.findRequiredViewAsType(source, R.id.tv_saler_mail, "field 'tvSalerMail'", TextView.class);
    target.llSalerContainer = Utils.findRequiredViewAsType(source, R.id.ll_saler_container, "field 'llSalerContainer'", LinearLayout.class);
    target.tvAbbrname = Utils.findRequiredViewAsType(source, R.id.tv_abbrname, "field 'tvAbbrname'", TextView.class);
    target.llAbbrnameContainer = Utils.findRequiredViewAsType(source, R.id.ll_abbrname_container, "field 'llAbbrnameContainer'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.llEmailContainer = Utils.findRequiredViewAsType(source, R.id.ll_email_container, "field 'llEmailContainer'", LinearLayout.class);
    target.tvWebsite = Utils.findRequiredViewAsType(source, R.id.tv_website, "field 'tvWebsite'", TextView.class);
    target.llWebsiteContainer = Utils.findRequiredViewAsType(source, R.id.ll_website_container, "field 'llWebsiteContainer'", LinearLayout.class);
    target.llOrderContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_container, "field 'llOrderContainer'", LinearLayout.class);
    // salerAvatar, salerName and salerLayout are bound to their own ids, separately from the
    // ivSalerAvatar and tvSalerName group above, and both sets stay filled at once.
    target.salerAvatar = Utils.findRequiredViewAsType(source, R.id.saler_avatar, "field 'salerAvatar'", ImageView.class);
    target.salerName = Utils.findRequiredViewAsType(source, R.id.saler_name, "field 'salerName'", TextView.class);
    target.salerLayout = Utils.findRequiredViewAsType(source, R.id.saler_layout, "field 'salerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExhibitorInfoActivity target = this.target;
    // After the first call target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object no longer refers to the activity even if the
    // caller keeps it.
    this.target = null;

    // Drops each view reference set in the constructor, in the same order. Any code that reads
    // these fields afterwards gets null.
    target.ivLogo = null;
    target.tvCompany = null;
    target.tvAddress = null;
    target.tvExhibitorContact = null;
    target.tvSn = null;
    target.ivEditOrder = null;
    target.lvBoothOrder = null;
    target.tvDealAmount = null;
    target.lvExhibitorContactList = null;
    target.tvAddResponsor = null;
    target.tvAddExhibitionOrder = null;
    target.tvAddServiceOrder = null;
    target.llAddressContainer = null;
    target.ivSalerAvatar = null;
    target.tvSalerName = null;
    target.tvSalerTitle = null;
    target.tvSalerCellphone = null;
    target.tvSalerMail = null;
    target.llSalerContainer = null;
    target.tvAbbrname = null;
    target.llAbbrnameContainer = null;
    target.tvEmail = null;
    target.llEmailContainer = null;
    target.tvWebsite = null;
    target.llWebsiteContainer = null;
    target.llOrderContainer = null;
    target.salerAvatar = null;
    target.salerName = null;
    target.salerLayout = null;
  }
}
