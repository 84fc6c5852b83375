/*
 * A ButterKnife binder that looks up the six ReserveInfoActivity views by id and assigns them to
 * its @BindView fields, then clears them in unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ReserveInfoActivity_ViewBinding implements Unbinder {
    private ReserveInfoActivity target;

    @UiThread
    public ReserveInfoActivity_ViewBinding(ReserveInfoActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReserveInfoActivity_ViewBinding(ReserveInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.ivAttendeeAvatar = Utils.findRequiredViewAsType(source, R.id.iv_attendee_avatar, "field 'ivAttendeeAvatar'", ImageView.class);
        target.tvAttendeeName = Utils.findRequiredViewAsType(source, R.id.tv_attendee_name, "field 'tvAttendeeName'", TextView.class);
        target.tvAttendeeCompany = Utils.findRequiredViewAsType(source, R.id.tv_attendee_company, "field 'tvAttendeeCompany'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvAttendeeSubject = Utils.findRequiredViewAsType(source, R.id.tv_attendee_subject, "field 'tvAttendeeSubject'", TextView.class);
        target.tvAttendeeMemo = Utils.findRequiredViewAsType(source, R.id.tv_attendee_memo, "field 'tvAttendeeMemo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReserveInfoActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.ivAttendeeAvatar = null;
        target.tvAttendeeName = null;
        target.tvAttendeeCompany = null;
        target.tvMobile = null;
        target.tvAttendeeSubject = null;
        target.tvAttendeeMemo = null;
    }
}
