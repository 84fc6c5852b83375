package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.BaseFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velravo.webexpo.WebExpoApplication;

/**
 * The base of the app's fragments. As in BaseFragment, the subclass sets mView before calling
 * super.onCreateView, which runs init(), initViews() and initEvents(); here that happens once per
 * layout, so a second call for the same mView returns it as it is. Toasts go through the app's
 * message rules.
 */
public class WebExpoFragment extends BaseFragment {

    /**
     * The layout whose views init/initViews/initEvents have set up.
     */
    private View mInitializedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null && mView == mInitializedView) {
            return mView;
        }
        mInitializedView = mView;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void showCustomToast(String msg) {
        WebExpoApplication.showCustomToast(msg);
    }
}
