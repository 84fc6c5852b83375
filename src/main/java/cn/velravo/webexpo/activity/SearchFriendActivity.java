/*
 * Searches the organization's people and sends friend invitations. Typing refreshes the clear
 * button and an invite row for a typed phone number or e-mail address. The keyboard's search
 * action reloads the list, and getList sends the word to RoledexController, whose answer comes
 * back in onSearchOrganizationRoledex as a single page. Each row's action comes from
 * getActionText. A tap, or the invite row, goes to FriendController.inviteFriend, and
 * onInviteFriend records the contact in mInvited. The adapter labels and the click guard both read
 * mInvited.
 */
package cn.velravo.webexpo.activity;

import android.content.Context;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.callback.IFriendCallback;
import cn.velravo.webexpo.callback.IRoledexCallback;
import cn.velravo.webexpo.controller.FriendController;
import cn.velravo.webexpo.controller.RoledexController;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkUtils;

/**
 * Finds people of the organization by name, phone or e-mail and invites them as friends; a phone
 * number or e-mail address typed in can be invited directly. With "auto_search" the "word" extra
 * is searched at once. Returns RESULT_OK once an invitation was sent.
 */
public class SearchFriendActivity extends WebExpoListActivity implements IRoledexCallback, IFriendCallback {

    /**
     * Most people one search shows.
     */
    private static final int SEARCH_LIMIT = 100;

    /**
     * Both controllers get this screen as context and as callback, so their answers arrive in the
     * on... methods below.
     */
    private RoledexController mRoledexController = new RoledexController(this, this);
    private FriendController mFriendController = new FriendController(this, this);
    /**
     * The row offering to invite the typed word itself; its clicks reach onClick.
     */
    private TextView tvInvite;
    /**
     * Contacts (QR code, phone or e-mail) invited from this screen.
     */
    private Set<String> mInvited = new HashSet<>();

    /**
     * addContentView follows super.onCreate, so the base screen exists before this layout is
     * added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_search_friend);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.people_add_friend_title);
        tvInvite = (TextView) findViewById(R.id.tv_people_invite);
        // The word is set before the listeners are attached, so the watcher does not fire for it.
        // The visibility calls after the listeners bring the clear button and invite row up to
        // date instead.
        if (getIntent().getBooleanExtra("auto_search", false)) {
            search.setText(getIntent().getStringExtra("word"));
        }
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for others lets the editor
                // handle them itself.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInputView();
                    // The keyboard is hidden first, then the list is refreshed for the current
                    // word.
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
                // afterTextChanged runs on every edit, including clearing, so the clear button and
                // the invite row always follow the current text.
                cancelSearch.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                showInvite();
            }
        });
        // The watcher only reacts to later edits, so a word prefilled from the intent needs its
        // state set here.
        cancelSearch.setVisibility(search.length() > 0 ? View.VISIBLE : View.GONE);
        showInvite();

        // The rules are checked in order: an existing friend always shows "already friend"; a
        // person with no contact gets no action, so bindView hides it; otherwise the label depends
        // on whether that contact was invited from this screen.
        mAdapter = new ContactAdapter<Profile>(this, new ArrayList<Profile>()) {
            @Override
            protected String getActionText(Profile person) {
                if (Utils.getFriend(String.valueOf(person.uid)) != null) {
                    return getString(R.string.people_already_friend);
                }
                String contact = getContact(person);
                if (contact == null) {
                    return null;
                }
                return getString(mInvited.contains(contact) ? R.string.people_invited : R.string.people_add_friend);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.tv_people_action, new BaseRecyclerViewAdapter.OnInternalClickListener<Profile>() {
            @Override
            public void onClick(View row, View view, Integer position, Profile person) {
                // The guard repeats getActionText's rules. A tap on a friend, on a person without
                // a contact, or on an already invited contact sends nothing.
                String contact = getContact(person);
                if (contact != null && !mInvited.contains(contact)
                        && Utils.getFriend(String.valueOf(person.uid)) == null) {
                    mFriendController.inviteFriend(getContactType(person), contact);
                }
            }
        });
    }

    /**
     * Offers to invite the typed text itself when it is a phone number or an e-mail address.
     */
    private void showInvite() {
        // The text is trimmed, so surrounding spaces do not stop a match, and onClick sends the
        // same trimmed word.
        String word = search.getText().toString().trim();
        if (Utility.matchPhone(word) || Utility.matchEmail(word)) {
            tvInvite.setText(getString(R.string.people_invite_contact, word));
            tvInvite.setVisibility(View.VISIBLE);
        } else {
            tvInvite.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_people_invite) {
            String word = search.getText().toString().trim();
            // A phone number is tested first, and anything else goes out as an e-mail address.
            // This relies on the row being visible only after one of the two matched.
            mFriendController.inviteFriend(Utility.matchPhone(word) ? TYPE_CELLPHONE : TYPE_EMAIL, word);
            return;
        }
        // Any other view, such as the clear button, goes to the base class's click handling.
        super.onClick(v);
    }

