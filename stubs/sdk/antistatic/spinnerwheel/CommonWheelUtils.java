/*
 * Stand-in for the app's list-wheel popup helper in its android-spinnerwheel module copy
 * (antistatic.spinnerwheel; no registry serves it): one wheel over a list of texts.
 */
package antistatic.spinnerwheel;

import android.view.View;
import android.widget.NumberPicker;

public class CommonWheelUtils extends WheelUtils {

    private CommonWheelUtils() {
    }

    /**
     * Shows a wheel over items at the bottom of parent's window, opened on selectedIndex (the
     * first item when the index is out of range, for example -1). Confirm reports the index and
     * text through {@link OnWheelInfoSaveListener#onWheelInfoSave(int, String)}.
     */
    public static void showWheelView(View parent, final String[] items, int selectedIndex,
                                     final OnWheelInfoSaveListener listener) {
        if (parent == null || items == null || items.length == 0) {
            return;
        }
        int start = selectedIndex >= 0 && selectedIndex < items.length ? selectedIndex : 0;
        final NumberPicker wheel = createWheel(parent.getContext(), items, start);
        showPopup(parent, new View[]{wheel}, new Runnable() {
            @Override
            public void run() {
                int index = wheel.getValue();
                if (listener != null) {
                    listener.onWheelInfoSave(index, items[index]);
                }
            }
        });
    }
}
