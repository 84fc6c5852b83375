/*
 * Lists customers page by page, and switches to a search whenever the search box holds text. The
 * box starts filled from the "word" extra. The keyboard's search action triggers onRefresh. Each
 * time a page is loaded, getList picks the plain list or the search from the trimmed box text.
 * Both controller callbacks feed showPage, which turns an answer into a ListResult, or a failure,
 * for the list base class. PersonAdapter draws the rows and handles their clicks; it is built with
 * the "event_id" extra and the "type_import_persons" type.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.model.ListResult;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

/**
 * Picks one customer from the list or a search (the "word" extra starts one). The rows show when
 * each customer registered; tapping one returns RESULT_OK with the customer's JSON as "result"
 * and "importType" 2, as PersonAdapter does for "type_import_persons".
 */
public class ChoosePersonActivity extends WebExpoListActivity implements IPersonCallback {

    private PersonController mPersonController = new PersonController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_choose_person);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A missing or empty "title" extra falls back to the default choose-person title.
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.people_choose_person_title) : title);
        search.setText(getIntent().getStringExtra("word"));
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other editor actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInputView();
                    // The box text is not passed here; getList reads it when the next page is
                    // requested.
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box holds text.
                cancelSearch.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // This is set once here as well, because the "word" extra filled the box before the
        // watcher was added and so never triggered it.
        cancelSearch.setVisibility(search.length() > 0 ? View.VISIBLE : View.GONE);
        // A missing "event_id" extra gives -1 to the adapter.
        mAdapter = new PersonAdapter(this, new ArrayList<Profile>(),
                getIntent().getLongExtra("event_id", -1), "type_import_persons", null);
    }

    @Override
    protected void getList() {
        // The text is trimmed, so a box holding only spaces loads the plain list instead of
        // searching for blanks.
        String word = search.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            mPersonController.getPersonList(mStart);
        } else {
            mPersonController.searchPerson(mStart, "", word);
        }
    }

    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> persons, Pagination pagination, String message) {
        showPage(success, persons, pagination, message);
    }

    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> persons, Pagination pagination, String message) {
        showPage(success, persons, pagination, message);
    }

    /**
     * A failure shows the message only when it is non-empty, then reports null. A success with
     * null persons becomes an empty list, so the base class gets no null list on success.
     */
    private void showPage(boolean success, ArrayList<Profile> persons, Pagination pagination, String message) {
        if (!success) {
            if (!TextUtils.isEmpty(message)) {
                showCustomToast(message);
            }
            onGetListResult(null);
            return;
        }
        ListResult<Profile> result = new ListResult<>();
        result.list = persons == null ? new ArrayList<Profile>() : persons;
        result.pagination = pagination;
        onGetListResult(result);
    }

    /**
     * The remaining IPersonCallback results are not used by this screen.
     */
    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String message) {
    }

    @Override
    public void onGetPersonDetail(boolean success, Person person, String message) {
    }

    @Override
    public void onSetPerson(boolean success, Person person, String message) {
    }

    @Override
    public void onFeedback(boolean success, String message) {
    }
}
