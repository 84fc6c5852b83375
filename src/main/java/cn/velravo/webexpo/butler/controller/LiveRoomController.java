/*
 * Wraps three room requests made on behalf of one activity. Each method builds its query from
 * system parameters, adds only the arguments that are not -1, and starts an asynchronous
 * HttpRequest. The anonymous handler checks the result flag, then either reads the server message
 * or uses Gson to turn "list" and "pagination" into LiveRoom objects and a Pagination. It then
 * makes a single report to the stored callback. Listing and the request to /v1/wxapp/room report
 * through onGetLiveRooms, and deletion reports through onDeleteRoom; the activity and callback
 * fixed at construction serve every request.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.ILiveRoomCallback;
import cn.velravo.webexpo.butler.model.LiveRoom;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LiveRoom 直播间相关控制器
 */
public class LiveRoomController {

    /**
     * Passed to each response handler's constructor and to the result check inside the handlers;
     * it is set once, here in the constructor, and never replaced.
     */
    private BaseActivity mActivity;

    /**
     * May be null; every report is guarded, so a controller built without a callback still sends
     * its requests and simply drops the outcomes.
     */
    private ILiveRoomCallback mCallback;

    public LiveRoomController(BaseActivity activity, ILiveRoomCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * 获取会议室列表
     * @param eventId
     * @param scope
     * @param type
     */
    public void getRoomList(long eventId, int scope, int type) {
        // Local copy handed to the handler constructor, while the handler bodies read the field
        // mActivity directly.
        final BaseActivity activity = mActivity;

        // Here -1 means "not given": getRoomList(12, -1, 2) sends eventid=12 and type=2 and leaves
        // scope out of the query.
        RequestParams params = NetworkConfig.getSystemParams();
        if (eventId != -1) {
            params.put("eventid", eventId);
        }
        if (scope != -1) {
            params.put("scope", scope);
        }
        if (type != -1) {
            params.put("type", type);
        }

        String url = "/v1/wxapp/room/listing";
        // Asynchronous, so getRoomList returns before any callback fires; this handler gets false
        // as its second argument, whereas deleteRoom passes true.
        HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(activity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                // These stay null until parsing assigns them, so the error reports below carry
                // whatever had been built when an exception struck.
                ArrayList<LiveRoom> list = null;
                Pagination pagination = null;
                String message = null;
                boolean isSuccess;
                try {
                    // The result check can itself throw JSONException, which lands in the first
                    // catch and reports failure with an empty message.
                    isSuccess = NetworkConfig.isHttpResultSuccess(
                            mActivity, response);
                    if (!isSuccess) {
                        message = response.getString(NetworkConfig.
                                RESPONSE_PARAM_MESSAGE);
                    } else {
                        list = new Gson().fromJson(
                                response.getJSONArray("list").toString(),
                                new TypeToken<List<LiveRoom>>() {
                                }.getType());

                        // Parsed after the list, so a response with a valid "list" but no
                        // "pagination" object throws here, and the failure report below then
                        // receives the already parsed list.
                        pagination = new Gson().fromJson(
                                response.getJSONObject("pagination").toString(),
                                Pagination.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onGetLiveRooms(false, list, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    // report the failure, then let the unexpected error propagate
                    if (mCallback != null) {
                        mCallback.onGetLiveRooms(false, list, null, "");
                    }
                    throw e;
                }

                // A failure flagged by the server reports the message read from the response, and
                // no list.
                if (!isSuccess) {
                    if (mCallback != null) {
                        mCallback.onGetLiveRooms(false, null, null, message);
                    }
                    return;
                }

                // The callback is told true only on this path, once both "list" and "pagination"
                // have been read from the response.
                if (mCallback != null) {
                    mCallback.onGetLiveRooms(true, list, pagination, "");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                // Covers HTTP or transport failure; the message for the callback is extracted from
                // the error body by NetworkConfig.getMessage.
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onGetLiveRooms(false, null, null,
                            NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * 删除会议室
     * @param rid
     */
    public void deleteRoom(int rid) {
        final BaseActivity activity = mActivity;

        // Takes its parameters and its result check from HttpConfig rather than NetworkConfig, and
        // adds nothing else to the query.
        RequestParams params = HttpConfig.getSystemParams();

        // The room id travels in the path, so rid 7 produces a DELETE to /v1/wxapp/room/7.
        String url = "/v1/wxapp/room/" + rid;
        HttpRequest.delete(url, params, new HttpRequest.HttpResponseHandler(activity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                String message = null;
                boolean isSuccess;
                try {
                    // No body is parsed on success; only the flag and, on failure, the message are
                    // read.
                    isSuccess = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!isSuccess) {
                        message = response.getString(HttpConfig.
                                RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onDeleteRoom(false, "");
                    }
                    return;
                } catch (Throwable e) {
                    // report the failure, then let the unexpected error propagate
                    if (mCallback != null) {
                        mCallback.onDeleteRoom(false, "");
                    }
                    throw e;
                }

                // A rejected delete passes the server's message on; an accepted one reports true
                // with an empty message.
                if (!isSuccess) {
                    if (mCallback != null) {
                        mCallback.onDeleteRoom(false, message);
                    }
                    return;
                }

                if (mCallback != null) {
                    mCallback.onDeleteRoom(true, "");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    mCallback.onDeleteRoom(false, HttpConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * 解绑会议室
     * @param eid
     * @param companyId
     */
    public void unBindRoom(long eid, long companyId) {
        final BaseActivity activity = mActivity;

        // Only the ids that are not -1 are sent, so unBindRoom(-1, -1) sends just the system
        // parameters.
        RequestParams params = NetworkConfig.getSystemParams();
        if (eid != -1) {
            params.put("eventid", eid);
        }
        if (companyId != -1) {
            params.put("companyid", companyId);
        }

        String url = "/v1/wxapp/room";
        // Sent as a GET, and its response is parsed and reported exactly like the room listing,
        // through onGetLiveRooms.
        HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(activity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                ArrayList<LiveRoom> list = null;
                Pagination pagination = null;
                String message = null;
                boolean isSuccess;
                try {
                    isSuccess = NetworkConfig.isHttpResultSuccess(
                            mActivity, response);
                    if (!isSuccess) {
                        message = response.getString(NetworkConfig.
                                RESPONSE_PARAM_MESSAGE);
                    } else {
                        list = new Gson().fromJson(
                                response.getJSONArray("list").toString(),
                                new TypeToken<List<LiveRoom>>() {
                                }.getType());

                        // As in the listing, a missing "pagination" throws after the list is
                        // built, and the list reaches the failure report.
                        pagination = new Gson().fromJson(
                                response.getJSONObject("pagination").toString(),
                                Pagination.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onGetLiveRooms(false, list, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    // report the failure, then let the unexpected error propagate
                    if (mCallback != null) {
                        mCallback.onGetLiveRooms(false, list, null, "");
                    }
                    throw e;
                }

                if (!isSuccess) {
                    if (mCallback != null) {
                        mCallback.onGetLiveRooms(false, null, null, message);
                    }
                    return;
                }

                if (mCallback != null) {
                    mCallback.onGetLiveRooms(true, list, pagination, "");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                // The error body's message is forwarded with no list and no pagination.
                if (mCallback != null) {
                    mCallback.onGetLiveRooms(false, null, null,
                            NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }
}
