/*
 * Shows each Setting from the ItemsView's list as a row with its label and a checkbox that
 * reflects its enabled flag, and reports each tap back to the ItemsView through setSelection with
 * the row index and the new checked state. The adapter keeps no copy of the items: counting and
 * binding both read presenter.getItems() again, so that list and the adapter's change
 * notifications have to stay in step.
 */
package ObmeVia.ui4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import ObmeVia.dto.Setting;
import ObmeVia.view.ItemsView;
import mx.com.dradatro.bazdigitalmovil.R;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    Context context;
    ItemsView presenter;

    private void onItemCheckChanged(int i, ViewHolder viewHolder, View view) {
        // A checkbox toggles itself before its click listener runs, so isChecked() here already
        // returns the state after the tap.
        presenter.setSelection(i, false, viewHolder.checkBox.isChecked());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final AppCompatCheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            this.checkBox = (AppCompatCheckBox) view.findViewById(R.id.cb_select_filter);
            this.textView = (TextView) view.findViewById(R.id.tv_text_filter);
        }
    }

    public FilterAdapter(Context context, ItemsView itemsView) {
        presenter = itemsView;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // i indexes straight into the presenter's list, and getItemCount bounds it by the size of
        // that same list.
        Setting setting = presenter.getItems().get(i);
        viewHolder.textView.setText(setting.getLabel());
        viewHolder.checkBox.setChecked(setting.isEnabled());
        // Each bind replaces the previous listener, so a recycled holder reports the index it was
        // last bound with.
        viewHolder.checkBox.setOnClickListener(view -> onItemCheckChanged(i, viewHolder, view));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return presenter.getItems().size();
    }


    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_filter, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
