/*
 * Shows an account's movements in a RecyclerView as date header rows followed by movement rows,
 * and lets a search text narrow them. allMovements holds the full list given to the constructor;
 * visibleMovements is what the adapter counts, types, binds and returns from getItem, and it
 * starts as that same list. The Filter from getFilter builds a reduced list off the UI thread,
 * then publishResults swaps it in and keeps the search text so each bind can highlight it through
 * SearchHighlighter. Positions used by getItem and getMovement refer to visibleMovements, so after
 * filtering they no longer match allMovements.
 */
package mx.com.dradatro.bancadigital.movements.adapter;

import ObmeVia.format2.StringFormatter;
import org.apache.commons.lang3.text.WordUtils;
import ObmeVia.legacy.LegacyMarker;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mx.com.dradatro.bancadigital.common.util.SearchHighlighter;
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat;
import mx.com.dradatro.bancadigital.movements.model.MovementTAZ;
import mx.com.dradatro.bancadigital.movements.model.TopInfo;
import mx.com.dradatro.bazdigitalmovil.R;

public class MovementsAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, LegacyMarker {

    private TopInfo topInfo;
    private List<?> placeholderList;
    private List<MovementTAZ> allMovements;
    /**
     * Starts as the very list held in allMovements; a non-empty search replaces it with a new
     * list, and an empty search restores allMovements itself.
     */
    private List<MovementTAZ> visibleMovements;
    private Context context;
    /**
     * Set again for each movement row before its amount is formatted, so its value only matters
     * within one bind.
     */
    private boolean isPositive;
    /**
     * Starts as an empty string and is replaced by the last search text published by the filter.
     */
    private String filterText;

    private LegacyMarker listener;

    public MovementsAdapter4(Context context, List<MovementTAZ> movementTAZS, List<?> placeholderList, TopInfo topInfo, boolean isImss, LegacyMarker listener) {
        this.visibleMovements = new ArrayList<>();
        this.placeholderList = new ArrayList<>();
        this.filterText = "";
        this.context = context;
        this.allMovements = movementTAZS;
        this.visibleMovements = movementTAZS;
        this.topInfo = topInfo;
        this.listener = listener;
    }

    /**
     * Formats like formatAmount but puts the given currency code after the sign: 1234.5 with "USD"
     * and isPositive true gives "+ USD 1,234.50".
     */
    private String formatAmountWithCurrency(Double amount, String Currency, boolean isPositive) {
        if (isPositive) {
            String stringAmount = String.format(new Locale("en", "US"), "%,f", amount);
            return "+ " + Currency + " " + stringAmount.substring(0, stringAmount.indexOf(".") + 3);
        } else {
            Double amountAux = amount * -1.0d;
            String stringAmount = String.format(new Locale("en", "US"), "%,f", amountAux);
            return "- " + Currency + " " + stringAmount.substring(0, stringAmount.indexOf(".") + 3);
        }
    }

