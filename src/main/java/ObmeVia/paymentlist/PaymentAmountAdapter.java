/*
 * Renders a payment-amount picker as a RecyclerView list of headers, fixed-amount rows and an
 * "other amount" row with an editable field, choosing each row's kind from the item's own view
 * type. The checked radio is derived from selectedIndex when a row binds. The click handlers walk
 * the currently bound holders through the RecyclerView passed in, uncheck all but the clicked
 * radio and write its position back to selectedIndex, so later binds agree. Help icons open a
 * bottom-sheet tooltip chosen by row title and log analytics, and the IME next action on the
 * amount field is forwarded to the PayCreditView listener.
 */
package ObmeVia.paymentlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.library.MoneyEditText;
import mx.com.dradatro.bancadigital.payments.data.analytyics.TooltipTracker;
import mx.com.dradatro.bancadigital.payments.presentation.creditown.PayCreditView;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.CreditPaymentsTracker;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsTracker;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination;
import mx.com.dradatro.bancadigital.utils.TooltipBottomSheetDialog;
import mx.com.dradatro.bazdigitalmovil.R;

public class PaymentAmountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, kept by reference; its positions are the adapter positions that
     * selectedIndex and the click handlers use.
     */
    private ArrayList<ClsItemsDestination> items;
    /**
     * View-type codes compared with ClsItemsDestination.getViewType in getItemViewType,
     * onCreateViewHolder and onBindViewHolder; each item must carry one of these three values.
     */
    private final int HEADER_TYPE = 0;
    private final int ITEM_TYPE = 1;
    public final int AMOUNT_TYPE = 2;
    Context context;
    /**
     * Per instance, so each adapter keeps its own checked row.
     */
    private int selectedIndex;
    /**
     * Payment frequency word used to build tooltip titles such as "Pago " + frequency and read by
     * getPeriodName; both call equals on it, so it must not be null when a tooltip opens.
     */
    private String frequency = "";
    /**
     * Per instance. It is only written when row 0 binds as selected and checked.
     */
    private RadioButton selectedRadio;
    /**
     * Static, so it is shared by every adapter instance; within this class it is only ever set to
     * 0, alongside selectedRadio.
     */
    private static int selectedRadioIndex;
    /**
     * Receives onNextAction when the amount field's IME next key is pressed; it may be null, and
     * the key is still consumed.
     */
    PayCreditView listener;
    /**
     * Lets the click handlers reach holders that are currently bound; rows off screen are not
     * touched there and pick up selectedIndex on their next bind.
     */
    RecyclerView recyclerView;

    public PaymentAmountAdapter(ArrayList<ClsItemsDestination> items, Context context, PayCreditView listener, RecyclerView recyclerView, int selectedIndex, String frequency) {
        this.items = items;
        this.context = context;
        // Sets this instance's selected row.
        this.selectedIndex = selectedIndex;
        this.frequency = frequency;
        this.listener = listener;
        this.recyclerView = recyclerView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the item itself, so a list can mix headers and amount rows in
        // any order.
        ClsItemsDestination data = items.get(position);
        return data.getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read once so every branch compares positions against the same selected row.
        int index = this.selectedIndex;
        switch (holder.getItemViewType()) {
            case HEADER_TYPE:
                String title = items.get(position).getTitle();
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.titleView.setText(title);

                // Forces a 10dp top margin on the title, converted to pixels for the screen
                // density and rounded: at density 2.0 that is 20 px. Layouts whose params are not
                // margin params keep their own spacing.
                ViewGroup.LayoutParams params = headerViewHolder.titleView.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                    int dp10 =  Math.round(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
                    marginParams.topMargin = dp10;
                }
                break;
            case ITEM_TYPE:
                ClsItemsDestination item = items.get(position);
                AmountViewHolder itemViewHolder = (AmountViewHolder) holder;
                itemViewHolder.amountRadio.setText(item.getTitle());
                itemViewHolder.helpLayout.setVisibility(View.VISIBLE);
                itemViewHolder.balancesLayout.setVisibility(View.VISIBLE);

                // The info line shows only on the row at position 0; any other position hides it
                // even when the item has info text.
                if(!TextUtils.isEmpty(item.getInfo()) && position == 0) {
                    itemViewHolder.infoText.setText(Html.fromHtml(item.getInfo()));
                    itemViewHolder.infoText.setVisibility(View.VISIBLE);
                }else{
                    itemViewHolder.infoText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getAmount())) {
                    // The stored amount is a numeric string, and Double.valueOf throws
                    // NumberFormatException on other text; an empty or null amount hides the label
                    // instead.
                    itemViewHolder.amountText.setText(Utils.Companion.formatAmountSpans(Utils.Companion.formatCurrency(Double.valueOf(item.getAmount()))));
                    itemViewHolder.amountText.setVisibility(View.VISIBLE);
                }else{
                    itemViewHolder.amountText.setVisibility(View.GONE);
                }

                itemViewHolder.amountDescText.setVisibility(View.GONE); // por default es GONE

                // Each recycled holder's radio is set explicitly here. The row whose position
                // equals selectedIndex is checked, and with selectedIndex -1 the row at position 1
                // is checked by default. Example: with index -1, position 1 is checked and 2 and 3
                // are unchecked; with index 3, only position 3 is checked.
                if(index == position){
                    itemViewHolder.amountRadio.setChecked(true);
                }else if(index == -1 && position == 1){
                    itemViewHolder.amountRadio.setChecked(true);
                }else{
                    itemViewHolder.amountRadio.setChecked(false);
                }

                // This can only hold when selectedIndex is 0, since the -1 default checks position
                // 1, not 0.
                if(position == 0 && items.get(0).isSelected() && itemViewHolder.amountRadio.isChecked()){
                    selectedRadio = itemViewHolder.amountRadio;
                    selectedRadioIndex = 0;
                }

                // Clicking a fixed-amount radio changes only radios and selectedIndex; the
                // other-amount field keeps its enabled state until that row binds again.
                itemViewHolder.amountRadio.setOnClickListener(v -> clearOtherRadios(v));

                // The icon variant depends on whether themePosition is zero.
                itemViewHolder.helpImage.setImageDrawable(ContextCompat.getDrawable(context, BadApplication.themePosition == 0 ? R.drawable.ic_helpgrey : R.drawable.ic_helpgrey_dark));

                // The lambda captures this bind's item, so a recycled holder opens the tooltip of
                // the row it now shows.
                itemViewHolder.helpLayout.setOnClickListener(v -> showTooltip(item,v));

                break;
            case AMOUNT_TYPE:
                ClsItemsDestination amountItem = items.get(position);
                AmountViewHolder amountViewHolder = (AmountViewHolder) holder;
                amountViewHolder.amountRadio.setText(amountItem.getTitle());
                amountViewHolder.amountRadio.setChecked(false);
                amountViewHolder.helpLayout.setVisibility(View.VISIBLE);

                // String.matches tests the whole code, so only exactly "20", "22" or "23" count,
                // not "220" or "2". Those codes prefill with formatCurrency, and all others with
                // formatCurrencyTruncated.
                final boolean isTarjetaOPropios = amountItem.getTypeCode().matches("(20|22|23)");

                // The selected other-amount row gets an enabled field prefilled with the stored
                // amount; an empty or null amount skips the prefill.
                if(index == position){
                    amountViewHolder.amountEditText.setEnabled(true);
                    amountViewHolder.amountRadio.setChecked(true);
                    // getAmount must be numeric when set; Double.parseDouble throws on text that
                    // is not a number.
                    if (!TextUtils.isEmpty(amountItem.getAmount())) {
                        amountViewHolder.amountEditText.setText(isTarjetaOPropios ? Utils.Companion.formatCurrency(Double.parseDouble(amountItem.getAmount())) : Utils.Companion.formatCurrencyTruncated(Double.parseDouble(amountItem.getAmount())));
                    }
                }else{
                    // Unselected rows are cleared and disabled, so typing needs the row's radio to
                    // be picked first.
                    amountViewHolder.amountEditText.setText("");
                    amountViewHolder.amountEditText.setEnabled(false);
                    amountViewHolder.amountRadio.setChecked(false);
                }

                // Both row kinds share one layout: this kind hides the balance text and shows the
                // input.
                amountViewHolder.balancesLayout.setVisibility(View.GONE);
                amountViewHolder.amountInputLayout.setVisibility(View.VISIBLE);

                // Only IME_ACTION_NEXT is consumed; other actions fall through to the field's
                // default handling.
                amountViewHolder.amountEditText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v,actionId,event));

                // Tapping the field only logs an analytics tag and leaves the selection unchanged.
                amountViewHolder.amountEditText.setOnClickListener(v-> onEditTextClick(v));

                // Unlike the fixed-amount radios, this handler also enables the clicked row's
                // amount field.
                amountViewHolder.amountRadio.setOnClickListener(v-> onRadioClick(v));

                amountViewHolder.helpImage.setImageDrawable(ContextCompat.getDrawable(context, BadApplication.themePosition == 0 ? R.drawable.ic_helpgrey : R.drawable.ic_helpgrey_dark));

                amountViewHolder.helpLayout.setOnClickListener(v -> showOtherAmountTooltip(amountItem,v));

                // Once the text is non-blank, the field gets the normal background for the current
                // theme and its input error is cleared; blank text leaves any error that is shown
                // in place.
                amountViewHolder.amountEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if(!s.toString().trim().isEmpty()) {
                            amountViewHolder.amountPayLayout.setBackground(ContextCompat.getDrawable(context, BadApplication.themePosition == 0 ? R.drawable.sds_corner_edittext : R.drawable.sds_corner_edittext_dark));
                            amountViewHolder.amountInputLayout.setError(null);

                        }
                    }
                });

                break;
        }
    }

    /**
     * Returning true tells the TextView the action was handled, even when no listener is set.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_NEXT) {
            if (listener != null) listener.onNextAction();
            return true;
        }
        return false;
    }

    /**
     * Reads statusCredito from the default shared preferences, 0 when absent: 2 logs the
     * late-payment tag, and any other value logs the no-delay tag.
     */
    private void onEditTextClick(View v) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        int mStatusCredito = prefs.getInt("statusCredito", 0);
        CreditPaymentsTracker tracker = new CreditPaymentsTracker(context);
        tracker.trackTagEvent((mStatusCredito == 2) ? PaymentsTracker.PaymentsEvent.ON_LATE_TAG_8 : PaymentsTracker.PaymentsEvent.ON_WITHOUT_DELAY_TAG_8,"");
    }

    /**
     * Walks the positions and skips those with no bound holder, for which
     * findViewHolderForAdapterPosition returns null. Only the clicked radio stays checked, its
     * position becomes selectedIndex and its amount field is enabled; the other rows' fields are
     * not disabled here.
     */
    private void onRadioClick(View v){
        for (int i = 0; i <= recyclerView.getAdapter().getItemCount(); i++) {
            if (recyclerView.findViewHolderForAdapterPosition(i) != null) {
                if(recyclerView.findViewHolderForAdapterPosition(i) instanceof AmountViewHolder) {
                    ((AmountViewHolder) recyclerView.findViewHolderForAdapterPosition(i)).amountRadio.setChecked(v == ((AmountViewHolder) recyclerView.findViewHolderForAdapterPosition(i)).amountRadio);
                    if (v == ((AmountViewHolder) recyclerView.findViewHolderForAdapterPosition(i)).amountRadio) {
                        selectedIndex = i;
                        ((AmountViewHolder) recyclerView.findViewHolderForAdapterPosition(i)).amountEditText.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * ITEM_TYPE and AMOUNT_TYPE inflate the same row layout; onBindViewHolder decides which of its
     * parts show.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_TYPE:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_header, parent, false));
            case ITEM_TYPE:
                return new AmountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_credit_v2, parent, false));
            case AMOUNT_TYPE:
                return new AmountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_credit_v2, parent, false));
        }
        return null;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_header_menu);
        }
    }

    /**
     * Views of the shared amount-row layout, looked up once per holder so binds avoid repeated
     * findViewById calls.
     */
    public class AmountViewHolder extends RecyclerView.ViewHolder{

        public RadioButton amountRadio;
        private LinearLayout balancesLayout;
        private TextView amountText;
        private TextView infoText;
        private TextView amountDescText;
        public TextInputLayout amountInputLayout;
        public MoneyEditText amountEditText;
        public LinearLayout amountPayLayout;
        LinearLayout helpLayout;
        ImageView helpImage;

        AmountViewHolder(View itemView) {
            super(itemView);
            amountRadio = (RadioButton) itemView.findViewById(R.id.rb_amount);
            balancesLayout = (LinearLayout) itemView.findViewById(R.id.ll_balances);
            amountText = (TextView) itemView.findViewById(R.id.txv_amount);
            infoText = (TextView) itemView.findViewById(R.id.txv_info);
            amountDescText = (TextView) itemView.findViewById(R.id.txv_amount_desc);
            amountInputLayout = (TextInputLayout) itemView.findViewById(R.id.til_amount_pay);
            amountPayLayout = (LinearLayout) itemView.findViewById(R.id.ll_amount_pay);
            amountEditText = (MoneyEditText) itemView.findViewById(R.id.txt_amount_pay);
            helpLayout = (LinearLayout) itemView.findViewById(R.id.ll_contentHelp);
            helpImage = (ImageView) itemView.findViewById(R.id.ivHelpTooltip);
        }
    }

    /**
     * Same walk as onRadioClick, but no amount field is touched: only the clicked radio stays
     * checked, and its position becomes selectedIndex.
     */
    private void clearOtherRadios(View checkedRadio) {
        for (int i = 0; i <= recyclerView.getAdapter().getItemCount(); i++) {
            if (recyclerView.findViewHolderForAdapterPosition(i) != null) {
                if(recyclerView.findViewHolderForAdapterPosition(i) instanceof AmountViewHolder) {
                    ((AmountViewHolder) recyclerView.findViewHolderForAdapterPosition(i)).amountRadio.setChecked(checkedRadio == ((AmountViewHolder) recyclerView.findViewHolderForAdapterPosition(i)).amountRadio);
                    if (checkedRadio == ((AmountViewHolder) recyclerView.findViewHolderForAdapterPosition(i)).amountRadio) {
                        selectedIndex = i;
                    }
                }
            }
        }
    }

    /**
     * Matches the row title against fixed labels, some built from frequency; with "mensual" they
     * are "Pago mensual", "Pago mensual con descuento" and "Pagar 2 meses". The first matching
     * branch puts the title and the tooltip text, with HTML turned into plain text, into the
     * dialog arguments. Some labels also log a tooltip event with their own code. context must be
     * a FragmentActivity, or the cast at the end throws.
     */
    private void showTooltip(ClsItemsDestination item, View theButton) {
        Bundle bundle = new Bundle();
        TooltipBottomSheetDialog tooltipBottomSheetDialog = new TooltipBottomSheetDialog();
        if(item.getTitle().equals("Pago sugerido")){
            bundle.putString("titleTooltip", item.getTitle());
            bundle.putString("subtitleTooltip", String.valueOf(Html.fromHtml(item.getTooltipText())));
            TooltipTracker tracker = new TooltipTracker(context);
            tracker.trackTooltip(TooltipTracker.TooltipEvent.ON_TOOLTIP_TAG_1,1);
        }else if (item.getTitle().equals("Pago "+ frequency)) {
            bundle.putString("titleTooltip", item.getTitle());
            bundle.putString("subtitleTooltip", String.valueOf(Html.fromHtml(item.getTooltipText())));
        }else if(item.getTitle().equals("Pago de la alternativa")){
            bundle.putString("titleTooltip", "Pago de la alternativa");
            bundle.putString("subtitleTooltip", String.valueOf(Html.fromHtml(item.getTooltipText())));
        }else if (item.getTitle().equals("Pago " + frequency + " con descuento")) {
            bundle.putString("titleTooltip", item.getTitle());
            bundle.putString("subtitleTooltip", String.valueOf(Html.fromHtml(item.getTooltipText())));
        }else if (item.getTitle().equals("Pagar 2 " + getPeriodName())) {
            bundle.putString("titleTooltip", item.getTitle());
            bundle.putString("subtitleTooltip", String.valueOf(Html.fromHtml(item.getTooltipText())));
        }else if(item.getTitle().equals("Pago requerido")){
            bundle.putString("titleTooltip", item.getTitle());
            bundle.putString("subtitleTooltip", String.valueOf(Html.fromHtml(item.getTooltipText())));
            TooltipTracker tracker = new TooltipTracker(context);
            tracker.trackTooltip(TooltipTracker.TooltipEvent.ON_TOOLTIP_TAG_1,4);
        }else if(item.getTitle().equals("Pago puntual")){
            bundle.putString("titleTooltip", item.getTitle());
            bundle.putString("subtitleTooltip", String.valueOf(Html.fromHtml(item.getTooltipText())));
            TooltipTracker tracker = new TooltipTracker(context);
            tracker.trackTooltip(TooltipTracker.TooltipEvent.ON_TOOLTIP_TAG_1,2);
        }else if(item.getTitle().equals("Pago para liquidar") || item.getTitle().equals("Liquida tu alternativa de pago")){
            bundle.putString("titleTooltip", item.getTitle());
            bundle.putString("subtitleTooltip", String.valueOf(Html.fromHtml(item.getTooltipText())));
            TooltipTracker tracker = new TooltipTracker(context);
            tracker.trackTooltip(TooltipTracker.TooltipEvent.ON_TOOLTIP_TAG_1,3);
        }else if(item.getTitle().equals("Pago normal")){
            bundle.putString("titleTooltip", item.getTitle());
            bundle.putString("subtitleTooltip", String.valueOf(Html.fromHtml(item.getTooltipText())));
            TooltipTracker tracker = new TooltipTracker(context);
            tracker.trackTooltip(TooltipTracker.TooltipEvent.ON_TOOLTIP_TAG_1,5);
        }else if(item.getTitle().equals("Pago con descuento")){
            bundle.putString("titleTooltip", item.getTitle());
            bundle.putString("subtitleTooltip", String.valueOf(Html.fromHtml(item.getTooltipText())));
            TooltipTracker tracker = new TooltipTracker(context);
            tracker.trackTooltip(TooltipTracker.TooltipEvent.ON_TOOLTIP_TAG_1,5);
        }else if(item.getTitle().equals("Pago digital con descuento")){
            bundle.putString("titleTooltip", item.getTitle());
            bundle.putString("subtitleTooltip", String.valueOf(Html.fromHtml(item.getTooltipText())));
            TooltipTracker tracker = new TooltipTracker(context);
            tracker.trackTooltip(TooltipTracker.TooltipEvent.ON_TOOLTIP_TAG_1,5);
        }

        // The dialog opens even when no branch matched, in which case its arguments are empty.
        tooltipBottomSheetDialog.setArguments(bundle);
        tooltipBottomSheetDialog.show(((FragmentActivity) context).getSupportFragmentManager(), tooltipBottomSheetDialog.getTag());
    }

    /**
     * Only the "Otra cantidad" row opens a tooltip, and other titles do nothing. Its text is
     * passed as is, without the HTML conversion that showTooltip applies, and tracking uses code
     * 6.
     */
    private void showOtherAmountTooltip(ClsItemsDestination item, View theButton) {
        Bundle bundle = new Bundle();
        if(item.getTitle().equals("Otra cantidad")) {
            TooltipBottomSheetDialog tooltipBottomSheetDialog = new TooltipBottomSheetDialog();
            bundle.putString("titleTooltip", "Otra cantidad");
            bundle.putString("subtitleTooltip", item.getTooltipText());
            TooltipTracker tracker = new TooltipTracker(context);
            tracker.trackTooltip(TooltipTracker.TooltipEvent.ON_TOOLTIP_TAG_1,6);
            tooltipBottomSheetDialog.setArguments(bundle);
            tooltipBottomSheetDialog.show(((FragmentActivity) context).getSupportFragmentManager(), tooltipBottomSheetDialog.getTag());
        }
    }

    /**
     * Maps the frequency to the plural period word in the "Pagar 2 ..." title: "quincenal" gives
     * "quincenas", "mensual" gives "meses", and anything else, including an empty frequency, gives
     * "semanas".
     */
    public String getPeriodName(){
        if(frequency.equals("quincenal")){
            return "quincenas";
        }else if(frequency.equals("mensual")){
            return "meses";
        }else{
            return "semanas";
        }
    }

}
