/*
 * Binds PosterListActivity's posterGV field to the R.id.poster_list_gv view found under the
 * window's decor view, and clears the field again on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PosterListActivity_ViewBinding implements Unbinder {
  private PosterListActivity target;

  @UiThread
  public PosterListActivity_ViewBinding(PosterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterListActivity_ViewBinding(PosterListActivity target, View source) {
    this.target = target;

    target.posterGV = Utils.findRequiredViewAsType(source, R.id.poster_list_gv, "field 'posterGV'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterListActivity target = this.target;
    // The first unbind nulls target, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.posterGV = null;
  }
}
