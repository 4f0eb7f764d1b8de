/*
 * Renders a list of ClsOptionsHelp entries as rows that each show only the option's description,
 * reusing recycled row views through a holder kept in the view tag.
 */
package mx.com.dradatro.bancadigital.profile.help;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mx.com.dradatro.bancadigital.common.util.BaseListAdapter;
import mx.com.dradatro.bazdigitalmovil.R;

class OptionsHelpAdapter extends BaseListAdapter<ClsOptionsHelp> {

    public OptionsHelpAdapter(Context context, List<ClsOptionsHelp> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row already carries its holder in the tag, so inflation and the findViewById
        // lookup run only when no view is passed in.
        if (view == null) {
            view = inflater.inflate(R.layout.item_term, parent, false);
            view.setTag(new OptionsHelpViewHolder(view));
        }
        OptionsHelpViewHolder holder = (OptionsHelpViewHolder) view.getTag();
        ClsOptionsHelp item = (ClsOptionsHelp) getItem(position);
        holder.nameView.setText(item.getDescriptionOption());
        return view;
    }

    /**
     * Caches the name TextView so getView skips repeated lookups per row.
     */
    public class OptionsHelpViewHolder {
        TextView nameView;

        OptionsHelpViewHolder(View view) {
            nameView = view.findViewById(R.id.txv_name);
        }
    }
}