    /**
     * Formats with the US locale's %,f, which gives six decimals and comma grouping, then keeps
     * only two digits after the point. For 1234.5 the string is "1,234.500000" and the result "+
     * $1,234.50"; later digits are cut, not rounded, so 2.999 gives "2.99". The negative branch
     * negates first, so -80.0 gives "- $80.00".
     */
    private String formatAmount(Double amount, boolean isPositive) {
        if (isPositive) {
            String stringAmount = String.format(new Locale("en", "US"), "%,f", amount);
            return "+ $" + stringAmount.substring(0, stringAmount.indexOf(".") + 3);
        } else {
            Double amountAux = amount * -1.0d;
            String stringAmount = String.format(new Locale("en", "US"), "%,f", amountAux);
            return "- $" + stringAmount.substring(0, stringAmount.indexOf(".") + 3);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence keyWord) {
                // Matching is case-insensitive: both sides are lowercased before each contains
                // check.
                final String filterText = keyWord.toString();
                List<MovementTAZ> result;
                // An empty search publishes allMovements itself, not a copy.
                if (filterText.isEmpty()) {
                    result = allMovements;
                } else {
                    List<MovementTAZ> filterMovements = new ArrayList<>();
                    // Date header is added only once, right before the first matching movement under it
                    MovementTAZ dateHeaderObject = null;
                    // One pass in list order; a header waits until a movement under it matches, so
                    // headers whose movements all fail are dropped. For H1, A, B, H2, C where only
                    // C matches, the result is H2, C.
                    for (int i = 0; i <= allMovements.size() - 1; i++) {
                        MovementTAZ currentMovement = allMovements.get(i);
                        if (currentMovement.isHeader()) {
                            dateHeaderObject = new MovementTAZ();
                            dateHeaderObject = currentMovement;
                        } else {
                            // Movements with a null title are never added, whatever their other
                            // fields hold.
                            if (currentMovement.getTitle() != null) {
                                // SocioPlus movements match on title and subtitle joined by a
                                // space, the formatted date, or the amount text.
                                if (currentMovement.getTransactionType().equals("SocioPlus")) {
                                    if ((currentMovement.getTitle() + " " + currentMovement.getSubtitle()).toLowerCase().contains(filterText.toLowerCase())
                                            || StringFormatter.formatDayMonthUpper(currentMovement.getDate()).toLowerCase().contains(filterText.toLowerCase())
                                            || currentMovement.getAmount().toString().toLowerCase().contains(filterText.toLowerCase())) {
                                        if (dateHeaderObject != null) {
                                            filterMovements.add(dateHeaderObject);
                                            dateHeaderObject = null;
                                        }
                                        filterMovements.add(currentMovement);
                                    }
                                } else if (!currentMovement.getTitle().isEmpty()) {
                                    // Other titled movements match on title, formatted date,
                                    // amount text, amount description or subtitle. The amount is
                                    // compared as Double.toString text, so 1500.0 matches "1500"
                                    // or "1500.0" but not "1,500".
                                    if (currentMovement.getTitle().toLowerCase().contains(filterText.toLowerCase())
                                                    || StringFormatter.formatDayMonthUpper(currentMovement.getDate()).toLowerCase().contains(filterText.toLowerCase())
                                                    || currentMovement.getAmount().toString().toLowerCase().contains(filterText.toLowerCase())
                                                    || currentMovement.getDescriptionAmount().toLowerCase().contains(filterText.toLowerCase())
                                                    || currentMovement.getSubtitle().toLowerCase().contains(filterText.toLowerCase())) {
                                        if (dateHeaderObject != null) {
                                            filterMovements.add(dateHeaderObject);
                                            dateHeaderObject = null;
                                        }
                                        filterMovements.add(currentMovement);
                                    }
                                } else if (!currentMovement.isHeader() && currentMovement.getDescriptionAmount().toLowerCase().contains(filterText.toLowerCase())
                                        || StringFormatter.formatDayMonthUpper(currentMovement.getDate()).toLowerCase().contains(filterText.toLowerCase())
                                        || currentMovement.getAmount().toString().toLowerCase().contains(filterText.toLowerCase())) {
                                    // Reached by a non-SocioPlus movement with an empty title; &&
                                    // binds tighter than ||, and the !isHeader test is true in
                                    // this branch, so the row matches on its description,
                                    // formatted date or amount text.
                                    if (dateHeaderObject != null) {
                                        filterMovements.add(dateHeaderObject);
                                        dateHeaderObject = null;
                                    }
                                    filterMovements.add(currentMovement);
                                } else if ((currentMovement.getDescriptionAmount().toLowerCase().contains(filterText.toLowerCase()))) {
                                    if (dateHeaderObject != null) {
                                        filterMovements.add(dateHeaderObject);
                                        dateHeaderObject = null;
                                    }
                                    filterMovements.add(currentMovement);
                                }
                            }
                        }

                    }
                    result = filterMovements;
                }
                FilterResults filterResults = new FilterResults();
                // visibleMovements and filterText are replaced only in publishResults, on the UI
                // thread.
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The search text is kept so onBindViewHolder can highlight it in headers, amounts
                // and titles.
                filterText = charSequence.toString();
                visibleMovements = (ArrayList) filterResults.values;
                // A full refresh is used because the new list can differ in length and content
                // from the previous one.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return visibleMovements.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0x01 is a date header and 0x02 a movement; onCreateViewHolder and onBindViewHolder
        // switch on these same two values.
        if (visibleMovements.get(position).isHeader()) {
            return 0x01;
        }
        return 0x02;
    }

    /** Same as getMovement. */
    public MovementTAZ getItem(int position) {
        return getMovement(position);
    }

    /**
     * After a search the position refers to the filtered list, headers included.
     */
    public MovementTAZ getMovement(int position) {
        return visibleMovements.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovementTAZ itemMovement;
        switch (holder.getItemViewType()) {
            case 0x01:

                itemMovement = visibleMovements.get(position);
                DateViewHolder viewHolder = (DateViewHolder) holder;

                // A header title containing a dash is treated as a date string and reformatted by
                // formatDayMonthUpper; any other title is shown as it is.
                if (itemMovement.getTitle().contains("-")) {
                    SearchHighlighter.highlight(viewHolder.dateText, StringFormatter.formatDayMonthUpper(itemMovement.getTitle()), filterText);
                } else {
                    SearchHighlighter.highlight(viewHolder.dateText, itemMovement.getTitle(), filterText);
                }
                break;
            case 0x02:
                itemMovement = visibleMovements.get(position);
                MovementViewHolder movementViewHolder = (MovementViewHolder) holder;
                String trxTitle = "";

                int green = context.getResources().getColor(R.color.bluish_green);
                int gray = context.getResources().getColor(R.color.sds_color_text2);
                int red = context.getResources().getColor(R.color.sds_color_system_error1);


                // The amount is read through string concatenation and Double.parseDouble; a null
                // amount becomes "null" and throws NumberFormatException. Below zero is red, zero
                // or above green.
                double amount = Double.parseDouble("" + itemMovement.getAmount());

                if (amount < 0) {
                    isPositive = false;
                    movementViewHolder.amountText.setTextColor(red);
                } else {
                    isPositive = true;
                    movementViewHolder.amountText.setTextColor(green);
                }

                // A pending movement is gray and shown as a debit: a positive amount is negated
                // and written back to the item with setAmount, so 200.0 is stored as -200.0 and
                // shown as "- $200.00".
                if (itemMovement.isPending()) {
                    movementViewHolder.pendingText.setVisibility(TextView.VISIBLE);
                    movementViewHolder.amountText.setTextColor(gray);
                    isPositive = false;
                    if (itemMovement.getAmount() > 0.0d) {
                        itemMovement.setAmount(itemMovement.getAmount() * (-1.0d));
                    }

                    // Pending INVPLUS movements are flipped once more and shown as credits: 200.0
                    // becomes -200.0 above, then 200.0 here, shown as "+ $200.00". getIdOperacion
                    // must not be null for pending items.
                    if (itemMovement.getIdOperacion().equals("INVPLUS")) {
                        isPositive = true;
                        itemMovement.setAmount(itemMovement.getAmount() * (-1.0d));
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the row's layout the same whether or not
                    // the pending label shows.
                    movementViewHolder.pendingText.setVisibility(TextView.INVISIBLE);
                }

                // Any non-empty divisa shows the amount with the "USD" code and sets the view's
                // currency to "USD"; an empty or null one uses the "$" form.
                if (TextUtils.isEmpty(itemMovement.getDivisa())) {
                    SearchHighlighter.highlight(movementViewHolder.amountText, formatAmount(itemMovement.getAmount(), isPositive), filterText);
                } else {
                    movementViewHolder.amountText.setMoneda("USD");
                    SearchHighlighter.highlight(movementViewHolder.amountText, formatAmountWithCurrency(itemMovement.getAmount(), "USD", isPositive), filterText);
                }

                // A null title leaves the concept empty; an empty title falls back to the amount
                // description.
                if(itemMovement.getTitle()!=null){
                    if(!TextUtils.isEmpty(itemMovement.getTitle())){
                        trxTitle = itemMovement.getTitle();
                    }else{
                        trxTitle = itemMovement.getDescriptionAmount();
                    }
                }

                movementViewHolder.detailText.setVisibility(View.GONE);
                // WordUtils.capitalize uppercases the first letter of each space-separated word,
                // so "PAGO DE LUZ" is shown as "Pago De Luz".
                SearchHighlighter.highlight(movementViewHolder.conceptText, WordUtils.capitalize(trxTitle.toLowerCase()), filterText);

                // The last row gets a 100 dp bottom margin, converted to pixels with the system
                // display density (200 px at density 2.0); every other row is reset to 0 because
                // rows are recycled.
                if (position + 1 == getItemCount()) {
                    setBottomMargin(holder.itemView, (int) (100 * Resources.getSystem().getDisplayMetrics().density));
                } else {
                    setBottomMargin(holder.itemView, 0);
                }

                if (position + 1 == getItemCount()) {
                    setBottomMargin(holder.itemView, (int) (100 * Resources.getSystem().getDisplayMetrics().density));
                } else {
                    setBottomMargin(holder.itemView, 0);
                }
                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types other than 0x01 and 0x02 return null, but getItemViewType only produces these two.
        switch (viewType) {
            case 0x01:
                return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.top_mov_date_layout, parent, false));
            case 0x02:
                return new MovementViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movements_credimax_layout, parent, false));
        }
        return null;
    }

    /**
     * Only views whose layout params are MarginLayoutParams are changed; the value is applied as
     * pixels and the other three margins are kept. requestLayout makes the new margin take effect.
     */
    private static void setBottomMargin(View view, int bottomMarginDp) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, bottomMarginDp);
            view.requestLayout();
        }
    }

    /**
     * movement_amount must be a TextViewDecimalFormat in movements_credimax_layout, since
     * setMoneda is called on it.
     */
    private class MovementViewHolder extends RecyclerView.ViewHolder {
        private TextView conceptText;
        private TextViewDecimalFormat amountText;
        private TextView pendingText;
        private TextView detailText;

        MovementViewHolder(View itemView) {
            super(itemView);
            conceptText = itemView.findViewById(R.id.movement_concept);
            amountText = itemView.findViewById(R.id.movement_amount);
            pendingText = itemView.findViewById(R.id.mov_pending);
            detailText = itemView.findViewById(R.id.movement_concept_detalle);
        }
    }

    private class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;

        DateViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.txt_date_movement);
        }
    }
}
