/*
 * A base adapter over a caller-supplied list. It keeps the list and a LayoutInflater taken from
 * the context, so subclasses only need to supply getView. A null list counts as empty, and each
 * item's id is its position.
 */
package mx.com.dradatro.bancadigital.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * The list is kept by reference rather than copied, so the caller's later changes show once
     * the adapter is notified.
     */
    protected final List<T> items;
    protected final LayoutInflater inflater;

    public BaseListAdapter(final Context context, final List<T> items) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    public LayoutInflater getLayoutInflater() {
        return inflater;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        if (items.size() >= position - 1)
            return items.get(position);

        return null;
    }

    @Override
    public long getItemId(final int position) {
        // Ids are the positions themselves, so they change when items move.
        return position;
    }
}
