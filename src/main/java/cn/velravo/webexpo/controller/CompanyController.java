/*
 * Wraps the company endpoints of the web service. Each public method starts from
 * NetworkConfig.getSystemParams(), adds its own fields, sends one GET or POST through HttpRequest,
 * and reports back asynchronously through the ICompanyCallback given to the constructor. Every
 * response handler has the same shape. It asks NetworkConfig.isHttpResultSuccess whether the
 * server accepted the call and reads the server message if it did not. Otherwise it maps the JSON
 * body to Company, UserCompany or Pagination with Gson. It then calls one callback method with a
 * success flag. Transport failures arrive in onFailure instead, which passes the text from
 * NetworkConfig.getMessage.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.velravo.webexpo.callback.ICompanyCallback;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.UserCompany;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request state beyond the two constructor arguments, so several requests can be in
 * flight from one instance; each handler captures its own parameters such as the search keyword.
 */
public class CompanyController {

    /**
     * Used as the context of every response handler and passed to the success check on each
     * response.
     */
    private BaseActivity mActivity;
    /**
     * May be null; every call site checks it first, so with a null callback requests are still
     * sent but their results are dropped.
     */
    private ICompanyCallback mCallback;

    public CompanyController(BaseActivity mActivity, ICompanyCallback mCallback) {
        super();
        this.mActivity = mActivity;
        this.mCallback = mCallback;
    }

