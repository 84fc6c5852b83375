/*
 * Binds six views of the certify-company layout to the fragment's fields by id, each required and
 * cast to its type, and unbind sets all of those fields back to null. The binding remembers its
 * target only until unbind, so calling unbind a second time throws IllegalStateException instead
 * of clearing again.
 */
package cn.velravo.webexpo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

public class EnterpriseCertifyFragment_ViewBinding implements Unbinder {
    private EnterpriseCertifyFragment target;

    @UiThread
    public EnterpriseCertifyFragment_ViewBinding(EnterpriseCertifyFragment target, View source) {
        this.target = target;

        // A missing view or one of the wrong type throws here, and the string names the field in
        // that error.
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
        target.tlTopBarCenter = Utils.findRequiredViewAsType(source, R.id.tl_top_bar_center, "field 'tlTopBarCenter'", TabLayout.class);
        target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
        target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
        target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterpriseCertifyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind hits the check above.
        this.target = null;

        target.searchContainer = null;
        target.tlTopBarCenter = null;
        target.mPullToLoadView = null;
        target.failNotice = null;
        target.loadFailedContainer = null;
        target.tvTotalCount = null;
    }
}
