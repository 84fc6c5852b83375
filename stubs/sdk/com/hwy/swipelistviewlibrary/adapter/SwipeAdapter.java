/*
 * Stand-in for the SwipeListView library's adapter (com.hwy.swipelistviewlibrary; no registry
 * serves the library). Subclasses write getView as for any list; in it they call init and add the
 * row's menu buttons with addMenuView. A SwipeListView shows those buttons when the row is swiped
 * to the left.
 */
package com.hwy.swipelistviewlibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hwy.swipelistviewlibrary.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class SwipeAdapter<T> extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnItemMenuClickListener {
        /**
         * @param view the menu button that was tapped; its id tells which one
         */
        void onItemMenuClick(int position, View view);
    }

    protected Context mContext;
    protected List<T> mDatas;

    private final Map<View, Integer> mPositions = new WeakHashMap<>();
    private final Map<View, List<View>> mMenus = new WeakHashMap<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemMenuClickListener mOnItemMenuClickListener;

    /**
     * @param datas the list shown; remove and updata change this same list
     */
    public SwipeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Ties a row view to the position it now shows; call it in getView before adding menus. */
    public void init(View convertView, int position) {
        mPositions.put(convertView, position);
    }

    /** Drops every menu button of a row, so a recycled row can get the ones for its new item. */
    public void removeAllMenu(View convertView) {
        List<View> menus = mMenus.get(convertView);
        if (menus != null) {
            menus.clear();
        }
    }

    /** Adds a menu button to a row; the buttons line up from left to right in the order added. */
    public void addMenuView(View convertView, View menuView) {
        List<View> menus = mMenus.get(convertView);
        if (menus == null) {
            menus = new ArrayList<>();
            mMenus.put(convertView, menus);
        }
        menus.add(menuView);
        final View row = convertView;
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeRowOf(v);
                Integer position = mPositions.get(row);
                if (mOnItemMenuClickListener != null && position != null) {
                    mOnItemMenuClickListener.onItemMenuClick(position, v);
                }
            }
        });
    }

    /** A menu button: white text on the given colour, with the given view id. */
    public View createView(String text, int backgroundColor, int id) {
        TextView view = new TextView(mContext);
        view.setId(id);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(backgroundColor);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                mContext.getResources().getDisplayMetrics()));
        view.setPadding(padding, 0, padding, 0);
        view.setMinWidth(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72,
                mContext.getResources().getDisplayMetrics())));
        return view;
    }

    /** Removes the item at position from the list and refreshes the rows. */
    public void remove(int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    /** Puts item at position in the list and refreshes the rows. */
    public void updata(int position, T item) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.set(position, item);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        mOnItemMenuClickListener = listener;
    }

    /** The menu buttons added for a row view returned by getView; SwipeListView lays them out. */
    public List<View> getMenuViews(View convertView) {
        List<View> menus = mMenus.get(convertView);
        return menus != null ? new ArrayList<>(menus) : new ArrayList<View>();
    }

    /** Called by SwipeListView when a row (not one of its menu buttons) is tapped. */
    public void performItemClick(int position, View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position, view);
        }
    }

    private static void closeRowOf(View menuView) {
        ViewParent parent = menuView.getParent();
        while (parent != null && !(parent instanceof SwipeListView.ItemLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((SwipeListView.ItemLayout) parent).close(true);
        }
    }
}
