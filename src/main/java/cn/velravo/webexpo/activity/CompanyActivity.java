/*
 * Shows one company's detail screen. initViews builds a single Exhibitor from whichever intent
 * extra is present: exhibitor JSON, company JSON, or a bare companyid, which also starts a detail
 * fetch. It then draws names, booth, address, phone, summary and memo, and requests a product list
 * for that id. Controller callbacks (onGetCompanyDetail, onGetProductList, onAddFavorite,
 * onRemoveFavorite) update the views later. mExhibitor, mZHCompany and mCompanyid are shared by
 * the click handlers, the drop-down menu and onActivityResult. The favorite flag is cached in
 * Preferences named by the signed-in profile id and keyed by the company id.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Preferences;
import android.pattern.widget.CommonDropDownWindow;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.BaseProductActivity;
import cn.velravo.webexpo.adapter.ProductAdapter;
import cn.velravo.webexpo.butler.activity.EditExhibitorActivity;
import cn.velravo.webexpo.butler.activity.EditMemoActivity;
import cn.velravo.webexpo.butler.activity.PosterListActivity;
import cn.velravo.webexpo.butler.activity.PosterShareExhibitorActivity;
import cn.velravo.webexpo.butler.activity.WorkerActivity;
import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.callback.IFavoriteCallback;
import cn.velravo.webexpo.controller.CompanyController;
import cn.velravo.webexpo.controller.FavoriteController;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

/**
 * 企业介绍
 */
