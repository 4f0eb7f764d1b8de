/*
 * Binds contract items to list rows that show each document's name, reusing recycled rows through
 * a holder stored in the view's tag.
 */
package mx.com.dradatro.bancadigital.configuration.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mx.com.dradatro.bancadigital.common.util.BaseListAdapter;
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsItem;
import mx.com.dradatro.bazdigitalmovil.R;

public class ContractItemAdapter extends BaseListAdapter<ContractsItem> {
    public ContractItemAdapter(Context mContext, List<ContractsItem> listItems) {
        super(mContext, listItems);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A row is inflated and given its holder only when no recycled view is passed in. A reused
        // view already carries one, so the cast below relies on every row coming from this branch.
        if (view == null) {
            view = inflater.inflate(R.layout.item_term, viewGroup, false);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.nameView.setText(((ContractsItem) getItem(i)).getDocumentName());
        return view;
    }

    public class ViewHolder {
        TextView nameView;
        ViewHolder(View view) {
            nameView = view.findViewById(R.id.txv_name);
        }
    }
}
