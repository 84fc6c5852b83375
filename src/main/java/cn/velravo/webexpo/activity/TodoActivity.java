/*
 * Shows the to-do entries of one task as a paged list. The user can filter, search, complete or
 * reopen entries, and import targets into the task. initViews reads the launch extras (mode,
 * status, uid, date and the task as JSON), then builds the drop-down filter and the list adapter.
 * onRefresh and onLoadMore both go through getTodoList, which calls the task service, fills the
 * adapter and redraws the counters in updateHandleCount. Filter state lives in fields (mResult,
 * mAssignedType, mKeywords, mIsInSearchMode) that getTodoList reads on each call, so they are set
 * before onRefresh; results from the screens opened here come back through onActivityResult, and
 * on leaving, the current task is handed back to the caller as JSON.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.BaseListActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonDropDownWindow;
import android.pattern.widget.CommonPopupListWindow;
import android.pattern.widget.ExtendEditText;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.MemberOrderActivity;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.PersonTagsActivity;
import cn.velravo.webexpo.butler.activity.TodoDetailActivity;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.dialog.TodoHandleActivity;
import cn.velravo.webexpo.model.Command;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.model.ToDo;
import cn.velravo.webexpo.model.ToDoResult;
import cn.velravo.webexpo.service.TaskService;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.TaskClickableSpan;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the listener for the popup menus it opens and for the handled-mode drop-down, so menu
 * taps land in onPopupItemClick and onDropDownItemClick.
 */
public class TodoActivity<onLeftClicked> extends BaseListActivity implements CommonPopupListWindow.OnPopupItemClickListener, CommonDropDownWindow.OnDropDownItemClickListener {
  /**
   * Values of the "type" launch extra, read into mType; TYPE_ALL is the default when the extra is
   * absent.
   */
  public static final int TYPE_HANDLED = 0;
  public static final int TYPE_ALL = 1;

  /**
   * Request codes for startActivityForResult; REQUEST_CODE_CHECK_HANDLED_TODO shares its
   * refresh-only branch in onActivityResult with code 200.
   */
  public static final int REQUEST_CODE_IMPORT_PERSON = 400;
  public static final int REQUEST_CODE_SET_TASK = 401;
  public static final int REQUEST_CODE_CHECK_HANDLED_TODO = 402;
  public static final int REQUEST_CODE_IMPORT_ORDER = 403;

  /**
   * One service proxy per activity, built from the application's shared Retrofit instance; every
   * list, complete, assign and import call goes through it.
   */
  private TaskService mTaskService = WebExpoApplication.retrofit.create(TaskService.class);

  /**
   * A single red span reused by both the unfinished-count label and the assignment label in
   * updateHandleCount.
   */
  private ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
  private int mType;
  private Task mTask;
  private CommonDropDownWindow mDropDownWindow;
  /**
   * Total entry count from the last list page's pagination, used by updateHandleCount to build the
   * counter labels.
   */
  private int mTotalCount;
  private int mHandledCount;
  /**
   * Search text captured when the IME search action fires; getTodoList sends it only while
   * mIsInSearchMode is true.
   */
  private String mKeywords = "";
  /**
   * Index into mTask.results chosen in the handled-mode drop-down, or null for no result filter;
   * sent to the server and also used by bindView to hide rows whose result differs.
   */
  private Integer mResult = null;
  /**
   * Assignment filter: 0 unassigned, 1 assigned, 2 mine, null no filter. 2 is sent as a uid
   * instead, see getTodoList.
   */
  private Integer mAssignedType = null;
  /**
   * When launched from the statistics screen, handled mode does not set the right-hand text
   * button, so the user is not sent back into statistics.
   */
  private boolean fromStatistics = false;
  public boolean mIsInSearchMode;//判断当前搜索模式

  /**
   * Optional person filter from the "uid" extra; it overrides the current user's id that
   * getTodoList uses for the "mine" filter.
   */
  private Long uid;

  @BindView(R.id.tv_handled)
  TextView tvHandled;
  @BindView(R.id.tv_no_content)
  TextView tvNoContent;
  @BindView(R.id.tv_handling)
  TextView tvHandling;
  @BindView(R.id.iv_todo)
  ImageView ivTodo;
  @BindView(R.id.iv_import)
  ImageView ivImport;
  @BindView(R.id.iv_remove)
  ImageView ivRemove;
  @BindView(R.id.ll_notice_container)
  LinearLayout llNoticeContainer;
  @BindView(R.id.search)
  ExtendEditText search;
  @BindView(R.id.cancel_search)
  TextView cancelSearch;
  @BindView(R.id.search_container)
  LinearLayout searchContainer;

