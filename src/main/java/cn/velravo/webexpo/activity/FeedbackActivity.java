/*
 * Sends the typed feedback through PersonController, which answers in onFeedback. Blank input
 * never reaches the controller. Of the IPersonCallback answers, only onFeedback is handled.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

/**
 * 意见反馈: the top bar sends the text typed (PersonController.feedback); once the server took
 * it the screen thanks the user and closes.
 */
public class FeedbackActivity extends WebExpoActivity implements IPersonCallback {

    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.bases_feedback_title);
        mTopView.setRightText(getString(R.string.submit));
        etContent = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public void onRightClicked(View v) {
        // The text is trimmed, so input made only of spaces counts as empty.
        String summary = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(summary)) {
            showCustomToast(getString(R.string.bases_feedback_empty));
            return;
        }
        // Each tap makes a new controller, which reports back to this activity.
        new PersonController(this, this).feedback(summary);
    }

    @Override
    public void onFeedback(boolean isSuccess, String errMessage) {
        if (isSuccess) {
            showCustomToast(getString(R.string.bases_feedback_sent));
            finish();
        } else {
            // On failure the screen stays open with the text kept, so the user can send it again.
            showCustomToast(errMessage);
        }
    }

    @Override
    public void onGetPersonProfile(boolean isSuccess, Profile profile, String errMessage) {
    }

    @Override
    public void onGetPersonDetail(boolean isSuccess, Person person, String errMessage) {
    }

    @Override
    public void onGetPersonList(boolean isSuccess, ArrayList<Profile> persons, Pagination pagination, String errMessage) {
    }

    @Override
    public void onSearchPerson(boolean isSuccess, ArrayList<Profile> persons, Pagination pagination, String errMessage) {
    }

    @Override
    public void onSetPerson(boolean isSuccess, Person person, String errMessage) {
    }
}
