/*
 * Collects a ticket holder's name and phone, plus optional company, title and email, for one
 * ticket of a group order, and posts them as a new admission. initViews decodes the ticket from
 * the catalog extra and labels it, closing at once if none arrived. submit checks the two required
 * fields and sends the form. Only a success confirmed by the server sets RESULT_OK and closes the
 * screen; failures toast the server's message and keep the entered text for another attempt.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 注册门票: registers the holder of one ticket of a group order, the "catalog" extra (JSON), for
 * the current event. The ticket's number (the catalog id) ties the new admission to the ticket;
 * RESULT_OK tells the order screen to reload.
 */
public class SignUpAdmissionActivity extends WebExpoActivity {

    @BindView(R.id.tv_ticket_name)
    TextView tvTicketName;
    @BindView(R.id.et_realname)
    EditText etRealname;
    @BindView(R.id.et_cellphone)
    EditText etCellphone;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_email)
    EditText etEmail;

    /**
     * The decoded ticket, non-null after initViews returns, because a null one finishes the
     * screen.
     */
    private Catalog mCatalog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_sign_up_admission);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.events_sign_up_admission_title));
        // A missing extra gives fromJson a null string, which yields null and is caught just
        // below.
        mCatalog = new Gson().fromJson(getIntent().getStringExtra("catalog"), Catalog.class);
        if (mCatalog == null) {
            showCustomToast(getString(R.string.events_sign_up_no_ticket));
            finish();
            // Returning skips the label code, which would otherwise dereference the null catalog.
            return;
        }
        // The label falls back from name to memo to a numbered placeholder: with an empty name and
        // memo "VIP" it shows VIP; with both empty and id 42 it formats events_ticket_no with
        // "42".
        String name = !TextUtils.isEmpty(mCatalog.name) ? mCatalog.name : mCatalog.memo;
        tvTicketName.setText(TextUtils.isEmpty(name) ? getString(R.string.events_ticket_no, String.valueOf(mCatalog.id)) : name);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            submit();
        } else {
            super.onClick(v);
        }
    }

    private void submit() {
        // Both required fields are trimmed first, so input made only of spaces counts as empty.
        String realname = etRealname.getText().toString().trim();
        String cellphone = etCellphone.getText().toString().trim();
        if (TextUtils.isEmpty(realname)) {
            showCustomToast(getString(R.string.events_hint_realname));
            return;
        }
        if (TextUtils.isEmpty(cellphone)) {
            showCustomToast(getString(R.string.events_hint_cellphone));
            return;
        }
        RequestParams params = HttpConfig.getSystemParams();
        params.put("ticketno", mCatalog.id);
        // eventid is left out entirely unless there is a current event with a positive id.
        if (MainTabActivity.sEvent != null && MainTabActivity.sEvent.id > 0) {
            params.put("eventid", MainTabActivity.sEvent.id);
        }
        params.put("realname", realname);
        params.put("cellphone", cellphone);
        // Optional fields are sent even when empty, as empty strings.
        params.put("company", etCompany.getText().toString().trim());
        params.put("title", etTitle.getText().toString().trim());
        params.put("email", etEmail.getText().toString().trim());
        // The country code is fixed, not taken from the phone input.
        params.put("countrycode", "CN");
        // The same request AdmissionController.createAdmission makes for a paid order, here for
        // one ticket of it.
        HttpRequest.post("/v1/admission", params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                if (HttpConfig.isHttpResultSuccess(SignUpAdmissionActivity.this, response)) {
                    showCustomToast(getString(R.string.events_sign_up_success));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The screen stays open with its input, so the user can correct it and submit
                    // again.
                    showCustomToast(HttpConfig.getMessage(response));
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                showCustomToast(HttpConfig.getMessage(response));
            }
        });
    }
}
