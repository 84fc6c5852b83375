/*
 * Extends the contact detail screen for a saved contact with editing, deleting and business-card
 * display. After the base setup, initEvents asks UserCompanyController for the contact's business
 * cards, and the first card returned is shown. The title-bar button opens BusinessCardActivity
 * with request code 113; an OK result reloads the person through getPersonDetail, which does
 * nothing here and is overridden by subclasses. The delete button calls RoledexController, and a
 * successful delete finishes the screen with RESULT_OK.
 */
package cn.velravo.webexpo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.callback.IRoledexCallback;
import cn.velravo.webexpo.callback.IUserCompanyCallback;
import cn.velravo.webexpo.controller.RoledexController;
import cn.velravo.webexpo.controller.UserCompanyController;
import cn.velravo.webexpo.model.Roledex;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Profile;

public class RoledexDetailActivity extends ContactDetailActivity implements IRoledexCallback, IUserCompanyCallback {
    /**
     * The activity serves as context and callback, so card results arrive in onGetUserCompanyList.
     */
    protected UserCompanyController mUserCompanyController = new UserCompanyController(this, this);// 获取联系人的名片用的
    /**
     * Set only by a successful, non-empty card list; stays null otherwise.
     */
    protected ArrayList<UserCompany> mUserCompanyList;// 名片列表

    @BindView(R.id.tv_delete_contact) public TextView tvDeleteContact;
    @BindView(R.id.ll_business_card_container) public LinearLayout llBusinessCardContainer;
    @BindView(R.id.iv_business_card) public ImageView ivBusinessCard;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("联系人信息");
        // The title bar's right button becomes the edit action handled in onRightClicked.
        mTopView.setRightBackground(R.drawable.edit_card);
        // The send-message action from the base screen is hidden and the delete action is shown
        // instead.
        tvSendMsg.setVisibility(View.GONE);
        tvDeleteContact.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRightClicked(View v) {
        Bundle bundle = new Bundle();
        // "from" is 2 when the build's style constant equals BUTLER and 1 otherwise.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            bundle.putInt("from", 2);
        } else {
            bundle.putInt("from", 1);
        }
        bundle.putBoolean("camera", false);
        if (this instanceof PersonDetailActivity) {// 标题不一样
            bundle.putString("title", "修改客户信息");
        }
        // The current contact is passed as a JSON string, and 113 matches the case handled in
        // onActivityResult.
        bundle.putString("key_contact", new Gson().toJson(mPerson));
        startActivityForResult(BusinessCardActivity.class, bundle, 113);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Cards are requested only when a person is already loaded; without one no request is
        // made.
        if (mPerson != null) {
            mUserCompanyController.getBusinessCard(mPerson.id);// 获取名片
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; results with any other code are neither processed
        // nor passed to the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 113:// 修改名片
                    // Reads mPerson.id before the field is cleared on the next line, so this order
                    // must be kept.
                    getPersonDetail(mPerson.id);// 获取person详情
                    mPerson = null;
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete_contact:
                // Deleting needs a loaded person; a new RoledexController is created per tap and
                // reports back to onDeleteRoledex.
                if (mPerson != null) {
                    new RoledexController(this, this).deleteRoledex(mPerson.id);
                }
                break;
        }
        // Every click, including the delete button, is also passed on to the base class.
        super.onClick(v);
    }

    @Override
    public void onDeleteRoledex(boolean successful, String message) {
        if (successful) {
            showCustomToast("您已成功删除此联系人");
            // RESULT_OK lets the screen that opened this one know the contact was deleted.
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // On failure the screen stays open and shows the message the controller returned.
            showCustomToast(message);
        }
    }

    /**
     * List, update and search callbacks from both interfaces are not used by this screen and do
     * nothing.
     */
    @Override
    public void onGetRoledexList(boolean successful, ArrayList<Roledex> data, String message) {

    }

    @Override
    public void onSetRoledex(boolean successful, Roledex detail, String message) {

    }

    @Override
    public void onGetUserList(boolean successful, ArrayList<Profile> data, Pagination pagination, String message) {

    }

    @Override
    public void onGetOrganizationRoledexList(boolean successful, ArrayList<Profile> data, Pagination pagination, String message) {

    }

    @Override
    public void onSearchOrganizationRoledex(boolean successful, ArrayList<Profile> data, String message) {

    }
    @Override
    public void onUpdateBusinessCard(boolean successful, Roledex detail, String message) {

    }

    @Override
    public void onSetUserCompany(boolean successful, UserCompany detail, String message) {

    }

    /**
     * 获取名片列表回调
     *
     * @param successful 是否获取名片列表成功
     * @param data       名片列表
     * @param message    获取名片列表信息
     */
    @Override
    public void onGetUserCompanyList(boolean successful, ArrayList<UserCompany> data, String message) {
        // Failed or empty results change nothing, so a card shown earlier stays visible.
        if (successful && data != null && data.size() > 0) {
            mUserCompanyList = data;
            // Only the first card is displayed; the full list is kept in mUserCompanyList.
            mUserCompany = data.get(0);
            showBusinessCard();
        }
    }

    /**
     * 获取联系人详情, 由子类实现
     *
     * @param id 联系人的ID
     */
    protected void getPersonDetail(long id) {

    }
}
