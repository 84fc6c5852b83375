package cn.velravo.webexpo.callback;

import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * Results of the product (shop) requests.
 */
public interface IProductCallback {
    /**
     * 获取产品分类列表的回调
     */
    void onGetProductCategoryList(boolean isSuccess, ArrayList<ProductCategory> categories, Pagination pagination, String errMessage);

    /**
     * 获取产品列表的回调
     */
    void onGetProductList(boolean isSuccess, ArrayList<Product> products, Pagination pagination, String errMessage);

    /**
     * 获取产品详情的回调
     */
    void onGetProductDetail(boolean isSuccess, Product product, String errMessage);

    /**
     * 搜索产品的回调
     */
    void onSearchProduct(boolean isSuccess, ArrayList<Product> products, String errMessage);

    /**
     * 创建或修改产品的回调
     */
    void onSetProduct(boolean isSuccess, Product product, String errMessage);
}
