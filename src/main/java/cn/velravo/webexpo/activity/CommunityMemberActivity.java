/*
 * Shows the membership tiers (Dues) as a vertical list. Each row has a price, a grid of perks
 * taken from a hard-coded list by row position, and a join, renew or upgrade button. The chain
 * runs in a fixed order: initEvents asks DuesController for the tiers, and onGetDuesList sorts
 * them into mDuesAdapter. Only then does it call getMember, because getBuyedDues searches the
 * adapter's list. getMember stores the user's MemberOrder, redraws the rows and fills the header
 * card. Buying opens CommunityMemberBuyActivity with request code 799, and a RESULT_OK for that
 * code runs getMember again to refresh the screen.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.adapter.ViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CircleImageView;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.model.MemberOrder;
import cn.velravo.webexpo.callback.IDuesCallback;
import cn.velravo.webexpo.controller.DuesController;
import cn.velravo.webexpo.model.Dues;
import cn.velravo.webexpo.service.MemberService;
import cn.velravo.webexpo.util.CircleTransformation;
import cn.velravo.webexpo.util.Utils;

import com.squareup.picasso.Picasso;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Response;

public class CommunityMemberActivity extends WebExpoActivity implements IDuesCallback {
    @BindView(R.id.rv_member)
    RecyclerViewForScrollView rvMember;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.ll_member_info_container)
    LinearLayout llMemberInfoContainer;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_member_level)
    TextView tvMemberLevel;
    @BindView(R.id.tv_expire_date)
    TextView tvExpireDate;

    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Results of getDuesList come back through onGetDuesList, which this activity implements as
     * IDuesCallback.
     */
    private DuesController mDuesController = new DuesController(this, this);
    private BaseRecyclerViewAdapter<Dues> mDuesAdapter;
    private MemberService mMemberService = WebExpoApplication.retrofit.create(MemberService.class);
    /**
     * The row view tapped last. Its tag holds the adapter position, which the tv_next click reads
     * back; it stays null until a row is tapped.
     */
    private View mSelectedMemberView;
    /**
     * Null until getMember gets a response body. Row button states, getBuyedDues and the header
     * card all depend on it.
     */
    private MemberOrder mMemberOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_community_member);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("会员");

        // Only this flavor shows the right-hand top text, which onRightClicked turns into a link
        // to the transaction list.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.HZEXHIBITION) {
            mTopView.setRightText("交易明细");
        }

        // 会员权益信息，按会员列表的位置一一对应
        final ArrayList<MemberInfo> memberInfos = new ArrayList<>();

        // Perks for the first row of the sorted tier list. floorNo and floorDetailResId keep their
        // defaults, null and 0.
        MemberInfo memberInfo1 = new MemberInfo();
        memberInfo1.members.add(new Member(R.drawable.right_icon1, "下午茶", "每月一次", "一个月免费提供一次下午茶的机会"));
        memberInfo1.members.add(new Member(R.drawable.right_icon2, "酒店", "9折优惠", "入住酒店可以9折优惠并可以获得额外精美的水果拼盘一份"));
        memberInfo1.members.add(new Member(R.drawable.right_icon3, "云溪Zip空间", "免费参加", "可以进出我们新建的云溪 Zip空间去享受舒适的办公空间，并可以在里面饮用咖啡、茶品等"));
        memberInfo1.members.add(new Member(R.drawable.right_icon4, "参会叫醒", "免费", "提供参会叫醒服务"));
        memberInfo1.members.add(new Member(R.drawable.right_icon5, "停车服务", "免费", "可享受免费停车服务"));
        memberInfo1.members.add(new Member(R.drawable.right_icon6, "积分礼遇", "一份礼品", "并针对B端用户凡是累计一年到云溪20次的我们就会在年终为你送上一份礼品"));
        memberInfo1.members.add(new Member(R.drawable.right_icon7, "专属生日礼遇", "享超值优惠", "专属生日礼遇，生日当天在云溪会展城消费即可享超值优惠"));
        memberInfo1.members.add(new Member(R.drawable.right_icon8, "周边优惠", "9折", "专属9折适用于云溪会展城直营的饮品、快餐、云溪会展城周边商品"));
        memberInfo1.members.add(new Member(R.drawable.right_icon9, "积分兑换", "APP端", "在APP端，可凭会员身份与积分，兑换专属礼遇，内容可包括：免费停车券、咖啡饮品券、自助餐券、G20体验馆券等"));
        memberInfos.add(memberInfo1);

        // Perks for the second row. Its floor fields are set but are not read anywhere in this
        // activity.
        MemberInfo memberInfo2 = new MemberInfo();
        memberInfo2.floorNo = "展厅一层";
        memberInfo2.floorDetailResId = R.drawable.zt_1f;
        memberInfo2.members.add(new Member(R.drawable.right_icon1, "礼遇", "小礼品一份", "云溪专属小礼品一份"));
        memberInfo2.members.add(new Member(R.drawable.right_icon12, "展馆门票", "9.5折", "展馆门票9.5折"));
        memberInfo2.members.add(new Member(R.drawable.right_icon2, "酒店", "入住9.5折", "入住酒店9.5折"));
        memberInfo2.members.add(new Member(R.drawable.right_icon6, "云溪纪念品", "纪念品9.5折", "购买云溪纪念品9.5折"));
        memberInfo2.members.add(new Member(R.drawable.right_icon14, "自助餐", "9.5折优惠", "享用我们自助餐可以有9.5折的优惠"));
        memberInfo2.members.add(new Member(R.drawable.right_icon1, "下午茶", "9.5折优惠", "享用酒店下午茶可以有9.5折的优惠"));
        memberInfo2.members.add(new Member(R.drawable.right_icon13, "周边餐饮", "享9.5折优惠", "可以在和云溪合作的周边餐厅吃饭享受9.5折的优惠"));
        memberInfo2.members.add(new Member(R.drawable.right_icon5, "停车服务", "2张免费停车券", "凡事成为会员都可以获得2张免费停车的券"));
        memberInfos.add(memberInfo2);

        mDuesAdapter = new BaseRecyclerViewAdapter<Dues>(this, new ArrayList<Dues>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_community_member, parent, false);
            }

            @Override
            public void bindView(final RecyclerViewHolder holder, final int position) {
                TextView tvMemberType = holder.get(R.id.tv_member_type);
                TextView tvMemberPrice = holder.get(R.id.tv_member_price);
                GridView gvInfo = holder.get(R.id.gv_info);
                TextView tvBuyStatus = holder.get(R.id.tv_buy_status);
                TextView tvBuyMember = holder.get(R.id.tv_buy_member);

                // Every bind first resets the label, status, enabled flag and background. Rows are
                // recycled, so a disabled or "renew" state would otherwise carry over to another
                // tier.
                Dues dues = getItem(position);
                tvMemberType.setText(dues.name);
                // The cast applies to price before the division, so the division is in float:
                // 12345 becomes 123.45, not 123.
                tvMemberPrice.setText("¥ " + Utility.formatDouble2((float) dues.price / 100));
                tvBuyStatus.setText("");
                tvBuyMember.setVisibility(View.VISIBLE);
                tvBuyMember.setEnabled(true);
                tvBuyMember.setText("加入会员");
                tvBuyMember.setBackgroundResource(R.drawable.dark_gray_empty_reactangle);

                // Looked up once per bind by a linear scan. It stays null when there is no order
                // or when the order's type matches no loaded tier.
                Dues buyedDues = getBuyedDues();
                // With no order loaded, every row keeps the enabled join button.
                if (mMemberOrder != null) {
                    // The row for the tier the user holds gets a renew label. Its status reads
                    // expired when expired is 1 and joined for any other value.
                    if (mMemberOrder.type == dues.id) {
                        tvBuyMember.setVisibility(View.VISIBLE);
                        if (mMemberOrder.expired == 1) { // 过期了
                            tvBuyStatus.setText("过期");
                            tvBuyStatus.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            tvBuyStatus.setText("已加入");
                            tvBuyStatus.setTextColor(getResources().getColor(R.color.colorAccent));
                        }
                        tvBuyMember.setText("续费");
                    } else if (buyedDues != null) {
                        tvBuyMember.setVisibility(View.VISIBLE);
                        if (buyedDues.level < dues.level) { // 可以升级
                            tvBuyMember.setText("升级");
                        } else {
                            tvBuyMember.setEnabled(false);
                            tvBuyMember.setBackgroundResource(R.drawable.gray_rectangle);
                        }
                    }
                }

                // Perks are read by row position, so both lists must be in the same order. Rows
                // beyond memberInfos (two entries here) show an empty perk grid.
                MemberInfo memberInfo = position < memberInfos.size() ? memberInfos.get(position) : new MemberInfo();
                // A new grid adapter is built on every bind. The inner bindView's position indexes
                // the perks, not the tier rows.
                gvInfo.setAdapter(new BaseListAdapter<Member>(CommunityMemberActivity.this, memberInfo.members) {
                    @Override
                    public View bindView(int position, View convertView, ViewGroup parent) {
                        // Reuses the recycled grid cell when there is one and inflates a new cell
                        // only when there is not.
                        if (convertView == null) {
                            convertView = mInflater.inflate(R.layout.adapter_item_member_info, parent, false);
                        }
                        final Member member = getItem(position);
                        ImageView ivRightIcon = ViewHolder.get(convertView, R.id.iv_right_icon);
                        TextView tvRightName = ViewHolder.get(convertView, R.id.tv_right_name);
                        TextView tvRightDesc = ViewHolder.get(convertView, R.id.tv_right_desc);

                        ivRightIcon.setBackgroundResource(member.memberResId);
                        tvRightName.setText(member.name);
                        tvRightDesc.setText(member.desc);
                        // The listener is set again on every bind, so a reused cell opens the
                        // dialog for the perk it now shows, with that perk's name and its longer
                        // memo.
                        ivRightIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ConfirmActivity.startActivity( CommunityMemberActivity.this, member.name, member.memo, "确定", "" );
                            }
                        });
                        return convertView;
                    }
                });
            }
        };

        // Only one row is selected at a time. The earlier row is deselected, and the new row's
        // position is boxed into its tag for the tv_next click.
        mDuesAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object values) {
                if (mSelectedMemberView != null) {
                    mSelectedMemberView.setSelected(false);
                }
                mSelectedMemberView = itemView;
                mSelectedMemberView.setTag( position );
                mSelectedMemberView.setSelected(true);
            }
        });

        // values is the clicked row's Dues. Clicks on a tier below the owned level return early,
        // which matches the disabled buttons. Equal levels pass, so renewing works; for example,
        // owning level 3 blocks a level-1 purchase.
        mDuesAdapter.setOnInViewClickListener(R.id.tv_buy_member, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View itemView, Integer position, Object values) {
                Dues newDues = (Dues) values;
                Dues buyedDues = getBuyedDues();
                if (buyedDues != null && buyedDues.level > newDues.level) { // 已经不能降级
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable( "dues", mDuesAdapter.getItem(position));
                // Request code 799 is the one onActivityResult uses to call getMember again after
                // a purchase.
                startActivityForResult( CommunityMemberBuyActivity.class, bundle, 799 );
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvMember.setLayoutManager(layoutManager);
        rvMember.setAdapter(mDuesAdapter);
    }

    /**
     * Returns the first loaded tier whose id equals mMemberOrder.type, or null. It is only
     * meaningful after onGetDuesList has filled the adapter.
     */
    private Dues getBuyedDues() {
        Dues dues = null;
        if (mMemberOrder != null) {
            for (Dues d : mDuesAdapter.getList()) {
                if (mMemberOrder.type == d.id) {
                    dues = d;
                    break;
                }
            }
        }
        return dues;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Starts the whole load: tiers first, then the membership inside onGetDuesList.
        mDuesController.getDuesList();
    }

    // 获取会员信息
    private void getMember() {
        // Sends the common query map from NetworkConfig and handles the reply asynchronously.
        mMemberService.getMember(NetworkConfig.getQueryMap()).enqueue(new retrofit2.Callback<MemberOrder>() {
            @Override
            public void onResponse(Call<MemberOrder> call, Response<MemberOrder> response) {
                // A null body, which Retrofit gives for a non-success HTTP status, is stored as
                // null and all view updates below are skipped.
                mMemberOrder = response.body();
                if (mMemberOrder != null) {
                    // Redraws the rows so each button reflects the newly loaded order.
                    mDuesAdapter.notifyDataSetChanged();

                    // 综合优惠信息可见
                    llMemberInfoContainer.setVisibility(View.VISIBLE);

                    // 去掉点击查看综合优惠信息
                    findViewById(R.id.iv_tips).setVisibility(View.GONE);

                    // 这里显示会员信息
                    tvName.setText( MainTabActivity.sProfile.getName() );
                    // The header shows the tier name and expiry only when the order matches a
                    // loaded tier. Otherwise the container, made visible above, is hidden again
                    // but keeps its space.
                    if (getBuyedDues() != null) {
                        llMemberInfoContainer.setVisibility(View.VISIBLE);
                        tvMemberLevel.setText(getBuyedDues().name);

                        // The same yyyy-MM-dd date string built from mMemberOrder.expires is
                        // logged and then shown.
                        LogUtil.d( "devuser expire date:" + Utils.getDateString( mMemberOrder.expires, new SimpleDateFormat("yyyy-MM-dd" )));
                        tvExpireDate.setText("有效期:" + Utils.getDateString( mMemberOrder.expires, new SimpleDateFormat("yyyy-MM-dd" )));
                    } else {
                        llMemberInfoContainer.setVisibility(View.INVISIBLE);
                    }

                    // 显示用户头像
                    int avatarSize = PixelUtil.dp2px(60);
                    if (!TextUtils.isEmpty(MainTabActivity.sProfile.avatarurl)) {
                        Picasso.with(CommunityMemberActivity.this)
                                .load( MainTabActivity.sProfile.avatarurl )
                                .placeholder(R.drawable.ic_user)
                                .resize(avatarSize, avatarSize).centerCrop()
                                .transform(new CircleTransformation())
                                .into( ivAvatar );
                    }
                }
            }

            @Override
            public void onFailure(Call<MemberOrder> call, Throwable t) {
            }
        });
    }

    /**
     * One perk: an icon drawable, a name and a short description shown in the grid cell, and a
     * memo shown in the dialog when the icon is tapped.
     */
    private class Member {
        public int memberResId;
        public String name;
        public String desc;
        public String memo;

        public Member(int memberResId, String name, String desc, String memo) {
            this.memberResId = memberResId;
            this.name = name;
            this.desc = desc;
            this.memo = memo;
        }
    }

    /**
     * The perk list for one tier row, matched to the row by index. An empty instance gives an
     * empty grid.
     */
    public static class MemberInfo {
        public ArrayList<Member> members = new ArrayList<>();
        public String floorNo;
        public int floorDetailResId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK return before the switch, so super.onActivityResult is skipped
        // for them as well.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 799: // 返回成功
                // Reloads the membership after a successful purchase so the buttons and header
                // show the new tier.
                getMember();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRightClicked(View view) {
        // Opens the transaction list. The entry point appears only in the flavor that sets the
        // right-hand text.
        startActivity( CommunityMemberBuyRecordActivity.class);
    }

    @Override
    public void onGetDuesList(boolean success, ArrayList<Dues> duses, String errorInfo) {
        if (success) {
            // Clears the adapter before refilling it, so repeated callbacks do not duplicate rows.
            // The sort with UpgradeLevelActivity.mComparator decides which perk list each row
            // gets.
            mDuesAdapter.clear();
            Collections.sort(duses, UpgradeLevelActivity.mComparator);
            mDuesAdapter.addAll(duses);

            // Called only after the tiers are in the adapter, because getBuyedDues needs them.
            // When loading fails, no membership request is made.
            getMember();  // 获取会员信息
        } else {
            showCustomToast(errorInfo);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_next:
                if (mSelectedMemberView == null) {
                    showCustomToast("请先选择会员类型");
                    return;
                }
                // Reads the position stored when the row was selected; the cast unboxes the
                // Integer tag.
                int selectedPosition = (int) mSelectedMemberView.getTag();
                bundle.putSerializable( "dues", mDuesAdapter.getItem(selectedPosition));
                // Started with request code 799, so buying from this path also refreshes the
                // membership.
                startActivityForResult( CommunityMemberBuyActivity.class, bundle, 799 );
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
