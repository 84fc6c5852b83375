/*
 * Edits an exhibitor's memo text. The "result" extra fills the text box, and the top-bar right
 * button posts the text, the current event id and the exhibitor's company id to /v1/exhibitor. On
 * success the returned exhibitor goes back as JSON in the "exhibitor" result extra and the screen
 * closes; an unsuccessful result shows the server message and keeps the screen open.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.Exhibitor;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMemoActivity extends WebExpoActivity {
    public static final int REQUEST_CODE_EDIT_MEMO = 201;
    @BindView(R.id.et_content) EditText etContent;
    private Exhibitor mExhibitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_edit_memo);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("企业宣言");
        mTopView.setRightText("保存");

        // Parsed from the "exhibitor" extra, which must be present because setCompany reads its
        // companyid.
        mExhibitor = new Gson().fromJson(getIntent().getStringExtra("exhibitor"), Exhibitor.class);
        String result = getIntent().getStringExtra("result");
        etContent.setText(result);
    }

    @Override
    public void onRightClicked(View v) {
        super.onRightClicked(v);
        setCompany();
    }

    public void setCompany(){
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("eventid", MainTabActivity.sEvent.id);
        params.put("companyid", mExhibitor.companyid);
        params.put("memo", etContent.getText().toString());

        HttpRequest.post("/v1/exhibitor", params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                try {
                    // When NetworkConfig judges the response unsuccessful, its message field is
                    // shown and the screen stays open for another try.
                    if (!NetworkConfig.isHttpResultSuccess(EditMemoActivity.this, json)) {
                        showCustomToast(json.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE));
                        return;
                    }

                    // Parses the whole response as an Exhibitor and turns it back into a JSON
                    // string, so the caller gets it in the same form this screen got its own
                    // "exhibitor" extra.
                    Exhibitor exhibitor_result = new Gson().fromJson(json.toString(), Exhibitor.class);
                    Intent intent = new Intent();
                    intent.putExtra("exhibitor", new Gson().toJson(exhibitor_result));
                    EditMemoActivity.this.setResult(RESULT_OK, intent);
                    EditMemoActivity.this.finish();
                } catch (JSONException jsone) {
                    jsone.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject json) {
                super.onFailure(statusCode, json);
            }
        });

    }
}
