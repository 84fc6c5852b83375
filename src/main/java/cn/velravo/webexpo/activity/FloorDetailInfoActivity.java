package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.velravo.webexpo.R;

/**
 * The plan of one floor: the drawable of the "floor_res_id" extra at full width (scrolling down
 * when it is taller than the screen), under the "title" extra.
 */
public class FloorDetailInfoActivity extends WebExpoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_floor_detail_info);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.biz_floor_title) : title);
        int resId = getIntent().getIntExtra("floor_res_id", 0);
        if (resId != 0) {
            ((ImageView) findViewById(R.id.iv_floor)).setImageResource(resId);
        } else {
            showCustomToast(getString(R.string.biz_no_floor_plan));
        }
    }
}
