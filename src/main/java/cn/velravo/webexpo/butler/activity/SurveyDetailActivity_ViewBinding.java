/*
 * Binds SurveyDetailActivity's top-bar TabLayout, found by R.id.tl_top_bar_center, to
 * tlTopBarCenter and nulls it on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SurveyDetailActivity_ViewBinding implements Unbinder {
  private SurveyDetailActivity target;

  @UiThread
  public SurveyDetailActivity_ViewBinding(SurveyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurveyDetailActivity_ViewBinding(SurveyDetailActivity target, View source) {
    this.target = target;

    // Throws if the layout has no such id or the view there is not a TabLayout.
    target.tlTopBarCenter = Utils.findRequiredViewAsType(source, R.id.tl_top_bar_center, "field 'tlTopBarCenter'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyDetailActivity target = this.target;
    // A cleared target marks the binding as spent, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTopBarCenter = null;
  }
}
