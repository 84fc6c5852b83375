package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.ShareContact;

import java.util.ArrayList;

/**
 * <pre>
 * 该包名：cn.velravo.webexpo.callback
 * 类描述：获取海报数据的回调方法
 * <PRE>
 */
public interface IPosterCallback {
    /**
     * 获取渠道列表的回调
     *
     * @param isSuccess    获取是否成功
     * @param posterList   获取成功后的渠道列表
     * @param errorMessage 获取失败后的错误提示
     */
    void onGetEventPosters(boolean isSuccess, ArrayList<Poster> posterList, String errorMessage);

    /**
     * 获取单个渠道的回调
     *
     * @param isSuccess    获取是否成功
     * @param eventPoster  获取的渠道返回的渠道
     * @param errorMessage 获取失败后的错误提示
     */
    void onGetEventPoster(boolean isSuccess, Poster eventPoster, String errorMessage);

    /**
     * 获取海报码的分享信息的回调
     *
     * @param isSuccess    获取是否成功
     * @param posterShare  获取的海报分享信息
     * @param errorMessage 获取失败后的错误提示
     */
    void onGetPosterShare(boolean isSuccess, PosterShare posterShare, String errorMessage);

    /**
     * 生成订单时保存 分享海报码联系人信息的回调
     *
     * @param isSuccess    获取是否成功
     * @param shareContact 获取的海报生成分享码的联系人信息
     * @param errorMessage 获取失败后的错误提示
     */
    void onGetContact(boolean isSuccess, ShareContact shareContact, String errorMessage);

    /**
     * 部署展会站的渠道海报信息配置
     *
     * @param isSuccess    获取是否成功
     * @param errorMessage 获取失败后的错误提示
     */
    void onSetPoster(boolean isSuccess, String errorMessage);
}
