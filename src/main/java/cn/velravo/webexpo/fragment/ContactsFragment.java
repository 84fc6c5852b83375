/*
 * Shows the signed-in user's friends in an alphabet-indexed list, filters them in place as the
 * user types, and opens the add, scan, invite, detail, new-message and extend-connection screens.
 * Friend data arrives through FriendController callbacks: onGetFriendList fills the adapter and
 * also publishes the list through the static sFriendList and MessageFragment.mFriendMap. The list
 * is reloaded on onResume, on an UpdateContactsEvent from EventBus, after accepting or inviting a
 * friend, and after the detail screen reports a removed friend. Search state lives in mOriginList:
 * searchContacts snapshots the adapter's list on the first non-empty query and filters from that
 * snapshot, and clearSearch drops it. mFriendController is created in initEvents and is used by
 * onResume, the event handler and the result handler.
 */
package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.AlphabetAdapter;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.fragment.BaseAlphabetFragment;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.AuthenticationActivity;
import cn.velravo.webexpo.activity.CaptureActivity;
import cn.velravo.webexpo.activity.ContactDetailActivity;
import cn.velravo.webexpo.activity.ExtendConnectionActivity;
import cn.velravo.webexpo.activity.NewMessageActivity;
import cn.velravo.webexpo.activity.SearchFriendActivity;
import cn.velravo.webexpo.callback.IFriendCallback;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.FriendController;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.dialog.ContactPopupWindow;
import cn.velravo.webexpo.event.UpdateContactsEvent;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Popup item clicks, friend results and person-profile results all come back to this one fragment.
 */
