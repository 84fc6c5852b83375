/*
 * Lists surveys page by page through the WebExpoListActivity base, which drives getList and
 * onGetListResult. A tap on a row opens the survey's details. The create button opens
 * SetQuestionActivity for a result, and a successful result reloads the list.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.model.Survey;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.service.SurveyService;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionnaireActivity extends WebExpoListActivity implements View.OnClickListener {
  private SurveyService mSurveyService = WebExpoApplication.retrofit.create(SurveyService.class);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addContentView(R.layout.activity_questionnaire);
  }

  @Override
  protected void initViews() {
    super.initViews();
    setTitle("问卷");
    // This activity itself handles the create button's click, in onClick below.
    findViewById(R.id.tv_create_question).setOnClickListener(this);

    mAdapter = new BaseRecyclerViewAdapter<Survey>(this, new ArrayList<Survey>()) {
      @Override
      public void bindView(RecyclerViewHolder viewHolder, int position) {
        Survey survey = getItem(position);

        TextView tvSubject = (TextView) viewHolder.get(R.id.tv_subject);
        TextView tvMemo = (TextView) viewHolder.get(R.id.tv_memo);

        tvSubject.setText(survey.subject);
        tvMemo.setText(survey.memo);
      }

      @Override
      public View createView(ViewGroup viewGroup, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_survey, viewGroup, false);
      }
    };

    // The tapped item's values object is sent to SurveyDetailActivity as a Gson JSON string, not
    // as a Parcelable.
    mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View v, View inView, Integer position, Object values) {
        Bundle bundle = new Bundle();
        bundle.putString("survey", new Gson().toJson(values));
        startActivity(SurveyDetailActivity.class, bundle);
      }
    });
  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_create_question:
        Bundle bundle = new Bundle();
        // The request code routes the result back to the matching case in onActivityResult.
        startActivityForResult(SetQuestionActivity.class, bundle, SetQuestionActivity.REQUEST_CODE_SET_QUESTION);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled or failed create returns early and triggers no reload, even for other request
    // codes.
    if (resultCode != RESULT_OK) return;
    switch (requestCode) {
      case SetQuestionActivity.REQUEST_CODE_SET_QUESTION:
        // A form was created: the list again from its first page.
        onRefresh();
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  @Override
  protected void getList() {
    // mStart is the paging offset kept by the base list activity, and each call asks for
    // NetworkConfig.COUNT_PER_PAGE items.
    mSurveyService.getSurveyList(NetworkConfig.getQueryMap(), mStart, NetworkConfig.COUNT_PER_PAGE).enqueue(new Callback<ListResult<Survey>>() {
      @Override
      public void onResponse(Call<ListResult<Survey>> call, Response<ListResult<Survey>> response) {
        onGetListResult(response.body());
      }

      @Override
      public void onFailure(Call<ListResult<Survey>> call, Throwable t) {
        // A failed request is passed on as a null result, so the base class can still finish its
        // loading state.
        onGetListResult(null);
      }
    });

  }
}
