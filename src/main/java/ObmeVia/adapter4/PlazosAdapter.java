/*
 * Feeds a RecyclerView from a list of Plazos, choosing each row's layout from the item's own
 * getTypeItem value: 0 is a header, while 1, 2 and 3 share one amount layout bound three ways.
 * Type 2 rows show the Crédito por text built from getTopeMaximoPago, a payment text and getCuota.
 * Type 3 rows show an alternate payment text and a themed background, and type 1 rows bind only
 * their radio button. Selection is a single int, selectedPosition, set by a constructor or through
 * the public field and read once per bind, so after changing it the caller must request a rebind
 * for the radios to follow.
 */
package ObmeVia.adapter4;

import ObmeVia.payfrequency.PayFrequency;
import ObmeVia.format2.StringFormatter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.creditpayroll.data.model.Plazos;
import mx.com.dradatro.bancadigital.library.MoneyEditText;
import mx.com.dradatro.bazdigitalmovil.R;

public class PlazosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Plazos> plazos;
    /**
     * Row index whose radio is drawn checked. With -1, type 1 rows fall back to row 1, and the
     * two-argument constructor leaves it at 0.
     */
    public int selectedPosition;
    /**
     * View-type codes compared against Plazos.getTypeItem, so the list data must use these same
     * numbers.
     */
    private final int typeHeader = 0;
    private final int typeRadio = 1;
    private final int typeCredit = 2;
    private final int typeEdit = 3;

    public PlazosAdapter(ArrayList<Plazos> plazos, Context context) {
        this.plazos = plazos;
        this.context = context;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // Types 1, 2 and 3 all inflate item_amount_creditpayroll into an ItemViewHolder, and only
        // onBindViewHolder tells them apart. Any other code goes to the default branch and yields
        // no holder.
        switch (viewType) {
            case typeCredit:
                viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_amount_creditpayroll, parent, false));
                break;
            case typeRadio:
                viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_amount_creditpayroll, parent, false));
                break;
            case typeHeader:
                viewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_header, parent, false));
                break;
            case typeEdit:
                viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_amount_creditpayroll, parent, false));
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    /**
     * Same as the two-argument constructor but with an initial selection. Passing -1 selects no
     * row, which lets type 1 rows default to position 1.
     */
    public PlazosAdapter(ArrayList<Plazos> plazos, Context context, int index) {
        this.plazos = plazos;
        this.context = context;
        this.selectedPosition = index;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int idxSelected = this.selectedPosition;

        switch(holder.getItemViewType()) {
            case typeCredit:
                final Plazos planCredito = plazos.get(position);
                ItemViewHolder holderItemCredit = (ItemViewHolder) holder;
                final Resources resources = context.getResources();


                // The cap is cut to an int before formatting, so a value of 15000.75 becomes 15000
                // and is formatted as 15000.0, never rounded up.
                holderItemCredit.creditText.setText("Crédito por " + StringFormatter.formatWholeCurrency(Double.valueOf(planCredito.getTopeMaximoPago().intValue())));

                // cn_payment is filled with the getPlazoPeriodicidad value and then the plural
                // period name for the item's periodicity id, in that order.
                final String textPay = String.format(resources.getString(R.string.cn_payment), String.valueOf(planCredito.getPlazoPeriodicidad()), PayFrequency.pluralPeriodName(planCredito.getIdPeriodicidad()));
                holderItemCredit.payText.setText(textPay);

                holderItemCredit.amountEdit.setDecimalDigits(0);
                holderItemCredit.amountEdit.setText(StringFormatter.formatWholeCurrency(planCredito.getCuota()));
                holderItemCredit.radio.setChecked(false);

                // Only the row at selectedPosition ends up checked, and the unchecked call just
                // above is overwritten either way.
                if(idxSelected == position) {
                    holderItemCredit.radio.setChecked(true);
                } else {
                    holderItemCredit.radio.setChecked(false);
                }
                break;
            case typeRadio:
                ItemViewHolder holderItemRadio = (ItemViewHolder) holder;
                // Example: with selectedPosition -1, row 1 is checked and every other type 1 row
                // is cleared. With selectedPosition 4, only row 4 is checked.
                if(idxSelected == position) {
                    holderItemRadio.radio.setChecked(true);
                } else {
                    holderItemRadio.radio.setChecked(idxSelected == -1 && position == 1);
                }
                break;
            case typeHeader:
                // The header text is the getTopeMaximoPago value passed through String.valueOf, so
                // header items carry their label in that field.
                String header = String.valueOf(plazos.get(position).getTopeMaximoPago());
                HeaderViewHolder holderHeader = (HeaderViewHolder) holder;
                holderHeader.header.setText(header);
                // The 10dp top margin is converted to pixels for the current density and rounded,
                // so at density 2.0 it becomes 20 px. The layout params object is changed in
                // place.
                if (holderHeader.header.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) holderHeader.header.getLayoutParams();
                    mlp.topMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.getResources().getDisplayMetrics()));
                }
                break;
            case typeEdit:
                final Plazos plazoEdit = plazos.get(position);
                ItemViewHolder holderItemEdit = (ItemViewHolder) holder;
                final Resources resourcesEdit = context.getResources();

                // RecyclerView reuses a holder only for rows of the same view type, so hiding
                // these two texts and showing the edit text here never leaks into type 2 rows.
                holderItemEdit.creditText.setVisibility(View.GONE);
                holderItemEdit.payText.setVisibility(View.GONE);
                holderItemEdit.payEditText.setVisibility(View.VISIBLE);

                final String textPayEdit = String.format(resourcesEdit.getString(R.string.cn_payment_edit), String.valueOf(plazoEdit.getPlazoPeriodicidad()), PayFrequency.pluralPeriodName(plazoEdit.getIdPeriodicidad()));
                holderItemEdit.payEditText.setText(textPayEdit);

                holderItemEdit.amountEdit.setDecimalDigits(0);
                holderItemEdit.amountEdit.setText(StringFormatter.formatWholeCurrency(plazoEdit.getCuota()));
                holderItemEdit.radio.setChecked(false);

                // Both the selected and the unselected branch set a background, so a reused holder
                // never keeps the previous row's highlight.
                if(idxSelected == position) {
                    holderItemEdit.radio.setChecked(true);
                    // themePosition 0 picks the light background; any other value picks the dark
                    // one.
                    int backgroundRes = BadApplication.themePosition == 0 ? R.drawable.sds_corner_radiobutton_selected : R.drawable.sds_corner_radiobutton_selected_dark;
                    holderItemEdit.content.setBackgroundResource(backgroundRes);
                } else {
                    holderItemEdit.radio.setChecked(false);
                    int backgroundRes = BadApplication.themePosition == 0 ? R.drawable.sds_corner_radiobutton_inactive : R.drawable.sds_corner_radiobutton_inactive_dark;
                    holderItemEdit.content.setBackgroundResource(backgroundRes);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type straight from the data, so each Plazos item decides which branch of
        // onCreateViewHolder and onBindViewHolder it goes through.
        return plazos.get(position).getTypeItem();
    }

    @Override
    public int getItemCount() {
        return plazos.size();
    }


    /**
     * Holds the views of item_amount_creditpayroll, looked up once when the holder is created.
     * radio and content are public, and the other views are read only inside the adapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public RadioButton radio;
        private TextView creditText;
        private TextView payText;
        private TextView payEditText;
        private MoneyEditText amountEdit;
        public LinearLayout content;

        ItemViewHolder(View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.rb_amount);
            creditText = itemView.findViewById(R.id.tv_credit_amount);
            payText = itemView.findViewById(R.id.tv_week_pay);
            payEditText = itemView.findViewById(R.id.tv_week_pay_edit);
            amountEdit = itemView.findViewById(R.id.tv_week_pay_amount);
            content = itemView.findViewById(R.id.ll_content);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView header;

        HeaderViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.tv_header_menu);
        }
    }
}
