/*
 * Connects eight view fields of MemberDetailActivity to their ids. These are the customer header
 * (container, avatar, name, position), the note list, the add-order and delete texts, and the
 * delete container. The one-argument constructor searches the activity's decor view, so it must be
 * called after the content view is set. The two-argument form takes any root view. Each required
 * lookup throws if its id is absent or the view is not of the declared type.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class MemberDetailActivity_ViewBinding implements Unbinder {
  private MemberDetailActivity target;

  @UiThread
  public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDetailActivity_ViewBinding(MemberDetailActivity target, View source) {
    this.target = target;

    target.llCustomerContainer = Utils.findRequiredViewAsType(source, R.id.ll_customer_container, "field 'llCustomerContainer'", LinearLayout.class);
    target.ivCustomerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_customer_avatar, "field 'ivCustomerAvatar'", ImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerPosition = Utils.findRequiredViewAsType(source, R.id.tv_customer_position, "field 'tvCustomerPosition'", TextView.class);
    // The note list is looked up as RecyclerViewForScrollView, so the layout must hold that widget
    // type at this id.
    target.rvNoteList = Utils.findRequiredViewAsType(source, R.id.rv_note_list, "field 'rvNoteList'", RecyclerViewForScrollView.class);
    target.tvAddOrder = Utils.findRequiredViewAsType(source, R.id.tv_add_order, "field 'tvAddOrder'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.llDeleteContainer = Utils.findRequiredViewAsType(source, R.id.ll_delete_container, "field 'llDeleteContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and nulled first, so a second unbind finds null and throws instead of
    // clearing the fields twice.
    MemberDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCustomerContainer = null;
    target.ivCustomerAvatar = null;
    target.tvCustomerName = null;
    target.tvCustomerPosition = null;
    target.rvNoteList = null;
    target.tvAddOrder = null;
    target.tvDelete = null;
    target.llDeleteContainer = null;
  }
}
