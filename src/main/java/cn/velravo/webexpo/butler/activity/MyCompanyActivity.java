/*
 * Shows the companies linked to one person, passed in as a Serializable Person, in a horizontal
 * list. Tapping a company opens EnterpriseInfoActivity with the person and that company as JSON.
 * The create button opens FindCompanyActivity for the same person. The list is requested through
 * UserCompanyController in initEvents and again in every onResume. Each successful reply replaces
 * both mCompanyList and the adapter's contents, so a click position can index mCompanyList.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EnterpriseInfoActivity;
import cn.velravo.webexpo.activity.FindCompanyActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.IUserCompanyCallback;
import cn.velravo.webexpo.controller.UserCompanyController;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Person;
import network.user.util.NetworkUtils;

public class MyCompanyActivity extends WebExpoActivity implements IUserCompanyCallback {

    protected UserCompanyController mUserCompanyController = new UserCompanyController(this, this);
    @BindView(R.id.rv_company)
    RecyclerView rvCompany;
    private BaseRecyclerViewAdapter<UserCompany> mAdapter;
    private Person mPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_my_company);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The "key_contact" extra must hold a Person; its fullname builds the title, the person's
        // name followed by "的公司".
        mPerson = (Person) getIntent().getSerializableExtra("key_contact");
        setTitle(mPerson.fullname + "的公司");
        mAdapter = new BaseRecyclerViewAdapter<UserCompany>(this, new ArrayList<UserCompany>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                final UserCompany data = getItem(position);
                final ImageView iv_company_logo = holder.get(R.id.iv_company_logo);
                final TextView tv_company_name = holder.get(R.id.tv_company_name);
                final TextView tv_company_status = holder.get(R.id.tv_company_status);
                // The status label is hidden on every row of this list.
                tv_company_status.setVisibility(View.GONE);
                NetworkUtils.displayPicture(data.logourl, R.drawable.exhibition_logo, iv_company_logo);
                tv_company_name.setText(data.fullname);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.item_company_layout, parent, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.ll_company_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object value) {
                Bundle bundle = new Bundle();
                bundle.putString("person", new Gson().toJson(mPerson));
                // position indexes mCompanyList, which holds the same items in the same order as
                // the adapter.
                bundle.putString("company", new Gson().toJson(mCompanyList.get(position)));
                bundle.putInt("type", 1);
                startActivity(EnterpriseInfoActivity.class, bundle);
            }
        });
        rvCompany.setLayoutManager(new LinearLayoutManager(this));
        // This horizontal manager replaces the one set on the line above, so the list scrolls
        // sideways.
        rvCompany.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCompany.setAdapter(mAdapter);

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // First load, with the person's id and the extra argument 2. The resulting list arrives in
        // onGetUserCompanyList.
        mUserCompanyController.getUserCompanyList(mPerson.id, 2);
    }

    @Override
    public void onClick(View v) {
        // Only ll_create_company is handled. Other clicks do nothing and are not passed to the
        // base class.
        switch (v.getId()) {
            case R.id.ll_create_company:
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_contact", mPerson);
                startActivity(FindCompanyActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the list again with only the person's id each time the screen returns to the
        // foreground.
        mUserCompanyController.getUserCompanyList(mPerson.id);
    }

    private ArrayList<UserCompany> mCompanyList = new ArrayList<>();

    @Override
    public void onGetUserCompanyList(boolean isSuccess, ArrayList<UserCompany> infoList, String errMsg) {
        if (isSuccess) {
            mCompanyList.clear();
            for (int i = 0; i < infoList.size(); i++) {
                mCompanyList.add(infoList.get(i));
            }
            // Clearing first makes each reply replace the shown list rather than extend it.
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(infoList);
        } else {
            // On failure the previous list stays in place and the error text is shown as a toast.
            showCustomToast(errMsg);
        }
    }

    @Override
    public void onSetUserCompany(boolean isSuccess, UserCompany companyId, String errMsg) {

    }
}
