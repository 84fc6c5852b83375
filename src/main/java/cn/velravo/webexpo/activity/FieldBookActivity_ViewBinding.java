/*
 * Connects FieldBookActivity's three view fields to views in its layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches any root it is given.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class FieldBookActivity_ViewBinding implements Unbinder {
  private FieldBookActivity target;

  @UiThread
  public FieldBookActivity_ViewBinding(FieldBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FieldBookActivity_ViewBinding(FieldBookActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, and names
    // the field in the message.
    target.ivExhibitCenter = Utils.findRequiredViewAsType(source, R.id.iv_exhibit_center, "field 'ivExhibitCenter'", ImageView.class);
    target.ivConferenceCenter = Utils.findRequiredViewAsType(source, R.id.iv_conference_center, "field 'ivConferenceCenter'", ImageView.class);
    target.rvSeller = Utils.findRequiredViewAsType(source, R.id.rv_seller, "field 'rvSeller'", RecyclerViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FieldBookActivity target = this.target;
    // The target is cleared before the fields, so a second call to unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivExhibitCenter = null;
    target.ivConferenceCenter = null;
    target.rvSeller = null;
  }
}
