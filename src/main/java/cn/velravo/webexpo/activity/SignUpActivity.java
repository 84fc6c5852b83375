/*
 * Submits a user name and password, either to create an account or to reset that account's
 * password, chosen once from the extra_type extra. onClick validates the two fields and posts them
 * with the system parameters. On a success confirmed by the server, the account is stored, a fresh
 * sign-in screen starts and this one finishes with RESULT_OK. Any other outcome toasts the
 * server's message and leaves the form open for another try.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.util.HttpConfig;

import com.loopj.android.http.RequestParams;

import network.user.util.NetworkUtils;

import org.json.JSONObject;

/**
 * Creates an account (extra_type 0), or sets a new password for one (extra_type 1), then signs
 * in with it on a new sign-in screen and returns RESULT_OK.
 */
public class SignUpActivity extends WebExpoActivity {

    public static final String EXTRA_TYPE = "extra_type";
    public static final int TYPE_SIGN_UP = 0;
    public static final int TYPE_RESET_PASSWORD = 1;

    private EditText etUserName;
    private EditText etPassword;
    private boolean mResetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_sign_up);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Only the exact value 1 selects reset; a missing extra or any other number means sign-up.
        mResetPassword = getIntent().getIntExtra(EXTRA_TYPE, TYPE_SIGN_UP) == TYPE_RESET_PASSWORD;
        setTitle(mResetPassword ? R.string.forget_password : R.string.user_signup);
        etUserName = (EditText) findViewById(R.id.et_user_name);
        etPassword = (EditText) findViewById(R.id.et_password);
    }

    @Override
    public void onClick(View v) {
        // Other clicks go on to the base class, so its own buttons keep working.
        if (v.getId() != R.id.btn_submit) {
            super.onClick(v);
            return;
        }
        final String userName = etUserName.getText().toString();
        final String password = etPassword.getText().toString();
        // Only empty fields are refused; the text is sent untrimmed.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            showCustomToast(getString(R.string.input_account_and_password));
            return;
        }
        RequestParams params = HttpConfig.getSystemParams();
        params.put("username", userName);
        params.put("password", password);
        // Both modes send the same two parameters; only the endpoint differs.
        String path = mResetPassword ? "/v1/auth/password" : HttpRequest.API_SIGNUP;
        HttpRequest.post(path, params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                if (HttpConfig.isHttpResultSuccess(SignUpActivity.this, response)) {
                    // The caller (sign-in) closes on RESULT_OK: a new sign-in screen signs in
                    // with the saved account, as on the next start.
                    NetworkUtils.saveAccountInfo(userName, password);
                    startActivity(SignInActivity.class);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A reply that arrives but fails HttpConfig's success check shows its message
                    // and keeps the form open.
                    showCustomToast(HttpConfig.getMessage(response));
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                // Error replies toast as well; no result is set, so the caller sees no OK.
                super.onFailure(statusCode, response);
                showCustomToast(HttpConfig.getMessage(response));
            }
        });
    }
}
