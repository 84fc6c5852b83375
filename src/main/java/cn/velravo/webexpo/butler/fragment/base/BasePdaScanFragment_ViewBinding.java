/*
 * ButterKnife binding for BasePdaScanFragment that only holds the target so unbind can clear it.
 */
package cn.velravo.webexpo.butler.fragment.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * BasePdaScanFragment binds no views of its own; subclass bindings extend this one.
 */
public class BasePdaScanFragment_ViewBinding implements Unbinder {
  private BasePdaScanFragment target;

  @UiThread
  public BasePdaScanFragment_ViewBinding(BasePdaScanFragment target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, so each binding can be released only once.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
