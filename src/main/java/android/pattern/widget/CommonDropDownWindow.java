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
 * A menu that drops down under a view (showAsDropDown): one row per item; a tap dismisses it and
 * reports the row's position and text.
 */
public class CommonDropDownWindow extends PopupWindow {

    public interface OnDropDownItemClickListener {
        void onDropDownItemClick(int position, String text);
    }

    private OnDropDownItemClickListener mListener;

    /**
     * @param items the rows' texts
     * @param icons drawable ids shown left of the texts, by position, or null
     */
    public CommonDropDownWindow(Context context, int width, int height, List<String> items, List<Integer> icons) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_common_drop_down, null), width, height, true);
        LinearLayout container = (LinearLayout) getContentView().findViewById(R.id.drop_down_items);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                final String text = items.get(i);
                TextView row = (TextView) inflater.inflate(R.layout.layout_common_drop_down_item, container, false);
                row.setText(text);
                if (icons != null && i < icons.size() && icons.get(i) != null) {
                    row.setCompoundDrawablesWithIntrinsicBounds(icons.get(i), 0, 0, 0);
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (mListener != null) {
                            mListener.onDropDownItemClick(position, text);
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

    public void setOnDropDownItemClickListener(OnDropDownItemClickListener listener) {
        mListener = listener;
    }
}
