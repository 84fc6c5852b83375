/*
 * Ties ApplyExhibitionInfoActivity's seven view fields to views looked up by id under a root view,
 * and clears them again in unbind. The one-argument constructor uses the window's decor view as
 * that root, so the content layout must already be added. findRequiredViewAsType fails when an id
 * is missing or has the wrong type, and its message names the field.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ApplyExhibitionInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what makes a second unbind throw.
   */
  private ApplyExhibitionInfoActivity target;

  @UiThread
  public ApplyExhibitionInfoActivity_ViewBinding(ApplyExhibitionInfoActivity target) {
    // Searches the whole window, so the lookups below include views outside the activity's own
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyExhibitionInfoActivity_ViewBinding(ApplyExhibitionInfoActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type; for example, iv_logo has to be an ImageView.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyExhibitionInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so unbind can only succeed once.
    this.target = null;

    // Dropping these references lets the views be collected even while the activity object is
    // still alive.
    target.ivLogo = null;
    target.tvCompany = null;
    target.tvName = null;
    target.tvCellphone = null;
    target.tvEmail = null;
    target.tvMemo = null;
    target.tvDate = null;
  }
}
