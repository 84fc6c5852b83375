package android.pattern.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.pattern.R;
import android.pattern.util.Utility;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A sheet from the bottom of the screen asking whether to call a number: "呼叫" opens the dialer
 * with it, "取消" closes the sheet.
 */
public class PhoneCallBottomPopupWindow {

    private PopupWindow mPopupWindow;

    /**
     * Shows the sheet over parent (the activity's window when null) with info as its question.
     */
    public void popUpFromBottom(final Activity activity, View parent, final String phone, String info) {
        View content = LayoutInflater.from(activity).inflate(R.layout.layout_phone_call_popup, null);
        ((TextView) content.findViewById(R.id.phone_call_info)).setText(info);
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        content.findViewById(R.id.phone_call_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Utility.callPhone(activity, phone);
            }
        });
        content.findViewById(R.id.phone_call_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (parent == null) {
            parent = activity.getWindow().getDecorView();
        }
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
