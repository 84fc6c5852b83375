/*
 * Lets the user edit a contact's tags. The contact's current tags are shown as chips in a grid,
 * and the known tags are offered in a filterable list. The final set is sent to the server through
 * TagController. Chips come from three sources: the Person's existing tags, a tap on a suggestion,
 * or text typed and confirmed with the keyboard's Done action. The delete key removes a chip when
 * the input is empty. Each chip is inserted just before the grid's last child, so that child stays
 * last and is skipped when the chips are collected on save; TagController answers through
 * onGetPersonTags and onSetPersonTags.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.callback.ITagCallback;
import cn.velravo.webexpo.butler.controller.TagController;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Tag;

public class TagActivity extends WebExpoActivity implements ITagCallback {

    /**
     * Built with this activity as both context and callback, so its results arrive in the
     * ITagCallback methods below.
     */
    private TagController mTagController = new TagController(this, this);
    private BaseRecyclerViewAdapter<Tag> mAdapter;
    /**
     * Full suggestion list from the last successful fetch; the text watcher filters a copy of it,
     * so a search never shortens this list.
     */
    private ArrayList<Tag> mAllTags = new ArrayList<>();

    @BindView(R.id.ll_new_tags_container)
    GridLayout llNewTagsContainer;

    @BindView(R.id.et_tag)
    EditText etTag;

    @BindView(R.id.rv_tags)
    RecyclerView rvTags;

    private Person mPerson;

    public static final int REQUEST_CODE_SET_TAG = 809;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_tag);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("标签");

        mTopView.setRightText("保存");

        // The caller must pass a Person with a non-null tags list under this key; its id is sent
        // on save.
        mPerson = (Person) getIntent().getSerializableExtra("key_contact");

        for (String tag : mPerson.tags) {
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.grid_selected_tag, llNewTagsContainer, false);
            textView.setText(tag);
            // Inserting at getChildCount() - 1 places each chip before the grid's trailing child,
            // e.g. with chips A and B plus that child (3 children), the next chip goes in at index
            // 2.
            llNewTagsContainer.addView(textView, llNewTagsContainer.getChildCount() - 1);
        }

        mAdapter = new BaseRecyclerViewAdapter<Tag>(this, new ArrayList<>()) {
            @Override
            public void bindView(RecyclerViewHolder viewHolder, int position) {
                Tag tag = getItem(position);
                TextView textView = (TextView) viewHolder.get(R.id.tag_item);
                textView.setText(tag.name);
            }

            @Override
            public View createView(ViewGroup viewGroup, int viewType) {
                return mInflater.inflate(R.layout.grid_item_tag, viewGroup, false);
            }
        };
        // Tapping a suggestion clears the search text and adds that row's Tag, passed in as
        // values, as a new chip.
        mAdapter.setOnInViewClickListener(R.id.tag_item, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                etTag.setText("");

                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.grid_selected_tag, llNewTagsContainer, false);
                Tag tag = (Tag) values;
                textView.setText(tag.name);
                llNewTagsContainer.addView(textView, llNewTagsContainer.getChildCount() - 1);

                // 动态修改布局列数
                if (tag.name.length() > 15) {
                    // Names longer than 15 characters give one column, 9 to 15 give two, and 8 or
                    // fewer give three, e.g. a 10-character name sets two columns; only this tap
                    // path changes the column count.
                    llNewTagsContainer.setColumnCount(1);
                } else if (tag.name.length() <= 15 && tag.name.length() > 8) {
                    llNewTagsContainer.setColumnCount(2);
                } else {
                    llNewTagsContainer.setColumnCount(3);
                }

            }
        });
        rvTags.setLayoutManager(new GridLayoutManager(this, 3));
        rvTags.setAdapter(mAdapter);

    }

    @Override
    protected void initEvents() {
        super.initEvents();

        etTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action adds a chip; returning false for empty input or other
                // actions leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    String tagValue = v.getText().toString();
                    if (TextUtils.isEmpty(tagValue)) {
                        showCustomToast("请输入标签内容");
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
                if (s.length() > 0) {
                    // The background is shown only while the field holds text, and resource 0
                    // removes it when empty.
                    etTag.setBackgroundResource(R.drawable.edit_tag_bg);
                } else {
                    etTag.setBackgroundResource(0);
                }


                // 显示相似结果
                if (s.length() > 1) {
                    // From two characters on, only tags whose name contains the trimmed input are
                    // listed, matched case-sensitively as String.contains does, e.g. "ab" keeps
                    // "label" and drops "tag"; shorter input restores the full list.
                    ArrayList<Tag> filteredTags = new ArrayList<>();
                    filteredTags.addAll(mAllTags);
                    for (Iterator<Tag> itor = filteredTags.iterator(); itor.hasNext(); ) {
                        Tag tag = itor.next();
                        if (!tag.name.contains(s.toString().trim())) {
                            itor.remove();
                        }
                    }
                    mAdapter.clear();
                    mAdapter.addAll(filteredTags);
                } else {
                    mAdapter.clear();
                    mAdapter.addAll(mAllTags);
                }
            }
        });

        etTag.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {  //删除键
                    String etTagString = etTag.getText().toString();
                    // On an empty input with at least one chip before the trailing child, this
                    // removes the chip at getChildCount() - 2, the last one placed; checking
                    // ACTION_DOWN removes one chip per key press, and returning true consumes the
                    // key.
                    if (TextUtils.isEmpty(etTagString) && (llNewTagsContainer.getChildCount() > 1)) {
                        llNewTagsContainer.removeViewAt(llNewTagsContainer.getChildCount() - 2);
                        return true;
                    }
                }
                return false;
            }
        });

        etTag.requestFocus();

        // Requests the suggestion list; the answer arrives in onGetPersonTags.
        mTagController.getTags();
    }

    @Override
    public void onRightClicked(View v) {
        // Collects the text of every child except the grid's last one, which the chip code never
        // adds or removes; with no chips a toast is shown and nothing is sent.
        ArrayList<String> tags = new ArrayList<>();
        if (llNewTagsContainer.getChildCount() > 1) {
            for (int i = 0; i < llNewTagsContainer.getChildCount() - 1; i++) {
                TextView tag = (TextView) llNewTagsContainer.getChildAt(i);
                tags.add(tag.getText().toString());
            }
        }
        if (tags.size() == 0) {
            showCustomToast("请输入至少一个标签");
            return;
        }

        // Sends the labels as a JSON array of strings, e.g. ["vip","friend"], together with the
        // contact id.
        mTagController.setTags(new Gson().toJson(tags), mPerson.id);
    }

    @Override
    public void onGetPersonTags(boolean success, ArrayList<Tag> tags, Pagination pagination, String msg) {
        // On failure or a null list the current suggestions stay. Names that are blank after
        // trimming are dropped, and the cleaned list becomes mAllTags for later filtering.
        if (success && tags != null) {
            for (Iterator<Tag> itor = tags.iterator(); itor.hasNext(); ) {
                Tag tag = itor.next();
                if (TextUtils.isEmpty(tag.name.trim())) {
                    itor.remove();
                }
            }
            mAdapter.clear();
            mAdapter.addAll(tags);

            mAllTags = tags;
        }
    }

    @Override
    public void onSetPersonTags(boolean success, String msg) {
        if (success) {
            showCustomToast("成功添加标签");

            // Success returns RESULT_OK and closes the screen; failure keeps it open and shows the
            // server message.
            setResult(RESULT_OK);
            finish();
        } else {
            showCustomToast(msg);
        }
    }
}
