/*
 * Connects EventScheduleActivity's schedule list and its empty-list text to views in the given
 * root, and unbind() clears them again. The one-argument constructor uses the window's decor view
 * as that root.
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

public class EventScheduleActivity_ViewBinding implements Unbinder {
  private EventScheduleActivity target;

  @UiThread
  public EventScheduleActivity_ViewBinding(EventScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventScheduleActivity_ViewBinding(EventScheduleActivity target, View source) {
    this.target = target;

    target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rvSchedule'", RecyclerView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventScheduleActivity target = this.target;
    // Unbinding is allowed once only, so a second call throws instead of silently clearing fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSchedule = null;
    target.tvNoContent = null;
  }
}
