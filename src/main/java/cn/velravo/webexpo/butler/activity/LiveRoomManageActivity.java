/*
 * Lists the user's live rooms in a swipe list, where each row shows the room's name, status,
 * linked forum or company and time span. initViews() asks LiveRoomController for the rooms, and
 * the controller answers through the ILiveRoomCallback methods, which fill the list or remove a
 * deleted row. Swiping a row reveals four menu buttons, and the clicked button's id decides
 * whether to delete, unbind, or open a screen to pick an exhibitor or forum. The index of the last
 * clicked row is kept in a field so the later delete reply knows which row to drop.
 */
package cn.velravo.webexpo.butler.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ExhibitorListActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.callback.ILiveRoomCallback;
import cn.velravo.webexpo.butler.controller.LiveRoomController;
import cn.velravo.webexpo.butler.model.LiveRoom;

import com.hwy.swipelistviewlibrary.adapter.SwipeAdapter;
import com.hwy.swipelistviewlibrary.widget.SwipeListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Pagination;

public class LiveRoomManageActivity extends WebExpoActivity implements ILiveRoomCallback {

    @BindView(R.id.mSwipeListView) SwipeListView mListView;
    private ArrayList<LiveRoom> mDatas;
    private SwipeAdapter<LiveRoom> mAdapter;
    /**
     * Receives this activity twice: as the context and as the callback that gets the results of
     * getRoomList, deleteRoom and unBindRoom.
     */
    private LiveRoomController mLiveRoomController = new LiveRoomController(this, this);

    /**
     * Request codes for the exhibitor and forum pick screens opened from the row menu.
     */
    public static final int BIND_EXHIBITOR = 10;
    public static final int BIND_EVENT = 11;

