/*
 * Shows a list of account movements grouped under date header rows, with a "see more" row, search
 * filtering and highlighting of the search text. Rows are MovementTAZ entries: headers use view
 * type 1 and everything else type 2. setItems loads allItems, displayedItems and the listener.
 * getFilter builds a filtered copy of allItems on a worker thread and publishes it into
 * displayedItems together with searchText, which onBindViewHolder then uses to highlight matches.
 * Binding a movement row formats the amount with a sign and currency prefix, colors it by pending
 * state and theme, and can write a negated amount back into a pending entry.
 */
package mx.com.dradatro.bancadigital.movements.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ObmeVia.format2.StringFormatter;
import org.apache.commons.lang3.text.WordUtils;
import ObmeVia.legacy.LegacyMarker;
import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.SearchHighlighter;
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat;
import mx.com.dradatro.bancadigital.movements.model.MovementTAZ;
import mx.com.dradatro.bancadigital.movements.model.TopInfo;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Implements Filterable so a search field can call getFilter().filter(text) and have the list
 * replaced through publishResults.
 */
public class MovementsAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, LegacyMarker {


    /**
     * The list currently shown. It is either allItems itself or a filtered list of entries taken
     * from it, and getItemCount, getItemViewType, getItem and binding all index into it.
     */
    private List<MovementTAZ> displayedItems = new ArrayList<>();
    private final List<?> placeholderItems = new ArrayList<>();

    /**
     * The last constraint published by the filter. It is empty until a filter runs and is passed
     * to SearchHighlighter on every bind.
     */
    String searchText = "";

    private Context context;
    private List<MovementTAZ> allItems;
    private MovementsListener listener;
    /**
     * Set by setItems. When true, the "see more" row hides its layout even at the last position.
     */
    private boolean allLoaded;

    private TopInfo topInfo;
    private LegacyMarker parentListener;
    /**
     * Overwritten on each movement-row bind from the amount's sign and pending state. The
     * formatting helpers take their own sign flag instead of reading this field.
     */
    private boolean isPositiveAmount;

    /**
     * Keeps the same list in allItems and displayedItems. The listener stays null until setItems
     * is called.
     */
    public MovementsAdapter3(Context context, List<MovementTAZ> allItems, List<?> placeholderItems, TopInfo topInfo, boolean isPositiveAmount, LegacyMarker parentListener) {
        this.context = context;
        this.allItems = allItems;
        this.displayedItems = allItems;
        this.topInfo = topInfo;
        this.parentListener = parentListener;


    }

