/*
 * Butter Knife view binding for PublishEventActivity. The constructor looks up eight views under a
 * root view and assigns each to the activity field of the same role. unbind nulls those fields
 * again and can run only once. The bound views must already exist, so binding must happen after
 * the activity's content view is set.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PublishEventActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null in unbind, which marks this binding as
   * cleared.
   */
  private PublishEventActivity target;

  @UiThread
  public PublishEventActivity_ViewBinding(PublishEventActivity target) {
    // With no root given, the whole window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishEventActivity_ViewBinding(PublishEventActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another class. The
    // quoted field name is used in that error message.
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.etEventSummary = Utils.findRequiredViewAsType(source, R.id.et_event_summary, "field 'etEventSummary'", EditText.class);
    target.etEventSubject = Utils.findRequiredViewAsType(source, R.id.et_event_subject, "field 'etEventSubject'", EditText.class);
    target.tvLocationSelect = Utils.findRequiredViewAsType(source, R.id.tv_location_select, "field 'tvLocationSelect'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // Both time views are bound as TextView, so their layout elements need only be TextViews.
    target.etStartTime = Utils.findRequiredViewAsType(source, R.id.et_start_time, "field 'etStartTime'", TextView.class);
    target.etEndTime = Utils.findRequiredViewAsType(source, R.id.et_end_time, "field 'etEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishEventActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding no longer holds the activity even though the
    // fields are cleared afterwards.
    this.target = null;

    target.llRootContainer = null;
    target.ivPicture = null;
    target.etEventSummary = null;
    target.etEventSubject = null;
    target.tvLocationSelect = null;
    target.tvLocation = null;
    target.etStartTime = null;
    target.etEndTime = null;
  }
}
