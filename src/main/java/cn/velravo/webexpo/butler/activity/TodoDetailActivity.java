/*
 * Shows one to-do entry of a task and lets the user complete it, change its responsible person and
 * due time, copy it into another task or remove it. Both the task and the entry arrive as JSON
 * extras and are decoded into mTask and mTodo, which every later server call reads its tid and
 * target from. initViews fills the screen according to the task type, and initEvents loads the
 * notes and wires the checkbox. Child screens report back through onActivityResult, which
 * dispatches on the request code. The shared calendar carries the picked date into the time dialog
 * and then into update.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.adapter.NoteAdapter;
import cn.velravo.webexpo.butler.callback.INoteCallback;
import cn.velravo.webexpo.butler.controller.NoteController;
import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.controller.ExhibitorController;
import cn.velravo.webexpo.dialog.TodoHandleActivity;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.model.TaskResult;
import cn.velravo.webexpo.model.ToDo;
import cn.velravo.webexpo.service.TaskService;
import cn.velravo.webexpo.util.Utils;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the callback for the note controller, the date and time dialogs and the long-press copy
 * gestures, so the results of all of these come back to this instance.
 */
public class TodoDetailActivity extends WebExpoActivity implements
        INoteCallback, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, View.OnLongClickListener {

    public static final int REQUEST_CODE_UPDATE_TODO_DETAIL = 804;

    private Task mTask;
    private ToDo mTodo;

    /**
     * Set only by the contact-list callback in getContactDetail, so it stays null until that
     * request succeeds with at least one person.
     */
    private Person mContact;

    /**
     * Kept in a field because onDateSet creates and shows it after the date dialog reports the
     * chosen day.
     */
    private TimePickerDialog mTimePickerDialog;
    private static final String TIME_PATTERN = "HH:mm";
    private DateFormat dateFormat;
    private SimpleDateFormat timeFormat;
    /**
     * Starts at the current time in initViews; onDateSet writes the year, month and day, onTimeSet
     * writes the hour and minute, and update then formats and sends the result.
     */
    private Calendar calendar;

    private NoteAdapter mAdapter;
    /**
     * Passes this activity as both context and callback, so note results arrive in onGetNoteList
     * and onPostNote.
     */
    private NoteController mNoteController = new NoteController(this, this);
    /**
     * Built from the application's shared Retrofit client; each call below is enqueued, so its
     * callback runs later and the screen does not wait for it.
     */
    private TaskService mTaskService = WebExpoApplication.retrofit.create(TaskService.class);


    /**
     * ButterKnife injects these view fields from the matching ids in the layout given to
     * addContentView.
     */
    @BindView(R.id.cb_select)
    CheckBox cbSelect;

    @BindView(R.id.iv_customer_avatar)
    ImageView ivCustomerAvatar;

    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;

    @BindView(R.id.tv_customer_position)
    TextView tvCustomerPosition;

    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    @BindView(R.id.tv_email)
    TextView tvEmail;

    @BindView(R.id.ll_copy_container)
    LinearLayout llCopyContainer;

    @BindView(R.id.tv_copy)
    TextView tvCopy;

    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @BindView(R.id.ll_responsor_container)
    LinearLayout llResponsorContainer;

    @BindView(R.id.iv_responser_avatar)
    ImageView ivResponserAvatar;

    @BindView(R.id.tv_responsor_name)
    TextView tvResponsorName;

    @BindView(R.id.ll_delete_container)
    LinearLayout llDeleteContainer;

    @BindView(R.id.ll_expire_date_container)
    LinearLayout llExpireDateContainer;


    @BindView(R.id.tv_set_expire_date)
    TextView tvSetExpireDate;

    @BindView(R.id.iv_delete_responsor)
    ImageView ivDeleteResponsor;

    @BindView(R.id.iv_call)
    ImageView ivCall;

    @BindView(R.id.iv_message)
    ImageView ivMessage;

    @BindView(R.id.ll_email_container)
    LinearLayout llEmailContainer;

    @BindView(R.id.iv_email_divider)
    ImageView ivEmailDivider;

    @BindView(R.id.ll_mobile_container)
    LinearLayout llMobileContainer;

    @BindView(R.id.ll_customer_container)
    LinearLayout llCustomerContainer;

    @BindView(R.id.ll_contact_container)
    LinearLayout llContactContainer;

    @BindView(R.id.iv_contact_avatar)
    ImageView ivContactAvatar;

    @BindView(R.id.tv_contact_name)
    TextView tvContactName;

    @BindView(R.id.tv_contact_mobile)
    TextView tvContactMobile;
    @BindView(R.id.tv_contact_method)
    TextView tvContactMethod;

    @BindView(R.id.rv_note_list)
    RecyclerViewForScrollView rvNoteList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is handed to the base activity instead of calling setContentView directly.
        addContentView(R.layout.activity_todo_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("任务");
        // The left button is switched off and the right button is labelled as a finish action;
        // onRightClicked then just closes the screen.
        mTopView.setLeftEnabled(false);

        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        timeFormat = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());

        mTopView.setRightText("完成");

        // Reads the event id from MainTabActivity.sEvent, so that static must already be set when
        // this screen opens.
        mAdapter = new NoteAdapter(this, new ArrayList<>(), MainTabActivity.sEvent.id);
        rvNoteList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvNoteList.setAdapter(mAdapter);


        mTask = new Gson().fromJson(getIntent().getStringExtra("task"), Task.class);
        mTodo = new Gson().fromJson(getIntent().getStringExtra("todo"), ToDo.class);
        // Status 100 is the value onActivityResult writes when the handler reports completion. In
        // that case the stored result index picks the label from the task's result list, clamped
        // to the last entry: with 3 results and result 5, index 2 is shown. If the list is empty,
        // the checkbox keeps its layout state.
        if (mTodo.status == 100) {
            if (mTask.results.size() > 0) {
                int result = mTodo.result;
                if (result >= mTask.results.size()) {
                    result = mTask.results.size() - 1;
                }
                cbSelect.setChecked(true);
                cbSelect.setText(mTask.results.get(result));
            }
        } else {
            cbSelect.setText("未完成");
            cbSelect.setChecked(false);
        }

        // Only types 0, 1 and 3 fill the customer area; any other type leaves it as laid out. Each
        // branch hides the email row first and shows it again only when an email is present.
        if (mTask.type == 0) {
            llEmailContainer.setVisibility(View.GONE);
            ivEmailDivider.setVisibility(View.GONE);
            if (mTodo.getCustomerTargeter() != null) {
                tvCustomerName.setText(mTodo.getCustomerTargeter().realname);
                tvCustomerPosition.setText(mTodo.getCustomerTargeter().company + "  " + mTodo.getCustomerTargeter().title);
                NetworkUtils.displayPicture(mTodo.getCustomerTargeter().avatarurl, R.drawable.default_avatar, ivCustomerAvatar);

                // In type 0 the name, company and avatar come from the customer targeter, while
                // the phone and email come from the exhibitor targeter.
                tvMobile.setText(mTodo.getExhibitorTargeter().cellphone);
                if (!TextUtils.isEmpty(mTodo.getExhibitorTargeter().email)) {
                    tvEmail.setText(mTodo.getExhibitorTargeter().email);
                    llEmailContainer.setVisibility(View.VISIBLE);
                    ivEmailDivider.setVisibility(View.VISIBLE);
                }
            }
            // Types 0 and 3 also load the exhibitor's contact person; type 1 does not.
            getContactDetail();
        } else if (mTask.type == 1) {
            llEmailContainer.setVisibility(View.GONE);
            ivEmailDivider.setVisibility(View.GONE);
            if (mTodo.getCustomerTargeter() != null) {
                Utils.setNameView(tvCustomerName, mTodo.getCustomerTargeter());
                tvCustomerPosition.setText(Utils.getCompanyAndTitle(mTodo.getCustomerTargeter()));
                NetworkUtils.displayPicture(mTodo.getCustomerTargeter().avatarurl, R.drawable.default_avatar, ivCustomerAvatar);
                tvMobile.setText(mTodo.getCustomerTargeter().cellphone);
                if (!TextUtils.isEmpty(mTodo.getCustomerTargeter().email)) {
                    tvEmail.setText(mTodo.getCustomerTargeter().email);
                    llEmailContainer.setVisibility(View.VISIBLE);
                    ivEmailDivider.setVisibility(View.VISIBLE);
                }
            }
        } else if (mTask.type == 3) {
            // Type 3 shows a company rather than a person, so the mobile and email rows stay
            // hidden. The name comes from the customer targeter and the logo from the exhibitor
            // targeter.
            Person customer = mTodo.getCustomerTargeter();
            llMobileContainer.setVisibility(View.GONE);
            llEmailContainer.setVisibility(View.GONE);
            ivEmailDivider.setVisibility(View.GONE);
            if (mTodo.getExhibitorTargeter() != null) {
                tvCustomerName.setText(customer.corp);
                NetworkUtils.displayPicture(mTodo.getExhibitorTargeter().logourl, R.drawable.default_avatar, ivCustomerAvatar);
            }
            getContactDetail();
        }

        // When a responsible person is set, the delete icon appears so it can be cleared. The
        // contact line always shows the phone and adds WeChat only when it is non-empty.
        if (mTodo.person != null) {
            tvResponsorName.setText(mTodo.person.realname);
            NetworkUtils.displayPicture(mTodo.person.avatarurl, R.drawable.default_avatar, ivResponserAvatar);
            tvResponsorName.setTextColor(getResources().getColor(R.color.primary_text_color));
            ivDeleteResponsor.setVisibility(View.VISIBLE);

            tvContactMethod.setText("手机号: " + mTodo.person.cellphone);
            if (!TextUtils.isEmpty(mTodo.person.wechat)) {
                tvContactMethod.append(" 微信:" + mTodo.person.wechat);
            }
        }

        // A due time of 0 means none was set, so the placeholder text and its colour stay as laid
        // out.
        if (mTodo.duetime != 0) {
            tvSetExpireDate.setText(Utils.getDateString(mTodo.duetime, new SimpleDateFormat("yyyy/MM/dd HH:mm")));
            tvSetExpireDate.setTextColor(getResources().getColor(R.color.primary_text_color));
        }
    }

    /**
     * Asks the server for the contact list of this entry's targeter in the current event and shows
     * only the first person returned. A failed or empty result leaves the contact row and divider
     * untouched; the other callback methods do nothing here.
     */
    private void getContactDetail() {
        new ExhibitorController(this, new IExhibitorCallback() {
            @Override
            public void onSearchExhibitor(boolean result, ArrayList<Exhibitor> list, Pagination pagination, String message) {

            }

            @Override
            public void onGetExhibitorList(boolean result, ArrayList<Exhibitor> list, Pagination pagination, String message) {

            }

            @Override
            public void onGetExhibitorContactList(boolean result, ArrayList<Person> users, String message) {
                if (result && users.size() > 0) {
                    Person user = users.get(0);
                    mContact = user;
                    llContactContainer.setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_contact_divider).setVisibility(View.VISIBLE);
                    tvContactName.setText(user.realname);
                    tvContactMobile.setText(user.cellphone);
                    NetworkUtils.displayPicture(user.avatarurl, R.drawable.default_avatar, ivContactAvatar);
                }
            }

            @Override
            public void onSetExhibitorContact(boolean result, String message) {

            }

            @Override
            public void onRemoveExhibitorContact(boolean result, String message) {

            }

            @Override
            public void onApplyExhibitor(boolean result, Exhibitor exhibitor, String message) {

            }

            @Override
            public void onGetExhibitorReceptionList(boolean result, ArrayList<Person> personList, Pagination pagination, String message) {

            }

            @Override
            public void onAddExhibitorReception(boolean result, String consultantList, Person guest, String message) {

            }
        }).getExhibitorContactList(MainTabActivity.sEvent.id, mTodo.getTargeterId());
    }

    /**
     * Closes without setting a result itself; earlier successful server calls have already set
     * RESULT_OK when anything changed.
     */
    @Override
    public void onRightClicked(View view) {
        super.onRightClicked(view);
        finish();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Loads the first page of notes for the targeter; the results arrive in onGetNoteList.
        mNoteController.getNoteList(0, NetworkConfig.COUNT_PER_PAGE, 0, mTodo.getTargeterId());
        // Any change, checked or unchecked, opens the handling screen with the task's result
        // labels and the current entry. The checkbox's new state is not sent anywhere; the real
        // outcome comes back through onActivityResult. setChecked calls made before this listener
        // is attached do not open the screen.
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("results", mTask.results);
                bundle.putString("todo", new Gson().toJson(mTodo));
                startActivityForResult(TodoHandleActivity.class, bundle, TodoHandleActivity.REQUEST_CODE_TODO_HANDLE);
            }
        });
        llMobileContainer.setOnLongClickListener(this);
        llEmailContainer.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mobile_container:
                Utility.copy(mTodo.getCustomerTargeter().cellphone, this);
                showCustomToast("手机号已复制到剪贴板");
                return true;
            case R.id.ll_email_container:
            case R.id.tv_email:
                Utility.copy(mTodo.getCustomerTargeter().email, this);
                showCustomToast("邮箱已复制到剪贴板");
                return true;
            default:
                return false;
        }
    }

    /**
     * Sends the entry's current fields with a JSON array of one user id, for example id 42 gives
     * "[42]". An id of 0 sends null instead, which is how the delete icon clears the person.
     * Callers update the views before the reply arrives. Only a non-null reply body stores the
     * person on mTodo and sets RESULT_OK; a failure is only logged.
     */
    private void setResponser(final Person person) {
        LogUtil.d("setResponser personid:" + person.id);
        List<Long> uids = new ArrayList<>();
        if (person.id != 0) {
            uids.add(person.id);
        }
        mTaskService.completeTodo(
                NetworkConfig.getQueryMap(),
                mTodo.tid,
                mTodo.target,
                mTodo.status,
                mTodo.memo,
                mTodo.duetime,
                mTodo.result,
                person.id == 0 ? null : new Gson().toJson(uids),
                mTodo.target
        ).enqueue(new retrofit2.Callback<ToDo>() {
            @Override
            public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                if (response.body() != null) {
                    mTodo.person = person;
                    setResult(RESULT_OK);
                }
            }

            @Override
            public void onFailure(Call<ToDo> call, Throwable t) {
                LogUtil.d("onFailure:" + t.getMessage());
            }
        });
    }

    /**
     * Sends the assignment to the given person. With finished set, a non-null reply closes the
     * screen with RESULT_OK; otherwise the reply is ignored. Network failures are silent.
     */
    private void assignTask(long personId, final boolean finished) {
        mTaskService.assignTodo(
                NetworkConfig.getQueryMap(),
                mTodo.tid,
                mTodo.target,
                personId
        ).enqueue(new retrofit2.Callback<ToDo>() {
            @Override
            public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                if (response.body() != null) {
                    if (finished) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ToDo> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled child screens return here, before any request code is checked, so a cancel
        // never reaches the base class.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TodoHandleActivity.REQUEST_CODE_TODO_HANDLE:
                // Builds the note text from the chosen result label and the free note. With both
                // present it becomes a two-line result and remark text. With only one present,
                // that one is used alone, and with neither it is empty. The task title line is
                // then put in front of it.
                String note = data.getStringExtra("note");
                String resultStr = data.getStringExtra("result_str");
                if (!TextUtils.isEmpty(resultStr)) {
                    if (!TextUtils.isEmpty(note)) {
                        note = "处理结果:" + resultStr + "\n" + "备注:" + note;
                    } else {
                        note = resultStr;
                    }
                }
                if (TextUtils.isEmpty(note)) {
                    note = "";
                }
                String content = "任务：" + mTask.title + "\n" +note;

                // The result index defaults to -1 when the handler did not send one.
                final int result = data.getIntExtra("result", -1);
                final boolean isComplete = data.getBooleanExtra("complete", false);
                final String url = data.getStringExtra("image");
                List<String> imageUrls = data.getStringArrayListExtra("images");
                final List<String> imgUrlList = new ArrayList<String>();
                // The "images" list is copied only when the single "image" extra is non-empty, and
                // in that case the list itself must be present.
                if (!TextUtils.isEmpty(url)) {
                    for (int i = 0; i < imageUrls.size(); i++) {
                        imgUrlList.add(imageUrls.get(i));
                    }
                }
                // An entry with no user id is saved under the signed-in profile's id when a
                // profile is loaded.
                long uid = mTodo.uid;
                if (uid == 0 && MainTabActivity.sProfile != null) {
                    uid = MainTabActivity.sProfile.id;
                }
                // Saves status 100 when completed and 0 otherwise, with the built text as memo. A
                // non-null reply closes the screen with RESULT_OK. The note post or reassignment
                // below is sent at the same time without waiting for this reply.
                mTaskService.completeTodo(
                        NetworkConfig.getQueryMap(),
                        mTodo.tid,
                        mTodo.target,
                        isComplete ? 100 : 0,
                        content,
                        mTodo.duetime,
                        result,
                        uid,
                        mTodo.target
                ).enqueue(new retrofit2.Callback<ToDo>() {
                    @Override
                    public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                        if (response.body() != null) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ToDo> call, Throwable t) {
                        LogUtil.d("onFailure:" + t.getMessage());
                    }
                });

                // A completed entry gets the same text and images posted as a note, filed under
                // referuid when it is set and under the targeter id otherwise. An incomplete entry
                // is reassigned to the signed-in user, which also closes the screen when that
                // reply succeeds.
                if (isComplete) {
                    if (mTodo.referuid == 0) {
                        mNoteController.postNote(content, 0, mTodo.getTargeterId(), imgUrlList);
                    } else {
                        mNoteController.postNote(content, 0, mTodo.referuid, imgUrlList);
                    }
                } else if (MainTabActivity.sProfile != null) {
                    assignTask(MainTabActivity.sProfile.id, true);
                }
                break;
            // 807 is the request code used to open SetResponsorActivity, which returns the chosen
            // person as JSON. The views are updated at once, and then both the person update and
            // the assignment are sent; the assignment does not close the screen.
            case 807:
                Person person = new Gson().fromJson(data.getStringExtra("result"), Person.class);
                setResponser(person);
                tvResponsorName.setText(person.realname);
                NetworkUtils.displayPicture(person.avatarurl, R.drawable.default_avatar, ivResponserAvatar);
                tvResponsorName.setTextColor(getResources().getColor(R.color.primary_text_color));
                ivDeleteResponsor.setVisibility(View.VISIBLE);
                assignTask(person.id, false);
                break;
            // 200 is the request code passed to the confirm dialog for removal. The reply code
            // decides the toast: 403 means no permission, 0 means removed and closes the screen
            // with RESULT_OK, and anything else or an empty body counts as a failure.
            case 200:
                mTaskService.deleteTaskTodo(
                        NetworkConfig.getQueryMap(),
                        mTodo.tid,
                        mTodo.target
                ).enqueue(new retrofit2.Callback<TaskResult>() {
                    @Override
                    public void onResponse(Call<TaskResult> call, Response<TaskResult> response) {
                        if (response.body() != null) {
                            if (response.body().code == 403) {
                                showCustomToast("没有权限移除此数据");
                            } else if (response.body().code == 0){
                                showCustomToast("本数据已移除");
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                showCustomToast("移除数据失败");
                            }
                        } else {
                            showCustomToast("移除数据失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<TaskResult> call, Throwable t) {

                    }
                });
                break;
            // 607 comes from TaskActivity opened in selecting mode, which returns the target task
            // as JSON. This entry's target is added to that task; the screen stays open and only
            // sets RESULT_OK.
            case 607:
                Task task = new Gson().fromJson(data.getStringExtra("result"), Task.class);
                mTaskService.addTaskTodo(
                        NetworkConfig.getQueryMap(),
                        task.id,
                        mTodo.target
                ).enqueue(new retrofit2.Callback<ToDo>() {
                    @Override
                    public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                        if (response.body() != null) {
                            showCustomToast("已添加至目标任务");
                            setResult(RESULT_OK);
                        }
                    }

                    @Override
                    public void onFailure(Call<ToDo> call, Throwable t) {

                    }
                });
                break;
            default:
                // Only request codes this screen does not handle go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_customer_container:
                // For type 1 the exhibitor screen receives the raw targeter's string form; every
                // other type opens the person screen with the customer targeter as JSON.
                if (mTask.type == 1) {
                    LogUtil.d("jdoe targeter id:" + mTodo.getTargeterId());
                    bundle.putString("exhibitor", mTodo.targeter.toString());
                    startActivity(ExhibitorInfoActivity.class, bundle);
                } else {
                    bundle.putString("key_contact", new Gson().toJson(mTodo.getCustomerTargeter()));
                    startActivity(PersonDetailActivity.class, bundle);
                }
                break;
            case R.id.ll_contact_container:
                // Sends whatever getContactDetail stored, which is null until that request has
                // returned a contact.
                bundle.putString("key_contact", new Gson().toJson(mContact));
                startActivity(PersonDetailActivity.class, bundle);
                break;
            case R.id.ll_expire_date_container:
                // Opens at the date held in calendar, which is today at first and the last chosen
                // date afterwards.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getFragmentManager(), "expire");
                break;
            case R.id.iv_call:
                // Both the call and the text message use the customer targeter's cellphone.
                Utility.callPhone(this, mTodo.getCustomerTargeter().cellphone);
                break;
            case R.id.iv_message:
                Utility.sendMessage(this, mTodo.getCustomerTargeter().cellphone, "");
                break;
            case R.id.ll_responsor_container:
                bundle.putString("task", new Gson().toJson(mTask));
                startActivityForResult(SetResponsorActivity.class, bundle, 807);
                break;
            case R.id.iv_delete_responsor:
                // Clears the responsible person through setResponser, which sends null uids when
                // the person's id is 0, and resets the views to the placeholder state.
                setResponser(new Person());
                tvResponsorName.setText("指定负责人");
                ivResponserAvatar.setImageResource(0);
                tvResponsorName.setTextColor(Color.DKGRAY);
                ivDeleteResponsor.setVisibility(View.GONE);
                break;
            case R.id.ll_copy_container:
                bundle.putBoolean("is_selecting", true);
                startActivityForResult(TaskActivity.class, bundle, 607);
                break;
            case R.id.ll_delete_container:
                // The 200 passed here is the code that onActivityResult matches to run the
                // removal.
                ConfirmActivity.startActivity(this, "", "确定从任务中移除该条数据？", "删除", "取消", 200);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * The month arrives in the same zero-based form Calendar uses, so it is stored without
     * adjustment. Choosing a date immediately opens a 24-hour time dialog, prefilled from calendar
     * and shown under the date dialog's tag.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        calendar.set(year, month, day);
        // Show timepickerdialog
        mTimePickerDialog = TimePickerDialog.newInstance(TodoDetailActivity.this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true);
        mTimePickerDialog.show(getFragmentManager(), datePickerDialog.getTag());
    }

    /**
     * Only the hour and minute change here; the date was already stored by onDateSet, so the full
     * value is ready for update.
     */
    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        update(tvSetExpireDate);
    }

    /**
     * Shows the new value in the date and time patterns, then saves the entry with it as the due
     * time. The millisecond time is divided by 1000, so 90,500 ms becomes 90 seconds because
     * integer division drops the remainder. A successful reply sets RESULT_OK but keeps the screen
     * open; a failure is only logged.
     */
    private void update(TextView textView) {
        textView.setText(dateFormat.format(calendar.getTime()) + " " + timeFormat.format(calendar.getTime()));
        mTaskService.completeTodo(
                NetworkConfig.getQueryMap(),
                mTodo.tid,
                mTodo.target,
                mTodo.status,
                mTodo.memo,
                calendar.getTimeInMillis() / 1000,
                mTodo.result,
                mTodo.uid,
                mTodo.target
        ).enqueue(new retrofit2.Callback<ToDo>() {
            @Override
            public void onResponse(Call<ToDo> call, Response<ToDo> response) {
                if (response.body() != null) {
                    setResult(RESULT_OK);

                }
            }

            @Override
            public void onFailure(Call<ToDo> call, Throwable t) {
                LogUtil.d("onFailure:" + t.getMessage());
            }
        });

    }

    /**
     * The result flag is not checked; the list goes straight to the adapter, which adds only notes
     * it does not already hold.
     */
    @Override
    public void onGetNoteList(boolean result, ArrayList<Note> note, Pagination pagination, String message) {
        mAdapter.addAllWithoutDuplicate(note);
    }

    /**
     * Posting a note causes no action here; the screen closes on the reply to the completion save
     * instead.
     */
    @Override
    public void onPostNote(boolean result, String id) {
    }
}
