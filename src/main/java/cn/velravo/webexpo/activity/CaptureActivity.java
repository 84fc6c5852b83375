package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.velravo.webexpo.R;

/**
 * Reads a QR code. The device has no camera scanner here, so the code is typed or pasted; it
 * goes back with RESULT_OK as the "QR_CODE" extra.
 */
public class CaptureActivity extends WebExpoActivity {

    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_capture);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.people_qr_title);
        etCode = (EditText) findViewById(R.id.et_people_qr_code);
        etCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    returnCode();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_people_qr_confirm) {
            returnCode();
            return;
        }
        super.onClick(v);
    }

    private void returnCode() {
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showCustomToast(getString(R.string.people_qr_empty));
            return;
        }
        hideSoftInputView();
        Intent data = new Intent();
        data.putExtra("QR_CODE", code);
        setResult(RESULT_OK, data);
        finish();
    }
}