  /**
   * Status filter sent with every list request: 0 by default in TYPE_ALL, 100 in TYPE_HANDLED,
   * unless the "status" extra supplies another value.
   */
  private int status;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The flag is set before super.onCreate, and the activity_todo layout is then added as
    // content.
    mUseDefaultLayout = false;
    super.onCreate(savedInstanceState);
    addContentView(R.layout.activity_todo);
  }

  @Override
  protected void initViews() {
    super.initViews();
    View v = findViewById(R.id.iv_actionbar_gray_line);
    if (v != null) {
      v.setVisibility(View.VISIBLE);
    }

    // Launch extras are read once here; the filter fields they set stay fixed for the life of the
    // screen.
    mType = getIntent().getIntExtra("type", TYPE_ALL);
    int status;
    // -1 serves as the "no uid" marker, so uid stays null unless the caller passed a real id.
    if (getIntent().getLongExtra("uid", -1) != -1) {
      uid = getIntent().getLongExtra("uid", -1);
    }

    // Example: a TYPE_HANDLED launch with no "status" extra requests status 100; the same launch
    // with status 0 in its extras requests 0.
    status = mType == TYPE_ALL ? 0 : 100;
    if (getIntent().getIntExtra("status", -1) != -1) {
      status = getIntent().getIntExtra("status", -1);
    }
    this.status = status;
    String sdate = null;
    if (getIntent().getStringExtra("date") != null) {
      sdate = getIntent().getStringExtra("date");
    }
    this.sdate = sdate;
    fromStatistics = getIntent().getBooleanExtra("fromStatistics", false);
    // The "task" extra is required: mTask is dereferenced on the next line and throughout the
    // class.
    mTask = new Gson().fromJson(getIntent().getStringExtra("task"), Task.class);
    setTitle(mTask.title);

    // The title gets a down arrow and opens the drop-down on tap; mDropDownWindow is created
    // further below in both branches, before any tap can happen.
    mTopView.mTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.menu_arrow_down);
    mTopView.mTitleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mDropDownWindow.showAsDropDown(v);
      }
    });

    // Handled mode hides the in-progress label and batch button and shows the import button, which
    // opens the task list in selection mode.
    if (mType == TYPE_HANDLED) {
      tvHandling.setVisibility(View.GONE);
      ivTodo.setVisibility(View.GONE);
      ivImport.setVisibility(View.VISIBLE);
      ivImport.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Bundle bundle = new Bundle();
          /**
           * 跳转到任务列表选择任务
           */
          bundle.putBoolean("is_selecting", true);
          // Request code 607 has its own case in onActivityResult, which bulk-imports the entries
          // of the picked task into this one.
          startActivityForResult(TaskActivity.class, bundle, 607);
        }
      });

      setTitle("全部");
      // In handled mode the drop-down lists the task's result labels, and picks go to this class's
      // onDropDownItemClick, which sets mResult.
      mDropDownWindow = new CommonDropDownWindow(TodoActivity.this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mTask.results, null);
      mDropDownWindow.setOnDropDownItemClickListener(this);

      if (!fromStatistics) {
        mTopView.setRightText("统计");
      }
    } else {
      setTitle("完成情况");
      ArrayList<String> results = new ArrayList<>();
      results.add("完成情况");
      results.add("未分配");
      results.add("已分配");
      results.add("我的");
      mDropDownWindow = new CommonDropDownWindow(TodoActivity.this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, results, null);
      // In TYPE_ALL the four fixed entries map to mAssignedType by position minus one: 0 gives -1,
      // turned into null (no filter), 1 gives 0, 2 gives 1 and 3 gives 2.
      mDropDownWindow.setOnDropDownItemClickListener(new CommonDropDownWindow.OnDropDownItemClickListener() {
        @Override
        public void onDropDownItemClick(int position, String text) {
          setTitle(text);
          mAssignedType = position - 1;
          if (mAssignedType == -1) {
            mAssignedType = null;
          }
          onRefresh();
        }
      });
      // TYPE_ALL shows a settings icon on the right button, which onRightClicked uses to open
      // SetTaskActivity.
      mTopView.setRightEnabled(true);
      mTopView.mRightView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shezhi, 0, 0, 0);
    }

    mAdapter = new BaseRecyclerViewAdapter<ToDo>(this, new ArrayList<ToDo>()) {
      @Override
      public void bindView(RecyclerViewHolder holder, int position) {
        ToDo todo, searchToDo = null;
        // searchToDo stays null outside search mode, so every later read of it is guarded by
        // mIsInSearchMode.
        if (mIsInSearchMode) {
          searchToDo = getItem(position);
          todo = searchToDo.todo;
        } else {
          todo = getItem(position);
        }
        LinearLayout rootView = (LinearLayout) holder.get(R.id.ll_root_container);
        CheckBox cbSelect = (CheckBox) holder.get(R.id.cb_select);
        TextView tvName = (TextView) holder.get(R.id.tv_name);
        TextView tvDate = (TextView) holder.get(R.id.tv_date);
        TextView tvCompanyAndTitle = (TextView) holder.get(R.id.tv_company_and_title);
        ImageView ivAvatar = (ImageView) holder.get(R.id.iv_avatar);
        TextView tvContent = (TextView) holder.get(R.id.tv_handle_person);
        LinearLayout llRootContainer = (LinearLayout) holder.get(R.id.ll_root_container);

        // Status 100 marks a finished entry: the box is checked and the row shows the result label
        // in the tertiary color; any other status shows as unfinished.
        if (todo.status == 100) {
          if (mTask.results.size() > 0) {
            // An out-of-range result index is clamped to the last label, e.g. with 3 labels a
            // stored result of 5 shows label index 2.
            int result = todo.result >= mTask.results.size() ? mTask.results.size() - 1 : todo.result;
            tvContent.setText(mTask.results.get(result));/**设置选择项的result Index**/
          }
          cbSelect.setChecked(true);
          tvContent.setTextColor(getResources().getColor(R.color.tertiary_text_color));
        } else {
          tvContent.setText("未完成");
          cbSelect.setChecked(false);
          tvContent.setTextColor(getResources().getColor(R.color.primary_text_color));
        }
        // The handler's real name is preferred, and the full name is used when the real name is
        // empty.
        if (todo.person != null) {
          tvContent.append(" 负责人：" + (TextUtils.isEmpty(todo.person.realname) ? todo.person.fullname : todo.person.realname));
        }
        // ctime holds seconds; multiplying by 1000L does the math in long and gives the
        // milliseconds the formatter expects.
        tvDate.setText(Utility.getDateTimeByMillisecond(todo.ctime * 1000L));

        Person customerTargeter;
        Company company;
        if (mIsInSearchMode) {
          customerTargeter = searchToDo.getCustomerTargeter();
          company = searchToDo.company;
        } else {
          customerTargeter = todo.getCustomerTargeter();
          company = todo.company;
        }
        if (customerTargeter != null) {
          // Task type 3 shows the targeter's corp and summary; type 10 shows the person's name and
          // an appointment line with the company; other types use the shared name and
          // company/title helpers.
          if (mTask.type == 3) {
            tvName.setText(customerTargeter.corp);
            tvCompanyAndTitle.setText(customerTargeter.summary);
            NetworkUtils.displayPicture(customerTargeter.avatarurl, R.drawable.default_avatar, ivAvatar);
          } else if (mTask.type == 10) {
            if (customerTargeter != null) {
              if (customerTargeter.realname != null) {
                tvName.setText(customerTargeter.realname);
              } else if (customerTargeter.fullname != null) {
                tvName.setText(customerTargeter.fullname);
              }
            }
            if (company != null) {
              tvCompanyAndTitle.setText("预约：(" + company.fullname + ")");
            } else {
              tvCompanyAndTitle.setText("预约：()");
            }
            NetworkUtils.displayPicture(customerTargeter.avatarurl, R.drawable.default_avatar, ivAvatar);
          } else {
            Utils.setNameView(tvName, customerTargeter);
            tvCompanyAndTitle.setText(Utils.getCompanyAndTitle(customerTargeter));
            NetworkUtils.displayPicture(customerTargeter.avatarurl, R.drawable.default_avatar, ivAvatar);
          }
        }

        // Type 10 rows are always visible; other types decide visibility from the targeter JSON
        // and the result filter.
        if (mTask.type == 10) {
          holder.setVisibility(true);
        } else {
          Person targer;
          if (mIsInSearchMode) {
            targer = new Gson().fromJson(searchToDo.targeter, Person.class);
          } else {
            targer = new Gson().fromJson(todo.targeter, Person.class);
          }
          // A row shows when its targeter is not the literal "null" and either no result filter is
          // set or its result equals mResult, or when search mode is on; in every case the
          // targeter must also parse to a Person.
          if ((mResult == null && !"null".equals(todo.targeter)) || (todo.result == mResult && !"null".equals(todo.targeter)) || mIsInSearchMode) {
            if (targer == null) {
              holder.setVisibility(false);
            } else {
              holder.setVisibility(true);
            }
          } else {
            holder.setVisibility(false);
          }
        }
      }

      @Override
      public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_todo, parent, false);
      }
    };
    mAdapter.setOnInViewClickListener(R.id.cb_select, new BaseRecyclerViewAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View v, View inView, Integer position, Object values) {
        ToDo todo = mIsInSearchMode ? ((ToDo) values).todo : (ToDo) values;
        ArrayList<String> items = new ArrayList<String>();
        // The entry is stored on the tapped view so onPopupItemClick can read it back through
        // getTag when the popup item is chosen.
        inView.setTag(todo);
        if (todo.status == 100) {
          items.add("移到未完成");
        } else {
          // With no result labels, completing needs no extra input, so the popup offers a plain
          // complete action.
          if (mTask.results == null || mTask.results.size() <= 0) {
            items.add("完成ToDo");
          } else {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("results", mTask.results);
            bundle.putString("todo", new Gson().toJson(todo));
            startActivityForResult(TodoHandleActivity.class, bundle, TodoHandleActivity.REQUEST_CODE_TODO_HANDLE);
            return;
          }
        }

        // The popup is created with the check box as its view and this activity as listener, which
        // routes its pick to the cb_select case of onPopupItemClick.
        CommonPopupListWindow popupWindow = new CommonPopupListWindow(TodoActivity.this, inView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, items, null, R.layout.layout_action_window_popup_list_item);
        popupWindow.setOnPopupItemClickListener(TodoActivity.this);
        popupWindow.showAtLocation(TodoActivity.this.findViewById(R.id.activity_root_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      }
    });

    // Tapping anywhere else on a row opens the entry's detail screen with both the entry and the
    // task as JSON.
    mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
      @Override
      public void onClick(View v, View inView, Integer position, Object values) {
        ToDo todo = mIsInSearchMode ? ((ToDo) values).todo : (ToDo) values;
        Bundle bundle = new Bundle();
        bundle.putString("todo", new Gson().toJson(todo));
        bundle.putString("task", new Gson().toJson(mTask));
        // This request just triggers a refresh on return.
        startActivityForResult(TodoDetailActivity.class, bundle, TodoDetailActivity.REQUEST_CODE_UPDATE_TODO_DETAIL);
      }
    });

    // Draws the counters once with mTotalCount still 0, before the first list response arrives.
    updateHandleCount();
    /**初始化搜索界面**/
    updateSearchUI();
  }

  /**
   * Handled-mode drop-down pick: sets the result filter, where an index of -1 clears it, and
   * reloads from the first page.
   */
  @Override
  public void onDropDownItemClick(int index, String text) {
    setTitle(text);
    mResult = index;
    if (mResult == -1) {
      mResult = null;
    }
    onRefresh();
  }

  /**
   * 搜索UI初始化
   */
  private void updateSearchUI() {
    search = (ExtendEditText) findViewById(R.id.search);
    cancelSearch = (TextView) findViewById(R.id.cancel_search);
    searchContainer = (LinearLayout) findViewById(R.id.search_container);

    // Only the IME search action is handled; an empty query shows a toast and leaves the list as
    // it was.
    search.setHint("搜索客户／手机号／姓名／公司");
    search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          mKeywords = v.getText().toString();
          if (TextUtils.isEmpty(mKeywords)) {
            showCustomToast("请输入搜索内容");
            return false;
          } else {
            startSearch();
          }
          return true;
        }
        return false;
      }
    });
  }

  /**
   * 搜索处理
   */
  private void startSearch() {
    // Must be set before onRefresh so getTodoList takes the search path.
    this.mIsInSearchMode = true;
    // The notice bar is hidden during search; the normal path of getTodoList makes it visible
    // again.
    llNoticeContainer.setVisibility(View.GONE);/**搜索时隐藏notice**/
    if (search != null && !TextUtils.isEmpty(search.getText())) {/**有搜索内容时显示取消按钮**/
      cancelSearch.setVisibility(View.VISIBLE);
    }
    onRefresh();
    Utility.hideSoftInput(this);
  }

  /**
   * Rebuilds both counter labels from mTotalCount and mTask.numtodo; it runs after each normal
   * list response, and the count after the "finished" prefix is a clickable TaskClickableSpan.
   */
  private void updateHandleCount() {
    tvHandled.setVisibility(View.VISIBLE);
    int unhandleCount = 0;
    switch (mType) {
      case TYPE_HANDLED:
        // In handled mode the server total is already the finished count, so it is shown as is.
        unhandleCount = mTotalCount;
        break;
      case TYPE_ALL: {
        // numtodo is raised to at least the server total, so the difference below never goes
        // negative.
        if (mTask.numtodo < mTotalCount) {
          mTask.numtodo = mTotalCount;
        }
        unhandleCount = mTask.numtodo - mTotalCount;

        // Example: numtodo 10 and total 4 give "未完成4个, " with red on index 3 up to the "个", which
        // is the "4", and 6 as the finished count.
        String tip = "未完成" + mTotalCount + "个";
        tvHandled.setMovementMethod(LinkMovementMethod.getInstance());
        if (unhandleCount != 0) {
          tip += ", ";
        } else {
          // When nothing is finished the finished label is hidden, and only the in-progress label
          // stays.
          tvHandled.setVisibility(View.GONE);
        }
        SpannableString ss = new SpannableString(tip);
        ss.setSpan(redSpan, 3, tip.indexOf("个"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHandling.setText(ss);
        break;
      }
      default:
        break;
    }

    // Example: tip of length 3 plus count 6 gives a four-character label followed by "个"; the
    // clickable span runs from index 3 to length minus 1 and so covers just the digits.
    String tip = "已完成";
    if (mResult != null && mType == TYPE_HANDLED) {
      tip += "[" + mTask.results.get(mResult) + "]";
    }
    String countTip = tip + unhandleCount + "个";
    SpannableString ss = new SpannableString(countTip);
    ss.setSpan(new TaskClickableSpan(this, mTask, mType == TYPE_ALL, 0), tip.length(), countTip.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // A longer tip means a bracketed result label was added, and that label gets its own clickable
    // span starting after the three-character prefix.
    if (tip.length() > 3) {
      ss.setSpan(new TaskClickableSpan(this, mTask, true, 1), 3, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    tvHandled.setText(ss);

    // With an assignment filter, the finished label is replaced by the filter name plus the total,
    // and the in-progress label is hidden.
    if (mType == TYPE_ALL && mAssignedType != null) {
      String assignPersonName;
      switch (mAssignedType) {
        case 0:
          assignPersonName = "未分配";
          break;
        case 1:
          assignPersonName = "已分配";
          break;
        case 2:
          assignPersonName = "分配给我的";
          break;
        default:
          return;
      }
      assignPersonName += mTotalCount + "个";
      ss = new SpannableString(assignPersonName);
      // Example: "未分配12个" has length 6 and "个" at 5, so the start is 6 - 1 - 2 = 3 and the red
      // span covers "12".
      ss.setSpan(redSpan, assignPersonName.length() - (assignPersonName.length() - assignPersonName.indexOf("个")) - String.valueOf(mTotalCount).length(), assignPersonName.indexOf("个"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tvHandled.setText(ss);
      tvHandling.setVisibility(View.GONE);
    }
  }

  /**
   * Loads one page of entries, or search results while mIsInSearchMode is set, using the current
   * filter fields.
   */
  private void getTodoList() {
    Long muid = null;
    Integer assignedType = mAssignedType;
    // The "mine" filter is not sent as an assigned type: it becomes the logged-in user's id as
    // uid, and the type is cleared.
    if (assignedType != null && assignedType == 2) {
      muid = MainTabActivity.sProfile != null ? MainTabActivity.sProfile.id : null;
      LogUtil.d("devuser muid:" + muid);
      assignedType = null;
    }

    if (this.mIsInSearchMode) {
      //仅完成了获取数据
      Call<ToDoResult> searchResult = mTaskService.getSearchTodo(NetworkConfig.getQueryMap(), mKeywords, mTask.id, HttpConfig.COUNT_PER_PAGE);
      showLoadingDialog();
      searchResult.enqueue(new Callback<ToDoResult>() {
        @Override
        public void onResponse(Call<ToDoResult> call, Response<ToDoResult> response) {
          LogUtil.d("devuser getTodoList onResponse");
          if (response.body() != null) {
            LogUtil.d("devuser getTodoList onResponse normal");
            // Each search response replaces the whole list, so repeated searches do not pile up
            // results.
            mAdapter.clear();//清空所有
            mAdapter.addAllWithoutDuplicate(response.body().list);
          }
          dismissLoadingDialog();
        }

        @Override
        public void onFailure(Call<ToDoResult> call, Throwable t) {
          LogUtil.d("devuser getTodoList onFailure");
          /***隐藏加载对话框***/
          dismissLoadingDialog();
          showCustomToast(t.getMessage());
        }
      });

    } else { //正常列表
      // The normal path passes mStart for paging, along with status, result, assignment, person
      // and date filters; an explicit uid extra wins over the "mine" id.
      llNoticeContainer.setVisibility(View.VISIBLE);
      Call<ToDoResult> toDoResult = mTaskService.getToDoList(NetworkConfig.getQueryMap(), mTask.id, mStart, HttpConfig.COUNT_PER_PAGE, status, mResult, assignedType, uid != null ? uid : muid, sdate);
      toDoResult.enqueue(new Callback<ToDoResult>() {
        @Override
        public void onResponse(Call<ToDoResult> call, Response<ToDoResult> response) {
          LogUtil.d("onResponse:" + new Gson().toJson(response));
          onLoadfinished();
          ToDoResult toDoResult = response.body();
          if (toDoResult != null) {
            // pagination.next becomes the next start; -1 means no more pages, so load-more stops.
            mStart = toDoResult.pagination.next;
            mTotalCount = toDoResult.pagination.total;
            mHandledCount = 0;
            if (mStart == -1) {
              isHasLoadedAll = true;
            }
            mAdapter.addAllWithoutDuplicate(toDoResult.list);
            updateHandleCount();
            // After appending, the whole list is re-sorted by status ascending, which puts lower
            // statuses such as 0 ahead of finished entries with 100.
            Collections.sort(mAdapter.getList(), mComparator);
          } else {
            isHasLoadedAll = true;
          }
        }

        @Override
        public void onFailure(Call<ToDoResult> call, Throwable t) {
          onLoadfinished();
          isHasLoadedAll = true;
          LogUtil.d("onFailure:" + t.getMessage());
        }
      });
    }
  }

  @Override
  public void onRefresh() {
    resetLoadState();
    getTodoList();
  }

  @Override
  public void onLoadMore() {
    getTodoList();
  }

  /**
   * Optional date filter from the "date" extra, sent unchanged with each list request.
   */
  private String sdate;

  /**
   * Orders entries by the numeric status, lowest first; the subtraction suits the small status
   * values used here, such as 0 and 100.
   */
  private Comparator<ToDo> mComparator = new Comparator<ToDo>() {
    @Override
    public int compare(ToDo a, ToDo b) {
      return a.status - b.status;
    }
  };

  /**
   * Counts adapter entries whose status is 100; an empty adapter returns 0 straight away.
   */
  private int getHandledToDoCount() {
    int count = 0;
    if (mAdapter.getItemCount() == 0) {
      return count;
    } else {
      List<ToDo> todos = mAdapter.getList();
      for (ToDo t1 : todos) {
        if (t1.status == 100) {
          count++;
        }
      }
      return count;
    }
  }

  /**
   * 点击右上角按钮：统计或设置任务
   */
  @Override
  public void onRightClicked(View v) {
    if (mType == TYPE_HANDLED) {
      Bundle bundle = new Bundle();
      bundle.putString("task", new Gson().toJson(mTask));
      startActivity(TaskStatisticActivity.class, bundle);
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("task", new Gson().toJson(mTask));
      startActivityForResult(SetTaskActivity.class, bundle, REQUEST_CODE_SET_TASK);
    }
  }

  @Override
  public void onClick(View v) {
    // The batch button's popup is created with ivTodo as its view, so its pick arrives in the
    // iv_todo case of onPopupItemClick.
    switch (v.getId()) {
      case R.id.iv_todo:
        ArrayList<String> items = new ArrayList<>();
        items.add("批量导入");
        items.add("批量移出");
        items.add("批量标注");
        CommonPopupListWindow batchPopupWindow = new CommonPopupListWindow(TodoActivity.this, ivTodo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, items, null, R.layout.layout_action_window_popup_list_item);
        batchPopupWindow.setOnPopupItemClickListener(TodoActivity.this);
        batchPopupWindow.showAtLocation(TodoActivity.this.findViewById(R.id.activity_root_container), Gravity.CENTER, 0, 0);

        break;
      case R.id.cancel_search: {/**点击取消按钮，清除搜索结果并显示正常列表**/
        // Search mode is cleared before the refresh, so getTodoList takes the normal paged path
        // again.
        mIsInSearchMode = false;
        onRefresh();
        Utility.hideSoftInput(this);
        findViewById(R.id.cancel_search).setVisibility(View.GONE);
        search.setText("");
      }
      break;
      default:
        super.onClick(v);
        break;
    }
  }

  @Override
  protected void initEvents() {
    super.initEvents();
  }

  /**
   * 导入，移出，标注
   *
   * @param v
   * @param position
   */
  @Override
  public void onPopupItemClick(View v, int position) {
    Bundle bundle = new Bundle();
    ArrayList<String> items = new ArrayList<String>();
    // The switch picks the menu by the id of the view each popup here was created with: ivTodo,
    // the row check box, ivImport or ivRemove.
    switch (v.getId()) {
      case R.id.iv_todo: {
        switch (position) {
          case 0: {
            // Task type 0 offers four person sources; other types offer only order import. This
            // popup is created with ivImport, so its pick goes to the iv_import case.
            if (mTask.type == 0) {
              items.add("从客户导入");
              items.add("从标签导入");
              items.add("从目标客户导入");
              items.add("从注册人员导入");
            } else {
              items.add("从展商订单导入");
            }
            CommonPopupListWindow importWindow = new CommonPopupListWindow(TodoActivity.this, ivImport, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, items, null, R.layout.layout_action_window_popup_list_item);
            importWindow.setOnPopupItemClickListener(TodoActivity.this);
            importWindow.showAtLocation(findViewById(R.id.activity_root_container), Gravity.CENTER, 0, 0);
            break;
          }
          case 1: {
            items.add("重要嘉宾");
            items.add("注册用户");
            items.add("其他任务已包含");
            // The title line of this popup shows the abbreviated name of the current event from
            // MainTabActivity.
            CommonPopupListWindow removeWindow = new CommonPopupListWindow(TodoActivity.this, ivRemove, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, items, null, "当前活动: " + MainTabActivity.sEvent.abbrname);
            removeWindow.setOnPopupItemClickListener(TodoActivity.this);
            removeWindow.showAtLocation(findViewById(R.id.activity_root_container), Gravity.CENTER, 0, 0);
            break;
          }
        }
        break;
      }
      case R.id.cb_select: {
        ToDo todo;
        switch (position) {
          case 0:
            // The entry was attached to the check box in the row click listener.
            todo = (ToDo) v.getTag();
            // Toggles completion, sending 0 for a finished entry and 100 otherwise, while other
            // fields keep their current values; on success the list reloads and RESULT_OK (-1) is
            // set for the caller.
            mTaskService.completeTodo(NetworkConfig.getQueryMap(), todo.tid, todo.target, todo.status == 100 ? 0 : 100,
                todo.memo, Long.valueOf(todo.duetime), todo.result, Long.valueOf(todo.uid), todo.target).enqueue(new Callback<ToDo>() {
              @Override
              public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                if (response.body() != null) {
                  onRefresh();
                  setResult(-1);
                }
              }

              @Override
              public void onFailure(Call<ToDo> call, Throwable t) {
                LogUtil.d("onFailure:" + t.getMessage());
              }
            });
            break;
          case 1: {
            CheckBox cb = (CheckBox) v;
            cb.setChecked(!cb.isChecked());
            break;
          }
        }
        break;
      }
      case R.id.iv_import: {
        // Positions follow the order of the type-0 import menu; each source screen gets the task
        // JSON and returns under REQUEST_CODE_IMPORT_PERSON.
        if (mTask.type == 0) {
          switch (position) {
            case 0:
              bundle.putString("title", "搜索用户");
              bundle.putString("type", "type_import_persons");
              bundle.putString("task", new Gson().toJson(mTask));
              startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_IMPORT_PERSON);
              break;
            case 1:
              bundle.putBoolean("importing", true);
              bundle.putString("type", "type_tag_person");
              bundle.putString("task", new Gson().toJson(mTask));
              startActivityForResult(PersonTagsActivity.class, bundle, REQUEST_CODE_IMPORT_PERSON);
              break;
            case 2:
              bundle.putBoolean("importing", true);
              bundle.putString("type", "type_target_person");
              bundle.putString("task", new Gson().toJson(mTask));
              startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_IMPORT_PERSON);
              break;
            case 3:
              bundle.putBoolean("importing", true);
              bundle.putString("type", "type_sign_up");
              // The sign-up source is scoped to the current event, with distinct set to 1 and
              // scope to -1.
              bundle.putLong("event_id", MainTabActivity.sEvent.id);
              bundle.putInt("distinct", 1);
              bundle.putInt("scope", -1);
              bundle.putString("task", new Gson().toJson(mTask));
              startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_IMPORT_PERSON);
              break;
          }
        } else if (mTask.type == 1) {
          switch (position) {
            case 0:
              bundle.putBoolean("importing", true);
              // Types 1 and 3 import from member orders, and the result returns under
              // REQUEST_CODE_IMPORT_ORDER.
              startActivityForResult(MemberOrderActivity.class, bundle, REQUEST_CODE_IMPORT_ORDER);
              break;
          }
        } else if (mTask.type == 3) {
          switch (position) {
            case 0:
              bundle.putBoolean("importing", true);
              startActivityForResult(MemberOrderActivity.class, bundle, REQUEST_CODE_IMPORT_ORDER);
              break;
          }
        }
        break;
      }
      case R.id.iv_remove:
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  private void getTask() {
    mTaskService.getTask(NetworkConfig.getQueryMap(), mTask.id).enqueue(new Callback<Task>() {
      @Override
      public void onResponse(Call<Task> call, Response<Task> response) {
        if (response.body() != null) {
          LogUtil.d("devuser task:" + response.body());
          mTask = response.body();
        }
      }

      @Override
      public void onFailure(Call<Task> call, Throwable t) {
      }
    });
  }

  /**
   * Assigns the entry to the given user on the server; the list is not refreshed by this call.
   */
  private void assignTask(ToDo todo, long uid) {
    mTaskService.assignTodo(NetworkConfig.getQueryMap(), todo.tid, todo.target, uid).enqueue(new Callback<ToDo>() {
      @Override
      public void onResponse(Call<ToDo> call, Response<ToDo> response) {
        response.body();
      }

      @Override
      public void onFailure(Call<ToDo> call, Throwable t) {
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled or failed results are ignored for every request code, including the ones passed on
    // to the base class.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      // The detail screen only signals a change, so the list is reloaded.
      case TodoDetailActivity.REQUEST_CODE_UPDATE_TODO_DETAIL:
        onRefresh();
        break;
      case REQUEST_CODE_IMPORT_PERSON:
        // importType 2 means a single person or a bulk command came back; any other value means
        // the source screen returned an updated task.
        int type = data.getIntExtra("importType", 0);
        if (type == 2) {
          Person person = new Gson().fromJson(data.getStringExtra("result"), Person.class);
          // Without a single person in "result", the bulk command in "method" is sent through
          // addTaskBulk.
          if (person == null) {
            Command command = (Command) data.getSerializableExtra("method");
            addTaskBulk(command);
          } else {
            long targeter = person.id;
            mTaskService.addTaskTodo(NetworkConfig.getQueryMap(), mTask.id, targeter).enqueue(new Callback<ToDo>() {
              @Override
              public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                if (response.body() != null) {
                  onRefresh();
                } else {
                  try {
                    showCustomToast(response.errorBody().string());
                  } catch (Exception e) {
                  }
                }
              }

              @Override
              public void onFailure(Call<ToDo> call, Throwable t) {
              }
            });
          }
        } else {
          // The returned task replaces mTask before the reload, so later rows and counters use its
          // data.
          mTask = new Gson().fromJson(data.getStringExtra("task"), Task.class);
          onRefresh();
        }
        break;
      case REQUEST_CODE_SET_TASK:
        LogUtil.d("devuser REQUEST_CODE_SET_TASK");
        // The reload starts before mTask is replaced by the task from "result".
        onRefresh();
        mTask = new Gson().fromJson(data.getStringExtra("result"), Task.class);
        break;
      case TodoHandleActivity.REQUEST_CODE_TODO_HANDLE: {
        String memo = data.getStringExtra("note");
        String image = data.getStringExtra("image");
        ArrayList<String> imgs = data.getStringArrayListExtra("images");
        // -1 means no result was chosen; it is still sent as the result, but no label is added to
        // the note.
        int result = data.getIntExtra("result", -1);
        ToDo todo = new Gson().fromJson(data.getStringExtra("todo"), ToDo.class);
        boolean toTaskList = data.getBooleanExtra("complete", false);
        // An unassigned entry (uid 0) is recorded under the logged-in user when a profile is
        // present.
        long uid = todo.uid;
        if (uid == 0 && MainTabActivity.sProfile != null) {
          uid = MainTabActivity.sProfile.id;
        }
        // The "complete" flag picks status 100 or 0; on success the list reloads and RESULT_OK
        // (-1) is set.
        mTaskService.completeTodo(NetworkConfig.getQueryMap(), todo.tid, todo.target, toTaskList ? 100 : 0,
            memo, Long.valueOf(todo.duetime), result, Long.valueOf(uid), todo.target).enqueue(new Callback<ToDo>() {
          @Override
          public void onResponse(Call<ToDo> call, Response<ToDo> response) {
            if (response.body() != null) {
              onRefresh();
              setResult(-1);
            }
          }

          @Override
          public void onFailure(Call<ToDo> call, Throwable t) {
            LogUtil.d("onFailure:" + t.getMessage());
          }
        });

        // The result label is added after the server call was built, so only the note text gets
        // the prefix, e.g. "label. memo".
        if (result != -1 && mTask.results.size() > 0) {
          memo = mTask.results.get(result) + ". " + memo;
        }

        // A completed entry also posts a note for the targeter, made of the task title line and
        // the memo.
        if (toTaskList) {
          String taskTitle = "任务：" + mTask.title + "\n";
          String content = taskTitle + memo;
          List<String> images = new ArrayList<>();
          // Image paths are copied from the "images" list only when the single "image" extra is
          // non-empty.
          if (!TextUtils.isEmpty(image)) {
            for (int i = 0; i < imgs.size(); i++) {
              images.add(imgs.get(i));
            }
          }

          INoteCallback callback = new INoteCallback() {
            @Override
            public void onGetNoteList(boolean result, ArrayList<Note> noteList, Pagination pagination, String msg) {

            }

            @Override
            public void onPostNote(boolean result, String msg) {
            }
          };

          // The note is posted with a callback whose methods do nothing, so its outcome does not
          // reach this screen.
          NoteController controller = new NoteController(this, callback);
          controller.postNote(content, 0, todo.getTargeterId(), images);
        } else {/**未完成时默认分配给自己 */
          // Reopening without completing assigns the entry to the logged-in user.
          if (MainTabActivity.sProfile != null) {
            long muid = MainTabActivity.sProfile.id;
            assignTask(todo, muid);
          }
        }
        break;
      }
      case 607: {
        // The task picked in the task list becomes a bulk command whose uri names that task,
        // importing its entries here.
        Task task = new Gson().fromJson(data.getStringExtra("result"), Task.class);
        Command command = new Command();
        command.uri = "/v1/task/" + task.id;
        addTaskBulk(command);
      }
      break;
      case 200:
      case REQUEST_CODE_CHECK_HANDLED_TODO: {
        onRefresh();
        break;
      }
      case REQUEST_CODE_IMPORT_ORDER: {
        // Only the first returned order's id is added as the new entry's target.
        List<Order> items = new Gson().fromJson(data.getStringExtra("result"), new TypeToken<List<Order>>() {
        }.getType());
        long targeter = items.get(0).id;
        mTaskService.addTaskTodo(NetworkConfig.getQueryMap(), mTask.id, targeter).enqueue(new Callback<ToDo>() {
          @Override
          public void onResponse(Call<ToDo> call, Response<ToDo> response) {
            if (response.body() != null) {
              onRefresh();
            } else {
              try {
                showCustomToast(response.errorBody().string());
              } catch (Exception e) {
              }
            }

          }

          @Override
          public void onFailure(Call<ToDo> call, Throwable t) {

          }
        });
        break;
      }
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  /**
   * Sends the command as JSON for bulk import and reloads when the server returns a task; on an
   * empty body it shows the error body text.
   */
  private void addTaskBulk(Command command) {
    mTaskService.addTaskBulk(NetworkConfig.getQueryMap(), mTask.id, new Gson().toJson(command)).enqueue(new Callback<Task>() {
      @Override
      public void onResponse(Call<Task> call, Response<Task> response) {
        if (response.body() != null) {
          onRefresh();
        } else {
          try {
            showCustomToast(response.errorBody().string());
          } catch (Exception e) {
          }
        }
      }

      @Override
      public void onFailure(Call<Task> call, Throwable t) {

      }
    });
    // The notice opens right after the request is queued, without waiting for the response, since
    // a large import may still be running when it returns.
    ConfirmActivity.startActivity(TodoActivity.this, "数据量大时可能需要几秒的时间，请稍后再次刷新！");
  }

  @Override
  public void onLeftClicked(View v) {
    // The up button hands the current task back as JSON with RESULT_OK, including numtodo as
    // adjusted by updateHandleCount.
    Intent intent = new Intent();
    intent.putExtra("result", new Gson().toJson(mTask));
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first key-down of a back press is handled, so holding the key does not finish the
    // activity twice; it returns the same result as the up button.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      Intent intent = new Intent();
      intent.putExtra("result", new Gson().toJson(mTask));
      setResult(RESULT_OK, intent);
      finish();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  private void newAddTask() {
  }

}
