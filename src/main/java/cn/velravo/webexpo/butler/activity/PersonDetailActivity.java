/*
 * Turns the roledex contact screen into a customer screen: the contact layout is swapped for one
 * with a tag line and a note list, and both follow mPerson, which the base class holds. initViews
 * sets up import mode and the empty note adapter, and initEvents then loads the first page of
 * notes. Every later reload goes through getPersonDetail, whose answer in onGetPersonDetail
 * redraws the customer and reloads the notes. Notes and tags are edited in NoteActivity and
 * TagActivity, and their OK results trigger these reloads in onActivityResult.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.RoledexDetailActivity;
import cn.velravo.webexpo.butler.adapter.NoteAdapter;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.model.ResponseResult;
import cn.velravo.webexpo.service.OrganizationService;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A customer's card (the "key_contact" JSON) with its tags (edited in TagActivity) and its
 * follow-up notes. The top bar edits the customer; when the customer was found in another organization ("import_organization") it
 * imports the customer into this organization instead.
 */
public class PersonDetailActivity extends RoledexDetailActivity implements IPersonCallback, INoteCallback {

    /**
     * Request code for NoteActivity; only an OK result reloads the notes.
     */
    public static final int REQUEST_CODE_ADD_NOTE = 115;

    /**
     * True while the customer belongs to another organization; a successful import clears it and
     * disables the top bar's right action.
     */
    private boolean mImportOrganization;
    private NoteController mNoteController = new NoteController(this, this);
    private NoteAdapter mNoteAdapter;
    private TextView tvNoNote;

    /**
     * The customer's screen shows the contact card of ContactDetailActivity with the notes under
     * it, so the card layout is swapped for the one that includes it.
     */
    @Override
    public void addContentView(int layoutResID) {
        super.addContentView(layoutResID == R.layout.activity_contact_detail
                ? R.layout.activity_person_detail : layoutResID);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.people_person_detail_title);
        mImportOrganization = getIntent().getBooleanExtra("import_organization", false);
        if (mImportOrganization) {
            // Another organization's customer can be imported, not edited or deleted.
            mTopView.setRightBackground(0);
            mTopView.setRightText(getString(R.string.people_import));
            tvDeleteContact.setVisibility(View.GONE);
        }

