/*
 * Lists one event's exhibitors in pages, with the arguments set by newInstance read back in
 * initViews. A missing event id falls back to MainTabActivity.sEvent. Refresh and load-more both
 * go through loadPage to ExhibitorController; onGetExhibitorList appends each page and advances
 * the per-tab page counter from pagination.next. When indexing is on, the letter index is rebuilt
 * after each page. getItemName supplies the name the base class indexes by, and the row click
 * either returns the exhibitor to the host or opens its company.
 */
package cn.velravo.webexpo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.CompanyActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.controller.ExhibitorController;
import cn.velravo.webexpo.fragment.base.BaseAlphabetFragment;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

/**
 * The exhibitors of an event, page by page, optionally indexed A–Z by company name. A tap opens
 * the company; in select mode it instead ends the host screen with the exhibitor (JSON) under
 * "exhibitor".
 */
public class ExhibitorListFragment extends BaseAlphabetFragment implements IExhibitorCallback {

    /**
     * Argument keys, written by newInstance and read only in initViews.
     */
    private static final String ARG_EVENT_ID = "event_id";
    private static final String ARG_SHOW_ALPHABET = "show_alphabet";
    private static final String ARG_IS_SELECT = "isSelect";

    /**
     * Resolved in initViews, so it holds the current event's id when the argument was 0 or less.
     */
    private long mEventId;
    private boolean mShowAlphabet;
    private boolean mIsSelect;
    private ExhibitorController mExhibitorController;

    /**
     * @param eventId      the event; 0 or less for the current event
     * @param showAlphabet whether the list is indexed A–Z
     * @param isSelect     whether a tap picks the exhibitor for the host screen
     */
    public static ExhibitorListFragment newInstance(long eventId, boolean showAlphabet, boolean isSelect) {
        ExhibitorListFragment fragment = new ExhibitorListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_EVENT_ID, eventId);
        args.putBoolean(ARG_SHOW_ALPHABET, showAlphabet);
        args.putBoolean(ARG_IS_SELECT, isSelect);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once and reuses the view when the fragment's view is recreated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_exhibitor_list, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Without arguments the defaults apply: event -1, which falls back to the current event,
        // no alphabet and no select mode.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mEventId = args.getLong(ARG_EVENT_ID, -1);
        // For example, newInstance(0, …) with a current event of id 12 loads event 12. With no
        // current event, the id stays at 0 or less and loadPage shows the empty message.
        if (mEventId <= 0 && MainTabActivity.sEvent != null) {
            mEventId = MainTabActivity.sEvent.id;
        }
        mShowAlphabet = args.getBoolean(ARG_SHOW_ALPHABET, false);
        mIsSelect = args.getBoolean(ARG_IS_SELECT, false);
        mExhibitorController = new ExhibitorController(mActivity, this);

        // The letter bar is hidden unless indexing was asked for.
        if (mRightLetter != null) {
            mRightLetter.setVisibility(mShowAlphabet ? View.VISIBLE : View.GONE);
        }

