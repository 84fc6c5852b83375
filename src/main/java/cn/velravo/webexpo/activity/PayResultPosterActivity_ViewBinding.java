/*
 * Binds the ten poster views of PayResultPosterActivity (the container captured for sharing, the
 * background, avatar, texts and QR image) after the base pay-result bindings done by the parent
 * constructor; unbind nulls the same ten fields and then runs the parent's unbind, so the activity
 * keeps no view once unbound.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PayResultPosterActivity_ViewBinding extends BasePayResultActivity_ViewBinding {
  private PayResultPosterActivity target;

  @UiThread
  public PayResultPosterActivity_ViewBinding(PayResultPosterActivity target) {
    // Uses the window's decor view as the place to search, so the layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultPosterActivity_ViewBinding(PayResultPosterActivity target, View source) {
    super(target, source);

    this.target = target;

    // If fl_poster_container or any other id below is missing or not of the named type, Utils
    // throws IllegalStateException with the quoted field name.
    target.flPosterContainer = Utils.findRequiredViewAsType(source, R.id.fl_poster_container, "field 'flPosterContainer'", FrameLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompanyAndTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_and_title, "field 'tvCompanyAndTitle'", TextView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvScanNotice = Utils.findRequiredViewAsType(source, R.id.tv_scan_notice, "field 'tvScanNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    PayResultPosterActivity target = this.target;
    // Clearing this.target first makes a second unbind throw here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flPosterContainer = null;
    target.ivBackground = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvCompanyAndTitle = null;
    target.tvEventName = null;
    target.tvDate = null;
    target.tvAddress = null;
    target.ivQrcode = null;
    target.tvScanNotice = null;

    super.unbind();
  }
}
