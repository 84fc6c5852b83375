/*
 * A form that creates or edits a task. initViews reads the "task" extra, treats it as new when
 * absent or without an id, and either fills the fields or starts the executor list with the
 * current user. mExecutors is the shared executor state. Names for ids from the extra arrive later
 * from PersonController, PersonActivity adds people, and row buttons remove them; each change is
 * redrawn by showExecutors. The save button in the top bar runs onRightClicked, which validates
 * the form, builds the request and returns the saved task.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.fragment.PersonFragment;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.service.TaskService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a task, or edits the one in the "task" extra (JSON): its name, type, the results a
 * to-do can be handled with, the due time and the executors. Returns RESULT_OK with the saved
 * task's JSON as "result".
 */
public class SetTaskActivity extends WebExpoActivity {

    /**
     * Matched in onActivityResult to pick up the person chosen in PersonActivity.
     */
    private static final int REQUEST_CODE_ADD_EXECUTOR = 402;
    /**
     * parseDuetime reads tvDuetime back with this pattern, so text in any other shape counts as no
     * due time.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * The service is created once per screen from the application's shared Retrofit instance.
     */
    private TaskService mTaskService = WebExpoApplication.retrofit.create(TaskService.class);
    private Task mTask;
    private EditText etTitle;
    private RadioGroup rgType;
    private EditText etResults;
    private TextView tvDuetime;
    private LinearLayout llExecutors;
    /**
     * Executor person ids and their names, in the order they were added.
     */
    private LinkedHashMap<Long, String> mExecutors = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_set_task);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTask = new Gson().fromJson(getIntent().getStringExtra("task"), Task.class);
        // A task without an id has never been saved, so it is created rather than modified.
        boolean isNew = mTask == null || mTask.id == null;
        setTitle(isNew ? R.string.people_new_task_title : R.string.people_edit_task_title);
        // The top bar's right text acts as the save button and leads to onRightClicked.
        mTopView.setRightText(getString(R.string.people_save));

        etTitle = (EditText) findViewById(R.id.et_people_task_title);
        rgType = (RadioGroup) findViewById(R.id.rg_people_task_type);
        etResults = (EditText) findViewById(R.id.et_people_task_results);
        tvDuetime = (TextView) findViewById(R.id.tv_people_task_duetime);
        llExecutors = (LinearLayout) findViewById(R.id.ll_people_task_executors);

        if (isNew) {
            // A new task is first the creator's own.
            if (MainTabActivity.sProfile != null) {
                // Without a loaded profile the list starts empty, and saving is refused until
                // someone is added.
                mExecutors.put(MainTabActivity.sProfile.id, Utils.getName(MainTabActivity.sProfile));
            }
        } else {
            etTitle.setText(mTask.title);
            // getTypeButton maps the stored type to its radio button; unknown types check the
            // customer button.
            rgType.check(getTypeButton(mTask.type));
            if (mTask.results != null) {
                etResults.setText(TextUtils.join("\n", mTask.results));
            }
            // duetime is a string of seconds. Empty or unparsable text gives 0 and leaves the
            // field blank; for example, "90" is shown as the time 90000 ms after the epoch.
            long duetime = parseLong(mTask.duetime);
            if (duetime > 0) {
                tvDuetime.setText(new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(new Date(duetime * 1000L)));
            }
            if (mTask.uids != null) {
                for (Long uid : mTask.uids) {
                    if (uid != null) {
                        // The uid text stands in as the name until loadExecutorName answers.
                        mExecutors.put(uid, String.valueOf(uid));
                        // One detail request goes out per executor, and each answer updates only
                        // its own entry.
                        loadExecutorName(uid);
                    }
                }
            }
        }
        showExecutors();
    }

    /**
     * This is the inverse of getCheckedType. Any type other than 1, 3 or 10, including 0, selects
     * the customer button.
     */
    private static int getTypeButton(int type) {
        switch (type) {
            case 1:
                return R.id.rb_people_type_exhibitor;
            case 3:
                return R.id.rb_people_type_order;
            case 10:
                return R.id.rb_people_type_other;
            default:
                return R.id.rb_people_type_customer;
        }
    }

    /**
     * The task type of the checked button: 0 customers, 1 exhibitors, 3 orders, 10 other.
     */
    private int getCheckedType() {
        // When no button is checked, the id is -1, which also falls through to type 0.
        int checked = rgType.getCheckedRadioButtonId();
        if (checked == R.id.rb_people_type_exhibitor) {
            return 1;
        } else if (checked == R.id.rb_people_type_order) {
            return 3;
        } else if (checked == R.id.rb_people_type_other) {
            return 10;
        }
        return 0;
    }

    /**
     * Surrounding spaces are trimmed, so " 12 " gives 12, while empty or non-numeric text gives 0.
     */
    private static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void loadExecutorName(final long uid) {
        new PersonController(this, new IPersonCallback() {
            @Override
            public void onGetPersonDetail(boolean success, Person person, String message) {
                // containsKey drops an answer for an executor removed in the meantime, so it is
                // not added back. An empty name keeps the uid text.
                if (success && person != null && mExecutors.containsKey(uid) && !TextUtils.isEmpty(Utils.getName(person))) {
                    mExecutors.put(uid, Utils.getName(person));
                    showExecutors();
                }
            }

            @Override
            public void onGetPersonProfile(boolean success, Profile profile, String message) {
            }

            @Override
            public void onGetPersonList(boolean success, ArrayList<Profile> persons, Pagination pagination, String message) {
            }

            @Override
            public void onSearchPerson(boolean success, ArrayList<Profile> persons, Pagination pagination, String message) {
            }

            @Override
            public void onSetPerson(boolean success, Person person, String message) {
            }

            @Override
            public void onFeedback(boolean success, String message) {
            }
        }).getPersonDetail(uid);
    }

    private void showExecutors() {
        // All rows are rebuilt on every change, so each row's remove button always matches the
        // current map.
        llExecutors.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final Map.Entry<Long, String> executor : mExecutors.entrySet()) {
            View row = inflater.inflate(R.layout.adapter_item_people_contact, llExecutors, false);
            // The contact row layout is reused with the avatar hidden, and its action text becomes
            // "remove".
            row.findViewById(R.id.iv_people_avatar).setVisibility(View.GONE);
            ((TextView) row.findViewById(R.id.tv_people_name)).setText(executor.getValue());
            TextView remove = (TextView) row.findViewById(R.id.tv_people_action);
            remove.setText(R.string.people_remove);
            remove.setVisibility(View.VISIBLE);
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captured its own entry, so it removes exactly the executor of
                    // its row.
                    mExecutors.remove(executor.getKey());
                    showExecutors();
                }
            });
            llExecutors.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_people_task_duetime:
                Calendar initial = Calendar.getInstance();
                // The picker starts at the due time already shown, or at the current time when
                // there is none or it cannot be parsed.
                Date chosen = parseDuetime();
                if (chosen != null) {
                    initial.setTime(chosen);
                }
                Utils.selectTime(this, findViewById(R.id.sv_people_task), initial, tvDuetime);
                break;
            case R.id.tv_people_task_add_executor:
                Bundle bundle = new Bundle();
                // PersonActivity is opened to pick one person, who comes back as JSON in the
                // "result" extra.
                bundle.putString("type", PersonFragment.TYPE_IMPORT_PERSONS);
                bundle.putString("title", getString(R.string.people_task_add_executor));
                startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_ADD_EXECUTOR);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private Date parseDuetime() {
        String text = tvDuetime.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ADD_EXECUTOR) {
            if (resultCode == RESULT_OK && data != null) {
                Person person = new Gson().fromJson(data.getStringExtra("result"), Person.class);
                // A person with id 0 is ignored. Adding an id already present only updates its
                // name and keeps its place, so an executor is never listed twice.
                if (person != null && person.id != 0) {
                    mExecutors.put(person.id, Utils.getName(person));
                    showExecutors();
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves the task: a new one is created, an existing one changed.
     */
    @Override
    public void onRightClicked(View v) {
        String title = etTitle.getText().toString().trim();
        // Validation stops at the first problem: the name is checked before the executors, and
        // nothing is sent until both pass.
        if (TextUtils.isEmpty(title)) {
            showCustomToast(getString(R.string.people_task_name_empty));
            return;
        }
        if (mExecutors.isEmpty()) {
            showCustomToast(getString(R.string.people_task_executor_empty));
            return;
        }
        ArrayList<String> results = new ArrayList<>();
        // One result is made per line, trimmed, with blank lines dropped; for example, "a\n\n b "
        // gives ["a", "b"].
        for (String line : etResults.getText().toString().split("\n")) {
            if (!TextUtils.isEmpty(line.trim())) {
                results.add(line.trim());
            }
        }
        Date due = parseDuetime();
        // Without a parsable due time "0" is sent; otherwise milliseconds are divided down to
        // seconds, the unit initViews reads back.
        String duetime = due == null ? "0" : String.valueOf(due.getTime() / 1000L);
        // The list goes out as JSON and is then URL-encoded, so ["a"] becomes %5B%22a%22%5D.
        String encodedResults = encode(new Gson().toJson(results));
        // The uids are sent in the map's order, which is the order they were added.
        String encodedUids = encode(new Gson().toJson(new ArrayList<>(mExecutors.keySet())));
        int type = getCheckedType();

        Call<Task> call;
        // This is the same test as isNew in initViews, so an existing task is modified by its id.
        if (mTask == null || mTask.id == null) {
            // Retrofit leaves null arguments out of the request, so the fields this form does not
            // edit are not sent.
            call = mTaskService.createTask(NetworkConfig.getQueryMap(), null, encodedResults, title,
                    encodedUids, null, duetime, null, type);
        } else {
            call = mTaskService.modifyTask(NetworkConfig.getQueryMap(), mTask.id, null, encodedResults, title,
                    encodedUids, null, duetime, null, type);
        }
        // The dialog is shown before the request is queued, and both callbacks dismiss it.
        showLoadingDialog();
        call.enqueue(new Callback<Task>() {
            @Override
            public void onResponse(Call<Task> call, Response<Task> response) {
                dismissLoadingDialog();
                Task task = response.body();
                // A missing body, as on an HTTP error, or a task without an id counts as a failed
                // save, and the screen stays open.
                if (task == null || task.id == null) {
                    showCustomToast(getString(R.string.people_task_save_failed));
                    return;
                }
                Intent data = new Intent();
                // The caller gets the task as the server returned it, not as the form built it.
                data.putExtra("result", new Gson().toJson(task));
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(Call<Task> call, Throwable t) {
                dismissLoadingDialog();
                showCustomToast(getString(R.string.people_task_save_failed));
            }
        });
    }

    /**
     * The JSON lists go out as encoded form fields (TaskService marks them encoded).
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
