/*
 * Fetches one kind of registration or sign-in statistic for the current event and shows each row
 * as a label with a colored progress bar. The type and title arrive as intent extras. initViews
 * reads the type and builds the adapter, and initEvents uses that type to choose the request, so
 * it depends on initViews having run. When the response arrives, the row counts are summed into
 * mTotalTicketCount before the rows are added, so every bar is a share of that total. Tapping a
 * country or province row opens PersonActivity filtered to that place.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.LineProgressDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.service.StatisticService;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatisticActivity extends WebExpoActivity {

    /**
     * Bar colors are picked by row position modulo the array length. With five entries, row 6 uses
     * index 1, which is blue.
     */
    public static final int[] COLOR_ARRAY = {R.color.orange, R.color.blue, R.color.red, R.color.green, R.color.purple_color};

    /**
     * Received as a Serializable intent extra under type. Only the four place-based values lead
     * anywhere on click.
     */
    public enum StatisticType implements Serializable {
        province, country, source, date,

        sign_province, sign_country
    }

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private StatisticService mStatisticService = WebExpoApplication.retrofit.create(StatisticService.class);

    private StatisticType mType;

    private BaseRecyclerViewAdapter<LinkedHashMap<String, String>> mAdapter;

    /**
     * Sum of the count field over all fetched rows, used as the denominator for every bar.
     */
    private int mTotalTicketCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_statistic);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getIntent().getStringExtra("title"));
        mType = (StatisticType) getIntent().getSerializableExtra("type");
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseRecyclerViewAdapter<LinkedHashMap<String, String>>(this, new ArrayList<>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                TextView tvStatistic = holder.get(R.id.tv_statistic);
                LinkedHashMap<String, String> map = getItem(position);
                StringBuilder sb = new StringBuilder();
                // Values are joined in the map's insertion order, which follows the JSON field
                // order, and then the trailing separator is cut off. A row with values Beijing and
                // 12 reads Beijing: 12.
                for (String val : map.values()) {
                    sb.append(val + ": ");
                }
                tvStatistic.setText(sb.substring(0, sb.lastIndexOf(": ")));
                int s = getResources().getDimensionPixelSize(R.dimen.plan_bar_height);
                int colorBg = getResources().getColor(R.color.global_bg);
                int colorProgress = getResources().getColor(COLOR_ARRAY[position % COLOR_ARRAY.length]);
                // Each row must carry a numeric count string. With a count of 12 out of a total of
                // 48, the bar is filled to 0.25.
                float progress = Integer.valueOf(map.get("count")) * 1.0f / mTotalTicketCount;
                LineProgressDrawable drawableProgress = new LineProgressDrawable(s, s, colorProgress, colorBg, progress);
                ImageView ivProgress = (ImageView) holder.get(R.id.iv_progress);
                ivProgress.setImageDrawable(drawableProgress);
            }

            @Override
            public View createView(ViewGroup parent, int position) {
                return mInflater.inflate(R.layout.adapter_item_ticket_statistic, parent, false);
            }
        };

        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View in, Integer position, Object model) {
                LinkedHashMap<String, String> map = mAdapter.getItem(position);
                Bundle extras = new Bundle();
                // Only the four place-based types navigate. Source and date rows return without
                // starting anything.
                switch (mType) {
                    case country:
                        extras.putString("title", "注册来宾");
                        extras.putString("type", "type_sign_up");
                        List<String> countryNameList = Arrays.asList(getResources().getStringArray(R.array.country_name_cn_array));
                        String[] countryNameArray = getResources().getStringArray(R.array.country_code_array);
                        // The first value in the row is taken as the place name.
                        String country = map.values().iterator().next();
                        int countryIndex = countryNameList.indexOf(country);
                        // One fixed label is sent as UNKNOWN. A name found in the Chinese name
                        // array is replaced by the entry at the same index of the code array, and
                        // any other name is sent unchanged. This relies on the two arrays lining
                        // up index for index.
                        extras.putString("country", TextUtils.equals(country, "未知") ? "UNKNOWN" : countryIndex < 0 ? country : countryNameArray[countryIndex]);
                        break;
                    case province:
                        extras.putString("title", "注册来宾");
                        extras.putString("type", "type_sign_up");
                        String[] provinceArray = getResources().getStringArray(R.array.area_map_array);
                        String province = map.values().iterator().next();
                        // The first area_map entry containing the name wins, and the text before
                        // its first comma is sent. If no entry matches, the name itself is sent.
                        for (String s : provinceArray) {
                            if (s.contains(province)) {
                                province = s.split(",")[0];
                                break;
                            }
                        }
                        LogUtil.d("zheng province:" + province);
                        extras.putString("province", province);
                        break;
                    case sign_country:
                        extras.putString("title", "来宾签到");
                        // Sign-in lookups ask for a different list type and add chkin, distinct
                        // and scope flags, each set to 1, to the filter.
                        extras.putString("type", "type_country_province_sign_in");
                        List<String> signCountryNameList = Arrays.asList(getResources().getStringArray(R.array.country_name_cn_array));
                        String[] signCountryCodeList = getResources().getStringArray(R.array.country_code_array);
                        String signCountry = map.values().iterator().next();
                        int signCountryIndex = signCountryNameList.indexOf(signCountry);
                        // Same name-to-code mapping as in the country case.
                        extras.putString("country", TextUtils.equals(signCountry, "未知") ? "UNKNOWN" : signCountryIndex < 0 ? signCountry : signCountryCodeList[signCountryIndex]);
                        extras.putInt("chkin", 1);
                        extras.putInt("distinct", 1);
                        extras.putInt("scope", 1);
                        break;
                    case sign_province:
                        extras.putString("title", "来宾签到");
                        extras.putString("type", "type_country_province_sign_in");
                        String[] signProvinceArray = getResources().getStringArray(R.array.area_map_array);
                        String signProvince = map.values().iterator().next();
                        for (String s : signProvinceArray) {
                            // Same province matching as in the province case.
                            if (s.contains(signProvince)) {
                                signProvince = s.split(",")[0];
                                break;
                            }
                        }
                        LogUtil.d("zheng province:" + signProvince);
                        extras.putString("province", signProvince);
                        extras.putInt("chkin", 1);
                        extras.putInt("distinct", 1);
                        extras.putInt("scope", 1);
                        break;
                    default:
                        return;
                }
                startActivity(PersonActivity.class, extras);
            }
        });
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        Call<JsonElement> call = null;
        // Each enum value has its own request here. Only the registration variants pass the extra
        // 0L argument.
        switch (mType) {
            case country:
                call = mStatisticService.getCountryStats(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, 0L);
                break;
            case province:
                call = mStatisticService.getProviceStats(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, 0L);
                break;
            case sign_country:
                call = mStatisticService.getSignCountryStats(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id);
                break;
            case sign_province:
                call = mStatisticService.getSignProviceStats(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id);
                break;
            case source:
                call = mStatisticService.getSourceStats(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, 0L);
                break;
            case date:
                // opentime and closetime are in seconds, so they are multiplied by 1000 before
                // being formatted as date-times.
                call = mStatisticService.getDateStats(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, 0L,
                        Utility.getDateTimeByMillisecond(MainTabActivity.sEvent.opentime * 1000L),
                        Utility.getDateTimeByMillisecond(MainTabActivity.sEvent.closetime * 1000L));
                break;
        }
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // A missing body or a nonzero code leaves the list empty. The body must be a JSON
                // object with an integer code field.
                if (response.body() == null || response.body().getAsJsonObject().get("code").getAsInt() != 0) {
                    return;
                }
                // The stats array is serialized again and parsed into ordered maps, so each row
                // keeps its field order for display.
                List<LinkedHashMap<String, String>> list = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonArray("stats").toString(),
                        new TypeToken<List<LinkedHashMap<String, String>>>() {
                        }.getType());
                // The total is complete before addAll, so rows bound after the add divide by the
                // full sum.
                for (LinkedHashMap<String, String> map : list) {
                    mTotalTicketCount += Integer.valueOf(map.get("count"));
                }
                mAdapter.addAll(list);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {

            }
        });
    }

}
