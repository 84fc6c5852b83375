/*
 * Activity shown as a confirmation dialog. The static startActivity overloads pack title, content,
 * confirm and cancel texts into a Bundle through getIntentData and start it for a result from a
 * BaseActivity or BaseFragment, with a fade transition. initViews reads those values back and
 * hides or fills the title, the cancel button and its divider. onClick returns RESULT_OK with the
 * incoming intent for the confirm views and RESULT_CANCELED for cancel or close. onBackPressed is
 * ignored when the KEY_CANCELABLE extra is false.
 */
package android.pattern.dialog;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.BaseFragment;
import android.pattern.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * 自定义确认弹窗
 *
 */
public class ConfirmActivity extends BaseActivity {
    /**
     * 是否可以手动取消
     */
    public static final String KEY_CANCELABLE = "key_cancelable";

    /**
     * Read from the KEY_CANCELABLE extra in initViews. None of the startActivity overloads write
     * that key, so back stays enabled unless the caller supplies it some other way.
     */
    private boolean mCancelable = true;

    /**
     * Request code used by every overload that takes no requestCode.
     */
    public static final int ACTIVITY_REQUEST_CONFIRM = 200;

    public static void startActivity(BaseActivity activity, String content) {
        // An empty title and an empty confirm text keep the layout's defaults, and a null cancel
        // text hides the cancel button.
        startActivity(activity, "", content, "", null, ACTIVITY_REQUEST_CONFIRM);
    }

    /**
     * 启动数据设定(请写完你的项目专用版本,以减少不必要的传参)
     *
     * @param title   标题为null时不显示,为空时保持默认
     * @param content 提示内容
     * @param confirm 确认键内容
     * @param cancel  取消键内容（为空，则不显示取消键)
     */
    public static void startActivity(BaseActivity activity, String title, String content, String confirm, String cancel) {
        startActivity(activity, title, content, confirm, cancel, ACTIVITY_REQUEST_CONFIRM);
    }

    public static void startActivity(BaseActivity activity, String content, int requestCode) {
        startActivity(activity, "", content, "", null, requestCode);
    }

    public static void startActivity(BaseActivity activity, String title, String content, String confirm, String cancel, int requestCode) {
        startActivity(activity, title, content, confirm, cancel, requestCode, null);
    }

    /**
     * 启动数据设定
     *
     * @param title       标题为null时不显示,为空时保持默认
     * @param content     提示内容
     * @param confirm     确认键内容
     * @param cancel      取消键内容（为空，则不显示取消键)
     * @param requestCode 请求代码
     * @param bundle      更多数据传输
     */
    public static void startActivity(BaseActivity activity, String title, String content, String confirm, String cancel, int requestCode, Bundle bundle) {
        activity.startActivityForResult(ConfirmActivity.class, getIntentData(title, content, confirm, cancel, bundle), requestCode);
        // Applied right after starting, so the dialog fades in instead of playing the default
        // activity animation.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 获取生成的数据
     */
    public static Bundle getIntentData(String title, String content, String confirm, String cancel, Bundle bundle) {
        // A caller's bundle is written into and returned, so any "title", "content", "confirm" or
        // "cancel" values it already held are overwritten. A null bundle is replaced by a new one.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("confirm", confirm);
        bundle.putString("cancel", cancel);
        return bundle;
    }

    /**
     * 获取生成的数据
     */
    public static Bundle getIntentData(String title, String content, String confirm, String cancel) {
        return getIntentData(title, content, confirm, cancel, null);
    }

    public static void startActivity(BaseFragment activity, String title, String content, String confirm, String cancel) {
        startActivity(activity, title, content, confirm, cancel, ACTIVITY_REQUEST_CONFIRM);
    }

    public static void startActivity(BaseFragment activity, String title, String content, String confirm, String cancel, int requestCode) {
        // The fragment overloads take no bundle, so only the four strings can be sent. The
        // transition is applied on the fragment's host activity.
        activity.startActivityForResult(ConfirmActivity.class, getIntentData(title, content, confirm, cancel), requestCode);
        activity.mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm, false);
        ButterKnife.bind(this);// 初始化butterknife组件
    }

    @Override
    protected void initViews() {
        mCancelable = getIntent().getBooleanExtra(KEY_CANCELABLE, true);
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));

        String cancel = getIntent().getStringExtra("cancel");
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        if (tvCancel != null) {
            // Null or empty cancel text hides both the cancel button and its divider, leaving only
            // the confirm button.
            if (TextUtils.isEmpty(cancel)) {
                tvCancel.setVisibility(View.GONE);
                if (findViewById(R.id.iv_divider) != null)
                    findViewById(R.id.iv_divider).setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(cancel)) {
                tvCancel.setText(cancel);
            }
        }

        String confirm = getIntent().getStringExtra("confirm");
        // Empty or null confirm text keeps the layout's own label.
        if (!TextUtils.isEmpty(confirm)) {
            ((TextView) findViewById(R.id.tv_confirm)).setText(confirm);
        }

        String title = getIntent().getStringExtra("title");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (tvTitle != null) {
            // Title has three cases: null hides it, empty keeps the layout's default title and
            // visibility, and anything else is shown. For example, startActivity(activity,
            // content) passes "" so the default title shows.
            if (title == null) {
                tvTitle.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so closing also fades instead of using the system exit
        // animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // When not cancelable, back is swallowed and the user has to press confirm or cancel.
        if (mCancelable) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm || id == R.id.btn_confirm) {// 确认
            // Hands back the launching intent, so the caller gets its own extras with the OK
            // result.
            setResult(RESULT_OK, getIntent());
            finish();
        } else if (id == R.id.tv_cancel || id == R.id.iv_close) {// 取消
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // Any other id is passed on to BaseActivity's click handling.
            super.onClick(v);
        }
    }
}
