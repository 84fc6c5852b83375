package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.PixelUtil;
import android.pattern.util.Preferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.SignInActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.activity.WebViewActivity;

import network.user.model.Profile;
import network.user.model.User;
import network.user.util.NetworkUtils;

/**
 * The base of the "mine" tab: the signed-in account (avatar, name, company and title, shown again
 * on every resume since the profile may arrive after the tab), signing out (after a
 * confirmation), the app's version, and the user agreement and privacy policy pages. The
 * subclass binds its own rows (switches, cache, links) and calls these helpers from them.
 */
public class BaseMineFragment extends WebExpoFragment implements View.OnClickListener {

    public static final int REQUEST_CODE_SIGN_OUT = 701;

    @BindView(R.id.iv_avatar)
    protected ImageView ivAvatar;
    @BindView(R.id.tv_name)
    protected TextView tvName;
    @BindView(R.id.tv_company)
    protected TextView tvCompany;
    @BindView(R.id.tv_sign_out)
    protected TextView tvSignOut;

    @Override
    protected void initViews() {
        super.initViews();
        showAccount();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        if (tvSignOut != null) {
            tvSignOut.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showAccount();
    }

    /**
     * Shows the signed-in user's avatar, name, company and title; without a profile the sign-out
     * row is hidden and the name asks to sign in.
     */
    protected void showAccount() {
        if (tvName == null) {
            return;
        }
        Profile profile = MainTabActivity.sProfile;
        if (profile == null) {
            tvName.setText(R.string.bases_not_signed_in);
            tvCompany.setText("");
            NetworkUtils.displayAvatar(null, 0, ivAvatar, PixelUtil.dp2px(60));
            tvSignOut.setVisibility(View.GONE);
            return;
        }
        tvName.setText(profile.getName());
        String company = TextUtils.isEmpty(profile.company) ? "" : profile.company;
        String title = TextUtils.isEmpty(profile.title) ? "" : profile.title;
        tvCompany.setText((company + " " + title).trim());
        NetworkUtils.displayAvatar(profile.avatarurl, profile.gender, ivAvatar, PixelUtil.dp2px(60));
        tvSignOut.setVisibility(View.VISIBLE);
    }

    /**
     * The app's version name, e.g. "2.3.1"; empty when it cannot be read.
     */
    protected String getVersionName() {
        if (mContext == null) {
            return "";
        }
        try {
            String name = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    protected void openAgreement() {
        openDocument(WebViewActivity.TYPE_AGREEMENT);
    }

    protected void openPrivacy() {
        openDocument(WebViewActivity.TYPE_PRIVACY);
    }

    private void openDocument(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(WebViewActivity.EXTRA_TYPE, type);
        startActivity(WebViewActivity.class, bundle);
    }

    /**
     * Asks whether to sign out; signOut() runs when the user confirms.
     */
    protected void confirmSignOut() {
        ConfirmActivity.startActivity(this, "", getString(R.string.bases_sign_out_confirm),
                getString(R.string.bases_sign_out), getString(R.string.cancel), REQUEST_CODE_SIGN_OUT);
    }

    /**
     * Forgets the signed-in user (saved password, saved user, profile) and opens the sign-in
     * screen in place of the app's screens.
     */
    protected void signOut() {
        WebExpoApplication.logout(NetworkUtils.KEY_LOGIN_PASSWORD, true);
        Preferences.getInstance().remove(WebExpoActivity.KEY_USER);
        WebExpoApplication.getInstance().setUser((User) null);
        MainTabActivity.sProfile = null;
        if (mActivity == null) {
            return;
        }
        Intent intent = new Intent(mActivity, SignInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sign_out) {
            confirmSignOut();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SIGN_OUT) {
            if (resultCode == Activity.RESULT_OK) {
                signOut();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
