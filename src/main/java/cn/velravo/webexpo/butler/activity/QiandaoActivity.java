/*
 * Shows sign-in statistics for the current event: three labels with check-in totals and a list
 * with one row per sign-in point, each row carrying a coloured progress bar. initViews reads the
 * event stats from the intent and builds the adapter. initEvents then starts three independent
 * requests whose responses can arrive in any order. The sign point list fills pointList, which
 * bindView reads to label each row. The sign stats fill the adapter rows and mTotalTicketCount,
 * which scales each bar. Taps on the labels and rows open person or statistic lists.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.widget.LineProgressDrawable;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.BaseAdmissionActivity;
import cn.velravo.webexpo.butler.model.SignTotal;
import cn.velravo.webexpo.butler.service.AdmissionService;
import cn.velravo.webexpo.butler.service.StatisticService;
import cn.velravo.webexpo.model.EventStats;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 展会管家模块，签到页面.
 */

public class QiandaoActivity extends BaseAdmissionActivity {

  @BindView(R.id.tv_total_count) TextView tvTotalCount;

  @BindView(R.id.tv_sign_in_count) TextView tvCheckInCount;
  @BindView(R.id.tv_unsign_in_count) TextView tvUncheckinCount;
  @BindView(R.id.rv_sign) RecyclerViewForScrollView rvSign;

  // 国内国外签到人数统计跳转文字
  @BindView(R.id.tv_sign_country_statistic) TextView tvSignCountryStatistic;
  // 各省签到统计跳转文字
  @BindView(R.id.tv_sign_province_statistic) TextView tvSignProvinceStatistic;

  private int mCheckInCount = 0;

  // 签到统计列表数据Adapter
  private BaseRecyclerViewAdapter<LinkedHashMap<String, String>> mAdapter;

  // 进度条颜色值
  public static final int[] COLOR_ARRAY = {
      R.color.orange, R.color.blue, R.color.red,
      R.color.green, R.color.purple_color
  };

  public TextView tvStatistic;

