package cn.velravo.webexpo.activity.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.pattern.util.BitmapUtil;
import android.pattern.util.PhotoUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.callback.IUserCompanyCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.controller.UserCompanyController;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

/**
 * The base of the business card form: the card's text fields, the person (mPerson) and the
 * company card (mUserCompany) they are read into, the card picture and the saving of the company
 * card.
 * <p>
 * A photo taken with PhotoUtils.takePicture (request PhotoUtils.REQUEST_CODE_TAKE_PICTURE) is the
 * card's picture: it goes through uploadToGetResult, which hands the file to send to
 * onGetUploadResult. Once the subclass has saved the person, it saves the company card with
 * setUserCompany(), or first looks the card up (mUserCompanyController.getBusinessCard) or the
 * company (mCompanyController.searchCompany): their answers here fill in the card's id or the
 * company's id and go on to setUserCompany(). A saved card ends the screen with RESULT_OK and the
 * person as JSON in "result".
 */
public class BaseBusinessCardActivity extends WebExpoActivity implements IUserCompanyCallback, ICompanyCallback {

    @BindView(R.id.et_name)
    protected EditText etName;
    @BindView(R.id.et_cell_phone)
    protected EditText etCellPhone;
    @BindView(R.id.et_telephone)
    protected EditText etTelephone;
    @BindView(R.id.et_title)
    protected EditText etTitle;
    @BindView(R.id.et_address)
    protected EditText etAddress;
    @BindView(R.id.et_email)
    protected EditText etEmail;
    @BindView(R.id.et_company)
    protected EditText etCompany;
    @BindView(R.id.et_fax)
    protected EditText etFax;
    @BindView(R.id.et_website)
    protected EditText etWebsite;
    @BindView(R.id.et_wechat)
    protected EditText etWechat;
    @BindView(R.id.et_other_company)
    protected EditText etOtherCompany;
    @BindView(R.id.et_other_email)
    protected EditText etOtherEmail;
    @BindView(R.id.et_other_name)
    protected EditText etOtherName;
    @BindView(R.id.et_other_telephone)
    protected EditText etOtherTelephone;
    @BindView(R.id.et_summary)
    protected EditText etSummary;

    /**
     * The person on the card; a new one (id 0) until the caller's contact or the saved one replaces
     * it.
     */
    protected Person mPerson = new Person();
    /**
     * The company card; a new one (id 0) until the caller's card or a found one replaces it.
     */
    protected UserCompany mUserCompany = new UserCompany();

    protected UserCompanyController mUserCompanyController = new UserCompanyController(this, this);
    protected CompanyController mCompanyController = new CompanyController(this, this);

    /**
     * Copies the form into mPerson and returns it.
     */
    protected Person getRoledexData() {
        mPerson.realname = text(etName);
        // Phone numbers are sent without spaces: "138 0000 0000" goes as "13800000000".
        mPerson.cellphone = text(etCellPhone).replaceAll(" ", "");
        mPerson.telephone = text(etTelephone).replaceAll(" ", "");
        mPerson.title = text(etTitle);
        mPerson.address = text(etAddress);
        mPerson.email = text(etEmail);
        mPerson.company = text(etCompany);
        mPerson.fax = text(etFax);
        mPerson.url = text(etWebsite);
        mPerson.wechat = text(etWechat);
        mPerson.encompany = text(etOtherCompany);
        mPerson.exemail = text(etOtherEmail);
        mPerson.enname = text(etOtherName);
        mPerson.excellphone = text(etOtherTelephone);
        mPerson.summary = text(etSummary);
        return mPerson;
    }

    /**
     * Copies the form into mUserCompany and returns it.
     */
    public UserCompany getCompanyData() {
        mUserCompany.realname = text(etName);
        mUserCompany.cellphone = text(etCellPhone).replaceAll(" ", "");
        mUserCompany.telephone = text(etTelephone).replaceAll(" ", "");
        mUserCompany.title = text(etTitle);
        mUserCompany.address = text(etAddress);
        mUserCompany.email = text(etEmail);
        mUserCompany.corpname = text(etCompany);
        mUserCompany.fax = text(etFax);
        mUserCompany.urlsite = text(etWebsite);
        mUserCompany.summary = text(etSummary);
        return mUserCompany;
    }

    private static String text(EditText editText) {
        return editText == null ? "" : editText.getText().toString().trim();
    }

