/*
 * Lets the user build and edit a list of task results in a ListView and return it to the caller.
 * One EditText serves two modes chosen by mPosition. At -1, confirming with Done appends a new
 * entry; otherwise the field edits the row at mPosition, which a tap on that row's text selects.
 * While a row is being edited, each text change is written into it live through updateView and the
 * adapter. The list passed in under "results" is also the adapter's backing list, a copy in
 * originalDatas decides which rows may be deleted, and saving returns all entries under "result".
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskResultNewActivity extends WebExpoActivity {

    private ListView resultList;

    private EditText etTag;
    private ListAdapter mAdapter;
    public ArrayList<String> results;
    private List<String> originalDatas = new ArrayList<>();//原始数据，固定不可以编辑
    /**
     * Index of the row being edited, or -1 when the field adds a new entry.
     */
    private int mPosition = -1;
    /**
     * Set after an edit is confirmed so that the next afterTextChanged clears the field once more
     * and resets the flag.
     */
    private boolean isClear = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_task_result_new);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("任务结果");
        etTag = (EditText) findViewById(R.id.et_tag);
        etTag.setInputType(InputType.TYPE_CLASS_TEXT);
        resultList = (ListView) findViewById(R.id.result_list);

        mTopView.setRightText("保存");


        results = getIntent().getStringArrayListExtra("results");
        if (results != null) {
            // results stays the same object handed to ListAdapter below, so entries added to it
            // appear after notifyDataSetChanged.
            originalDatas.addAll(results);
        } else {
            results = new ArrayList<>();
        }
        mAdapter = new ListAdapter(this, results);
        resultList.setAdapter(mAdapter);



    }

    @Override
    protected void initEvents() {
        super.initEvents();

        etTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            final String[] content = new String[1];

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    content[0] = v.getText().toString();
                    if (TextUtils.isEmpty(content[0])) {
                        return false;
                    }
                    // Adding appends to the shared list. Editing first writes the final text into
                    // the row, then resets mPosition to -1 before clearing the field, so the
                    // clearing text change no longer targets that row and does not blank it.
                    if (mPosition == -1) {
                        results.add(content[0]);
                        mAdapter.notifyDataSetChanged();
                        etTag.setText("");
                    } else {
                        updateView(mPosition, content[0]);
                        mPosition = -1;
                        isClear = true;
                        etTag.setText("");
                    }
                    hideSoftInputView();

                    return true;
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
                // Runs after every change, including this class's own setText calls. With
                // mPosition at -1 the computed visible index is negative and updateView does
                // nothing, so only a row being edited follows the typing.
                String content = etTag.getText().toString();
                updateView(mPosition, content);
                if (isClear) {
                    isClear = false;
                    // This setText fires the watcher again; isClear is already false by then, so
                    // there is only one extra pass.
                    etTag.setText("");
                }
            }
        });

    }

    private void updateView(int position, String content) {
        // Converts the adapter position to a child index among the rows on screen, e.g. position 5
        // with first visible position 3 gives child 2; getChildAt returns null for an index past
        // the visible rows, which ListAdapter.updateView ignores.
        int visiblePosition = position - resultList.getFirstVisiblePosition();
        if (visiblePosition >= 0) {
            View convertView = resultList.getChildAt(visiblePosition);
            mAdapter.updateView(convertView, position, content);
        }
    }

    @Override
    public void onRightClicked(View v) {
        ArrayList<String> dataList = new ArrayList<>();

        // Copies the entries in list order; an empty list shows a toast and keeps the screen open.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            dataList.add(mAdapter.getItem(i).toString());
        }
        if (dataList.size() == 0) {
            showCustomToast("请输入至少一个结果");
            return;
        }

        Intent data = new Intent();
        data.putStringArrayListExtra("result", dataList);
        setResult(RESULT_OK, data);
        finish();
    }

    class ListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private Context mContext;
        private ArrayList<String> mDatas = null;

        public ListAdapter(Context context, ArrayList<String> datas) {

            mInflater = LayoutInflater.from(context);
            mContext = context;
            mDatas = datas;
        }

        @Override
        public int getCount() {
            if (mDatas == null) {
                return 0;
            } else {
                return mDatas.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder mViewHolder;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_single_str, parent, false);
                mViewHolder = new ViewHolder();
                mViewHolder.mTextView = (TextView) convertView.findViewById(R.id.id_tv_title);
                mViewHolder.mDel = (TextView) convertView.findViewById(R.id.result_del);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            mViewHolder.mTextView.setText(mDatas.get(position));

            // The delete button appears only on the last row, and only when that row's index is
            // not below the count of original entries, e.g. with 2 original entries and 3 rows,
            // only row 2 can be deleted.
            if (position == mDatas.size() - 1 && position >= originalDatas.size()) {
                mViewHolder.mDel.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.mDel.setVisibility(View.GONE);
            }

            mViewHolder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Selects this row for editing and loads its text with the cursor at the end;
                    // position is the value captured when the row view was last bound.
                    mPosition = position;
                    etTag.setText(mDatas.get(position));
                    etTag.setSelection(mDatas.get(position).length());
                    notifyDataSetChanged();
                }
            });

            mViewHolder.mDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removes the entry at the captured position from the shared list and redraws.
                    mDatas.remove(position);
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        private final class ViewHolder {
            TextView mTextView;
            TextView mDel;
        }

        public void updateView(View v, int position, String content) {
            if (v == null)
                return;

            ViewHolder mViewHolder = (ViewHolder) v.getTag();
            // Writes the new text into the data list and the row's text view, then redraws through
            // notifyDataSetChanged.
            mViewHolder.mTextView = (TextView) v.findViewById(R.id.id_tv_title);
            mDatas.set(position, content);
            mViewHolder.mTextView.setText(mDatas.get(position));
            notifyDataSetChanged();
        }
    }

}
