/*
 * Pages through the products of MainTabActivity.sEvent in a list or a two-column grid, asked
 * through ProductController, whose answers come back to onGetProductList and are passed to the
 * base list as a ListResult. With a company id the request is narrowed to that company's exhibits
 * and the add button can be offered; adding posts the new product directly with HttpRequest and,
 * once it succeeds, refreshes the list.
 */
package cn.velravo.webexpo.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.adapter.ProductAdapter;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.ProductController;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import org.json.JSONObject;

/**
 * Products of the current event: a company's exhibits when "company_id" is given, otherwise the
 * whole shop. Extras (all optional): "title"; "is_grid" (default true) for a two-column grid
 * instead of a list; "add_product" to offer adding a product to the company.
 */
public class ProductActivity extends WebExpoListActivity implements IProductCallback {

    /**
     * The product type of a company's exhibits (展品), as CompanyActivity asks for them.
     */
    private static final int PRODUCT_TYPE_EXHIBIT = 1;

    private ProductController mProductController = new ProductController(this, this);
    /**
     * Stays -1 when the "company_id" extra is missing, and -1 means no company throughout.
     */
    private long mCompanyId;
    private boolean mIsGrid;
    private boolean mCanAddProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.biz_product_title) : title);
        mIsGrid = getIntent().getBooleanExtra("is_grid", true);
        mCompanyId = getIntent().getLongExtra("company_id", -1);
        // Products are added to a company, so the button needs one.
        mCanAddProduct = getIntent().getBooleanExtra("add_product", false) && mCompanyId != -1;
        if (mCanAddProduct) {
            mTopView.setRightText(getString(R.string.biz_add));
        }
        // The adapter is given the same grid flag so its cells match the layout chosen in
        // initLayoutManager.
        mAdapter = new ProductAdapter(this, mIsGrid);
    }

    @Override
    protected void initLayoutManager() {
        if (mIsGrid) {
            // Two products per row in grid mode; otherwise the base list layout is used.
            mManager = new GridLayoutManager(this, 2);
        } else {
            super.initLayoutManager();
        }
    }

    @Override
    protected void getList() {
        // A company's list holds its exhibits; the shop holds every product of the event.
        int type = mCompanyId != -1 ? PRODUCT_TYPE_EXHIBIT : -1;
        // For company 42 this asks type 1 and company 42; with no company both filters are -1.
        // MainTabActivity.sEvent must already be set, as its id is read for every page.
        mProductController.getProductList(mStart, NetworkConfig.COUNT_PER_PAGE, mCompanyId, type, MainTabActivity.sEvent.id);
    }

    @Override
    public void onGetProductList(boolean isSuccess, ArrayList<Product> products, Pagination pagination, String errMessage) {
        if (isSuccess) {
            // The controller's parts are wrapped into the ListResult the base list takes; on
            // failure null is passed instead, then the error is shown.
            ListResult<Product> result = new ListResult<>();
            result.list = products;
            result.pagination = pagination;
            onGetListResult(result);
        } else {
            onGetListResult(null);
            showCustomToast(errMessage);
        }
    }

    /**
     * Asks for the new product's name and adds it to the company.
     */
    @Override
    public void onRightClicked(View v) {
        // Does nothing unless adding was allowed in initViews.
        if (!mCanAddProduct) {
            return;
        }
        final EditText etName = new EditText(this);
        etName.setHint(R.string.biz_product_name_hint);
        // The input field is made in code and put straight into the dialog; the name is read only
        // when OK is pressed.
        new AlertDialog.Builder(this)
                .setTitle(R.string.biz_product_add_title)
                .setView(etName)
                .setPositiveButton(R.string.biz_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Spaces are trimmed, so a blank name is refused with the hint as the
                        // message; the dialog still closes and nothing is sent.
                        String name = etName.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            showCustomToast(getString(R.string.biz_product_name_hint));
                            return;
                        }
                        addProduct(name);
                    }
                })
                .setNegativeButton(R.string.biz_cancel, null)
                .show();
    }

    /**
     * POST /v1/product: creates an exhibit of the company in the current event; the answer is the
     * new product.
     */
    private void addProduct(String name) {
        // The shared system parameters come first; the company, event, exhibit type and name are
        // added to them.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("companyid", mCompanyId);
        params.put("eventid", MainTabActivity.sEvent.id);
        params.put("type", PRODUCT_TYPE_EXHIBIT);
        params.put("name", name);
        HttpRequest.post("/v1/product", params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // On a successful answer the whole JSON is read as the new Product and passed on.
                if (HttpConfig.isHttpResultSuccess(ProductActivity.this, response)) {
                    onSetProduct(true, new Gson().fromJson(response.toString(), Product.class), "");
                } else {
                    onSetProduct(false, null, HttpConfig.getMessage(response));
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // A failed request reports the message read from the error answer.
                onSetProduct(false, null, HttpConfig.getMessage(response));
            }
        });
    }

    @Override
    public void onSetProduct(boolean isSuccess, Product product, String errMessage) {
        if (isSuccess) {
            showCustomToast(getString(R.string.biz_saved));
            // A saved product is followed by onRefresh; a failure only shows the server's message.
            onRefresh();
        } else {
            showCustomToast(errMessage);
        }
    }

    @Override
    public void onGetProductCategoryList(boolean isSuccess, ArrayList<ProductCategory> categories, Pagination pagination, String errMessage) {
    }

    @Override
    public void onGetProductDetail(boolean isSuccess, Product product, String errMessage) {
    }

    @Override
    public void onSearchProduct(boolean isSuccess, ArrayList<Product> products, String errMessage) {
    }
}
