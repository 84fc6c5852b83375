/*
 * Binds the single EditText field of SetPosterInputActivity by id, from the decor view or from a
 * given root, and nulls it on unbind. A missing or mistyped view throws during construction, and a
 * second unbind throws.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SetPosterInputActivity_ViewBinding implements Unbinder {
  private SetPosterInputActivity target;

  @UiThread
  public SetPosterInputActivity_ViewBinding(SetPosterInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPosterInputActivity_ViewBinding(SetPosterInputActivity target, View source) {
    this.target = target;

    target.etPoster = Utils.findRequiredViewAsType(source, R.id.et_poster, "field 'etPoster'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPosterInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails the null check.
    this.target = null;

    target.etPoster = null;
  }
}
