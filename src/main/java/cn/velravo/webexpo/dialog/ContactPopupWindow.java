package cn.velravo.webexpo.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.velravo.webexpo.R;

/**
 * The contacts screen's "+" menu, dropped down under its anchor: add a friend by search, or scan a
 * friend's QR code. A tap closes the menu and goes to the listener.
 */
public class ContactPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface OnContactPopupItemClickListener {
        void onAddFriend(View v);

        void onScanFriend(View v);
    }

    private OnContactPopupItemClickListener mListener;

    public ContactPopupWindow(Activity activity, int width, int height) {
        super(LayoutInflater.from(activity).inflate(R.layout.layout_bases_contact_popup, null), width, height, true);
        View content = getContentView();
        content.findViewById(R.id.tv_bases_add_friend).setOnClickListener(this);
        content.findViewById(R.id.tv_bases_scan_friend).setOnClickListener(this);
        // A background lets touches outside the menu and the back key close it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }

    public void setOnContactPopupItemClickListner(OnContactPopupItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_bases_add_friend) {
            mListener.onAddFriend(v);
        } else if (v.getId() == R.id.tv_bases_scan_friend) {
            mListener.onScanFriend(v);
        }
    }
}
