/*
 * Collects free-text task results as chips in a grid and hands them back to the calling screen.
 * Initial results come from the "results" intent extra, and new ones are typed and confirmed with
 * the keyboard's Done action. The delete key on an empty input removes the last chip. Chips are
 * inserted before the grid's last child, which is why both removal and saving skip that child.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.LogUtil;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

import java.util.ArrayList;

public class TaskResultActivity extends WebExpoActivity {

    private GridLayout llNewTagsContainer;
    private EditText etTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_task_result);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("任务结果");
        etTag = (EditText) findViewById(R.id.et_tag);
        etTag.setInputType(InputType.TYPE_CLASS_TEXT);

        llNewTagsContainer = (GridLayout) findViewById(R.id.ll_new_tags_container);

        mTopView.setRightText("保存");

        // A missing or empty extra just leaves the grid without chips.
        ArrayList<String> results = getIntent().getStringArrayListExtra("results");
        if (results != null && results.size() > 0) {
            for (String result : results) {
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.grid_selected_tag, llNewTagsContainer, false);
                textView.setText(result);
                // Index getChildCount() - 1 keeps the grid's original last child at the end, e.g.
                // with two chips and that child, the new chip goes to index 2.
                llNewTagsContainer.addView(textView, llNewTagsContainer.getChildCount() - 1);
            }
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        etTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done adds the typed text as a chip; empty text shows a toast and returns
                // false, so the action is not consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    String tagValue = v.getText().toString();
                    if (TextUtils.isEmpty(tagValue)) {
                        showCustomToast("请输入结果");
                        return false;
                    } else {
                        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.grid_selected_tag, llNewTagsContainer, false);
                        textView.setText(tagValue);
                        llNewTagsContainer.addView(textView, llNewTagsContainer.getChildCount() - 1);
                        etTag.setText("");
                        return true;
                    }
                }
                return false;
            }
        });

        etTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The background is shown only while the field holds text and removed with
                // resource 0 when it is empty.
                if (s.length() > 0) {
                    etTag.setBackgroundResource(R.drawable.edit_tag_bg);
                } else {
                    etTag.setBackgroundResource(0);
                }
            }
        });

        etTag.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {  //删除键
                    String etTagString = etTag.getText().toString();
                    // Delete on an empty field removes the chip at getChildCount() - 2, right
                    // before the grid's last child, once per key-down; nothing happens when only
                    // that last child remains.
                    if (TextUtils.isEmpty(etTagString) && (llNewTagsContainer.getChildCount() > 1)) {
                        llNewTagsContainer.removeViewAt(llNewTagsContainer.getChildCount() - 2);
                        LogUtil.d("dev removeViewAt");
                        return true;
                    }
                }
                return false;
            }
        });

        etTag.requestFocus();

    }

    @Override
    public void onRightClicked(View v) {
        // Reads every child but the last as a result string; at least one is required, otherwise a
        // toast is shown and the screen stays open.
        ArrayList<String> results = new ArrayList<>();
        if (llNewTagsContainer.getChildCount() > 1) {
            for (int i = 0; i < llNewTagsContainer.getChildCount() - 1; i++) {
                TextView tag = (TextView) llNewTagsContainer.getChildAt(i);
                results.add(tag.getText().toString());
            }
        }
        if (results.size() == 0) {
            showCustomToast("请输入至少一个结果");
            return;
        }

        Intent data = new Intent();
        // The list goes back under "result", while the input was read from "results".
        data.putStringArrayListExtra("result", results);
        setResult(RESULT_OK, data);
        finish();
    }
}
