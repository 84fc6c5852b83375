package android.pattern.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of the app's ListView / GridView adapters: holds the item list (the caller's list, not
 * a copy), notifies on every change, and wires click listeners to views inside each row
 * (setOnInViewClickListener). Subclasses build rows in bindView.
 */
public abstract class BaseListAdapter<E> extends BaseAdapter {

    protected List<E> list;
    protected Context mContext;
    public LayoutInflater mInflater;
    public Map<Integer, OnInternalClickListener> canClickItem;

    public BaseListAdapter(Context context, List<E> list) {
        this.mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public synchronized List<E> getList() {
        return list;
    }

    public synchronized void add(E e) {
        list.add(e);
        notifyDataSetChanged();
    }

    public synchronized void addAll(List<E> e) {
        if (e != null) {
            list.addAll(e);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the items not in the list yet. Returns false when any of them was already there.
     */
    public synchronized boolean addAllWithoutDuplicate(List<E> items) {
        if (items == null || items.isEmpty()) {
            return true;
        }
        boolean allNew = true;
        for (E e : items) {
            if (!list.contains(e)) {
                list.add(e);
            } else {
                allNew = false;
            }
        }
        notifyDataSetChanged();
        return allNew;
    }

    public synchronized boolean remove(E e) {
        boolean removed = list.remove(e);
        if (removed) {
            notifyDataSetChanged();
        }
        return removed;
    }

    public synchronized void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public E getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = bindView(position, convertView, parent);
        addInternalClickListener(view, position, position < getCount() ? getItem(position) : null);
        return view;
    }

    /**
     * Builds the row for position, reusing convertView when it is not null.
     */
    public abstract View bindView(int position, View convertView, ViewGroup parent);

    private void addInternalClickListener(final View itemView, final Integer position, final Object value) {
        if (canClickItem == null || itemView == null) {
            return;
        }
        for (Integer key : canClickItem.keySet()) {
            View view = itemView.findViewById(key);
            final OnInternalClickListener listener = canClickItem.get(key);
            if (view != null && listener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(itemView, v, position, value);
                    }
                });
            }
        }
    }

    /**
     * A click on a view inside a row.
     */
    public interface OnInternalClickListener {
        /**
         * @param parentV the row
         * @param v       the clicked view
         * @param position the row's position
         * @param values  the row's item
         */
        void onClick(View parentV, View v, Integer position, Object values);
    }

    /**
     * Sets the click listener of the view with viewId in every row (replacing an earlier one for
     * that id); it takes effect as rows are bound.
     */
    public void setOnInViewClickListener(Integer viewId, OnInternalClickListener listener) {
        if (canClickItem == null) {
            canClickItem = new HashMap<>();
        }
        canClickItem.put(viewId, listener);
        notifyDataSetChanged();
    }
}
