/*
 * Shows the list of reserved audience speech requests for the current event. getList fetches it in
 * a single request, and the empty-state text is updated from the result. A tap on a row opens
 * ApplySpeakInfoActivity with that item as JSON. The right-click handler is empty, so the title
 * bar's right action does nothing here.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.model.Speak;
import cn.velravo.webexpo.service.ExhibitorService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 预约听众列表.
 */

public class ReserveAudienceActivity extends WebExpoListActivity {

  private ExhibitorService mExhibitorService = WebExpoApplication.retrofit.create(ExhibitorService.class);   // 关于预约听众列表数据这一块

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Uses the shared base list layout, which supplies the list and tvNoContent.
    addContentView(R.layout.fragment_base_list);
  }

  @Override
  protected void initViews() {
    super.initViews();
    setTitle("申请列表");

    mAdapter = new BaseRecyclerViewAdapter<Speak>(this, new ArrayList<Speak>()) {
      @Override
      public void bindView(RecyclerViewHolder viewHolder, int position) {
        Speak speak = getItem(position);

        TextView tvName = (TextView) viewHolder.get(R.id.tv_name);
        TextView tvTitle = (TextView) viewHolder.get(R.id.tv_title);
        TextView tvDate = (TextView) viewHolder.get(R.id.tv_date);
        TextView tvContent = (TextView) viewHolder.get(R.id.tv_content);

        tvName.setText(speak.realname);
        // The speaker's title is shown in parentheses after the name, e.g. "(Engineer)".
        tvTitle.setText("(" + speak.title + ")");
        // ctime is formatted through Utils.getDateString.
        tvDate.setText(Utils.getDateString(speak.ctime));
        tvContent.setText(speak.summary);
      }

      @Override
      public View createView(ViewGroup viewGroup, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_apply_speak, viewGroup, false);
      }
    };

    mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View v, View inView, Integer position, Object d) {
        Bundle bundle = new Bundle();
        // The tapped item is serialised with Gson under the "speak" key for the detail screen.
        bundle.putString("speak", new Gson().toJson(d));
        startActivity(ApplySpeakInfoActivity.class, bundle);
      }
    });
  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }

  @Override
  protected void getList() {
    Call<JsonElement> audienceCall = mExhibitorService.getReserveAudienceList(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, 0);
    audienceCall.enqueue(new Callback<JsonElement>() {
      @Override
      public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        try {
          // Ending the loading state comes first, so it also ends when the body is null.
          onLoadfinished();
          JsonElement jsonElement = response.body();
          if (jsonElement != null) {
            // The items are read from the "list" array of the response object.
            mAdapter.addAll((ArrayList<Speak>) new Gson().fromJson(jsonElement.getAsJsonObject().get("list"), new TypeToken<ArrayList<Speak>>() {}.getType()));
          }
          // The whole list comes in one request.
          ReserveAudienceActivity.this.isHasLoadedAll = true;
        } finally {
          // The empty-state text is updated for every response.
          if (mAdapter.getItemCount() == 0) {
            tvNoContent.setVisibility(View.VISIBLE);
            tvNoContent.setText("暂无申请");
          } else {
            tvNoContent.setVisibility(View.GONE);
          }
        }
      }

      @Override
      public void onFailure(Call<JsonElement> call, Throwable t) {
        // A failure only shows a toast. isHasLoadedAll stays false and the empty-state text is
        // left as it was.
        onLoadfinished();
        Toast.makeText(ReserveAudienceActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
      }
    });
  }

  @Override
  public void onRightClicked(View rightView) {
  }
}