    @Override
    public Filter getFilter() {

        // Each call to getFilter returns a new Filter. The filter builds its result on its worker
        // thread and writes searchText and displayedItems only in publishResults.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String searchText = constraint.toString();
                List<MovementTAZ> resultItems;
                // An empty constraint restores the full list without copying it.
                if (searchText.isEmpty()) {
                    resultItems = allItems;
                } else {
                    List<MovementTAZ> filteredMovement = new ArrayList<>();
                    MovementTAZ nuevoItem = null;
                    // Walks allItems in order, holding the most recent header in nuevoItem until
                    // one of its movements matches. A header is added once, just before its first
                    // match, and then cleared, so headers with no matching movements are dropped.
                    // Example: [H1, "Oxxo", "Cine", H2, "Oxxo"] searched for "oxxo" gives [H1,
                    // "Oxxo", H2, "Oxxo"].
                    for (int i = 0; i <= allItems.size() - 1; i++) {
                        MovementTAZ movement = allItems.get(i);
                        if (movement.isHeader()) {
                            nuevoItem = new MovementTAZ();
                            nuevoItem = movement;

                        }
                        if (!movement.isHeader()) {
                            // Rows with a null title are skipped here; an empty title is
                            // matched on the amount description below.
                            if (movement.getTitle() == null) {

                            } else {
                                // SocioPlus rows match on title and subtitle joined by a space, so
                                // a search spanning the end of the title and the start of the
                                // subtitle can match. The date is matched in its formatted
                                // day-month form and the amount by its toString. For example,
                                // "150" matches an amount of 1500.0, whose text is "1500.0".
                                if (movement.getTransactionType().equals("SocioPlus")) {
                                    String titulo = movement.getTitle() + " " + movement.getSubtitle();
                                    if (titulo.toLowerCase().contains(searchText.toLowerCase()) ||
                                            StringFormatter.formatDayMonthUpper(movement.getDate()).toLowerCase().contains(searchText.toLowerCase()) ||
                                            movement.getAmount().toString().toLowerCase().contains(searchText.toLowerCase())
                                    ) {
                                        if (nuevoItem != null) {
                                            filteredMovement.add(nuevoItem);
                                            nuevoItem = null;
                                        }
                                        filteredMovement.add(movement);

                                    }

                                } else {
                                    if (!movement.getTitle().isEmpty()) {
                                        if (movement.getTitle().toLowerCase().contains(searchText.toLowerCase()) ||
                                                StringFormatter.formatDayMonthUpper(movement.getDate()).toLowerCase().contains(searchText.toLowerCase()) ||
                                                movement.getAmount().toString().toLowerCase().contains(searchText.toLowerCase()) ||
                                                (movement.getSubtitle() != null && movement.getSubtitle().toLowerCase().contains(searchText.toLowerCase()))) {
                                            if (nuevoItem != null) {
                                                filteredMovement.add(nuevoItem);
                                                nuevoItem = null;
                                            }
                                            filteredMovement.add(movement);

                                        }
                                    } else {
                                        // Rows with an empty title are matched on the amount
                                        // description instead. Matching is case-insensitive.
                                        if (!movement.isHeader()) {
                                            if (
                                                    movement.getDescriptionAmount().toLowerCase().contains(searchText.toLowerCase()) ||
                                                            StringFormatter.formatDayMonthUpper(movement.getDate()).toLowerCase().contains(searchText.toLowerCase()) ||
                                                            movement.getAmount().toString().toLowerCase().contains(searchText.toLowerCase())) {
                                                {
                                                    if (nuevoItem != null) {
                                                        filteredMovement.add(nuevoItem);
                                                        nuevoItem = null;
                                                    }
                                                    filteredMovement.add(movement);

                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }

                    }
                    resultItems = filteredMovement;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultItems;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                searchText = constraint.toString();
                // Runs on the main thread. The filter's list replaces displayedItems and the whole
                // list is redrawn.
                displayedItems = (ArrayList<MovementTAZ>) results.values;
                notifyDataSetChanged();
            }
        };

    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }


    @Override
    public int getItemViewType(int position) {

        // Every header is type 1 whatever its 90-day flag, and only non-headers are type 2.
        if (displayedItems.get(position).isHeader() && displayedItems.get(position).isBandera90Dias()) {
            return 1;
        } else if (displayedItems.get(position).isHeader() && !displayedItems.get(position).isBandera90Dias()) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * The position refers to displayedItems, so after filtering it can differ from the same
     * entry's position in allItems.
     */
    public MovementTAZ getItem(int position) {
        return displayedItems.get(position);
    }


    private class TopDateViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout seeMoreLayout, clickableContent;
        private TextView dateText;

        TopDateViewHolder(View itemView) {
            super(itemView);
            seeMoreLayout = itemView.findViewById(R.id.ll_see_more_movements);
            clickableContent = itemView.findViewById(R.id.ll_content_clickeable_);
            dateText = itemView.findViewById(R.id.txt_date_movement);
        }
    }

    private class MovementViewHolder extends RecyclerView.ViewHolder {

        private TextView conceptText, pendingText, conceptDetailText;
        private TextViewDecimalFormat amountText, interestRateText, totalText;
        private LinearLayout detailsLayout;


        MovementViewHolder(View v) {
            super(v);
            conceptText = v.findViewById(R.id.movement_concept);
            amountText = v.findViewById(R.id.movement_amount);
            interestRateText = v.findViewById(R.id.movement_interest_rate);
            totalText = v.findViewById(R.id.movement_total);
            pendingText = v.findViewById(R.id.mov_pending);
            conceptDetailText = v.findViewById(R.id.movement_concept_detalle);
            detailsLayout = v.findViewById(R.id.ll_movements_detail);

        }
    }


    /**
     * Formats with en-US grouping and six decimals, then cuts the text two characters after the
     * point, which truncates rather than rounds. The sign shown comes from the flag, not from the
     * value. For example, 1234.567 with true gives "+ USD 1,234.56", and -50.5 with false is
     * negated to 50.5 and gives "- USD 50.50".
     */
    private String formatSignedAmount(Double monto, String divisa, boolean isPositiveAmount) {
        if (isPositiveAmount) {
            String format = String.format(new Locale("en", "US"), "%,f", monto);
            String importe = format.substring(0, format.indexOf(".") + 3);
            return "+ " + divisa + " " + importe;
        } else {
            monto = monto * -1;
            String format = String.format(new Locale("en", "US"), "%,f", monto);
            String importe = format.substring(0, format.indexOf(".") + 3);
            return "- " + divisa + " " + importe;
        }
    }


    /**
     * Works like formatSignedAmount but puts "$" directly against the number. For example, 0.999
     * with true gives "+ $0.99".
     */
    private String formatDollarAmount(Double monto, boolean isPositiveAmount) {
        if (isPositiveAmount) {
            String format = String.format(new Locale("en", "US"), "%,f", monto);
            String importe = format.substring(0, format.indexOf(".") + 3);
            return "+ $" + importe;
        } else {
            monto = monto * -1;
            String format = String.format(new Locale("en", "US"), "%,f", monto);
            String importe = format.substring(0, format.indexOf(".") + 3);
            return "- $" + importe;
        }
    }

    /**
     * With no currency the amount is shown in dollars. Type 0 turns it bluish green, replacing the
     * color chosen in onBindViewHolder, and type 1 also shows interest and total. Otherwise the
     * literal "USD" is passed to setMoneda and used as the prefix.
     */
    private void bindAmounts(MovementTAZ movements, MovementViewHolder movementViewHolder, boolean signed) {
        if (TextUtils.isEmpty(movements.getDivisa())) {
            movementViewHolder.amountText.setText(formatDollarAmount(movements.getAmount(), signed));
            if (movements.getType() == 0) {
                movementViewHolder.amountText.setTextColor(ContextCompat.getColor(context, R.color.bluish_green));
            } else if (movements.getType() == 1) {
                movementViewHolder.detailsLayout.setVisibility(View.VISIBLE);
                // Pre-negates when unsigned because formatDollarAmount negates again in that case.
                // For example, interest 12.5 with signed false becomes -12.5, returns to 12.5
                // inside the formatter, and shows "- $12.50".
                movementViewHolder.interestRateText.setText(formatDollarAmount(!signed ? movements.getInteres() * -1 : movements.getInteres(), signed));
                movementViewHolder.totalText.setText(formatDollarAmount(!signed ? movements.getTotal() * -1 : movements.getTotal(), signed));
            }
        } else {
            movementViewHolder.amountText.setMoneda("USD");

            movementViewHolder.amountText.setText(formatSignedAmount(movements.getAmount(), "USD", signed));
        }

    }


    /**
     * Puts the same list in both fields, which drops any filter on screen. searchText is kept, so
     * rows still highlight the last search until the filter runs again.
     */
    public void setItems(List<MovementTAZ> items, final MovementsListener listener, Boolean allLoaded) {
        this.displayedItems = items;
        this.allItems = items;
        this.listener = listener;
        this.allLoaded = allLoaded;
        notifyDataSetChanged();
    }


    public interface MovementsListener {
        void onMoreLoaded();

        void onMoreClicked();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = holder.getItemViewType();
        switch (type) {
            case 1:

                final TopDateViewHolder topHolder = (TopDateViewHolder) holder;
                MovementTAZ model = displayedItems.get(position);
                // Resets visibility and the click listener first, because header holders are
                // recycled between plain date rows and "see more" rows.
                topHolder.seeMoreLayout.setVisibility(View.GONE);
                topHolder.dateText.setVisibility(View.VISIBLE);
                topHolder.clickableContent.setOnClickListener(null);
                // A header flagged "ver mas" is drawn as the "see more" footer, but only when the
                // last row is also flagged. Otherwise the date stays visible with no click action.
                if (displayedItems.get(position).isHeader() && displayedItems.get(position).isFlagVerMas()) {
                    // Compares against the last displayed row, so when a filter is applied the
                    // check uses the tail of the filtered list.
                    if (displayedItems.get(getItemCount() - 1).isFlagVerMas()) {
                        topHolder.dateText.setVisibility(View.GONE);

                        // Only the header at the very end shows the see-more layout, and only
                        // while allLoaded is false. getItemCount is at least one here, since this
                        // row exists.
                        if (position == getItemCount() - 1) {

                            if (getItemCount() > 0 && !allLoaded) {

                                topHolder.seeMoreLayout.setVisibility(View.VISIBLE);
                            } else {
                                topHolder.seeMoreLayout.setVisibility(View.GONE);
                            }
                        }
                        // The click calls onMoreClicked and makes the see-more layout unclickable.
                        // It then posts onMoreLoaded with zero delay to a Handler on the current
                        // thread's looper, so it runs after the current message. That runnable
                        // makes the layout clickable again, and it does both only while a listener
                        // is set.
                        topHolder.clickableContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onMoreClicked();
                                topHolder.seeMoreLayout.setClickable(false);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (listener != null) {
                                            listener.onMoreLoaded();
                                            topHolder.seeMoreLayout.setClickable(true);
                                        }
                                    }
                                }, 0);
                            }
                        });
                    }
                } else {

                    topHolder.dateText.setVisibility(View.VISIBLE);
                    topHolder.seeMoreLayout.setVisibility(View.GONE);
                    // A title containing "-" is treated as a date and passed through
                    // formatDayMonthUpper before highlighting. Other titles are highlighted as
                    // they are, and an empty or null title becomes "".
                    if (model.getTitle().contains("-")) {
                        SearchHighlighter.highlight(topHolder.dateText, StringFormatter.formatDayMonthUpper(model.getTitle()), searchText);
                    } else {
                        SearchHighlighter.highlight(topHolder.dateText, !TextUtils.isEmpty(model.getTitle()) ? model.getTitle() : "", searchText);
                    }
                }


                break;

            case 2:

                MovementTAZ movementsList = displayedItems.get(position);
                MovementViewHolder movementViewHolder = (MovementViewHolder) holder;
                // The four colors are read from the context's resources on every bind of a
                // movement row.
                int colorGreen = context.getResources().getColor(R.color.bluish_green);
                int colorDark = context.getResources().getColor(R.color.sds_color_text2);
                int colorPending = context.getResources().getColor(R.color.sds_color_secondary3);
                int colorred = context.getResources().getColor(R.color.sds_color_system_error1);


                // The concept text is set again below with the highlighted, capitalized subtitle
                // or title, which replaces this value within the same bind.
                movementViewHolder.conceptText.setText(movementsList.getTitle());
                // The sign of the amount decides the color and isPositiveAmount. A pending state
                // or themePosition can override both below.
                if (Double.parseDouble(movementsList.getAmount() + "") < 0) {
                    isPositiveAmount = false;
                    movementViewHolder.amountText.setTextColor(colorred);

                } else {
                    isPositiveAmount = true;
                    movementViewHolder.amountText.setTextColor(colorGreen);

                }
                // A pending movement always shows the pending label and sets isPositiveAmount to
                // false, whatever its amount.
                if (movementsList.isPending()) {
                    movementViewHolder.pendingText.setVisibility(View.VISIBLE);
                    isPositiveAmount = false;
                    if (movementsList.getAmount() > 0) {
                        movementViewHolder.pendingText.setVisibility(View.VISIBLE);
                        movementViewHolder.amountText.setTextColor(colorPending);
                        if (movementsList.getAmount() > 0) {

                            // Writes the negated amount back into the MovementTAZ, which is the
                            // same object held in allItems. Later binds therefore see a negative
                            // value and keep the red color. The filter then matches the amount
                            // text with its minus sign, for example "-150.0".
                            movementsList.setAmount(movementsList.getAmount() * -1);

                        }
                    }

                } else {
                    movementViewHolder.pendingText.setVisibility(View.GONE);
                    // For movements that are not pending, the amount color set above is replaced
                    // by a color picked from themePosition, so the red/green choice is overwritten.
                    if (BadApplication.themePosition == 0) {
                        movementViewHolder.amountText.setTextColor(ContextCompat.getColor(context, R.color.sds_color_text1));

                    } else {
                        movementViewHolder.amountText.setTextColor(ContextCompat.getColor(context, R.color.sds_color_background3));

                    }
                }

                // Type "C" formats the amount with a "-" prefix, and type "A" with a "+" prefix.
                // For any other type the amount text is cleared and the details are hidden.
                if (movementsList.getTransactionType().equals("C")) {

                    // bindAmounts can show the interest and total block for type 1. The "A" branch
                    // hides it again after the call, so only "C" rows keep it.
                    bindAmounts(movementsList, movementViewHolder, false);
                } else if (movementsList.getTransactionType().equals("A")) {
                    bindAmounts(movementsList, movementViewHolder, true);
                    movementViewHolder.detailsLayout.setVisibility(View.GONE);
                } else {
                    movementViewHolder.amountText.setText("");
                    movementViewHolder.detailsLayout.setVisibility(View.GONE);
                }
                // Resaltado de string
                String textoSubtitle = "";
                // Prefers a non-empty subtitle, then a non-empty title. A null value left at this
                // point is turned into "" when the highlighter is called.
                if (movementsList.getSubtitle() != null) {
                    if (!movementsList.getSubtitle().isEmpty()) {
                        textoSubtitle = movementsList.getSubtitle();
                    } else {
                        textoSubtitle = movementsList.getTitle();
                    }
                } else {
                    if (movementsList.getTitle() != null) {
                        if (!movementsList.getTitle().isEmpty()) {
                            textoSubtitle = movementsList.getTitle();
                        } else {
                            textoSubtitle = movementsList.getSubtitle();
                        }
                    }
                }
                // capitalizeFully lowercases each word and capitalizes its first letter, and the
                // regex collapses runs of spaces. For example, "PAGO  OXXO" becomes "Pago Oxxo"
                // before highlighting.
                SearchHighlighter.highlight(movementViewHolder.conceptText, WordUtils.capitalizeFully(textoSubtitle != null ? textoSubtitle : "").replaceAll(" +", " "), searchText);  // Reemplaza espacios multiples por 1
                // Margen inferior solo en el ultimo movimiento
                if ((position + 1) == getItemCount()) {
                    // Converts 100 dp to pixels with the system display density, for example 300
                    // px at density 3.0. Other rows reset the margin to 0, because recycled
                    // holders keep whatever margin was set last.
                    setBottomMargin(holder.itemView, (int) (100 * Resources.getSystem().getDisplayMetrics().density));
                } else {
                    setBottomMargin(holder.itemView, 0);
                }

        }

    }

    /**
     * Acts only when the view's layout params are MarginLayoutParams, which RecyclerView row
     * params are. The value is applied as pixels, and only the bottom margin changes.
     */
    private static void setBottomMargin(View view, int bottomMarginInDp) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, bottomMarginInDp);
            view.requestLayout();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View convertView;

        RecyclerView.ViewHolder holder = null;
        // getItemViewType returns only 1 or 2. Any other type leaves the holder null.
        switch (viewType) {
            case 1:
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.top_mov_date_layout, viewGroup, false);
                holder = new MovementsAdapter3.TopDateViewHolder(convertView);
                break;

            case 2:
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.movements_credimax_layout, viewGroup, false);
                holder = new MovementsAdapter3.MovementViewHolder(convertView);

                break;

        }
        return holder;

    }
}
