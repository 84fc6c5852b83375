/*
 * Lists pending friend invitations through FriendController callbacks. getList asks for the
 * invitor list, and its callback caches that list in preferences and hands it to the base list as
 * a single page. The friends' uids from the extra and the contacts accepted in this session decide
 * each row's action text and whether a tap sends an invitation. A successful invitation records
 * its contact, redraws the rows and sets RESULT_OK; the other friend callbacks do nothing here.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.util.Preferences;
import android.text.TextUtils;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.callback.IFriendCallback;
import cn.velravo.webexpo.controller.FriendController;
import cn.velravo.webexpo.model.ListResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import network.user.model.Person;

/**
 * The people who invited the user as a friend (新的朋友). Accepting invites them back, the same
 * way a scanned QR code does. Opening the screen marks the invitations as seen (the
 * "invitor_list" preference that the contacts page compares to show its new-invitation dot).
 * "friend_list" is the JSON list of the user's friends, who show as already added.
 */
public class NewMessageActivity extends WebExpoListActivity implements IFriendCallback {

    public static final String KEY_INVITOR_LIST = "invitor_list";

    /**
     * The controller reports back to this activity through the IFriendCallback methods below.
     */
    private FriendController mFriendController = new FriendController(this, this);
    /**
     * Uids of existing friends from the "friend_list" extra; those rows show as already added.
     */
    private Set<Long> mFriendUids = new HashSet<>();
    /**
     * Contacts accepted on this screen, keyed by contact string because onInviteFriend reports the
     * contact, not a uid.
     */
    private Set<String> mAccepted = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_new_message);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.people_new_friends_title);
        // A missing extra parses to null, which leaves mFriendUids empty.
        ArrayList<Person> friends = new Gson().fromJson(getIntent().getStringExtra("friend_list"),
                new TypeToken<ArrayList<Person>>() {}.getType());
        if (friends != null) {
            for (Person friend : friends) {
                if (friend != null) {
                    mFriendUids.add(friend.uid);
                }
            }
        }

        mAdapter = new SearchFriendActivity.ContactAdapter<Person>(this, new ArrayList<Person>()) {
            @Override
            protected String getActionText(Person person) {
                String contact = SearchFriendActivity.getContact(person);
                // A person counts as a friend by uid or by accepted contact. A person with no
                // contact gets no action text, so they cannot be accepted.
                if (mFriendUids.contains(person.uid) || (contact != null && mAccepted.contains(contact))) {
                    return getString(R.string.people_already_friend);
                }
                return contact == null ? null : getString(R.string.people_accept);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.tv_people_action, new BaseRecyclerViewAdapter.OnInternalClickListener<Person>() {
            @Override
            public void onClick(View row, View view, Integer position, Person person) {
                String contact = SearchFriendActivity.getContact(person);
                // The same test guards the tap, so a row that already succeeded or belongs to a
                // friend sends nothing.
                if (contact != null && !mAccepted.contains(contact) && !mFriendUids.contains(person.uid)) {
                    mFriendController.inviteFriend(SearchFriendActivity.getContactType(person), contact);
                }
            }
        });
    }

    @Override
    protected void getList() {
        mFriendController.getFriendInvitorList(false);
    }

    @Override
    public void onGetFriendInvitorList(boolean success, ArrayList<Person> invitors, String message) {
        if (!success) {
            if (!TextUtils.isEmpty(message)) {
                showCustomToast(message);
            }
            onGetListResult(null);
            return;
        }
        // A null list leaves the previously saved invitor list, and with it the seen state,
        // unchanged.
        if (invitors != null) {
            Preferences.getInstance().putString(KEY_INVITOR_LIST, new Gson().toJson(invitors));
        }
        // The invitors come in one page.
        ListResult<Person> result = new ListResult<>();
        // A null list becomes an empty one so the base class shows an empty page rather than a
        // failure.
        result.list = invitors == null ? new ArrayList<Person>() : invitors;
        onGetListResult(result);
    }

    @Override
    public void onInviteFriend(boolean success, String contact, String message) {
        if (success) {
            mAccepted.add(contact);
            mAdapter.notifyDataSetChanged();
            showCustomToast(getString(R.string.people_friend_accepted));
            // Any acceptance in this session makes the screen answer OK when it closes.
            setResult(RESULT_OK);
        } else {
            showCustomToast(TextUtils.isEmpty(message) ? getString(R.string.people_invitation_failed) : message);
        }
    }

    @Override
    public void onGetFriendList(boolean success, ArrayList<Person> friends, String message) {
    }

    @Override
    public void onAcceptFriend(boolean success, String message) {
    }

    @Override
    public void onDeclineFriend(boolean success, String message) {
    }

    @Override
    public void onDeleteFriend(boolean success, long friendId, String message) {
    }

    @Override
    public void onGetFriendship(boolean success, int friendship, String message) {
    }
}
