/*
 * Sends article search GET requests and reports each outcome to an optional IArticalCallback
 * through onSearchArticle. Both search methods start from the shared system parameters and add the
 * paging values and a search word. Each attaches an anonymous handler bound to the stored
 * activity. That handler turns a server-accepted JSON reply into a NewsItem list, or a rejected
 * one into its message text. Nothing is returned, so results arrive only through the callback.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.IArticalCallback;
import cn.velravo.webexpo.model.NewsItem;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticalController {

	/**
	 * Passed to every response handler and to the result check, so responses are judged in the
	 * context of this activity.
	 */
	private BaseActivity mActivity;

	/**
	 * May be null; every report first checks it, so a null callback just drops the results.
	 */
	private IArticalCallback mCallback;

	public ArticalController(BaseActivity activity, IArticalCallback callback) {
		mActivity = activity;

		mCallback = callback;
	}
	
	/**
	 * Works like searchArticle but queries the tag endpoint with a fixed search word instead of a
	 * caller-supplied one.
	 */
	public void searchLottery(int start, int num) {
		RequestParams params = HttpConfig.getSystemParams();
		params.put("start", start);
		params.put("num", num);
		params.put("word", "TAG抽奖活动");
		HttpRequest.get("/v1/search/tag/article", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
			
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				
				// These defaults are what the callback receives when parsing throws: false, null
				// and an empty message.
				boolean success = false;
				ArrayList<NewsItem> articalBody = null;
				String message = "";
				try {
					if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
						// 解析数据
						String articalBodyString = response.getJSONArray("list").toString();
						// The anonymous TypeToken subclass keeps the generic List<NewsItem> type
						// so Gson can build typed elements.
						articalBody = (new Gson()).fromJson(articalBodyString, new TypeToken<List<NewsItem>>() {
						}.getType());
						success = true;
					} else {
						// 请求错误
						message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// 解析抛出异常时也回调
					if (mCallback != null) {
						// Runs from finally, so the callback fires even if Gson throws an
						// unchecked exception, before that exception leaves the handler.
						mCallback.onSearchArticle(success, articalBody, message);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject errorResponse) {
				super.onFailure(statusCode, errorResponse);

				if (mCallback != null) {
					mCallback.onSearchArticle(false, null, HttpConfig.getMessage(errorResponse));
				}
			}
		});
	}	
	
	/**
	 * The word is sent as given; start and num page the result list on the server side.
	 */
	public void searchArticle(int start, int num, String word) {
		RequestParams params = HttpConfig.getSystemParams();
		params.put("start", start);
		params.put("num", num);
		params.put("word", word);
		HttpRequest.get("/v1/search/article", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
			
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				
				boolean success = false;
				ArrayList<NewsItem> articalBody = null;
				String message = "";
				try {
					if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
						// 解析数据
						String articalBodyString = response.getJSONArray("list").toString();
						articalBody = (new Gson()).fromJson(articalBodyString, new TypeToken<List<NewsItem>>() {
						}.getType());
						success = true;
					} else {
						// 请求错误
						message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// 解析抛出异常时也回调
					if (mCallback != null) {
						mCallback.onSearchArticle(success, articalBody, message);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject errorResponse) {
				super.onFailure(statusCode, errorResponse);

				if (mCallback != null) {
					mCallback.onSearchArticle(false, null, HttpConfig.getMessage(errorResponse));
				}
			}
		});
	}	

}
