/*
 * Looks up three views of a PosterMmsTemplateActivity (a ticket label and the SMS content and
 * mobile number inputs), stores them in the activity's fields, and clears them again in unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PosterMmsTemplateActivity_ViewBinding implements Unbinder {
  private PosterMmsTemplateActivity target;

  @UiThread
  public PosterMmsTemplateActivity_ViewBinding(PosterMmsTemplateActivity target) {
    // When only the activity is given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterMmsTemplateActivity_ViewBinding(PosterMmsTemplateActivity target, View source) {
    this.target = target;

    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tvTicket'", TextView.class);
    target.etSmsContent = Utils.findRequiredViewAsType(source, R.id.et_sms_content, "field 'etSmsContent'", EditText.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterMmsTemplateActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTicket = null;
    target.etSmsContent = null;
    target.etMobileNumber = null;
  }
}
