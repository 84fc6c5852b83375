/*
 * Shows one product's cover image and name. initViews parses the "product" extra and draws it at
 * once. initEvents then asks the inherited product controller for fresh details, and
 * onGetProductDetail either redraws or shows the error. initEvents reads mProduct, so it relies on
 * initViews having run first.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseProductActivity;

import com.google.gson.Gson;

import network.user.util.NetworkUtils;

/**
 * One product: its cover and name. The "product" extra (JSON) is shown at once, then the
 * product is read again from the server by its id.
 */
public class ProductDetailActivity extends BaseProductActivity {

    private ImageView ivCover;
    private TextView tvName;
    private Product mProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_product_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.biz_product_detail_title);
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        tvName = (TextView) findViewById(R.id.tv_product_name);
        mProduct = new Gson().fromJson(getIntent().getStringExtra("product"), Product.class);
        // Gson returns null for a null or empty extra, so a blank Product stands in. This keeps
        // showProduct and initEvents from dereferencing null.
        if (mProduct == null) {
            mProduct = new Product();
        }
        showProduct();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // An id of zero or below is never looked up, so the screen keeps whatever the extra gave.
        if (mProduct.id > 0) {
            mProductController.getProductDetail(mProduct.id);
        }
    }

    private void showProduct() {
        NetworkUtils.displayPictureWithoutResize(mProduct.coverurl, R.drawable.default_img, ivCover);
        tvName.setText(mProduct.name);
    }

    @Override
    public void onGetProductDetail(boolean isSuccess, Product product, String errMessage) {
        // A failed answer, or a successful one with no product, leaves the product already on
        // screen and only shows the server's message.
        if (isSuccess && product != null) {
            mProduct = product;
            showProduct();
        } else {
            showCustomToast(errMessage);
        }
    }
}
