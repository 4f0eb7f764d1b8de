/*
 * Lists bank catalog entries in a RecyclerView, each row showing the short name and a round avatar
 * of its initials, and narrows the list by a typed query. The constructor stores the given list as
 * both the full list and the shown list. The filter's performFiltering builds a list of entries
 * whose short name contains the query, or hands back the full list for an empty query.
 * publishResults then swaps that list in and keeps the query for highlighting, and positions in
 * getBank and in binding refer to the shown list.
 */
package ObmeVia.adapter6;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.common.util.SearchHighlighter;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos;
import mx.com.dradatro.bancadigital.sendmoney.util.AvatarDrawable;
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Adapter para listar los bancos del catálogo de bancos
 */
public class BankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Full list as passed in, stored without copying; the filter always scans it and never changes
     * it.
     */
    private ArrayList<CatalogoBancos> banks;
    /**
     * Currently shown list; it is the same object as banks until a non-empty query is published,
     * and becomes that object again after an empty one.
     */
    private ArrayList<CatalogoBancos> filteredBanks;
    /**
     * Query from the last published result, empty until the first result arrives.
     */
    private String filterText = "";

    private Context context;

    public BankListAdapter(Context context, ArrayList<CatalogoBancos> banks) {
        this.context = context;
        this.banks = banks;
        this.filteredBanks = banks;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String query = charSequence.toString();

                ArrayList<CatalogoBancos> result;
                if (query.isEmpty()) {
                    // An empty query returns the full list itself rather than a copy, which resets
                    // the shown list.
                    result = banks;
                } else {
                    ArrayList<CatalogoBancos> filtered = new ArrayList<>();
                    for (CatalogoBancos bancos : banks) {
                        // Case-insensitive substring test on the short name: query "UNO" matches
                        // "Alfa Uno" because both sides become "uno"; lowercasing uses the default
                        // locale.
                        if (bancos.getShortName().toLowerCase().contains(query.toLowerCase())) {
                            filtered.add(bancos);
                        }
                    }
                    result = filtered;
                }

                FilterResults filterResults = new FilterResults();
                // FilterResults.values is untyped, so publishResults has to cast the list back.
                filterResults.values = result;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread, then redraws every row.
                // Kept so onBindViewHolder can highlight the matched text.
                filterText = charSequence.toString();
                filteredBanks = (ArrayList<CatalogoBancos>) filterResults.values;
                notifyDataSetChanged();
            }

        };
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so the size changes only when publishResults runs, not while
        // filtering is in progress.
        return filteredBanks.size();
    }

    /**
     * Reads the shown list, so a position taken before a new filter result is published can name a
     * different bank afterwards.
     */
    public CatalogoBancos getBank(int position){
        return filteredBanks.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CatalogoBancos bank = filteredBanks.get(position);
        // The cast holds because onCreateViewHolder only ever creates BankViewHolder.
        BankViewHolder bankHolder = (BankViewHolder) holder;

        SearchHighlighter.setTextFiltered(bankHolder.nameView, bank.getShortName(), filterText);

        // A new avatar is built on every bind from the short name's initials and the
        // sds_color_text2 color, and its paint color is then set to lavender.
        ShapeDrawable shapeDrawable = AvatarDrawable.builder()
                .buildRound(TextFormatter.initialsOf(bank.getShortName())
                        , bankHolder.itemView.getResources().getColor(R.color.sds_color_text2));
        shapeDrawable.getPaint().setColor(ContextCompat.getColor(context, R.color.lavender));

        bankHolder.logoView.setImageDrawable(shapeDrawable);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Single row type; the layout is inflated with attachToRoot false because RecyclerView
        // adds the row itself.
        return new BankViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_bank_cellphone, parent, false)
        );
    }

    /**
     * Holds the name and logo views, looked up once per created row and reused on every rebind.
     */
    private class BankViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView logoView;

        BankViewHolder(View contactView) {
            super(contactView);
            this.nameView = (TextView) contactView.findViewById(R.id.txt_bank_name);
            this.logoView = (ImageView) contactView.findViewById(R.id.image_contacts);
        }
    }
}
