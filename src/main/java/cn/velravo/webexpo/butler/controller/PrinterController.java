/*
 * Lists the organization's badge printers and queues an admission for printing on one of them.
 * getPrinterList fetches up to 100 printers from offset 0 in one request, with no pagination.
 * addToPrinterPool posts a printer id and an admission id to the pool endpoint. Both handlers
 * check the server result with HttpConfig.isHttpResultSuccess, read the list or the message, and
 * call back exactly once from a finally block. Transport errors go through onFailure instead.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.IPrinterCallback;
import cn.velravo.webexpo.butler.model.Printer;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote badge printers: the organization's printers and their print queue (pool). Each request
 * ends in exactly one IPrinterCallback call; a null callback drops the results.
 */
public class PrinterController {

    private BaseActivity mActivity;
    private IPrinterCallback mCallback;

    public PrinterController(BaseActivity activity, IPrinterCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取打印机列表
     */
    public void getPrinterList() {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", 0);
        // Only one page of up to 100 printers is requested; there is no follow-up request for
        // more.
        params.put("num", 100);
        HttpRequest.get("/v1/printer/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Failure defaults: a JSONException from the list or message read leaves success
                // false and msg empty, and the finally block reports exactly that.
                boolean success = false;
                ArrayList<Printer> printers = null;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        printers = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Printer>>() {}.getType());
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        // Printers reach the callback only on success; an empty array from the
                        // server gives an empty list, not null.
                        mCallback.onGetPrinterList(success, success ? printers : null, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetPrinterList(false, null, HttpConfig.getMessage(response));
                }
            }
        });
    }

    /**
     * 把凭证加入打印机的打印队列
     */
    public void addToPrinterPool(long printerId, long admissionId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("printerid", printerId);
        params.put("admissionid", admissionId);
        HttpRequest.post("/v1/printer/pool", params, new HttpRequest.HttpResponseHandler(mActivity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                String msg = "";
                try {
                    // success is set before the message is read, so a failing getString still
                    // reports the server's false result, with an empty message.
                    success = HttpConfig.isHttpResultSuccess(mActivity, response);
                    if (!success) {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onAddToPrinterPool(success, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    // An HTTP or network failure is reported as false with the text
                    // HttpConfig.getMessage takes from the error body.
                    mCallback.onAddToPrinterPool(false, HttpConfig.getMessage(response));
                }
            }
        });
    }
}
