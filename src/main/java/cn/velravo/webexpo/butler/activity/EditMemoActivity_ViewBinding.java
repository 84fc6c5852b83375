/*
 * Binds EditMemoActivity's etContent field to the R.id.et_content EditText in the given view tree;
 * by default that tree is the window's decor view. The required lookup throws if the view is
 * absent or of another type. unbind clears the field and may run only once; a second call throws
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

public class EditMemoActivity_ViewBinding implements Unbinder {
  private EditMemoActivity target;

  @UiThread
  public EditMemoActivity_ViewBinding(EditMemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMemoActivity_ViewBinding(EditMemoActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}
