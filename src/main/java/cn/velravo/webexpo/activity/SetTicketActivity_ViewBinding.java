/*
 * Wires SetTicketActivity's ticket list and empty label to their views by id, and clears them
 * again. The one-argument constructor searches the window's decor view, so the layout must be set
 * first. unbind nulls both fields and may run only once; a second call throws
 * IllegalStateException.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SetTicketActivity_ViewBinding implements Unbinder {
  private SetTicketActivity target;

  @UiThread
  public SetTicketActivity_ViewBinding(SetTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTicketActivity_ViewBinding(SetTicketActivity target, View source) {
    this.target = target;

    target.rvTicket = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'rvTicket'", RecyclerView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so any later unbind hits the check above.
    this.target = null;

    target.rvTicket = null;
    target.tvNoContent = null;
  }
}
