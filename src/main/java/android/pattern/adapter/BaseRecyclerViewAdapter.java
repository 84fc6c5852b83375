/*
 * Generic RecyclerView adapter base that owns a list of items and leaves view creation and binding
 * to subclasses through createView and bindView. Every list change goes through a synchronized
 * method that ends with notifyDataSetChanged, so the whole list is redrawn. onCreateViewHolder
 * wraps the subclass view in a RecyclerViewHolder. onBindViewHolder binds it, then attaches click
 * listeners for any child view ids registered through setOnInViewClickListener, passing along the
 * row's item. ShowToast reuses one Toast, posted to the UI thread through the context, which must
 * be an Activity.
 */
package android.pattern.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView适配器基类<br>
 */
@SuppressLint("UseSparseArrays")
abstract public class BaseRecyclerViewAdapter<E> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected List<E> list;
    protected Context mContext;
    /**
     * Maps a child view id to its listener. It stays null until setOnInViewClickListener is first
     * called and is read on every bind, so an id registered later only takes effect on rows bound
     * after that.
     */
    public Map<Integer, OnInternalClickListener> canClickItem;
    public LayoutInflater mInflater;

    /**
     * The list is stored by reference, so changes made through the adapter show up in the caller's
     * list and the other way round. A null list shows zero rows, because getItemCount checks for
     * it.
     */
    public BaseRecyclerViewAdapter(Context context, List<E> list) {
        this.mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 对外公开，方便外部使用
     *
     * @return List<E>
     */
    public synchronized List<E> getList() {
        return list;
    }

    public synchronized void setList(List<E> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 在某一位置插入数据
     *
     * @param pos
     * @param e
     */
    public synchronized void add(int pos, E e) {
        // Positions past the end are clamped so the item is appended: with 3 items, add(7, e)
        // inserts at index 3. Negative positions are not clamped.
        if (pos >= list.size()) {
            pos = list.size();
        }
        list.add(pos, e);
        notifyDataSetChanged();
    }

    /**
     * 更新某一位置的数据
     *
     * @param pos
     * @param e
     */
    public synchronized void updata(int pos, E e) {
        // Replaces the item by removing it and inserting at the same index, so pos must be an
        // existing index from 0 to size-1.
        list.remove(pos);
        list.add(pos, e);
        notifyDataSetChanged();
    }

    public synchronized void add(E e) {
        list.add(e);
        notifyDataSetChanged();
    }

    /**
     * The duplicate check uses equals through contains. Unlike add(int, E), pos is not clamped
     * here.
     */
    public synchronized boolean addWithoutDuplicate(int pos, E e) {
        if (!list.contains(e)) {
            list.add(pos, e);
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public synchronized boolean addWithoutDuplicate(E e) {
        if (!list.contains(e)) {
            list.add(e);
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public synchronized void addAll(List<E> e) {
        list.addAll(e);
        notifyDataSetChanged();
    }

    /**
     * Returns true when o is null or empty, or when every element was new, and false if any
     * element was already present. The new elements are still added. Example: list [a,b] and o
     * [b,c] give list [a,b,c] and return false. The check runs against the growing list, so
     * repeats inside o are also dropped after the first one.
     */
    public synchronized boolean addAllWithoutDuplicate(List<E> o) {
        if (o == null || o.size() == 0) {
            return true;
        }
        boolean hasSame = true;
        for (E e : o) {
            if (!list.contains(e)) {
                list.add(e);
            } else {
                hasSame = false;
            }
        }

        // Notifies even when nothing was added.
        notifyDataSetChanged();
        return hasSame;
    }


    /**
     * Returns the stored element that equals e, which may be a different instance from the
     * argument, or null if there is none.
     */
    public synchronized E get(E e) {
        if (list.contains(e)) {
            return list.get(list.indexOf(e));
        }
        return null;
    }

    public synchronized boolean remove(E e) {
        boolean b = list.remove(e);
        if (b) {
            notifyDataSetChanged();
        }
        return b;
    }

    /**
     * Removes one occurrence for each element of obect. It returns false if any element was
     * missing, but the others are still removed and it always notifies.
     */
    public boolean removeAll(ArrayList<E> obect) {
        synchronized (this) {
            boolean sussess = true;
            for (E e : obect) {
                if (!list.remove(e)) {
                    sussess = false;
                }
            }
            notifyDataSetChanged();
            return sussess;
        }
    }

    /**
     * pos must be a valid index, or List.remove throws.
     */
    public synchronized E remove(int pos) {
        E e = list.remove(pos);
        notifyDataSetChanged();
        return e;
    }

    public synchronized void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        View cvh = createView(parent, pos);
        RecyclerViewHolder holder = new RecyclerViewHolder(cvh);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int pos) {
        bindView(holder, pos);
        Object o = null;
        // Positions beyond the list give the click listener null data instead of throwing, for
        // example when a subclass reports extra rows.
        if (pos < list.size())
            o = list.get(pos);

        // Listeners are attached again on every bind because a recycled view still holds the
        // previous row's listener. Position and item are captured at bind time.
        addInternalClickListener(holder.itemView, pos, (E) o);
    }

    @Override
    public int getItemCount() {
        if (list == null)
            return 0;
        return list.size();
    }

    public abstract View createView(ViewGroup parent, int pos);

    public abstract void bindView(RecyclerViewHolder holder, int pos);

    public E getItem(int pos) {
        return list.get(pos);
    }

    /**
     * Ids are just positions, so they change whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * 添加内部View中的item点击事件<br>
     *
     * @param itemView  item的根View
     * @param position  item的位置
     * @param valuesMap item对应的数据<br>
     */
    private void addInternalClickListener(final View itemView, final Integer position, final E valuesMap) {
        // Does nothing until at least one listener has been registered.
        if (canClickItem == null || itemView == null) return;
        for (final Integer key : canClickItem.keySet()) {
            final View view = itemView.findViewById(key);
            final OnInternalClickListener inviewListener = canClickItem.get(key);
            // Ids that are not in this row's layout are skipped.
            if (view != null && inviewListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inviewListener.onClick(itemView, v, position, valuesMap);
                    }
                });
            }
        }
    }

    /**
     * 下面是自定义的针对内部view 显示内容的内部click监听<br>
     * 这个listener 返回了点击的parent view,点击的view, 点击的view的位置，data数据
     */

    public interface OnInternalClickListener<T> {
        /**
         * 针对某个内部view的点击回调方法
         *
         * @param v      parent view
         * @param v1     点击的view
         * @param v2     点击view的位置
         * @param values data数据
         */
        void onClick(View v, View v1, Integer v2, T values);
    }

    /**
     * 设置一个内部view的点击监听
     *
     * @param viewId   Integer view的id
     * @param listener 点击后的回调监听器
     */
    public void setOnInViewClickListener(Integer viewId, OnInternalClickListener listener) {
        // Registering the same id again replaces the earlier listener.
        if (canClickItem == null) {
            canClickItem = new HashMap<Integer, OnInternalClickListener>();
        }
        canClickItem.put(viewId, listener);
    }

    private Toast mToast;

    /**
     * Null or empty text is ignored. Reusing one Toast means a new message replaces the one
     * showing instead of queueing behind it. mContext must be an Activity, or the cast throws
     * ClassCastException.
     */
    public void ShowToast(final String text) {
        if (!TextUtils.isEmpty(text)) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mToast == null) {
                        mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
                    } else {
                        mToast.setText(text);
                    }
                    mToast.show();
                }
            });
        }
    }
}
