/*
 * Backs a RecyclerView with interleaved date-header and movement rows of type Movement, plus a
 * search filter whose text is also highlighted in the bound views. getItemViewType maps headers to
 * type 1 and movements to type 2, and creation and binding dispatch on those numbers. The Filter
 * searches allMovements into a new list, keeping a header only if a movement after it matches.
 * publishResults stores both that list and the search text in filterText, and every
 * setHighlightedText call during binding reads filterText. Amounts go through three helpers that
 * truncate to two decimals with US grouping and add a sign and/or currency prefix.
 */
package mx.com.dradatro.bancadigital.movements.adapter;

import ObmeVia.format2.StringFormatter;
import ObmeVia.legacy.LegacyMarker;
import org.apache.commons.lang3.text.WordUtils;
import android.content.Context;
import android.content.res.ColorStateList;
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
import mx.com.dradatro.bancadigital.movements.model.Movement;
import mx.com.dradatro.bancadigital.movements.model.TopInfo;
import mx.com.dradatro.bazdigitalmovil.R;

public class MovementsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, LegacyMarker {

    /**
     * Unfiltered source for the filter; it shares its reference with visibleMovements until a
     * non-empty filter publishes a separate list.
     */
    private List<Movement> allMovements;
    private List<Movement> visibleMovements;
    private LegacyMarker listener;
    private Context context;
    private TopInfo topInfo;
    /**
     * Sign of the movement being bound, rewritten on every bind and read by the amount formatters
     * to choose the "+" or "-" prefix.
     */
    private boolean positive;
    private final List<?> extraItems;
    /**
     * Last published search text, empty until a filter completes; setMovements does not reset it,
     * so new data is still highlighted with the previous search.
     */
    private String filterText;

    /**
     * The visible argument becomes both lists by reference, without copying.
     */
    public MovementsAdapter2(Context context, List<Movement> visible, List<?> allMovements, TopInfo topInfo, boolean b, LegacyMarker l) {
        this.visibleMovements = new ArrayList<>();
        this.extraItems = new ArrayList<>();
        this.filterText = "";
        this.context = context;
        this.allMovements = visible;
        this.visibleMovements = visible;
        this.topInfo = topInfo;
        this.listener = l;
    }

    /**
     * Like formatDollarAmount but with a currency code and spaces: 1500.0 with "USD" and item true
     * gives "+ USD 1,500.00"; with item false the amount is negated first, so -1500.0 gives "- USD
     * 1,500.00".
     */
    private String formatAmountWithCode(Double amount, String code, boolean item) {
        String newAmount;
        if (item) {
            newAmount = String.format(new Locale("en", "US"), "%,f", amount);
            newAmount = "+ " + code + " " + newAmount.substring(0, newAmount.indexOf(".") + 3);
        } else {
            amount = amount * -1;
            newAmount = String.format(new Locale("en", "US"), "%,f", amount);
            newAmount = "- " + code + " " + newAmount.substring(0, newAmount.indexOf(".") + 3);
        }
        return newAmount;
    }

    /**
     * Truncates rather than rounds: -42.199 with item false is negated to 42.199, formatted as
     * "42.199000", and cut to "- $42.19".
     */
    private String formatDollarAmount(Double amount, boolean item) {
        String newAmount;
        if (item) {
            newAmount = String.format(new Locale("en", "US"), "%,f", amount);
            newAmount = "+ $" + newAmount.substring(0, newAmount.indexOf(".") + 3);
        } else {
            amount = amount * -1;
            newAmount = String.format(new Locale("en", "US"), "%,f", amount);
            newAmount = "- $" + newAmount.substring(0, newAmount.indexOf(".") + 3);
        }
        return newAmount;
    }

