/*
 * Connects PersonScheduleActivity's five view fields (avatar, name, schedule list, add button and
 * root container) to views in a layout, and clears them again. Each id is looked up in the source
 * view, which defaults to the window's decor view. Butter Knife's findRequiredViewAsType throws
 * when a view is missing or has another type.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PersonScheduleActivity_ViewBinding implements Unbinder {

    private PersonScheduleActivity target;

    @UiThread
    public PersonScheduleActivity_ViewBinding(PersonScheduleActivity target) {
        // Binds against the whole window, so the content layout must already be added.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonScheduleActivity_ViewBinding(PersonScheduleActivity target, View source) {
        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rvSchedule'", RecyclerViewForScrollView.class);
        target.fabAddSchedule = Utils.findRequiredViewAsType(source, R.id.fab_add_schedule, "field 'fabAddSchedule'", ImageView.class);
        target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonScheduleActivity target = this.target;
        // A second unbind finds target null and throws, so unbinding happens exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.rvSchedule = null;
        target.fabAddSchedule = null;
        target.llRootContainer = null;
    }
}
