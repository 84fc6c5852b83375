/*
 * Builds and submits a membership order. initViews reads the MemberOrder from the intent and shows
 * its person, and initEvents asks DuesController for the tiers. onGetDuesList sorts the tiers with
 * UpgradeLevelActivity's comparator and lists them with their prices. submit turns the checked
 * tier into the order's single good and hands the assembled parameters to the order controller
 * from BaseOrderActivity; the answer arrives in onCreateOrder.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.CommunityMemberBuyActivity;
import cn.velravo.webexpo.activity.UpgradeLevelActivity;
import cn.velravo.webexpo.activity.base.BaseOrderActivity;
import cn.velravo.webexpo.butler.model.MemberOrder;
import cn.velravo.webexpo.callback.IDuesCallback;
import cn.velravo.webexpo.controller.DuesController;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.model.Dues;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import network.user.model.Person;
import network.user.util.NetworkUtils;

/**
 * Adds a membership order for a member: the order comes as JSON under "order" (a MemberOrder whose
 * contact is the member), the tier is picked from the membership tiers. Submitting creates the
 * order (type 2, one good: the tier) and answers OK. The order is not paid here.
 */
public class AddMemberOrderActivity extends BaseOrderActivity implements IDuesCallback {

    private ListView lvDues;
    private MemberOrder mOrder;
    private ArrayList<Dues> mDues = new ArrayList<>();
    /**
     * The activity is its own IDuesCallback, so the tier list comes back in onGetDuesList.
     */
    private DuesController mDuesController = new DuesController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_add_member_order);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.biz_add_member_order_title);
        // Gson returns null for a missing extra, and an empty MemberOrder is used in that case.
        mOrder = new Gson().fromJson(getIntent().getStringExtra("order"), MemberOrder.class);
        if (mOrder == null) {
            mOrder = new MemberOrder();
        }
        // The avatar, the name and the company-and-title line all come from this person.
        Person person = mOrder.getPerson();
        ImageView ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        NetworkUtils.displayAvatar(person.avatarurl, person.gender, ivAvatar, PixelUtil.dp2px(48));
        ((TextView) findViewById(R.id.tv_name)).setText(Utils.getName(person));
        ((TextView) findViewById(R.id.tv_company_and_title)).setText(Utils.getCompanyAndTitle(person));

        lvDues = (ListView) findViewById(R.id.lv_dues);
        // Single choice; submit reads the checked position back as an index into mDues.
        lvDues.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mDuesController.getDuesList();
    }

    @Override
    public void onGetDuesList(boolean isSuccess, ArrayList<Dues> duesList, String errMessage) {
        if (!isSuccess) {
            showCustomToast(errMessage);
            return;
        }
        mDues = duesList;
        // Sorted in place before the labels are built, so list positions and mDues indices match.
        Collections.sort(mDues, UpgradeLevelActivity.mComparator);
        ArrayList<String> labels = new ArrayList<>();
        // Example: a price of 29900 cents is divided to 299 before formatting and shown after the
        // tier name and a yuan sign.
        for (Dues dues : mDues) {
            // Prices are in cents.
            labels.add(dues.name + "  ¥ " + Utility.formatDouble2(dues.price / 100d));
        }
        lvDues.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            submit();
            return;
        }
        super.onClick(v);
    }

    private void submit() {
        int position = lvDues.getCheckedItemPosition();
        // Nothing checked and a list that never loaded (mDues still empty) both end here.
        if (position == ListView.INVALID_POSITION || position >= mDues.size()) {
            showCustomToast(getString(R.string.biz_choose_dues));
            return;
        }
        Dues dues = mDues.get(position);
        // The type comes from CommunityMemberBuyActivity, so both screens create the same kind of
        // order.
        mOrder.type = CommunityMemberBuyActivity.ORDER_TYPE_MEMBER;
        // Clearing first means a repeated submit does not add the tier twice to the order's goods.
        mOrder.goods.clear();
        Order.Good good = new Order.Good();
        good.id = dues.id;
        good.num = 1;
        mOrder.goods.add(good);
        // The tier name is also used as the invoice memo.
        mOrder.invoicememo = dues.name;
        // The parameters are built from the order together with its own person.
        mOrderController.createOrder(OrderController.assembleOrderParams(mOrder, mOrder.getPerson()));
    }

    @Override
    public void onCreateOrder(boolean isSuccess, OrderDetail orderDetail, String errMessage) {
        if (isSuccess) {
            showCustomToast(getString(R.string.biz_saved));
            // RESULT_OK carries no data; the caller learns only that an order was saved.
            setResult(RESULT_OK);
            finish();
        } else {
            showCustomToast(errMessage);
        }
    }
}
