/*
 * Renders FAQ items as rows that show only each item's title, using the same item_term layout and
 * holder-in-tag recycling as the help options list.
 */
package mx.com.dradatro.bancadigital.profile.help.faqs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mx.com.dradatro.bancadigital.common.util.BaseListAdapter;
import ObmeVia.faq.FaqItem;
import mx.com.dradatro.bazdigitalmovil.R;

public class FaqsAdapter extends BaseListAdapter<FaqItem> {

    public FaqsAdapter(final Context context, final List<FaqItem> termsItems) {
        super(context, termsItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflate and attach a holder only for new rows; recycled rows reuse the holder stored in
        // their tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_term, parent, false);
            view.setTag(new FaqViewHolder(view));
        }

        FaqViewHolder holder = (FaqViewHolder) view.getTag();
        FaqItem item = (FaqItem) getItem(position);
        // Only the title is bound, so other FaqItem data never reaches the row.
        holder.nameView.setText(item.getTitle());
        return view;
    }

    public class FaqViewHolder {
        TextView nameView;

        FaqViewHolder(View view) {
            nameView = view.findViewById(R.id.txv_name);
        }
    }
}
