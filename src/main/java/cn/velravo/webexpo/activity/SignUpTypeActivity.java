/*
 * Offers a personal or enterprise choice before the sign-up form and passes a successful form
 * result back to its own caller.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.view.View;

import cn.velravo.webexpo.R;

/**
 * Asks which kind of account to create before the sign-up form; returns the form's result.
 */
public class SignUpTypeActivity extends WebExpoActivity {

    private static final int REQUEST_CODE_SIGN_UP = 107;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_sign_up_type);
        setTitle(R.string.user_signup);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_personal || v.getId() == R.id.tv_enterprise) {
            // Both choices open the same form with no extra, so SignUpActivity runs in its default
            // sign-up mode.
            startActivityForResult(SignUpActivity.class, REQUEST_CODE_SIGN_UP);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK from that form closes this screen; a cancel returns the user to the choice.
        if (requestCode == REQUEST_CODE_SIGN_UP && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
