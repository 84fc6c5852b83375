/*
 * Shows one survey, decoded from the JSON in the survey extra, with its subject as the title and
 * three fixed tabs in the top bar.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.Survey;

import com.google.gson.Gson;

public class SurveyDetailActivity extends WebExpoActivity {

    @BindView(R.id.tl_top_bar_center)
    TabLayout tlTopBarCenter;

    private Survey mSurvey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_survey_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The survey extra must hold Survey JSON, because subject is read from it straight away.
        mSurvey = new Gson().fromJson(getIntent().getStringExtra("survey"), Survey.class);
        setTitle(mSurvey.subject);

        getResources().getStringArray(R.array.survey_detal_data_list);
        // The tab labels come from this literal array rather than from a resource.
        String[] surveyTabList = {"概述", "数据", "报表"};

        // Tabs are added in array order, so tab positions 0 to 2 follow it.
        for (int i = 0; i < surveyTabList.length; i++) {
            tlTopBarCenter.addTab(tlTopBarCenter.newTab().setText(surveyTabList[i]));
        }

        tlTopBarCenter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


}
