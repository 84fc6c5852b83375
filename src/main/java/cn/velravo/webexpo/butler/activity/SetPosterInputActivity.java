/*
 * Edits one piece of poster text. The screen title and the starting text come from the "title" and
 * "result" extras. Tapping the right-hand save item returns the edited text under "result" with
 * RESULT_OK and closes the screen.
 */
package cn.velravo.webexpo.butler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

public class SetPosterInputActivity extends WebExpoActivity {

    @BindView(R.id.et_poster)
    EditText etPoster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_set_poster_input);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle(getIntent().getStringExtra("title"));
        mTopView.setRightText("保存");
        etPoster.setText(getIntent().getStringExtra("result"));
    }

    @Override
    public void onRightClicked(View view) {
        super.onRightClicked(view);
        Intent intent = new Intent();
        // This is the same "result" key the screen read from, so a caller passes the old value in
        // and reads the new one back.
        intent.putExtra("result", etPoster.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
