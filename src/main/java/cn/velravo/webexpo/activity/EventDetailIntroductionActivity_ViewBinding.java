/*
 * Connects EventDetailIntroductionActivity's webview field to the WebView with id webview, and
 * sets it back to null on unbind. A second unbind throws IllegalStateException.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EventDetailIntroductionActivity_ViewBinding implements Unbinder {
  private EventDetailIntroductionActivity target;

  @UiThread
  public EventDetailIntroductionActivity_ViewBinding(EventDetailIntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailIntroductionActivity_ViewBinding(EventDetailIntroductionActivity target, View source) {
    this.target = target;

    // The lookup is required: if the id is missing or the view is not a WebView, it throws with
    // 'webview' in the message.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventDetailIntroductionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
