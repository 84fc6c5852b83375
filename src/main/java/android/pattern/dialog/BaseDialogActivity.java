package android.pattern.dialog;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.view.Window;

/**
 * The base of screens shown as dialogs: no title bar (the subclass sets its content without the
 * top bar), closed by a touch outside, fading in and out.
 */
public abstract class BaseDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