public class ContactsFragment extends BaseAlphabetFragment implements
        ContactPopupWindow.OnContactPopupItemClickListener,
        IFriendCallback, IPersonCallback {

    private TextView mSearchWordView;
    private String mSearchWord;
    // 界面内搜索
    public static ArrayList<Person> sFriendList;
    private EditText searchView;
    private TextView cancelSearchView;
    private View mHeaderViewTool;
    private View mHeaderViewInvite;
    private View mHeaderViewSearch;
    /**
     * Null means no search is active; otherwise it is the full list as it stood when the current
     * search began.
     */
    private ArrayList<Person> mOriginList;                 // 搜索时待搜索的原始数据

    private ContactPopupWindow mAddFriendPopupWindow;
    private FriendController mFriendController;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_contacts, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initViews() {
        super.initViews();

        // 未登录显示注册登录视图
        if (WebExpoApplication.getInstance().getUser() == null) {
            findViewById(R.id.ll_not_signin_container).setVisibility(View.VISIBLE);
        }

        mAddFriendPopupWindow = new ContactPopupWindow(mActivity, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mAddFriendPopupWindow.setOnContactPopupItemClickListner(this);

        if (Constants.APP_FLAVOR == FlavorConstants.APP_FLAVOR.IIEE
                || Constants.APP_FLAVOR == FlavorConstants.APP_FLAVOR.BIGDATA) {
            findViewById(R.id.ll_attendee_container).setVisibility(View.GONE);
        }

        // The adapter starts empty and only gets rows from onGetFriendList or searchContacts.
        mAlphaAdapter = new AlphabetAdapter<Person>(mActivity, new ArrayList<Person>(), true) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                Person person = getItem(position);
                convertView = convertView == null ?
                        mInflater.inflate(R.layout.adapter_item_contact, parent, false)
                        : convertView;
                TextView nameView = (TextView) ViewHolder.get(convertView, R.id.name);
                nameView.setText(person.fullname);
                ImageView avatarView = (ImageView) ViewHolder.get(convertView, R.id.avatar);
                ImageLoader.getInstance()
                        .displayImage(person.avatarurl, avatarView, ImageLoadOptions.getOptions());
                return convertView;
            }
        };
        // The tapped Person is sent as JSON under key_contact with request code 114;
        // onActivityResult reloads the friends only if that screen returns cancel_friend as true.
        mAlphaAdapter.setOnInViewClickListener(R.id.root, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View view, View convertView, Integer position, Object data) {
                Bundle bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(data));
                ContactsFragment.this.startActivityForResult(ContactDetailActivity.class, bundle, 114);
            }
        });

        // These three headers are swapped by searchContacts and clearSearch whenever a search
        // starts or ends.
        mHeaderViewTool = findViewById(R.id.ll_header_tool);
        mHeaderViewSearch = findViewById(R.id.search_container);
        mHeaderViewInvite = findViewById(R.id.ll_header_invite);
        mListView.setAdapter(mAlphaAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Registration here is paired with the unregister in onDestroyView, so events are only
        // received while this view exists.
        EventBus.getDefault().register(this);

        mFriendController = new FriendController(mActivity, this);

        mSearchWordView = (TextView) findViewById(R.id.searchWord);

        final TextView tvInvite = (TextView) findViewById(R.id.tv_invite);
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // auto_search together with the current word lets the search screen start from
                // what was typed here.
                bundle.putBoolean("auto_search", true);
                bundle.putString("word", mSearchWord);
                ContactsFragment.this.startActivity(SearchFriendActivity.class, bundle);
            }
        });

        searchView = (EditText) findViewById(R.id.search);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters the list again, and the invite button is enabled only while
                // the text passes Utility.matchEmail or Utility.matchPhone; a plain name therefore
                // leaves it disabled.
                mSearchWord = s.toString();
                searchContacts(mSearchWord);

                mSearchWordView.setText(mSearchWord);
                if (Utility.matchEmail(mSearchWord) || Utility.matchPhone(mSearchWord)) {
                    tvInvite.setActivated(true);
                    tvInvite.setEnabled(true);
                } else {
                    tvInvite.setActivated(false);
                    tvInvite.setEnabled(false);
                }
            }
        });

        cancelSearchView = (TextView) findViewById(R.id.cancel_search);
        cancelSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the empty-query path, which restores the full list only when a search is
                // active and does nothing otherwise.
                searchContacts("");
            }
        });

        findViewById(R.id.connection_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored until the profile has been fetched by onResume.
                if (WebExpoApplication.getInstance().mPersonProfile == null) {
                    return;
                }
                // Any status other than 100 shows the verification prompt instead of opening the
                // connection screen.
                if (WebExpoApplication.getInstance().mPersonProfile.status != 100) { // 未验证
                    ConfirmActivity.startActivity(ContactsFragment.this,
                            "", "请先完成您的身份验证", "验证", "取消");
                } else {
                    Bundle bundle = new Bundle();
                    // The adapter's current list is sent, so during a search only the filtered
                    // subset is passed on.
                    bundle.putString("friend_list", new Gson().toJson(mAlphaAdapter.getList()));
                    ContactsFragment.this.startActivity(ExtendConnectionActivity.class, bundle);
                }
            }
        });

        findViewById(R.id.new_message_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("friend_list", new Gson().toJson(mAlphaAdapter.getList()));
                ContactsFragment.this.startActivity(NewMessageActivity.class, bundle);
                // Opening the new-message screen hides the badge; onGetFriendInvitorList can show
                // it again.
                findViewById(R.id.iv_new_message).setVisibility(View.GONE);
            }
        });

        if (WebExpoApplication.getInstance().getUser() != null) {
            mFriendController.getFriendInvitorList(false);
        }
        if (Constants.APP_FLAVOR == FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
            findViewById(R.id.ll_bottom_container).setVisibility(View.GONE);
        }
    }


    // 修改通讯录事件
    @Subscribe
    public void onEvent(UpdateContactsEvent e) {
        LogUtil.d("zheng receive UpdateContactsEvent");
        // The fragment must still be attached and a user signed in before both lists are requested
        // again.
        if (isAdded() && !isDetached() && WebExpoApplication.getInstance().getUser() != null) {
            mFriendController.getFriendList(false);
            mFriendController.getFriendInvitorList(false);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A signed-out user gets no fetch and no authentication badge update.
        if (WebExpoApplication.getInstance().getUser() == null) { // 用户未登录
            return;
        }
        mFriendController.getFriendList(false);
        mFriendController.getFriendInvitorList(false);

        // The profile is cached on the application object, so it is fetched once and then reused;
        // updateAuthenticationUI needs it to be non-null.
        if (WebExpoApplication.getInstance().mPersonProfile == null) {
            PersonController mPersonController = new PersonController(mActivity, this);
            mPersonController.getPersonProfile(false);
        } else {
            updateAuthenticationUI();
        }
    }

    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String errorDesc) {
        // On failure nothing changes, and the badge keeps its previous state.
        if (success) {
            WebExpoApplication.getInstance().mPersonProfile = profile;
            updateAuthenticationUI();
        }
    }

    private void updateAuthenticationUI() {
        final TextView view = (TextView) findViewById(R.id.tv_need_authentication);
        // Both callers guarantee that mPersonProfile is non-null here; only status 100 hides the
        // badge.
        if (WebExpoApplication.getInstance().mPersonProfile.status != 100) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void searchContacts(String text) {
        // A null or empty query restores the list; when no search is active this does nothing, not
        // even hiding the keyboard.
        if (TextUtils.isEmpty(text)) {
            // 显示通讯录列表
            if (mOriginList != null) {
                mAlphaAdapter.clear();
                mAlphaAdapter.addAll(mOriginList);

                mActivity.hideSoftInputView();

                clearSearch();
            }
        } else {
            // 搜索
            if (mOriginList == null) {
                mOriginList = new ArrayList<>();
                mOriginList.addAll(mAlphaAdapter.getList());
                mHeaderViewInvite.setVisibility(View.VISIBLE);
                cancelSearchView.setVisibility(View.VISIBLE);
                mHeaderViewTool.setVisibility(View.GONE);
                mRightLetter.setVisibility(View.GONE);
            }
            ArrayList<Person> tmpOriginList = new ArrayList<>();            // 临时列表
            for (Person contact : mOriginList) {
                // The match is a case-sensitive substring test on name, email or phone, and empty
                // fields are skipped. For example, "138" keeps a contact whose cellphone is
                // "13800001111" even when the name lacks it.
                if ((!TextUtils.isEmpty(contact.fullname) && contact.fullname.contains(text))
                        || (!TextUtils.isEmpty(contact.email) && contact.email.contains(text))
                        || (!TextUtils.isEmpty(contact.cellphone) && contact.cellphone.contains(text))) {
                    tmpOriginList.add(contact);
                }
            }
            mAlphaAdapter.clear();
            mAlphaAdapter.addAll(tmpOriginList);
        }
    }

    private void clearSearch() {
        // The letter index comes back only when a search was active; the three headers are reset
        // every time.
        if (mOriginList != null) {
            mRightLetter.setVisibility(View.VISIBLE);
        }
        // mOriginList is nulled before setText, so the watcher's resulting searchContacts("") call
        // finds no search to restore.
        mOriginList = null;
        mHeaderViewTool.setVisibility(View.VISIBLE);
        mHeaderViewInvite.setVisibility(View.GONE);
        cancelSearchView.setVisibility(View.GONE);
        EditText searchView = (EditText) findViewById(R.id.search);
        if (searchView != null) {
            searchView.setText("");
        }
    }

    @Override
    public void onGetFriendList(boolean success, ArrayList<Person> friendList, String errorDesc) {
        if (success) {
            // A fresh list ends any search, because the old snapshot would no longer match the
            // server's data.
            clearSearch();

            sFriendList = friendList;
            // The conversation screens find a friend by IM user id (the uid) in this map.
            MessageFragment.mFriendMap.clear();
            // The map is rebuilt from scratch, keyed by the uid as a string; if two friends share
            // a uid, the later one wins.
            for (Person friend : friendList) {
                MessageFragment.mFriendMap.put(String.valueOf(friend.uid), friend);
            }
            mAlphaAdapter.clear();
            mAlphaAdapter.addAll(friendList);
            filledData();
        } else {
            // On failure the previous list stays on screen and only the error text is shown.
            showCustomToast(errorDesc);
        }
    }

    @Override
    public void onAcceptFriend(boolean success, String errorDesc) {
        if (success) {
            mFriendController.getFriendList(false);
        } else {
            showCustomToast(errorDesc);
        }
    }

    @Override
    public void onGetFriendInvitorList(boolean success, ArrayList<Person> invitorList, String errorDesc) {
        if (success) {
            // The stored invitor JSON is compared with the fresh list's JSON, so any difference,
            // including order, shows the badge. A null or empty list leaves the badge as it was.
            String invitors = Preferences.getInstance().getString("invitor_list");
            if (invitorList != null && invitorList.size() != 0) {
                if (!TextUtils.equals(invitors, new Gson().toJson(invitorList))) { //有新的邀请人列表
                    findViewById(R.id.iv_new_message).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_new_message).setVisibility(View.GONE);
                }
            }
        } else {
            showCustomToast(errorDesc);
        }
    }

    @Override
    public void onDeclineFriend(boolean success, String errorDesc) {
    }

    @Override
    public void onInviteFriend(boolean success, String contact, String errorDesc) {
        // The toast appears on both outcomes; only success triggers a reload.
        if (success) {
            mFriendController.getFriendList(false);
        }
        showCustomToast(success ? "邀请已发送!" : errorDesc);
    }

    @Override
    public void onDeleteFriend(boolean success, long friendId, String errorDesc) {
    }

    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> personList, Pagination pagination, String errorDesc) {
    }

    @Override
    public void onGetFriendship(boolean success, int friendship, String errorDesc) {
    }

    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> personList, Pagination pagination, String errorDesc) {
    }

    @Override
    public void onGetPersonDetail(boolean success, Person person, String errorDesc) {
    }

    @Override
    public void onSetPerson(boolean success, Person setPerson, String errorDesc) {
    }

    @Override
    public void onFeedback(boolean success, String errorDesc) {
    }

    @Override
    public void onAddFriend(View v) {
        // Request code 100 is started here, but its result is ignored in onActivityResult.
        startActivityForResult(SearchFriendActivity.class, 100);
    }

    @Override
    public void onScanFriend(View v) {
        Intent intent = new Intent(mActivity, CaptureActivity.class);
        // The scanner's QR_CODE extra comes back under request code 1000 and is sent to
        // inviteFriend with the type "QR".
        startActivityForResult(intent, 1000);
    }

    public void showContactAddPopupWindow(View anchor) {
        mAddFriendPopupWindow.showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every non-OK result is dropped, including one from the detail screen under request code
        // 114.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:

                break;
            case 200: // 身份验证
                startActivity(AuthenticationActivity.class);
                break;

            case 1000: // 二维码
                // An OK result from the scanner is expected to carry an Intent with the code.
                String code = data.getStringExtra("QR_CODE");
                mFriendController.inviteFriend("QR", code);
                break;
            case 114:
                if (data.getBooleanExtra("cancel_friend", false)) {
                    mFriendController.getFriendList(false);
                }
                break;
        }
    }
}
