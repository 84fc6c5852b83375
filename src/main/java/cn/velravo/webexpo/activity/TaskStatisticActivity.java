package cn.velravo.webexpo.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.model.TaskStats;
import cn.velravo.webexpo.butler.service.PersonService;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.model.PieBean;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.model.ToDoResult;
import cn.velravo.webexpo.service.TaskService;
import cn.velravo.webexpo.widget.PieView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the pie chart's click listener, but both callbacks are empty, so taps on the chart
 * trigger nothing in this activity.
 */
public class TaskStatisticActivity extends WebExpoActivity implements PieView.ClickListener {
    @BindView(R.id.rv_stats) RecyclerViewForScrollView rvStats;
    @BindView(R.id.pieView) PieView pieView;
    private Task mTask;
    /**
     * Running sum of the counts in the stats reply, e.g. counts 3 and 5 give 8.
     */
    private int mTotalCount;
    /**
     * The adapter's items are uids, and each row's numbers are looked up from the maps below by
     * that uid.
     */
    private BaseRecyclerViewAdapter<Long> mAdapter;
    private TaskService mTaskService = WebExpoApplication.retrofit.create(TaskService.class);
    private PersonService mPersonService = WebExpoApplication.retrofit.create(PersonService.class);
    /**
     * Filled by PersonController callbacks; a row whose uid has no entry yet keeps whatever name
     * text the recycled view already holds.
     */
    private HashMap<Long, Person> mPersonMap = new HashMap<>();


    /**
     * Filled from pagination.total of the status-100 query without a date, and read by both the
     * row binding and the completed-count click.
     */
    private HashMap<Long, Integer> mDoneMap = new HashMap<>(); // uid => count
    private HashMap<Long, Integer> mUndoMap = new HashMap<>(); // uid => count
    private HashMap<Long, Integer> mTodayMap = new HashMap<>(); //今日已完成， uid => count

