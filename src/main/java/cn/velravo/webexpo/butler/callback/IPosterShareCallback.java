/*
 * Callback contract for poster-share results: recommended posters, event posters delivered with an
 * extra URL string, and a paginated list of recommended persons, each reporting success and a
 * message.
 */
package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.model.PosterShare;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

public interface IPosterShareCallback {

    void onGetPosterRecommend(boolean isSuccess, ArrayList<PosterShare> posterShares, String message);

    void onGetEventPosters(boolean isSuccess, ArrayList<PosterShare> posterShares, String message, String url);

    void onGetRecommendList(boolean isSuccess, ArrayList<Person> list, Pagination pagination, String message);

}
