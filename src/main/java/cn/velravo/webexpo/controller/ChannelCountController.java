/*
 * Fetches channel counters and channel log pages for a caller and reports each result through an
 * optional IChannelCountCallback. Both requests start from the shared system parameters and use
 * anonymous handlers bound to the stored activity. Each handler checks the server result flag,
 * parses the JSON with Gson and reports from a finally block, so parse errors still produce a
 * callback. The log listing reads its object id from MainTabActivity.sEvent, which must be set
 * before it is called.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.callback.IChannelCountCallback;
import cn.velravo.webexpo.model.ChannelCount;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelCountController {

	private BaseActivity mActivity;

	/**
	 * Optional; each report is skipped when it is null.
	 */
	private IChannelCountCallback mCallback;

	public ChannelCountController(BaseActivity activity, IChannelCountCallback callback) {
		mActivity = activity;

		mCallback = callback;
	}

	/**
	 * The objid and type pair selects which counter the server returns.
	 */
	public void getChannelCount(long objid, int type) {
		RequestParams params = HttpConfig.getSystemParams();
		params.put("objid", objid);
		params.put("type", type);
		HttpRequest.get("/v1/channel/count", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				boolean success = false;
				ChannelCount channelCount = null;
				String message = "";
				try {
					if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
						// The whole response object, not a nested field, is mapped onto
						// ChannelCount, so its fields must sit at the top level of the reply.
						channelCount = new Gson().fromJson(response.toString(), ChannelCount.class);
						success = true;
					} else {
						message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// 解析抛出异常时也回调
					if (mCallback != null) {
						mCallback.onGetChannelCount(success, channelCount, message);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject errorResponse) {
				super.onFailure(statusCode, errorResponse);

				if (mCallback != null) {
					// On transport or HTTP failure no count is parsed, and the message comes from
					// the error body.
					mCallback.onGetChannelCount(false, null, HttpConfig.getMessage(errorResponse));
				}
			}
		});
	}

	public void getWXReadList(String word, int page, int type) {
		RequestParams params = HttpConfig.getSystemParams();
		// This reads a static field, so sEvent being null throws NullPointerException before any
		// request is sent.
		params.put("objid", MainTabActivity.sEvent.id);
		// The page argument is sent directly as start, and the page size is fixed by
		// COUNT_PER_PAGE.
		params.put("start", page);
		params.put("num", NetworkConfig.COUNT_PER_PAGE);
		params.put("type", type);
		HttpRequest.get("/v1/channel/log/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				boolean success = false;
				ArrayList<Person> lotteryList = null;
				String message = "";
				try {
					if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
						// 数据
						String lotteryListString = response.getJSONArray("list").toString();
						// The list is assigned before pagination is read, so it survives a later
						// JSONException.
						lotteryList = (new Gson()).fromJson(lotteryListString, new TypeToken<List<Person>>() {
						}.getType());

						// 分页信息只解析，不使用
						String paginationString = response.getJSONObject("pagination").toString();
						(new Gson()).fromJson(paginationString, Pagination.class);

						success = true;
					} else {
						// 请求错误
						message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// 出错时把已解析的列表一并回调
					if (mCallback != null) {
						// Example: with a valid list but no pagination object, getJSONObject
						// throws, and the callback gets false, the parsed list and an empty
						// message.
						mCallback.onGetChannelLogList(success, lotteryList, message);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject errorResponse) {
				super.onFailure(statusCode, errorResponse);

				if (mCallback != null) {
					mCallback.onGetChannelLogList(false, null, HttpConfig.getMessage(errorResponse));
				}
			}
		});
	}
}
