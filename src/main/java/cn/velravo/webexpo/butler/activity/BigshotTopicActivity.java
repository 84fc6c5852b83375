/*
 * Lets the user edit a big shot's first topic and memo, and posts both with the remaining topics
 * kept in order. initViews reads the big shot from the intent and fills the two fields. A tap on
 * the submit view runs save, which builds the request from the trimmed field values and the stored
 * topics after the first. A response that HttpConfig judges successful closes the screen with a
 * result. Any other outcome shows the message HttpConfig extracts and leaves the screen open for
 * another try.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.BigShot;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Edits a big shot's topic: its title (the first of the topics) and its introduction (memo). The
 * big shot comes in the "bigshot" extra (Serializable BigShot). Once saved, the screen answers OK
 * with the introduction under "result".
 */
public class BigshotTopicActivity extends WebExpoActivity {

    private EditText etTopicTitle;
    private EditText etTopicMemo;
    private BigShot mBigShot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_bigshot_topic);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.biz_bigshot_topic_title);
        // Without a BigShot the screen closes before any view is looked up, so nothing below runs
        // with a null big shot.
        mBigShot = (BigShot) getIntent().getSerializableExtra("bigshot");
        if (mBigShot == null) {
            finish();
            return;
        }
        etTopicTitle = (EditText) findViewById(R.id.et_topic_title);
        etTopicMemo = (EditText) findViewById(R.id.et_topic_memo);
        // A big shot with no topics leaves the title field empty instead of failing on get(0).
        if (mBigShot.topics != null && !mBigShot.topics.isEmpty()) {
            etTopicTitle.setText(mBigShot.topics.get(0));
        }
        etTopicMemo.setText(mBigShot.memo);
    }

    @Override
    public void onClick(View v) {
        // Only the submit view is handled here; every other click goes to the base class.
        if (v.getId() == R.id.tv_submit) {
            save();
            return;
        }
        super.onClick(v);
    }

    /**
     * POST /v1/form/appt: the big shot's uid, memo and topics (a JSON array; the edited title
     * replaces the first one).
     */
    private void save() {
        final String title = etTopicTitle.getText().toString().trim();
        final String memo = etTopicMemo.getText().toString().trim();
        // Both fields are required and the title is checked first, so with both empty only the
        // title hint shows.
        if (TextUtils.isEmpty(title)) {
            showCustomToast(getString(R.string.biz_topic_title_hint));
            return;
        }
        if (TextUtils.isEmpty(memo)) {
            showCustomToast(getString(R.string.biz_topic_memo_hint));
            return;
        }
        // Example: stored topics [A, B, C] and edited title X give [X, B, C]; with no stored
        // topics, or only one, the list is just [X].
        ArrayList<String> topics = new ArrayList<>();
        topics.add(title);
        if (mBigShot.topics != null && mBigShot.topics.size() > 1) {
            topics.addAll(mBigShot.topics.subList(1, mBigShot.topics.size()));
        }
        RequestParams params = HttpConfig.getSystemParams();
        params.put("uid", mBigShot.uid);
        params.put("memo", memo);
        // Topics travel as one JSON array string, e.g. ["X","B"], not as repeated form fields.
        params.put("topics", new Gson().toJson(topics));
        HttpRequest.post("/v1/form/appt", params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                if (HttpConfig.isHttpResultSuccess(BigshotTopicActivity.this, response)) {
                    Intent data = new Intent();
                    // memo is final, so the callback returns exactly the trimmed text that was
                    // sent.
                    data.putExtra("result", memo);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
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
