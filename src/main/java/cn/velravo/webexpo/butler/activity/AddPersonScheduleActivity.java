/*
 * Collects one schedule entry for a guest and posts it to /v1/schedule. The radio group drives
 * showForm, which sets mType and reuses one set of generic fields for every kind by relabelling or
 * hiding rows. The time rows open a picker seeded from their current text. buildEntry reads every
 * field back, checks the ones the kind needs and fills the matching model. onRightClicked then
 * sends that model as JSON extdata, along with the event, the guest and the type.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.schedule.BaseScheduleType;
import cn.velravo.webexpo.model.schedule.Flight;
import cn.velravo.webexpo.model.schedule.Hotel;
import cn.velravo.webexpo.model.schedule.Seat;
import cn.velravo.webexpo.model.schedule.Train;
import cn.velravo.webexpo.util.HttpConfig;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import network.user.model.Person;

import org.json.JSONObject;

/**
 * Adds one entry to a guest's schedule at the current event: a flight, a train, a hotel stay or a
 * seat. "person" is the guest's JSON, "schedule_type" the kind the form starts with (1 flight, 2
 * train, 5 hotel, 7 seat). Returns RESULT_OK once the entry is saved.
 */
public class AddPersonScheduleActivity extends WebExpoActivity {

    /**
     * These are the same numbers PersonScheduleAdapter reads back from an entry's type.
     */
    public static final int TYPE_FLIGHT = 1;
    public static final int TYPE_TRAIN = 2;
    public static final int TYPE_HOTEL = 5;
    public static final int TYPE_SEAT = 7;

