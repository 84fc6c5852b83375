/*
 * Lets the user enter a title and a description for an attendee topic and sends them to the
 * server. initViews() reads the attendee as JSON from the intent extra "attendee". The right-hand
 * top button checks both inputs, wraps them in one JSON string and calls addTopic(). On a
 * successful reply the screen returns a result and closes. On failure it only hides the loading
 * dialog and stays open.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FreedomIssueActivity extends WebExpoActivity {
    public static final int REQUEST_CODE_ADD_BIGSHOT_TOPIC = 409;

    @BindView(R.id.et_guest_topic) EditText etTopic;
    @BindView(R.id.et_guest_desc)  EditText etDesc;
    /**
     * Set in initViews() from the intent. onRightClicked() reads its eventid, uid and id, so it
     * must be filled before the save button is used.
     */
    private Attendee mAttendee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_freedom_issue);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("预约议题");
        String attendeeJson = getIntent().getStringExtra("attendee");
        // Gson maps the extra's JSON object onto Attendee by field name.
        mAttendee = new Gson().fromJson(attendeeJson, Attendee.class);
        mTopView.setRightText("保存");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View view) {
        String topic = etTopic.getText().toString();
        // Either empty field stops the save with a toast before any request is made, so both must
        // be non-empty.
        if (TextUtils.isEmpty(topic)) {
            showCustomToast("请输入标题");
            return;
        }
        String desc = etDesc.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            showCustomToast("请输入预约介绍");
            return;
        }

        // Both texts are packed into one JSON string, which is sent as the single memo parameter
        // of the request.
        JSONObject mJosnObject = new JSONObject();
        try {
            mJosnObject.put("memo", topic);
            mJosnObject.put("topic", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String memo = mJosnObject.toString();
        // Shown here and dismissed in each of the request's two callbacks.
        showLoadingDialog();
        addTopic(mAttendee.eventid, mAttendee.uid, memo, mAttendee.id);
    }

    public void addTopic(final long eventId, final long uid, final String memo, final long id) {
        RequestParams params = HttpConfig.getSystemParams();
        // An eventId of -1 means no event, and the eventid parameter is then left out of the
        // request.
        if (eventId != -1) {
            params.put("eventid", eventId);
        }
        params.put("uid", uid);
        params.put("memo", memo);
        // Sends a GET to /v2/event/guest/ followed by the attendee id. The parameters are
        // HttpConfig's system parameters plus uid and memo.
        HttpRequest.get("/v2/event/guest/" + id, params, new HttpRequest.HttpResponseHandler(this, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                dismissLoadingDialog();
                Intent intent = new Intent();
                // -1 is the value of Activity.RESULT_OK. It tells the screen that started this one
                // for a result that the topic was saved.
                setResult(-1, intent);
                finish();
            }

            @Override
            public void onFailure(int errorCode, JSONObject response) {
                super.onFailure(errorCode, response);
                dismissLoadingDialog();
            }
        });
    }
}