  /**
   * Set in initViews from the "event_stats" extra and read with no null check in initEvents and in
   * the check-in total callback, so initViews must run first and the extra must be present.
   */
  private EventStats mEventStats;
  // api
  private AdmissionService mAdmissionService = WebExpoApplication.retrofit.create(AdmissionService.class);
  private StatisticService mStatisticService = WebExpoApplication.retrofit.create(StatisticService.class);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentView(R.layout.activity_qiandao);
  }

  @Override
  protected void initViews() {
    super.initViews();
    setTitle("签到");
    mTopView.setRightText("门禁情况");

    mEventStats = (EventStats) getIntent().getSerializableExtra("event_stats");

    rvSign.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    mAdapter = new BaseRecyclerViewAdapter<LinkedHashMap<String, String>>(this, new ArrayList<LinkedHashMap<String, String>>()) {
      @Override
      public void bindView(RecyclerViewHolder holder, int position) {
        // This field is overwritten on every bind, so it always holds the label of the row bound
        // last, not of any particular row.
        tvStatistic = (TextView) holder.get(R.id.tv_statistic);
        LinkedHashMap<String, String> ticketType = getItem(position);

        // A LinkedHashMap prints its values in key order, so values 3 and 50 give "[3, 50]" and
        // then "3, 50". Splitting on commas gives the id first and the count second.
        String targetName = ticketType.values().toString().replace("[", "").replace("]", "");

        // While pointList is still empty the loop does not run, so the label is not set until
        // notifyDataSetChanged rebinds the row after the point list arrives.
        for (int i = 0; i < pointList.size(); i++) {
          LinkedHashMap<String, String> s = pointList.get(i);
          String targetName1 = s.values().toString().replace("[", "").replace("]", "");

          // A first value of "0" is shown as the catch-all "其它" label without looking for a
          // matching point.
          if ("0".equals(targetName.split(",")[0])) {
            tvStatistic.setText("其它" + ": " + targetName.split(",")[1]);
            break;

          } else if (targetName.split(",")[0].equals(targetName1.split(",")[0])) {
            // The point row's third value is its display name. Example: a stats row with values 3
            // and 50 and a point row whose values start with 3 and whose third value is Hall A
            // show Hall A with 50.
            tvStatistic.setText(targetName1.split(",")[2] + ":" + targetName.split(",")[1]);
            break;
          }
        }

        /*自定义进度条*/
        int progressWidthAndHeight = getResources().getDimensionPixelSize(R.dimen.plan_bar_height);
        int bgProgressColor = getResources().getColor(R.color.global_bg);
        // The colours repeat every five rows: position 5 takes COLOR_ARRAY[0] again.
        int progressColor = getResources().getColor(COLOR_ARRAY[position % COLOR_ARRAY.length]);
        // The divisor is kept at least 1 so it is non-zero when the total is 0. Example:
        // count 50, total 200 gives 50 / 200 = 0.25.
        Float progress = Integer.valueOf(ticketType.get("count")) * 1.0f / Math.max(mTotalTicketCount, 1);
        LineProgressDrawable progressDrawable = new LineProgressDrawable(
            progressWidthAndHeight, progressWidthAndHeight, progressColor, bgProgressColor, progress
        );
        ImageView ivProgress = (ImageView) holder.get(R.id.iv_progress);
        ivProgress.setImageDrawable(progressDrawable);
      }

      @Override
      public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_ticket_statistic, parent, false);
      }
    };

    mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {

      @Override
      public void onClick(View v, View inView, Integer position, Object values) {
        // "chkpid" is parsed with Long.valueOf, so a missing or non-numeric value throws here.
        LinkedHashMap<String, String> item = mAdapter.getItem
            (position);
        Bundle bundle = new Bundle();
        bundle.putString("type", "type_point_sign_in");
        bundle.putLong("event_id", MainTabActivity.sEvent.id);
        bundle.putLong("chkpid", Long.valueOf(item.get("chkpid")));
        bundle.putString("title", "客户列表");
        bundle.putBoolean("show_tab", false);
        startActivity(PersonActivity.class, bundle);

      }
    });
    rvSign.setAdapter(mAdapter);
  }


  @Override
  public void onRightClicked(View rightView) {
    // Bound to the "门禁情况" right text set in initViews.
    startActivity(EntranceGuardStatusStatisticActivity.class);
  }


  /**
   * Filled only by the sign point response. bindView reads it to turn each stats row's first value
   * into a point name.
   */
  private List<LinkedHashMap<String, String>> pointList = new ArrayList<>();
  /**
   * Sum of the "count" values of every stats row. It starts at 0 and is only ever added to.
   */
  private int mTotalTicketCount;

  @Override
  protected void initEvents() {
    super.initEvents();

    // Failures of this request are ignored, so rows keep whatever label they already have.
    mStatisticService.getSignPointLst(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id).enqueue(new Callback<JsonElement>() {
      @Override
      public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        if (response.body() != null) {
          // api 状态码
          if (response.body().getAsJsonObject().get("code").getAsInt() == 0) {
            JsonArray jsonArray = response.body().getAsJsonObject().getAsJsonArray("list");
            // Deserialising into LinkedHashMap keeps the JSON key order, which the positional
            // splitting in bindView depends on.
            List<LinkedHashMap<String, String>> pointBeen = new Gson().fromJson(
                jsonArray.toString(),
                new TypeToken<List<LinkedHashMap<String, String>>>() {
                }.getType()
            );
            Iterator<LinkedHashMap<String, String>> ticketTypeIter = pointBeen.iterator();
            while (ticketTypeIter.hasNext()) {
              pointList.add(ticketTypeIter.next());
            }
            // Rows bound before the points arrived get their labels now.
            mAdapter.notifyDataSetChanged();

          }
        }
      }

      @Override
      public void onFailure(Call<JsonElement> call, Throwable t) {
      }
    });

    // The figure shown is signTotal.pagination.total. A null body or a failure leaves tvTotalCount
    // unchanged.
    mAdmissionService.getTotalChkin(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, 1).enqueue(new Callback<SignTotal>() {
      @Override
      public void onResponse(Call<SignTotal> call, Response<SignTotal> response) {
        SignTotal signTotal = response.body();
        if (signTotal != null) {
          tvTotalCount.setText("签到总人次");
          tvTotalCount.append(Html.fromHtml("<font color='#ff0000'>" + signTotal.pagination.total + "</font>"));
          tvTotalCount.append("次   应急码");
          tvTotalCount.append(Html.fromHtml("<font color='#ff0000'>" + mEventStats.num.ec + "</font>"));
          tvTotalCount.append("次");
        }
      }

      @Override
      public void onFailure(Call<SignTotal> call, Throwable t) {

      }
    });

    mStatisticService.getSignStats(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id).enqueue(new Callback<JsonElement>() {
      @Override
      public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        if (response.body() != null) {
          // api 状态码
          if (response.body().getAsJsonObject().get("code").getAsInt() == 0) {
            JsonArray jsonArray = response.body().getAsJsonObject().getAsJsonArray("stats");
            List<LinkedHashMap<String, String>> signStatisticses = new Gson().fromJson(
                jsonArray.toString(),
                new TypeToken<List<LinkedHashMap<String, String>>>() {
                }.getType()
            );

            for (LinkedHashMap<String, String> signStatistics : signStatisticses) {
              // The total is summed before addAll so that the first bind of every row already
              // divides by the full sum. A non-numeric count throws NumberFormatException.
              mTotalTicketCount += Integer.valueOf(signStatistics.get("count"));
            }

            mAdapter.addAll(signStatisticses);

          }
        }
      }

      @Override
      public void onFailure(Call<JsonElement> call, Throwable t) {
      }
    });

    // These two labels come from mEventStats, so they are filled at once, without waiting for any
    // request.
    tvCheckInCount.setText("签到总人数");
    tvCheckInCount.append(Html.fromHtml("<font color='#ff0000'>" + mEventStats.num.subchkin + "</font>"));
    tvCheckInCount.append("人");

    tvUncheckinCount.setText("未签到总人数");
    // Not yet signed in = registered minus signed in. Example: 120 registered and 80 signed in
    // shows 40.
    tvUncheckinCount.append(Html.fromHtml("<font color='#ff0000'>" + (mEventStats.num.register - mEventStats.num.subchkin) + "</font>"));
    tvUncheckinCount.append("人");

  }

  // 各模块点击事件
  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    switch (v.getId()) {
      case R.id.tv_sign_country_statistic:
        bundle.putSerializable("type", StatisticActivity.StatisticType.sign_country);
        bundle.putString("title", tvSignCountryStatistic.getText().toString());
        startActivity(StatisticActivity.class, bundle);
        break;
      case R.id.tv_sign_province_statistic:
        bundle.putSerializable("type", StatisticActivity.StatisticType.sign_province);
        bundle.putString("title", tvSignProvinceStatistic.getText().toString());
        startActivity(StatisticActivity.class, bundle);
        break;
      case R.id.tv_sign_in_count:
        bundle.putString("type", "type_sign_in");
        bundle.putLong("event_id", MainTabActivity.sEvent.id);
        bundle.putInt("scope", 0);
        startActivity(PersonActivity.class, bundle);
        break;
      case R.id.tv_unsign_in_count:
        bundle.putString("type", "type_sign_up");
        bundle.putLong("event_id", MainTabActivity.sEvent.id);
        bundle.putInt("scope", 0);
        bundle.putInt("chkin", 0);
        bundle.putInt("distinct", 1);
        startActivity(PersonActivity.class, bundle);
        break;
      default:
        // Ids not handled here fall through to the base activity's click handling.
        super.onClick(v);
        break;
    }
  }
}
