/*
 * A form for submitting an attendee's reservation price, time and address, where the attendee
 * arrives as a JSON extra named "attendee". Save checks that time and address are not empty, shows
 * a loading dialog, and calls applyGuest. applyGuest sends a GET to /v2/event/guest/{attendeeId}.
 * On success it returns RESULT_OK, opens a confirmation message and finishes; on failure it only
 * closes the dialog.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.service.AttendeeService;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ReserveSettingActivity extends WebExpoActivity {

    @BindView(R.id.et_reserve_price)
    EditText etReservePrice;
    @BindView(R.id.et_reserve_time)
    EditText etReserveTime;
    @BindView(R.id.et_reserve_address)
    EditText etReserveAddress;
    /**
     * Parsed in initViews; onClick reads its eventid, uid and id, so the extra must be present
     * before save is tapped.
     */
    private Attendee mAttendee;
    private AttendeeService mAttendeeService = WebExpoApplication.retrofit.create(AttendeeService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_reserve_setting);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("预约设置");
        mAttendee = new Gson().fromJson(getIntent().getStringExtra("attendee"), Attendee.class);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        int id = view.getId();
        // Only time and address are required; the price is sent exactly as typed, even if empty.
        if (id == R.id.tv_save_setting) {
            //请输入预约时间
            if (TextUtils.isEmpty(etReserveTime.getText().toString())) {
                // ConfirmActivity shows the prompt, and the return stops the submit, so no dialog
                // or request starts.
                ConfirmActivity.startActivity(this, "请输入预约时间");
                return;
            }
            //请输入预约地点
            if (TextUtils.isEmpty(etReserveAddress.getText().toString())) {
                ConfirmActivity.startActivity(this, "请输入预约地点");
                return;
            }
            // The dialog is closed in the success and failure handlers of applyGuest.
            showLoadingDialog();
            applyGuest(mAttendee.eventid, mAttendee.uid, mAttendee.id, etReservePrice.getText().toString(),
                    etReserveTime.getText().toString(), etReserveAddress.getText().toString());
        } else {
            super.onClick(view);
        }
    }

    /**
     * Builds the request from the system params plus uid, price, avltime and avladdr; eventid is
     * left out when it is -1.
     */
    public void applyGuest(long eventid, long uid,
                           long attendeeId, String price, String avlTime, String addr) {
        RequestParams params = HttpConfig.getSystemParams();
        if (eventid != -1) {
            params.put("eventid", eventid);
        }
        params.put("uid", uid);
        params.put("price", price);
        params.put("avltime", avlTime);
        params.put("avladdr", addr);
        // The attendee id goes into the URL path, not the query parameters.
        HttpRequest.get("/v2/event/guest/" + attendeeId, params, new HttpRequest.HttpResponseHandler(this, false) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);

                dismissLoadingDialog();
                // The result is set before finish, so the calling screen receives RESULT_OK.
                setResult(RESULT_OK);
                // The confirmation is launched from this activity just before it finishes, so the
                // message outlives the form.
                ConfirmActivity.startActivity(ReserveSettingActivity.this, "我们已收到您的预约信息，我们将尽快核实，核实完后将有客服人员跟您联系。");
                finish();
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                // On failure the form stays open with its input, so the user can tap save again.
                dismissLoadingDialog();
            }
        });
    }
}
