package mx.com.dradatro.bancadigital.payments.presentation.services.data.adapter;

import ObmeVia.format2.StringFormatter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import mx.com.dradatro.bancadigital.common.util.TextFormatter;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Receipt;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * List of receipts. Here type 1 is the header and type 0 is an item, the reverse of the other
 * adapters.
 */
public class VoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int viewTypeHeader = 1;
    private final int viewTypeItem = 0;

    private Context context;
    private ArrayList<Receipt> allVouchers;
    private ArrayList<Receipt> displayedVouchers;
    /**
     * Starts at 1, which assumes row 0 is a header and row 1 is the first receipt.
     * getSelectedVoucher throws when the list has fewer than two rows.
     */
    private int selectedPosition = 1;

    // data is passed into the constructor
    public VoucherAdapter(Context context, ArrayList<Receipt> vouchers) {
        this.context = context;
        this.allVouchers = vouchers;
        this.displayedVouchers = vouchers;
        notifyDataSetChanged();
    }

    /**
     * Can return a header row if one is selected at index 1.
     */
    public Receipt getSelectedVoucher() {
        return displayedVouchers.get(selectedPosition);
    }

    /**
     * <h2> onCreateViewHolder </h2>
     * <p>
     * Este método se usa para crear una nueva fila o item de nuestro
     * RecyclerView Adapter. Se usa un objeto {@code LayoutInflater}
     * para inflar el layout del renglón con base en el
     * {@code item_voucher_list} XML que se definio
     * para presentar cada item en la lista.
     * El tipo de la clase {@code ViewHolder} se especifica al
     * final, en este caso {@code ViewHolder}.
     * </p>
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case viewTypeItem:
                viewHolder = new VoucherViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voucher_list, parent, false));
                break;
            case viewTypeHeader:
                viewHolder = new VoucherHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_header, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * <h2> onBindViewHolder </h2>
     * <p>
     * Este método nos permite asignar los datos a cada uno de los
     * objetos que se muestran en cada item, a partir de un arreglo
     * que se uso para poblar el RecyclerView.
     * </p>
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String text = "";

        int viewType = holder.getItemViewType();

        switch (viewType) {
            case viewTypeItem:
                final Receipt receipt = displayedVouchers.get(position);
                final VoucherViewHolder prepaidViewHolder = (VoucherViewHolder) holder;

                prepaidViewHolder.referenceView.setText(receipt.getReference());

                // The payment date is expected as dd/MM/yyyy. For example, "05/03/2024" becomes
                // "05/mar/2024" after removing dots and is then capitalized. If parsing fails, the
                // date stays an empty string.
                SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("es", "MX"));
                try {
                    Date date = inputDateFormat.parse(receipt.getPaymentDate());
                    SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd/MMM/yyyy", new Locale("es", "MX"));
                    String output = outputDateFormat.format(date);
                    output = output.replace(".", "");
                    text = TextFormatter.INSTANCE.capitalize(output);
                } catch (Exception e) {
                }
                prepaidViewHolder.dateView.setText(text);

                // The amount must be a numeric string, or parseDouble throws while binding.
                prepaidViewHolder.amountView.setText(Utils.companion.formatAmountSpans(StringFormatter.formatUsdCurrency(Double.parseDouble(receipt.getAmount()))));
                // Only the row at selectedPosition is checked. Every row is rebound on each
                // selection, which clears the previous check.
                prepaidViewHolder.radioButton.setChecked((selectedPosition == position));
                break;
            case viewTypeHeader:
                // For header rows, the payment-date field holds the header text.
                text = displayedVouchers.get(position).getPaymentDate();
                ((VoucherHeaderViewHolder) holder).headerView.setText(text);
                break;
        }
    }

    /**
     * El total de elementos que se mostraran en la lista esta
     * dado por el tamaño del arreglo de comprobantes que se mostrara
     */
    @Override
    public int getItemCount() {
        return displayedVouchers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return displayedVouchers.get(position).getViewType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * ViewHolder de los elementos que no son
     * titulos o encabezados de la lista
     */
    private class VoucherViewHolder extends RecyclerView.ViewHolder {
        /**
         * Vistas o elementos
         */
        private TextView referenceView;
        private TextView amountView;
        private TextView dateView;
        private RadioButton radioButton;

        VoucherViewHolder(View itemView) {
            super(itemView);
            referenceView = itemView.findViewById(R.id.tv_voucher_reference);
            amountView = itemView.findViewById(R.id.tv_voucher_amount);
            dateView = itemView.findViewById(R.id.tv_voucher_date);
            radioButton = itemView.findViewById(R.id.rb_select_voucher);

            radioButton.setOnClickListener(view -> {
                // Rebinding the whole list is what unchecks the radio button that was checked
                // before.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                VoucherAdapter.this.selectedPosition = position;
                VoucherAdapter.this.notifyDataSetChanged();
            });
        }
    }

    private class VoucherHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerView;

        VoucherHeaderViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.tv_header_menu);
        }
    }
}
