/*
 * Stand-in for the app's date-wheel popup helper in its android-spinnerwheel module copy
 * (antistatic.spinnerwheel; no registry serves it): year and month wheels, plus a day wheel when
 * the current value has a day.
 */
package antistatic.spinnerwheel;

import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DateWheelUtils extends WheelUtils {

    /** The extra year entry offered when an open end is allowed; reported as the year text. */
    public static final String UNTIL_NOW = "至今";

    private static final int YEARS_BACK = 70;
    private static final int YEARS_AHEAD = 10;

    private DateWheelUtils() {
    }

    /** Same as {@link #showWheelView(View, OnWheelInfoSaveListener, boolean, String...)} without the open end. */
    public static void showWheelView(View parent, OnWheelInfoSaveListener listener, String... current) {
        showWheelView(parent, listener, false, current);
    }

    /**
     * Shows date wheels at the bottom of parent's window. current is the present value split into
     * year, month and day texts (for example "2016-05".split("-")); the wheels open on it, or on
     * today where a part is missing or not a number. A day wheel is shown only when current has
     * a day part. Confirm reports four-digit year, two-digit month and two-digit day (empty when
     * not shown) through {@link OnWheelInfoSaveListener#onWheelInfoSave(String, String, String)}.
     * With untilNow the year wheel ends with {@link #UNTIL_NOW}; picking it reports that text as
     * the year and empty month and day.
     */
    public static void showWheelView(View parent, final OnWheelInfoSaveListener listener, boolean untilNow,
                                     String... current) {
        if (parent == null) {
            return;
        }
        Calendar today = Calendar.getInstance();
        int thisYear = today.get(Calendar.YEAR);
        final int firstYear = thisYear - YEARS_BACK;
        int yearCount = YEARS_BACK + YEARS_AHEAD + 1;
        final String[] years = new String[untilNow ? yearCount + 1 : yearCount];
        for (int i = 0; i < yearCount; i++) {
            years[i] = String.valueOf(firstYear + i);
        }
        if (untilNow) {
            years[yearCount] = UNTIL_NOW;
        }
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = twoDigits(i + 1);
        }

        int yearIndex = thisYear - firstYear;
        if (current != null && current.length > 0) {
            if (untilNow && UNTIL_NOW.equals(current[0].trim())) {
                yearIndex = yearCount;
            } else {
                int year = parse(current[0], firstYear, firstYear + yearCount - 1, thisYear);
                yearIndex = year - firstYear;
            }
        }
        int month = current != null && current.length > 1
                ? parse(current[1], 1, 12, today.get(Calendar.MONTH) + 1) : today.get(Calendar.MONTH) + 1;
        final boolean withDay = current != null && current.length > 2;

        final NumberPicker yearWheel = createWheel(parent.getContext(), years, yearIndex);
        final NumberPicker monthWheel = createWheel(parent.getContext(), months, month - 1);
        final NumberPicker dayWheel;
        if (withDay) {
            int days = daysIn(yearOf(years, yearWheel, thisYear), month);
            // A day past the month's end (such as "02-30") opens on the month's last day.
            int day = Math.min(parse(current[2], 1, 31, today.get(Calendar.DAY_OF_MONTH)), days);
            dayWheel = createWheel(parent.getContext(), dayTexts(days), day - 1);
        } else {
            dayWheel = null;
        }

        final int fallbackYear = thisYear;
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                boolean open = UNTIL_NOW.equals(years[yearWheel.getValue()]);
                monthWheel.setEnabled(!open);
                if (dayWheel != null) {
                    dayWheel.setEnabled(!open);
                    setValues(dayWheel, dayTexts(daysIn(yearOf(years, yearWheel, fallbackYear),
                            monthWheel.getValue() + 1)));
                }
            }
        };
        yearWheel.setOnValueChangedListener(onChange);
        monthWheel.setOnValueChangedListener(onChange);
        onChange.onValueChange(yearWheel, yearWheel.getValue(), yearWheel.getValue());

        View[] wheels = withDay ? new View[]{yearWheel, monthWheel, dayWheel} : new View[]{yearWheel, monthWheel};
        showPopup(parent, wheels, new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                String year = years[yearWheel.getValue()];
                if (UNTIL_NOW.equals(year)) {
                    listener.onWheelInfoSave(year, "", "");
                } else {
                    listener.onWheelInfoSave(year, twoDigits(monthWheel.getValue() + 1),
                            dayWheel != null ? twoDigits(dayWheel.getValue() + 1) : "");
                }
            }
        });
    }

    private static int yearOf(String[] years, NumberPicker yearWheel, int fallback) {
        String year = years[yearWheel.getValue()];
        return UNTIL_NOW.equals(year) ? fallback : Integer.parseInt(year);
    }

    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String[] dayTexts(int days) {
        String[] texts = new String[days];
        for (int i = 0; i < days; i++) {
            texts[i] = twoDigits(i + 1);
        }
        return texts;
    }

    /** The number in text if it is one within [min, max], else fallback. */
    private static int parse(String text, int min, int max, int fallback) {
        try {
            int value = Integer.parseInt(text.trim());
            return value >= min && value <= max ? value : fallback;
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
