/*
 * Lets the user browse the event's customer tags, filter them by typed text, list the customers
 * who carry a chosen tag, and import those customers. initEvents asks TagController for every tag,
 * and onGetPersonTags keeps the named ones in mAllTags and in the grid. The search box's watcher
 * rebuilds the grid from mAllTags on each edit. Tapping a tag starts a person search whose result
 * arrives in onSearchPerson, which fills the person list and records the total. In import mode the
 * import button opens a confirmation with request code 400, and onActivityResult then either runs
 * an import search tied to mTask or returns a search Command to the caller.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.butler.callback.ITagCallback;
import cn.velravo.webexpo.butler.controller.TagController;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.model.Command;
import cn.velravo.webexpo.model.Task;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.model.Tag;

public class PersonTagsActivity extends WebExpoActivity implements IPersonCallback, ITagCallback {

    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.tv_import_persons)
    TextView tvImportPersons;
    @BindView(R.id.ll_import_container)
    LinearLayout llImportContainer;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.tv_all_tag)
    TextView tvAllTag;
    @BindView(R.id.rv_tags)
    RecyclerView rvTags;
    @BindView(R.id.rv_person)
    RecyclerView rvPerson;
    @BindView(R.id.tv_search_result)
    TextView tvSearchResult;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    /**
     * Tag grid, filled only from mAllTags or from the freshly loaded tag list.
     */
    private BaseRecyclerViewAdapter<Tag> mAdapter;
    /**
     * Person result list (a PersonAdapter); every search-box edit clears it and onSearchPerson
     * refills it.
     */
    private BaseRecyclerViewAdapter mPersonAdapter;
    /**
     * Last tapped tag; its name is both the search term and the import criterion, and the import
     * button does nothing while this is null.
     */
    private Tag mSelectedTag;
    /**
     * Unfiltered tags from the last successful load, with empty names removed; null until a load
     * succeeds.
     */
    private ArrayList<Tag> mAllTags;

    private PersonController mPersonController = new PersonController(this, this);
    private TagController mTagController = new TagController(this, this);

    /**
     * From the "importing" extra; it shows the import bar and chooses the PersonAdapter row type.
     */
    private boolean mIsImportingPersons;
    /**
     * Set just before the import search, so that onSearchPerson finishes with the task instead of
     * showing results.
     */
    private boolean import_custom = false;
    /**
     * Replaced by the "type" extra in initViews; "type_tag_person" selects the task-import path
     * after confirmation.
     */
    private String mType = "type_person";
    /**
     * Built from the "task" extra; its id is sent with the import search, and the whole object is
     * returned as JSON when the import completes.
     */
    public Task mTask = null;
    /**
     * Total from the last tag search, quoted in the import confirmation; stays 0 until a search
     * succeeds.
     */
    private int mTagCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_person_tag);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("客户标签");
        search.setHint("搜索标签");

        mType = getIntent().getStringExtra("type");
        mIsImportingPersons = getIntent().getBooleanExtra("importing", false);
        mTask = new Gson().fromJson(getIntent().getStringExtra("task"), Task.class);
        // Import mode replaces the reminder line with the import bar.
        if (mIsImportingPersons) {
            llImportContainer.setVisibility(View.VISIBLE);
            tvRemind.setVisibility(View.GONE);
        }

        // Clearing the text fires the watcher, which restores the full tag grid and empties the
        // person list.
        findViewById(R.id.cancel_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideSoftInput(PersonTagsActivity.this);
                findViewById(R.id.cancel_search).setVisibility(View.GONE);
                PersonTagsActivity.this.search.setText("");
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action only reveals the cancel button, because filtering already
                // happens as the text changes; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    findViewById(R.id.cancel_search).setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit brings the tag grid back and drops the person results, since those
                // belong to the previous selection.
                findViewById(R.id.tv_all_tag).setVisibility(View.VISIBLE);
                rvTags.setVisibility(View.VISIBLE);
                mPersonAdapter.clear();
                if (!TextUtils.isEmpty(s.toString())) {
                    tvAllTag.setText("包含\"" + s.toString() + "\"的标签");
                    mAdapter.clear();
                    // Matching is a case-sensitive substring test over a copy of mAllTags: typing
                    // "VIP" keeps "VIP客户" and "老VIP" but not "vip".
                    if (mAllTags != null && mAllTags.size() > 0) {
                        ArrayList<Tag> copy = new ArrayList<>(mAllTags);
                        for (Tag tag : copy) {
                            if (!TextUtils.isEmpty(tag.name) && tag.name.contains(s.toString())) {
                                mAdapter.addWithoutDuplicate(tag);
                            }
                        }
                    }

                } else {
                    // Empty text restores every loaded tag.
                    tvAllTag.setText("所有标签");
                    mAdapter.clear();
                    mAdapter.addAllWithoutDuplicate(mAllTags);
                }
            }
        });

        mAdapter = new BaseRecyclerViewAdapter<Tag>(this, new ArrayList<>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.grid_item_tag, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Tag data = getItem(position);
                TextView tagView = holder.get(R.id.tag_item);
                tagView.setText(data.name);
            }
        };

        mAdapter.setOnInViewClickListener(R.id.tag_item, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View v1, Integer position, Object values) {
                // The search starts before the text is set. Setting the text runs the watcher,
                // which clears the person list and narrows the grid to tags that contain this
                // name. Placing the cursor at the end makes further typing append to the name.
                mSelectedTag = (Tag) values;
                mPersonController.searchPerson(0, mSelectedTag.name, null);
                search.setText(mSelectedTag.name);
                search.setSelection(mSelectedTag.name.length());
            }
        });

        rvTags.setLayoutManager(new GridLayoutManager(this, 3));
        rvTags.setAdapter(mAdapter);

        // Import mode gives person rows the import type; otherwise they use the normal person
        // type.
        String type = "type_person";
        if (mIsImportingPersons)
            type = "type_import_persons";

        // Rows are tied to the current event through MainTabActivity.sEvent.id.
        mPersonAdapter = new PersonAdapter(this, new ArrayList(), MainTabActivity.sEvent.id, type, null);
        rvPerson.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPerson.setAdapter(mPersonAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // Loads all tags once; the results arrive in onGetPersonTags.
        mTagController.getTags();

    }

    @Override
    public void onGetPersonTags(boolean success, ArrayList<Tag> items, Pagination pagination, String msg) {
        if (success) {
            mAdapter.clear();
            // Iterator.remove deletes unnamed tags during iteration without a
            // ConcurrentModificationException, so neither the grid nor mAllTags holds a tag with
            // an empty name.
            Iterator<Tag> iterator = items.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.isEmpty(iterator.next().name)) {
                    iterator.remove();
                }
            }
            mAdapter.addAllWithoutDuplicate(items);
            // The pruned list itself becomes mAllTags, the source for all later filtering.
            mAllTags = items;
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onSetPersonTags(boolean success, String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_import_persons:
                // Requires a selected tag and a non-empty grid. The prompt quotes mTagCount: 12
                // from the last search gives 确定导入12个客户？. The answer returns with request code 400.
                if (mSelectedTag != null && mAdapter.getItemCount() != 0) {
                    ConfirmActivity.startActivity(this, "", "确定导入" + mTagCount + "个客户？", "确定", "取消", 400);
                }
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled dialogs and other non-OK results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 400: {
                // Task-import path: marks the next search result as an import, then reruns the tag
                // search with the task id and the extra arguments.
                if (mType.equals("type_tag_person")) {
                    import_custom = true;
                    mPersonController.searchPerson(0, mSelectedTag.name, null, -1L, -1, mTask.id.longValue(), 0);
                } else {
                    // Otherwise the caller receives a Command that describes the tag search (uri
                    // /v1/search/person, param tag) together with import type 2, and this screen
                    // closes.
                    Intent intent = new Intent();
                    Command command = new Command();
                    command.uri = "/v1/search/person";
                    command.param.put("tag", mSelectedTag.name);
                    intent.putExtra("method", command);
                    intent.putExtra("importType", 2);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> items, Pagination pagination, String msg) {
        if (success) {
            // An import search closes the screen and returns mTask as JSON to the caller, without
            // showing the results.
            if (import_custom) {
                Intent intent = new Intent();
                intent.putExtra("task", new Gson().toJson(mTask));
                setResult(RESULT_OK, intent);
                finish();
                showCustomToast("导入完成");
            } else {
                mPersonAdapter.clear();
                mPersonAdapter.addAll(items);
                // Kept for the import confirmation prompt.
                mTagCount = pagination.total;
                if (mSelectedTag != null) {
                    // Tag "VIP" with a total of 8 reads "VIP 共8人"; the search-result label copies
                    // it when that view is present.
                    tvRemind.setText(mSelectedTag.name + " 共" + pagination.total + "人");
                    if (tvSearchResult != null)
                        tvSearchResult.setText(tvRemind.getText().toString());
                }
                // The tag grid is hidden only when the search found someone, so an empty result
                // leaves the tags available to pick again.
                if (pagination.total > 0) {
                    findViewById(R.id.tv_all_tag).setVisibility(View.GONE);
                    rvTags.setVisibility(View.GONE);
                }
            }
        } else {
            showCustomToast(msg);
        }
        // Runs after both success and failure, so the empty notice matches whatever the person
        // list now holds.
        if (mPersonAdapter.getItemCount() == 0) {
            tvNoContent.setVisibility(View.VISIBLE);
        } else {
            tvNoContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSetPerson(boolean success, Person person, String msg) {

    }

    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String msg) {

    }

    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> items, Pagination pagination, String msg) {

    }

    @Override
    public void onGetPersonDetail(boolean success, Person person, String msg) {

    }

    @Override
    public void onFeedback(boolean success, String msg) {

    }
}