    @Override
    protected void getList() {
        String word = search.getText().toString().trim();
        // An empty word sends no request. Loading is ended and marked complete so no further page
        // is asked for, and a hint replaces the empty-list text.
        if (TextUtils.isEmpty(word)) {
            onLoadfinished();
            isHasLoadedAll = true;
            tvNoContent.setText(R.string.people_search_friend_notice);
            tvNoContent.setVisibility(View.VISIBLE);
            return;
        }
        // No offset is passed, so the server returns up to SEARCH_LIMIT matches for the word in
        // one answer.
        mRoledexController.searchOrganizationRoledex(SEARCH_LIMIT, word);
    }

    @Override
    public void onSearchOrganizationRoledex(boolean success, ArrayList<Profile> persons, String message) {
        // A failure is shown as a toast only when the server gave a message; the list is still
        // told the load ended.
        if (!success && !TextUtils.isEmpty(message)) {
            showCustomToast(message);
        }
        // A failure passes null onward. A success with a null list becomes an empty list, so
        // "nothing found" differs from "request failed".
        ListResult<Profile> result = null;
        if (success) {
            // The search answers in one page.
            result = new ListResult<>();
            result.list = persons == null ? new ArrayList<Profile>() : persons;
        }
        onGetListResult(result);
    }

    @Override
    public void onInviteFriend(boolean success, String contact, String message) {
        if (success) {
            // The contact is recorded before the redraw, so the rebound rows already show the
            // invited label. Rows whose getContact equals an invited typed word show it too.
            mInvited.add(contact);
            mAdapter.notifyDataSetChanged();
            showCustomToast(getString(R.string.people_invitation_sent));
            // Once set, the OK result stays even if later invitations fail.
            setResult(RESULT_OK);
        } else {
            showCustomToast(TextUtils.isEmpty(message) ? getString(R.string.people_invitation_failed) : message);
        }
    }

    // ---- the contact an invitation goes to ----

    public static final String TYPE_QR = "QR";
    public static final String TYPE_CELLPHONE = "CELLPHONE";
    public static final String TYPE_EMAIL = "EMAIL";
    public static final String TYPE_UID = "UID";

    /**
     * What a friend invitation to this person is sent to: the person's QR code (as when it is
     * scanned), else the phone number, else the e-mail address, else the user id; null when there
     * is none.
     */
    public static String getContact(Person person) {
        // The first non-empty value wins, in the order QR code, phone, e-mail. For example, a
        // person with an empty QR code and phone but an e-mail address gets the e-mail address.
        if (!TextUtils.isEmpty(person.qr)) {
            return person.qr;
        }
        if (!TextUtils.isEmpty(person.cellphone)) {
            return person.cellphone;
        }
        if (!TextUtils.isEmpty(person.email)) {
            return person.email;
        }
        // A uid of 0 counts as no id, so the result is null and the adapter shows no action.
        return person.uid == 0 ? null : String.valueOf(person.uid);
    }

    /**
     * The kind of getContact(person).
     */
    public static String getContactType(Person person) {
        // The checks mirror getContact's order, so the type always names the value getContact
        // returns.
        if (!TextUtils.isEmpty(person.qr)) {
            return TYPE_QR;
        }
        if (!TextUtils.isEmpty(person.cellphone)) {
            return TYPE_CELLPHONE;
        }
        // TYPE_UID is returned even when uid is 0, where getContact gives null. Callers here check
        // the contact first, so no invitation is sent then.
        return !TextUtils.isEmpty(person.email) ? TYPE_EMAIL : TYPE_UID;
    }

    /**
     * A list of people: avatar, name, company and title, and an action on the right when
     * getActionText gives one. The friend screens share it.
     */
    public static class ContactAdapter<T extends Person> extends BaseRecyclerViewAdapter<T> {

        public ContactAdapter(Context context, List<T> list) {
            super(context, list);
        }

        @Override
        public View createView(ViewGroup parent, int viewType) {
            // Every row uses the same contact layout; viewType is not used.
            return mInflater.inflate(R.layout.adapter_item_people_contact, parent, false);
        }

        @Override
        public void bindView(RecyclerViewHolder holder, int position) {
            T person = getItem(position);
            ImageView avatar = holder.get(R.id.iv_people_avatar);
            // The gender is passed along with the avatar URL.
            NetworkUtils.displayAvatar(person.avatarurl, person.gender, avatar, 0);
            ((TextView) holder.get(R.id.tv_people_name)).setText(Utils.getName(person));
            ((TextView) holder.get(R.id.tv_people_summary)).setText(Utils.getCompanyAndTitle(person));
            TextView action = holder.get(R.id.tv_people_action);
            // The action text is recomputed on each bind, so a call to notifyDataSetChanged picks
            // up new friend or invitation state.
            String text = getActionText(person);
            action.setText(text);
            // Visibility is set on every bind because holders are reused; otherwise a hidden
            // action would stay hidden on a reused row.
            action.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }

        /**
         * The action shown for this person, or null for none.
         */
        protected String getActionText(T person) {
            // The base adapter shows no action; subclasses override this to add one.
            return null;
        }
    }

    // ---- the answers this screen does not ask for ----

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
    public void onGetOrganizationRoledexList(boolean success, ArrayList<Profile> persons, Pagination pagination, String message) {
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
