/*
 * Wraps the order endpoints of the HTTP API for one activity. Each public method builds a
 * RequestParams from HttpConfig's system parameters, sends a GET or POST through HttpRequest, and
 * reports the outcome to the IOrderCallback given at construction. Every success handler first
 * asks HttpConfig.isHttpResultSuccess whether the body is a success, then uses Gson to map it
 * either to a single OrderDetail or to a "list" array plus a "pagination" object. Failures usually
 * reach the same callback method with success false and null data, carrying the server message
 * when one can be read.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.text.TextUtils;

import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.callback.IOrderCallback;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单控制类
 */
public class OrderController {
	/**
	 * Passed to every HttpResponseHandler and to isHttpResultSuccess; this class uses it for
	 * nothing else.
	 */
	private BaseActivity mActivity;
	/**
	 * Receiver of every result; it may be null, because each notification is guarded by a null
	 * check, and results are then silently dropped.
	 */
	private IOrderCallback mCallback;

	public OrderController(BaseActivity activity, IOrderCallback callback) {
		this.mActivity = activity;
		this.mCallback = callback;
	}

	/**
	 * Static so a caller can build the form and post it itself through createOrder(RequestParams).
	 * Scalar order fields are put unconditionally and goods is sent as its Gson JSON text, while
	 * extdata, certno and adminmemo are added only when non-empty. A null profile omits every
	 * contact field.
	 */
	public static RequestParams assembleOrderParams(Order order, Person profile) {
		RequestParams params = HttpConfig.getSystemParams();
		params.put("type", order.type);
		params.put("goods", new Gson().toJson(order.goods));
		params.put("invoicetitle", order.invoicetitle);// 发票抬头
		params.put("invoicememo", order.invoicememo);// 发票内容
		params.put("address", order.address);
		params.put("zipcode", order.zipcode);
		params.put("promocode", order.promocode);
		params.put("sn", order.sn);
		params.put("deduction", order.deduction);
		params.put("discount", order.discount);
		params.put("salesuid", order.salesuid);

		if (!TextUtils.isEmpty(order.extdata)) {
			params.put("extdata", order.extdata);
		}
		if (!TextUtils.isEmpty(order.certno)) {
			params.put("certno", order.certno);
		}

		if (profile != null) {
			// A non-empty realname wins; otherwise fullname is sent under the same realname key,
			// whatever its value.
			if (!TextUtils.isEmpty(profile.realname)) {
				params.put("realname", profile.realname);
			} else {
				params.put("realname", profile.fullname);
			}
			params.put("email", profile.email);
			params.put("cellphone", profile.cellphone);
			params.put("title", profile.title);
			params.put("corp", profile.company);
			params.put("telephone", profile.telephone);
			params.put("companyid", profile.companyid);
		}

		if (!TextUtils.isEmpty(order.adminmemo)) {
			params.put("adminmemo", order.adminmemo);
		}

		params.put("type", order.type);
		params.put("status", order.status);
		params.put("currency", order.currency);
		// The full parameter set, contact details included, is written to the debug log.
		LogUtil.d("createOrder:" + params.toString());
		return params;
	}

	/**
	 * Profile is accepted where assembleOrderParams takes a Person, so Profile is a Person
	 * subtype; the assembled params are then posted by the other overload.
	 */
	public void createOrder(Order order, Profile profile) {
		RequestParams params = assembleOrderParams(order, profile);
		createOrder(params);
	}

