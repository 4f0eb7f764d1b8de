/*
 * Shows purchases in a RecyclerView with two kinds of row, chosen by each item's view type. Type 1
 * rows show a radio button, a name, an optional description and an optional own amount; type 2
 * rows show summary figures. The subtotal, total, final amount, button text and discount state are
 * fixed at construction and placed on the last three rows by position, so the list must end with
 * its summary rows. Radio clicks go to the ItemSelectionListener and the continue button to the
 * Callback, and each item's isChecked value alone decides how its radio button is drawn.
 */
package ObmeVia.purchases;

import androidx.core.content.res.ResourcesCompat;
import ObmeVia.defer.DeferPurchasesFragment;
import ObmeVia.purchase.ItemSelectionListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat;
import mx.com.dradatro.bancadigital.defer.data.PurchasesPojo;
import mx.com.dradatro.bazdigitalmovil.R;

public class PurchasesAdapter extends RecyclerView.Adapter<PurchasesAdapter.ViewHolder> {

    private Context context;
    ArrayList<PurchasesPojo> items;
    private final ItemSelectionListener listener;
    private boolean loading = false;
    private DeferPurchasesFragment actionHandler;

    /**
     * This class never writes to the array; the same array goes to the listener on every click, so
     * any entries come from the listener.
     */
    private final SparseBooleanArray checkedStates;
    Double subtotal = (double) 0;
    Double total = (double) 0;
    Double balance = (double) 0;
    private String buttonText;
    Callback callback;
    Double discountTotal = (double) 0;
    private boolean hasDiscount = false;
    private final List<PurchasesPojo> pending = new ArrayList<>();
    private List<PurchasesPojo> selected = new ArrayList<>();

    /**
     * Keeps the caller's list by reference, so later changes to that list show up at the next
     * count or bind.
     */
    public void setItems(ArrayList<PurchasesPojo> items) {
        this.items = items;
    }

