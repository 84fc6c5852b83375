/*
 * Turns each Schedule into one row of three texts. bindView picks a model class from the entry's
 * type, lets Gson read extdata into it, and fills the kind, title and detail views from its
 * fields. The helpers join, lines and label build those texts and drop empty parts, so a missing
 * field leaves no stray separator or label behind. Any type other than 1, 5 or 7 is read as a
 * train. Data that is not valid JSON falls back to showing the raw extdata.
 */
package cn.velravo.webexpo.adapter;

import android.content.Context;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.model.schedule.Flight;
import cn.velravo.webexpo.model.schedule.Hotel;
import cn.velravo.webexpo.model.schedule.Seat;
import cn.velravo.webexpo.model.schedule.Train;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import network.user.model.Schedule;

/**
 * A guest's schedule: one row per flight (type 1), train (2), hotel stay (5) or seat (7), from
 * the entry's extdata JSON.
 */
public class PersonScheduleAdapter extends BaseRecyclerViewAdapter<Schedule> {

    public PersonScheduleAdapter(Context context, ArrayList<Schedule> list) {
        super(context, list);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // Inflated without attaching; the RecyclerView adds the row to its parent itself.
        return mInflater.inflate(R.layout.adapter_item_person_schedule, parent, false);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        Schedule schedule = getItem(position);
        TextView kind = holder.get(R.id.tv_people_schedule_kind);
        TextView title = holder.get(R.id.tv_people_schedule_title);
        TextView detail = holder.get(R.id.tv_people_schedule_detail);
        // Gson's fromJson returns null for null or empty extdata, which is why every case checks
        // for null before reading fields.
        Gson gson = new Gson();
        try {
            switch (schedule.type) {
                case 5: {
                    Hotel hotel = gson.fromJson(schedule.extdata, Hotel.class);
                    kind.setText(R.string.people_schedule_hotel);
                    // Example: hotel "Grand" with cost type "Self" gives "Grand Self"; with no
                    // cost type it gives just "Grand".
                    title.setText(hotel == null ? "" : join(" ", hotel.hotel, hotel.costtype));
                    // Address, check-in and check-out each go on their own line; a time whose date
                    // string is empty drops its whole labelled line, because label returns "" for
                    // it and lines skips empty parts.
                    detail.setText(hotel == null ? "" : lines(hotel.address,
                            label(R.string.people_schedule_check_in, Utils.getDateString(hotel.fromTime)),
                            label(R.string.people_schedule_check_out, Utils.getDateString(hotel.arriveTime))));
                    break;
                }
                case 7: {
                    Seat seat = gson.fromJson(schedule.extdata, Seat.class);
                    kind.setText(R.string.people_schedule_seat);
                    // Seat number and seat line are passed in that order to a formatted string
                    // resource.
                    title.setText(seat == null ? "" : mContext.getString(R.string.people_schedule_seat_text, seat.seatnum, seat.seatline));
                    detail.setText(seat == null ? "" : lines(seat.eventname, seat.address, Utils.getDateString(seat.fromTime)));
                    break;
                }
                case 1: {
                    Flight flight = gson.fromJson(schedule.extdata, Flight.class);
                    kind.setText(R.string.people_schedule_flight);
                    title.setText(flight == null ? "" : join(" ", flight.airline, flight.flightNo));
                    // The route goes on one line and the times on the next; with only a from city
                    // the first line is that city, with no dash.
                    detail.setText(flight == null ? "" : lines(join(" - ", flight.from, flight.to),
                            join(" - ", Utils.getDateString(flight.fromTime), Utils.getDateString(flight.arriveTime))));
                    break;
                }
                // Type 2 and every type not matched above are read as a train.
                default: {
                    Train train = gson.fromJson(schedule.extdata, Train.class);
                    kind.setText(R.string.people_schedule_train);
                    title.setText(train == null ? "" : train.train_no);
                    detail.setText(train == null ? "" : lines(join(" - ", train.from, train.to),
                            join(" - ", Utils.getDateString(train.fromTime), Utils.getDateString(train.arriveTime))));
                    break;
                }
            }
        } catch (JsonSyntaxException e) {
            // An entry whose data is not the JSON of its kind is shown as it came.
            title.setText("");
            // The title is cleared because a recycled row may still hold the previous entry's
            // text.
            detail.setText(schedule.extdata);
        }
    }

    private String label(int labelRes, String value) {
        // An empty value gives "" rather than a bare label. A label resource reading "Check-in"
        // with value V gives "Check-in: V".
        return TextUtils.isEmpty(value) ? "" : mContext.getString(labelRes) + ": " + value;
    }

    /**
     * The non-empty parts joined by the separator.
     */
    private static String join(String separator, String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            // The separator goes only between kept parts, so join(" - ", "", "A", null, "B") gives
            // "A - B".
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
        return builder.toString();
    }

    private static String lines(String... parts) {
        return join("\n", parts);
    }
}
