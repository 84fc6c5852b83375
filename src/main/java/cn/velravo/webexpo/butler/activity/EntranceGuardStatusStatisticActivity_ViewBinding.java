/*
 * Binds the three views of EntranceGuardStatusStatisticActivity from the given view tree; by
 * default that tree is the window's decor view. The three views are the total text, the entrance
 * list and the no-content text. Each lookup throws if its id is missing or the view has the wrong
 * type. unbind nulls the same three fields and may run only once; a second call throws
 * IllegalStateException.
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

public class EntranceGuardStatusStatisticActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here is how a repeated unbind is detected.
   */
  private EntranceGuardStatusStatisticActivity target;

  @UiThread
  public EntranceGuardStatusStatisticActivity_ViewBinding(EntranceGuardStatusStatisticActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntranceGuardStatusStatisticActivity_ViewBinding(EntranceGuardStatusStatisticActivity target, View source) {
    this.target = target;

    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.rvEntrance = Utils.findRequiredViewAsType(source, R.id.rv_entrance, "field 'rvEntrance'", RecyclerView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceGuardStatusStatisticActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalCount = null;
    target.rvEntrance = null;
    target.tvNoContent = null;
  }
}
