/*
 * Binds the nineteen view fields of SetPosterActivity to views found by id, and nulls them on
 * unbind. The two-argument constructor does the lookups from a given root view, and the
 * one-argument form uses the activity's decor view as that root. unbind breaks the link to the
 * activity, so the activity keeps none of these views after teardown.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SetPosterActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; the null check in unbind uses it to detect a second call.
   */
  private SetPosterActivity target;

  @UiThread
  public SetPosterActivity_ViewBinding(SetPosterActivity target) {
    // Lookups start at the decor view, so the layout must already be in the window, or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPosterActivity_ViewBinding(SetPosterActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of another class throws, and the quoted
    // text names the field in that message. A field name and its id need not match: ivPicture is
    // looked up under R.id.iv_poster_picture.
    target.payResultRootContainer = Utils.findRequiredViewAsType(source, R.id.pay_result_root_container, "field 'payResultRootContainer'", FrameLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvScanNotice = Utils.findRequiredViewAsType(source, R.id.tv_scan_notice, "field 'tvScanNotice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCorp = Utils.findRequiredViewAsType(source, R.id.tv_corp, "field 'tvCorp'", TextView.class);
    target.llPosterRoot = Utils.findRequiredViewAsType(source, R.id.ll_poster_root, "field 'llPosterRoot'", LinearLayout.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.llQrContainer = Utils.findRequiredViewAsType(source, R.id.ll_qr_container, "field 'llQrContainer'", LinearLayout.class);
    target.llOrgContainer = Utils.findRequiredViewAsType(source, R.id.ll_org_container, "field 'llOrgContainer'", LinearLayout.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_poster_picture, "field 'ivPicture'", ImageView.class);
    target.tvPosterUrl = Utils.findRequiredViewAsType(source, R.id.tv_poster_url, "field 'tvPosterUrl'", TextView.class);
    target.tvPosterType = Utils.findRequiredViewAsType(source, R.id.tv_poster_type, "field 'tvPosterType'", TextView.class);
    target.tvPosterExpansion = Utils.findRequiredViewAsType(source, R.id.tv_poster_expansion, "field 'tvPosterExpansion'", TextView.class);
    target.tvDelPoster = Utils.findRequiredViewAsType(source, R.id.tv_del_poster, "field 'tvDelPoster'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPosterActivity target = this.target;
    // this.target is cleared before the fields, so a repeated call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen fields are nulled, so the activity holds no view after unbind.
    target.payResultRootContainer = null;
    target.ivBackground = null;
    target.tvDate = null;
    target.tvAddress = null;
    target.tvScanNotice = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvCorp = null;
    target.llPosterRoot = null;
    target.ivQrcode = null;
    target.ivLogo = null;
    target.ivAvatar = null;
    target.llQrContainer = null;
    target.llOrgContainer = null;
    target.ivPicture = null;
    target.tvPosterUrl = null;
    target.tvPosterType = null;
    target.tvPosterExpansion = null;
    target.tvDelPoster = null;
  }
}
