/*
 * Shows destination items as checkbox rows in a RecyclerView and narrows them by a text query.
 * `items` keeps the full list and `filteredItems` the shown one, and every count, view type and
 * bind reads `filteredItems`. The Filter from getFilter builds the subset in performFiltering,
 * which Android's Filter runs on a worker thread. publishResults then swaps `filteredItems`,
 * stores the query in `filterText` and redraws. Binding highlights `filterText` in the title and
 * subtitle through SearchHighlighter, and a tap on the row or the checkbox hands the item's title
 * and subtitle to the listener.
 */
package ObmeVia.callback2;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.common.util.SearchHighlighter;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination;
import mx.com.dradatro.bazdigitalmovil.R;

public class DestinationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    @NonNull
    private ResponseListener listener;
    @NonNull
    private Context context;

    @NonNull
    private ArrayList<ClsItemsDestination> items;

    @NonNull
    private ArrayList<ClsItemsDestination> filteredItems;

    private Boolean fullListFlag = false;
    /**
     * Starts empty so rows bound before any filtering are highlighted with an empty query; only
     * publishResults changes it.
     */
    private String filterText = "";

    public DestinationsAdapter(@NonNull ResponseListener listener, @NonNull Context context, @NonNull ArrayList<ClsItemsDestination> elements) {
        this.listener = listener;
        this.context = context;
        this.items = elements;
        // The same list object as `items`, not a copy, so until the first filter the adapter shows
        // every element of the list it was given.
        this.filteredItems = items;

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is whatever getPosition returns for the item. onCreateViewHolder ignores
        // viewType and inflates one layout, so distinct values only keep RecyclerView from
        // recycling holders between those items.
        return filteredItems.get(position).getPosition();
    }

    private void onItemClicked(ClsItemsDestination item, View view) {
        // Only the title and first subtitle reach the listener; the item's selected flag is not
        // changed here, so the checkbox state after a rebind still comes from getSelected.
        listener.notifyResult(item.getTitle(), item.getSubtitleOne());
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Stored in publishResults so onBindViewHolder can highlight the matched text. An
                // empty query restores the full list.
                String query = charSequence.toString();
                ArrayList<ClsItemsDestination> result;
                if (query.isEmpty()) {
                    // An empty query hands back the full `items` list itself, so after clearing
                    // the search `filteredItems` and `items` are again the same object.
                    result = items;
                } else {
                    ArrayList<ClsItemsDestination> filtered = new ArrayList<>();
                    for (ClsItemsDestination item : items) {
                        // Case-insensitive substring match on the title, for example query
                        // "centro" matches title "Casa Centro"; the else keeps an item from being
                        // added twice when both title and subtitle match.
                        if (item.getTitle().toLowerCase().contains(query.toLowerCase())) {
                            filtered.add(item);
                        } else {
                            // The subtitle is compared after removing every character outside A-Z,
                            // a-z and 0-9, so "55-1234 5678" becomes "5512345678" and query
                            // "12345" matches. The query itself is not stripped, so a query
                            // containing a dash or a space can match only through the title.
                            if (item.getSubtitleOne().replaceAll("[^A-Za-z0-9]", "").toLowerCase()
                                    .contains(query.toLowerCase())) filtered.add(item);
                        }
                    }
                    result = filtered;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after performFiltering, so `filterText` and
                // `filteredItems` change together just before the redraw.
                filterText = charSequence.toString();
                filteredItems = (ArrayList<ClsItemsDestination>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this layout whatever the viewType, and attachToRoot is false because
        // RecyclerView adds the row to the parent itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_send_cellphone, parent, false);
        return new DestinationViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ClsItemsDestination item = filteredItems.get(position);

        DestinationViewHolder viewHolder = (DestinationViewHolder) holder;
        SearchHighlighter.setTextFiltered(viewHolder.titleView, item.getTitle(), filterText);
        SearchHighlighter.setTextFiltered(viewHolder.subtitleView, item.getSubtitleOne(), filterText);
        // Set on every bind because holders are reused between items.
        viewHolder.subtitleView.setVisibility(View.VISIBLE);

        // Only on API levels above Lollipop; the font is loaded first and then re-applied with
        // BOLD, so on older versions the title keeps the layout's typeface.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            viewHolder.titleView.setTypeface(ResourcesCompat.getFont(context, R.font.font_medium));
            viewHolder.titleView.setTypeface(viewHolder.titleView.getTypeface(), Typeface.BOLD);
        }

        // The checked state is set before the listener is replaced, and the listener is replaced
        // on each bind so a reused holder reports its current item.
        viewHolder.checkBox.setChecked(item.getSelected());
        viewHolder.checkBox.setOnClickListener(v -> onItemClicked(item, v));
        // A tap anywhere on the content area goes through performClick, so it toggles the box and
        // reaches onItemClicked exactly as a direct tap on the box does.
        viewHolder.contentLayout.setOnClickListener(v -> viewHolder.checkBox.performClick());
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does no findViewById
     * calls.
     */
    public class DestinationViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatCheckBox checkBox;
        public final LinearLayout contentLayout;
        public final TextView titleView;
        public final TextView subtitleView;
        public final View separatorView;

        public DestinationViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.chk_item);
            titleView = itemView.findViewById(R.id.txv_title);
            subtitleView = itemView.findViewById(R.id.txv_subtitle);
            separatorView = itemView.findViewById(R.id.view_separator_footer);
            contentLayout = itemView.findViewById(R.id.ll_content);
        }
    }
}
