/*
 * Connects PersonListActivity's four view fields to views in a layout and clears them again. The
 * constructor looks each id up in the source view, using the window's decor view when none is
 * given. Butter Knife's findRequiredViewAsType throws when a view is missing or has another type.
 * unbind sets each field back to null.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.ExtendEditText;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PersonListActivity_ViewBinding implements Unbinder {

    private PersonListActivity target;

    @UiThread
    public PersonListActivity_ViewBinding(PersonListActivity target) {
        // Binds against the whole window, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonListActivity_ViewBinding(PersonListActivity target, View source) {
        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
        target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
        target.tvLogCount = Utils.findRequiredViewAsType(source, R.id.tv_log_count, "field 'tvLogCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonListActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search = null;
        target.cancelSearch = null;
        target.searchContainer = null;
        target.tvLogCount = null;
    }
}
