/*
 * Shows credit-card payment choices in a RecyclerView. Each ClsItemsDestination's getPosition()
 * value picks the row kind: a header row, a fixed-amount row or an editable-amount row, and the
 * two amount kinds share one layout. The selected row is worked out from the data on every bind:
 * it is the first entry with a non-empty getSubtitleThree(). A tap, by contrast, only changes the
 * holders now on screen, which are reached through the attached RecyclerView. Row backgrounds
 * follow the button's checked state and BadApplication.themePosition, which picks the dark
 * drawables whenever it is not 0.
 */
package ObmeVia.adapters2;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.creditcardpayments.presentation.view.CreditCardsPaymentsView;
import mx.com.dradatro.bancadigital.library.MoneyEditText;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination;
import mx.com.dradatro.bazdigitalmovil.R;

public class CreditCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes that onCreateViewHolder and onBindViewHolder switch on, matched against each
     * item's getPosition(). Any other value reaches the default branch, which returns null.
     */
    private final int typeHeader = 0;
    private final int typeItem = 1;
    public final int typeAmount = 2;

    /**
     * Held by reference, not copied. The adapter never writes to it, and selection is read from it
     * again on every bind.
     */
    private ArrayList<ClsItemsDestination> destinations;
    Context context;
    CreditCardsPaymentsView view;
    /**
     * Used to reach the holders currently on screen. Rows scrolled off screen have no holder there
     * and are not touched by the tap handlers.
     */
    RecyclerView recyclerView;

    public CreditCardsAdapter(ArrayList<ClsItemsDestination> items, Context context, CreditCardsPaymentsView view, RecyclerView recyclerView) {
        this.destinations = items;
        this.context = context;
        this.view = view;
        this.recyclerView = recyclerView;
        this.notifyDataSetChanged();
    }

    /**
     * Tapping the second of three visible amount rows checks that row's button, unchecks the other
     * two, and repaints each background. The choice is not written to destinations, so a row
     * rebound later takes its state from findSelectedIndex again.
     */
    private void onRadioClicked(View button) {
        for (int i = 0; i <= recyclerView.getAdapter().getItemCount(); i++) {
            if (this.recyclerView.findViewHolderForAdapterPosition(i) != null) {
                if (this.recyclerView.findViewHolderForAdapterPosition(i) instanceof AmountViewHolder) {
                    ((AmountViewHolder) this.recyclerView.findViewHolderForAdapterPosition(i)).radioButton.setChecked(button == ((AmountViewHolder) this.recyclerView.findViewHolderForAdapterPosition(i)).radioButton);
                    updateRadioBackground(i);
                }

            }
        }
    }

    /**
     * Same walk as onRadioClicked, attached to the editable-amount row's button, so tapping it
     * unchecks the fixed-amount rows on screen.
     */
    private void onRadioChecked(View button) {
        for (int i = 0; i <= recyclerView.getAdapter().getItemCount(); i++) {
            if (this.recyclerView.findViewHolderForAdapterPosition(i) != null) {
                if (this.recyclerView.findViewHolderForAdapterPosition(i) instanceof AmountViewHolder) {
                    ((AmountViewHolder) this.recyclerView.findViewHolderForAdapterPosition(i)).radioButton.setChecked(button == ((AmountViewHolder) this.recyclerView.findViewHolderForAdapterPosition(i)).radioButton);
                    updateRadioBackground(i);
                }

            }
        }
    }

    /**
     * Returns the index of the first entry whose getSubtitleThree() is non-empty, or -1 when there
     * is none. For entries [header, A with "", B with "x"] it returns 2.
     */
    int findSelectedIndex() {
        for (int i = 0; i < destinations.size(); i++) {
            if (!destinations.get(i).getSubtitleThree().isEmpty()) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        return destinations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the data, not from where the row sits. An entry whose
        // getPosition() is 2 gets the editable-amount layout at any index.
        return destinations.get(position).getPosition();
    }

    /**
     * Repaints one row's background from its button's checked state. It does nothing when the row
     * has no holder on screen or is not an amount row.
     */
    public void updateRadioBackground(int position) {

        if (recyclerView.findViewHolderForAdapterPosition(position) != null) {
            if (this.recyclerView.findViewHolderForAdapterPosition(position) instanceof AmountViewHolder) {
                if (((AmountViewHolder) recyclerView.findViewHolderForAdapterPosition(position)).radioButton.isChecked()) {
                    ((AmountViewHolder) this.recyclerView.findViewHolderForAdapterPosition(position)).contentLayout.setBackground(ContextCompat.getDrawable(context, BadApplication.themePosition == 0 ? R.drawable.sds_corner_radiobutton_selected : R.drawable.sds_corner_radiobutton_selected_dark));
                } else {
                    ((AmountViewHolder) this.recyclerView.findViewHolderForAdapterPosition(position)).contentLayout.setBackground(ContextCompat.getDrawable(context, BadApplication.themePosition == 0 ? R.drawable.sds_corner_radiobutton_inactive : R.drawable.sds_corner_radiobutton_inactive_dark));
                }
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rescanned for every row bound, so each bind walks the whole list.
        int selectedIndex = findSelectedIndex();
        switch (holder.getItemViewType()) {
            case typeHeader:
                String title = destinations.get(position).getTitle();
                HeaderViewHolder controller = (HeaderViewHolder) holder;
                controller.title.setText(title);
                // Only this exact title switches to the regular font, and only on API 26 or later.
                // Every other title keeps the layout's typeface.
                if (title.equals("Tu tarjeta no tiene pagos pendientes")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        controller.title.setTypeface(ResourcesCompat.getFont(context, R.font.font_regular));
                }
                break;
            case typeItem:
                ClsItemsDestination item = destinations.get(position);
                AmountViewHolder amountController = (AmountViewHolder) holder;
                amountController.radioButton.setText(item.getTitle());
                amountController.balancesLayout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(item.getSubtitleOne())) {
                    amountController.amountText.setText(Utils.Companion.formatCurrency(item.getSubtitleOne()));
                    amountController.amountText.setVisibility(View.VISIBLE);
                } else {
                    // Hidden when there is no amount; shown again when a later bind has one.
                    amountController.amountText.setVisibility(View.GONE);
                }
                // The description label stays hidden in every fixed-amount row.
                amountController.amountDescText.setVisibility(View.GONE);

                // With selectedIndex at -1, only the row at index 0 starts checked, and only if
                // that row is a fixed-amount row. With a header at index 0, no fixed-amount row
                // starts checked.
                if (selectedIndex == position) {
                    amountController.radioButton.setChecked(true);
                } else {
                    amountController.radioButton.setChecked(selectedIndex == -1 && position == 0);
                }

                // Checked and unchecked rows both set their background, so recycled holders match
                // their state.
                if(amountController.radioButton.isChecked()){
                    amountController.contentLayout.setBackground(ContextCompat.getDrawable(context,BadApplication.themePosition == 0 ?R.drawable.sds_corner_radiobutton_selected:R.drawable.sds_corner_radiobutton_selected_dark));
                } else {
                    amountController.contentLayout.setBackground(ContextCompat.getDrawable(context, BadApplication.themePosition == 0 ? R.drawable.sds_corner_radiobutton_inactive : R.drawable.sds_corner_radiobutton_inactive_dark));
                }
                // A click listener, not a checked-change listener, so the setChecked calls made
                // while binding never start the unchecking walk.
                amountController.radioButton.setOnClickListener(this::onRadioClicked);
                break;
            case typeAmount:
                ClsItemsDestination itemAmount = destinations.get(position);
                AmountViewHolder amountControllerValue = (AmountViewHolder) holder;
                amountControllerValue.radioButton.setText(itemAmount.getTitle());
                amountControllerValue.radioButton.setChecked(false);

                amountControllerValue.amountEdit.setDecimalDigits(2);
                if (selectedIndex == position) {
                    amountControllerValue.amountEdit.setEnabled(true);
                    amountControllerValue.radioButton.setChecked(true);
                    // getAdds() must hold text that Double.parseDouble accepts, or this bind
                    // throws NumberFormatException. The parsed value is shown through Utils
                    // formatAmount.
                    amountControllerValue.amountEdit.setText(Utils.Companion.formatAmount(Double.parseDouble(itemAmount.getAdds())));
                } else {
                    // When another row is selected, or none is, the field is disabled. The button
                    // is still checked when the first entry's title is the no-pending-payments
                    // text.
                    amountControllerValue.amountEdit.setEnabled(false);
                    if(destinations.get(0).getTitle().equals("Tu tarjeta no tiene pagos pendientes")){
                        amountControllerValue.radioButton.setChecked(true);
                    }else{
                        amountControllerValue.radioButton.setChecked(false);
                    }
                }

                // The shared layout shows the balance labels for fixed rows and the input for this
                // row, so both visibilities are set here.
                amountControllerValue.balancesLayout.setVisibility(View.GONE);
                amountControllerValue.amountInput.setVisibility(View.VISIBLE);

                // Only the Next action is consumed; see onEditorAction.
                amountControllerValue.amountEdit.setOnEditorActionListener(this::onEditorAction);
                amountControllerValue.radioButton.setOnClickListener(this::onRadioChecked);

                // Each bind removes the watcher added by the previous bind on this holder before
                // adding a new one.
                if (amountControllerValue.amountWatcher != null)
                    amountControllerValue.amountEdit.removeTextChangedListener(amountControllerValue.amountWatcher);
                amountControllerValue.amountWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // Non-blank text restores the normal field background and clears the
                    // TextInputLayout error. Emptying the field leaves any error in place.
                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = s.toString().trim();
                        if (!text.isEmpty()) {
                            amountControllerValue.amountLayout.setBackground(ContextCompat.getDrawable(context, BadApplication.themePosition == 0 ? R.drawable.sds_corner_edittext : R.drawable.sds_corner_edittext_dark));
                            amountControllerValue.amountInput.setError(null);
                        }
                    }
                };
                amountControllerValue.amountEdit.addTextChangedListener(amountControllerValue.amountWatcher);
                break;
        }
    }

    /**
     * Next hides the view's progress indicator and returns true, which consumes the action so the
     * default move to the next field does not happen. Any other action returns false and gets the
     * default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (view != null)
                view.hideProgress();
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fixed and editable amount rows inflate the same item_pay_credit layout, and binding
        // decides which parts are visible.
        switch (viewType) {
            case typeHeader:
                View viewHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_header, parent, false);
                return new HeaderViewHolder(viewHeader);
            case typeItem:
            case typeAmount:
                View viewAmount = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_credit, parent, false);
                return new AmountViewHolder(viewAmount);
            default:
                return null;
        }

    }

    /**
     * Header row holding only the title text.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_header_menu);
        }
    }

    /**
     * Holder for both amount row kinds. Its views are looked up once here and reused across binds.
     */
    public class AmountViewHolder extends RecyclerView.ViewHolder {

        public RadioButton radioButton;
        private LinearLayout balancesLayout;
        private TextView amountText;
        private TextView amountDescText;
        public TextInputLayout amountInput;
        public LinearLayout amountLayout;
        public MoneyEditText amountEdit;
        public LinearLayout contentLayout;
        /**
         * Null until the first editable-amount bind on this holder.
         */
        private TextWatcher amountWatcher;

        AmountViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.rb_amount);
            balancesLayout = itemView.findViewById(R.id.ll_balances);
            amountText = itemView.findViewById(R.id.txv_amount);
            amountDescText = itemView.findViewById(R.id.txv_amount_desc);
            amountInput = itemView.findViewById(R.id.til_amount_pay);
            amountLayout = itemView.findViewById(R.id.ll_amount_pay);
            amountEdit = itemView.findViewById(R.id.txt_amount_pay);
            contentLayout = itemView.findViewById(R.id.ll_content);
        }
    }
}
