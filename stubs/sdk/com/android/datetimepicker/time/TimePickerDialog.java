/*
 * Stand-in for the AOSP datetimepicker library's time dialog (com.android.datetimepicker; no
 * registry serves it): a DialogFragment around the platform TimePicker, reporting the picked time
 * to the listener when the user confirms.
 */
package com.android.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class TimePickerDialog extends DialogFragment {

    private static final String KEY_HOUR = "hour_of_day";
    private static final String KEY_MINUTE = "minute";
    private static final String KEY_24_HOUR = "is_24_hour_view";

    public interface OnTimeSetListener {
        /**
         * @param hourOfDay 0 to 23, whatever the display mode
         */
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }

    private OnTimeSetListener mCallback;
    private RadialPickerLayout mTimePicker;

    public TimePickerDialog() {
    }

    public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute,
                                               boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.mCallback = callback;
        Bundle args = new Bundle();
        args.putInt(KEY_HOUR, hourOfDay);
        args.putInt(KEY_MINUTE, minute);
        args.putBoolean(KEY_24_HOUR, is24HourMode);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        mTimePicker = new RadialPickerLayout(getActivity());
        mTimePicker.initialize(state.getInt(KEY_HOUR), state.getInt(KEY_MINUTE),
                getArguments().getBoolean(KEY_24_HOUR));
        return new AlertDialog.Builder(getActivity())
                .setView(mTimePicker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTimePicker.clearFocus();
                        if (mCallback != null) {
                            mCallback.onTimeSet(mTimePicker, mTimePicker.getHours(), mTimePicker.getMinutes());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTimePicker != null) {
            outState.putInt(KEY_HOUR, mTimePicker.getHours());
            outState.putInt(KEY_MINUTE, mTimePicker.getMinutes());
        }
    }
}
