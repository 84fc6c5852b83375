/*
 * Shows the chain of people above a contact as a vertical list, ending with the contact itself.
 * The static startActivity passes the contact as JSON under key_contact. initViews decodes it and
 * appends a row for the contact to its parent list, and initEvents binds that same list to the
 * adapter, so initViews must have run first. Closing with tv_close returns RESULT_OK with the
 * incoming intent, and both opening and finishing use a fade.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.PixelUtil;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.model.WXUser;

import com.google.gson.Gson;

import network.user.model.Person;
import network.user.util.NetworkUtils;

public class ShareLevelActivity extends BaseActivity {

    /**
     * Request code that startActivity passes to startActivityForResult; its value is 200.
     */
    public final static int ACTIVITY_REQUEST_CONFIRM = 0xc8;

    @BindView(R.id.rv_share_level)
    RecyclerViewForScrollView rvShareLevel;

    private BaseRecyclerViewAdapter<Person> mAdapter;

    private Person mPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_level, false);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // The extra was stored with putSerializable as a String, which is why getStringExtra can
        // read it back.
        mPerson = new Gson().fromJson(getIntent().getStringExtra("key_contact"), Person.class);
        Person person = new Person();
        // A contact with a person record copies its id, avatar and both names from it. Otherwise
        // the avatar and names come from the WXUser JSON held in wxuser, using the nickname for
        // both names and leaving id unset.
        if (mPerson.person != null) {
            person.id = mPerson.person.id;
            person.avatarurl = mPerson.person.avatarurl;
            person.realname = mPerson.person.realname;
            person.fullname = mPerson.person.fullname;
        } else {
            WXUser wxuser = new Gson().fromJson(mPerson.wxuser, WXUser.class);
            person.avatarurl = wxuser.avatarurl;
            person.realname = wxuser.nickname;
            person.fullname = wxuser.nickname;
        }
        // Appending puts the contact last, after its parents, which makes it the row bindView
        // treats as the final level.
        mPerson.parent.add(person);
    }

    @Override
    protected void initEvents() {
        mAdapter = new BaseRecyclerViewAdapter<Person>(this, mPerson.parent) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                ImageView ivAvatar = holder.get(R.id.iv_avatar);
                TextView tvName = holder.get(R.id.tv_name);
                ImageView ivDepth = holder.get(R.id.iv_depth);

                Person item = getItem(position);

                NetworkUtils.displayAvatar(item.avatarurl, item.gender, ivAvatar, PixelUtil.dp2px(40));
                tvName.setText(item.realname);

                // the last level shows no depth indicator
                if (position == mPerson.parent.size() - 1) {
                    ivDepth.setVisibility(View.GONE);
                }
            }

            @Override
            public View createView(ViewGroup parent, int position) {
                return mInflater.inflate(R.layout.adapter_item_share_level, parent, false);
            }
        };

        rvShareLevel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvShareLevel.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                // Passes back the intent that started this screen, key_contact extra included.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the closing transition fades like the opening one set in
        // startActivity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void startActivity(BaseActivity activity, Person person, Bundle args) {
        // A null bundle is replaced, so callers may pass none. A bundle that is passed gets the
        // key_contact entry added to it.
        if (null == args) {
            args = new Bundle();
        }
        args.putSerializable("key_contact", new Gson().toJson(person));
        activity.startActivityForResult(ShareLevelActivity.class, args, ACTIVITY_REQUEST_CONFIRM);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