        mAdapter = new BaseRecyclerViewAdapter<Exhibitor>(mActivity, new ArrayList<Exhibitor>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_exhibitor_list, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Exhibitor exhibitor = getItem(position);
                ImageView ivLogo = holder.get(R.id.iv_logo);
                TextView tvCompany = holder.get(R.id.tv_company);
                TextView tvCompanyEn = holder.get(R.id.tv_company_en);
                TextView tvExhibitorNo = holder.get(R.id.tv_exhibitor_no);
                Utils.setCompanyLogoAndName(exhibitor, tvCompany, ivLogo);
                Company english = exhibitor.company_en;
                String englishName = english != null ? english.fullname : null;
                tvCompanyEn.setText(englishName);
                // The English name line is collapsed when the exhibitor has no English company
                // name.
                tvCompanyEn.setVisibility(TextUtils.isEmpty(englishName) ? View.GONE : View.VISIBLE);
                // The booth of the company entry wins over the exhibitor's own.
                String booth = exhibitor.company_zh != null && !TextUtils.isEmpty(exhibitor.company_zh.boothid)
                        ? exhibitor.company_zh.boothid : exhibitor.boothid;
                // Without a booth from either source, the booth line is hidden rather than left
                // showing an empty label.
                if (TextUtils.isEmpty(booth)) {
                    tvExhibitorNo.setVisibility(View.GONE);
                } else {
                    tvExhibitorNo.setVisibility(View.VISIBLE);
                    tvExhibitorNo.setText(getString(R.string.events_booth_no, booth));
                }
            }
        };
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                // The tapped exhibitor is serialized once and used in both modes under the same
                // "exhibitor" key.
                String json = new Gson().toJson(values);
                if (mIsSelect) {
                    Intent data = new Intent();
                    data.putExtra("exhibitor", json);
                    // Select mode returns RESULT_OK to the host activity and closes it, instead of
                    // opening a new screen.
                    mActivity.setResult(Activity.RESULT_OK, data);
                    mActivity.finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("exhibitor", json);
                    startActivity(CompanyActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The base class's load state is reset before the first page is requested again.
        resetLoadState();
        loadPage();
    }

    @Override
    public void onLoadMore() {
        // After the last page, load-more only ends the loading indicator and sends no request.
        if (isHasLoadedAll) {
            onLoadfinished();
            return;
        }
        isLoading = true;
        loadPage();
    }

    private void loadPage() {
        // Without a valid event no request is made. The list is marked complete and the empty
        // message is shown.
        if (mEventId <= 0) {
            onLoadfinished();
            isHasLoadedAll = true;
            showNoContent();
            return;
        }
        // The page requested is the counter kept for the current tab position, advanced in
        // onGetExhibitorList.
        mExhibitorController.getExhibitorList(mEventId, mPageArray[mCurrentTabPosition], HttpConfig.COUNT_PER_PAGE);
    }

    @Override
    public void onGetExhibitorList(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String message) {
        // The loading state is ended first, on success and failure alike.
        onLoadfinished();
        if (success) {
            if (exhibitors != null) {
                mAdapter.addAll(exhibitors);
            }
            // A missing pagination or a next of -1 ends paging. Otherwise the next page is stored,
            // e.g. next 3 makes the following load request page 3.
            if (pagination == null || pagination.next == -1) {
                isHasLoadedAll = true;
            } else {
                mPageArray[mCurrentTabPosition] = pagination.next;
            }
            // The index is rebuilt after every appended page, so letters cover all rows loaded so
            // far.
            if (mShowAlphabet) {
                filledData();
            }
        } else {
            // On failure the server message is shown, and rows already loaded stay in place.
            showCustomToast(message);
        }
        // The empty message depends on the whole list, so a failed later page keeps the earlier
        // rows visible.
        if (mAdapter.getItemCount() == 0) {
            showNoContent();
        } else if (tvNoContent != null) {
            tvNoContent.setVisibility(View.GONE);
        }
    }

    private void showNoContent() {
        if (tvNoContent != null) {
            tvNoContent.setText(R.string.events_exhibitor_empty);
            tvNoContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exhibitors are indexed by their company's name.
     */
    @Override
    protected String getItemName(Object item) {
        // Company entries are filled in on demand when both are missing. The name is then the
        // Chinese full name, else the English full name, else the exhibitor's companyname.
        if (item instanceof Exhibitor) {
            Exhibitor exhibitor = (Exhibitor) item;
            if (exhibitor.company_zh == null && exhibitor.company_en == null) {
                Utils.assembleCompanyInfo(exhibitor);
            }
            if (exhibitor.company_zh != null && !TextUtils.isEmpty(exhibitor.company_zh.fullname)) {
                return exhibitor.company_zh.fullname;
            }
            if (exhibitor.company_en != null && !TextUtils.isEmpty(exhibitor.company_en.fullname)) {
                return exhibitor.company_en.fullname;
            }
            return exhibitor.companyname;
        }
        // Items that are not exhibitors are named by the base class.
        return super.getItemName(item);
    }

    /**
     * This callback and the ones below are not triggered by this list, which only requests
     * exhibitor pages.
     */
    @Override
    public void onSearchExhibitor(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String message) {
    }

    @Override
    public void onGetExhibitorContactList(boolean success, ArrayList<Person> contacts, String message) {
    }

    @Override
    public void onSetExhibitorContact(boolean success, String message) {
    }

    @Override
    public void onRemoveExhibitorContact(boolean success, String message) {
    }

    @Override
    public void onApplyExhibitor(boolean success, Exhibitor exhibitor, String message) {
    }

    @Override
    public void onGetExhibitorReceptionList(boolean success, ArrayList<Person> persons, Pagination pagination, String message) {
    }

    @Override
    public void onAddExhibitorReception(boolean success, String consultants, Person guest, String message) {
    }
}
