package cn.velravo.webexpo.callback;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventItem;

import java.util.ArrayList;

/**
 * Results of the favorite (收藏) requests.
 */
public interface IFavoriteCallback {
    /**
     * 添加收藏的回调
     */
    void onAddFavorite(boolean isSuccess, String errMessage);

    /**
     * 取消收藏的回调
     */
    void onRemoveFavorite(boolean isSuccess, String errMessage);

    /**
     * 获取收藏的活动列表的回调
     */
    void onGetFavoriteEventList(boolean isSuccess, ArrayList<EventItem> events, String errMessage);

    /**
     * 获取收藏的展商列表的回调
     */
    void onGetFavoriteExhibitorList(boolean isSuccess, ArrayList<Company> companies, String errMessage);

    /**
     * 获取收藏的产品列表的回调
     */
    void onGetFavoriteProductList(boolean isSuccess, ArrayList<Product> products, String errMessage);
}
