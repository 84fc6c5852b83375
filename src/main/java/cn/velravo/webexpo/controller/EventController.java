/*
 * Wraps the event endpoints of the server. Each public method adds its own values to the shared
 * system parameters and sends one HTTP request. Its response handler turns the JSON into model
 * objects and passes them to the matching IEventCallback method, once per request. Success needs
 * both a transport success and a positive server result; otherwise the server's message, or an
 * empty string after a parsing error, is passed with null data. publishEvent first converts its
 * date-time texts to epoch seconds through toSeconds.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event requests: listings (all events, sub-events of a parent, the user's own events), details,
 * files and publishing. Each request ends in exactly one IEventCallback call; a null callback
 * drops the results.
 */
public class EventController {

    /**
     * Activity handed to every response handler and to each server result check.
     */
    private BaseActivity mActivity;
    /**
     * May be null, in which case requests still run but their outcome is discarded.
     */
    private IEventCallback mCallback;

    public EventController(BaseActivity activity, IEventCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取活动列表
     *
     * @param start   开始记录位置（上一页 pagination.next）
     * @param num     每页条数
     * @param scope   活动范围，作为 scopes 发送
     * @param eventId 父活动ID，-1 表示不按父活动过滤
     */
    public void getEventList(int start, int num, int scope, long eventId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", start);
        params.put("num", num);
        params.put("scopes", scope);
        // -1 is the sentinel for no parent filter, so a parent ID of -1 cannot be requested. Any
        // other value, including 0, is sent as eventid.
        if (eventId != -1) {
            params.put("eventid", eventId);
        }
        HttpRequest.get("/v1/event/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                EventBean eventBean = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // The page (list + pagination) is the whole response.
                        eventBean = new Gson().fromJson(response.toString(), EventBean.class);
                        // A page whose JSON has no list gets an empty one, so callers can iterate
                        // it without a null check.
                        if (eventBean.list == null) {
                            eventBean.list = new ArrayList<EventItem>();
                        }
                        // Callers read pagination.next without a check.
                        success = eventBean.pagination != null;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // A successful HTTP result whose body lacks pagination ends here as false
                        // with an empty message, because msg is only set when the server reports a
                        // failure.
                        mCallback.onGetEventList(success, success ? eventBean : null, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetEventList(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 获取用户参加过的活动列表（不分页，每次返回完整列表）
     */
    public void getUserEventList(int start) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", start);
        // Always asks for 100 items from the given start, whatever page size the screen uses.
        params.put("num", 100);
        HttpRequest.get("/v1/user/event/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                ArrayList<EventItem> events = null;
                String msg = "";
                try {
                    // A missing list array throws before success is set, so the callback receives
                    // false, null and an empty message.
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        events = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<EventItem>>() {}.getType());
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetUserEventList(success, success ? events : null, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetUserEventList(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 获取活动详情
     */
    public void getEventDetail(long eventId) {
        // Delegates with scopes -1, so the detail request carries only the system parameters.
        getEventDetail(eventId, -1);
    }

    /**
     * 获取活动详情
     *
     * @param scopes 需要附带的内容（如子活动、门票），-1 表示不发送
     */
    public void getEventDetail(long eventId, int scopes) {
        RequestParams params = HttpConfig.getSystemParams();
        // -1 means nothing extra is requested; any other value, including 0, is sent as scopes.
        if (scopes != -1) {
            params.put("scopes", scopes);
        }
        // The ID is part of the path rather than a parameter, e.g. ID 42 requests /v1/event/42.
        HttpRequest.get("/v1/event/" + eventId, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                EventItem event = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        // The whole response body is read as the event; Gson skips body fields
                        // that EventItem does not declare.
                        event = new Gson().fromJson(response.toString(), EventItem.class);
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // event is only non-null once parsing has finished, so a failure here
                        // always pairs false with null data.
                        mCallback.onGetEventDetail(success, event, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetEventDetail(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 获取活动资料（文件）列表
     */
    public void getEventFileList(long eventId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", eventId);
        // Fetches at most the first 100 files of the event, in a single page.
        params.put("start", 0);
        params.put("num", 100);
        HttpRequest.get("/v1/event/file/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                ArrayList<EventFile> files = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        files = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<EventFile>>() {}.getType());
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetEventFileList(success, success ? files : null, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetEventFileList(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 发布（或修改）活动。开始、结束时间为 "yyyy-MM-dd HH:mm" 文本，以秒发送。
     *
     * @param eventId 0 表示新建，否则修改该活动
     * @param pid     父活动ID，null 表示不发送
     * @param logo    活动图片，不存在时不发送
     */
    public void publishEvent(long eventId, String title, String opentime, String closetime,
                             String address, String summary, Long pid, String content,
                             double lat, double lng, String fullname, String abbrname, File logo) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("title", title);
        // Both times are converted before sending; text that matches neither date pattern goes to
        // the server as typed.
        params.put("opentime", toSeconds(opentime));
        params.put("closetime", toSeconds(closetime));
        params.put("address", address);
        params.put("summary", summary);
        // null leaves pid out, so an event is only placed under a parent when an ID is given.
        if (pid != null) {
            params.put("pid", pid.longValue());
        }
        params.put("content", content);
        // The coordinates go as decimal text, e.g. 31.25 becomes "31.25" and an unset 0.0 becomes
        // "0.0", so zeros are still sent.
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        params.put("fullname", fullname);
        params.put("abbrname", abbrname);
        // The logo is attached only when the file exists. If it is gone by the time put reads it,
        // the FileNotFoundException is caught and the request still goes out without a logo.
        if (logo != null && logo.exists()) {
            try {
                params.put("filelogo", logo);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // 0 creates a new event via /v1/event; any other ID, e.g. 42, updates /v1/event/42 with
        // the same parameters.
        String url = eventId == 0 ? "/v1/event" : "/v1/event/" + eventId;
        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                String msg = "";
                try {
                    // Only the outcome is reported; the response body is not parsed into an event,
                    // so a caller needing the saved event has to request it again.
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onPublishEvent(success, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onPublishEvent(false, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * "yyyy-MM-dd HH:mm" (or "yyyy-MM-dd") as seconds; any other text is sent unchanged.
     */
    private static String toSeconds(String text) {
        // Null and empty text are returned unchanged, so those fields are sent as given.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // SimpleDateFormat.parse reads from the start of the text and ignores trailing characters,
        // so the longer pattern has to be tried first. Otherwise a full date-time would parse as
        // the date alone at midnight and lose its time.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                // With strict parsing, a month of 13 or a minute of 61 fails instead of rolling
                // over into the next year or hour.
                format.setLenient(false);
                // The text is read in the device's default time zone, and the milliseconds since
                // the epoch are divided by 1000, e.g. 1,500,000 ms becomes "1500".
                return String.valueOf(format.parse(text.trim()).getTime() / 1000L);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        // Neither pattern matched, so the original text is returned untrimmed.
        return text;
    }
}
