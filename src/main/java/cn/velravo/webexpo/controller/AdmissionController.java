/*
 * Sends admission-registration requests to the server and hands each result to the one
 * IAdmissionCallback given at construction. Every public request method starts from
 * HttpConfig.getSystemParams(), adds only the fields it has values for, and sends a GET or POST
 * through HttpRequest with an anonymous handler. On a reply, the handler first asks
 * HttpConfig.isHttpResultSuccess whether the server reported success, then maps the JSON to
 * Admission objects with Gson, or to a list plus Pagination. Search and listing share
 * onGetAdmissionList, so a caller that runs both cannot tell their replies apart. A null callback
 * makes every request fire-and-forget.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.velravo.webexpo.callback.IAdmissionCallback;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 该包名：cn.velravo.webexpo.controller
 * 类描述：登记相关的控制层
 * <PRE>
 */
public class AdmissionController {
    /**
     * Passed to every response handler and to the success check, so the activity must outlive any
     * request still in flight.
     */
    private BaseActivity mActivity;
    /**
     * May be null; every callback call below is guarded, so results are then silently dropped.
     */
    private IAdmissionCallback mCallback;

    public AdmissionController(BaseActivity activity, IAdmissionCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 创建一个登记
     *
     * @param orderDetail 订单信息
     * @param person      与订单关联的用户个人信息
     * @param avatarFile  头像文件
     * @param bizCardFile 名片文件
     */
    public void createAdmission(OrderDetail orderDetail, Person person, File avatarFile, File bizCardFile) {
        // The order id is always sent, so orderDetail must not be null; ticketno comes from the
        // first catalog entry only and is left out when the catalog is null or empty.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("orderid", orderDetail.id);
        if (orderDetail.catalog != null && orderDetail.catalog.size() > 0) {
            params.put("ticketno", orderDetail.catalog.get(0).id);
        }
        // 以下各项在订单信息为空时取用户个人信息
        if (!TextUtils.isEmpty(orderDetail.title))
            params.put("title", orderDetail.title);
        else
            params.put("title", person.title);
        // A company object with an empty fullname counts as missing, so the person's company
        // string is sent instead.
        if (orderDetail.company != null && !TextUtils.isEmpty(orderDetail.company.fullname))
            params.put("company", orderDetail.company.fullname);
        else
            params.put("company", person.company);
		// Three-step fallback: the order's realname, then the person's realname, then the person's
		// fullname, which is sent even if it is empty.
		if (!TextUtils.isEmpty(orderDetail.realname))
			params.put("realname", orderDetail.realname);
		else if (!TextUtils.isEmpty(person.realname))
			params.put("realname", person.realname);
		else
			params.put("realname", person.fullname);
		if (!TextUtils.isEmpty(orderDetail.cellphone))
			params.put("cellphone", orderDetail.cellphone);
		else
			params.put("cellphone", person.cellphone);
        // Email always comes from the person, never from the order, unlike the fields above.
        params.put("email", person.email);
        if (!TextUtils.isEmpty(orderDetail.certno)) {
            params.put("certno", orderDetail.certno);
        }
        // An empty or null country code defaults to "CN".
        if (TextUtils.isEmpty(person.countrycode)) {
            params.put("countrycode", "CN");
        } else {
            params.put("countrycode", person.countrycode);
        }

        // Both files share one try, so if the avatar file cannot be found, the business-card file
        // is never added and the request still goes out without either.
        try {
            if (avatarFile != null)
                params.put("fileavatar", avatarFile);
            if (bizCardFile != null)
                params.put("filebizcard", bizCardFile);
        } catch (FileNotFoundException ignore) {
        }
        // The order's admin memo is sent under the server's extdata key and only when non-empty.
        if (!TextUtils.isEmpty(orderDetail.adminmemo))
            params.put("extdata", orderDetail.adminmemo);

        String url = "/v1/admission";
        // The false flag given to the handler here differs from the true used by
        // updatePersonAdmission; the request methods otherwise build their handlers the same way.
        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String errorMessage = "";
                Admission admission = null;
                try {
                    // A falsy result is not an exception: the server's message is read and passed
                    // on, with a null admission.
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        // If the reply lacks the message key, getString throws JSONException, and
                        // the catch below reports failure with an empty message instead.
                        errorMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    } else {
                        String data = response.toString();
                        // On success, the whole response object, not a nested field, is mapped to
                        // Admission.
                        admission = new Gson().fromJson(data, Admission.class);
                    }
                } catch (JSONException ignore) {
                    // Malformed JSON ends the handler here with a failure callback and an empty
                    // message, so the final callback below is skipped.
                    ignore.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onCreateAdmission(false, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    // Any other error, for example from Gson, still notifies the callback once
                    // before the error is rethrown to the HTTP layer.
                    if (mCallback != null) {
                        mCallback.onCreateAdmission(false, null, "");
                    }
                    throw e;
                }

                if (mCallback != null) {
                    mCallback.onCreateAdmission(success, admission, errorMessage);
                }
            }

            @Override
            public void onFailure(int errorCode, JSONObject errorContent) {
                super.onFailure(errorCode, errorContent);
                if (mCallback != null) {
                    // Transport or HTTP-level failures take their text from HttpConfig.getMessage
                    // on the error body.
                    mCallback.onCreateAdmission(false, null, HttpConfig.getMessage(errorContent));
                }
            }
        });
    }

    /**
     * 注册某人的某个登记信息
     */
    public void registerAdmission(long uid, String evendIds, int type) {
        // Uses the v1 endpoint, whose eventids parameter is a single string of event ids passed
        // through unchanged.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("uid", uid);
        params.put("eventids", evendIds);
        params.put("type", type);

        String url = "/v1/admission/register";
        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String errorMessage = "";
                Admission admission = null;
                // Same reply handling as createAdmission, but reported through
                // onRegisterAdmission.
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        errorMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    } else {
                        String data = response.toString();
                        admission = new Gson().fromJson(data, Admission.class);
                    }
                } catch (JSONException ignore) {
                    ignore.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onRegisterAdmission(false, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onRegisterAdmission(false, null, "");
                    }
                    throw e;
                }

                if (mCallback != null) {
                    mCallback.onRegisterAdmission(success, admission, errorMessage);
                }
            }

            @Override
            public void onFailure(int errorCode, JSONObject errorContent) {
                super.onFailure(errorCode, errorContent);
                if (mCallback != null) {
                    mCallback.onRegisterAdmission(false, null, HttpConfig.getMessage(errorContent));
                }
            }
        });
    }

    /**
     * 按门票类型注册某人的某个登记信息
     */
    public void registerAdmissionWithTicket(long uid, long evendId, long ticketId, int type, String certNo, Integer status, int anso, String rcmdcode) {
        // The v2 register endpoint takes one event and one ticket type; uid, eventid, ticketid,
        // type and anso are always sent.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("uid", uid);
        params.put("eventid", evendId);
        params.put("ticketid", ticketId);
        params.put("type", type);
        params.put("anso", anso);
        // Optional fields are omitted rather than sent empty: rcmdcode and certno when null or
        // empty, status when null.
        if(!TextUtils.isEmpty(rcmdcode)){
            params.put("rcmdcode", rcmdcode);
        }
        if(!TextUtils.isEmpty(certNo)){
            params.put("certno", certNo);
        }
        if (status != null) {
            params.put("status", status);
        }
        String url = "/v2/admission/register";
        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String errorMessage = "";
                Admission admission = null;
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        errorMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    } else {
                        String data = response.toString();
                        admission = new Gson().fromJson(data, Admission.class);
                    }
                } catch (JSONException ignore) {
                    ignore.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onRegisterAdmissionWithTicket(false, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onRegisterAdmissionWithTicket(false, null, "");
                    }
                    throw e;
                }

                if (mCallback != null) {
                    // The reply is again mapped whole to one Admission and reported through
                    // onRegisterAdmissionWithTicket.
                    mCallback.onRegisterAdmissionWithTicket(success, admission, errorMessage);
                }
            }

            @Override
            public void onFailure(int errorCode, JSONObject errorContent) {
                super.onFailure(errorCode, errorContent);
                if (mCallback != null) {
                    mCallback.onRegisterAdmissionWithTicket(false, null, HttpConfig.getMessage(errorContent));
                }
            }
        });
    }

    /**
     * Shorthand listing with every optional filter switched off: -1 for each numeric filter and
     * null for province and country, so only start, num, eventid and uid reach the server, and uid
     * only when it is not -1.
     */
    public void getAdmissionList(int start, long eventid, long uid) {
        getAdmissionList(start, eventid, uid, -1, -1, -1, -1, -1, null, null, -1, -1, -1, -1, -1);
    }

    public void searchAdmission(int start, int scope, long eventid, String word, long impto, int impscope) {
        // Page size comes from NetworkConfig.COUNT_PER_PAGE here but from
        // HttpConfig.COUNT_PER_PAGE in getAdmissionList.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("num", NetworkConfig.COUNT_PER_PAGE);
        params.put("start", start);
        params.put("scope", scope);
        params.put("eventid", eventid);
        // The keyword is dropped when empty, and impto and impscope use -1 to mean "not set".
        if (!TextUtils.isEmpty(word)) {
            params.put("word", word);
        }
        if (impto != -1) {
            params.put("impto", impto);
        }
        if (impscope != -1) {
            params.put("impscope", impscope);
        }
        String url = "/v1/search/admission";
        HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                Pagination pagination = null;
                ArrayList<Admission> admissions = null;
                boolean success;
                String errorMessage = "";
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        errorMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    } else {
                        // Both "list" and "pagination" must be present; a missing key throws
                        // JSONException.
                        String list = response.getJSONArray("list").toString();
                        admissions = new Gson().fromJson(list, new TypeToken<List<Admission>>() {
                        }.getType());

                        String pag = response.getJSONObject("pagination").toString();
                        pagination = new Gson().fromJson(pag, Pagination.class);
                    }
                } catch (JSONException ignore) {
                    // If the list parsed but pagination was missing, the failure callback still
                    // carries the parsed list, with a null pagination and an empty message.
                    ignore.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onGetAdmissionList(false, admissions, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onGetAdmissionList(false, admissions, null, "");
                    }
                    throw e;
                }

                if (mCallback != null) {
                    // Search results reach the same onGetAdmissionList callback as the plain
                    // listing.
                    mCallback.onGetAdmissionList(success, admissions, pagination, errorMessage);
                }
            }

            @Override
            public void onFailure(int errorCode, JSONObject errorContent) {
                super.onFailure(errorCode, errorContent);
                if (mCallback != null) {
                    mCallback.onGetAdmissionList(false, null, null, HttpConfig.getMessage(errorContent));
                }
            }
        });
    }

    /**
     * 获取登记列表
     *
     * @param start      起始ID
     * @param eventid    展会ID
     * @param uid        用户ID
     * @param type       登记类型
     * @param distinct   是否按用户去除重复项
     * @param badge      是否产生工作证
     * @param scope      范围
     * @param checkin    是否签到
     * @param province   国内省市过滤
     * @param country    国家过滤
     * @param ticketid   门票类型过滤
     * @param status     状态过滤
     * @param withall    是否查询全部
     * @param impto      导入者ID
     * @param impscope   导入范围
     */
    public void getAdmissionList(int start, long eventid, long uid, int type, int distinct,
                                 int badge, int scope, int checkin, String province, String country,
                                 long ticketid, int status, int withall, long impto, int impscope) {
        // Each numeric filter uses -1 as "not set" and is left out of the request; province and
        // country are left out only when null, so an empty string is still sent.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", start);
        // start, num and eventid are always sent, even when eventid is -1.
        params.put("num", HttpConfig.COUNT_PER_PAGE);
        if (uid != -1) {
            params.put("uid", uid);
        }
        if (checkin != -1) {
            // The checkin argument is sent under the shorter key chkin.
            params.put("chkin", checkin);
        }

        params.put("eventid", eventid);
        if (type != -1)
            params.put("type", type);
        if (distinct != -1)
            params.put("distinct", distinct);
        if (badge != -1)
            params.put("badge", badge);
        if (scope != -1)
            params.put("scope", scope);
        if (province != null)
            params.put("province", province);
        if (country != null)
            params.put("country", country);
        if (ticketid != -1)
            params.put("ticketid", ticketid);
        if (status != -1)
            params.put("status", status);
        if (withall != -1)
            params.put("withall", withall);
        if (impto != -1)
            params.put("impto", impto);
        if (impscope != -1)
            params.put("impscope", impscope);
        String url = "/v1/admission/listing";
        HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(mActivity, false) {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                Pagination pagination = null;
                List<Admission> admissions = null;
                boolean success;
                String errorMessage = "";
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        errorMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    } else {
                        // Same parsing as searchAdmission: the "list" array becomes Admission
                        // objects through a TypeToken, because List<Admission> cannot be named as
                        // a class literal.
                        String list = response.getJSONArray("list").toString();
                        admissions = new Gson().fromJson(list, new TypeToken<List<Admission>>() {
                        }.getType());

                        String pag = response.getJSONObject("pagination").toString();
                        pagination = new Gson().fromJson(pag, Pagination.class);
                    }
                } catch (JSONException ignore) {
                    ignore.printStackTrace();
                    if (mCallback != null) {
                        // As in search, a failed pagination parse reports false but may still pass
                        // the admissions already parsed.
                        mCallback.onGetAdmissionList(false, admissions, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onGetAdmissionList(false, admissions, null, "");
                    }
                    throw e;
                }

                if (mCallback != null) {
                    mCallback.onGetAdmissionList(success, admissions, pagination, errorMessage);
                }
            }

            @Override
            public void onFailure(int errorCode, JSONObject errorContent) {
                super.onFailure(errorCode, errorContent);
                if (mCallback != null) {
                    mCallback.onGetAdmissionList(false, null, null, HttpConfig.getMessage(errorContent));
                }
            }
        });
    }

    public void updatePersonAdmission(long uid, File fileAvatar, String realname, String cellphone, String company, String title, String email) {
        // Delegates with a null certificate number.
        updatePersonAdmission(uid, fileAvatar, realname, cellphone, company, title, email,null);
    }

    /**
     * 更新个人的展会登记信息
     */
    public void updatePersonAdmission(long uid, File fileAvatar, String realname, String cellphone, String company, String title, String email, String certNo) {
        // Unlike the optional fields in the other methods, the text fields here are put without
        // empty checks, so null or empty values are passed to RequestParams as they are.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("realname", realname);
        params.put("cellphone", cellphone);
        params.put("company", company);
        params.put("title", title);
        params.put("email", email);
        params.put("certno", certNo);
        // Any exception while attaching the avatar is swallowed, and the update is sent without
        // it.
        try {
            if (fileAvatar != null)
                params.put("fileavatar", fileAvatar);
        } catch (Exception ignore) {
        }
        if (!TextUtils.isEmpty(certNo)) {
            params.put("certno", certNo);
        }

        // The person being updated is chosen by the uid in the path, not by a request parameter.
        String url = "/v1/admission/person/" + uid;
        // The only handler here built with true; the rest of the reply handling matches
        // createAdmission, reported through onUpdatePersonAdmission.
        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success;
                String errorMessage = "";
                Admission admission = null;
                try {
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        errorMessage = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    } else {
                        String data = response.toString();
                        // On success the whole response is mapped to the updated Admission.
                        admission = new Gson().fromJson(data, Admission.class);
                    }
                } catch (JSONException ignore) {
                    ignore.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onUpdatePersonAdmission(false, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onUpdatePersonAdmission(false, null, "");
                    }
                    throw e;
                }

                if (mCallback != null) {
                    mCallback.onUpdatePersonAdmission(success, admission, errorMessage);
                }
            }

            @Override
            public void onFailure(int errorCode, JSONObject errorContent) {
                super.onFailure(errorCode, errorContent);
                if (mCallback != null) {
                    // Network or HTTP errors report false with the server's error text taken from
                    // the error body.
                    mCallback.onUpdatePersonAdmission(false, null, HttpConfig.getMessage(errorContent));
                }
            }
        });
    }


}