        tvNoNote = (TextView) findViewById(R.id.tv_people_no_note);
        RecyclerView rvNotes = (RecyclerView) findViewById(R.id.rv_people_notes);
        rvNotes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts empty and is filled by onGetNoteList. The sEvent fallback is read even when the
        // "event_id" extra is present, so MainTabActivity.sEvent must be set before this screen
        // opens.
        mNoteAdapter = new NoteAdapter(this, new ArrayList<Note>(),
                getIntent().getLongExtra("event_id", MainTabActivity.sEvent.id));
        rvNotes.setAdapter(mNoteAdapter);
        // In import mode notes cannot be added and tags cannot be opened; the import callback
        // leaves these views as they are.
        findViewById(R.id.tv_people_add_note).setVisibility(mImportOrganization ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_people_tags).setEnabled(!mImportOrganization);
    }

    @Override
    protected void showPerson() {
        super.showPerson();
        // Tags are joined with the ideographic comma, so ["VIP", "Speaker"] shows as
        // "VIP、Speaker"; null tags give an empty line.
        if (mPerson != null) {
            ((TextView) findViewById(R.id.tv_people_tags)).setText(
                    mPerson.tags == null ? "" : TextUtils.join("、", mPerson.tags));
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Runs after the base setup; if mPerson is still null here, no notes load until
        // onGetPersonDetail brings a customer.
        loadNotes();
    }

    private void loadNotes() {
        if (mPerson != null) {
            // Requests only the first page of NetworkConfig.COUNT_PER_PAGE notes for this
            // customer; each reply replaces the whole list.
            mNoteController.getNoteList(0, NetworkConfig.COUNT_PER_PAGE, 0, mPerson.id);
        }
    }

    @Override
    public void onRightClicked(View v) {
        if (mImportOrganization) {
            importPerson();
        } else {
            super.onRightClicked(v);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_people_add_note) {
            if (mPerson != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putLong("objid", mPerson.id);
                startActivityForResult(NoteActivity.class, bundle, REQUEST_CODE_ADD_NOTE);
            }
            return;
        }
        if (v.getId() == R.id.tv_people_tags) {
            if (mPerson != null) {
                // TagActivity shows the customer's tags as chips, so it needs a list.
                if (mPerson.tags == null) {
                    mPerson.tags = new ArrayList<>();
                }
                Intent intent = new Intent(this, TagActivity.class);
                // The customer itself is passed, so TagActivity starts from its current tags.
                intent.putExtra("key_contact", mPerson);
                startActivityForResult(intent, TagActivity.REQUEST_CODE_SET_TAG);
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ADD_NOTE) {
            if (resultCode == RESULT_OK) {
                loadNotes();
            }
            return;
        }
        if (requestCode == TagActivity.REQUEST_CODE_SET_TAG) {
            if (resultCode == RESULT_OK && mPerson != null) {
                // Tags live on the customer, so the whole customer is fetched again, and that
                // reply also reloads the notes. A cancelled edit changes nothing.
                getPersonDetail(mPerson.id);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the customer of the other organization into the signed-in organization.
     */
    private void importPerson() {
        if (mPerson == null) {
            return;
        }
        showLoadingDialog();
        // Asks the server to copy the customer, named by its own organization id and customer id,
        // into the signed-in organization; the loading dialog stays up until either callback runs.
        WebExpoApplication.retrofit.create(OrganizationService.class)
                .cloneFrom(NetworkConfig.getQueryMap(), mPerson.orgid, mPerson.id)
                .enqueue(new Callback<ResponseResult>() {
                    @Override
                    public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                        dismissLoadingDialog();
                        ResponseResult result = response.body();
                        // A body with code 0 means the import is done. Retrofit gives a null body
                        // for non-2xx replies, and those fall through to the failure toast.
                        if (result != null && result.code == 0) {
                            showCustomToast(getString(R.string.people_import_done));
                            // The button is disabled rather than switched back to editing, and the
                            // flag is cleared so a later click no longer imports.
                            mTopView.setRightEnabled(false);
                            mImportOrganization = false;
                        } else {
                            // The server's message is shown when it has one; otherwise a generic
                            // failure text is shown.
                            showCustomToast(result != null && !TextUtils.isEmpty(result.msg)
                                    ? result.msg : getString(R.string.people_import_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResult> call, Throwable t) {
                        // Network or parsing errors end here, with the same generic text.
                        dismissLoadingDialog();
                        showCustomToast(getString(R.string.people_import_failed));
                    }
                });
    }

    /**
     * Shows the card's picture too, not only its company name.
     */
    @Override
    protected void showBusinessCard() {
        super.showBusinessCard();
        // mUserCompany comes from the base class; without a card picture URL, the base display is
        // left as it is.
        if (mUserCompany != null && !TextUtils.isEmpty(mUserCompany.bizcardurl)) {
            NetworkUtils.displayPictureWithoutResize(mUserCompany.bizcardurl, R.drawable.default_img, ivBusinessCard);
        }
    }

    /**
     * Reloads the customer after it was edited (RoledexDetailActivity clears mPerson meanwhile).
     */
    @Override
    protected void getPersonDetail(long id) {
        // Fetched through a new PersonController each time; this screen handles the answer in
        // onGetPersonDetail.
        new PersonController(this, this).getPersonDetail(id);
    }

    @Override
    public void onGetPersonDetail(boolean success, Person person, String message) {
        // On failure mPerson is left as it is, and a toast shows only when the message is
        // non-empty.
        if (success && person != null) {
            mPerson = person;
            showPerson();
            loadNotes();
        } else if (!TextUtils.isEmpty(message)) {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetNoteList(boolean success, ArrayList<Note> notes, Pagination pagination, String message) {
        // A failed load keeps the notes already shown and leaves the empty-list hint as it was.
        if (!success) {
            return;
        }
        mNoteAdapter.clear();
        if (notes != null) {
            mNoteAdapter.addAll(notes);
        }
        // The hint shows when the reply had no notes, including when the list was null.
        tvNoNote.setVisibility(mNoteAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPostNote(boolean success, String message) {
    }

    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String message) {
    }

    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> persons, Pagination pagination, String message) {
    }

    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> persons, Pagination pagination, String message) {
    }

    @Override
    public void onSetPerson(boolean success, Person person, String message) {
    }

    @Override
    public void onFeedback(boolean success, String message) {
    }
}
