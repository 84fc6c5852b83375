/*
 * Loads the task's executor uids, fetches each person's card in parallel, and offers the loaded
 * people as a tappable list. getList starts one PersonController request per uid. Each callback
 * fills its slot in a shared array, and the last answer hands the array to showPersons, which
 * feeds the base list. mLoad ties every callback to the load that started it.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.SearchFriendActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Task;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

/**
 * Picks the person responsible for a to-do among the executors of its task ("task", the task's
 * JSON). Returns RESULT_OK with the chosen person's JSON as "result".
 */
public class SetResponsorActivity extends WebExpoListActivity {

    /**
     * The task's executor uids, in the task's order; filled once in initViews and read by each
     * getList.
     */
    private List<Long> mUids = new ArrayList<>();
    /**
     * Counts the loads, so the answers of a load that a refresh replaced are dropped.
     */
    private int mLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_set_responsor);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.people_set_responsor_title);
        Task task = new Gson().fromJson(getIntent().getStringExtra("task"), Task.class);
        // A missing task, or a task without uids, leaves the list empty, which shows the
        // no-executor text.
        if (task != null && task.uids != null) {
            mUids.addAll(task.uids);
        }
        mAdapter = new SearchFriendActivity.ContactAdapter<Person>(this, new ArrayList<Person>());
        mAdapter.setOnInViewClickListener(R.id.ll_people_row, new BaseRecyclerViewAdapter.OnInternalClickListener<Person>() {
            @Override
            public void onClick(View row, View view, Integer position, Person person) {
                Intent data = new Intent();
                data.putExtra("result", new Gson().toJson(person));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Loads every executor's card; the list shows once all have answered, in the task's order.
     */
    @Override
    protected void getList() {
        // Incrementing first also retires any earlier load still in flight, even when this load
        // has no uids.
        final int load = ++mLoad;
        final int count = mUids.size();
        final Person[] persons = new Person[count];
        // A one-element array, so the anonymous callbacks can share and change the count.
        final int[] answered = {0};
        if (count == 0) {
            showPersons(persons);
            return;
        }
        for (int i = 0; i < count; i++) {
            final int index = i;
            new PersonController(this, new PersonDetailCallback() {
                @Override
                public void onGetPersonDetail(boolean success, Person person, String message) {
                    // A failed lookup leaves a null slot but still counts as answered, so one
                    // failure does not hold back the list. For example, with three uids the list
                    // shows after the third answer, whatever order the answers arrive in.
                    persons[index] = success ? person : null;
                    // An answer from an older load skips the counter and never shows its array.
                    if (load == mLoad && ++answered[0] == count) {
                        showPersons(persons);
                    }
                }
            }).getPersonDetail(mUids.get(i));
        }
    }

    private void showPersons(Person[] persons) {
        ListResult<Person> result = new ListResult<>();
        result.list = new ArrayList<>();
        for (Person person : persons) {
            // Null slots and people with id 0 are left out; the rest keep the task's order.
            if (person != null && person.id != 0) {
                result.list.add(person);
            }
        }
        onGetListResult(result);
        if (result.list.isEmpty()) {
            tvNoContent.setText(R.string.people_no_executor);
        }
    }

    /**
     * Waits for one person's card only.
     */
    private abstract static class PersonDetailCallback implements IPersonCallback {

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
    }
}
