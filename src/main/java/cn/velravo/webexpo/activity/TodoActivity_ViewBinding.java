package cn.velravo.webexpo.activity;

import android.pattern.widget.ExtendEditText;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class TodoActivity_ViewBinding implements Unbinder {
  private TodoActivity target;

  @UiThread
  public TodoActivity_ViewBinding(TodoActivity target) {
    // This overload searches the window's decor view, so it works only after the activity's layout
    // has been inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodoActivity_ViewBinding(TodoActivity target, View source) {
    this.target = target;

    // Each field is cast to the class given, e.g. search must be an ExtendEditText; a plain
    // EditText with that id would fail here.
    target.tvHandling = Utils.findRequiredViewAsType(source, R.id.tv_handling, "field 'tvHandling'", TextView.class);
    target.ivTodo = Utils.findRequiredViewAsType(source, R.id.iv_todo, "field 'ivTodo'", ImageView.class);
    target.tvHandled = Utils.findRequiredViewAsType(source, R.id.tv_handled, "field 'tvHandled'", TextView.class);
    target.ivImport = Utils.findRequiredViewAsType(source, R.id.iv_import, "field 'ivImport'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
    // The last required lookup; if any earlier lookup throws, the fields after it stay unassigned.
    target.llNoticeContainer = Utils.findRequiredViewAsType(source, R.id.ll_notice_container, "field 'llNoticeContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoActivity target = this.target;
    // Guards against double unbinding; clearing target first makes any later call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field bound in the constructor, so code in the activity that runs after unbind
    // sees null views.
    target.tvHandling = null;
    target.ivTodo = null;
    target.tvHandled = null;
    target.ivImport = null;
    target.search = null;
    target.cancelSearch = null;
    target.searchContainer = null;
    target.tvNoContent = null;
    target.ivRemove = null;
    target.llNoticeContainer = null;
  }
}
