/*
 * Binds the layout's views to the fields of PersonTagsActivity and releases them again.
 * Construction looks up each view by id under one root view and stores it in the activity's field.
 * unbind, which is allowed once, sets the same fields back to null.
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

public class PersonTagsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private PersonTagsActivity target;

  @UiThread
  public PersonTagsActivity_ViewBinding(PersonTagsActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonTagsActivity_ViewBinding(PersonTagsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing or its view is not of the given
    // class; the quoted text names the field in that error.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.tvImportPersons = Utils.findRequiredViewAsType(source, R.id.tv_import_persons, "field 'tvImportPersons'", TextView.class);
    target.llImportContainer = Utils.findRequiredViewAsType(source, R.id.ll_import_container, "field 'llImportContainer'", LinearLayout.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.tvAllTag = Utils.findRequiredViewAsType(source, R.id.tv_all_tag, "field 'tvAllTag'", TextView.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rvTags'", RecyclerView.class);
    target.rvPerson = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rvPerson'", RecyclerView.class);
    target.tvSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tvSearchResult'", TextView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonTagsActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds none of the views, so it must not touch them until they are
    // bound again.
    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.tvImportPersons = null;
    target.llImportContainer = null;
    target.tvRemind = null;
    target.tvAllTag = null;
    target.rvTags = null;
    target.rvPerson = null;
    target.tvSearchResult = null;
    target.tvNoContent = null;
  }
}
