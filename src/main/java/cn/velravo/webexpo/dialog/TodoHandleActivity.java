package cn.velravo.webexpo.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.dialog.BaseDialogActivity;
import android.pattern.util.BitmapUtil;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ImageBrowserActivity;
import cn.velravo.webexpo.model.ToDo;
import cn.velravo.webexpo.widget.CustomListView;

import com.google.gson.Gson;
import com.pizidea.imagepicker.AndroidImagePicker;
import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class TodoHandleActivity extends BaseDialogActivity {
    public static final int REQUEST_CODE_TODO_HANDLE = 410;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_later)
    TextView tvLater;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.lv_results)
    CustomListView lvResults;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_img_count)
    TextView tvCount;


    private ToDo mTodo;
    private BaseListAdapter<String> mAdapter;
    /**
     * Index of the chosen option, where -1 means none; it stays -1 when no options arrive, and the
     * reply then omits "result_str".
     */
    private int mSelectPosition = -1;
    /**
     * Option labels from the "results" extra; this may be null.
     */
    private ArrayList<String> results;
    /**
     * Path of the first image from the latest pick; it stays null until a pick returns and decides
     * whether a photo tap picks images or browses them.
     */
    private String mImagePath;

    /**
     * Every picked image path, appended on each pick; it is sent as "images" and shown in the
     * browser.
     */
    private ArrayList<String> imgList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_todo_handle, false);
        // Assigns the @BindView fields, so it must run after setContentView has created the views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The to-do is only carried through: it is sent back re-serialized on "later" or
        // "complete".
        mTodo = new Gson().fromJson(getIntent().getStringExtra("todo"), ToDo.class);
        results = getIntent().getStringArrayListExtra("results");
        LogUtil.d("zheng results:" + new Gson().toJson(results));
        mAdapter = new BaseListAdapter<String>(this, new ArrayList<String>()) {

            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_task_result, parent, false);
                }
                String item = getItem(position);
                // An empty label shows a fixed text instead of a blank row; "result_str" still
                // carries the original empty item.
                if (TextUtils.isEmpty(item)) {
                    item = "完成";
                }
                ImageView ivSelect = (ImageView) ViewHolder.get(convertView, R.id.iv_select);
                TextView tvResult = (TextView) ViewHolder.get(convertView, R.id.tv_result);
                // Only the selected row shows the mark; INVISIBLE keeps the icon's space so every
                // row's text stays aligned.
                if (mSelectPosition == position) {
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    ivSelect.setVisibility(View.INVISIBLE);
                }
                tvResult.setText(item);
                return convertView;
            }
        };
        // Row taps move the selection and redraw all rows, so exactly one mark is visible.
        mAdapter.setOnInViewClickListener(R.id.ll_root_result_container, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                mSelectPosition = position;
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.clear();
        // With at least one option, the first is preselected; otherwise mSelectPosition stays -1.
        if (results != null && results.size() > 0) {
            mSelectPosition = 0;
            mAdapter.addAllWithoutDuplicate(results);
        }

        lvResults.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        // Cancel finishes without setResult, so the caller receives RESULT_CANCELED and no data.
        Intent requestIntent = new Intent();
        String note = etNote.getText().toString();
        switch (v.getId()) {
            case R.id.iv_cancel:
            case R.id.tv_cancel:
                finish();
                break;
            // Reports the choice without completing it; no image extras are added.
            case R.id.tv_later:
                requestIntent.putExtra("note", note);
                requestIntent.putExtra("complete", false);
                // For options [A, B] with the second one tapped, "result" is 1 and "result_str" is
                // B.
                requestIntent.putExtra("result", mSelectPosition);
                if (mSelectPosition != -1) {
                    requestIntent.putExtra("result_str", mAdapter.getItem(mSelectPosition));
                }
                requestIntent.putExtra("todo", new Gson().toJson(mTodo));
                setResult(RESULT_OK, requestIntent);
                finish();
                break;
            case R.id.iv_photo:

                if (mImagePath == null) {
                    AndroidImagePicker.getInstance().pickMulti(TodoHandleActivity.this, true, new AndroidImagePicker.OnImagePickCompleteListener() {
                        @Override
                        public void onImagePickComplete(List<ImageItem> items) {
                            // A null or empty pick leaves the preview, the count and imgList
                            // unchanged.
                            if (items != null && items.size() > 0) {
                                Log.i(TAG, "=====OnImagePickCompleteListener (get bitmap=" + items.get(0).path);
                                onCroppedPhotoSaved(items.get(0).path);
                                tvCount.setVisibility(View.VISIBLE);
                                // The count shows only this pick's size, while imgList keeps
                                // growing across picks.
                                tvCount.setText(items.size() + "张");
                                for (int i = 0; i < items.size(); i++) {
                                    imgList.add(items.get(i).path);
                                }
                            }
                        }
                    });
                } else {


                    // The browser gets a copy of imgList and is opened with editing turned off.
                    Intent browserIntent = new Intent(this, ImageBrowserActivity.class);
                    ArrayList<String> path = new ArrayList<String>();
                    for (int i = 0; i < imgList.size(); i++) {
                        path.add(imgList.get(i));
                    }
                    browserIntent.putStringArrayListExtra("photos", path);
                    browserIntent.putExtra("editable", false);
                    startActivity(browserIntent);
                }
                break;
            case R.id.tv_complete:
                requestIntent.putExtra("note", note);
                requestIntent.putExtra("complete", true);
                requestIntent.putExtra("result", mSelectPosition);
                if (mSelectPosition != -1) {
                    requestIntent.putExtra("result_str", mAdapter.getItem(mSelectPosition));
                }
                requestIntent.putExtra("todo", new Gson().toJson(mTodo));
                // "image" may be null when no photo was picked; "images" is then empty.
                requestIntent.putExtra("image", mImagePath);
                requestIntent.putStringArrayListExtra("images", imgList);
                setResult(RESULT_OK, requestIntent);
                finish();
                break;
            default:
                // Ids not handled here go to the base dialog's handler.
                super.onClick(v);
                break;
        }
    }


    @Override
    protected void onCroppedPhotoSaved(String path) {
        // An empty path is ignored and keeps any earlier preview and path.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mImagePath = path;
        ivPhoto.setImageBitmap(BitmapUtil.getBitmapFromSDcard(path));
    }
}
