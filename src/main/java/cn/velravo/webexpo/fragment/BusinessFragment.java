/*
 * Shows a four-column grid of business entry tiles and opens a different activity for each tile,
 * plus a separate link to the business circle screen. initViews builds ten tiles in a fixed order,
 * and the tile click handler switches on the adapter position, so the list order and the case
 * numbers must stay in step. The first two tiles differ by app flavor in both label and target.
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.BigShotActivity;
import cn.velravo.webexpo.activity.EnterpriseActivity;
import cn.velravo.webexpo.activity.EnterpriseCertifyActivity;
import cn.velravo.webexpo.activity.MemberActivity;
import cn.velravo.webexpo.activity.ProductActivity;
import cn.velravo.webexpo.activity.ServiceOrderActivity;
import cn.velravo.webexpo.butler.activity.AdvertiseActivity;
import cn.velravo.webexpo.butler.activity.BusinessCircleActivity;
import cn.velravo.webexpo.butler.activity.ButlerNewsActivity;
import cn.velravo.webexpo.butler.activity.ProductOrderActivity;
import cn.velravo.webexpo.butler.activity.QuestionnaireActivity;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

public class BusinessFragment extends WebExpoFragment implements View.OnClickListener{

    @BindView(R.id.rv_business)
    RecyclerView rvBusiness;

    @BindView(R.id.tv_business_circles)
    TextView tvBusinessCircles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_business, container, false);
        // mView is inflated first. ButterKnife binds the annotated fields to the view from this
        // super call, while the method returns the view from a second call.
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The grid is also looked up by id here, so rvBusiness does not depend on the ButterKnife
        // binding alone.
        rvBusiness = (RecyclerView) findViewById(R.id.rv_business);

        ArrayList<Business> business = new ArrayList<>();

        // Positions 0 and 1 depend on the flavor: SDWX gets 销售 and 活动, other flavors get 展位订单 and
        // 商城. Eight shared tiles follow at positions 2 to 9.
        Business item = new Business();
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_SDWX) {
            item.item = "销售";
            item.resId = R.drawable.product_business;
            business.add(item);

            item = new Business();
            item.item = "活动";
            item.resId = R.drawable.booth_business;

        } else {
            item.item = "展位订单";
            item.resId = R.drawable.booth_order;
            business.add(item);

            item = new Business();
            item.item = "商城";
            item.resId = R.drawable.product_business;
        }
        // Adds the second tile for either branch, so both flavors end up with ten tiles.
        business.add(item);


        item = new Business();
        item.item = "会员";
        item.resId = R.drawable.memb_business;
        business.add(item);

        item = new Business();
        item.item = "大咖";
        item.resId = R.drawable.manage_dk;
        business.add(item);

        item = new Business();
        item.item = "广告";
        item.resId = R.drawable.ad_business;
        business.add(item);

        item = new Business();
        item.item = "服务";
        item.resId = R.drawable.serv_business;
        business.add(item);

        item = new Business();
        item.item = "商品";
        item.resId = R.drawable.order_business;
        business.add(item);

        item = new Business();
        item.item = "问卷";
        item.resId = R.drawable.survey_business;
        business.add(item);

        item = new Business();
        item.item = "资讯";
        item.resId = R.drawable.top_icon4;
        business.add(item);

        item = new Business();
        item.item = "企业客户";
        item.resId = R.drawable.enterprise_business;
        business.add(item);

        // Each tile shows its drawable and label, and createView inflates the grid cell layout for
        // it.
        BaseRecyclerViewAdapter<Business> businessAdapter = new BaseRecyclerViewAdapter<Business> (mActivity, business) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                ImageView ivBusiness = holder.get(R.id.iv_picture);
                TextView tvName = holder.get(R.id.tv_business_name);

                Business business = getItem(position);

                ivBusiness.setImageResource(business.resId);
                tvName.setText(business.item);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_grid_business, parent, false);
            }

        };
        // The listener is attached to each cell's root container. position is the cell's adapter
        // position, and values is not read.
        businessAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                switch (position) {
                // In SDWX this tile is 销售 and opens ProductActivity with the title 销售; in other
                // flavors it opens EnterpriseActivity.
                case 0:// 展位订单
                    if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_SDWX) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "销售");
                        startActivity(ProductActivity.class, bundle);
                    } else {
                        startActivity(EnterpriseActivity.class);
                    }
                    break;
                case 1://商城
                    // The targets are swapped relative to position 0: SDWX opens
                    // EnterpriseActivity for 活动, and other flavors open ProductActivity without a
                    // title.
                    if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.EXHIBITION_BUTLER_SDWX) {
                        startActivity(EnterpriseActivity.class); //活动
                    } else {
                        startActivity(ProductActivity.class);
                    }
                    break;
                case 2://会员
                    startActivity(MemberActivity.class);
                    break;
                case 3://大咖
                    startActivity(BigShotActivity.class);
                    break;
                case 4://广告
                    startActivity(AdvertiseActivity.class);
                    break;
                case 5://服务
                    startActivity(ServiceOrderActivity.class);
                    break;
                case 6://商品订单
                    startActivity(ProductOrderActivity.class);
                    break;
                case 7://问卷
                    startActivity(QuestionnaireActivity.class);
                    break;
                case 8://资讯
                    startActivity(ButlerNewsActivity.class);
                    break;
                // Position 9 is the last tile; any new tile needs its own case here, in list
                // order.
                case 9://企业客户
                    startActivity(EnterpriseCertifyActivity.class);
                    break;
                default:
                    break;
                }
            }
        });
        // Four columns lay the ten tiles out as rows of 4, 4 and 2.
        rvBusiness.setLayoutManager(new GridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false));
        rvBusiness.setAdapter(businessAdapter);
    }



    @Override
    protected void initEvents() {
        super.initEvents();
        // The business circles link goes through this fragment's onClick rather than through the
        // grid adapter.
        findViewById(R.id.tv_business_circles).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_business_circles:
                startActivity(BusinessCircleActivity.class);
                break;
        default:
            break;
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One grid tile: item is the label text and resId the drawable shown in the cell.
     */
    private static class Business {
        public String item;
        public int resId;

    }
}