    /**
     * Index of the row whose menu was last clicked. onDeleteRoom removes this index, so another
     * menu click before the delete reply changes which row is removed.
     */
    private int mCurrenPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_live_room_manage);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("房间管理");
        // All three arguments are -1, and the reply arrives in onGetLiveRooms.
        mLiveRoomController.getRoomList(-1, -1, -1);
    }

    @Override
    public void onGetLiveRooms(boolean result, ArrayList<LiveRoom> mLiveRooms, Pagination pagination, String msg) {
        // A failed load is ignored: no toast is shown and the list stays as it was.
        if (result) {
            // Each successful reply replaces the data list and builds a new adapter over it.
            mDatas = mLiveRooms;
            setData();
        }
    }

    @Override
    public void onDeleteRoom(boolean result, String msg) {
        if (result) {
            showCustomToast("删除成功");
            // Removes the row at the index stored when the delete button was clicked, rather than
            // looking the room up again.
            mAdapter.remove(mCurrenPosition);
        } else {
            showCustomToast(msg);
        }
    }

    private void setData() {
        // The adapter is built over mDatas, and the menu click handler below reads rooms from
        // mDatas by the same position.
        mAdapter = new SwipeAdapter<LiveRoom>(this, mDatas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LiveRoom mLiveRoom = getItem(position);
                ViewHolder holder;
                // A new row is inflated and its child views are cached in the tag. A recycled row
                // reuses the cached holder instead of calling findViewById again.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(mContext, R.layout.adapter_item_live_room, null);
                    holder.nameView = (TextView) convertView.findViewById(R.id.name);
                    holder.tvSource = (TextView) convertView.findViewById(R.id.tv_source);
                    holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
                    holder.companyView = (TextView) convertView.findViewById(R.id.tv_enent_company_name);
                    holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                init(convertView, position);
                // Menus are cleared before the four buttons are added, so a recycled row does not
                // collect duplicate buttons.
                removeAllMenu(convertView);
                // The ids given to these buttons are the values onItemMenuClick switches on.
                addMenuView(convertView, createView("删除", Color.rgb(255, 0, 0), R.id.tv_remove));
                addMenuView(convertView, createView("解绑", Color.rgb(128, 128, 128), R.id.tv_unbind));
                addMenuView(convertView, createView("绑论坛", Color.rgb(39, 157, 254), R.id.tv_bind_forum));
                addMenuView(convertView, createView("绑展商", Color.rgb(255, 128, 0), R.id.tv_bind_exhibitor));
                holder.nameView.setText(mLiveRoom.name);
                // Status codes 101 to 107 each set a label and a color. Any other code leaves the
                // label and color that this recycled view showed before.
                if (mLiveRoom.livestatus == 101) {
                    holder.tvSource.setText("直播中");
                    holder.tvSource.setTextColor(Color.rgb(255, 185, 92));
                } else if (mLiveRoom.livestatus == 102) {
                    holder.tvSource.setText("未开始");
                    holder.tvSource.setTextColor(Color.rgb(110, 213, 106));
                } else if (mLiveRoom.livestatus == 103) {
                    holder.tvSource.setText("已结束");
                    holder.tvSource.setTextColor(Color.rgb(235, 235, 235));
                } else if (mLiveRoom.livestatus == 104) {
                    holder.tvSource.setText("禁播");
                    holder.tvSource.setTextColor(Color.rgb(255, 0, 0));
                } else if (mLiveRoom.livestatus == 105) {
                    holder.tvSource.setText("暂停中");
                    holder.tvSource.setTextColor(Color.rgb(255, 0, 0));
                } else if (mLiveRoom.livestatus == 106) {
                    holder.tvSource.setText("异常");
                    holder.tvSource.setTextColor(Color.rgb(255, 0, 0));
                } else if (mLiveRoom.livestatus == 107) {
                    holder.tvSource.setText("已过期");
                    holder.tvSource.setTextColor(Color.rgb(255, 0, 0));
                }
                // Type 1 rooms show their event and type 2 rooms their company, and a missing link
                // shows an empty image with the not-set label. Other types leave the avatar, name
                // and date of the recycled row untouched.
                if (mLiveRoom.type == 1) {
                    if (mLiveRoom.event == null) {
                        ImageLoader.getInstance().displayImage(null, holder.avatarView, ImageLoadOptions.getOptions());
                        holder.companyView.setText("未设置");
                    } else {
                        ImageLoader.getInstance().displayImage(mLiveRoom.event.logourl, holder.avatarView, ImageLoadOptions.getOptions());
                        holder.companyView.setText(mLiveRoom.event.fullname);
                    }
                    // Times are in seconds, and the cast to long happens before multiplying by
                    // 1000. For example, 1500000000 * 1000 would overflow an int but gives
                    // 1500000000000 ms as a long. The text reads as the full start date and time,
                    // a dash, then only the end hour and minute.
                    holder.tvDate.setText(Utility.getDateTimeByMillisecond((long) mLiveRoom.starttime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm")) + " - " + Utility.getDateTimeByMillisecond((long) mLiveRoom.endtime * 1000, new SimpleDateFormat("HH:mm")));
                } else if (mLiveRoom.type == 2) {
                    if (mLiveRoom.company == null) {
                        ImageLoader.getInstance().displayImage(null, holder.avatarView, ImageLoadOptions.getOptions());
                        holder.companyView.setText("未设置");
                    } else {
                        ImageLoader.getInstance().displayImage(mLiveRoom.company.logourl, holder.avatarView, ImageLoadOptions.getOptions());
                        holder.companyView.setText(mLiveRoom.company.fullname);
                    }
                    holder.tvDate.setText(Utility.getDateTimeByMillisecond((long) mLiveRoom.starttime * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm")) + " - " + Utility.getDateTimeByMillisecond((long) mLiveRoom.endtime * 1000, new SimpleDateFormat("HH:mm")));
                }
                return convertView;
            }
        };
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemMenuClickListener(new SwipeAdapter.OnItemMenuClickListener() {
            @Override
            public void onItemMenuClick(int position, View view) {
                // The room is fetched before the switch so the delete case can pass its roomid.
                LiveRoom mLiveRoom = mDatas.get(position);
                Bundle mBundle = new Bundle();
                mCurrenPosition = position;
                switch (view.getId()) {
                    case R.id.tv_bind_exhibitor:
                        // Both pick screens get the same isSelect flag and are told apart only by
                        // their request codes.
                        mBundle.putBoolean("isSelect", true);
                        startActivityForResult(ExhibitorListActivity.class, mBundle, BIND_EXHIBITOR);
                        break;
                    case R.id.tv_bind_forum:
                        mBundle.putBoolean("isSelect", true);
                        startActivityForResult(EventSelectActivity.class, mBundle, BIND_EVENT);
                        break;
                    case R.id.tv_remove:
                        // The result comes back in onDeleteRoom, which removes the row at the
                        // mCurrenPosition set above.
                        mLiveRoomController.deleteRoom(mLiveRoom.roomid);
                        break;
                    case R.id.tv_unbind:
                        mLiveRoomController.unBindRoom(0, 0);
                        break;
                }
            }
        });
    }

    /**
     * Holds one row's child views so getView can refill a recycled row without searching it again.
     */
    static class ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView companyView;
        TextView tvDate;
        TextView tvSource;
    }

    /**
     * Builds one swipe-menu button: full row height, content width with 40 px side padding, and
     * white 16 sp centered text on the given background color. The id set here is what lets the
     * menu click handler tell the buttons apart.
     */
    private View createView(String text, int color, int id) {
        TextView view = new TextView(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setPadding(40, 0, 40, 0);
        view.setText(text);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#FFFFFF"));
        view.setBackgroundColor(color);
        view.setId(id);
        return view;
    }
}
