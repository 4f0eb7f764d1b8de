/*
 * Renders a list of Term items as rows showing each term's getNameP text, reusing recycled row
 * views.
 */
package mx.com.dradatro.bancadigital.profile.terms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mx.com.dradatro.bancadigital.common.util.BaseListAdapter;
import mx.com.dradatro.bazdigitalmovil.R;

class TermAdapter extends BaseListAdapter<Term> {

    public TermAdapter(Context context, List<Term> terms)
    {
        super(context, terms);
    }

    /**
     * Caches the name TextView so recycled rows skip repeated findViewById lookups.
     */
    public class TermViewHolder
    {
        TextView nameText;
        TermViewHolder(View view)
        {
            super();
            nameText = view.findViewById(R.id.txv_name);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // Only a fresh row is inflated and tagged; a recycled view already carries its holder in
        // its tag, which the cast below relies on.
        if (null == view)
        {
            view = inflater.inflate(R.layout.item_term, parent, false);
            view.setTag(new TermViewHolder(view));
        }

        ((TermViewHolder) view.getTag()).nameText.setText(((Term) getItem(position)).getNameP());

        return view;
    }
}
