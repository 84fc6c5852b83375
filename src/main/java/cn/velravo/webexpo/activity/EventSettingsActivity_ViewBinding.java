/*
 * Connects EventSettingsActivity's event name, its two switches and the share-link field to views
 * in the given root, and unbind() sets them back to null. The one-argument constructor uses the
 * window's decor view as that root. Each lookup names its field, so a missing view or one of the
 * wrong type fails with that name.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EventSettingsActivity_ViewBinding implements Unbinder {
  private EventSettingsActivity target;

  @UiThread
  public EventSettingsActivity_ViewBinding(EventSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventSettingsActivity_ViewBinding(EventSettingsActivity target, View source) {
    this.target = target;

    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
    target.swOnline = Utils.findRequiredViewAsType(source, R.id.sw_online, "field 'swOnline'", CompoundButton.class);
    target.swNeedPay = Utils.findRequiredViewAsType(source, R.id.sw_need_pay, "field 'swNeedPay'", CompoundButton.class);
    target.etShareUrl = Utils.findRequiredViewAsType(source, R.id.et_share_url, "field 'etShareUrl'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventSettingsActivity target = this.target;
    // A second unbind() throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEventName = null;
    target.swOnline = null;
    target.swNeedPay = null;
    target.etShareUrl = null;
  }
}
