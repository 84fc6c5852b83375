/*
 * Looks up each @BindView field of SalerDetailActivity by view id, assigns it, and nulls all of
 * them on unbind. The constructors fill six view fields from a source view. unbind clears the link
 * to the activity and those fields, so the activity no longer holds view references, and it may be
 * called only once.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.CircleImageView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SalerDetailActivity_ViewBinding implements Unbinder {
  private SalerDetailActivity target;

  @UiThread
  public SalerDetailActivity_ViewBinding(SalerDetailActivity target) {
    // With no explicit source, lookups start from the activity window's decor view, so the content
    // layout must already be in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalerDetailActivity_ViewBinding(SalerDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field text names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompanyAndTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_and_title, "field 'tvCompanyAndTitle'", TextView.class);
    target.tvAboutAttendee = Utils.findRequiredViewAsType(source, R.id.tv_about_attendee, "field 'tvAboutAttendee'", TextView.class);
    target.tvPreOrderBigshot = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_bigshot, "field 'tvPreOrderBigshot'", TextView.class);
    target.openMore = Utils.findRequiredViewAsType(source, R.id.open_more, "field 'openMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalerDetailActivity target = this.target;
    // On a second call target is already null, so unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvCompanyAndTitle = null;
    target.tvAboutAttendee = null;
    target.tvPreOrderBigshot = null;
    target.openMore = null;
  }
}
