/*
 * Connects SetQuestionActivity's four view fields to views found by id, and clears them again on
 * unbind. One instance serves one binding and cannot be used again after unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SetQuestionActivity_ViewBinding implements Unbinder {
  private SetQuestionActivity target;

  @UiThread
  public SetQuestionActivity_ViewBinding(SetQuestionActivity target) {
    // Without an explicit root, the search runs from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetQuestionActivity_ViewBinding(SetQuestionActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view there is
    // not of the stated type, so a mismatched layout fails here rather than later.
    target.etQuestionName = Utils.findRequiredViewAsType(source, R.id.et_question_name, "field 'etQuestionName'", EditText.class);
    target.llImgContainer = Utils.findRequiredViewAsType(source, R.id.ll_img_container, "field 'llImgContainer'", LinearLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etQuestionName = null;
    target.llImgContainer = null;
    target.iv_img = null;
    target.etDesc = null;
  }
}
