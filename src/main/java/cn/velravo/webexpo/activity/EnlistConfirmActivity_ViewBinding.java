/*
 * Connects EnlistConfirmActivity's view fields to the views with matching ids, and sets them back
 * to null on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument form takes any root view. Unbind may run only once: a second call throws
 * IllegalStateException because target has already been cleared.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EnlistConfirmActivity_ViewBinding implements Unbinder {
  private EnlistConfirmActivity target;

  @UiThread
  public EnlistConfirmActivity_ViewBinding(EnlistConfirmActivity target) {
    // The layout must already be in the window, as addContentView does in onCreate, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnlistConfirmActivity_ViewBinding(EnlistConfirmActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of the wrong type, throws an exception
    // naming the quoted field.
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvEventDate = Utils.findRequiredViewAsType(source, R.id.tv_event_date, "field 'tvEventDate'", TextView.class);
    target.tvEventAddress = Utils.findRequiredViewAsType(source, R.id.tv_event_address, "field 'tvEventAddress'", TextView.class);
    target.rvTicket = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'rvTicket'", RecyclerViewForScrollView.class);
    target.etPromoCode = Utils.findRequiredViewAsType(source, R.id.et_promo_code, "field 'etPromoCode'", EditText.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.etRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'etRealname'", EditText.class);
    target.etCellphone = Utils.findRequiredViewAsType(source, R.id.et_cellphone, "field 'etCellphone'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnlistConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail fast at the check above.
    this.target = null;

    // Nulling every field drops the activity's references to the views.
    target.tvEventName = null;
    target.tvEventDate = null;
    target.tvEventAddress = null;
    target.rvTicket = null;
    target.etPromoCode = null;
    target.tvCost = null;
    target.etRealname = null;
    target.etCellphone = null;
    target.etCompany = null;
    target.etTitle = null;
    target.etEmail = null;
  }
}