    private String date = Utility.getDateTimeByMillisecond(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));

    //饼图数组
    public final static int[] COLOR_ARRAY = {R.color.orange, R.color.blue, R.color.red, R.color.green, R.color.purple_color};
    private int[] value = {50, 30, 70, 40, 30};
    private String[] name = {"A","B","C","D","E"};
    /**
     * PieBean entries built in setData, one per stats row and in the same order as colors.
     */
    private ArrayList<PieBean> Dates=null;
    private ArrayList<Integer> colors=null;
    /**
     * Replaced by the stats list from the response, so this initial empty list only matters if no
     * successful reply arrives.
     */
    private ArrayList<TaskStats.TaskData> taskResult=null;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_task_statistic);

    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("任务完成情况统计");
        // Later code dereferences mTask.id and mTask.uids, so the "task" extra must hold valid
        // Task JSON.
        mTask = new Gson().fromJson(getIntent().getStringExtra("task"), Task.class);
        taskResult=new ArrayList<>();
        Dates=new ArrayList<>();
        colors=new ArrayList<>();
        // Configures the chart's look before any data exists; the data comes later through
        // setData.
        setView();
        //获取 饼图数据
        mTaskService.getTodoStats(NetworkConfig.getQueryMap(), mTask.id, 100).enqueue(new Callback<TaskStats>() {
            @Override
            public void onResponse(Call<TaskStats> call, Response<TaskStats> response) {
                // Only a body with code 0 is used; a null body, another code or a network failure
                // leaves the chart without data.
                if (response.body() != null && response.body().code==0){
                    taskResult=response.body().stats;
                    for (TaskStats.TaskData d:taskResult) {
                        mTotalCount=mTotalCount+d.count;
                    }
                    setData();
                }
            }

            @Override
            public void onFailure(Call<TaskStats> call, Throwable t) {

            }
        });


        // Rows are built from a new list holding the task's uids, one row per uid in the same
        // order.
        mAdapter = new BaseRecyclerViewAdapter<Long>(this, new ArrayList<>(mTask.uids)) {
            @Override public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_task_stats, parent, false);
            }

            // Map.getOrDefault exists only from API 24 (Android N), hence the annotation here and
            // on the click listeners.
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override public void bindView(RecyclerViewHolder holder, int position) {
                TextView tvName = (TextView) holder.get(R.id.tv_name);
                TextView tvNotComplete = (TextView) holder.get(R.id.tv_not_complete);
                TextView tvComplete = (TextView) holder.get(R.id.tv_complete);
                TextView tvTodayComplete = (TextView) holder.get(R.id.tv_today_complete);
                LinearLayout llContainer = (LinearLayout) holder.get(R.id.ll_root_container);

                long uid = getItem(position);

                Person person = mPersonMap.get(uid);
                if (person != null) {
                    // Prefers the real name and falls back to fullname when realname is null or
                    // empty.
                    if (!TextUtils.isEmpty(person.realname)) {
                        tvName.setText(person.realname);
                    } else {
                        tvName.setText(person.fullname);
                    }
                }

                // A uid whose query has not answered, or has failed, shows 0.
                int undo = mUndoMap.getOrDefault(uid, 0);
                int done = mDoneMap.getOrDefault(uid, 0);
                int todayDone = mTodayMap.getOrDefault(uid, 0);


                tvNotComplete.setText(undo + "");
                // The trailing icon is shown only for a positive count, which matches the click
                // listeners that act only when the count is above 0.
                if (undo > 0) {
                    tvNotComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.menu, 0);
                } else {
                    tvNotComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
                tvComplete.setText(done+ "");
                if (done > 0) {
                    tvComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.menu, 0);
                } else {
                    tvComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
                tvTodayComplete.setText(todayDone+ "");
                if (todayDone > 0) {
                    tvTodayComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.menu, 0);
                } else {
                    tvTodayComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Alternating row background: position 0 is white, position 1 uses
                // circle_background, position 2 is white again, and so on.
                llContainer.setBackgroundColor(position % 2 == 0 ? Color.WHITE : getResources().getColor(R.color.circle_background));
            }
        };
        mAdapter.setOnInViewClickListener(R.id.tv_not_complete, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override public void onClick(View v, View itemView, Integer position, Object item) {
                long uid = (Long) item;
                // 跳转到TodoActivity
                if (mUndoMap.getOrDefault(uid, 0) > 0) {
                    Bundle bundle = new Bundle();
                    // Only the unfinished-count click sets this flag; the other two clicks omit
                    // it.
                    bundle.putBoolean("fromStatistics", true);
                    bundle.putInt("type", 0);
                    bundle.putString("task", new Gson().toJson(mTask));
                    bundle.putLong("uid", uid);
                    bundle.putInt("status", 0); // 0未完成
                    startActivity(TodoActivity.class, bundle);
                }
            }
        });
        mAdapter.setOnInViewClickListener(R.id.tv_complete, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override public void onClick(View v, View itemView, Integer position, Object item) {
                long uid = (Long) item;

                // 跳转到TodoActivity
                if (mDoneMap.getOrDefault(uid, 0) > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putString("task", new Gson().toJson(mTask));
                    bundle.putLong("uid", uid);
                    bundle.putInt("status", 100);
                    startActivity(TodoActivity.class, bundle);
                }
            }
        });
        mAdapter.setOnInViewClickListener(R.id.tv_today_complete, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override public void onClick(View v, View itemView, Integer position, Object item) {
                long uid = (Long) item;
                // 跳转到TodoActivity
                if (mTodayMap.getOrDefault(uid, 0) > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putString("task", new Gson().toJson(mTask));
                    bundle.putLong("uid", uid);
                    bundle.putInt("status", 100);
                    bundle.putString("date", date);
                    startActivity(TodoActivity.class, bundle);
                }
            }
        });
        // A vertical list; RecyclerViewForScrollView is the view type bound to this slot in the
        // layout.
        rvStats.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvStats.setAdapter(mAdapter);
    }

    //初始化饼图
    private void setView(){
        //数据
        pieView.setTextColor(Color.GRAY);//data上的字体颜色
        pieView.setCenterCir(3);//中间空圆的半径
        pieView.setCenterText("完成结果");//中间字
        pieView.setCenterTextColor(Color.GRAY);//中间点字的颜色
        pieView.setPercentageTextShow(true);//显示百分比
        pieView.setShowAnimation(true);//显示动画
        //分割线
        pieView.setDrawLine(true);//是否画分割线
        pieView.setLineColor(Color.WHITE);//分割线的颜色
        //阴影
        pieView.isShadow(true);//是否需要阴影
        //点击事件
        pieView.setTouchStart(true);//选中模块，扇区是否伸出
        pieView.setTouchCarve(true);//展开扇区的时候是否要缩放曲线
        pieView.setListener(this);//点击事件监听器
    }
    //加载数据
    private void setData() {
        // Colours cycle through COLOR_ARRAY by index, e.g. with 5 colours, entry 5 gets index 0
        // (orange) and entry 7 gets index 2 (red).
        for (int m=0;m<taskResult.size();m++){
            int colorPos = m % COLOR_ARRAY.length;
            colors.add(COLOR_ARRAY[colorPos]);

            // This local variable named date shadows the field, so the date filter field is
            // untouched.
            PieBean date = new PieBean();
            // Each slice is labelled with the stats row's result and sized by its count.
            date.setName(taskResult.get(m).result);
            date.setValue(taskResult.get(m).count);
            Dates.add(date);
        }
        // Colours are set before the data, so the chart already has the list of colours when it
        // receives its slices.
        pieView.setmColors(colors);
        pieView.setData(Dates);
    }


    @Override
    protected void initEvents() {
        super.initEvents();
        // Each uid triggers four independent async requests, and their replies can arrive in any
        // order, each refreshing the whole list.
        for (long uid : mTask.uids) {
            new PersonController(this, new IPersonCallback() {
                @Override public void onGetPersonProfile(boolean fromNetwork, Profile profile, String failReason) {}

                @Override public void onGetPersonDetail(boolean fromNetwork, Person person, String failReason) {
                    // Only network results are stored, so a detail delivered with fromNetwork
                    // false does not fill the row's name.
                    if (fromNetwork) {
                        mPersonMap.put(uid, person);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override public void onGetPersonList(boolean fromNetwork, ArrayList<Profile> persons, Pagination pagination, String failReason) {}

                @Override public void onSearchPerson(boolean fromNetwork, ArrayList<Profile> persons, Pagination pagination, String failReason) {}

                @Override public void onSetPerson(boolean fromNetwork, Person detail, String failReason) {}

                @Override public void onFeedback(boolean fromNetwork, String failReason) {}
            }).getPersonDetail(uid);

            // 未完成任务数
            mTaskService.getToDoList(NetworkConfig.getQueryMap(), mTask.id, 0 , 1, 0, null, null, uid, null).enqueue(new Callback<ToDoResult>() {
                // Only pagination.total of the reply is used, as the uid's unfinished count.
                @Override public void onResponse(Call<ToDoResult> call, Response<ToDoResult> response) {
                    if (response.body() != null) {
                        mUndoMap.put(uid, response.body().pagination.total);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override public void onFailure(Call<ToDoResult> call, Throwable t) {

                }
            });

            // 已完成任务数
            mTaskService.getToDoList(NetworkConfig.getQueryMap(), mTask.id, 0 , 1, 100, null, null, uid, null).enqueue(new Callback<ToDoResult>() {
                // Same query as above with status 100; its total becomes the finished count.
                @Override public void onResponse(Call<ToDoResult> call, Response<ToDoResult> response) {
                    if (response.body() != null) {
                        mDoneMap.put(uid, response.body().pagination.total);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override public void onFailure(Call<ToDoResult> call, Throwable t) {

                }
            });

            // 今日已完成
            mTaskService.getToDoList(NetworkConfig.getQueryMap(), mTask.id, 0 , 1, 100, null, null, uid, date).enqueue(new Callback<ToDoResult>() {
                // Same as the finished query but filtered by today's date; its total becomes the
                // finished-today count.
                @Override public void onResponse(Call<ToDoResult> call, Response<ToDoResult> response) {
                    if (response.body() != null) {
                        mTodayMap.put(uid, response.body().pagination.total);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override public void onFailure(Call<ToDoResult> call, Throwable t) {

                }
            });
        }
    }

    //饼图点击事件
    @Override
    public void onArcClick(int position) {

    }

    /**
     * A tap on the chart centre does nothing here.
     */
    @Override
    public void onCenterClick() {

    }
}
