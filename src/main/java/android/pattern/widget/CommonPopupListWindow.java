package android.pattern.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.pattern.R;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * An action sheet: one row per item, an optional title above them and a cancel row below. The
 * caller shows it (usually showAtLocation at the bottom of the screen); a tap on a row dismisses
 * it and reports the anchor view given to the constructor with the row's position.
 * <p>
 * It wraps a PopupWindow rather than extending it, so showAtLocation(findViewById(id), ...) has
 * only the View overload to choose from.
 */
public class CommonPopupListWindow {

    public interface OnPopupItemClickListener {
        /**
         * @param anchor   the view the window was created for
         * @param position the tapped row, in the order of the items
         */
        void onPopupItemClick(View anchor, int position);
    }

    private final PopupWindow mPopupWindow;
    private final View mAnchor;
    private OnPopupItemClickListener mListener;

    /**
     * @param anchor     the view reported with each click (it may be null)
     * @param items      the rows' texts
     * @param icons      drawable ids shown left of the texts, by position, or null
     * @param itemLayout layout of one row: a TextView, or a layout holding one (the one with id
     *                   popup_item_text, else the first)
     */
    public CommonPopupListWindow(Context context, View anchor, int width, int height, List<String> items,
                                 List<Integer> icons, int itemLayout) {
        this(context, anchor, width, height, items, icons, null, itemLayout);
    }

    /**
     * As the other constructor, with the default rows and title text above them.
     */
    public CommonPopupListWindow(Context context, View anchor, int width, int height, List<String> items,
                                 List<Integer> icons, String title) {
        this(context, anchor, width, height, items, icons, title, R.layout.layout_pattern_popup_list_item);
    }

    private CommonPopupListWindow(Context context, View anchor, int width, int height, List<String> items,
                                  List<Integer> icons, String title, int itemLayout) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(R.layout.layout_common_popup_list, null);
        mPopupWindow = new PopupWindow(content, width, height, true);
        mAnchor = anchor;

        TextView titleView = (TextView) content.findViewById(R.id.popup_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        LinearLayout container = (LinearLayout) content.findViewById(R.id.popup_items);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                View row = inflater.inflate(itemLayout, container, false);
                TextView text = findText(row);
                if (text != null) {
                    text.setText(items.get(i));
                    if (icons != null && i < icons.size() && icons.get(i) != null) {
                        text.setCompoundDrawablesWithIntrinsicBounds(icons.get(i), 0, 0, 0);
                    }
                }
                final int position = i;
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (mListener != null) {
                            mListener.onPopupItemClick(mAnchor, position);
                        }
                    }
                });
                container.addView(row);
            }
        }

        content.findViewById(R.id.popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Outside touches and back dismiss the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the window in parent's window at the gravity and offsets (PopupWindow.showAtLocation).
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Shows the window under the anchor view (PopupWindow.showAsDropDown).
     */
    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private static TextView findText(View row) {
        if (row instanceof TextView) {
            return (TextView) row;
        }
        View text = row.findViewById(R.id.popup_item_text);
        if (text instanceof TextView) {
            return (TextView) text;
        }
        return firstText(row);
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = firstText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
