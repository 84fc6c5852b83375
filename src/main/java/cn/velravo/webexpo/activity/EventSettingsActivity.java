/*
 * Shows the current event's settings and saves them back to the server. initViews fills the
 * switches from the app-wide current event, and initEvents asks EventController for the server's
 * copy, which arrives in onGetEventDetail. The save button is refused until that copy has arrived.
 * A successful POST then writes the new values into mEvent, into MainTabActivity.sEvent and into
 * the per-user "schedule" preference. Taps on the ticket, poster and check-in rows open their own
 * screens.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.pattern.util.Preferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseEventActivity;
import cn.velravo.webexpo.butler.activity.CreateTicketActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.activity.SelectCheckPointActivity;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 会议设置: the settings of the current event. Its state (formal or draft), whether signing up must
 * be paid for and its share link are loaded from the server and saved with the top-right button;
 * the ticket, poster and check-in point settings open their own screens.
 */
public class EventSettingsActivity extends BaseEventActivity {

    /**
     * The event status of a formal (online) project; 0 is a draft.
     */
    private static final int STATUS_ONLINE = 100;
    private static final int STATUS_DRAFT = 0;

    @BindView(R.id.tv_event_name)
    TextView tvEventName;
    @BindView(R.id.sw_online)
    CompoundButton swOnline;
    @BindView(R.id.sw_need_pay)
    CompoundButton swNeedPay;
    @BindView(R.id.et_share_url)
    EditText etShareUrl;

    private EventItem mEvent;
    /**
     * Whether the server's copy of the event has arrived; saving waits for it.
     */
    private boolean mLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_event_settings);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.events_settings_title));
        mTopView.setRightText(getString(R.string.events_save));
        // With no current event a new EventItem is used, so showEvent still has an object to fill
        // the views from.
        mEvent = MainTabActivity.sEvent != null ? MainTabActivity.sEvent : new EventItem();
        showEvent(mEvent);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Only a positive id is looked up. Otherwise mLoaded stays false and every later save is
        // refused.
        if (mEvent.id > 0) {
            new EventController(this, this).getEventDetail(mEvent.id);
        } else {
            showCustomToast(getString(R.string.no_current_project));
        }
    }

    private void showEvent(EventItem event) {
        tvEventName.setText(event.fullname);
        // Only a status of exactly 100 turns the switch on, so any other value shows as draft. For
        // example, a status of 50 is shown off and is saved back as 0.
        swOnline.setChecked(event.status == STATUS_ONLINE);
        swNeedPay.setChecked(event.needpay == 1);
        etShareUrl.setText(event.shareurl);
    }

    @Override
    public void onGetEventDetail(boolean success, EventItem event, String message) {
        // A failed load leaves mLoaded unchanged, so a failure keeps saving blocked.
        if (success && event != null) {
            mEvent = event;
            mLoaded = true;
            showEvent(event);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onRightClicked(View v) {
        // save() sends fullname and summary straight from mEvent, so it must hold the server's
        // copy rather than the in-memory one.
        if (!mLoaded) {
            showCustomToast(getString(R.string.events_settings_not_loaded));
            return;
        }
        save();
    }

    private void save() {
        // The values are captured as finals before the request, so the callback writes back
        // exactly what was sent, even if the switches change while it is pending.
        final int status = swOnline.isChecked() ? STATUS_ONLINE : STATUS_DRAFT;
        final int needPay = swNeedPay.isChecked() ? 1 : 0;
        final String shareUrl = etShareUrl.getText().toString().trim();
        RequestParams params = HttpConfig.getSystemParams();
        params.put("fullname", mEvent.fullname);
        params.put("summary", mEvent.summary);
        params.put("status", status);
        params.put("needpay", needPay);
        params.put("shareurl", shareUrl);
        HttpRequest.post("/v1/event/" + mEvent.id, params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // An HTTP success can still carry a failed result. In that case only the server's
                // message is shown and no local copy is changed.
                if (!HttpConfig.isHttpResultSuccess(EventSettingsActivity.this, response)) {
                    showCustomToast(HttpConfig.getMessage(response));
                    return;
                }
                // Local copies are updated only after the server accepts the change.
                mEvent.status = status;
                mEvent.needpay = needPay;
                mEvent.shareurl = shareUrl;
                keepAsCurrentEvent(mEvent);
                showCustomToast(getString(R.string.events_saved));
                // The caller is told that something changed, but the screen stays open.
                setResult(RESULT_OK);
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                showCustomToast(HttpConfig.getMessage(response));
            }
        });
    }

    /**
     * The saved settings replace those of the current event, in memory and in the copy kept for
     * the next start.
     */
    private static void keepAsCurrentEvent(EventItem event) {
        EventItem current = MainTabActivity.sEvent;
        // Nothing is written, not even to preferences, unless the saved event is still the current
        // one.
        if (current == null || current.id != event.id) {
            return;
        }
        current.status = event.status;
        current.needpay = event.needpay;
        current.shareurl = event.shareurl;
        // The "schedule" preference of this user holds the current event as JSON. It is rewritten
        // only when it decodes to the same id; if nothing is stored, Gson returns null and the
        // step is skipped.
        Preferences preferences = Preferences.getInstance(Utils.getUserName());
        EventItem saved = new Gson().fromJson(preferences.getString("schedule"), EventItem.class);
        if (saved != null && saved.id == event.id) {
            saved.status = event.status;
            saved.needpay = event.needpay;
            saved.shareurl = event.shareurl;
            preferences.putString("schedule", new Gson().toJson(saved));
        }
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        switch (v.getId()) {
            case R.id.tv_ticket_setting:
                startActivity(CreateTicketActivity.class);
                break;
            case R.id.tv_poster_setting:
                // The poster screen gets the whole event as JSON plus its id, while the ticket
                // screen gets no arguments.
                args.putString("event", new Gson().toJson(mEvent));
                args.putLong("eventid", mEvent.id);
                args.putInt("type", PosterListActivity.TYPE_SET_POSTER);
                startActivity(PosterListActivity.class, args);
                break;
            case R.id.tv_checkpoint_setting:
                args.putLong("eventid", mEvent.id);
                startActivity(SelectCheckPointActivity.class, args);
                break;
            // Clicks on any other view go to the base activity.
            default:
                super.onClick(v);
                break;
        }
    }
}