    /**
     * The list starts empty until setItems is called. hasDiscount1 is unboxed into a primitive, so
     * passing null throws NullPointerException.
     */
    public PurchasesAdapter(Context context, DeferPurchasesFragment actionHandler, ItemSelectionListener listener, Double subtotal, Double total, Double balance, String str, Callback callback1, Boolean hasDiscount1, Double discountT) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
        this.actionHandler = actionHandler;
        this.checkedStates = new SparseBooleanArray();
        this.subtotal = subtotal;
        this.total = total;
        this.balance = balance;
        this.buttonText = str;
        this.callback = callback1;
        this.hasDiscount = hasDiscount1;
        this.discountTotal = discountT;

    }

    /**
     * buttonView is not used; the listener receives the clicked position, the shared state array
     * and itself.
     */
    private void onCheckChanged(int position, View buttonView) {
        listener.onItemsChecked(position, checkedStates, listener);
    }

    private void onButtonClicked(View view) {
        callback.onAction();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item's own view type chooses both the layout in onCreateViewHolder and the branch in
     * onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PurchasesPojo item = items.get(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:

                // Both states are set explicitly because a recycled holder keeps the previous
                // row's check.
                if (item.isChecked()) {
                    holder.checkBox.setChecked(true);
                } else
                    holder.checkBox.setChecked(false);

                // The lambda captures the position at bind time, so a row that moves without being
                // rebound reports its old index to the listener.
                holder.checkBox.setOnClickListener(view -> onCheckChanged(position, view));
                holder.amountView.setText(item.getName());
                // An empty description hides the text and swaps in new params with a 24-pixel
                // bottom margin; a non-empty one restores the params saved when the holder was
                // created, which undoes that swap on a recycled holder.
                if (!item.getDescription().isEmpty()) {
                    holder.descriptionView.setText(item.getDescription());
                    holder.descriptionView.setVisibility(View.VISIBLE);
                    holder.checkContainer.setLayoutParams(holder.checkContainerParams);
                } else {

                    holder.descriptionView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 0, 24);
                    holder.checkContainer.setLayoutParams(lp);

                }
                // Amounts of zero or less hide the view; positive amounts make it visible again.
                if (item.getAmmount() > 0) {
                    holder.ownAmountView.setText(String.valueOf(item.getAmmount()));
                    holder.ownAmountView.setVisibility(View.VISIBLE);
                } else {
                    holder.ownAmountView.setVisibility(View.GONE);
                }
                break;
            case 2:
                // The last three rows show the subtotal, the total and the final amount.
                holder.totalView.setText(item.getName());
                holder.amountAdapterView.setPaintFlags(holder.amountAdapterView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                // With 10 items, position 7 shows the subtotal, 8 the total and 9 the discount
                // total or balance. Each Double is turned into text by String.valueOf, so 1500.0
                // becomes "1500.0".
                if (position == getItemCount() - 3) {
                    holder.amountAdapterView.setText(String.valueOf(subtotal));
                }
                if (position == getItemCount() - 2) {
                    holder.totalView.setTextSize(16);
                    holder.totalView.setTypeface(ResourcesCompat.getFont(context, R.font.avenir_next_it_pro_medium));
                    holder.amountAdapterView.setText(String.valueOf(total));
                    // The strike-through flag is added here and cleared at the start of every
                    // summary row bind.
                    if (item.getScratch()) {
                        holder.amountAdapterView.setPaintFlags(holder.amountAdapterView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                }
                if (position == getItemCount() - 1) {

                    if (hasDiscount) {
                        holder.amountAdapterView.setText(String.valueOf(discountTotal));
                        // A themePosition of 0 picks the primary color, and any other value picks
                        // the dark primary color.
                        if (BadApplication.themePosition == 0) {
                            holder.amountAdapterView.setTextColor(ContextCompat.getColor(context, R.color.sds_color_primary));
                        } else {
                            holder.amountAdapterView.setTextColor(ContextCompat.getColor(context, R.color.sds_color_primary_dark));
                        }

                    } else {
                        holder.amountAdapterView.setText(String.valueOf(balance));
                    }
                }
                // Only the last row makes the button visible; other rows hide it, which
                // matters when holders are recycled.
                if (getItemCount() - 1 == position) {
                    holder.releaseButton.setVisibility(View.VISIBLE);
                    holder.releaseButton.setText(buttonText);
                } else {
                    holder.releaseButton.setVisibility(View.GONE);
                }
                // The click listener is attached on every summary row, but only the last row's
                // button is visible to tap.
                holder.releaseButton.setOnClickListener(view -> onButtonClicked(view));
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case 1:
                // Type 1 inflates item_amounts_total_adepter and type 2 inflates
                // item_amounts_adapter. Any other type leaves v null, and RecyclerView.ViewHolder
                // rejects a null item view with IllegalArgumentException.
                v = LayoutInflater.from(context).inflate(R.layout.item_amounts_total_adepter, parent, false);
                break;
            case 2:
                v = LayoutInflater.from(context).inflate(R.layout.item_amounts_adapter, parent, false);
                break;
        }
        return new ViewHolder(v);
    }

    /**
     * Looks up the views of both layouts in one holder. An id missing from the inflated layout
     * yields null, and checkContainerParams is also null when ll_check_text is absent.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView totalView;
        public TextViewDecimalFormat amountAdapterView;
        public TextViewDecimalFormat ownAmountView;
        public RadioButton checkBox;
        public TextView descriptionView;
        public Button releaseButton;
        public TextView amountView;
        public LinearLayout checkContainer;
        private ViewGroup.LayoutParams checkContainerParams;


        public ViewHolder(View itemView) {
            super(itemView);
            checkContainer = itemView.findViewById(R.id.ll_check_text);
            checkContainerParams = checkContainer != null ? checkContainer.getLayoutParams() : null;
            descriptionView = itemView.findViewById(R.id.tv_text_description_date);
            releaseButton = itemView.findViewById(R.id.btn_release_continue);
            amountView = itemView.findViewById(R.id.tv_text_amount);
            checkBox = itemView.findViewById(R.id.check_item_purchase);
            totalView = itemView.findViewById(R.id.tv_text_amount_total);
            amountAdapterView = itemView.findViewById(R.id.tv_text_amount_adapter);
            ownAmountView = itemView.findViewById(R.id.tv_text_amount_adapter_own);

        }
    }

    public interface Callback {
        void onAction();
    }
}
