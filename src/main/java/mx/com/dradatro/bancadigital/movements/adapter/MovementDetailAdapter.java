/*
 * Backs a RecyclerView with a flat list of MovementDetailTAZ rows in which date-header rows and
 * movement rows are interleaved. getItemViewType maps headers to view type 1 and movements to type
 * 2, and onCreateViewHolder and onBindViewHolder dispatch on those two numbers. The adapter keeps
 * two list references: allMovements is what the filter searches and visibleMovements is what the
 * view shows, and the constructor and setMovements point both at the same list. The Filter builds
 * a new visible list from allMovements and keeps a header only when at least one movement after it
 * matches. publishResults then swaps that list in and refreshes every row.
 */
package mx.com.dradatro.bancadigital.movements.adapter;

import ObmeVia.format2.StringFormatter;
import ObmeVia.legacy.LegacyMarker;

import android.content.Context;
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

import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat;
import mx.com.dradatro.bancadigital.movements.model.MovementDetailTAZ;
import mx.com.dradatro.bancadigital.movements.model.TopInfo;
import mx.com.dradatro.bazdigitalmovil.R;

public class MovementDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, LegacyMarker {

    /**
     * Unfiltered source list searched by the filter; it stays untouched by filtering, so each new
     * search starts from the full data.
     */
    private List<MovementDetailTAZ> allMovements;
    /**
     * Rows currently shown; item count, view type, getMovement and binding all index into this
     * list, and it is replaced only in publishResults or setMovements, both of which call
     * notifyDataSetChanged.
     */
    private List<MovementDetailTAZ> visibleMovements;
    private LegacyMarker listener;
    private Context context;
    private TopInfo topInfo;
    /**
     * Sign of the movement being bound, rewritten on every movement bind and passed to
     * formatDollarAmount to pick the "+ $" or "- $" prefix.
     */
    private boolean positive;
    private final List<?> extraItems;

    /**
     * The list passed as visible becomes both the source and the shown list by reference, not as a
     * copy, so later changes the caller makes to it appear after the next refresh.
     */
    public MovementDetailAdapter(Context context, List<MovementDetailTAZ> visible, List<?> all, TopInfo topInfo, boolean b, LegacyMarker l) {
        this.visibleMovements = new ArrayList<>();
        this.extraItems = new ArrayList<>();
        this.context = context;
        this.allMovements = visible;
        this.visibleMovements = visible;
        this.topInfo = topInfo;
        this.listener = l;
    }

    /**
     * Maps a month token to its Spanish name, ignoring case: numbers with or without a leading
     * zero, English three-letter abbreviations, and Spanish ones where they differ, so "ENE", "01"
     * and "1" all give "Enero". Any other token is returned unchanged instead of failing.
     */
    private static String spanishMonthName(String month) {
        switch (month.toLowerCase()) {
            case "1":
            case "01":
            case "jan":
            case "ene":
                return "Enero";
            case "2":
            case "02":
            case "feb":
                return "Febrero";
            case "3":
            case "03":
            case "mar":
                return "Marzo";
            case "4":
            case "04":
            case "apr":
            case "abr":
                return "Abril";
            case "5":
            case "05":
            case "may":
                return "Mayo";
            case "6":
            case "06":
            case "jun":
                return "Junio";
            case "7":
            case "07":
            case "jul":
                return "Julio";
            case "8":
            case "08":
            case "aug":
            case "ago":
                return "Agosto";
            case "9":
            case "09":
            case "sep":
                return "Septiembre";
            case "10":
            case "oct":
                return "Octubre";
            case "11":
            case "nov":
                return "Noviembre";
            case "12":
            case "dec":
            case "dic":
                return "Diciembre";
            default:
                return month;
        }
    }

