/*
 * Shows a sectioned list of commerces in a RecyclerView and lets a text query narrow it. Items
 * whose view type is 0 render as section headers, and items of type 1 render as a name and logo
 * row. The adapter keeps two lists: the full list passed to the constructor, and a filtered list
 * that every adapter callback reads. The Filter from getFilter builds a new filtered list from the
 * full one on a worker thread. publishResults then swaps that list in on the UI thread and redraws
 * everything, so counts, view types and bindings all follow the latest query.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.dradatro.bazdigitalmovil.R;

public class CommerceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * These codes match the values returned by ListaComerciosItem.getViewType, which defaults to
     * 1, so an item is a commerce row unless its data marks it as 0.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    /**
     * This is the list the adapter displays. publishResults replaces it wholesale, and whenever
     * the query is empty it is the same object as commerces.
     */
    private ArrayList<ListaComerciosItem> filteredCommerces;
    /**
     * The full, unfiltered list; both branches of performFiltering read it rather than the
     * filtered list, so widening a query after narrowing it works from the complete data.
     */
    private ArrayList<ListaComerciosItem> commerces;
    /**
     * Holds the last constraint seen by performFiltering and is written on the filter's worker
     * thread.
     */
    private String query = "";
    /**
     * Used only to load the logo drawables in onBindViewHolder.
     */
    private Context context;


    /**
     * Both fields are assigned the caller's list object with no copy, so later changes the caller
     * makes to that list are visible through the adapter.
     */
    public CommerceAdapter(Context context, ArrayList<ListaComerciosItem> commerces) {
        this.commerces = commerces;
        this.filteredCommerces = commerces;
        this.context = context;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. Its two callbacks communicate only through the adapter's
        // query, commerces and filteredCommerces fields.
        return new Filter() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty query takes the first branch and returns the full list object itself,
                // not a copy.
                query = constraint.toString();
                ArrayList<ListaComerciosItem> result;
                if (query.isEmpty()) {
                    result = commerces;
                } else {
                    ArrayList<ListaComerciosItem> filteredList = new ArrayList<>();
                    // Last seen section header, added only before the first matching item of its section
                    ListaComerciosItem header = null;
                    // The loop walks the full list in order and relies on each header coming
                    // before the items of its section. For example, with [Header A, Alpha/AL,
                    // Beta/BT, Header B, Gamma/GM] and the query "al", only Alpha matches. The
                    // result is [Header A, Alpha], and Header B is dropped because nothing after
                    // it matches.
                    for (ListaComerciosItem commerce : commerces){
                        if(commerce.getViewType() == 0) {
                            header = new ListaComerciosItem();
                            header = commerce;
                        }
                        // Any view type above 0 counts as a commerce row. Negative types are
                        // neither headers nor rows, so they never reach the result.
                        if(commerce.getViewType() > 0) {
                            // The match is a case-insensitive substring test on either the display
                            // name or the short name. A null name becomes "", which never contains
                            // a non-empty query.
                            if ((commerce.getCommerceName() != null ? commerce.getCommerceName() : "").toLowerCase().contains(query.toLowerCase())
                                    || (commerce.getShortName() != null ? commerce.getShortName() : "").toLowerCase().contains(query.toLowerCase())){
                                // Clearing header after adding it means a section title appears
                                // once, before its first match, however many items of that section
                                // match.
                                if (header != null) {
                                    filteredList.add(header);
                                    header = null;
                                }
                                filteredList.add(commerce);
                            }
                        }
                    }
                    result =  filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // results.values holds the ArrayList set in performFiltering. Replacing the
                // reference and calling notifyDataSetChanged redraws every row, with no per-item
                // change animations.
                filteredCommerces = (ArrayList<ListaComerciosItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash when the adapter is built with null.
        return filteredCommerces != null? filteredCommerces.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own viewType decides the row kind. This value is what onCreateViewHolder
        // receives and what holder.getItemViewType returns in onBindViewHolder.
        return filteredCommerces.get(position).getViewType();
    }

    /**
     * Positions refer to the filtered list, so a click position from the RecyclerView returns the
     * row actually shown rather than the entry at that index in the full list.
     */
    public ListaComerciosItem getItem(int position) {
        return filteredCommerces.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                // Header entries carry their section title in the commerceName field.
                String headerText = filteredCommerces.get(position).getCommerceName();
                ((HeaderViewHolder) holder).headerTitle.setText(headerText);
                break;
            case TYPE_ITEM:
                CommerceViewHolder commerceHolder = (CommerceViewHolder) holder;
                commerceHolder.nameText.setText(filteredCommerces.get(position).getCommerceName());
                // The logo is chosen by short name. A null short name is turned into "" first,
                // because switching on a null String throws a NullPointerException, and "" then
                // falls to the default icon. Several short names can share one drawable, as the
                // three cases before ic_aurrera show.
                switch (filteredCommerces.get(position).getShortName() != null ? filteredCommerces.get(position).getShortName() : ""){
                    case "TN":
                        commerceHolder.logoImage.setImageDrawable(context.getDrawable(R.drawable.ic_neto_icon));
                        break;
                    case "CMK":
                        commerceHolder.logoImage.setImageDrawable(context.getDrawable(R.drawable.ic_city_market_icon));
                        break;
                    case "CYCB":
                        commerceHolder.logoImage.setImageDrawable(context.getDrawable(R.drawable.ic_city_club_icon));
                        break;
                    case "FKO":
                        commerceHolder.logoImage.setImageDrawable(context.getDrawable(R.drawable.ic_fresko_icon));
                        break;
                    case "SMS":
                        commerceHolder.logoImage.setImageDrawable(context.getDrawable(R.drawable.ic_sumesa_icon));
                        break;
                    case "SP":
                        commerceHolder.logoImage.setImageDrawable(context.getDrawable(R.drawable.ic_superama));
                        break;
                    case "CH":
                        commerceHolder.logoImage.setImageDrawable(context.getDrawable(R.drawable.ic_chedraui_icon));
                        break;
                    case "WM":
                        commerceHolder.logoImage.setImageDrawable(context.getDrawable(R.drawable.ic_walmart));
                        break;
                    case "BA":
                    case "MBA":
                    case "BAE":
                        commerceHolder.logoImage.setImageDrawable(context.getDrawable(R.drawable.ic_aurrera));
                        break;
                    case "SM":
                        commerceHolder.logoImage.setImageDrawable(context.getDrawable(R.drawable.ic_sams));
                        break;
                    case "LC":
                        commerceHolder.logoImage.setImageDrawable(context.getDrawable(R.drawable.ic_la_comer_icon));
                        break;
                    case "SRA":
                        commerceHolder.logoImage.setImageDrawable(context.getDrawable(R.drawable.ic_soriana_icon));
                        break;
                    default:
                        // Any short name not listed above, including the empty one, gets the
                        // generic supermarket icon.
                        commerceHolder.logoImage.setImageDrawable(context.getDrawable(R.drawable.supermarket_short));
                        break;
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation passes false for attachToRoot because the RecyclerView adds the view to the
        // parent itself.
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_header, parent, false)
                );
            case TYPE_ITEM:
                return new CommerceViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commerce, parent, false)
                );
        }
        return null;
    }

    /**
     * Caches the name and logo views of a commerce row so binding avoids repeated findViewById
     * calls; the ids must exist in item_commerce.
     */
    private class CommerceViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView logoImage;
        CommerceViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_nombre_commerce);
            logoImage = itemView.findViewById(R.id.img_commerce);
        }
    }

    /**
     * Caches the title view of a section header, which must exist in item_list_header.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerTitle;

        HeaderViewHolder(View itemView) {
            super(itemView);
            headerTitle = itemView.findViewById(R.id.tv_header_menu);
        }
    }
}
