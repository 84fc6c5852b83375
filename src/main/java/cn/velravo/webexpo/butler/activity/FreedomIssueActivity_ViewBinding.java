/*
 * Binds the two text inputs of FreedomIssueActivity by resource id and clears them on unbind(). A
 * missing or wrongly typed view makes the constructor throw, and a second unbind() throws
 * IllegalStateException.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class FreedomIssueActivity_ViewBinding implements Unbinder {
  private FreedomIssueActivity target;

  @UiThread
  public FreedomIssueActivity_ViewBinding(FreedomIssueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreedomIssueActivity_ViewBinding(FreedomIssueActivity target, View source) {
    this.target = target;

    // Both ids must exist in source as EditText, or the lookup throws with the field named in its
    // message.
    target.etTopic = Utils.findRequiredViewAsType(source, R.id.et_guest_topic, "field 'etTopic'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_guest_desc, "field 'etDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreedomIssueActivity target = this.target;
    // target is null only after an earlier unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTopic = null;
    target.etDesc = null;
  }
}