	/**
	 * Posts to /v1/order. On a success result the whole response body, not a nested field, is
	 * mapped to OrderDetail and handed to onCreateOrder.
	 */
	public void createOrder(RequestParams params) {
		HttpRequest.post("/v1/order", params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);

						OrderDetail data = null;
						String errorMsg = null;
						boolean success;
						try {
							// A response can arrive as an HTTP success yet carry a failed result;
							// this check separates the two, and a failed result reads the message
							// field instead of parsing an order.
							success = HttpConfig.isHttpResultSuccess(mActivity,
									response);
							if (success) {
								Gson gson = new Gson();
								data = gson.fromJson(
										response.toString(), OrderDetail.class);
							} else {
								errorMsg = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
							}
						} catch (JSONException e) {
							// A JSON error, such as a missing message field, is reported as a
							// failure with an empty message, and the return skips the normal
							// notification below so the callback fires only once.
							e.printStackTrace();
							if (mCallback != null) {
								mCallback.onCreateOrder(false, null, "");
							}
							return;
						} catch (Throwable e) {
							// Any other error, for example a Gson mapping failure, still notifies
							// the callback once with failure before it is rethrown to the HTTP
							// layer.
							if (mCallback != null) {
								mCallback.onCreateOrder(false, null, "");
							}
							throw e;
						}
						// Reached only when neither catch branch ran; exactly one of the two
						// branches below notifies the callback.
						if (mCallback != null) {
							if (success) {
								mCallback.onCreateOrder(true, data, "");
							} else {
								mCallback.onCreateOrder(false, null,
										errorMsg);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						// HttpConfig.getMessage extracts the server's message from the error body.
						if (mCallback != null) {
							mCallback.onCreateOrder(false, null,
									HttpConfig.getMessage(response));
						}
					}

					// This overload only defers to the base handler and never calls mCallback, so
					// onCreateOrder is not invoked for failures that arrive through it.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
					}

				});
	}

	/**
	 * 获取订单详情
	 * 
	 * @param id
	 */
	public void getOrderDetail(long id) {
		// The id becomes part of the path; the query carries only the system parameters.
		RequestParams params = HttpConfig.getSystemParams();
		HttpRequest.get("/v1/order/" + id, params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);

						OrderDetail data = null;
						String errorMsg = null;
						boolean success;
						try {
							success = HttpConfig.isHttpResultSuccess(mActivity,
									response);
							// Like createOrder, the whole body is mapped to OrderDetail, so the
							// order fields sit at the top level of the response.
							if (success) {
								Gson gson = new Gson();
								data = gson.fromJson(
										response.toString(), OrderDetail.class);
							} else {
								errorMsg = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (mCallback != null) {
								mCallback.onGetOrderDetail(false, null, "");
							}
							return;
						} catch (Throwable e) {
							if (mCallback != null) {
								mCallback.onGetOrderDetail(false, null, "");
							}
							throw e;
						}
						if (mCallback != null) {
							if (success) {
								mCallback.onGetOrderDetail(true, data, "");
							} else {
								mCallback.onGetOrderDetail(false, null,
										errorMsg);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null) {
							mCallback.onGetOrderDetail(false, null,
									HttpConfig.getMessage(response));
						}
					}

				});

	}

	/**
	 * 获取订单日程目录
	 * 
	 * @param orderid
	 */
	public void getOrderCatalogList(long orderid) {
		RequestParams params = HttpConfig.getSystemParams();
		// Catalog entries are selected by order through the orderid query parameter, and the
		// result is read from the response's "list" array.
		params.put("orderid", orderid);
		HttpRequest.get("/v1/order/catalog/listing", params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);

						ArrayList<Catalog> list = null;
						String errorMsg = null;
						boolean success;
						try {
							success = HttpConfig.isHttpResultSuccess(mActivity,
									response);
							if (success) {
								Gson gson = new Gson();
								// The "list" array is mapped to a List<Catalog>. Gson builds an
								// ArrayList for a List type, which is what lets the assignment to
								// ArrayList hold.
								list = gson.fromJson(
										response.getJSONArray("list").toString(),
										new TypeToken<List<Catalog>>() {
										}.getType());
							} else {
								errorMsg = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (mCallback != null) {
								mCallback.onGetOrderCatalogList(false, null, "");
							}
							return;
						} catch (Throwable e) {
							if (mCallback != null) {
								mCallback.onGetOrderCatalogList(false, null, "");
							}
							throw e;
						}
						if (mCallback != null) {
							if (success) {
								mCallback.onGetOrderCatalogList(true, list,
										"");
							} else {
								mCallback.onGetOrderCatalogList(false,
										null, errorMsg);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null) {
							mCallback.onGetOrderCatalogList(false, null,
									HttpConfig.getMessage(response));
						}
					}

				});
	}

	/**
	 * 获取指定活动/会议的下单人列表
	 * 
	 * @param start
	 * @param num
	 * @param eventId
	 * @param event
	 */
	public void getOrderList(int start, int num, long eventId, EventItem event) {
		// Fills every filter of the full overload with its unset sentinel. The -1 and -1L values
		// suppress their parameters, but paystatus is skipped only when it is 0, so this call
		// sends paystatus=-1.
		getOrderList(start, num, eventId, event, -1, -1L, -1, -1L, -1L, -1);
	}

	/**
	 * 搜索订单
	 * 
	 * @param start
	 * @param num
	 * @param eventId
	 * @param word
	 */
	public void searchOrder(int start, int num, long eventId, String word) {
		RequestParams params = HttpConfig.getSystemParams();
		// An eventId of -1 means no event filter; start and num are always sent, and word only
		// when it is non-empty.
		if (eventId != -1) {
			params.put("eventid", eventId);
		}
		params.put("start", start);
		params.put("num", num);
		if (!TextUtils.isEmpty(word)) {
			params.put("word", word);
		}
		HttpRequest.get("/v1/search/order", params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);

						ArrayList<OrderDetail> list = null;
						Pagination pagination = null;
						String errorMsg = null;
						boolean success;
						try {
							success = HttpConfig.isHttpResultSuccess(mActivity,
									response);
							if (success) {
								Gson gson = new Gson();
								// getJSONArray and getJSONObject throw JSONException when "list"
								// or "pagination" is missing, which the first catch turns into a
								// failure callback.
								JSONArray listArr = response.getJSONArray(
										"list");
								list = gson.fromJson(listArr.toString(),
										new TypeToken<List<OrderDetail>>() {
										}.getType());
								JSONObject pageJson = response
										.getJSONObject("pagination");
								pagination = gson.fromJson(pageJson.toString(),
										Pagination.class);
							} else {
								errorMsg = response.getString(
										HttpConfig.RESPONSE_PARAM_MESSAGE);
							}
						} catch (JSONException e) {
							// If "list" parsed but "pagination" did not, the already built list
							// still reaches onSearchOrder together with success false.
							e.printStackTrace();
							if (mCallback != null) {
								mCallback.onSearchOrder(false, list, null, "");
							}
							return;
						} catch (Throwable e) {
							if (mCallback != null) {
								mCallback.onSearchOrder(false, list, null, "");
							}
							throw e;
						}
						if (mCallback != null) {
							if (success) {
								mCallback.onSearchOrder(true, list,
										pagination, "");
							} else {
								mCallback.onSearchOrder(false, null, null,
										errorMsg);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null) {
							mCallback.onSearchOrder(false, null, null,
									HttpConfig.getMessage(response));
						}
					}

				});
	}

	/**
	 * 获取指定活动/会议的下单人列表
	 * 
	 * @param start
	 * @param num
	 * @param eventId
	 * @param event
	 * @param ordertype
	 *            -1表示全部
	 * @param refid
	 *            按 uid 筛选，-1表示全部
	 * @param paystatus
	 *            0表示全部
	 * @param goodid
	 * @param impto
	 * @param impscope
	 */
	public void getOrderList(int start, int num, long eventId, EventItem event,
			int ordertype, long refid, int paystatus, long goodid, long impto,
			int impscope) {
		// start and num are always sent; every other filter is added only when it differs from its
		// sentinel value.
		RequestParams params = HttpConfig.getSystemParams();
		params.put("start", start);
		params.put("num", num);
		if (ordertype != -1) {
			params.put("type", ordertype);
		}
		// The refid argument is sent under the key uid, because the request key refid is used for
		// eventId below.
		if (refid != -1) {
			params.put("uid", refid);
		}
		if (goodid != -1) {
			params.put("goodid", goodid);
		}
		// When the event has a non-zero pid, eventId is sent as refid, even when it is -1;
		// otherwise, or when event is null, eventId is sent as eventid only when it is not -1.
		if (event != null) {
			if (event.pid != 0) {
				params.put("refid", eventId);
			} else {
				if (eventId != -1) {
					params.put("eventid", eventId);
				}
			}
		} else {
			if (eventId != -1) {
				params.put("eventid", eventId);
			}
		}
		if (paystatus != 0) {// 100 时附加 hadpay=1，1 时改为按 100 查询
			params.put("paystatus", paystatus);
			// Worked values: paystatus 100 gives paystatus=100 plus hadpay=1; paystatus 1 first
			// puts 1 and then overwrites it with 100, without hadpay; any other non-zero value, -1
			// included, is sent as is.
			if (paystatus == 100) {
				params.put("hadpay", 1);
			}
			if (paystatus == 1) {
				params.put("paystatus", 100);
			}
		}
		if (impto != -1) {
			params.put("impto", impto);
		}
		if (impscope != -1) {
			params.put("impscope", impscope);
		}
		HttpRequest.get("/v1/order/listing", params,
				new HttpRequest.HttpResponseHandler(mActivity, false) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						ArrayList<OrderDetail> list = null;
						Pagination pagination = null;
						String errorMsg = null;
						boolean success;
						try {
							success = HttpConfig.isHttpResultSuccess(mActivity,
									response);
							if (success) {
								Gson gson = new Gson();
								JSONArray listArr = response.getJSONArray(
										"list");
								list = gson.fromJson(listArr.toString(),
										new TypeToken<List<OrderDetail>>() {
										}.getType());
								JSONObject pageJson = response
										.getJSONObject("pagination");
								pagination = gson.fromJson(pageJson.toString(),
										Pagination.class);
							} else {
								errorMsg = response.getString(
										HttpConfig.RESPONSE_PARAM_MESSAGE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (mCallback != null) {
								// list may be non-null here when only the pagination step failed,
								// so the partial list is passed on with success false.
								mCallback.onGetOrderList(false, list, null, "");
							}
							return;
						} catch (Throwable e) {
							if (mCallback != null) {
								mCallback.onGetOrderList(false, list, null, "");
							}
							throw e;
						}
						if (mCallback != null) {
							if (success) {
								mCallback.onGetOrderList(true, list,
										pagination, "");
							} else {
								mCallback.onGetOrderList(false, null, null,
										errorMsg);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null) {
							mCallback.onGetOrderList(false, null, null,
									HttpConfig.getMessage(response));
						}
					}

				});
	}

	/**
	 * 获取推荐人列表
	 * 
	 * @param start
	 * @param num
	 * @param eventId
	 * @param status
	 * @param refid
	 */
	public void getUserOrderRcmdsList(int start, int num, long eventId,
			int status, long refid) {
		// status is sent under the key type and refid under uid, and a value of -1 leaves either
		// one out. Results go to onGetOrderList, the same callback that getOrderList uses.
		RequestParams params = HttpConfig.getSystemParams();
		if (eventId != -1) {
			params.put("eventid", eventId);
		}
		params.put("start", start);
		params.put("num", num);
		if (status != -1) {
			params.put("type", status);
		}
		if (refid != -1) {
			params.put("uid", refid);
		}
		HttpRequest.get("/v1/user/order/rcmds", params,
				new HttpRequest.HttpResponseHandler(mActivity, false) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						ArrayList<OrderDetail> list = null;
						Pagination pagination = null;
						String errorMsg = null;
						boolean success;
						try {
							success = HttpConfig.isHttpResultSuccess(mActivity,
									response);
							if (success) {
								Gson gson = new Gson();
								JSONArray listArr = response.getJSONArray(
										"list");
								// The elements are OrderDetail but are iterated below as Order, so
								// OrderDetail extends Order and each element's personList can be
								// changed in place.
								list = gson.fromJson(listArr.toString(),
										new TypeToken<List<OrderDetail>>() {
										}.getType());
								// 没有参会人时，用下单人信息补一条
								for (Order order : list) {
									// Requires personList to be non-null; otherwise the
									// NullPointerException falls into the Throwable branch, which
									// reports failure and rethrows.
									if (order.personList.size() == 0) {
										// The added person copies only the name, cellphone,
										// company and title, and the order's corp field becomes
										// the person's company.
										Person person = new Person();
										person.realname = order.realname;
										person.cellphone = order.cellphone;
										person.company = order.corp;
										person.title = order.title;
										order.personList.add(person);
									}
								}
								// Pagination is parsed after the person lists are filled, so a
								// missing "pagination" object still reports failure even though
								// the orders were already adjusted.
								JSONObject pageJson = response
										.getJSONObject("pagination");
								pagination = gson.fromJson(pageJson.toString(),
										Pagination.class);
							} else {
								errorMsg = response.getString(
										HttpConfig.RESPONSE_PARAM_MESSAGE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (mCallback != null) {
								mCallback.onGetOrderList(false, list, null, "");
							}
							return;
						} catch (Throwable e) {
							if (mCallback != null) {
								mCallback.onGetOrderList(false, list, null, "");
							}
							throw e;
						}
						if (mCallback != null) {
							if (success) {
								mCallback.onGetOrderList(true, list,
										pagination, "");
							} else {
								mCallback.onGetOrderList(false, null, null,
										errorMsg);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null) {
							mCallback.onGetOrderList(false, null, null,
									HttpConfig.getMessage(response));
						}
					}

				});
	}

	/**
	 * 获取参会报名列表
	 * 
	 * @param type
	 * @param start
	 * @param num
	 */
	public void getUserOrderList(int type, int start, int num) {
		RequestParams params = HttpConfig.getSystemParams();
		// type is the only caller value added to the request, and the response is read through the
		// same list and pagination mapping as the other listing calls.
		params.put("type", type);
		HttpRequest.get("/v1/user/order/listing", params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						ArrayList<OrderDetail> list = null;
						Pagination pagination = null;
						String errorMsg = null;
						boolean success;
						try {
							success = HttpConfig.isHttpResultSuccess(mActivity,
									response);
							if (success) {
								Gson gson = new Gson();
								JSONArray listArr = response.getJSONArray(
										"list");
								list = gson.fromJson(listArr.toString(),
										new TypeToken<List<OrderDetail>>() {
										}.getType());
								JSONObject pageJson = response
										.getJSONObject("pagination");
								pagination = gson.fromJson(pageJson.toString(),
										Pagination.class);
							} else {
								errorMsg = response.getString(
										HttpConfig.RESPONSE_PARAM_MESSAGE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (mCallback != null) {
								// As in the other list calls, a list parsed before a JSON failure
								// is still passed on with success false and null pagination.
								mCallback.onGetUserOrderList(false, list,
										null, "");
							}
							return;
						} catch (Throwable e) {
							if (mCallback != null) {
								mCallback.onGetUserOrderList(false, list,
										null, "");
							}
							throw e;
						}
						if (mCallback != null) {
							// Success delivers both the parsed list and the pagination object,
							// which the caller needs to request further pages.
							if (success) {
								mCallback.onGetUserOrderList(true, list,
										pagination, "");
							} else {
								mCallback.onGetUserOrderList(false, null,
										null, errorMsg);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						// The error message again comes from HttpConfig.getMessage, and list and
						// pagination are both null.
						if (mCallback != null) {
							mCallback.onGetUserOrderList(false, null, null,
									HttpConfig.getMessage(response));
						}
					}

				});
	}

}
