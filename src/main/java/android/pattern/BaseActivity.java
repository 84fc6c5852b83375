package android.pattern;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.os.Handler;
import android.pattern.util.PhotoUtils;
import android.pattern.util.Utility;
import android.pattern.widget.TopView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's screens: content under an optional top bar, initViews() and initEvents()
 * run once onCreate is done (while BaseApplication.mAutoInitViews is set), click handling through
 * onClick, navigation by class, toasts and a loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int REQUEST_CODE_PERMISSIONS = 1;

    protected final String TAG = getClass().getSimpleName();

    public Handler mHandler = new Handler();

    /**
     * The top bar; null when the content was set without one.
     */
    public TopView mTopView;

    /**
     * The screen's own content view.
     */
    protected View mRootView;

    private ProgressDialog mLoadingDialog;

    private boolean mViewsInitialized;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (BaseApplication.mAutoInitViews && !mViewsInitialized) {
            mViewsInitialized = true;
            initViews();
            initEvents();
        }
    }

    /**
     * Sets the layout as the content, under the top bar when showTopBar is true.
     */
    public void setContentView(int layoutResID, boolean showTopBar) {
        if (!showTopBar) {
            setContentView(layoutResID);
            mRootView = findViewById(android.R.id.content);
            return;
        }
        View base = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        ViewGroup container = (ViewGroup) base.findViewById(R.id.activity_root_container);
        mRootView = LayoutInflater.from(this).inflate(layoutResID, container, false);
        container.addView(mRootView);
        setContentView(base);
        mTopView = (TopView) base.findViewById(R.id.top_view);
        mTopView.setTitle(getTitle());
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Sets the layout under the top bar and binds the screen's ButterKnife views.
     */
    public void addContentView(int layoutResID) {
        setContentView(layoutResID, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTopView != null) {
            mTopView.setTitle(title);
        }
    }

    protected void initViews() {
    }

    protected void initEvents() {
    }

    @Override
    public void onClick(View v) {
    }

    public void onLeftClicked(View v) {
        finish();
    }

    public void onRightClicked(View v) {
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showCustomToast(String msg) {
        BaseApplication.showCustomToast(msg);
    }

    public void showLoadingDialog() {
        showLoadingDialog(false);
    }

    public void showLoadingDialog(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage(getString(R.string.loading));
        }
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void dismissAlertDialog() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Hides the view shown when a list failed to load, if the screen has one.
     */
    public void hideLoadFailedUI() {
        View view = findViewById(R.id.load_failed_container);
        if (view != null) {
            view.setVisibility(View.GONE);
        } else {
            View noContent = findViewById(R.id.tv_no_content);
            if (noContent != null) {
                noContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the view for a list that failed to load or came back empty, with msg as its text: the
     * screen's load_failed_container (its first text view gets msg), else its tv_no_content.
     */
    public void showLoadFaiedUI(String msg) {
        View container = findViewById(R.id.load_failed_container);
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            TextView text = firstTextView(container);
            if (text != null && msg != null) {
                text.setText(msg);
            }
            return;
        }
        View noContent = findViewById(R.id.tv_no_content);
        if (noContent instanceof TextView) {
            if (msg != null) {
                ((TextView) noContent).setText(msg);
            }
            noContent.setVisibility(View.VISIBLE);
        }
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = firstTextView(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Hands the photo of PhotoUtils.takePicture / pickPicture to onCroppedPhotoSaved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PhotoUtils.REQUEST_CODE_TAKE_PICTURE) {
            onCroppedPhotoSaved(PhotoUtils.getLastPicturePath());
        } else if (requestCode == PhotoUtils.REQUEST_CODE_PICK_PICTURE && data != null && data.getData() != null) {
            onCroppedPhotoSaved(PhotoUtils.getPathFromUri(this, data.getData()));
        }
    }

    /**
     * Called with the path of a photo the user took or picked (see onActivityResult); the path may
     * be null or empty when the photo could not be read.
     */
    protected void onCroppedPhotoSaved(String path) {
    }

    public void hideSoftInputView() {
        Utility.hideSoftInput(this);
    }

    /**
     * Asks for the dangerous permissions the manifest lists that are not granted yet.
     */
    public void requestPermissions() {
        List<String> missing = new ArrayList<>();
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    PermissionInfo permissionInfo;
                    try {
                        permissionInfo = pm.getPermissionInfo(permission, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                    if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
                            && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }
}