    /**
     * Turns a day-month-year string into "DAY MONTHNAME" in upper case and drops the year, keeping
     * the day as written: day "05" with month "ago" gives "05 AGOSTO". The input needs at least
     * two hyphens; with fewer, one of the substring calls throws StringIndexOutOfBoundsException.
     */
    public static String formatDateLabel(String fecha) {
        String day = fecha.substring(0, fecha.indexOf('-'));
        String year = fecha.substring(fecha.lastIndexOf('-') + 1);
        org.apache.commons.lang3.StringUtils.stripStart(year, "0");
        // Takes everything between the first and last hyphen, so a month part containing a hyphen
        // is passed on whole.
        String month = fecha.substring(fecha.indexOf('-') + 1, fecha.lastIndexOf('-'));
        String monthSorted = spanishMonthName(month);
        return day + " " + monthSorted.toUpperCase();
    }

    /**
     * Cuts the six-decimal "%,f" output two places after the point, so the value is truncated, not
     * rounded, and uses US grouping: 1234.567 becomes "1,234.567000" and then "1,234.56". When
     * item is false the amount is negated first, so a negative input prints as its magnitude:
     * -12.3 gives "- $12.30".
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

    @Override
    public Filter getFilter() {
        // Matching runs on a worker thread in performFiltering, and the result is applied on the
        // main thread in publishResults.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(final CharSequence _constraint) {
                final String filterText = _constraint.toString();
                List<MovementDetailTAZ> result;
                // An empty constraint returns allMovements itself, so the shown list becomes the
                // source list again.
                if (filterText.isEmpty()) {
                    result = allMovements;
                } else {
                    List<MovementDetailTAZ> filteredResult = new ArrayList<>();
                    // Pending date header, added only before its first matching movement
                    MovementDetailTAZ moveHeaderBanc = null;
                    // Single pass in list order; each header applies to the movements after it
                    // until the next header, and a new header replaces the pending one, so a
                    // header with no matching movements is never emitted.
                    for (int i = 0; i <= allMovements.size() - 1; ++i) {
                        final MovementDetailTAZ row = allMovements.get(i);
                        if (row.isHeader()) {
                            moveHeaderBanc = new MovementDetailTAZ();
                            moveHeaderBanc = row;
                        }
                        // Header rows and rows with a null concept are never kept while a filter
                        // text is active.
                        if (!row.isHeader() && row.getConcept() != null) {
                            if (!row.getConcept().isEmpty()) {
                                // A movement matches when the lower-cased filter occurs in its
                                // concept, in its date formatted by
                                // StringFormatter.formatDayMonthUpper, or in the Double's
                                // toString; for example, "50" matches an amount of 150.0, but
                                // "1,000" never matches because Double.toString has no grouping.
                                if (row.getConcept().toLowerCase().contains(filterText.toLowerCase()) || StringFormatter.formatDayMonthUpper(row.getDate().toString()).toLowerCase().contains(filterText.toLowerCase()) || row.getAmount().toString().toLowerCase().contains(filterText.toLowerCase())) {
                                    // Emits the pending header once, just before its first kept
                                    // movement, then clears it so later matches under the same
                                    // header do not repeat it.
                                    if (moveHeaderBanc != null) {
                                        filteredResult.add(moveHeaderBanc);
                                        moveHeaderBanc = null;
                                    }
                                    filteredResult.add(row);
                                }
                            } else if (!row.isHeader()) {
                                if (!row.getConcept().toLowerCase().contains(filterText.toLowerCase()) && !StringFormatter.formatDayMonthUpper(row.getDate().toString()).toLowerCase().contains(filterText.toLowerCase()) && !row.getAmount().toString().toLowerCase().contains(filterText.toLowerCase())) {
                                    continue;
                                }
                                if (moveHeaderBanc != null) {
                                    filteredResult.add(moveHeaderBanc);
                                    moveHeaderBanc = null;
                                }
                                filteredResult.add(row);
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
                // Replaces only the shown list; allMovements keeps the full data.
                visibleMovements = (ArrayList<MovementDetailTAZ>) filterResults.values;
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
        // 1 marks a date header and 2 a movement; onCreateViewHolder and onBindViewHolder use the
        // same two numbers.
        return this.visibleMovements.get(position).isHeader() ? 1 : 2;
    }

    public MovementDetailTAZ getMovement(final int position) {
        return this.visibleMovements.get(position);
    }

    /**
     * Points both lists at the new data, so any active filter result is dropped until the filter
     * runs again.
     */
    public void setMovements(List<MovementDetailTAZ> movements) {
        this.visibleMovements = movements;
        this.allMovements = movements;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1: {
                final MovementDetailTAZ movement = this.visibleMovements.get(position);
                final DateHeaderHolder dateHeaderHolder = (DateHeaderHolder) holder;
                final int colorBlack = this.context.getResources().getColor(R.color.color_black);
                dateHeaderHolder.dateView.setTextColor(colorBlack);
                // A concept containing a hyphen is treated as a day-month-year string and
                // formatted, which requires a second hyphen; otherwise the concept text is shown
                // as stored.
                if (movement.getConcept().contains("-")) {
                    dateHeaderHolder.dateView.setText(MovementDetailAdapter.formatDateLabel(movement.getConcept()));
                    break;
                } else {
                    dateHeaderHolder.dateView.setText(movement.getConcept());
                    break;
                }
            }
            case 2: {
                final MovementDetailTAZ movement = this.visibleMovements.get(position);
                final MovementHolder movementHolder = (MovementHolder) holder;
                final int color = this.context.getResources().getColor(R.color.bluish_green);
                final int disableColor = this.context.getResources().getColor(R.color.sds_color_text2);
                final int colorRed = this.context.getResources().getColor(R.color.sds_color_system_error1);
                String conceptValor = "";
                // Pending movements give minus their absolute value, and all other movements are
                // negated: a stored 200.0 becomes -200.0 and shows in red as "- $200.00", while a
                // stored -200.0 becomes 200.0 and shows in green as "+ $200.00".
                final double amount = movement.isPending() ? -Math.abs(movement.getAmount()) : Double.parseDouble(movement.getAmount() + "") * -1;
                if (amount < 0.0) {
                    this.positive = false;
                    movementHolder.amountView.setTextColor(colorRed);
                } else {
                    this.positive = true;
                    movementHolder.amountView.setTextColor(color);
                }
                if (movement.isPending()) {
                    // 0 is View.VISIBLE; the 4 below is View.INVISIBLE, which hides the label but
                    // keeps its space, so row height stays the same.
                    movementHolder.pendingView.setVisibility(0);
                    this.positive = false;
                    // Writes the sign change back into the model object, so after its first bind a
                    // pending movement's stored amount is negative; the displayed amount was
                    // already computed above.
                    if (movement.getAmount() > 0.0) {
                        movement.setAmount(movement.getAmount() * -1);
                    }
                } else {
                    movementHolder.pendingView.setVisibility(4);
                }
                movementHolder.amountView.setText(this.formatDollarAmount(amount, this.positive));
                if (movement.getConcept() != null) {
                    conceptValor = movement.getConcept();
                }
                // The detail line is "Pagos " followed by getPayments converted to text.
                final String detalleMovement = "Pagos " + movement.getPayments();
                movementHolder.conceptView.setText(conceptValor);
                movementHolder.detailView.setText(detalleMovement);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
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
     * Child views are looked up once, when the holder is created, and reused on every rebind of a
     * recycled row.
     */
    private class MovementHolder extends RecyclerView.ViewHolder {
        private TextView conceptView;
        private TextViewDecimalFormat amountView;
        private TextView pendingView;
        private TextView detailView;

        MovementHolder(final View view) {
            super(view);
            this.conceptView = (TextView) view.findViewById(R.id.movement_concept);
            this.amountView = view.findViewById(R.id.movement_amount);
            this.pendingView = (TextView) view.findViewById(R.id.mov_pending);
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
