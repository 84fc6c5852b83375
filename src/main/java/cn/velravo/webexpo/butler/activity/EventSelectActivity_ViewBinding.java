/*
 * Binds EventSelectActivity's tvEventCount and rvEvent fields to the views with matching ids, and
 * clears both on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EventSelectActivity_ViewBinding implements Unbinder {
  private EventSelectActivity target;

  @UiThread
  public EventSelectActivity_ViewBinding(EventSelectActivity target) {
    // The activity's decor view serves as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventSelectActivity_ViewBinding(EventSelectActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.tvEventCount = Utils.findRequiredViewAsType(source, R.id.tv_event_count, "field 'tvEventCount'", TextView.class);
    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rvEvent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventSelectActivity target = this.target;
    // Calling unbind a second time throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEventCount = null;
    target.rvEvent = null;
  }
}
