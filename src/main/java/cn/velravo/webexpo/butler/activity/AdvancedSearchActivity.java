/*
 * Hosts AdvancedSearchFragment for searching people and lets the user change the search from a
 * popup. initViews takes name, title, company and address from the intent and passes them to a new
 * fragment, unless one is already attached. The toolbar's right button opens a full-screen filter
 * popup prefilled with those values. Its search button stores the typed criteria in the fragment
 * and calls PersonController.searchAllPerson. The controller answers through IPersonCallback, and
 * onSearchPerson hands the result to the fragment, which holds the list.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseEventActivity;
import cn.velravo.webexpo.butler.fragment.AdvancedSearchFragment;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.model.Task;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

public class AdvancedSearchActivity extends BaseEventActivity implements IPersonCallback {

    /**
     * These are set only from the intent here, so the popup always opens with the first criteria,
     * not with those of later searches.
     */
    public String mName, mTitle, mCompany, mAddress, mType;
    /**
     * Created or found in initViews. The popup and the result handlers call it, so they expect
     * initViews to have run.
     */
    public AdvancedSearchFragment mFragment;

    /**
     * Gets this activity as context and as callback, so its answers arrive at the IPersonCallback
     * methods below.
     */
    private PersonController mPersonController = new PersonController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_person);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("高级搜索");
        mTopView.setRightBackground(R.drawable.icon_person_filter);

        mName = getIntent().getStringExtra("name");
        mTitle = getIntent().getStringExtra("title");
        mCompany = getIntent().getStringExtra("company");
        mAddress = getIntent().getStringExtra("address");

        mFragment = (AdvancedSearchFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // A fragment already in the container, as after re-creation, is kept, and the extras are
        // not passed to it again.
        if (mFragment != null) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("name", mName);
        bundle.putString("title", mTitle);
        bundle.putString("company", mCompany);
        bundle.putString("address", mAddress);

        mFragment = AdvancedSearchFragment.newInstance(bundle);
        transaction.add(R.id.fragment_container, mFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // add may then be lost.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        v.getId();
        super.onClick(v);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 607 returns a task as JSON. Only its id is passed on, to the fragment's
            // getFilterTask.
            case 607:
                Task task = new Gson().fromJson(data.getStringExtra("result"), Task.class);
                mFragment.getFilterTask(task.id);

                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 右侧操作
     * @param rightView
     */
    @Override
    public void onRightClicked(View rightView) {
        // The filter popup is built from a fresh layout on each right-button tap.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_person_seaech_filter, null);
        final EditText tvName, tvTitle, tvCompany, tvAddress;
        tvName = (EditText) view.findViewById(R.id.et_search_name);
        tvTitle = (EditText) view.findViewById(R.id.et_search_title);
        tvCompany = (EditText) view.findViewById(R.id.et_search_company);
        tvAddress = (EditText) view.findViewById(R.id.et_search_address);

        tvName.setText(mName);
        tvTitle.setText(mTitle);
        tvCompany.setText(mCompany);
        tvAddress.setText(mAddress);

        // The popup is full-screen and focusable so the text fields take keyboard input. Its
        // translucent dark background covers the screen below the top bar.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        window.setAnimationStyle(R.style.Popup_Animation_Alpha);
        window.showAsDropDown(findViewById(R.id.navibar_layout));

        TextView tvAllSearch = (TextView) view.findViewById(R.id.tv_allsearch);
        tvAllSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches from page 0 on the four typed fields. The remaining filters are passed
                // as empty strings and -1. They become the list's criteria, for its next pages and
                // its export; the answer replaces the list (onSearchPerson).
                mFragment.mName = tvName.getText().toString();
                mFragment.mTitle = tvTitle.getText().toString();
                mFragment.mCompany = tvCompany.getText().toString();
                mFragment.mAddress = tvAddress.getText().toString();
                mPersonController.searchAllPerson(0, tvName.getText().toString(),
                        tvTitle.getText().toString(), tvCompany.getText().toString(),
                        tvAddress.getText().toString(), "", "", -1L, -1);
                window.dismiss();
            }
        });

        // Tapping the bottom area closes the popup without searching.
        view.findViewById(R.id.bottom_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window.dismiss();
            }
        });
    }

    @Override
    public void onSetPerson(boolean success, Person person, String message) {

    }

    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> profiles, Pagination pagination, String message) {

    }

    @Override
    public void onGetPersonDetail(boolean success, Person person, String message) {

    }

    @Override
    public void onFeedback(boolean success, String message) {

    }

    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String message) {

    }

    /**
     * Search results, failures included, go unchanged to the fragment to show.
     */
    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> profiles, Pagination pagination, String message) {
        mFragment.showSearch(success, profiles, pagination, message);
    }
}