    /**
     * Adds no sign and does not negate, so a negative amount keeps its own minus after the code:
     * -80.0 with "$" gives "$ -80.00".
     */
    private String formatAmountWithCurrency(Double amount, String code) {
        String newAmount = String.format(new Locale("en", "US"), "%,f", amount);
        newAmount = code + " " + newAmount.substring(0, newAmount.indexOf(".") + 3);
        return newAmount;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(final CharSequence _constraint) {
                // Copied to the field on publish so that bound rows highlight the same text that was filtered on.
                final String filterText = _constraint.toString();
                final List<Movement> result;
                if (filterText.isEmpty()) {
                    // An empty constraint restores the full source list by reusing the
                    // allMovements reference.
                    result = allMovements;
                } else {
                    List<Movement> filteredResult = new ArrayList<>();
                    // Pending date header, added only before its first matching movement
                    Movement moveHeaderBanc = null;
                    // Single ordered pass; a header row becomes pending and is emitted only before
                    // the first matching movement after it, so headers without matches are left
                    // out.
                    for (int i = 0; i <= allMovements.size() - 1; ++i) {
                        final Movement row = allMovements.get(i);
                        if (row.isHeader()) {
                            moveHeaderBanc = new Movement();
                            moveHeaderBanc = row;
                        }
                        if (!row.isHeader() && row.getConcept() != null) {
                            // SocioPlus rows search the concept and the detail joined by one
                            // space, so a filter that spans the end of the concept and the start
                            // of the detail can match; the empty if-body is the no-match case.
                            if (row.getType().equals("SocioPlus")) {
                                if (!(row.getConcept() + " " + row.getDetail()).toLowerCase().contains(filterText.toLowerCase()) && !StringFormatter.formatDayMonthUpper(row.getDate()).toLowerCase().contains(filterText.toLowerCase()) && !row.getAmount().toString().toLowerCase().contains(filterText.toLowerCase())) {
                                } else {
                                    if (moveHeaderBanc != null) {
                                        filteredResult.add(moveHeaderBanc);
                                        moveHeaderBanc = null;
                                    }
                                    filteredResult.add(row);
                                }
                            } else if (!row.getConcept().isEmpty()) {
                                // Other rows with a non-empty concept match if the lower-cased
                                // filter occurs in any of these: concept, formatted date, amount
                                // text, description or detail.
                                if (row.getConcept().toLowerCase().contains(filterText.toLowerCase()) || StringFormatter.formatDayMonthUpper(row.getDate()).toLowerCase().contains(filterText.toLowerCase()) || row.getAmount().toString().toLowerCase().contains(filterText.toLowerCase()) || row.getDescription().toLowerCase().contains(filterText.toLowerCase()) || row.getDetail().toLowerCase().contains(filterText.toLowerCase())) {
                                    if (moveHeaderBanc != null) {
                                        filteredResult.add(moveHeaderBanc);
                                        moveHeaderBanc = null;
                                    }
                                    filteredResult.add(row);

                                }
                            } else if (!row.isHeader()) {
                                // Reached only for an empty concept; matches on description,
                                // formatted date or amount, compared case-insensitively.
                                if (row.getDescription().toLowerCase().contains(filterText.toLowerCase()) || StringFormatter.formatDayMonthUpper(row.getDate()).toLowerCase().contains(filterText.toLowerCase()) || row.getAmount().toString().toLowerCase().contains(filterText.toLowerCase()) || row.getDescription().toLowerCase().contains(filterText.toLowerCase())) {
                                    if (moveHeaderBanc != null) {
                                        filteredResult.add(moveHeaderBanc);
                                        moveHeaderBanc = null;
                                    }
                                    filteredResult.add(row);
                                }
                            }
                        }
                    }
                    result = filteredResult;
                }
                final FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
                // The charSequence here is the constraint handed to performFiltering, so the
                // highlight text and the filtered list always come from the same request.
                filterText = charSequence.toString();
                visibleMovements = (ArrayList<Movement>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return this.visibleMovements.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // 1 marks a date header and 2 a movement, matching the cases in onCreateViewHolder and
        // onBindViewHolder.
        return this.visibleMovements.get(position).isHeader() ? 1 : 2;
    }

    /**
     * Returns the shown list itself, not a copy, so changes made through it alter the adapter's
     * rows without any notify call.
     */
    public List<Movement> getMovements() {
        return this.visibleMovements;
    }

    /** Same as getMovement. */
    public Movement getItem(int position) {
        return getMovement(position);
    }

    public Movement getMovement(final int position) {
        return this.visibleMovements.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1: {
                final Movement movement = this.visibleMovements.get(position);
                final DateHeaderHolder dateHeaderHolder = (DateHeaderHolder) holder;
                if (movement.getConcept().contains("-")) {
                    // Headers containing a hyphen are reformatted by
                    // StringFormatter.formatDayMonthUpper before highlighting; others are shown as
                    // stored.
                    SearchHighlighter.setHighlightedText(dateHeaderHolder.dateView, StringFormatter.formatDayMonthUpper(movement.getConcept()), filterText);
                    break;
                } else {
                    SearchHighlighter.setHighlightedText(dateHeaderHolder.dateView, movement.getConcept(), filterText);
                    break;
                }
            }
            case 2: {
                final Movement movement = this.visibleMovements.get(position);
                final MovementHolder movementHolder = (MovementHolder) holder;
                final int color = this.context.getResources().getColor(R.color.bluish_green);
                final int disableColor = this.context.getResources().getColor(R.color.sds_color_text2);
                final int colorRed = this.context.getResources().getColor(R.color.sds_color_system_error1);
                final int statusVigent = this.context.getResources().getColor(R.color.sds_color_secondary3);
                String conceptValor = "";
                // The stored sign is used as is: a negative amount means red text and a "-"
                // prefix, while zero or positive means green and "+".
                final double amount = Double.parseDouble(movement.getAmount() + "");
                if (amount < 0.0) {
                    this.positive = false;
                    movementHolder.amountView.setTextColor(colorRed);
                } else {
                    this.positive = true;
                    movementHolder.amountView.setTextColor(color);
                }
                // Pending movements are drawn in the disabled color and shown negative; only the
                // displayed amount is negated, the stored amount is left as it is.
                Double shownAmount = movement.getAmount();
                if (movement.isPending()) {
                    movementHolder.pendingView.setVisibility(0);
                    // Restores the label text and colors captured when the holder was created,
                    // because a status row bound earlier into this recycled holder may have
                    // replaced them.
                    movementHolder.pendingView.setText(movementHolder.pendingText);
                    movementHolder.pendingView.setTextColor(movementHolder.pendingColors);
                    movementHolder.amountView.setTextColor(disableColor);
                    this.positive = false;
                    if (shownAmount > 0.0) {
                        shownAmount = shownAmount * -1;
                    }
                    // Pending INVPLUS rows flip back to a plus: a stored 300.0 becomes -300.0
                    // above and 300.0 here, and a stored -300.0 also ends at 300.0, so both print
                    // "+ $300.00".
                    if (movement.getProduct().equals("INVPLUS")) {
                        this.positive = true;
                        shownAmount = shownAmount * -1;
                    }
                } else {
                    movementHolder.pendingView.setVisibility(4);
                }
                // With no currency the prefix is "$"; any non-empty currency value is shown with
                // "USD", whatever the value holds.
                if (TextUtils.isEmpty(movement.getCurrency())) {
                    SearchHighlighter.setHighlightedText(movementHolder.amountView, this.formatDollarAmount(shownAmount, this.positive), filterText);
                } else {
                    movementHolder.amountView.setMoneda("USD");
                    SearchHighlighter.setHighlightedText(movementHolder.amountView, this.formatAmountWithCode(shownAmount, "USD", this.positive), this.filterText);
                }
                // Rows with a status text override the amount again: the label shows the status,
                // the prefix is "$" for BuyDollarCD and "USD" otherwise, and
                // formatAmountWithCurrency adds no +/- prefix, so a sign appears only when
                // shownAmount is negative.
                if (!TextUtils.isEmpty(movement.getStatusText())) {
                    String codeCurrency = "USD";
                    if (movement.getDollarType().equals("BuyDollarCD")) {
                        codeCurrency = "$";
                        movementHolder.amountView.setMoneda(movement.getDollarType().equals("BuyDollarCD") ? "$" : "USD");
                    } else {
                        movementHolder.amountView.setMoneda(movement.getDollarType().equals("BuyDollarCD") ? "$" : "USD");
                    }
                    movementHolder.pendingView.setVisibility(View.VISIBLE);
                    // A and C turn the label and the amount red, R turns the label green and V
                    // uses the secondary color; any other code leaves the label color set earlier
                    // in this bind.
                    switch (movement.getStatusCode()) {
                        case "A":
                        case "C":
                            movementHolder.pendingView.setTextColor(colorRed);
                            movementHolder.amountView.setTextColor(colorRed);
                            break;
                        case "R":
                            movementHolder.pendingView.setTextColor(color);
                            break;
                        case "V":
                            movementHolder.pendingView.setTextColor(statusVigent);
                            break;
                    }
                    movementHolder.pendingView.setText(movement.getStatusText());
                    SearchHighlighter.setHighlightedText(movementHolder.amountView, this.formatAmountWithCurrency(shownAmount, codeCurrency), filterText);
                }
                // A null concept leaves the concept text empty, while an empty concept falls back
                // to the description.
                if (movement.getConcept() != null) {
                    if (!TextUtils.isEmpty(movement.getConcept())) {
                        conceptValor = movement.getConcept();
                    } else {
                        conceptValor = movement.getDescription();
                    }
                }
                // The detail falls back to the secondary detail when empty, and
                // WordUtils.capitalizeFully lower-cases the rest of each word, so "PAGO EN TIENDA"
                // shows as "Pago En Tienda".
                SearchHighlighter.setHighlightedText(movementHolder.detailView, WordUtils.capitalizeFully(TextUtils.isEmpty(movement.getDetail()) ? movement.getSecondaryDetail() : movement.getDetail()), filterText);
                SearchHighlighter.setHighlightedText(movementHolder.conceptView, conceptValor, filterText);
                // Extra space below the last item of the list
                if (position + 1 == getItemCount()) {
                    // 100 is converted with the system display density, so at density 2.0 the last
                    // row gets a 200 px bottom margin; every other row is set back to 0, since a
                    // recycled view may still carry that margin.
                    MovementsAdapter2.setBottomMargin(holder.itemView, (int) (100 * Resources.getSystem().getDisplayMetrics().density));
                } else {
                    MovementsAdapter2.setBottomMargin(holder.itemView, 0);
                }
                if (position + 1 == getItemCount()) {
                    MovementsAdapter2.setBottomMargin(holder.itemView, (int) (100 * Resources.getSystem().getDisplayMetrics().density));
                } else {
                    MovementsAdapter2.setBottomMargin(holder.itemView, 0);
                }
                break;
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 1 and 2 come from getItemViewType; any other type yields null.
        switch (viewType) {
            case 1: {
                final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                final View view = layoutInflater.inflate(R.layout.top_mov_date_layout, parent, false);
                return new DateHeaderHolder(view);
            }
            case 2: {
                final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                final View view = layoutInflater.inflate(R.layout.movements_card_layout, parent, false);
                return new MovementHolder(view);
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Changes only the bottom margin and then requests layout, and leaves views whose layout
     * params are not MarginLayoutParams untouched; setMargins takes pixels, so the caller converts
     * first.
     */
    private static void setBottomMargin(final View view, final int bottomMarginDp) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, bottomMarginDp);
            view.requestLayout();
        }
    }

    /**
     * Points both lists at the new data, dropping any filtered view, but keeps filterText for
     * highlighting.
     */
    public void setMovements(List<Movement> movements) {
        this.visibleMovements = movements;
        this.allMovements = movements;
        this.notifyDataSetChanged();
    }

    private class MovementHolder extends RecyclerView.ViewHolder {
        private TextView conceptView;
        private TextViewDecimalFormat amountView;
        private TextView pendingView;
        private TextView detailView;
        /**
         * Label text and colors as inflated from the layout, kept so that pending rows can restore
         * them after status rows have overwritten them.
         */
        private final CharSequence pendingText;
        private final ColorStateList pendingColors;

        MovementHolder(final View view) {
            super(view);
            this.conceptView = (TextView) view.findViewById(R.id.movement_concept);
            this.amountView = view.findViewById(R.id.movement_amount);
            this.pendingView = (TextView) view.findViewById(R.id.mov_pending);
            // Must run after pendingView is found and before any bind changes it, so that the
            // inflated defaults are captured.
            this.pendingText = this.pendingView.getText();
            this.pendingColors = this.pendingView.getTextColors();
            this.detailView = (TextView) view.findViewById(R.id.movement_concept_detalle);
        }
    }

    private class DateHeaderHolder extends RecyclerView.ViewHolder {
        private TextView dateView;

        DateHeaderHolder(final View view) {
            super(view);
            this.dateView = (TextView) view.findViewById(R.id.txt_date_movement);
        }
    }
}
