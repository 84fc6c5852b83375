/*
 * Binds the six @BindView fields of AdvancedSearchFragment to views found under the given root
 * view, and clears them again later. The constructor looks up each id as the declared type and
 * fails with a message naming the field when a view is missing or of another type. unbind then
 * sets those same fields and its own target to null. The header views, which bindHeadView fills,
 * are not handled here.
 */
package cn.velravo.webexpo.butler.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

public class AdvancedSearchFragment_ViewBinding implements Unbinder {
    private AdvancedSearchFragment target;

    @UiThread
    public AdvancedSearchFragment_ViewBinding(AdvancedSearchFragment target, View source) {
        this.target = target;

        target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
        target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
        target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
        target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
        target.fabAddPerson = Utils.findRequiredViewAsType(source, R.id.fab_add_person, "field 'fabAddPerson'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvancedSearchFragment target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadFailedContainer = null;
        target.ivBackTop = null;
        target.mPullToLoadView = null;
        target.failNotice = null;
        target.fabAddPerson = null;
        target.tabLayout = null;
    }
}
