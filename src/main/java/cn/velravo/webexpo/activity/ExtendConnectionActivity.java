/*
 * Pages through the organization's contacts from RoledexController and drops everyone in
 * mExcludedUids before the rows reach the list base. Each row's action button invites that person
 * through FriendController by their contact value. onInviteFriend records the contact in mInvited
 * and redraws the rows, so the button then reads as invited and ignores further taps. The
 * remaining IRoledexCallback and IFriendCallback methods do nothing.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.text.TextUtils;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.callback.IFriendCallback;
import cn.velravo.webexpo.callback.IRoledexCallback;
import cn.velravo.webexpo.controller.FriendController;
import cn.velravo.webexpo.controller.RoledexController;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

/**
 * Widens the user's connections (拓展人脉): the people of the organization who are not yet the
 * user's friends ("friend_list", the JSON list of friends), each of whom can be invited.
 */
public class ExtendConnectionActivity extends WebExpoListActivity implements IRoledexCallback, IFriendCallback {

    /**
     * Both controllers report back to this activity through the two callback interfaces it
     * implements.
     */
    private RoledexController mRoledexController = new RoledexController(this, this);
    private FriendController mFriendController = new FriendController(this, this);
    /**
     * User ids of the friends and of the user, who are left out of the list.
     */
    private Set<Long> mExcludedUids = new HashSet<>();
    /**
     * Invitations are keyed by contact string, not by uid, and last only as long as this screen.
     */
    private Set<String> mInvited = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_extend_connection);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.people_extend_connection_title);
        // A missing "friend_list" extra makes Gson return null, which the check below handles,
        // leaving only the user excluded.
        ArrayList<Person> friends = new Gson().fromJson(getIntent().getStringExtra("friend_list"),
                new TypeToken<ArrayList<Person>>() {}.getType());
        if (friends != null) {
            for (Person friend : friends) {
                // Entries without a uid (0) are skipped, since they could not match any row.
                if (friend != null && friend.uid != 0) {
                    mExcludedUids.add(friend.uid);
                }
            }
        }
        if (MainTabActivity.sProfile != null) {
            // The user's own uid is preferred; when it is 0 the profile id is excluded instead.
            mExcludedUids.add(MainTabActivity.sProfile.uid != 0 ? MainTabActivity.sProfile.uid : MainTabActivity.sProfile.id);
        }

        mAdapter = new SearchFriendActivity.ContactAdapter<Profile>(this, new ArrayList<Profile>()) {
            @Override
            protected String getActionText(Profile person) {
                String contact = SearchFriendActivity.getContact(person);
                if (contact == null) {
                    return null;
                }
                // A person without a contact gets null as action text; everyone else reads either
                // invited or add friend, depending on mInvited.
                return getString(mInvited.contains(contact) ? R.string.people_invited : R.string.people_add_friend);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.tv_people_action, new BaseRecyclerViewAdapter.OnInternalClickListener<Profile>() {
            @Override
            public void onClick(View row, View view, Integer position, Profile person) {
                String contact = SearchFriendActivity.getContact(person);
                // A tap does nothing without a contact or when that contact was already invited,
                // so a person is not invited twice from here.
                if (contact != null && !mInvited.contains(contact)) {
                    mFriendController.inviteFriend(SearchFriendActivity.getContactType(person), contact);
                }
            }
        });
    }

    @Override
    protected void getList() {
        // Each page starts at mStart and holds COUNT_PER_PAGE rows, as kept by the list base.
        mRoledexController.getOrganizationRoledexList(mStart, HttpConfig.COUNT_PER_PAGE);
    }

    @Override
    public void onGetOrganizationRoledexList(boolean success, ArrayList<Profile> persons, Pagination pagination, String message) {
        if (!success) {
            if (!TextUtils.isEmpty(message)) {
                showCustomToast(message);
            }
            // A failed page is passed on as null, with a toast only when the server gave a
            // message.
            onGetListResult(null);
            return;
        }
        ListResult<Profile> result = new ListResult<>();
        result.list = new ArrayList<>();
        // The server's pagination is kept even though rows are filtered out. For example, a page
        // of 20 with 3 friends on it shows 17 rows, but paging still moves on by 20.
        result.pagination = pagination;
        if (persons != null) {
            for (Profile person : persons) {
                if (!mExcludedUids.contains(person.uid)) {
                    result.list.add(person);
                }
            }
        }
        onGetListResult(result);
    }

    @Override
    public void onInviteFriend(boolean success, String contact, String message) {
        if (success) {
            // notifyDataSetChanged redraws every row, so getActionText is asked again and now
            // reads invited.
            mInvited.add(contact);
            mAdapter.notifyDataSetChanged();
            showCustomToast(getString(R.string.people_invitation_sent));
        } else {
            // An empty server message is replaced by the screen's own failure text.
            showCustomToast(TextUtils.isEmpty(message) ? getString(R.string.people_invitation_failed) : message);
        }
    }

    // ---- the answers this screen does not ask for ----

    @Override
    public void onSearchOrganizationRoledex(boolean success, ArrayList<Profile> persons, String message) {
    }

    @Override
    public void onGetRoledexList(boolean success, ArrayList<Roledex> roledexes, String message) {
    }

    @Override
    public void onSetRoledex(boolean success, Roledex roledex, String message) {
    }

    @Override
    public void onDeleteRoledex(boolean success, String message) {
    }

    @Override
    public void onUpdateBusinessCard(boolean success, Roledex roledex, String message) {
    }

    @Override
    public void onGetUserList(boolean success, ArrayList<Profile> users, Pagination pagination, String message) {
    }

    @Override
    public void onGetFriendList(boolean success, ArrayList<Person> friends, String message) {
    }

    @Override
    public void onGetFriendInvitorList(boolean success, ArrayList<Person> invitors, String message) {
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