    /**
     * The pattern seconds() parses; text in any other form reads as no time.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private Person mPerson;
    /**
     * Set only by showForm, and read by buildEntry and by the save request.
     */
    private int mType;
    private RadioGroup rgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_add_person_schedule);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.people_add_schedule_title);
        mTopView.setRightText(getString(R.string.people_save));
        // A missing or empty extra gives null from Gson, and the screen closes at once.
        mPerson = new Gson().fromJson(getIntent().getStringExtra("person"), Person.class);
        if (mPerson == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_people_schedule_guest)).setText(getString(R.string.people_schedule_guest, Utils.getName(mPerson)));

        rgType = (RadioGroup) findViewById(R.id.rg_people_schedule_type);
        // Registered before the initial check below, so a check that changes the selection already
        // runs showForm.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_people_schedule_train) {
                    showForm(TYPE_TRAIN);
                } else if (checkedId == R.id.rb_people_schedule_hotel) {
                    showForm(TYPE_HOTEL);
                } else if (checkedId == R.id.rb_people_schedule_seat) {
                    showForm(TYPE_SEAT);
                } else {
                    showForm(TYPE_FLIGHT);
                }
            }
        });
        // Unknown values and a missing extra start the form on the flight kind.
        switch (getIntent().getIntExtra("schedule_type", TYPE_FLIGHT)) {
            case TYPE_TRAIN:
                rgType.check(R.id.rb_people_schedule_train);
                break;
            case TYPE_HOTEL:
                rgType.check(R.id.rb_people_schedule_hotel);
                break;
            case TYPE_SEAT:
                rgType.check(R.id.rb_people_schedule_seat);
                break;
            default:
                rgType.check(R.id.rb_people_schedule_flight);
                break;
        }
    }

    /**
     * Shows the fields of the kind, with their labels; 0 hides a field.
     */
    private void showForm(int type) {
        // mType follows the form on screen, which is what buildEntry and the request use.
        mType = type;
        switch (type) {
            case TYPE_TRAIN:
                // A train has no name row; its number field holds the train number.
                label(R.id.ll_people_schedule_name, R.id.tv_people_schedule_name_label, 0);
                label(R.id.ll_people_schedule_number, R.id.tv_people_schedule_number_label, R.string.people_schedule_train_no);
                label(R.id.ll_people_schedule_from, R.id.tv_people_schedule_from_label, R.string.people_schedule_from_station);
                label(R.id.ll_people_schedule_to, R.id.tv_people_schedule_to_label, R.string.people_schedule_to_station);
                label(R.id.ll_people_schedule_start, R.id.tv_people_schedule_start_label, R.string.people_schedule_departure);
                label(R.id.ll_people_schedule_end, R.id.tv_people_schedule_end_label, R.string.people_schedule_arrival);
                label(R.id.ll_people_schedule_line, R.id.tv_people_schedule_line_label, 0);
                label(R.id.ll_people_schedule_seat, R.id.tv_people_schedule_seat_label, 0);
                break;
            case TYPE_HOTEL:
                label(R.id.ll_people_schedule_name, R.id.tv_people_schedule_name_label, R.string.people_schedule_hotel_name);
                label(R.id.ll_people_schedule_number, R.id.tv_people_schedule_number_label, 0);
                // A hotel reuses "from" for the address and "to" for the cost type, and buildEntry
                // reads them back the same way.
                label(R.id.ll_people_schedule_from, R.id.tv_people_schedule_from_label, R.string.people_schedule_hotel_address);
                label(R.id.ll_people_schedule_to, R.id.tv_people_schedule_to_label, R.string.people_schedule_cost_type);
                label(R.id.ll_people_schedule_start, R.id.tv_people_schedule_start_label, R.string.people_schedule_check_in);
                label(R.id.ll_people_schedule_end, R.id.tv_people_schedule_end_label, R.string.people_schedule_check_out);
                label(R.id.ll_people_schedule_line, R.id.tv_people_schedule_line_label, 0);
                label(R.id.ll_people_schedule_seat, R.id.tv_people_schedule_seat_label, 0);
                break;
            case TYPE_SEAT:
                label(R.id.ll_people_schedule_name, R.id.tv_people_schedule_name_label, R.string.people_schedule_event_name);
                label(R.id.ll_people_schedule_number, R.id.tv_people_schedule_number_label, 0);
                label(R.id.ll_people_schedule_from, R.id.tv_people_schedule_from_label, R.string.people_schedule_venue);
                label(R.id.ll_people_schedule_to, R.id.tv_people_schedule_to_label, 0);
                label(R.id.ll_people_schedule_start, R.id.tv_people_schedule_start_label, R.string.people_schedule_start);
                label(R.id.ll_people_schedule_end, R.id.tv_people_schedule_end_label, 0);
                label(R.id.ll_people_schedule_line, R.id.tv_people_schedule_line_label, R.string.people_schedule_seat_line);
                label(R.id.ll_people_schedule_seat, R.id.tv_people_schedule_seat_label, R.string.people_schedule_seat_num);
                // The event name is prefilled only while the field is empty, so switching kinds
                // back and forth keeps what the user typed.
                EditText name = (EditText) findViewById(R.id.et_people_schedule_name);
                // Skipped when no current event is set.
                if (TextUtils.isEmpty(name.getText()) && MainTabActivity.sEvent != null) {
                    name.setText(MainTabActivity.sEvent.fullname);
                }
                break;
            default:
                label(R.id.ll_people_schedule_name, R.id.tv_people_schedule_name_label, R.string.people_schedule_airline);
                label(R.id.ll_people_schedule_number, R.id.tv_people_schedule_number_label, R.string.people_schedule_flight_no);
                label(R.id.ll_people_schedule_from, R.id.tv_people_schedule_from_label, R.string.people_schedule_from_city);
                label(R.id.ll_people_schedule_to, R.id.tv_people_schedule_to_label, R.string.people_schedule_to_city);
                label(R.id.ll_people_schedule_start, R.id.tv_people_schedule_start_label, R.string.people_schedule_take_off);
                label(R.id.ll_people_schedule_end, R.id.tv_people_schedule_end_label, R.string.people_schedule_arrival);
                label(R.id.ll_people_schedule_line, R.id.tv_people_schedule_line_label, 0);
                label(R.id.ll_people_schedule_seat, R.id.tv_people_schedule_seat_label, 0);
                break;
        }
    }

    private void label(int rowId, int labelId, int textRes) {
        // textRes 0 hides the whole row and leaves its label text untouched.
        findViewById(rowId).setVisibility(textRes == 0 ? View.GONE : View.VISIBLE);
        if (textRes != 0) {
            ((TextView) findViewById(labelId)).setText(textRes);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_people_schedule_start:
            case R.id.tv_people_schedule_end:
                TextView target = (TextView) v;
                // Starts from now unless the view already holds a time that parses, in which case
                // the picker reopens at that time.
                Calendar initial = Calendar.getInstance();
                long seconds = seconds(target);
                if (seconds > 0) {
                    // Seconds back to milliseconds for Calendar.
                    initial.setTimeInMillis(seconds * 1000L);
                }
                // The chosen time ends up as the target's text, which is where seconds() reads it
                // from.
                Utils.selectTime(this, findViewById(R.id.sv_people_schedule), initial, target);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    /**
     * The time picked into the view, in seconds; 0 when none.
     */
    private static long seconds(TextView view) {
        String text = view.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // Divided by 1000 to give seconds, the unit of the entries' time fields. Parsing uses
            // the device's default time zone.
            return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).parse(text).getTime() / 1000L;
        } catch (ParseException e) {
            // Text that does not match the pattern reads as 0, the same as no time.
            return 0;
        }
    }

    private static int number(String text) {
        try {
            // Blank, non-numeric and too-large text all give 0.
            return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The entry the form describes, or null (after a notice) when a required field is empty.
     */
    private BaseScheduleType buildEntry() {
        // Both times are 0 when unset; only the start is required, so an end of 0 is sent as it
        // is.
        long start = seconds((TextView) findViewById(R.id.tv_people_schedule_start));
        long end = seconds((TextView) findViewById(R.id.tv_people_schedule_end));
        String name = text(R.id.et_people_schedule_name);
        String number = text(R.id.et_people_schedule_number);
        String from = text(R.id.et_people_schedule_from);
        String to = text(R.id.et_people_schedule_to);
        // Required fields: a train or flight needs a number and a start time, a hotel needs a name
        // and a start time, and a seat needs a non-zero seat number.
        switch (mType) {
            case TYPE_TRAIN:
                if (TextUtils.isEmpty(number) || start == 0) {
                    showCustomToast(getString(R.string.people_schedule_incomplete));
                    return null;
                }
                Train train = new Train();
                train.train_no = number;
                train.from = from;
                train.to = to;
                train.fromTime = start;
                train.arriveTime = end;
                return train;
            case TYPE_HOTEL:
                if (TextUtils.isEmpty(name) || start == 0) {
                    showCustomToast(getString(R.string.people_schedule_incomplete));
                    return null;
                }
                Hotel hotel = new Hotel();
                hotel.hotel = name;
                hotel.address = from;
                hotel.costtype = to;
                hotel.fromTime = start;
                hotel.arriveTime = end;
                return hotel;
            case TYPE_SEAT:
                // A seat number that is 0, blank or unparseable counts as missing; a negative
                // number passes.
                int seatnum = number(text(R.id.et_people_schedule_seat));
                if (seatnum == 0) {
                    showCustomToast(getString(R.string.people_schedule_incomplete));
                    return null;
                }
                Seat seat = new Seat();
                seat.eventname = name;
                seat.address = from;
                seat.fromTime = start;
                // The seat line is optional; a blank field gives 0.
                seat.seatline = number(text(R.id.et_people_schedule_line));
                seat.seatnum = seatnum;
                // Reads MainTabActivity.sEvent, which must be set for a seat entry.
                seat.eventid = MainTabActivity.sEvent.id;
                return seat;
            // mType TYPE_FLIGHT, and any value that matches no case above, builds a flight.
            default:
                if (TextUtils.isEmpty(number) || start == 0) {
                    showCustomToast(getString(R.string.people_schedule_incomplete));
                    return null;
                }
                Flight flight = new Flight();
                flight.airline = name;
                flight.flightNo = number;
                flight.from = from;
                flight.to = to;
                flight.fromTime = start;
                flight.arriveTime = end;
                return flight;
        }
    }

    /**
     * Saves the entry for the guest at the current event.
     */
    @Override
    public void onRightClicked(View v) {
        // Nothing is sent when a required field is missing, because buildEntry has already shown
        // the notice.
        BaseScheduleType entry = buildEntry();
        if (entry == null) {
            return;
        }
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", MainTabActivity.sEvent.id);
        params.put("uid", mPerson.uid);
        // type tells readers such as PersonScheduleAdapter which class extdata holds.
        params.put("type", mType);
        // Serialized by the model's field names, which PersonScheduleAdapter's Gson reads back
        // into the same classes.
        params.put("extdata", new Gson().toJson(entry));
        HttpRequest.post("/v1/schedule", params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // A reply that reaches onSuccess can still report failure in its body, so it is
                // checked before the screen closes.
                if (HttpConfig.isHttpResultSuccess(AddPersonScheduleActivity.this, response)) {
                    showCustomToast(getString(R.string.people_schedule_saved));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showCustomToast(HttpConfig.getMessage(response));
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                // Falls back to the generic save-failed text when the response carries no message.
                String message = HttpConfig.getMessage(response);
                showCustomToast(TextUtils.isEmpty(message) ? getString(R.string.people_schedule_save_failed) : message);
            }
        });
    }
}
