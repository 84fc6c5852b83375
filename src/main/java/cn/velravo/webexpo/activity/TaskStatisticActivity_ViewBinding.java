/*
 * Binds TaskStatisticActivity's list and pie chart fields to the views with ids rv_stats and
 * pieView, and clears them again in unbind. Construction fails if either view is missing or has
 * the wrong type.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PieView;

public class TaskStatisticActivity_ViewBinding implements Unbinder {
  private TaskStatisticActivity target;

  @UiThread
  public TaskStatisticActivity_ViewBinding(TaskStatisticActivity target) {
    // With no source view given, views are looked up from the window's decor view, so the content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskStatisticActivity_ViewBinding(TaskStatisticActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted name appears in that error.
    target.rvStats = Utils.findRequiredViewAsType(source, R.id.rv_stats, "field 'rvStats'", RecyclerViewForScrollView.class);
    target.pieView = Utils.findRequiredViewAsType(source, R.id.pieView, "field 'pieView'", PieView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskStatisticActivity target = this.target;
    // A second unbind call throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStats = null;
    target.pieView = null;
  }
}
