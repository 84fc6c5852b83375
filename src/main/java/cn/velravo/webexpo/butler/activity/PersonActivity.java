package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.fragment.PersonFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Task;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;

/**
 * Hosts PersonFragment, the list of customers, guests, sign-ups, orders and so on; the "type"
 * extra (a PersonFragment.TYPE_* value) decides which list. The fragment reads the other extras
 * itself and sets the results ("result", "importType", "task", "method") that go back to the
 * caller. This screen passes it the tasks picked for export and does the top bar's right action
 * of the types that show one.
 */
public class PersonActivity extends WebExpoActivity {

    /**
     * Task picked for importing the ticket orders (PersonFragment's tv_import_task).
     */
    public static final int REQUEST_CODE_ORDER_TASK = 607;
    /**
     * Task picked for exporting my customers (tv_myclient_export).
     */
    public static final int REQUEST_CODE_MY_CLIENT_TASK = 508;
    /**
     * Task picked for exporting all customers (tv_export_task).
     */
    public static final int REQUEST_CODE_ALL_CLIENT_TASK = 509;
    /**
     * The guest chosen for a new hotel, traffic or seat schedule.
     */
    public static final int REQUEST_CODE_PICK_GUEST = 510;
    /**
     * The schedule added for that guest.
     */
    public static final int REQUEST_CODE_ADD_SCHEDULE = 511;

    /**
     * The list type, PersonFragment.TYPE_PERSON when the caller gives none.
     */
    public String mType;
    public PersonFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_person);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mType = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(mType)) {
            mType = PersonFragment.TYPE_PERSON;
        }
        // The fragment replaces this title for most types once its list arrives.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title) && PersonFragment.TYPE_PERSON_ALL.equals(mType)) {
            // The fragment asks for every user's customers while this is the title (from its
            // first load on), and sets the same title itself once its header shows.
            title = getString(R.string.people_all_person_title);
        }
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.people_person_title) : title);

        mFragment = PersonFragment.newInstance(getIntent());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, mFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The right action the fragment shows for some types: adding a guest's schedule (hotel,
     * traffic, seat), choosing the sign-in place (sign-in) and forwarding the registration link
     * (orders of one referrer).
     */
    @Override
    public void onRightClicked(View v) {
        Bundle bundle = new Bundle();
        switch (mType) {
            case PersonFragment.TYPE_HOTEL:
            case PersonFragment.TYPE_TRAFFIC:
            case PersonFragment.TYPE_SEAT:
                bundle.putString("type", PersonFragment.TYPE_IMPORT_PERSONS);
                bundle.putString("title", getString(R.string.people_pick_guest));
                startActivityForResult(PersonActivity.class, bundle, REQUEST_CODE_PICK_GUEST);
                break;
            case PersonFragment.TYPE_SIGN_IN:
                bundle.putLong("eventid", getEventId());
                startActivityForResult(SelectCheckPointActivity.class, bundle,
                        SelectCheckPointActivity.REQUEST_CODE_SELECT_CHECK_POINT);
                break;
            case PersonFragment.TYPE_ORDER:
                shareRegistration();
                break;
            default:
                super.onRightClicked(v);
                break;
        }
    }

    /**
     * Hands the task that TaskActivity picked (JSON under "result") to the list's export for the
     * request code the list used; the main screen's customer tab uses it too.
     */
    public static void onTaskPicked(PersonFragment fragment, int requestCode, Intent data) {
        Task task = data == null ? null : new Gson().fromJson(data.getStringExtra("result"), Task.class);
        if (task == null || task.id == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_ORDER_TASK) {
            fragment.getOrderTask(task.id);
        } else if (requestCode == REQUEST_CODE_MY_CLIENT_TASK) {
            fragment.getMyClientTask(task.id);
        } else {
            fragment.getAllClientTask(task.id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes the fragment started itself (confirmations, business cards) reach it through
        // super.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ORDER_TASK:
            case REQUEST_CODE_MY_CLIENT_TASK:
            case REQUEST_CODE_ALL_CLIENT_TASK:
                onTaskPicked(mFragment, requestCode, data);
                break;
            case REQUEST_CODE_PICK_GUEST:
                String person = data == null ? null : data.getStringExtra("result");
                if (TextUtils.isEmpty(person)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("person", person);
                bundle.putInt("schedule_type", getScheduleType());
                startActivityForResult(AddPersonScheduleActivity.class, bundle, REQUEST_CODE_ADD_SCHEDULE);
                break;
            case REQUEST_CODE_ADD_SCHEDULE:
            case SelectCheckPointActivity.REQUEST_CODE_SELECT_CHECK_POINT:
                mFragment.onRefresh();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * The schedule type a new entry of this list starts with: 5 hotel, 7 seat, 1 flight.
     */
    private int getScheduleType() {
        switch (mType) {
            case PersonFragment.TYPE_HOTEL:
                return AddPersonScheduleActivity.TYPE_HOTEL;
            case PersonFragment.TYPE_SEAT:
                return AddPersonScheduleActivity.TYPE_SEAT;
            default:
                return AddPersonScheduleActivity.TYPE_FLIGHT;
        }
    }

    private long getEventId() {
        return getIntent().getLongExtra("event_id", MainTabActivity.sEvent.id);
    }

    /**
     * Shares the event's page, marked with the referrer's code when the list belongs to one
     * referrer ("rcmdcode"), else with the signed-in user's code, so registrations through the
     * link count for that person.
     */
    private void shareRegistration() {
        EventItem event = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);
        if (event == null) {
            event = MainTabActivity.sEvent;
        }
        String code = getIntent().getStringExtra("rcmdcode");
        if (TextUtils.isEmpty(code) && MainTabActivity.sProfile != null) {
            code = MainTabActivity.sProfile.qr;
        }
        String url = HttpConfig.getBaseShareUrl() + "event/item?id=" + getEventId()
                + (TextUtils.isEmpty(code) ? "" : "&u=" + code);
        ShareUtils.showShare(this, url, event.fullname, event.summary, event.logourl, true);
    }
}