    /**
     * 搜索企业
     */
    public void searchCompany(final String keyword) {
        RequestParams requestParams = NetworkConfig.getSystemParams();
        requestParams.put("word", keyword);

        // The v1 endpoint is expected to return "list" as an array of plain Company objects,
        // unlike the v2 search below where each entry is wrapped per locale.
        HttpRequest.get("/v1/search/company", requestParams, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success;
                String msg = "";
                // Stays null on every failure path, so a failed v1 search hands the callback null
                // rather than an empty list.
                ArrayList<Company> companyList = null;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        msg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    } else {
                        JSONArray companyListJsonArray = response.getJSONArray("list");
                        // The TypeToken asks for a List, and the assignment to ArrayList holds
                        // because Gson builds an ArrayList for a List target.
                        companyList = new Gson().fromJson(companyListJsonArray.toString(), new TypeToken<List<Company>>() {}.getType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onSearchCompany(false, null, keyword, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onSearchCompany(false, null, keyword, "");
                    }
                    throw e;
                }

                // The callbacks for the normal outcomes run after the try block, so an exception
                // thrown inside the caller's own callback is not caught above and cannot trigger a
                // second, failing callback.
                if (!success) {
                    if (mCallback != null) {
                        mCallback.onSearchCompany(false, null, keyword, msg);
                    }
                    return;
                }
                if (mCallback != null) {
                    mCallback.onSearchCompany(true, companyList, keyword, "");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    // Transport failures always pass a null list, even though the v2 search passes
                    // an empty list for failures reported inside onSuccess.
                    mCallback.onSearchCompany(false, null, keyword, NetworkConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 搜索企业
     */
    public void newSearchCompany(final String keyword) {
        RequestParams requestParams = NetworkConfig.getSystemParams();
        requestParams.put("word", keyword);

        // In the v2 response each element of "list" is an object keyed by locale, with the company
        // data nested under one of those keys.
        HttpRequest.get("/v2/search/company", requestParams, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success;
                String msg = "";
                // Starts empty rather than null, so failures detected inside onSuccess pass a
                // non-null list that may already hold some entries; callers must handle both this
                // and the null from onFailure.
                ArrayList<Company> companyList = new ArrayList<Company>();
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        msg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    } else {
                        JSONArray companyListJsonArray = response.getJSONArray("list");
                        // Entries are first parsed as raw JsonElements so each one can be
                        // unwrapped from its locale object separately.
                        ArrayList<JsonElement> companies = new Gson().fromJson(companyListJsonArray.toString(), new TypeToken<List<JsonElement>>() {}.getType());

                        for (int i = 0; i < companies.size(); i++) {
                            // An entry that is not a JSON object makes getAsJsonObject throw,
                            // which goes to the Throwable branch; for a list of [object, object,
                            // "x"] the callback receives the two companies already collected,
                            // flagged as a failure, and the error is rethrown.
                            JsonObject companyJsonObject = companies.get(i).getAsJsonObject();
                            // Only the "zh-cn" form of each entry is kept. Any other locale keys
                            // in the entry are ignored, and an entry without it is left out.
                            Company company = new Gson().fromJson(companyJsonObject.get("zh-cn"), Company.class);
                            if (company != null) {
                                companyList.add(company);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onSearchCompany(false, companyList, keyword, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onSearchCompany(false, companyList, keyword, "");
                    }
                    throw e;
                }

                if (!success) {
                    if (mCallback != null) {
                        mCallback.onSearchCompany(false, companyList, keyword, msg);
                    }
                    return;
                }
                if (mCallback != null) {
                    mCallback.onSearchCompany(true, companyList, keyword, "");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onSearchCompany(false, null, keyword, NetworkConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 创建或更新企业信息
     */
    public void setCompany(final Company company) {
        // The company argument must be non-null because its fields are read directly; each field
        // is put into the request as it stands.
        RequestParams requestParams = NetworkConfig.getSystemParams();
        requestParams.put("fullname", company.fullname);
        requestParams.put("abbrname", company.abbrname);
        requestParams.put("summary", company.summary);
        requestParams.put("content", company.content);
        requestParams.put("countrycode", company.countrycode);
        requestParams.put("province", company.province);
        requestParams.put("city", company.city);
        requestParams.put("county", company.county);
        requestParams.put("address", company.address);
        requestParams.put("street", company.street);
        requestParams.put("telephone", company.telephone);
        requestParams.put("fax", company.fax);
        requestParams.put("email", company.email);
        requestParams.put("zipcode", company.zipcode);
        requestParams.put("urlsite", company.urlsite);
        try {
            // TextUtils.isEmpty is true for both null and "", so a logo is attached only when a
            // path is given.
            if (!TextUtils.isEmpty(company.filelogo))
                requestParams.put("filelogo", new File(company.filelogo));
        } catch (Exception e) {
        }

        // An id of 0 means a new company and posts to the collection path; any other id updates
        // that record, e.g. id 42 posts to "/v1/company/42".
        String apiUrl = company.id != 0 ? "/v1/company/" + company.id : "/v1/company";
        HttpRequest.post(apiUrl, requestParams, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success;
                String msg = "";
                // This local shadows the method's company parameter, so inside the handler company
                // always means the copy parsed from the server reply.
                Company company = null;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        msg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    } else {
                        // The whole response object is mapped, so the company fields are expected
                        // as top-level keys of the reply rather than under a nested key.
                        company = new Gson().fromJson(response.toString(), Company.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onSetCompany(false, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onSetCompany(false, null, "");
                    }
                    throw e;
                }

                if (!success) {
                    if (mCallback != null) {
                        mCallback.onSetCompany(false, null, msg);
                    }
                    return;
                }
                if (mCallback != null) {
                    mCallback.onSetCompany(true, company, "");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onSetCompany(false, null, NetworkConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 创建或更新参展企业
     */
    public void setProceeding(final Company company, long eventid) {
        RequestParams requestParams = NetworkConfig.getSystemParams();
        // Skips a null id, an empty one and the literal text "null", so none of these is ever sent
        // as a booth id.
        if (company.boothid != null && !"".equals(company.boothid) && !"null".equals(company.boothid))
            requestParams.put("boothid", company.boothid);
        requestParams.put("eventid", eventid);
        // The company id is sent even when it is 0.
        requestParams.put("companyid", company.id);

        // Results arrive through onSetCompany, the same callback used by setCompany,
        // certifyEnterprise and setUserToCompany, so a caller that issues several of these at once
        // needs its own bookkeeping to tell the replies apart.
        HttpRequest.post("/v1/proceeding", requestParams, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success;
                String msg = "";
                Company company = null;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        msg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    } else {
                        // As in setCompany, the whole reply is mapped to a Company, whatever the
                        // proceeding endpoint returns.
                        company = new Gson().fromJson(response.toString(), Company.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onSetCompany(false, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onSetCompany(false, null, "");
                    }
                    throw e;
                }

                if (!success) {
                    if (mCallback != null) {
                        mCallback.onSetCompany(false, null, msg);
                    }
                    return;
                }
                if (mCallback != null) {
                    mCallback.onSetCompany(true, company, "");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onSetCompany(false, null, NetworkConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 创建或更新企业认证
     */
    public void certifyEnterprise(String fullname, long companyid, int status) {
        // Sends only fullname and status; none of the other company fields are included in this
        // request.
        RequestParams requestParams = NetworkConfig.getSystemParams();
        requestParams.put("fullname", fullname);
        requestParams.put("status", status);

        // Uses the same rule as setCompany: 0 posts to the collection path, any other id goes to
        // that company's own path.
        String apiUrl = companyid != 0 ? "/v1/company/" + companyid : "/v1/company";
        HttpRequest.post(apiUrl, requestParams, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success;
                String msg = "";
                Company company = null;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        msg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    } else {
                        company = new Gson().fromJson(response.toString(), Company.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onSetCompany(false, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onSetCompany(false, null, "");
                    }
                    throw e;
                }

                if (!success) {
                    if (mCallback != null) {
                        mCallback.onSetCompany(false, null, msg);
                    }
                    return;
                }
                if (mCallback != null) {
                    mCallback.onSetCompany(true, company, "");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onSetCompany(false, null, NetworkConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 创建企业
     *
     * @param fullname 名称
     */
    public void createCompany(String fullname) {
        // Passing -1 as the status means no status field is sent at all.
        createCompany(fullname, -1);
    }

    /**
     * 创建企业
     *
     * @param fullname 名称
     * @param status   状态，-1 时不提交
     */
    public void createCompany(String fullname, int status) {
        RequestParams requestParams = NetworkConfig.getSystemParams();
        requestParams.put("fullname", fullname);
        // Because -1 is the "omit" marker, a status of -1 can never be sent to the server through
        // this method.
        if (status != -1)
            requestParams.put("status", status);

        // Always posts to the collection path with no id, so this method only creates and never
        // updates, unlike setCompany.
        HttpRequest.post("/v1/company", requestParams, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success;
                String msg = "";
                Company company = null;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        msg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    } else {
                        company = new Gson().fromJson(response.toString(), Company.class);
                    }
                } catch (JSONException e) {
                    // An error message from the server that lacks the message key ends up here, so
                    // the callback gets a failure with an empty message instead of the server's
                    // own text.
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onCreateCompany(false, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onCreateCompany(false, null, "");
                    }
                    throw e;
                }

                if (!success) {
                    if (mCallback != null) {
                        mCallback.onCreateCompany(false, null, msg);
                    }
                    return;
                }
                if (mCallback != null) {
                    mCallback.onCreateCompany(true, company, "");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onCreateCompany(false, null, NetworkConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * Reports through onGetCompanyDetail; the id is not checked first.
     */
    public void getCompanyDetail(long companyid) {
        RequestParams requestParams = NetworkConfig.getSystemParams();

        // The id is appended as it stands; unlike setCompany, 0 is not treated specially, so
        // getCompanyDetail(0) requests "/v1/company/0".
        HttpRequest.get("/v1/company/" + companyid, requestParams, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success;
                String msg = "";
                Company company = null;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        msg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    } else {
                        // The reply body itself is the company, mapped with the same top-level
                        // layout as the create and update calls.
                        company = new Gson().fromJson(response.toString(), Company.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onGetCompanyDetail(false, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onGetCompanyDetail(false, null, "");
                    }
                    throw e;
                }

                if (!success) {
                    if (mCallback != null) {
                        mCallback.onGetCompanyDetail(false, null, msg);
                    }
                    return;
                }
                if (mCallback != null) {
                    mCallback.onGetCompanyDetail(true, company, "");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetCompanyDetail(false, null, NetworkConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 获取企业列表，参数为 -1 时不提交
     */
    public void getCompanyList(int start, int num, int status) {
        RequestParams requestParams = NetworkConfig.getSystemParams();
        // Each argument is sent only when it is not -1; for example getCompanyList(0, 20, -1)
        // sends start=0 and num=20 with no status.
        if (start != -1)
            requestParams.put("start", start);
        if (num != -1)
            requestParams.put("num", num);
        if (status != -1)
            requestParams.put("status", status);

        HttpRequest.get("/v1/company/listing", requestParams, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success;
                String msg = "";
                // Entries are UserCompany rather than Company, unlike the search results.
                ArrayList<UserCompany> companyList = null;
                Pagination pagination = null;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        msg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    } else {
                        JSONArray companyListJsonArray = response.getJSONArray("list");
                        companyList = new Gson().fromJson(companyListJsonArray.toString(), new TypeToken<List<UserCompany>>() {
                        }.getType());

                        // Pagination is read from a separate "pagination" object next to "list";
                        // if that key is missing, getJSONObject throws a JSONException.
                        pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onGetCompanyList(false, companyList, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onGetCompanyList(false, companyList, null, "");
                    }
                    throw e;
                }

                // A rejected call passes null for the list, while a parse failure above may pass a
                // filled one.
                if (!success) {
                    if (mCallback != null) {
                        mCallback.onGetCompanyList(false, null, null, msg);
                    }
                    return;
                }
                if (mCallback != null) {
                    mCallback.onGetCompanyList(true, companyList, pagination, "");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    // Transport failures pass null for both the list and the pagination.
                    mCallback.onGetCompanyList(false, null, null, NetworkConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 将用户关联到企业
     */
    public void setUserToCompany(long uid, final long companyid) {
        // Both ids are sent exactly as given, with no check for 0.
        RequestParams requestParams = NetworkConfig.getSystemParams();
        requestParams.put("uid", uid);
        requestParams.put("companyid", companyid);

        // Like setProceeding, this reports through onSetCompany, and the reply body is mapped to a
        // Company in the same way.
        HttpRequest.post("/v1/user/company", requestParams, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                boolean success;
                String msg = "";
                Company company = null;
                try {
                    success = NetworkConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        msg = response.getString(NetworkConfig.RESPONSE_PARAM_MESSAGE);
                    } else {
                        // Whatever the link endpoint returns is read as a Company, so the callback
                        // gets a Company object even though this call only links a user to one.
                        company = new Gson().fromJson(response.toString(), Company.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onSetCompany(false, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    if (mCallback != null) {
                        mCallback.onSetCompany(false, null, "");
                    }
                    throw e;
                }

                if (!success) {
                    if (mCallback != null) {
                        mCallback.onSetCompany(false, null, msg);
                    }
                    return;
                }
                if (mCallback != null) {
                    mCallback.onSetCompany(true, company, "");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onSetCompany(false, null, NetworkConfig.getMessage(response));
                }
            }
        });
    }
}
