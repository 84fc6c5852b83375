/*
 * A ButterKnife binder that looks up the three ReserveSettingActivity input fields by id and
 * assigns them, then clears them in unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ReserveSettingActivity_ViewBinding implements Unbinder {
    private ReserveSettingActivity target;

    @UiThread
    public ReserveSettingActivity_ViewBinding(ReserveSettingActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReserveSettingActivity_ViewBinding(ReserveSettingActivity target, View source) {
        this.target = target;

        // Throws if a view is missing or is not an EditText, naming the field in the error.
        target.etReservePrice = Utils.findRequiredViewAsType(source, R.id.et_reserve_price, "field 'etReservePrice'", EditText.class);
        target.etReserveTime = Utils.findRequiredViewAsType(source, R.id.et_reserve_time, "field 'etReserveTime'", EditText.class);
        target.etReserveAddress = Utils.findRequiredViewAsType(source, R.id.et_reserve_address, "field 'etReserveAddress'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReserveSettingActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's view references after unbinding.
        target.etReservePrice = null;
        target.etReserveTime = null;
        target.etReserveAddress = null;
    }
}
