/*
 * Ties ApplySpeakInfoActivity's nine view fields to views found by id under a root view, and nulls
 * them in unbind. The one-argument constructor searches from the window's decor view, so it needs
 * the activity's content layout already in place. Each findRequiredViewAsType call fails when its
 * id is absent or has a different view type, and the failure names the field. unbind may be called
 * once; a second call throws.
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

public class ApplySpeakInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, cleared by unbind.
   */
  private ApplySpeakInfoActivity target;

  @UiThread
  public ApplySpeakInfoActivity_ViewBinding(ApplySpeakInfoActivity target) {
    // Uses the decor view as the root, so views anywhere in the window can match these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplySpeakInfoActivity_ViewBinding(ApplySpeakInfoActivity target, View source) {
    this.target = target;

    // Every lookup here casts to the field's declared type, for example ImageView for iv_avatar
    // and TextView for the rest.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompanyAndTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_and_title, "field 'tvCompanyAndTitle'", TextView.class);
    target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tvFiles = Utils.findRequiredViewAsType(source, R.id.tv_files, "field 'tvFiles'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplySpeakInfoActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding its views after unbind.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvCompanyAndTitle = null;
    target.tvCellphone = null;
    target.tvEmail = null;
    target.tvSubject = null;
    target.tvSummary = null;
    target.tvFiles = null;
    target.tvDate = null;
  }
}
