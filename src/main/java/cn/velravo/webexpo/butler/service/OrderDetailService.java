/*
 * Android service that fetches order details for a list of admissions on a worker thread and
 * broadcasts each result. A start intent supplies the list; the thread then advances a shared
 * counter every three seconds, and each step requests every order in the list. Parsed replies are
 * kept in mOrderDetails and broadcast with the step as position, and onDestroy clears isRunning to
 * end the loop.
 */
package cn.velravo.webexpo.butler.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;

import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailService extends Service{

    private List<Admission> list;
    private BaseActivity mActivity;
    private boolean isRunning = false;
    /**
     * Never reset, so a later start continues from its old value and stops at once if that already
     * reached the list size.
     */
    private int count = 0;

    private RequestParams params = HttpConfig.getSystemParams();
    public List<OrderDetail> mOrderDetails = new ArrayList<>();

    /**
     * Binding throws, so the service works only through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Admissions arrive as the serializable extra mList; without it no thread starts.
        ArrayList<Admission> admissionLit = (ArrayList<Admission>)intent.getSerializableExtra("mList");
        if(admissionLit != null) {
            list = admissionLit;
            getOrderThread();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void getOrderThread() {
        isRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(isRunning) {
                    // Stepped before the check, so steps start at 1: with three admissions, steps
                    // 1 and 2 run and count 3 ends the loop.
                    count++;
                        if(count < list.size()) {
                            try {
                                // Pausing first puts each batch about three seconds after the
                                // last; an interrupt skips that step's requests and the loop goes
                                // on.
                                Thread.sleep(3000);
                                getOrderDetails(list, count);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            isRunning = false;
                            break;
                        }
                }
            }
        }).start();
    }

    /**
     * num only labels broadcasts: every call requests each admission's order, so one step can
     * yield list.size() broadcasts sharing one position.
     */
    public void getOrderDetails(List<Admission> list, int num) {
        LogUtil.e("数量===" + num);
        RequestParams params = HttpConfig.getSystemParams();
        for(int i = 0; i<list.size(); i++) {
            HttpRequest.get("/v1/order/" + list.get(i).orderid, params, new HttpRequest.HttpResponseHandler(mActivity, false) {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    try {

                        // Replies failing the shared success check are not parsed; their message
                        // is read and discarded, and a missing key ends in the JSONException
                        // handler.
                        if (HttpConfig.isHttpResultSuccess(getActivity(), response)) {
                            OrderDetail orderDetail = new Gson().fromJson(response.toString(), OrderDetail.class);
                            if (orderDetail != null) {
                                mOrderDetails.add(orderDetail);
                                Intent intent = new Intent();//创建Intent对象
                                intent.setAction("cn.velravo.webexpo.ORDER_DETAIL");
                                intent.putExtra("position", num);
                                intent.putExtra("creator", orderDetail.realname);
                                sendBroadcast(intent);
                            }
                        } else {
                            response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, JSONObject response) {
                    super.onFailure(statusCode, response);

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }
}
