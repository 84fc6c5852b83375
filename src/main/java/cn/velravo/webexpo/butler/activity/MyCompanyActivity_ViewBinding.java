/*
 * Binds MyCompanyActivity's rvCompany field to the rv_company view, using the window's decor view
 * as the root unless another root is given. unbind nulls both the field and the stored target. A
 * second call to unbind throws IllegalStateException.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class MyCompanyActivity_ViewBinding implements Unbinder {
    private MyCompanyActivity target;

    @UiThread
    public MyCompanyActivity_ViewBinding(MyCompanyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCompanyActivity_ViewBinding(MyCompanyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not a RecyclerView.
        target.rvCompany = Utils.findRequiredViewAsType(source, R.id.rv_company, "field 'rvCompany'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCompanyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCompany = null;
    }
}
