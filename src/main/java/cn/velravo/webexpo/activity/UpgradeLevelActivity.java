/*
 * Fetches the tier list and the user's membership order at the same time, then shows the tier held
 * and the tiers above it. Both replies lead to showTiers, which waits for the tier list and runs
 * again on each reply, so arrival order does not matter. If the tiers arrive first, every tier
 * shows until the order narrows the list; if the order arrives first, it waits. Tapping a tier
 * hands it to CommunityMemberBuyActivity, and that screen's OK result is passed on.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.model.MemberOrder;
import cn.velravo.webexpo.callback.IDuesCallback;
import cn.velravo.webexpo.controller.DuesController;
import cn.velravo.webexpo.model.Dues;
import cn.velravo.webexpo.service.MemberService;
import cn.velravo.webexpo.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Upgrades the signed-in user's membership: shows the tier held and lists the higher tiers; one
 * opens CommunityMemberBuyActivity, and a finished purchase closes this screen with OK.
 */
public class UpgradeLevelActivity extends WebExpoActivity implements IDuesCallback {

    /**
     * Orders tiers from the lowest level up; tiers of one level by price.
     */
    public static Comparator<Dues> mComparator = new Comparator<Dues>() {
        @Override
        public int compare(Dues lhs, Dues rhs) {
            // Level decides first and price only breaks ties: a level-2 tier sorts after a level-1
            // tier whatever their prices, and two level-2 tiers priced 3000 and 2000 put 2000
            // first.
            if (lhs.level != rhs.level) {
                return Integer.compare(lhs.level, rhs.level);
            }
            return Long.compare(lhs.price, rhs.price);
        }
    };

    private static final int REQUEST_CODE_BUY = 799;

    private TextView tvCurrentLevel;
    private TextView tvNoContent;
    /**
     * Holds only the tiers above the one held, refilled on each showTiers call.
     */
    private BaseRecyclerViewAdapter<Dues> mAdapter;
    private DuesController mDuesController = new DuesController(this, this);
    private MemberService mMemberService = WebExpoApplication.retrofit.create(MemberService.class);
    /**
     * The full tier list, sorted by mComparator; null until the first successful load, which
     * showTiers treats as not ready.
     */
    private ArrayList<Dues> mAllDues;
    /**
     * Membership order from the member service; stays null when the request fails or returns no
     * body.
     */
    private MemberOrder mMemberOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_upgrade_level);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.biz_upgrade_level_title);
        tvCurrentLevel = (TextView) findViewById(R.id.tv_current_level);
        tvNoContent = (TextView) findViewById(R.id.tv_no_content);
        RecyclerView rvDues = (RecyclerView) findViewById(R.id.rv_list);

        mAdapter = new BaseRecyclerViewAdapter<Dues>(this, new ArrayList<Dues>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_biz_row, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Dues dues = getItem(position);
                // The shared row layout has a picture slot that tier rows leave unused.
                holder.get(R.id.iv_picture).setVisibility(View.GONE);
                ((TextView) holder.get(R.id.tv_title)).setText(dues.name);
                ((TextView) holder.get(R.id.tv_subtitle)).setText(getString(R.string.biz_level, dues.level));
                // The price is in cents.
                ((TextView) holder.get(R.id.tv_extra)).setText("¥ " + Utility.formatDouble2(dues.price / 100d));
            }
        };
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener<Dues>() {
            @Override
            public void onClick(View v, View v1, Integer position, Dues dues) {
                Bundle bundle = new Bundle();
                // The tier reaches the purchase screen as the serializable "dues" extra.
                bundle.putSerializable("dues", dues);
                startActivityForResult(CommunityMemberBuyActivity.class, bundle, REQUEST_CODE_BUY);
            }
        });
        rvDues.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvDues.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mDuesController.getDuesList();
        // Runs alongside the tier request; neither waits for the other.
        mMemberService.getMember(NetworkConfig.getQueryMap()).enqueue(new Callback<MemberOrder>() {
            @Override
            public void onResponse(Call<MemberOrder> call, Response<MemberOrder> response) {
                // No body (no membership, or a failed request): every tier is an upgrade.
                mMemberOrder = response.body();
                showTiers();
            }

            @Override
            public void onFailure(Call<MemberOrder> call, Throwable t) {
                // A failed request still renders; mMemberOrder stays null, so the tiers show as
                // they would with no membership.
                showTiers();
            }
        });
    }

    @Override
    public void onGetDuesList(boolean isSuccess, ArrayList<Dues> duesList, String errMessage) {
        if (isSuccess) {
            mAllDues = duesList;
            // Sorted once, in place, so showTiers and the list keep level order.
            Collections.sort(mAllDues, mComparator);
            showTiers();
        } else {
            showCustomToast(errMessage);
        }
    }

    /**
     * Shows the tier held (the dues whose id is the membership order's type) and the tiers above
     * it; until the tiers are in, nothing.
     */
    private void showTiers() {
        if (mAllDues == null) {
            // Nothing to show until the tiers arrive; the dues reply calls this again then.
            return;
        }
        Dues current = null;
        if (mMemberOrder != null) {
            for (Dues dues : mAllDues) {
                // The order's type is matched against tier ids, not levels; no match is handled as
                // no membership.
                if (dues.id == mMemberOrder.type) {
                    current = dues;
                    break;
                }
            }
        }
        if (current != null) {
            String text = getString(R.string.biz_current_level, current.name);
            // Only a positive expiry adds the date part.
            if (mMemberOrder.expires > 0) {
                text += "  " + getString(R.string.biz_expire_date,
                        Utils.getDateString(mMemberOrder.expires, new SimpleDateFormat("yyyy-MM-dd")));
            }
            tvCurrentLevel.setText(text);
        } else {
            tvCurrentLevel.setText(R.string.biz_no_membership);
        }

        ArrayList<Dues> higher = new ArrayList<>();
        for (Dues dues : mAllDues) {
            // Only strictly higher levels are kept: with levels 1, 2, 2 and 3 and the held tier at
            // level 2, only level 3 remains, and the other level-2 tier is dropped too.
            if (current == null || dues.level > current.level) {
                higher.add(dues);
            }
        }
        mAdapter.clear();
        mAdapter.addAll(higher);
        // The empty label shows when no tier lies above the held one, including when the tier list
        // is empty.
        tvNoContent.setVisibility(higher.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Purchase results are handled here and never reach the base class; a cancel leaves this
        // screen open.
        if (requestCode == REQUEST_CODE_BUY) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
