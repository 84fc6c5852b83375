/*
 * Sends note requests on behalf of one activity and reports their outcomes to an INoteCallback:
 * posting a note with optional pictures, listing notes by page, and listing a company's notes.
 * Each method fills a RequestParams from NetworkConfig system parameters and starts an
 * asynchronous HttpRequest. Its handler checks the result flag, reads the message on failure, and
 * on success converts "list" and "pagination" with Gson. Both list methods report through
 * onGetNoteList, so a screen that issues both receives their replies through the same method. The
 * activity and callback given to the constructor serve every request.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备忘录相关控制器
 */
public class NoteController {

    /**
     * Handed to every response handler and used by the result check; it is fixed at construction.
     */
    private BaseActivity mActivity;

    /**
     * May be null; each report checks it first, so requests still run without a listener.
     */
    private INoteCallback mCallback;

    public NoteController(BaseActivity activity, INoteCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    /**
     * 发布一条备忘录
     * @param summarize
     * @param objType
     * @param objId
     * @param picPaths
     */
    public void postNote(String summarize, int objType, long objId, List<String> picPaths) {
        // Captured for the handler constructor; the handler bodies use the field mActivity.
        final BaseActivity activity = mActivity;

        RequestParams params = NetworkConfig.getSystemParams();
        // Summary, type and object id are always sent here, with none of the -1 checks the list
        // queries apply.
        params.put("summary", summarize);
        params.put("type", objType);
        params.put("objid", objId);
        // A null or empty picPaths posts the note with no file parts.
        if (picPaths != null && picPaths.size() > 0) {
            // A FileNotFoundException raised while attaching the files is caught and ignored, and
            // the note is still posted.
            try {
                File[] pics = new File[picPaths.size()];
                for (int i = 0; i < picPaths.size(); i++) {
                    pics[i] = new File(picPaths.get(i));
                }
                // One path is sent as "filephoto" and two or more as "filesliders[]"; for example,
                // three paths give one "filesliders[]" entry holding three files.
                if (picPaths.size() == 1) {
                    params.put("filephoto", pics);
                } else {
                    params.put("filesliders[]", pics);
                }
            } catch (FileNotFoundException e) {
            }
        }

        String url = "/v1/notes";
        // The handler gets true here, as in deleteRoom, while the list queries pass false.
        HttpRequest.post(url, params, new HttpRequest.HttpResponseHandler(activity, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                String message = null;
                boolean isSuccess;
                try {
                    // A JSONException from this check or from reading the message reports failure
                    // with an empty message.
                    isSuccess = NetworkConfig.isHttpResultSuccess(
                            mActivity, response);
                    if (!isSuccess) {
                        message = response.getString(NetworkConfig.
                                RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onPostNote(false, "");
                    }
                    return;
                } catch (Throwable e) {
                    // report the failure, then let the unexpected error propagate
                    if (mCallback != null) {
                        mCallback.onPostNote(false, "");
                    }
                    throw e;
                }

                // A rejected post forwards the server message; an accepted one reports true with
                // an empty message.
                if (!isSuccess) {
                    if (mCallback != null) {
                        mCallback.onPostNote(false, message);
                    }
                    return;
                }

                if (mCallback != null) {
                    mCallback.onPostNote(true, "");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    // The message shown for an HTTP failure comes from the error body.
                    mCallback.onPostNote(false, NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * Lists all notes from start, taking HttpConfig.COUNT_PER_PAGE items with objType 0 and objId
     * -1, so neither type nor objid is sent.
     */
    public void getNoteList(int start) {
        getNoteList(start, HttpConfig.COUNT_PER_PAGE, 0, -1);
    }

    /**
     * 获取备忘录列表
     * @param objType
     * @param objId
     */
    public void getNoteList(int start, int num, int objType, long objId) {
        final BaseActivity activity = mActivity;

        RequestParams params = NetworkConfig.getSystemParams();
        // start and num are always sent, without range checks.
        params.put("start", start);
        params.put("num", num);
        // objType is only sent together with objId, so the objType argument has no effect when
        // objId is -1.
        if (objId != -1) {
            params.put("type", objType);
            params.put("objid", objId);
        }

        String url = "/v1/notes/listing";
        // Asynchronous; the result arrives later through onGetNoteList.
        HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(activity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                // These start as null and are filled only by the parse below, which is why the
                // error reports can carry a partial result.
                ArrayList<Note> list = null;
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
                                new TypeToken<List<Note>>() {
                                }.getType());

                        // Read after the list, so a missing "pagination" throws here and the
                        // failure report receives the parsed notes.
                        pagination = new Gson().fromJson(
                                response.getJSONObject("pagination").toString(),
                                Pagination.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onGetNoteList(false, list, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    // report the failure, then let the unexpected error propagate
                    if (mCallback != null) {
                        mCallback.onGetNoteList(false, list, null, "");
                    }
                    throw e;
                }

                // A server-flagged failure reports its message with no list.
                if (!isSuccess) {
                    if (mCallback != null) {
                        mCallback.onGetNoteList(false, null, null, message);
                    }
                    return;
                }

                // Success hands over both the notes and the paging data read from the response.
                if (mCallback != null) {
                    mCallback.onGetNoteList(true, list, pagination, "");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                // The message for an HTTP failure is taken from the error body.
                if (mCallback != null) {
                    mCallback.onGetNoteList(false, null, null,
                            NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }

    /**
     * 获取公司备忘录
     * @param start
     * @param num
     * @param companyId
     */
    public void getCompanyNoteList(int start, int num, long companyId) {
        final BaseActivity activity = mActivity;

        // start and num are always sent, while companyid is left out when companyId is -1, for
        // example getCompanyNoteList(0, 10, -1).
        RequestParams params = NetworkConfig.getSystemParams();
        params.put("start", start);
        params.put("num", num);
        if (companyId != -1) {
            params.put("companyid", companyId);
        }

        String url = "/v1/company/user/notes";
        // Parsing and reporting match getNoteList, including the shared onGetNoteList callback.
        HttpRequest.get(url, params, new HttpRequest.HttpResponseHandler(activity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                ArrayList<Note> list = null;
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
                                new TypeToken<List<Note>>() {
                                }.getType());

                        // As above, a response without "pagination" fails after the list is built.
                        pagination = new Gson().fromJson(
                                response.getJSONObject("pagination").toString(),
                                Pagination.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onGetNoteList(false, list, null, "");
                    }
                    return;
                } catch (Throwable e) {
                    // report the failure, then let the unexpected error propagate
                    if (mCallback != null) {
                        mCallback.onGetNoteList(false, list, null, "");
                    }
                    throw e;
                }

                if (!isSuccess) {
                    if (mCallback != null) {
                        mCallback.onGetNoteList(false, null, null, message);
                    }
                    return;
                }

                // Only this path reports true, with both list and pagination set.
                if (mCallback != null) {
                    mCallback.onGetNoteList(true, list, pagination, "");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse) {
                super.onFailure(statusCode, errorResponse);
                if (mCallback != null) {
                    // Failures at the HTTP level forward the message extracted by
                    // NetworkConfig.getMessage.
                    mCallback.onGetNoteList(false, null, null,
                            NetworkConfig.getMessage(errorResponse));
                }
            }
        });
    }
}
