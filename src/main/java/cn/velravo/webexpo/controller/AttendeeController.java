/*
 * Wraps the backend's attendee, guest and order endpoints for an activity. Every method that sends
 * a request starts from HttpConfig.getSystemParams(), adds its own fields, and fires an
 * asynchronous HttpRequest call; an argument of -1, or a null or empty string, usually means the
 * field is left out. An anonymous HttpResponseHandler checks each reply with
 * HttpConfig.isHttpResultSuccess, maps the JSON to model objects with Gson, and passes the outcome
 * to the one IAttendeeCallback given at construction. Methods return before the reply arrives, so
 * results reach the caller only through that callback. Several requests share one callback method,
 * so a receiver cannot always tell which request answered.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.text.TextUtils;

import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendeeController {
	/**
	 * Used as the context of every response handler and in every HttpConfig.isHttpResultSuccess
	 * check.
	 */
	private BaseActivity mActivity;

	/**
	 * Receives every result. It may be null: each delivery checks it first, so replies are then
	 * parsed and dropped.
	 */
	private IAttendeeCallback mCallback;

	public AttendeeController(BaseActivity activity, IAttendeeCallback callback) {
		mActivity = activity;
		mCallback = callback;
	}

	/**
	 * 获取事件的参会者列表
	 */
	public void getAttendeeList(int start, int scope, final int type,
			long eventId) {
		// Uses the shared page size HttpConfig.COUNT_PER_PAGE and, through the next overload,
		// leaves chkin and badge unset.
		getAttendeeList(start, HttpConfig.COUNT_PER_PAGE, scope, type, eventId);
	}

	public void getAttendeeList(int start, int num, int scope,
			final int type, long eventId) {
		// -1 for chkin and badge means neither filter is sent; the full overload below applies
		// that rule.
		getAttendeeList(start, num, scope, type, eventId, -1, -1);
	}

	/**
	 * 获取事件的参会者列表
	 */
	public void getAttendeeList(int start, int num, int scope,
			final int type, long eventId, int chkin, int badge) {
		// The request starts from the map HttpConfig.getSystemParams returns, and the fields below
		// are added to it.
		RequestParams params = HttpConfig.getSystemParams();

		params.put("start", start);
		params.put("num", num);
		// -1 marks scope, chkin and badge as unset, so they are left out of the query rather than
		// sent as -1. start, num, type and eventid are always sent.
		if (scope != -1)
			params.put("scope", scope);

		params.put("type", type);

		params.put("eventid", eventId);

		if (chkin != -1)
			params.put("chkin", chkin);

		if (badge != -1) {
			params.put("badge", badge);
		}

		// These copies are captured by the anonymous handler, as the final type parameter is, and
		// echoed to the callback so the caller can match the answer to the event and chkin filter
		// it asked for.
		final long fEventId = eventId;
		final int fChkin = chkin;
		HttpRequest.get("/v1/attendee/listing", params,
				new HttpRequest.HttpResponseHandler(mActivity, false) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						// The defaults describe failure: unless execution reaches status = true,
						// the callback gets false, a null list and pagination, and whatever
						// message was read.
						boolean status = false;
						String message = "";
						ArrayList<Attendee> list = null;
						Pagination pagination = null;
						try {
							// For a failure at the application level, the server message is read
							// and the early return still runs the finally block, so the callback
							// fires once with status false. If the message key is missing,
							// getString throws, the JSONException branch runs and message stays
							// empty.
							if (!HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
								return;
							}
							// The anonymous TypeToken subclass keeps the generic type
							// List<Attendee>, so Gson builds Attendee elements instead of generic
							// maps.
							Gson gson = new Gson();
							JSONArray array = response.getJSONArray("list");
							TypeToken<List<Attendee>> token = new TypeToken<List<Attendee>>() {
							};
							list = gson.fromJson(array.toString(),
									token.getType());
							// status turns true before pagination is read. A reply whose list
							// parses but has no pagination object therefore hits the JSONException
							// branch and is still reported as success, with the list and a null
							// pagination.
							status = true;
							JSONObject o = response
									.getJSONObject("pagination");
							pagination = gson.fromJson(o.toString(),
									Pagination.class);
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						} catch (Exception e) {
							return;
						} finally {
							if (mCallback != null) {
								mCallback.onGetAttendeeList(status, list,
										pagination, type, fEventId, fChkin,
										message);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null)
							mCallback.onGetAttendeeList(false, null, null, type,
									fEventId, fChkin,
									HttpConfig.getMessage(response));
					}
				});
	}

	/**
	 * 搜索参会者列表
	 */
	public void searchAttendee(int start, int scope, long eventId, String word) {
		RequestParams params = HttpConfig.getSystemParams();

		// The page size here comes from NetworkConfig.COUNT_PER_PAGE, not HttpConfig. scope and
		// eventid are always sent, but word only when it is non-empty, so a null or blank word
		// sends no word field.
		params.put("num", NetworkConfig.COUNT_PER_PAGE);
		params.put("start", start);
		params.put("scope", scope);
		params.put("eventid", eventId);
		if (!TextUtils.isEmpty(word))
			params.put("word", word);

		HttpRequest.get("/v1/search/attendee", params,
				new HttpRequest.HttpResponseHandler(mActivity, false) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						boolean status = false;
						String message = "";
						ArrayList<Attendee> list = null;
						Pagination saPagination = null;
						try {
							if (!HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
								return;
							}
							Gson gson = new Gson();
							JSONArray array = response.getJSONArray("list");
							TypeToken<List<Attendee>> token = new TypeToken<List<Attendee>>() {
							};
							list = gson.fromJson(array.toString(),
									token.getType());

							JSONObject o = response
									.getJSONObject("pagination");
							saPagination = gson.fromJson(o.toString(),
									Pagination.class);
							// Unlike getAttendeeList, status is set only after pagination parses.
							// A reply without pagination reports false, even though list may
							// already hold parsed rows.
							status = true;
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						} finally {
							if (mCallback != null)
								mCallback.onSearchAttendee(status, list,
										saPagination, message);
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null)
							mCallback.onSearchAttendee(false, null, null,
									HttpConfig.getMessage(response));
					}
				});
	}

	/**
	 * 签到
	 */
	public void checkinAttendee(long eventId, final Person p, final String admissionIdOrQr, long chkpId, boolean showDialog) {
		// Building the params and URL and sending the request all sit in this try. Any exception
		// thrown synchronously shows the '无效二维码' (invalid QR code) toast, and no callback fires
		// for that attempt. Errors inside the handler happen later and are not caught here.
		try {
			RequestParams params = HttpConfig.getSystemParams();
			params.put("eventid", eventId);
			
			// A chkpId of -1 leaves chkpid out of the form.
			if (chkpId != -1) {
				params.put("chkpid", chkpId);
			}

			// The admission id or scanned QR text becomes the last path segment. This method
			// concatenates it as is, with no encoding.
			HttpRequest.post("/v1/admission/chkin/" + admissionIdOrQr, params,
					new HttpRequest.HttpResponseHandler(mActivity, showDialog) {
						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);
							boolean status = false;
							String message = "";
							try {
								if (!HttpConfig.isHttpResultSuccess(mActivity,
										response)) {
									message = response
											.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
									return;
								}
								// A successful check-in returns no data to parse. The callback
								// gets back the same Person and id, so the caller can match the
								// answer to the person it checked in.
								status = true;
							} catch (JSONException e) {
								e.printStackTrace();
								return;
							} finally {
								if (mCallback != null)
									mCallback.onCheckInAttendee(status, p, admissionIdOrQr, message);
							}
						}

						@Override
						public void onFailure(int statusCode, JSONObject response) {
							super.onFailure(statusCode, response);
							if (mCallback != null)
								mCallback.onCheckInAttendee(false, p, admissionIdOrQr,
										HttpConfig.getMessage(response));
						}
					});
		} catch (Exception e) {
			LogUtil.d("checkinAttendee e:" + e.getMessage());
			e.printStackTrace();
			BaseApplication.showCustomToast("无效二维码");
		}
	}
	
	/**
	 * 添加参展者
	 * @param eventId 事件Id
	 * @param uid 用户Id
	 */
	public void addAttendee(long eventId, long uid, String extno) {
		// Delegates with type -1, so no type field is sent.
		addAttendee(eventId, uid, extno, -1);
	}

	/**
	 * 添加参展者
	 * @param eventId 事件Id
	 * @param uid 用户Id
	 */
	public void addAttendee(long eventId, long uid, String extno, int type) {
		RequestParams params = HttpConfig.getSystemParams();

		params.put("eventid", eventId);
		params.put("uid", uid);
		// extno is checked only for null, so an empty string is still sent; type is left out when
		// it is -1.
		if (extno != null)
			params.put("extno", extno);
		
		if (type != -1) {
			params.put("type", type);
		}

		HttpRequest.post("/v1/attendee", params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						boolean status = false;
						String message = "";
						Attendee au = null;
						try {
							if (!HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
								return;
							}
							Gson gson = new Gson();
							// The whole reply object, not a nested key, is mapped onto Attendee,
							// so the attendee fields must sit at the top level of the response.
							au = gson.fromJson(response.toString(),
									Attendee.class);
							status = true;
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						} finally {
							if (mCallback != null)
								mCallback.onAddAttendee(status,
										au, message);
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null)
							mCallback.onAddAttendee(false, null,
									HttpConfig.getMessage(response));
					}
				});
	}

	/**
	 * 删除参会者
	 * @param eventId 事件Id
	 * @param uid 用户Id
	 */
	public void deleteAttendee(long eventId, long uid, int type) {
		RequestParams params = HttpConfig.getSystemParams();

		params.put("eventid", eventId);
		params.put("uid", uid);

		// type follows the usual -1 rule, while eventid and uid are always sent with the DELETE.
		if (type != -1) {
			params.put("type", type);
		}

		HttpRequest.delete("/v1/attendee", params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						boolean status = false;
						String message = "";
						try {
							if (!HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
								return;
							}
							// A delete returns nothing to parse, so status alone reports the
							// outcome. It goes through the same onDeleteUserAttendee that
							// newDeleteAttendee uses.
							status = true;
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						} finally {
							if (mCallback != null)
								mCallback.onDeleteUserAttendee(status, message);
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null)
							mCallback.onDeleteUserAttendee(false,
									HttpConfig.getMessage(response));
					}
				});
	}

	/**
	 * 获取参展者明细
	 */
	public void getAttendeeDetail(long eventId, long userId) {
		RequestParams params = HttpConfig.getSystemParams();

		params.put("eventid", eventId);
		params.put("uid", userId);

		// This sends the same path and parameters as getUserAttendeeList. Only the reading of the
		// reply differs: here the whole body becomes one Attendee.
		HttpRequest.get("/v1/attendee", params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						boolean status = false;
						String message = "";
						Attendee au = null;
						try {
							if (!HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
								return;
							}
							Gson gson = new Gson();
							au = gson.fromJson(response.toString(),
									Attendee.class);
							status = true;
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						} finally {
							if (mCallback != null)
								mCallback.onGetAttendeeDetail(status, au,
										message);
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null)
							mCallback.onGetAttendeeDetail(false, null,
									HttpConfig.getMessage(response));
					}
				});
	}

	/**
	 * 获取某用户已参加的事件列表
	 */
	public void getUserAttendeeList(long eventId, long userId) {
		RequestParams params = HttpConfig.getSystemParams();

		params.put("eventid", eventId);
		params.put("uid", userId);

		// This is the same GET /v1/attendee request as getAttendeeDetail, but the reply's
		// eventlist array is read as EventItem objects. A reply without that array reports false
		// through the JSONException branch.
		HttpRequest.get("/v1/attendee", params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						boolean status = false;
						String message = "";
						ArrayList<EventItem> eventList = null;
						try {
							if (!HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
								return;
							}
							Gson gson = new Gson();
							JSONArray array = response
									.getJSONArray("eventlist");
							TypeToken<List<EventItem>> token = new TypeToken<List<EventItem>>() {
							};
							eventList = gson.fromJson(array.toString(),
									token.getType());
							status = true;
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						} finally {
							if (mCallback != null)
								mCallback.onGetUserAttendeeList(status,
										eventList, message);
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null)
							mCallback.onGetUserAttendeeList(false, null,
									HttpConfig.getMessage(response));
					}
				});
	}

	/**
	 * 获取座位列表
	 */
	public void getSeatList(long eventId, String seatNo) {
		RequestParams params = HttpConfig.getSystemParams();

		params.put("eventid", eventId);
		
		// A null or empty seatNo sends no seatno field.
		if (!TextUtils.isEmpty(seatNo))
			params.put("seatno", seatNo);

		HttpRequest.get("/v1/attendee/seats", params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						boolean status = false;
						String message = "";
						ArrayList<Attendee> list = null;
						try {
							if (!HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
								return;
							}
							Gson gson = new Gson();
							// Only the list array is read. The seat, traffic and hotel queries
							// parse no pagination, so their callbacks get none.
							JSONArray array = response.getJSONArray("list");
							TypeToken<List<Attendee>> token = new TypeToken<List<Attendee>>() {
							};
							list = gson.fromJson(array.toString(),
									token.getType());
							status = true;
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						} finally {
							if (mCallback != null)
								mCallback.onGetAttendeeSeatList(status, list,
										message);
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null)
							mCallback.onGetAttendeeSeatList(false, null,
									HttpConfig.getMessage(response));
					}
				});
	}

	/**
	 * 获取交通列表
	 */
	public void getTrafficList(long eventId, String traffic) {
		RequestParams params = HttpConfig.getSystemParams();

		params.put("eventid", eventId);
		
		// The same optional-filter rule as getSeatList applies here. Rows are mapped to Attendee
		// as well, with no separate traffic model.
		if (!TextUtils.isEmpty(traffic))
		params.put("traffic", traffic);

		HttpRequest.get("/v1/attendee/traffics", params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						boolean status = false;
						String message = "";
						ArrayList<Attendee> list = null;
						try {
							if (!HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
								return;
							}
							Gson gson = new Gson();
							JSONArray array = response.getJSONArray("list");
							TypeToken<List<Attendee>> token = new TypeToken<List<Attendee>>() {
							};
							list = gson.fromJson(array.toString(),
									token.getType());
							status = true;
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						} finally {
							if (mCallback != null)
								mCallback.onGetAttendeeTrafficList(status, list,
										message);
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null)
							mCallback.onGetAttendeeTrafficList(false, null,
									HttpConfig.getMessage(response));
					}
				});
	}

	/**
	 * 获取酒店列表
	 */
	public void getHotelList(long eventId, String hotel) {
		RequestParams params = HttpConfig.getSystemParams();

		params.put("eventid", eventId);
		
		// As with seats and traffic, a blank hotel value is left out. Results arrive through
		// onGetAttendeeHotelList.
		if (!TextUtils.isEmpty(hotel))
			params.put("hotel", hotel);

		HttpRequest.get("/v1/attendee/hotels", params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						boolean status = false;
						String message = "";
						ArrayList<Attendee> list = null;
						try {
							if (!HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
								return;
							}
							Gson gson = new Gson();
							JSONArray array = response.getJSONArray("list");
							TypeToken<List<Attendee>> token = new TypeToken<List<Attendee>>() {
							};
							list = gson.fromJson(array.toString(),
									token.getType());
							status = true;
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						} finally {
							if (mCallback != null)
								mCallback.onGetAttendeeHotelList(status, list,
										message);
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null)
							mCallback.onGetAttendeeHotelList(false, null,
									HttpConfig.getMessage(response));
					}
				});
	}

	/**
	 * 申请参会，头像文件以 fileavatar 上传
	 */
	public void applyAttendee(long eventId, String realname, String cellphone,
			String title, String email, String enname, String summary,
			String ensummry, int type, String filePath) {
		RequestParams params = HttpConfig.getSystemParams();

		params.put("eventid", eventId);
		params.put("realname", realname);
		params.put("cellphone", cellphone);
		params.put("title", title);
		params.put("email", email);
		params.put("enname", enname);
		params.put("summay", summary);
		params.put("ensummay", ensummry);
		params.put("type", type);
		// If the avatar file cannot be opened, the FileNotFoundException is dropped and the
		// application is posted without a fileavatar part.
		try {
			params.put("fileavatar", new File(filePath));
		} catch (FileNotFoundException e) {
		}

		// The reply body is mapped to Attendee the same way as in addAttendee, and the result goes
		// to onApplyAttendee.
		HttpRequest.post("/v1/attendee/application", params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						boolean status = false;
						String message = "";
						Attendee au = null;
						try {
							if (!HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
								return;
							}
							Gson gson = new Gson();
							au = gson.fromJson(response.toString(), Attendee.class);
							status = true;
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						} finally {
							if (mCallback != null)
								mCallback.onApplyAttendee(status, au, message);
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null)
							mCallback.onApplyAttendee(false, null,
									HttpConfig.getMessage(response));
					}
				});
	}

	/**
	 * Reads the v2 guest listing but reports through onGetAttendeeList, with 0 in the chkin slot.
	 * Its results therefore reach the same callback as the v1 attendee listing.
	 */
	public void getNewAttendeeList(int start, int num, final int type,
			long eventId) {
		RequestParams params = HttpConfig.getSystemParams();

		params.put("start", start);
		params.put("num", 100);
		params.put("type", type);

		params.put("eventid", eventId);

		final long fEventId = eventId;
		HttpRequest.get("/v2/event/guest/listing", params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						boolean status = false;
						String message = "";
						ArrayList<Attendee> list = null;
						Pagination pagination = null;
						try {
							if (!HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
								return;
							}
							Gson gson = new Gson();
							JSONArray array = response.getJSONArray("list");
							TypeToken<List<Attendee>> token = new TypeToken<List<Attendee>>() {};
							list = gson.fromJson(array.toString(),
									token.getType());
							// As in getAttendeeList, status turns true before pagination is read,
							// so a reply without pagination still reports success with a null
							// pagination.
							status = true;
							JSONObject o = response
									.getJSONObject("pagination");
							pagination = gson.fromJson(o.toString(),
									Pagination.class);
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						} catch (Exception e) {
							return;
						} finally {
							if (mCallback != null) {
								mCallback.onGetAttendeeList(status, list,
										pagination, type, fEventId, 0,
										message);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null)
							mCallback.onGetAttendeeList(false, null, null, type,
									fEventId, 0,
									HttpConfig.getMessage(response));
					}
				});
	}
	
	/**
	 * Picks one guest by guestId in the path, while still sending eventid, uid and the optional
	 * type.
	 */
	public void newDeleteAttendee(long eventId, long uid, int type, long guestId) {
		RequestParams params = HttpConfig.getSystemParams();

		params.put("eventid", eventId);
		params.put("uid", uid);

		if (type != -1) {
			params.put("type", type);
		}

		HttpRequest.delete("/v2/event/guest/" + guestId, params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						boolean status = false;
						String message = "";
						try {
							if (!HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
								return;
							}
							status = true;
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						} finally {
							// The result reaches the same onDeleteUserAttendee as deleteAttendee,
							// so the receiver cannot tell the two deletes apart.
							if (mCallback != null)
								mCallback.onDeleteUserAttendee(status, message);
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null)
							mCallback.onDeleteUserAttendee(false,
									HttpConfig.getMessage(response));
					}
				});
	}
	
	/**
	 * 修改嘉宾的 canmeet 状态
	 */
	public void changeDakaState(long eventid, long uid, int canmeet, long guestId) {
		RequestParams params = HttpConfig.getSystemParams();

		params.put("eventid", eventid);
		params.put("uid", uid);

		// canmeet is always sent, and the guest is chosen by guestId in the path of a POST to the
		// same resource that newDeleteAttendee deletes.
		params.put("canmeet", canmeet);

		HttpRequest.post("/v2/event/guest/" + guestId, params,
				new HttpRequest.HttpResponseHandler(mActivity, true) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						boolean status = false;
						String message = "";
						try {
							if (!HttpConfig.isHttpResultSuccess(mActivity,
									response)) {
								message = response
										.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
								return;
							}
							// No body is parsed. Success goes through onApplyAttendee with a null
							// Attendee, so that callback receives both applications and these
							// canmeet updates.
							status = true;
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						} finally {
							if (mCallback != null)
								mCallback.onApplyAttendee(status, null, message);
						}
					}

					@Override
					public void onFailure(int statusCode, JSONObject response) {
						super.onFailure(statusCode, response);
						if (mCallback != null)
							mCallback.onApplyAttendee(false, null,
									HttpConfig.getMessage(response));
					}
				});
	}
	
	/**
	 * /v1/order/listing
	 */
	public void getOrderList(int start, int num, long eventId, int type, long goodid) {
		RequestParams params = HttpConfig.getSystemParams();
		
		// eventId, type and goodid of -1 are each left out. With all three at -1, only start, num
		// and the system parameters are sent.
		if (eventId != -1) {
			params.put("eventid", eventId);
		}
		params.put("start", start);
		params.put("num", num);
		
		if (type != -1) {
			params.put("type", type);
		}
		
		if (goodid != -1) {
			params.put("goodid", goodid);
		}
		
		// Passes false to the handler, as the other paged listings, getAttendeeList and
		// searchAttendee, do.
		HttpRequest.get("/v1/order/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				boolean status = false;
				String message = "";
				ArrayList<OrderDetail> list = null;
				Pagination saPagination = null;
				try {
					if (!HttpConfig.isHttpResultSuccess(mActivity, response)) {
						message = response
								.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
						return;
					}
					Gson gson = new Gson();
					JSONArray array = response.getJSONArray("list");
					TypeToken<List<OrderDetail>> token = new TypeToken<List<OrderDetail>>() {};
					list = gson.fromJson(array.toString(),
							token.getType());

					JSONObject o = response.getJSONObject("pagination");
					saPagination = gson.fromJson(o.toString(),
							Pagination.class);
					// As in searchAttendee, status turns true only after both the OrderDetail rows
					// and pagination have parsed.
					status = true;
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				} finally {
					// The outcome goes to onSearchAttendee, the callback searchAttendee also uses.
					if (mCallback != null)
						mCallback.onSearchAttendee(status, null,
								saPagination, message);
				}
			}

			@Override
			public void onFailure(int statusCode, JSONObject response) {
				super.onFailure(statusCode, response);
				if (mCallback != null) {
					mCallback
					.onSearchAttendee(false, null, null,
							HttpConfig.getMessage(response));
				}
			}
		});
	}
}
