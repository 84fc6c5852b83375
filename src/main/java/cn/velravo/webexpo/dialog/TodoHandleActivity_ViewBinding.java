package cn.velravo.webexpo.dialog;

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
import cn.velravo.webexpo.widget.CustomListView;

public class TodoHandleActivity_ViewBinding implements Unbinder {
    /**
     * A null value marks bindings that are already cleared.
     */
    private TodoHandleActivity target;

    @UiThread
    public TodoHandleActivity_ViewBinding(TodoHandleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TodoHandleActivity_ViewBinding(TodoHandleActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the error message when the lookup fails.
        target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvLater = Utils.findRequiredViewAsType(source, R.id.tv_later, "field 'tvLater'", TextView.class);
        target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
        target.lvResults = Utils.findRequiredViewAsType(source, R.id.lv_results, "field 'lvResults'", CustomListView.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TodoHandleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.etNote = null;
        target.tvCancel = null;
        target.tvLater = null;
        target.tvComplete = null;
        target.rootView = null;
        target.lvResults = null;
        target.ivPhoto = null;
        target.tvCount = null;
    }
}
