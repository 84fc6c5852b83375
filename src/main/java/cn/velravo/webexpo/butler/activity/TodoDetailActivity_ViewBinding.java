package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class TodoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; it is both the activity to clear and the
   * sign that the bindings are live.
   */
  private TodoDetailActivity target;

  @UiThread
  public TodoDetailActivity_ViewBinding(TodoDetailActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodoDetailActivity_ViewBinding(TodoDetailActivity target, View source) {
    // Stored first, so unbind can later reach the same activity.
    this.target = target;

    // cbSelect must be a CheckBox. Each description string, such as "field 'cbSelect'", names the
    // field in the exception raised by a failed lookup.
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
    target.ivCustomerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_customer_avatar, "field 'ivCustomerAvatar'", ImageView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerPosition = Utils.findRequiredViewAsType(source, R.id.tv_customer_position, "field 'tvCustomerPosition'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.llCopyContainer = Utils.findRequiredViewAsType(source, R.id.ll_copy_container, "field 'llCopyContainer'", LinearLayout.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    // Each cast type must match the layout. An ImageView field accepts any ImageView subclass, but
    // a TextView under that id fails the lookup.
    target.llResponsorContainer = Utils.findRequiredViewAsType(source, R.id.ll_responsor_container, "field 'llResponsorContainer'", LinearLayout.class);
    target.ivResponserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_responser_avatar, "field 'ivResponserAvatar'", ImageView.class);
    target.tvResponsorName = Utils.findRequiredViewAsType(source, R.id.tv_responsor_name, "field 'tvResponsorName'", TextView.class);
    target.llDeleteContainer = Utils.findRequiredViewAsType(source, R.id.ll_delete_container, "field 'llDeleteContainer'", LinearLayout.class);
    target.llExpireDateContainer = Utils.findRequiredViewAsType(source, R.id.ll_expire_date_container, "field 'llExpireDateContainer'", LinearLayout.class);
    target.tvSetExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_set_expire_date, "field 'tvSetExpireDate'", TextView.class);
    target.ivDeleteResponsor = Utils.findRequiredViewAsType(source, R.id.iv_delete_responsor, "field 'ivDeleteResponsor'", ImageView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.llEmailContainer = Utils.findRequiredViewAsType(source, R.id.ll_email_container, "field 'llEmailContainer'", LinearLayout.class);
    // ivEmailDivider is an ImageView, so the view under iv_email_divider must be one too, not a
    // plain View.
    target.ivEmailDivider = Utils.findRequiredViewAsType(source, R.id.iv_email_divider, "field 'ivEmailDivider'", ImageView.class);
    target.llMobileContainer = Utils.findRequiredViewAsType(source, R.id.ll_mobile_container, "field 'llMobileContainer'", LinearLayout.class);
    target.llCustomerContainer = Utils.findRequiredViewAsType(source, R.id.ll_customer_container, "field 'llCustomerContainer'", LinearLayout.class);
    target.llContactContainer = Utils.findRequiredViewAsType(source, R.id.ll_contact_container, "field 'llContactContainer'", LinearLayout.class);
    target.ivContactAvatar = Utils.findRequiredViewAsType(source, R.id.iv_contact_avatar, "field 'ivContactAvatar'", ImageView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.tvContactMobile = Utils.findRequiredViewAsType(source, R.id.tv_contact_mobile, "field 'tvContactMobile'", TextView.class);
    target.tvContactMethod = Utils.findRequiredViewAsType(source, R.id.tv_contact_method, "field 'tvContactMethod'", TextView.class);
    // rvNoteList is bound as RecyclerViewForScrollView, so a plain RecyclerView under rv_note_list
    // would fail the type check.
    target.rvNoteList = Utils.findRequiredViewAsType(source, R.id.rv_note_list, "field 'rvNoteList'", RecyclerViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoDetailActivity target = this.target;
    // unbind works once; a second call throws IllegalStateException instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same twenty-eight fields the constructor set, so the activity holds no views
    // after unbind. A field added above needs a matching null here.
    target.cbSelect = null;
    target.ivCustomerAvatar = null;
    target.tvCustomerName = null;
    target.tvCustomerPosition = null;
    target.tvMobile = null;
    target.tvEmail = null;
    target.llCopyContainer = null;
    target.tvCopy = null;
    target.tvDelete = null;
    target.llResponsorContainer = null;
    target.ivResponserAvatar = null;
    target.tvResponsorName = null;
    target.llDeleteContainer = null;
    target.llExpireDateContainer = null;
    target.tvSetExpireDate = null;
    target.ivDeleteResponsor = null;
    target.ivCall = null;
    target.ivMessage = null;
    target.llEmailContainer = null;
    target.ivEmailDivider = null;
    target.llMobileContainer = null;
    target.llCustomerContainer = null;
    target.llContactContainer = null;
    target.ivContactAvatar = null;
    target.tvContactName = null;
    target.tvContactMobile = null;
    target.tvContactMethod = null;
    target.rvNoteList = null;
  }
}
