/*
 * Binds the activity's annotated view fields to views in its layout and clears them again. The
 * one-argument constructor binds against the window's decor view. The two-argument constructor
 * lets the base binding fill the inherited fields first, then looks up and casts each id. unbind
 * releases this class's fields before the base ones and may run only once.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseBusinessCardActivity_ViewBinding;

public class BusinessCardActivity_ViewBinding extends BaseBusinessCardActivity_ViewBinding {

  private BusinessCardActivity target;

  @UiThread
  public BusinessCardActivity_ViewBinding(
      BusinessCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCardActivity_ViewBinding(BusinessCardActivity target,
      View source) {
    super(target, source);
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, and the quoted
    // field name appears in the message.
    target.ivBusinessCard = Utils.findRequiredViewAsType(source, R.id.iv_business_card, "field 'ivBusinessCard'", ImageView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.llBeginTimeContainer = Utils.findRequiredViewAsType(source, R.id.ll_begin_time_container, "field 'llBeginTimeContainer'", LinearLayout.class);
    target.tvOverTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'tvOverTime'", TextView.class);
    target.llOverTimeContainer = Utils.findRequiredViewAsType(source, R.id.ll_over_time_container, "field 'llOverTimeContainer'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvTakeCamera = Utils.findRequiredViewAsType(source, R.id.tv_take_camera, "field 'tvTakeCamera'", TextView.class);
    target.llTakeBusinessCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_take_business_card_container, "field 'llTakeBusinessCardContainer'", LinearLayout.class);
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvWechatQr = Utils.findRequiredViewAsType(source, R.id.tv_wechat_qr, "field 'tvWechatQr'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessCardActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBusinessCard = null;
    target.tvBeginTime = null;
    target.llBeginTimeContainer = null;
    target.tvOverTime = null;
    target.llOverTimeContainer = null;
    target.ivAvatar = null;
    target.tvTakeCamera = null;
    target.llTakeBusinessCardContainer = null;
    target.llRootContainer = null;
    target.tvCountry = null;
    target.tvCity = null;
    target.tvWechatQr = null;

    // Inherited fields are released last, after this class's own fields.
    super.unbind();
  }
}
