/*
 * Stand-in for the AOSP datetimepicker library's clock-face view (no registry serves the
 * library): a frame holding the platform TimePicker, which reports the time it shows.
 */
package com.android.datetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TimePicker;

public class RadialPickerLayout extends FrameLayout {

    private final TimePicker mTimePicker;

    public RadialPickerLayout(Context context) {
        super(context);
        mTimePicker = new TimePicker(context);
        addView(mTimePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void initialize(int hourOfDay, int minute, boolean is24HourMode) {
        mTimePicker.setIs24HourView(is24HourMode);
        mTimePicker.setCurrentHour(hourOfDay);
        mTimePicker.setCurrentMinute(minute);
    }

    /** Hour of day, 0 to 23. */
    public int getHours() {
        return mTimePicker.getCurrentHour();
    }

    public int getMinutes() {
        return mTimePicker.getCurrentMinute();
    }
}
