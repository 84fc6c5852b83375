/*
 * onCreateView inflates nothing itself and only returns mView, so a subclass that never sets it
 * gives the fragment no view. mView is kept across onDestroyView and detached from its old parent
 * there, so the same view can be returned again when the view is recreated. The startActivity
 * helpers build intents from mContext, which onAttach sets.
 */
package android.pattern;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

/**
 * The base of the app's fragments. A subclass sets mView (its inflated layout) before calling
 * super.onCreateView, which then runs init(), initViews() and initEvents() in that order.
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity mActivity;
    protected Context mContext;
    protected View mView;
    protected Unbinder unbinder;
    protected String filePath;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The startActivity helpers below build their intents from this, so they need the fragment
        // attached.
        mContext = context;
        if (context instanceof BaseActivity) {
            // Stays null when the host is not a BaseActivity; callers must check before using it.
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init();
        initViews();
        initEvents();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mView outlives the destroyed view, and a view that still has a parent cannot be added to
        // a new container on the next onCreateView.
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    protected void init() {
    }

    protected void initViews() {
    }

    protected void initEvents() {
    }

    public View findViewById(int id) {
        // Returns null before a subclass has set mView.
        return mView == null ? null : mView.findViewById(id);
    }

    public void showCustomToast(String msg) {
        BaseApplication.showCustomToast(msg);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
