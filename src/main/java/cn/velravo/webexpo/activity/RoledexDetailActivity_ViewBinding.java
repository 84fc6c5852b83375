/*
 * Butter Knife view binding for RoledexDetailActivity. It fills three of the activity's fields
 * from the layout under a root view, by default the window's decor view. unbind, allowed only
 * once, sets them back to null so the views are no longer held.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class RoledexDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind.
   */
  private RoledexDetailActivity target;

  @UiThread
  public RoledexDetailActivity_ViewBinding(RoledexDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoledexDetailActivity_ViewBinding(RoledexDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this throw, with the quoted field name in
    // the message.
    target.tvDeleteContact = Utils.findRequiredViewAsType(source, R.id.tv_delete_contact, "field 'tvDeleteContact'", TextView.class);
    target.llBusinessCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_business_card_container, "field 'llBusinessCardContainer'", LinearLayout.class);
    target.ivBusinessCard = Utils.findRequiredViewAsType(source, R.id.iv_business_card, "field 'ivBusinessCard'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoledexDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise find nothing to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeleteContact = null;
    target.llBusinessCardContainer = null;
    target.ivBusinessCard = null;
  }
}
