package android.pattern.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds the views of a list row once: get(row, id) keeps what it found in the row's tag, so
 * binding a recycled row does not search the view tree again.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag(android.pattern.R.id.pattern_view_holder);
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(android.pattern.R.id.pattern_view_holder, holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
