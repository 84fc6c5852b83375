/*
 * Shows a contact parsed from the "key_contact" JSON in onCreate, and showPerson fills the name,
 * company, title, phone and e-mail views. getPersonDetail can replace mPerson with a copy from the
 * person endpoint and show it again. showBusinessCard shows or hides the card section based on
 * mUserCompany. Clicks on the phone, message and e-mail views pass mPerson's number or address to
 * Utility, and do nothing while mPerson is null.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;

import org.json.JSONObject;

import network.user.model.Person;

/**
 * A contact's card: name, company, title, phone and e-mail, from the "key_contact" JSON, and
 * the business card when one is known. Tapping the phone calls it, the e-mail writes to it, and
 * the message button (where shown) texts the phone.
 */
public class ContactDetailActivity extends WebExpoActivity {

    /**
     * Null when the extra is missing, since Gson returns null for null input; every use checks for
     * it.
     */
    protected Person mPerson;
    protected UserCompany mUserCompany;
    public TextView tvSendMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed before the layout is added, so that initViews can show it.
        mPerson = new Gson().fromJson(getIntent().getStringExtra("key_contact"), Person.class);
        addContentView(R.layout.activity_contact_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.contact_detail);
        tvSendMsg = (TextView) findViewById(R.id.tv_send_msg);
        showPerson();
    }

    protected void showPerson() {
        // Without a contact, the views keep the layout's defaults.
        if (mPerson == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(mPerson.getName());
        ((TextView) findViewById(R.id.tv_company)).setText(mPerson.company);
        ((TextView) findViewById(R.id.tv_title)).setText(mPerson.title);
        ((TextView) findViewById(R.id.tv_cellphone)).setText(mPerson.cellphone);
        ((TextView) findViewById(R.id.tv_email)).setText(mPerson.email);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cellphone:
                if (mPerson != null) {
                    Utility.callPhone(this, mPerson.cellphone);
                }
                break;
            case R.id.tv_send_msg:
                if (mPerson != null) {
                    // The message starts empty; only the recipient is filled in.
                    Utility.sendMessage(this, mPerson.cellphone, "");
                }
                break;
            case R.id.tv_email:
                if (mPerson != null) {
                    Utility.sendEmail(this, mPerson.email, "", "");
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Shows the business card's text when the contact has one.
     */
    protected void showBusinessCard() {
        View container = findViewById(R.id.ll_business_card_container);
        // The card counts only with a non-empty bizcardurl, and the text shown is the company
        // name, not the url.
        boolean hasCard = mUserCompany != null && !TextUtils.isEmpty(mUserCompany.bizcardurl);
        container.setVisibility(hasCard ? View.VISIBLE : View.GONE);
        if (hasCard) {
            ((TextView) findViewById(R.id.tv_business_card)).setText(mUserCompany.corpname);
        }
    }

    /**
     * Reloads the contact from the server and shows it.
     */
    protected void getPersonDetail(long personId) {
        // The person id goes in the path, and the system parameters come from HttpConfig.
        HttpRequest.get("/v1/person/" + personId, HttpConfig.getSystemParams(), new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // The body replaces mPerson only when HttpConfig accepts it as a success.
                // Otherwise its message is toasted and the old contact stays shown.
                if (HttpConfig.isHttpResultSuccess(ContactDetailActivity.this, response)) {
                    mPerson = new Gson().fromJson(response.toString(), Person.class);
                    showPerson();
                } else {
                    showCustomToast(HttpConfig.getMessage(response));
                }
            }
        });
    }
}
