package android.pattern.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.pattern.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A menu that drops down under a view (showAsDropDown): one row per item of the list, shown as
 * the list reads when the menu opens (a caller may set an item anew); a tap dismisses it and
 * reports the row's position and text.
 */
public class CommonDropDownWindow extends PopupWindow {

    public interface OnDropDownItemClickListener {
        void onDropDownItemClick(int position, String text);
    }

    private OnDropDownItemClickListener mListener;
    private final List<String> mItems;
    private final LinearLayout mContainer;

    /**
     * @param items the rows' texts
     * @param icons drawable ids shown left of the texts, by position, or null
     */
    public CommonDropDownWindow(Context context, int width, int height, List<String> items, List<Integer> icons) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_common_drop_down, null), width, height, true);
        mItems = items;
        LinearLayout container = (LinearLayout) getContentView().findViewById(R.id.drop_down_items);
        mContainer = container;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                TextView row = (TextView) inflater.inflate(R.layout.layout_common_drop_down_item, container, false);
                row.setText(items.get(i));
                if (icons != null && i < icons.size() && icons.get(i) != null) {
                    row.setCompoundDrawablesWithIntrinsicBounds(icons.get(i), 0, 0, 0);
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (mListener != null) {
                            mListener.onDropDownItemClick(position, mItems.get(position));
                        }
                    }
                });
                container.addView(row);
            }
        }
        // Outside touches and back dismiss the menu.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        for (int i = 0; mItems != null && i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setText(mItems.get(i));
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public void setOnDropDownItemClickListener(OnDropDownItemClickListener listener) {
        mListener = listener;
    }
}
