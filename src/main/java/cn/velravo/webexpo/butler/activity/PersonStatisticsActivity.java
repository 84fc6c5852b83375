/*
 * Shows a paged list of newly registered users for the period named by the "duration" intent
 * extra, and titles the screen with the server's total count. WebExpoListActivity drives paging
 * through getList, which asks PersonController for the page that starts at mStart. Results come
 * back through onGetPersonList, which advances mStart, adds rows to the adapter built in
 * initViews, and updates the empty state and the title. getPersonList sends the same request
 * straight to /v1/person/listing and applies the response in the same way. The other
 * IPersonCallback methods are left empty.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonStatisticsActivity extends WebExpoListActivity implements IPersonCallback {

    private PersonController mPersonController = new PersonController(this, this);

    /**
     * Period key read from the intent; only "today", "week" and "month" produce a title, and any
     * other value leaves the title unchanged.
     */
    private String duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_person_statistics);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // getList and both response handlers read this value, which is set only here.
        duration = getIntent().getStringExtra("duration");

        mAdapter = new BaseRecyclerViewAdapter<Profile>(this, new ArrayList<>()) {

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_person, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Profile data = getItem(position);

                ImageView avatar = holder.get(R.id.avatar);
                TextView name = holder.get(R.id.name);
                TextView createTime = holder.get(R.id.tv_create_time);
                TextView company = holder.get(R.id.tv_company_title);
                TextView tvSource = holder.get(R.id.tv_source);

                ImageLoader.getInstance().displayImage(data.avatarurl, avatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
                // Uses the real name when there is one, and falls back to fullname when realname
                // is null or empty.
                if (!TextUtils.isEmpty(data.realname)) {
                    name.setText(data.realname);
                } else {
                    name.setText(data.fullname);
                }
                company.setText(data.company + "  " + data.title);

                // The helper takes milliseconds, so ctime is treated as seconds and multiplied by
                // 1000: a ctime of 60 becomes 60000 ms.
                createTime.setText("注册时间：" + Utility.getDateTimeByMillisecond(data.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            }
        };
    }

    @Override
    protected void getList() {
        mPersonController.getPersonStatisticsList(mStart, duration);
    }

    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> items, Pagination pagination, String msg) {
        // Ends the loading state first, so a response with success false still clears it even
        // though nothing else changes.
        onLoadfinished();
        if (success) {
            // The server's next offset becomes the start of the following page; next == -1 marks
            // the last page and sets isHasLoadedAll, the flag the list base class keeps.
            mStart = pagination.next;
            if (mStart == -1) {
                isHasLoadedAll = true;
            }
            // Rows already in the adapter are skipped, so a page fetched twice adds no duplicates.
            // The empty check runs on the merged total, so the no-data message shows only when no
            // page has produced any rows.
            mAdapter.addAllWithoutDuplicate(items);
            if (mAdapter.getItemCount() == 0) {
                showLoadFaiedUI("暂无相关数据");
            } else {
                hideLoadFailedUI();
            }

            // The title uses pagination.total, the count across all pages: a total of 25 with
            // duration "week" gives 本周新增用户(25人).
            if (duration.equals("today")) {
                setTitle("今日新增用户" + "(" + pagination.total + "人)");
            } else if (duration.equals("week")) {
                setTitle("本周新增用户" + "(" + pagination.total + "人)");
            } else if (duration.equals("month")) {
                setTitle("本月新增用户" + "(" + pagination.total + "人)");
            }
        }
    }

    /**
     * Builds the same query directly: the system parameters plus duration, the start offset and
     * NetworkConfig.COUNT_PER_PAGE rows. onSuccess then applies the response with the same steps
     * as onGetPersonList.
     */
    public void getPersonList(int start) {
        RequestParams requestParams = HttpConfig.getSystemParams();
        requestParams.put("duration", duration);
        requestParams.put("start", start);
        requestParams.put("num", NetworkConfig.COUNT_PER_PAGE);
        HttpRequest.get("/v1/person/listing", requestParams,
                new HttpRequest.HttpResponseHandler(PersonStatisticsActivity.this, false) {
                    @Override
                    public void onSuccess(JSONObject object) {
                        super.onSuccess(object);
                        onLoadfinished();
                        try {
                            // On a non-success result the server message is shown as a toast and
                            // the list is left as it is. A missing list or pagination field raises
                            // JSONException, which is only printed.
                            if (HttpConfig.isHttpResultSuccess(PersonStatisticsActivity.this, object)) {
                                ArrayList<Profile> items = new Gson().fromJson(object.getJSONArray("list").toString()
                                , new TypeToken<List<Profile>>() {}.getType());
                                Pagination pagination = new Gson().fromJson(object.getJSONObject("pagination").toString(), Pagination.class);

                                mStart = pagination.next;
                                if (mStart == -1) {
                                    isHasLoadedAll = true;
                                }
                                mAdapter.addAllWithoutDuplicate(items);
                                if (mAdapter.getItemCount() == 0) {
                                    showLoadFaiedUI("暂无相关数据");
                                } else {
                                    hideLoadFailedUI();
                                }

                                if (duration.equals("today")) {
                                    setTitle("今日新增用户" + "(" + pagination.total + "人)");
                                } else if (duration.equals("week")) {
                                    setTitle("本周新增用户" + "(" + pagination.total + "人)");
                                } else if (duration.equals("month")) {
                                    setTitle("本月新增用户" + "(" + pagination.total + "人)");
                                }

                            } else {
                                showCustomToast(object.getString(HttpConfig.RESPONSE_PARAM_MESSAGE));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, JSONObject object) {
                        super.onFailure(errorCode, object);
                        // Only ends the loading state; this handler shows no failure UI.
                        onLoadfinished();
                    }

                });
    }

    @Override
    public void onSetPerson(boolean success, Person person, String msg) {

    }

    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> items, Pagination pagination, String msg) {

    }

    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String msg) {

    }

    @Override
    public void onGetPersonDetail(boolean success, Person person, String msg) {

    }

    @Override
    public void onFeedback(boolean success, String msg) {

    }
}
