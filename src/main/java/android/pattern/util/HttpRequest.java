/*
 * Sends GET, POST and DELETE requests through one shared loopj client, adding BASE_URL in front of
 * each path and passing the params through withToken, which may add the user's token from
 * BaseApplication. The caller's HttpResponseHandler takes loopj's callbacks: onStart and onFinish
 * bracket the request with a BaseActivity's loading dialog, and loopj's success and failure
 * variants are narrowed to onSuccess(JSONObject) and onFailure(int, JSONObject) for subclasses to
 * override. The public statics are read at each call, so changing them affects only later
 * requests.
 */
package android.pattern.util;

import android.content.Context;
import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The app's JSON requests over loopj's AsyncHttpClient. Paths are relative to BASE_URL; while
 * sNeedAuthToken is set, every request but the sign-in carries the signed-in user's token as the
 * AUTH_TOKEN parameter.
 */
public class HttpRequest {

    /**
     * Joined to the path as plain text with nothing between, so the slash between them must come
     * from one of the two.
     */
    public static String BASE_URL = "";
    /**
     * Compared with the request path by exact text in withToken; requests to this path or
     * API_SIGNUP never carry the token.
     */
    public static String API_LOGIN = "";
    public static String API_SIGNUP = "";
    /**
     * Name of the parameter the token is sent under.
     */
    public static String AUTH_TOKEN = "token";
    /**
     * While false, no request gets a token, whatever the path.
     */
    public static boolean sNeedAuthToken = false;

    /**
     * A single client for all requests, created with the class.
     */
    private static final AsyncHttpClient sClient = new AsyncHttpClient() {
        /**
         * Each request runs in a context of its own over the client's shared one: concurrent
         * requests would otherwise read each other's connection from it.
         */
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };

    public static void get(String path, RequestParams params, HttpResponseHandler handler) {
        sClient.get(BASE_URL + path, withToken(path, params), handler);
    }

    public static void post(String path, RequestParams params, HttpResponseHandler handler) {
        sClient.post(BASE_URL + path, withToken(path, params), handler);
    }

    public static void delete(String path, RequestParams params, HttpResponseHandler handler) {
        sClient.delete(BASE_URL + path, withToken(path, params), handler);
    }

    /**
     * Returns the same object it was given, so a caller's RequestParams keeps the added token if
     * reused; null becomes a new empty set. An empty or null token adds nothing.
     */
    private static RequestParams withToken(String path, RequestParams params) {
        if (params == null) {
            params = new RequestParams();
        }
        if (sNeedAuthToken && !TextUtils.equals(path, API_LOGIN) && !TextUtils.equals(path, API_SIGNUP)) {
            String token = BaseApplication.getInstance().getAuthToken();
            if (!TextUtils.isEmpty(token)) {
                params.put(AUTH_TOKEN, token);
            }
        }
        return params;
    }

    /**
     * Hands the answer's JSON object to onSuccess, or the status and error JSON (the body, or
     * code and msg made from the failure) to onFailure. With showWaitDialog, a BaseActivity shows
     * its loading dialog while the request runs.
     */
    public static class HttpResponseHandler extends JsonHttpResponseHandler {

        private final Context mActivity;
        private final boolean mShowWaitDialog;
        private final boolean mCancelable;

        public HttpResponseHandler(Context activity, boolean showWaitDialog) {
            this(activity, showWaitDialog, false);
        }

        /**
         * cancelable goes to showLoadingDialog; activity may be any Context, but only a
         * BaseActivity shows the dialog.
         */
        public HttpResponseHandler(Context activity, boolean showWaitDialog, boolean cancelable) {
            mActivity = activity;
            mShowWaitDialog = showWaitDialog;
            mCancelable = cancelable;
        }

        public Context getActivity() {
            return mActivity;
        }

        @Override
        public void onStart() {
            // loopj calls onFinish once the request ends, success or failure, so the dialog opened
            // here is closed either way.
            if (mShowWaitDialog && mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).showLoadingDialog(mCancelable);
            }
        }

        @Override
        public void onFinish() {
            if (mShowWaitDialog && mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).dismissLoadingDialog();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Only an answer that is a JSON object arrives here; a JSON array goes to loopj's own
            // array overload.
            onSuccess(response);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // Example: a 500 whose body is not JSON text but parsed as null, with an exception,
            // gives {"code":500,"msg":<the exception's text>}.
            onFailure(statusCode, errorResponse != null ? errorResponse : error(statusCode, String.valueOf(throwable)));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Used when the body is not JSON: its raw text becomes msg, or the throwable's text
            // when the body is empty.
            onFailure(statusCode, error(statusCode, TextUtils.isEmpty(responseString) ? String.valueOf(throwable) : responseString));
        }

        /**
         * Does nothing by default; override to use the answer.
         */
        public void onSuccess(JSONObject response) {
        }

        /**
         * Only logs by default; response is never null here, as both callers pass a JSON object.
         */
        public void onFailure(int statusCode, JSONObject response) {
            LogUtil.e("request failed " + statusCode + ": " + response);
        }

        /**
         * A JSONException is logged and the object returned with whatever was put so far.
         */
        private static JSONObject error(int statusCode, String msg) {
            JSONObject json = new JSONObject();
            try {
                json.put("code", statusCode);
                json.put("msg", msg);
            } catch (JSONException e) {
                LogUtil.e(e.toString());
            }
            return json;
        }
    }
}
