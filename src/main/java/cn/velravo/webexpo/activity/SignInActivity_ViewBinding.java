/*
 * Connects the sign-in screen's twelve view fields to the views of its layout and detaches them
 * again. Construction looks up each view by id under a root, the window's decor view by default,
 * and casts it to the field's type. A missing view makes findRequiredViewAsType throw, naming the
 * quoted field. unbind releases the views by nulling every field and the target, and a second call
 * throws IllegalStateException. Subclasses that override unbind must call super, as @CallSuper
 * marks.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.ExtendEditText;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // The decor view covers the whole window, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    // Each lookup checks both presence and type: a view with this id but of another class also
    // fails here.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ScrollView.class);
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.userNameEditText, "field 'userNameEditText'", ExtendEditText.class);
    target.userPasswordEditText = Utils.findRequiredViewAsType(source, R.id.userPasswordEditText, "field 'userPasswordEditText'", ExtendEditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvSignUp = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    target.forgetPwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'forgetPwd'", TextView.class);
    target.agreeLayout = Utils.findRequiredViewAsType(source, R.id.agree_layout, "field 'agreeLayout'", LinearLayout.class);
    target.tvAgreeText = Utils.findRequiredViewAsType(source, R.id.agree_text, "field 'tvAgreeText'", TextView.class);
    target.tvPrivacyText = Utils.findRequiredViewAsType(source, R.id.privacy_text, "field 'tvPrivacyText'", TextView.class);
    target.tvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'tvOffline'", TextView.class);
    target.llHaveACheck = Utils.findRequiredViewAsType(source, R.id.ll_have_a_check, "field 'llHaveACheck'", LinearLayout.class);
    target.llSigninContainer = Utils.findRequiredViewAsType(source, R.id.ll_signinContainer, "field 'llSigninContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind reach the check above.
    this.target = null;

    target.rootView = null;
    target.userNameEditText = null;
    target.userPasswordEditText = null;
    target.btnLogin = null;
    target.tvSignUp = null;
    target.forgetPwd = null;
    target.agreeLayout = null;
    target.tvAgreeText = null;
    target.tvPrivacyText = null;
    target.tvOffline = null;
    target.llHaveACheck = null;
    target.llSigninContainer = null;
  }
}