public class CompanyActivity extends BaseProductActivity implements IFavoriteCallback, ICompanyCallback, CommonDropDownWindow.OnDropDownItemClickListener {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_booth_no)
    TextView tvBoothNo;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.tv_company_phone)
    TextView tvCompanyPhone;
    @BindView(R.id.rv_product)
    RecyclerViewForScrollView rvProduct;
    @BindView(R.id.tv_company_en)
    TextView tvCompanyEn;
    @BindView(R.id.iv_favorite)
    ImageView ivFavorite;
    @BindView(R.id.tv_memo)
    TextView tvMemo;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.ll_exhibit_position_container)
    LinearLayout llExhibitPositionContainer;
    @BindView(R.id.tv_company_product)
    TextView tvCompanyProduct;
    @BindView(R.id.ll_product_container)
    LinearLayout llProductContainer;
    @BindView(R.id.ll_favorite_container)
    LinearLayout llFavoriteContainer;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_worker)
    TextView tvWorker;
    @BindView(R.id.tv_add_to_potential_exhibitor)
    TextView tvAddToPotentialExhibitor;
    @BindView(R.id.ll_butler_container)
    LinearLayout llButlerContainer;
    @BindView(R.id.tv_booth_no_1)
    TextView tvBoothNo1;
    /**
     * The activity is passed for both constructor arguments, and favorite results come back to
     * onAddFavorite and onRemoveFavorite below.
     */
    private FavoriteController mFavoriteController = new FavoriteController(this, this);
    /**
     * Mirrors the cached preference; it changes only in the success branches of the favorite
     * callbacks, and onClick reads it to choose between add and remove.
     */
    private boolean mIsFavorited;
    /**
     * Never null once initViews has run, because it is either parsed from the intent or created
     * empty there.
     */
    private Exhibitor mExhibitor;
    private CommonDropDownWindow mDropDownWindow;
    /**
     * Parsed from the "zh-cn" entry of mExhibitor.company and may stay null; it supplies the
     * preferred booth and is sent to the editor.
     */
    private Company mZHCompany;
    /**
     * The id used for favorites, the product request and the menu targets; it is 0 when no source
     * gives one.
     */
    private long mCompanyid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_company);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("企业");
        // Both containers stay visible only for the EXHIBITION and BUTLER styles; every other
        // style hides them.
        if (Constants.APP_STYLE_2 != FlavorConstants.APP_STYLE.EXHIBITION && Constants.APP_STYLE_2 != FlavorConstants.APP_STYLE.BUTLER) {
            findViewById(R.id.ll_exhibit_position_container).setVisibility(View.GONE);
            findViewById(R.id.ll_product_container).setVisibility(View.GONE);
        }
        // Because of the else-if, a SILK flavor never takes the BUTLER branch, even when its style
        // is BUTLER, so its favorite container stays visible.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.SILK) {
            tvCompanyProduct.setText("公司商城");
        } else if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            setTitle("展商信息");
            llFavoriteContainer.setVisibility(View.GONE);
            mTopView.setRightBackground(R.drawable.more_search);
        }

        // Sources are tried in order: an "exhibitor" extra wins over "company", which wins over
        // "companyid", and a later one is ignored when an earlier one is non-empty.
        long companyid;
        String exhibitorJson = getIntent().getStringExtra("exhibitor");
        if (!TextUtils.isEmpty(exhibitorJson)) {
            mExhibitor = new Gson().fromJson(exhibitorJson, Exhibitor.class);
            companyid = mExhibitor.companyid;
        } else {
            mExhibitor = new Exhibitor();
            String companyJson = getIntent().getStringExtra("company");
            if (!TextUtils.isEmpty(companyJson)) {
                mExhibitor.company_zh = new Gson().fromJson(companyJson, Company.class);
                // Prefers the parsed company's id, falling back to the fresh Exhibitor's own
                // companyid when the JSON parses to null.
                companyid = mExhibitor.company_zh != null ? mExhibitor.company_zh.id : mExhibitor.companyid;

            } else {
                // Only this path fetches details; onGetCompanyDetail fills company_zh and redraws.
                // With no extra at all, the id and the fetch both use 0.
                companyid = getIntent().getLongExtra("companyid", 0);
                CompanyController companyController = new CompanyController(this, this);
                companyController.getCompanyDetail(getIntent().getLongExtra("companyid", 0));
            }
        }

        mCompanyid = companyid;

        // MainTabActivity.sEvent is dereferenced here and must be set before this screen opens;
        // the result arrives in onGetProductList.
        mProductController.getProductList(0, 3, companyid, 1, MainTabActivity.sEvent.id);
        // Draws with whatever is known now, so on the companyid-only path the name and address
        // views stay empty until the detail callback redraws them.
        updateCompanyInfo();

        mZHCompany = null;
        if (mExhibitor.company != null) {
            // company is a Gson JsonElement; getAsJsonObject throws if it is not a JSON object,
            // and a missing "zh-cn" key yields null from fromJson.
            JsonObject asJsonObject = mExhibitor.company.getAsJsonObject();
            mZHCompany = new Gson().fromJson(asJsonObject.get("zh-cn"), Company.class);
        }
        // The booth comes from the zh-cn company whenever its boothid is non-null, even if empty,
        // then from a non-empty exhibitor boothid; otherwise the view is hidden.
        if (mZHCompany != null && mZHCompany.boothid != null) {
            tvBoothNo.setText(mZHCompany.boothid);
        } else if (!TextUtils.isEmpty(mExhibitor.boothid)) {
            tvBoothNo.setText(mExhibitor.boothid);
        } else {
            tvBoothNo.setVisibility(View.GONE);
        }
        // Favorite state comes only from the local preference, with no server query, and is
        // skipped when no profile is loaded; only the true case changes the icon.
        if (MainTabActivity.sProfile != null) {
            mIsFavorited = Preferences.getInstance("" + MainTabActivity.sProfile.id).getBoolean("" + mCompanyid);
            if (mIsFavorited) {
                ivFavorite.setImageResource(R.drawable.shoucang_zhong);
            }
        }
    }

    @Override
    public void onDropDownItemClick(int postion, String item) {
        Bundle bundle = new Bundle();
        switch (item) {
            case "展商产品":
                bundle.putString("title", "展品");
                bundle.putBoolean("is_grid", false);
                bundle.putBoolean("add_product", true);
                // This target reads "company_id", while WorkerActivity below gets "companyid", so
                // each key must match what its target reads.
                bundle.putLong("company_id", mCompanyid);
                startActivity(ProductActivity.class, bundle);
                break;
            case "工作人员":
                bundle.putString("title", "工作人员");
                bundle.putInt("scope", 1);
                bundle.putLong("companyid", mCompanyid);
                startActivity(WorkerActivity.class, bundle);
                break;
            case "编辑信息":
                // Gson writes a null mZHCompany as the text "null".
                bundle.putString("company", new Gson().toJson(mZHCompany));
                bundle.putString("exhibitor", new Gson().toJson(mExhibitor));
                bundle.putInt("type", 1);
                // Request code 400 is handled in onActivityResult, which shows the edited booth.
                startActivityForResult(EditExhibitorActivity.class, bundle, 400);
                break;
            case "企业海报":
                companyPoster(this, mExhibitor);
                break;
        }
    }

    /**
     * Static so other screens can open the same poster list. MainTabActivity.sProfile is
     * dereferenced and must be non-null; admission is added only when present.
     */
    public static void companyPoster(BaseActivity activity, Exhibitor exhibitor) {
        Bundle bundle = new Bundle();
        Person person = MainTabActivity.sProfile;
        if (person.admission != null) {
            bundle.putString("admission", new Gson().toJson(person.admission));
        }
        bundle.putSerializable("person", person);
        bundle.putString("title", "海报预览");
        bundle.putBoolean("company", true);
        bundle.putString("exhibitor", new Gson().toJson(exhibitor));
        bundle.putInt("type", 2);
        activity.startActivity(PosterListActivity.class, bundle);
    }

    /**
     * Runs from initViews and again after a detail fetch. The Utils call sets logo and name first,
     * and a zh-cn fullname then overrides the name. zh-cn data is preferred over en-us for
     * address, summary and memo.
     */
    private void updateCompanyInfo() {
        Utils.setCompanyLogoAndName(mExhibitor, tvCompany, ivLogo);
        if (mExhibitor.company_zh != null) {
            tvCompany.setText(mExhibitor.company_zh.fullname);
        }

        if (mExhibitor.company_en != null) {
            tvCompanyEn.setText(mExhibitor.company_en.fullname);
        }

        // Compares the displayed text, so an English name equal to the Chinese one is hidden.
        // Views hidden in this method and in showAddressAndTelephone are made visible again when
        // later data fills them.
        if (TextUtils.equals(tvCompany.getText().toString(), tvCompanyEn.getText().toString())) {
            tvCompanyEn.setVisibility(View.GONE);
        } else {
            tvCompanyEn.setVisibility(View.VISIBLE);
        }

        if (mExhibitor.company_zh != null) {
            showAddressAndTelephone(mExhibitor.company_zh.address, mExhibitor.company_zh.telephone);
            tvSummary.setText(mExhibitor.company_zh.summary);
            tvMemo.setText(mExhibitor.memo);
        } else if (mExhibitor.company_en != null) {
            showAddressAndTelephone(mExhibitor.company_en.address, mExhibitor.company_en.telephone);
            tvSummary.setText(mExhibitor.company_en.summary);
            tvMemo.setText(mExhibitor.memo);
        } else {
            // With neither language present, address and phone are hidden, while summary and memo
            // keep their previous text.
            showAddressAndTelephone(null, null);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View v) {
        // The menu is rebuilt on every tap, and these four strings are the cases matched in
        // onDropDownItemClick.
        ArrayList<String> menus = new ArrayList<>();
        menus.add("编辑信息");
        menus.add("展商产品");
        menus.add("工作人员");
        menus.add("企业海报");
        mDropDownWindow = new CommonDropDownWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, menus, null);
        mDropDownWindow.setOnDropDownItemClickListener(this);
        mDropDownWindow.showAsDropDown(v, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK are dropped here before reaching super, including results for
        // request codes this class does not handle.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case EditMemoActivity.REQUEST_CODE_EDIT_MEMO:
                // Replaces the whole exhibitor with the editor's copy, yet only the memo view is
                // refreshed, and mCompanyid and mZHCompany are left unchanged.
                mExhibitor = new Gson().fromJson(data.getStringExtra("exhibitor"), Exhibitor.class);
                tvMemo.setText(mExhibitor.memo);
                break;
            case 400:
                // The editor answers with the company's proceeding row, which holds the new booth
                // but no name or address, so only the booth is taken from it.
                Company edited = (Company) data.getSerializableExtra("company");
                if (edited != null && !TextUtils.isEmpty(edited.boothid)) {
                    mExhibitor.boothid = edited.boothid;
                    if (mZHCompany != null) {
                        mZHCompany.boothid = edited.boothid;
                    }
                    tvBoothNo.setText(edited.boothid);
                    tvBoothNo.setVisibility(View.VISIBLE);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void showAddressAndTelephone(String address, String telephone) {
        // TextUtils.isEmpty treats null and "" alike, so either hides the row.
        if (TextUtils.isEmpty(address)) {
            tvCompanyAddress.setVisibility(View.GONE);
        } else {
            tvCompanyAddress.setText("地址: " + address);
            tvCompanyAddress.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(telephone)) {
            tvCompanyPhone.setVisibility(View.GONE);
        } else {
            tvCompanyPhone.setText("电话: " + telephone);
            tvCompanyPhone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_edit_memo:
                bundle.putString("exhibitor", new Gson().toJson(mExhibitor));
                bundle.putString("result", tvMemo.getText().toString());
                startActivityForResult(EditMemoActivity.class, bundle, EditMemoActivity.REQUEST_CODE_EDIT_MEMO);
                break;
            case R.id.iv_favorite:
                // A signed-out user gets a login prompt and no favorite request is sent.
                if (WebExpoApplication.getInstance().getSignedInUser() == null) {
                    ConfirmActivity.startActivity(this, "", "您还没有登录，现在去登录？", "确定", "取消");
                    return;
                }
                if (mIsFavorited) {
                    // Both calls use kind 2; adding also passes the current event id, so sEvent
                    // must be set.
                    mFavoriteController.removeFavorite(mCompanyid, 2);
                } else {
                    mFavoriteController.addFavorite(mCompanyid, 2, MainTabActivity.sEvent.id);
                }
                break;
            case R.id.tv_qrcode:
                companyPoster(this, mExhibitor);
                break;
            case R.id.tv_data:
                bundle.putLong("kind", 1L);
                // Sends mExhibitor.companyid rather than mCompanyid; the two are equal only on the
                // exhibitor-JSON path.
                bundle.putLong("objid", mExhibitor.companyid);
                startActivity(PosterShareExhibitorActivity.class, bundle);
                break;
            case R.id.tv_booth_no:
                // The map is looked up by the booth text currently shown, so it follows any update
                // from onActivityResult.
                Utils.viewBoothMap(this, tvBoothNo.getText().toString());
                break;
            case R.id.tv_booth_no_1:
                Utils.viewBoothMap(this, tvBoothNo1.getText().toString());
                break;
            case R.id.tv_poster:
                bundle.putLong("event_id", MainTabActivity.sEvent.id);
                bundle.putLong("product_id", -1);
                bundle.putLong("kind", 1L);
                bundle.putInt("type", 1);
                startActivity(PosterListActivity.class, bundle);
                break;
            default:
                super.onRightClicked(v);
                break;
        }
    }

    @Override
    public void onGetProductList(boolean success, ArrayList<Product> list, Pagination pagination, String message) {
        if (success) {
            // Each successful response builds a new adapter and a two-column grid, replacing any
            // earlier list; on failure the previous list stays.
            ProductAdapter productAdapter = new ProductAdapter(this, true);
            productAdapter.addAll(list);
            rvProduct.setLayoutManager(new GridLayoutManager(this, 2));
            rvProduct.setAdapter(productAdapter);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onRemoveFavorite(boolean success, String message) {
        // Only success changes the icon, flag and preference; a failure leaves all three as they
        // were and the message is unused. sProfile must be non-null for the preference write.
        if (success) {
            mIsFavorited = false;
            ivFavorite.setImageResource(R.drawable.shoucang_normal);
            Preferences.getInstance("" + MainTabActivity.sProfile.id).putBoolean("" + mCompanyid, false);
        }
    }

    @Override
    public void onAddFavorite(boolean success, String message) {
        if (success) {
            mIsFavorited = true;
            ivFavorite.setImageResource(R.drawable.shoucang_zhong);
            Preferences.getInstance("" + MainTabActivity.sProfile.id).putBoolean("" + mCompanyid, true);
        }
    }

    @Override
    public void onCreateCompany(boolean success, Company company, String message) {

    }

    @Override
    public void onGetCompanyDetail(boolean success, Company company, String message) {
        if (success) {
            // Fills only the Chinese company and then redraws everything from mExhibitor.
            mExhibitor.company_zh = company;
            updateCompanyInfo();
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onSearchCompany(boolean success, ArrayList<Company> list, String q, String message) {

    }

    @Override
    public void onSetCompany(boolean success, Company company, String message) {

    }

    @Override
    public void onGetCompanyList(boolean success, ArrayList<UserCompany> list, Pagination pagination, String message) {

    }

    @Override
    public void onGetFavoriteProductList(boolean success, ArrayList<Product> list, String message) {

    }

    @Override
    public void onGetFavoriteExhibitorList(boolean success, ArrayList<Company> list, String message) {

    }

    @Override
    public void onGetFavoriteEventList(boolean success, ArrayList<EventItem> list, String message) {

    }
}
