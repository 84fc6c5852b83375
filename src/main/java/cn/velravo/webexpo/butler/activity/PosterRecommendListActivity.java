/*
 * Lists the people recommended by one user for the current event, with avatar, name, company and
 * title, creation time and ticket name, and opens a QR code screen for a tapped person. getList
 * fetches a page through Retrofit, parses its "list" array into Person objects and appends them
 * without duplicates. When onGetRecommendList receives a list, it adds that list as well and calls
 * getAdmissionList. That method looks up each person's admission to fill in the ticket name and
 * refresh the rows. mPersons is the list both paths assign and the per-person lookups update.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.AdmissionQRCodeActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.callback.IPosterShareCallback;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.service.EventService;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PosterRecommendListActivity extends WebExpoListActivity implements IPosterShareCallback {

    /**
     * Id of the recommending user, read from the "uid" extra, which defaults to 0; it is sent as
     * is with the event id.
     */
    public long uid;
    private EventService mEventService = WebExpoApplication.retrofit.create(EventService.class);
    private List<Person> mPersons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("推荐列表");

        uid = getIntent().getLongExtra("uid", 0);
        // 初始化
        mAdapter = new BaseRecyclerViewAdapter<Person>(this, new ArrayList<Person>()) {

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Person item = getItem(position);

                ImageView imageView = holder.get(R.id.avatar);
                TextView textView = holder.get(R.id.name);
                TextView tvCreateTime = holder.get(R.id.tv_create_time);
                TextView tvCompanyTitle = holder.get(R.id.tv_company_title);
                TextView tvSource = holder.get(R.id.tv_source);
                NetworkUtils.displayPictureWithoutResize(item.avatarurl, R.drawable.default_avatar, imageView);
                textView.setText(item.realname);
                // Company and title are joined by two spaces; a null field prints as the text
                // "null".
                String companyTitle = item.company + "  " + item.title;
                tvCompanyTitle.setText(companyTitle);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // ctime counts seconds and is scaled to milliseconds before formatting, so 90
                // becomes 90000; the long literal keeps the multiplication in long arithmetic, so
                // it does not overflow int.
                String timeStr = Utility.getDateTimeByMillisecond(item.ctime * 1000L,format);
                tvCreateTime.setText("创建时间：" + timeStr);
                String source = item.ticketname;
                tvSource.setText(source);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_person, parent, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                // values is the tapped row's Person; if it is null, only the title, summary,
                // "admission" and isRecommand entries are sent, and "admission" then holds Gson's
                // JSON for null.
                Person person = ((Person) values);
                Bundle bundle = new Bundle();
                if (person != null) {
                    bundle.putString("qrcode", String.valueOf(person.qr));
                    bundle.putSerializable("key_contact", person);
                }
                bundle.putString("title", "二维码");
                bundle.putString("summary", "入场凭证, 换取胸卡");
                // The Person itself is serialized under the "admission" key for the QR screen.
                bundle.putString("admission", new Gson().toJson(person));
                bundle.putBoolean("isRecommand", true);
                startActivity(AdmissionQRCodeActivity.class, bundle);
            }
        });

    }

    @Override
    protected void getList() {
        // The request uses MainTabActivity.sEvent's id together with uid; a null body or a failed
        // call goes through onGetListResult(null).
        mEventService.getRecommendList(NetworkConfig.getQueryMap(),MainTabActivity.sEvent.id,uid).enqueue(new retrofit2.Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                JsonElement body = response.body();
                if (body == null) {
                    onGetListResult(null);
                    return;
                }
                LogUtil.d("devtag JsonElement:" + body.toString());
                try {
                    // onLoadfinished runs before parsing, so the loading state ends even when the
                    // list turns out to be missing.
                    onLoadfinished();
                    ListResult<Person> listResult = new ListResult<>();
                    JSONObject jsonObject = new JSONObject(body.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    if (jsonArray == null) {
                        isHasLoadedAll = true;
                        return;
                    }
                    // The TypeToken keeps the generic element type, so Gson builds Person objects
                    // rather than maps.
                    listResult.list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<Person>>() {
                    }.getType());
                    Pagination pagination = listResult.pagination;
                    mPersons = listResult.list;
                    mAdapter.addAllWithoutDuplicate(mPersons);
                    // A null pagination or a next value of -1 ends paging; otherwise mStart moves
                    // to next so that the following getList call asks for the next page.
                    if (pagination == null || pagination.next == -1) {
                        isHasLoadedAll = true;
                    } else {
                        mStart = pagination.next;
                    }
                } catch (JSONException e) {
                    LogUtil.d("devtag e:" + e.getMessage());
                    onGetListResult(null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                onGetListResult(null);
            }
        });
    }

    /**
     * Precondition: mPersons must be non-null, having been set by getList or onGetRecommendList.
     * One admission listing request goes out per person for the current event, and the shared
     * param object gets its uid replaced on each pass.
     */
    public void getAdmissionList() {
        RequestParams param = HttpConfig.getSystemParams();
        param.put("eventid", MainTabActivity.sEvent.id);
        for (int i = 0; i < mPersons.size(); i++) {
            param.put("uid", mPersons.get(i).uid);
            // finalI captures the loop index, so each response writes into the person it was
            // requested for even when responses arrive out of order.
            final int finalI = i;
            HttpRequest.get("/v1/admission/listing", param, new HttpRequest.HttpResponseHandler(this, true) {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    try {
                        if (HttpConfig.isHttpResultSuccess(getActivity(), response)) {
                            //获取到列表
                            List<Admission> list = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Admission>>() {
                            }.getType());
                            Pagination pagination = new Gson().fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                            // Only the first admission's ticket name is used, and a person with no
                            // admissions keeps the previous ticketname; notifyDataSetChanged
                            // redraws the rows so that tvSource shows it.
                            if (list.size() != 0) {
                                Admission admission = list.get(0);
                                mPersons.get(finalI).ticketname = admission.ticket.name;
                                String ticketname = mPersons.get(finalI).ticketname;
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            String message = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);

                        }
                    } catch (JSONException e) {
                        // 数据解析错误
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
    public void onGetRecommendList(boolean result, ArrayList<Person> personArrayList, Pagination page, String resultMsg) {
        if (result) {
            mAdapter.addAllWithoutDuplicate(personArrayList);
            mPersons = personArrayList;
            getAdmissionList();

        }
    }

    @Override
    public void onGetPosterRecommend(boolean result, ArrayList<PosterShare> posterShareArrayList, String resultMsg) {

    }

    @Override
    public void onGetEventPosters(boolean result, ArrayList<PosterShare> posterShareArrayList, String resultMsg, String imgs) {

    }

}
