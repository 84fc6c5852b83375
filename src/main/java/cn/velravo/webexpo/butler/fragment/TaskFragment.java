/*
 * Shows the server's task list, either for browsing and editing tasks or, when the arguments set
 * is_selecting, for picking one task to hand back to the calling activity. onRefresh fetches the
 * whole list through TaskService and keeps only type 3 tasks when task_type is 2. It merges the
 * result into the adapter and sorts it ascending by status, so all status-100 (completed) tasks
 * sit together. The adapter draws a collapsible "completed" header above the first completed row,
 * toggled through mShowCompleteTask. Tapping a checkbox opens a popup, and onPopupItemClick turns
 * the choice into a complete/uncomplete or delete request; each success, like an OK result for
 * request 401, calls onRefresh again.
 */
package cn.velravo.webexpo.butler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.fragment.BaseListFragment;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.SetTaskActivity;
import cn.velravo.webexpo.activity.TodoActivity;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.model.TaskResult;
import cn.velravo.webexpo.service.TaskService;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskFragment extends BaseListFragment implements View.OnClickListener, CommonPopupListWindow.OnPopupItemClickListener {

  // 添加任务按钮
  @BindView(R.id.fab_add_task)
  ImageView fabAddTask;

  /**
   * Built from the application's shared Retrofit instance; every request in this fragment goes
   * through it.
   */
  private TaskService mTaskService = WebExpoApplication.retrofit.create(TaskService.class);

  private int mType;                      // 类型
  /**
   * When true, tapping a row returns that task as the activity result instead of opening it, and
   * the checkboxes and add button are hidden.
   */
  private boolean mIsSelecting;           // 是否是在选择任务

  /**
   * Read from "task_type" with -1 when absent; a value of 2 makes onRefresh keep only tasks whose
   * type is 3.
   */
  private int taskType;

  /**
   * Flipped by tapping the completed-count header; while false, bindView hides completed rows and
   * collapses the header row's own task body.
   */
  private boolean mShowCompleteTask = false;  // 是否显示完成任务

  /**
   * 创建，并返回实例
   *
   * @param type 类型
   */
  public static TaskFragment newInstance(int type) {
    // Only "type" is set, so initViews sees is_selecting as false and task_type as -1.
    TaskFragment fragment = new TaskFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  public static TaskFragment newInstance(Bundle data) {
    // Passes the caller's bundle through unchanged, which is how is_selecting and task_type reach
    // initViews.
    TaskFragment fragment = new TaskFragment();
    fragment.setArguments(data);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflates into mView and binds fabAddTask here; the returned view comes from the base
    // implementation.
    mView = inflater.inflate(R.layout.fragment_task, container, false);
    unbinder = ButterKnife.bind(this, mView);

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  protected void initViews() {
    super.initViews();

    // Without arguments, mIsSelecting stays false, taskType keeps the field default 0 rather than
    // -1, and the add button keeps its layout visibility.
    if (getArguments() != null) {
      mType = getArguments().getInt("type", 1);
      mIsSelecting = getArguments().getBoolean("is_selecting", false);

      taskType = getArguments().getInt("task_type", -1);

      if (mIsSelecting) {
        // In selection mode the top bar offers only the right-side cancel text and the left button
        // is disabled.
        mActivity.setTitle("选择任务导入");
        mActivity.mTopView.setRightText("取消");
        mActivity.mTopView.setLeftEnabled(false);

        fabAddTask.setVisibility(View.GONE);
      } else {
        fabAddTask.setVisibility(View.VISIBLE);
      }
    }

    // Starts empty; onRefresh fills it.
    mAdapter = new BaseRecyclerViewAdapter<Task>(mActivity, new ArrayList<>()) {
      @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
      @Override
      public void bindView(RecyclerViewHolder holder, int position) {
        final Task item = getItem(position);

        // 处理完成任务逻辑
        if (item.status == 100 && mShowCompleteTask == false) {  // 页面内数据状态为完成，且用户不想看完成项
          holder.setVisibility(false);        // 隐藏此行
        } else {
          holder.setVisibility(true);         // 展示此行
        }

        CheckBox cbSelect = (CheckBox) holder.get(R.id.cb_select);
        TextView tvTaskTitle = (TextView) holder.get(R.id.tv_task_title);
        TextView tvTodo = (TextView) holder.get(R.id.tv_todo);
        TextView tvDate = (TextView) holder.get(R.id.tv_date);
        ImageView ivAvatar = (ImageView) holder.get(R.id.iv_avatar);

        TextView tvCompleteTaskCount = (TextView) holder.get(R.id.tv_complete_task_count);   // 完成任务总数

        // Rows are recycled, so container and header visibility are reset on every bind before the
        // per-row rules run.
        holder.get(R.id.ll_task_container).setVisibility(View.VISIBLE);
        tvCompleteTaskCount.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(item.title)) {
          tvTaskTitle.setText(item.title);
        }
        tvTodo.setText("To-do: " + item.numtodo);

        // duetime is a string of seconds; "0" makes the date INVISIBLE, keeping its space, though
        // it is still colored and filled below.
        if ("0".equals(item.duetime)) {
          tvDate.setVisibility(View.INVISIBLE);
        } else {
          tvDate.setVisibility(View.VISIBLE);
        }

        if (item.status == 100) {                              // 完成
          cbSelect.setChecked(true);                         // 对应复选框状态

          // After sorting by status all completed rows are adjacent, so only the first one gets
          // the header; for statuses [0, 0, 100, 100] the header appears on position 2 only.
          if (position == 0 || getItem(position - 1).status != 100) {      // 本行不会被隐藏
            holder.setVisibility(true);

            // 显示已完成个数
            tvCompleteTaskCount.setText("已完成" + getCompleteTaskCount() + "个任务");
            tvCompleteTaskCount.setVisibility(View.VISIBLE);

            // Expanded shows a down arrow plus this row's task; collapsed shows a right arrow and
            // hides the task body, leaving only the header.
            if (mShowCompleteTask) {
              tvCompleteTaskCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.task_arrow_down, 0, 0, 0);
            } else {
              holder.get(R.id.ll_task_container).setVisibility(View.GONE);
              tvCompleteTaskCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.task_arrow_right, 0, 0, 0);
            }
          }

          tvTaskTitle.setTextColor(getResources().getColor(R.color.tertiary_text_color));      // 调整字色变淡

          // Appending "000" turns the seconds string into milliseconds, e.g. "1234" becomes
          // 1234000; past due dates take the dialog_color_title color.
          if (System.currentTimeMillis() > Long.valueOf(item.duetime + "000")) {
            tvDate.setTextColor(getResources().getColor(R.color.dialog_color_title));
          } else {
            tvDate.setTextColor(getResources().getColor(R.color.tertiary_text_color));
          }
        } else {                                              // 未完成
          cbSelect.setChecked(false);
          tvTaskTitle.setTextColor(getResources().getColor(R.color.primary_text_color));

          if (System.currentTimeMillis() > Long.valueOf(item.duetime + "000")) {
            tvDate.setTextColor(getResources().getColor(R.color.dialog_color_title));
          } else {
            tvDate.setTextColor(getResources().getColor(R.color.primary_text_color));
          }
        }

        // Same seconds-to-milliseconds conversion, done by multiplying by 1000.
        tvDate.setText(Utility.getDateTimeByMillisecond(Long.valueOf(item.duetime) * 1000L));

        if (item.person != null) {
          NetworkUtils.displayPicture(item.person.avatarurl, R.drawable.default_avatar, ivAvatar);
        }

        // In selection mode rows can only be picked, not completed or deleted.
        if (mIsSelecting)
          cbSelect.setVisibility(View.GONE);
      }

      @Override
      public View createView(ViewGroup parent, int viewType) {
        return mInflater.inflate(R.layout.adapter_item_task, parent, false);
      }

      /**
       * 获取完成项个数
       * @return 完成项数量
       */
      private int getCompleteTaskCount() {
        int count = 0;
        // Counts over the adapter's full list, hidden rows included.
        for (Task task : list) {
          if (task.status == 100) count++;
        }

        return count;
      }
    };

    mAdapter.setOnInViewClickListener(R.id.tv_complete_task_count, (parentView, view, position, item) -> {
      // Rebinding every row updates the completed rows and the header arrow together.
      mShowCompleteTask = !mShowCompleteTask;
      mAdapter.notifyDataSetChanged();
    });

    // 设置容器点击事件（查看任务详情）
    mAdapter.setOnInViewClickListener(R.id.ll_root_container, (parentView, view, position, item) -> {
      Task task = (Task) item;

      if (mIsSelecting) { // 选择任务时
        // The task travels back as JSON in the "result" extra with RESULT_OK, and the host
        // activity closes.
        Intent intent = new Intent();
        intent.putExtra("result", new Gson().toJson(task));
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();

      } else if (task.status != 100) {  // 普通（非选择）任务查看
        Bundle bundle = new Bundle();
        bundle.putString("task", new Gson().toJson(item));
        startActivityForResult(TodoActivity.class, bundle,
                401);
      }
    });

    // 设置 checkbox 点击事件
    mAdapter.setOnInViewClickListener(R.id.cb_select, (parentView, view, position, item) -> {
      Task task = (Task) item;

      // onPopupItemClick gets this checkbox back and reads the task from its tag; popup position 0
      // toggles completion and position 1 deletes.
      view.setTag(item);

      ArrayList<String> list = new ArrayList<>();
      if (task.status == 100) list.add("取消完成任务");
      else list.add("完成任务");

      list.add("删除任务");

      CommonPopupListWindow window = new CommonPopupListWindow(mActivity, view, -1, -2, list,
        null, R.layout.layout_action_window_popup_list_item);
      window.setOnPopupItemClickListener(TaskFragment.this);
      window.showAtLocation(findViewById(R.id.rl_root_container), Gravity.CENTER, 0, 0);
    });
  }

  @Override
  public void onPopupItemClick(View v, int position) {
    // Switching on the view id limits handling to popups anchored on a task checkbox.
    Task task = (Task) v.getTag();
    switch (v.getId()) {
      case R.id.cb_select: {
        switch (position) {
          case 0: {
            // Sends the opposite status: a status of 100 is sent as 0, anything else as 100.
            mTaskService.completeTask(NetworkConfig.getQueryMap(), task.id, (task.status == 100) ? 0 : 100).enqueue(new Callback<Task>() {
              @Override
              public void onResponse(Call<Task> call, Response<Task> response) {
                if (response.body() != null) {
                  // Any non-null body refreshes the list; a note is posted only when the returned
                  // task is now complete.
                  onRefresh();

                  if (response.body().status == 100) {
                    new NoteController(mActivity, null).postNote("完成了任务：" + response.body().title,
                            404, MainTabActivity.sProfile.id, null);
                  }
                }
              }

              @Override
              public void onFailure(Call<Task> call, Throwable t) {
                LogUtil.d("onFailure:" + t.getMessage());
              }
            });
            break;
          }

          case 1: {

            mTaskService.deleteTask(task.id, NetworkConfig.getQueryMap()).enqueue(new Callback<TaskResult>() {
              @Override
              public void onResponse(Call<TaskResult> call, Response<TaskResult> response) {
                if (response.body() != null) {
                  // Code 0 removes and refreshes; 403 shows the no-permission toast; any other
                  // code, an empty body or a network failure shows the generic failure toast.
                  if (response.body().code == 403) {
                    showCustomToast("没有权限移除此任务");
                  } else if (response.body().code == 0) {
                    showCustomToast("本任务已移除");
                    onRefresh();
                  } else {
                    showCustomToast("移除任务失败");
                  }
                } else {
                  showCustomToast("移除任务失败");
                }
              }

              @Override
              public void onFailure(Call<TaskResult> call, Throwable t) {
                showCustomToast("移除任务失败");
              }
            });
            break;
          }
        }
        break;
      }
    }
  }

  @Override
  protected void initEvents() {
    super.initEvents();

    // The add button opens SetTaskActivity with request 401, which also drives the refresh on
    // return.
    fabAddTask.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fab_add_task: {
        startActivityForResult(SetTaskActivity.class, 401);
        break;
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Non-OK results return here, so even codes other than 401 never reach super in that case.
    if (resultCode != Activity.RESULT_OK) return;
    switch (requestCode) {
      // 添加或查看任务后刷新
      case 401: {
        onRefresh();
        break;
      }

      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  private Comparator<Task> mComparator = new Comparator<Task>() {
    @Override
    public int compare(Task lh, Task rh) {
      // Ascending by status; after each merge this keeps all status-100 tasks adjacent, which the
      // header logic in bindView depends on.
      return lh.status - rh.status;
    }
  };

  @Override
  public void onLoadMore() {

  }

  @Override
  public void onRefresh() {
    super.onRefresh();

    // Load state is reset before the request; the callbacks below end it.
    resetLoadState();
    mTaskService.getTaskList(NetworkConfig.getQueryMap()).enqueue(new Callback<TaskResult>() {
      @Override
      public void onResponse(Call<TaskResult> call, Response<TaskResult> response) {
        onLoadfinished();
        // One response holds the whole list, so loading is marked complete on success and failure
        // alike.
        isHasLoadedAll = true;

        TaskResult data = response.body();
        ArrayList<Task> list=new ArrayList<Task>();
        LogUtil.d("onResponse");

        if (data != null) {
          // taskType 2 keeps only tasks of type 3; otherwise every task is merged.
          if(taskType==2) {
            for (int i = 0; i < data.list.size(); i++) {
              if (data.list.get(i).type==3) {
                list.add(data.list.get(i));
              }
            }
            // Items are merged into the existing list rather than replacing it, and the adapter's
            // own list is sorted afterwards.
            mAdapter.addAllWithoutDuplicate(list);
            Collections.sort(mAdapter.getList(), mComparator);
          }else{
            mAdapter.addAllWithoutDuplicate(data.list);
            Collections.sort(mAdapter.getList(), mComparator);
            LogUtil.d("mAdapter:"+mAdapter.getItemCount());
          }

        } else {
          // For an error response the raw error body text is shown; failures while reading it are
          // swallowed.
          try {
            showCustomToast(response.errorBody().string());
          } catch (Exception e) {
          }
        }
      }

      @Override
      public void onFailure(Call<TaskResult> call, Throwable t) { LogUtil.d("onFailure:" + t.getMessage());
        onLoadfinished();
        isHasLoadedAll = true;
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
