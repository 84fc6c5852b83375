/*
 * Looks up thirteen views of AdmissionQRCodeActivity by id and stores them in its fields, then
 * sets every one of those fields back to null on unbind. The one-argument constructor searches the
 * activity's decor view; the two-argument one searches whatever root it is given.
 * findRequiredViewAsType fails with an exception naming the quoted field when an id is missing or
 * its view is of another type.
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

public class AdmissionQRCodeActivity_ViewBinding implements Unbinder {
  private AdmissionQRCodeActivity target;

  @UiThread
  public AdmissionQRCodeActivity_ViewBinding(AdmissionQRCodeActivity target) {
    // This searches the whole window, so it only finds the views once the activity's content has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdmissionQRCodeActivity_ViewBinding(AdmissionQRCodeActivity target, View source) {
    // The target is kept only so unbind can clear its fields later.
    this.target = target;

    // The quoted field name is only used in the error message when the view is missing or of the
    // wrong class.
    target.tvGeneratePoster = Utils.findRequiredViewAsType(source, R.id.tv_generate_poster, "field 'tvGeneratePoster'", TextView.class);
    target.tvCompanyAndTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_and_title, "field 'tvCompanyAndTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The avatar must be an ImageView and the two containers LinearLayouts in the layout, or
    // binding fails here.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.llPosterContainer = Utils.findRequiredViewAsType(source, R.id.ll_poster_container, "field 'llPosterContainer'", LinearLayout.class);
    target.llQrContainer = Utils.findRequiredViewAsType(source, R.id.ll_qr_container, "field 'llQrContainer'", LinearLayout.class);
    target.tvAccountNum = Utils.findRequiredViewAsType(source, R.id.tv_account_num, "field 'tvAccountNum'", TextView.class);
    target.tvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'tvShareNum'", TextView.class);
    target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tvReadNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdmissionQRCodeActivity target = this.target;
    // A second unbind throws, because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed, and any later use of them in the activity fails
    // with a NullPointerException.
    target.tvGeneratePoster = null;
    target.tvCompanyAndTitle = null;
    target.tvSummary = null;
    target.name = null;
    target.tvEventName = null;
    target.tvDate = null;
    target.tvAddress = null;
    target.avatar = null;
    target.llPosterContainer = null;
    target.llQrContainer = null;
    target.tvAccountNum = null;
    target.tvShareNum = null;
    target.tvReadNum = null;
  }
}
