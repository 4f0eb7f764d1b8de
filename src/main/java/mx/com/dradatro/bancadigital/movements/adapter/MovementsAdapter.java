/*
 * Shows a list of movements in a RecyclerView using two row kinds. Movements whose isCredit() is
 * true become date header rows; the rest become movement rows with amount, concept and detail. The
 * adapter keeps the full list in allMovements and the displayed list in movements. getFilter
 * builds a matching subset from the full list, and publishResults swaps it in. filterText is
 * written by the filter and read by onBindViewHolder, which highlights the query in each bound
 * text.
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
import android.widget.LinearLayout;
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

public class MovementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, LegacyMarker {

    /**
     * The displayed list, possibly a filtered subset. Positions from the RecyclerView index into
     * this list.
     */
    private List<Movement> movements = new ArrayList<>();
    private final List<?> placeholders = new ArrayList<>();
    private Context context;
    /**
     * Scratch state for onBindViewHolder. It is recomputed on each movement bind before the amount
     * is formatted.
     */
    private boolean positiveAmount;
    /**
     * The unfiltered list. Filtering always starts from here, so narrowing and widening a query
     * both work.
     */
    private List<Movement> allMovements;
    private TopInfo topInfo;
    /**
     * Last query seen by the filter, used for highlighting while binding.
     */
    private String filterText = "";
    private LegacyMarker listener;

    /**
     * The same list reference is stored as both the full and displayed list, so until a filter
     * runs they are one object.
     */
    public MovementsAdapter(Context context, List<Movement> movements, List<?> placeholders, TopInfo topInfo, boolean
            failureAccount, LegacyMarker listener) {
        this.context = context;
        this.allMovements = movements;
        this.movements = movements;
        this.topInfo = topInfo;
        this.listener = listener;
    }

    /**
     * Prints the amount with en-US grouping and six decimals, then cuts it two places after the
     * point, which truncates rather than rounds. For example, 1234.567 becomes "1,234.567000",
     * then "1,234.56", then "+ USD 1,234.56". In the negative branch the amount is negated first
     * so the minus is not printed twice: -50.5 becomes "- USD 50.50".
     */
    private String formatAmountWithCurrency(Double amount, String currency, boolean isPositive) {
        String result = "";
        if (isPositive) {
            String stringValue = String.format(new Locale("en", "US"), "%,f", amount);
            int index = stringValue.indexOf(".");
            String viewDollar = stringValue.substring(0, index + 3);
            result = "+ " + currency + " " + viewDollar;
        } else {
            Double amountNew = amount * (-1);
            String stringValue = String.format(new Locale("en", "US"), "%,f", amountNew);
            int index = stringValue.indexOf(".");
            String viewDollar = stringValue.substring(0, index + 3);
            result = "- " + currency + " " + viewDollar;
        }
        return result;
    }

    /**
     * Same truncating format as formatAmountWithCurrency, with a "$" prefix in place of the
     * currency code, so -25.0 gives "- $25.00".
     */
    private String formatAmountDollars(Double amount, boolean isPositive) {
        String result = "";
        if (isPositive) {
            String stringValue = String.format(new Locale("en", "US"), "%,f", amount);
            int index = stringValue.indexOf(".");
            String viewDollar = stringValue.substring(0, index + 3);
            result = "+ $" + viewDollar;
        } else {
            Double amountNew = amount * (-1);
            String stringValue = String.format(new Locale("en", "US"), "%,f", amountNew);
            int index = stringValue.indexOf(".");
            String viewDollar = stringValue.substring(0, index + 3);
            result = "- $" + viewDollar;
        }
        return result;
    }

    /**
     * True only if the whole string parses as a long. Letters, decimals, empty strings and null
     * all return false, because each makes Long.parseLong throw NumberFormatException.
     */
    private static boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Each call returns a new Filter. It shares the adapter's filterText and list fields.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                filterText = charSequence.toString();
                List<Movement> result;
                // An empty query returns the full list itself, not a copy.
                if (charSequence.toString().isEmpty()) {
                    result = allMovements;
                } else {
                    // Holds the most recent header row seen. The header is added once, just before
                    // the first matching movement under it, and then cleared, so headers with no
                    // match are dropped. For example, [H1, A, B, H2, C] with only B and C matching
                    // gives [H1, B, H2, C].
                    Movement credimaxHeader = null;
                    List<Movement> filteredList = new ArrayList<>();
                    for (int row = 0; row <= allMovements.size() - 1; row++) {
                        Movement movement = allMovements.get(row);
                        if (movement.isCredit()) {
                            new Movement();
                            credimaxHeader = movement;
                        }
                        // Only non-header rows with a non-null concept can match. All matches
                        // compare lowercased text, so the search ignores case.
                        if ((!movement.isCredit()) && (movement.getConcept() != null)) {
                            // "SocioPlus" rows match on concept plus branch code, on the account
                            // formatted by formatDayMonthUpper, or on the amount's string.
                            if (movement.getDetail().equals("SocioPlus")) {
                                if ((movement.getConcept() + " " + movement.getBranchCode())
                                        .toLowerCase().contains(filterText.toLowerCase()) ||
                                        StringFormatter.formatDayMonthUpper(movement.getAccount())
                                                .toLowerCase().contains(filterText.toLowerCase()) ||
                                        movement.getAmount().toString()
                                                .toLowerCase().contains(filterText.toLowerCase())) {
                                    if (credimaxHeader != null) {
                                        filteredList.add(credimaxHeader);
                                        credimaxHeader = null;
                                    }
                                    filteredList.add(movement);
                                }
                            } else {
                                // Rows with a concept match on the concept, the formatted account,
                                // the amount or the reference.
                                if (!movement.getConcept().isEmpty()) {
                                    if (movement.getConcept().toLowerCase().contains(filterText.toLowerCase()) ||
                                            StringFormatter.formatDayMonthUpper(movement.getAccount())
                                                    .toLowerCase().contains(filterText.toLowerCase()) ||
                                            movement.getAmount().toString()
                                                    .toLowerCase().contains(filterText.toLowerCase()) ||
                                            (movement.getReference()
                                                    .toLowerCase().contains(filterText.toLowerCase()))) {
                                        if (credimaxHeader != null) {
                                            filteredList.add(credimaxHeader);
                                            credimaxHeader = null;
                                        }
                                        filteredList.add(movement);
                                    }
                                } else {
                                    // Rows with an empty concept match on the reference, the
                                    // formatted account or the amount.
                                    if (!movement.isCredit() &&
                                            ((movement.getReference()
                                                    .toLowerCase().contains(filterText.toLowerCase())
                                                    || StringFormatter.formatDayMonthUpper(movement.getAccount())
                                                    .toLowerCase().contains(filterText.toLowerCase())
                                                    || movement.getAmount().toString()
                                                    .toLowerCase().contains(filterText.toLowerCase())) ||
                                                    (movement.getReference()
                                                            .toLowerCase().contains(filterText.toLowerCase())))) {
                                        if (credimaxHeader != null) {
                                            filteredList.add(credimaxHeader);
                                            credimaxHeader = null;
                                        }
                                        filteredList.add(movement);
                                    }
                                }
                            }

                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the filtered list and redraws every row. allMovements is left as is.
                movements = (ArrayList<Movement>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Header rows are type 1 and movements type 2. These numbers must match the cases in
     * onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isCM = movements.get(position).isCredit();
        if (isCM) {
            return 1;//CredimaxHeader
        } else {
            return 2; //Movimiento
        }
    }

    @Override
    public int getItemCount() {
        return movements.size();
    }

    /**
     * Type 1 inflates the date header layout and type 2 the movement layout. Any other type
     * returns null.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new TopDateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.top_mov_date_layout, parent, false));
            case 2:
                return new CreditMaxViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movements_credimax_layout, parent, false));
            default:
                return null;
        }
    }


    /**
     * Returns the displayed, possibly filtered, list.
     */
    public List<Movement> getMovements() {
        return movements;
    }

    /** Every movement given to the adapter, before any search filter. */
    public List<Movement> getAllItems() {
        return allMovements;
    }

    /** Same as getMovement. */
    public Movement getItem(int position) {
        return getMovement(position);
    }

    /**
     * The position indexes the displayed list, not allMovements.
     */
    public Movement getMovement(int position) {
        return movements.get(position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 1:
                TopDateViewHolder viewDate = (TopDateViewHolder) holder;
                Movement movU = movements.get(position);
                // A concept containing "-" is reformatted by formatDayMonthUpper; other concepts
                // are shown unchanged.
                if (movU.getConcept().contains("-")) {
                    SearchHighlighter.highlight(viewDate.dateText, StringFormatter.formatDayMonthUpper(movU.getConcept()), filterText);
                } else {
                    SearchHighlighter.highlight(viewDate.dateText, movU.getConcept(), filterText);
                }
                break;
            case 2:
                final Movement movNext = movements.get(position);
                CreditMaxViewHolder viewCM = (CreditMaxViewHolder) holder;
                int colorGreen = context.getResources().getColor(R.color.bluish_green);
                int colorText = context.getResources().getColor(R.color.sds_color_text2);
                int colorRed = context.getResources().getColor(R.color.sds_color_system_error1);
                // A negative amount is drawn red. Zero and above are drawn green and formatted
                // with "+".
                if (Double.parseDouble(movNext.getAmount() + "") < 0) {
                    positiveAmount = false;
                    viewCM.amountText.setTextColor(colorRed);
                } else {
                    positiveAmount = true;
                    viewCM.amountText.setTextColor(colorGreen);

                }
                // For a row where isConfirmed() is true, the pending label shows, the amount uses
                // the neutral text colour and is formatted with "-". A positive amount is also
                // negated on the Movement itself, so 25.0 is stored as -25.0. Later amount
                // searches then see "-25.0".
                if (movNext.isConfirmed()) {
                    viewCM.pendingText.setVisibility(View.VISIBLE);
                    viewCM.amountText.setTextColor(colorText);
                    positiveAmount = false;
                    if (movNext.getAmount() > 0) {
                        movNext.setAmount(movNext.getAmount() * -1);
                    }
                } else {
                    viewCM.pendingText.setVisibility(View.INVISIBLE);
                }
                // An empty source code gives the "$" format. Otherwise the view is set to USD and
                // the amount prints as "USD".
                if (TextUtils.isEmpty(movNext.getSourceCode())) {
                    SearchHighlighter.highlight(viewCM.amountText, formatAmountDollars(movNext.getAmount(), positiveAmount), this.filterText);
                } else {
                    viewCM.amountText.setMoneda("USD");
                    SearchHighlighter.highlight(viewCM.amountText, formatAmountWithCurrency(movNext.getAmount(), "USD", positiveAmount), this.filterText);
                }
                // The concept falls back as follows: null gives an empty string, an empty concept
                // gives the reference, and otherwise the concept is used.
                String concept = "";
                if (movNext.getConcept() == null) {
                    concept = "";
                } else {
                    if (!TextUtils.isEmpty(movNext.getConcept())) {
                        concept = movNext.getConcept();
                    } else {
                        concept = movNext.getReference();
                    }
                }
                // Holders are recycled, so the visibilities are reset on every bind. The detail
                // row is shown by default and the interest and total views are hidden.
                viewCM.detailLayout.setVisibility(View.VISIBLE);
                viewCM.interestRateText.setVisibility(View.GONE);
                viewCM.totalLabel.setVisibility(View.GONE);
                viewCM.totalText.setVisibility(View.GONE);
                // A non-numeric branch code, or a null one, shows the branch code or, when that is
                // empty, the reason. The text is capitalised word by word, so "SUCURSAL CENTRO"
                // becomes "Sucursal Centro". A numeric branch code hides the detail row.
                if (!isNumeric(movNext.getBranchCode())) {
                    String detail = TextUtils.isEmpty(movNext.getBranchCode()) ? movNext.getReason() : movNext.getBranchCode();
                    SearchHighlighter.highlight(viewCM.conceptDetailText, WordUtils.capitalizeFully(detail), filterText);
                } else {
                    viewCM.detailLayout.setVisibility(View.GONE);
                }
                SearchHighlighter.highlight(viewCM.conceptText, concept, filterText);
                // The last row gets a 100dp bottom margin scaled by the system density; at density
                // 2.0 that is 200 px. Every other row is reset to 0, because a recycled view may
                // still hold the last-row margin.
                int nextPos = position + 1;
                if (nextPos == getItemCount()) {
                    float marginInDpScrollTop = 100f; // 100dp
                    float d = Resources.getSystem().getDisplayMetrics().density;
                    int marginInDpScrollTopApi = (int) (marginInDpScrollTop * d);
                    setBottomMargin(holder.itemView, marginInDpScrollTopApi);
                } else {
                    setBottomMargin(holder.itemView, 0);
                }
                if (nextPos == getItemCount()) {
                    float marginInDp = 100f;
                    float d = Resources.getSystem().getDisplayMetrics().density;
                    int marginInDpApi = (int) (marginInDp * d);
                    setBottomMargin(holder.itemView, marginInDpApi);
                } else {
                    setBottomMargin(holder.itemView, 0);
                }
                break;
        }

    }

    /**
     * Replaces the full and displayed lists with the same reference, which drops any filtered
     * subset. filterText is kept, so the old query stays highlighted until the next filter run.
     */
    public void setMovements(List<Movement> movements) {
        this.movements = movements;
        allMovements = movements;
        notifyDataSetChanged();
    }

    /**
     * Caches the views of the movement row layout. Binding always hides the interest rate and
     * total views.
     */
    private class CreditMaxViewHolder extends RecyclerView.ViewHolder {
        private TextView conceptText;
        private TextViewDecimalFormat amountText;
        private TextView pendingText;
        private TextViewDecimalFormat totalText;
        private TextView totalLabel;
        private TextViewDecimalFormat interestRateText;
        private LinearLayout detailLayout;
        private TextView conceptDetailText;

        CreditMaxViewHolder(View itemView) {
            super(itemView);
            this.interestRateText = (TextViewDecimalFormat) itemView.findViewById(R.id.movement_interest_rate);
            this.totalLabel = (TextView) itemView.findViewById(R.id.tv_id_total_);
            this.totalText = (TextViewDecimalFormat) itemView.findViewById(R.id.movement_total);
            this.detailLayout = (LinearLayout) itemView.findViewById(R.id.ll_movements_detail);
            this.conceptText = (TextView) itemView.findViewById(R.id.movement_concept);
            this.amountText = (TextViewDecimalFormat) itemView.findViewById(R.id.movement_amount);
            this.pendingText = (TextView) itemView.findViewById(R.id.mov_pending);
            this.conceptDetailText = (TextView) itemView.findViewById(R.id.movement_concept_detalle);
        }
    }

    /**
     * Caches the single date text of a header row.
     */
    private class TopDateViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;

        TopDateViewHolder(View itemView) {
            super(itemView);
            this.dateText = (TextView) itemView.findViewById(R.id.txt_date_movement);
        }
    }

    /**
     * Changes only the bottom margin and keeps the other three. It does nothing unless the view's
     * layout params support margins.
     */
    private static void setBottomMargin(View view, int bottomMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, bottomMargin);
            view.requestLayout();
        }
    }

}
