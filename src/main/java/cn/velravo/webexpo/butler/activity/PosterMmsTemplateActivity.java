/*
 * Edits and saves the text-message template used when a poster is sent. initViews needs a
 * signed-in profile and finishes at once without one. It then fills the ticket line, the text and
 * the number from the user's saved values, with defaults where none are saved. Tapping the ticket
 * line opens SetTicketActivity, and a returned ticket replaces the shown one. The top bar's save
 * action checks the fields, writes all three values and finishes with RESULT_OK.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.Preferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.SetTicketActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;

import com.google.gson.Gson;

import java.io.Serializable;

import network.user.model.Admission;
import network.user.model.Person;

/**
 * 短信模板: the invitation text message sent from a poster (see PosterPreviewActivity.sendMsg): the
 * ticket it invites to, the text, in which %URL% stands for the poster link, and the number to send
 * to. They are kept per signed-in user under KEY_TICKET (the ticket as JSON), KEY_SMS_CONTENT and
 * KEY_MOBILE_NUMBER. The "key_contact" extra (a person) gives the number when nothing is saved.
 */
public class PosterMmsTemplateActivity extends WebExpoActivity {

    public static final String KEY_TICKET = "key_poster_mms_ticket";
    public static final String KEY_SMS_CONTENT = "key_poster_mms_sms_content";
    public static final String KEY_MOBILE_NUMBER = "key_poster_mms_mobile_number";

    /**
     * The placeholder that the poster link replaces when the message is sent.
     */
    private static final String URL_PLACEHOLDER = "%URL%";

    /**
     * Request code for SetTicketActivity, answered in onActivityResult.
     */
    private static final int REQUEST_CODE_TICKET = 601;

    @BindView(R.id.tv_ticket)
    TextView tvTicket;
    @BindView(R.id.et_sms_content)
    EditText etSmsContent;
    @BindView(R.id.et_mobile_number)
    EditText etMobileNumber;

    /**
     * Null until a saved or picked ticket is present; saving is refused while it is null.
     */
    private Admission.Ticket mTicket;
    private Preferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_poster_mms_template);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.events_mms_template_title));
        mTopView.setRightText(getString(R.string.events_save));

        // Finishing here returns before mPreferences is set, so nothing below runs without a
        // profile.
        if (MainTabActivity.sProfile == null) {
            showCustomToast(getString(R.string.events_not_signed_in));
            finish();
            return;
        }
        mPreferences = Preferences.getInstance("" + MainTabActivity.sProfile.id);

        // Gson gives null for a missing or empty saved string, so with no saved ticket mTicket
        // stays null and the choose-ticket hint shows.
        mTicket = new Gson().fromJson(mPreferences.getString(KEY_TICKET), Admission.Ticket.class);
        showTicket();

        String content = mPreferences.getString(KEY_SMS_CONTENT);
        if (TextUtils.isEmpty(content)) {
            String eventName = MainTabActivity.sEvent != null && !TextUtils.isEmpty(MainTabActivity.sEvent.fullname)
                    ? MainTabActivity.sEvent.fullname : "";
            // The default text already holds %URL%, so an untouched default passes the save check;
            // with no event, the name part is empty.
            content = getString(R.string.events_mms_default_content, eventName, URL_PLACEHOLDER);
        }
        etSmsContent.setText(content);

        String number = mPreferences.getString(KEY_MOBILE_NUMBER);
        Serializable contact = getIntent().getSerializableExtra("key_contact");
        // A person passed in with a non-empty cellphone overrides the saved number; any other
        // extra is ignored.
        if (contact instanceof Person && !TextUtils.isEmpty(((Person) contact).cellphone)) {
            number = ((Person) contact).cellphone;
        }
        etMobileNumber.setText(number);
    }

    private void showTicket() {
        if (mTicket != null) {
            tvTicket.setText(mTicket.name);
        } else {
            tvTicket.setText(R.string.events_mms_choose_ticket);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ticket) {
            Bundle args = new Bundle();
            // The event id is sent only when a current event is known.
            if (MainTabActivity.sEvent != null) {
                args.putLong("eventid", MainTabActivity.sEvent.id);
            }
            args.putBoolean("is_add_ticket", false);
            startActivityForResult(SetTicketActivity.class, args, REQUEST_CODE_TICKET);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TICKET) {
            // A cancelled pick, missing data or an extra of another type keeps the ticket shown
            // before.
            if (resultCode == RESULT_OK && data != null) {
                Serializable ticket = data.getSerializableExtra("ticket");
                if (ticket instanceof Admission.Ticket) {
                    mTicket = (Admission.Ticket) ticket;
                    showTicket();
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRightClicked(View v) {
        String content = etSmsContent.getText().toString().trim();
        String number = etMobileNumber.getText().toString().trim();
        // The checks run in this order: ticket, non-empty text, then the placeholder. So "Join us:
        // %URL%" passes, while "Join us" is refused with a message naming %URL%. The number is not
        // checked and may be saved empty.
        if (mTicket == null) {
            showCustomToast(getString(R.string.events_mms_choose_ticket));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showCustomToast(getString(R.string.events_mms_hint_content));
            return;
        }
        if (!content.contains(URL_PLACEHOLDER)) {
            showCustomToast(getString(R.string.events_mms_need_url, URL_PLACEHOLDER));
            return;
        }
        // The ticket is stored as JSON, the form initViews reads back.
        mPreferences.putString(KEY_TICKET, new Gson().toJson(mTicket));
        mPreferences.putString(KEY_SMS_CONTENT, content);
        mPreferences.putString(KEY_MOBILE_NUMBER, number);
        showCustomToast(getString(R.string.events_saved));
        setResult(RESULT_OK);
        finish();
    }
}
