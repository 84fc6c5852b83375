/*
 * Lists companies in two tabs, each with its own adapter and page cursor in mPageArray, loading
 * pages through CompanyController. Selecting a tab swaps mAdapter to that tab's adapter and calls
 * initPullLoadView again, while refresh and load-more request the next page for whichever tab is
 * selected. Each request carries a TabCompanies callback tagged with the tab that asked, so a late
 * answer still lands in the right adapter and page slot even after the user switches tabs. The
 * total count and the all-loaded flag are updated only for the tab on screen.
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.FindCompanyActivity;
import cn.velravo.webexpo.adapter.EnterpriseCertifyAdapter;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.fragment.base.BaseListFragment;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;

public class EnterpriseCertifyFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * These indices are shared by the tabs, mEnterpriseCertifyAdapters and mPageArray.
     */
    private static final int READ_RANK = 0;
    private static final int INVITATION_LIST = 1;

    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.tl_top_bar_center)
    TabLayout tlTopBarCenter;
    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal mPullToLoadView;
    @BindView(R.id.fail_notice)
    TextView failNotice;
    @BindView(R.id.load_failed_container)
    LinearLayout loadFailedContainer;
    @BindView(R.id.tv_total_count)
    public TextView tvTotalCount;

    /**
     * Each tab keeps its own adapter across tab switches, so rows already loaded stay put.
     */
    private BaseRecyclerViewAdapter[] mEnterpriseCertifyAdapters = new BaseRecyclerViewAdapter[2];

    private List<PosterShare> mPosters;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_enterprise_certify, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTabCount = 2;

        mEnterpriseCertifyAdapters[0] = new EnterpriseCertifyAdapter(mActivity, new ArrayList<UserCompany>(), false);
        mEnterpriseCertifyAdapters[1] = new EnterpriseCertifyAdapter(mActivity, new ArrayList<UserCompany>(), false);

        String[] tabTitles = {"认证企业", "未认证企业"};
        for (int i = 0; i < tabTitles.length; i++) {
            tlTopBarCenter.addTab(tlTopBarCenter.newTab().setText(tabTitles[i]));
        }

        tlTopBarCenter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                mCurrentTabPosition = tab.getPosition();
                // mAdapter must point at the tab's adapter before initPullLoadView rebuilds the
                // loader around it.
                mAdapter = mEnterpriseCertifyAdapters[position];
                initPullLoadView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mAdapter = mEnterpriseCertifyAdapters[READ_RANK];
        tlTopBarCenter.getTabAt(0).select();
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        searchContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_container:
                startActivity(FindCompanyActivity.class);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        loadEnterpriseList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        resetLoadState();
        loadEnterpriseList();
    }

    private void loadEnterpriseList() {

        // The selected tab decides both which page is requested and which tab the answer is routed
        // to.
        switch (tlTopBarCenter.getSelectedTabPosition()) {
            case READ_RANK:
                CompanyController conferenceContrller = new CompanyController(mActivity, new TabCompanies(READ_RANK));
                conferenceContrller.getCompanyList(mPageArray[READ_RANK], 100, 100);
                break;
            case INVITATION_LIST:
                conferenceContrller = new CompanyController(mActivity, new TabCompanies(INVITATION_LIST));
                // The two requests differ only in their last argument.
                conferenceContrller.getCompanyList(mPageArray[INVITATION_LIST], 100, 50);
                break;
        }
    }

    /**
     * A company answer for the tab that asked for it, whichever tab is selected when it arrives.
     */
    private void onGetCompanyList(int tab, boolean success, ArrayList<UserCompany> companyList, Pagination pagination, String errorDesc) {
        // Called on success and on failure, so the loading state always ends.
        onLoadfinished();
        if (success) {
            // Results go to the tab that asked for them, and its total shows while it is
            // selected.
            mEnterpriseCertifyAdapters[tab].addAllWithoutDuplicate(companyList);
            // The tab's next load asks for the page after this one; next == -1 marks the last.
            mPageArray[tab] = pagination.next;
            // For example, if tab 0's answer arrives after the user has moved to tab 1, tab 0's
            // rows and page still update but the count stays tab 1's.
            if (tab == tlTopBarCenter.getSelectedTabPosition()) {
                isHasLoadedAll = pagination.next == -1;
                // A total of 37 shows as 共, then 37 in red, then 个.
                tvTotalCount.setText("共");
                Spanned spanned = Html.fromHtml("<font color='#ff0000'>" + pagination.total + "</font>");
                tvTotalCount.append(spanned);
                tvTotalCount.append("个");
            }
        } else {
            // On failure the page cursor is left unchanged, so the next load asks for the same
            // page again.
            showCustomToast(errorDesc);
        }
    }

    /**
     * The callback of one tab's company requests: each answer goes to onGetCompanyList with that
     * tab.
     */
    private class TabCompanies implements ICompanyCallback {
        /**
         * Fixed when the callback is created, so the answer is tied to the requesting tab and not
         * to the current selection.
         */
        private final int mTab;

        TabCompanies(int tab) {
            mTab = tab;
        }

        @Override
        public void onGetCompanyList(boolean success, ArrayList<UserCompany> companyList, Pagination pagination, String errorDesc) {
            EnterpriseCertifyFragment.this.onGetCompanyList(mTab, success, companyList, pagination, errorDesc);
        }

        @Override
        public void onCreateCompany(boolean success, Company company, String errorDesc) {
        }

        @Override
        public void onSearchCompany(boolean success, ArrayList<Company> companyList, String name, String errorDesc) {
        }

        @Override
        public void onGetCompanyDetail(boolean success, Company company, String errorDesc) {
        }

        @Override
        public void onSetCompany(boolean success, Company company, String errorDesc) {
        }
    }
}