    /**
     * Makes the picture at path ready to send as the card: turned upright and at most 1280 px on
     * its longer side, saved as a new file, shown in the layout's iv_business_card, and handed to
     * onGetUploadResult. A file that is not a readable picture is not used.
     */
    protected void uploadToGetResult(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Bitmap bitmap = BitmapUtil.getBitmapFromSDcard(path);
        if (bitmap == null) {
            showCustomToast(getString(R.string.bases_card_picture_unreadable));
            return;
        }
        String saved = PhotoUtils.savePhotoToSDCard(bitmap);
        View cardView = findViewById(R.id.iv_business_card);
        if (cardView instanceof ImageView) {
            ((ImageView) cardView).setImageBitmap(bitmap);
            cardView.setVisibility(View.VISIBLE);
        }
        onGetUploadResult(TextUtils.isEmpty(saved) ? path : saved);
    }

    /**
     * The card picture's file to send with the card (see uploadToGetResult); by default it goes
     * with the person.
     */
    protected void onGetUploadResult(String filebizcard) {
        mPerson.filebizcard = filebizcard;
    }

    /**
     * The camera's result is the card's picture (filePath, where takePicture put it); other results
     * go to the base class (a picked picture becomes onCroppedPhotoSaved).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PhotoUtils.REQUEST_CODE_TAKE_PICTURE && resultCode == RESULT_OK) {
            String path = TextUtils.isEmpty(filePath) ? PhotoUtils.getLastPicturePath() : filePath;
            uploadToGetResult(path);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves the form as the company card (mUserCompany). Without a company name or a card picture
     * there is no card to save, and the screen ends as saved.
     */
    protected void setUserCompany() {
        getCompanyData();
        if (TextUtils.isEmpty(mUserCompany.corpname) && TextUtils.isEmpty(mUserCompany.filebizcard)) {
            onBusinessCardSaved();
            return;
        }
        mUserCompanyController.setUserCompany(mUserCompany);
    }

    /**
     * Ends the screen with RESULT_OK and the person as JSON in "result".
     */
    protected void onBusinessCardSaved() {
        showCustomToast(getString(R.string.bases_card_saved));
        Intent data = new Intent();
        data.putExtra("result", new Gson().toJson(mPerson));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The person's company cards: the one with the form's company name is updated; without one,
     * the company is looked up to make a new card.
     */
    @Override
    public void onGetUserCompanyList(boolean isSuccess, ArrayList<UserCompany> companies, String errMessage) {
        if (!isSuccess) {
            showCustomToast(errMessage);
            return;
        }
        String name = text(etCompany);
        if (companies != null) {
            for (UserCompany company : companies) {
                if (TextUtils.equals(name, company.corpname) || TextUtils.equals(name, company.fullname)) {
                    mUserCompany.id = company.id;
                    mUserCompany.companyid = company.companyid;
                    setUserCompany();
                    return;
                }
            }
        }
        if (TextUtils.isEmpty(name)) {
            setUserCompany();
        } else {
            mCompanyController.searchCompany(name);
        }
    }

    @Override
    public void onSetUserCompany(boolean isSuccess, UserCompany userCompany, String errMessage) {
        if (isSuccess) {
            if (userCompany != null) {
                mUserCompany = userCompany;
            }
            onBusinessCardSaved();
        } else {
            showCustomToast(errMessage);
        }
    }

    /**
     * A company with exactly the form's name (full or short) becomes the card's company; the card
     * is saved either way.
     */
    @Override
    public void onSearchCompany(boolean isSuccess, ArrayList<Company> companyList, String searchKeyWords, String errMessage) {
        if (isSuccess && companyList != null) {
            String name = text(etCompany);
            for (Company company : companyList) {
                if (TextUtils.equals(name, company.fullname) || TextUtils.equals(name, company.abbrname)) {
                    mUserCompany.companyid = company.id;
                    break;
                }
            }
        }
        setUserCompany();
    }

    @Override
    public void onCreateCompany(boolean isSuccess, Company company, String errMessage) {
    }

    @Override
    public void onGetCompanyList(boolean isSuccess, ArrayList<UserCompany> companyList, Pagination pagination, String errorMessage) {
    }

    @Override
    public void onSetCompany(boolean isSuccess, Company company, String errMessage) {
    }

    @Override
    public void onGetCompanyDetail(boolean isSuccess, Company company, String errMessage) {
    }
}
