/*
 * Checks admission codes in to the current event from one text field and shows each outcome in a
 * result line. initViews fixes the offline flag from the intent once and shows the event name from
 * MainTabActivity.sEvent, which must already be set. onClick then handles only the check-in button
 * and passes every other click to the base class.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.util.HttpConfig;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * The PDA scanner's screen: each scanned (or typed) admission code is checked in to the current
 * project. Opened with "offline", it only says that check-in needs the network.
 */
public class PdaScanActivity extends WebExpoActivity {

    private EditText etCode;
    private TextView tvResult;
    private boolean mOffline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_pda_scan);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.pda_scan);
        // Read once here, so the offline flag holds for the whole life of the screen.
        mOffline = getIntent().getBooleanExtra("offline", false);
        etCode = (EditText) findViewById(R.id.et_code);
        tvResult = (TextView) findViewById(R.id.tv_result);
        ((TextView) findViewById(R.id.tv_current_project)).setText(MainTabActivity.sEvent.fullname);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_check_in) {
            super.onClick(v);
            return;
        }
        // Spaces around the code are dropped because it becomes part of the request path; an empty
        // code sends nothing and leaves the last result shown.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (mOffline) {
            tvResult.setText(R.string.offline_mode);
            return;
        }
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", MainTabActivity.sEvent.id);
        HttpRequest.post("/v1/admission/chkin/" + code, params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                tvResult.setText(HttpConfig.isHttpResultSuccess(PdaScanActivity.this, response)
                        ? getString(R.string.check_in_success) : HttpConfig.getMessage(response));
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                tvResult.setText(HttpConfig.getMessage(response));
            }
        });
        // Cleared right after the post call, without waiting for either callback, so the next code
        // can be entered while the last one's result is still pending.
        etCode.setText("");
    }
}
