package cn.velravo.webexpo.activity.base;

import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.ProductController;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * The base of the company screens that show the company's products: mProductController answers to
 * this screen, which overrides the answers it waits for; the others are ignored.
 */
public class BaseProductActivity extends WebExpoActivity implements IProductCallback {

    protected ProductController mProductController = new ProductController(this, this);

    @Override
    public void onGetProductCategoryList(boolean isSuccess, ArrayList<ProductCategory> categories, Pagination pagination, String errMessage) {
    }

    @Override
    public void onGetProductList(boolean isSuccess, ArrayList<Product> products, Pagination pagination, String errMessage) {
    }

    @Override
    public void onGetProductDetail(boolean isSuccess, Product product, String errMessage) {
    }

    @Override
    public void onSearchProduct(boolean isSuccess, ArrayList<Product> products, String errMessage) {
    }

    @Override
    public void onSetProduct(boolean isSuccess, Product product, String errMessage) {
    }
}
