package cn.velravo.webexpo.butler.callback;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Tag;

/**
 * Results of the person tag (标签) requests.
 */
public interface ITagCallback {
    /**
     * 获取标签列表的回调
     */
    void onGetPersonTags(boolean isSuccess, ArrayList<Tag> tags, Pagination pagination, String errMessage);

    /**
     * 设置标签的回调
     */
    void onSetPersonTags(boolean isSuccess, String errMessage);
}
