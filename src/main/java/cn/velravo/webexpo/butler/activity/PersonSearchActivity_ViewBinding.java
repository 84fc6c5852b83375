/*
 * Connects PersonSearchActivity's four view fields (search field, cancel text, search container
 * and result list) to views in a layout, and clears them again. Each id is looked up in the source
 * view, which defaults to the window's decor view. Butter Knife's findRequiredViewAsType throws
 * when a view is missing or has another type.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.ExtendEditText;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PersonSearchActivity_ViewBinding implements Unbinder {

    private PersonSearchActivity target;

    @UiThread
    public PersonSearchActivity_ViewBinding(PersonSearchActivity target) {
        // Binds against the whole window, so the content layout must already be added.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonSearchActivity_ViewBinding(PersonSearchActivity target, View source) {
        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
        target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
        target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_search_person, "field 'rvPerson'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonSearchActivity target = this.target;
        // A second unbind finds target null and throws, so unbinding happens exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search = null;
        target.cancelSearch = null;
        target.searchContainer = null;
        target.rvPerson = null;
    }
}
