/*
 * Drives a RecyclerView from a list of ClsItemsResume rows, picking one of two row layouts per
 * item from the number in getIdFlowConcep. Information rows show a title, subtitles, an amount and
 * up to three accept buttons, and when getSubtitleThreeConcept is 100 they add an amount field.
 * That field's watcher writes amountValue and amountValid, which the whole adapter shares, so
 * whichever row's watcher fired last sets them. Every accept click runs trackPaymentEvent, which
 * records an analytics event chosen from configString and the item's codes, then either calls
 * paymentService.showEmpty() or passes the item to listener.onItemAction. Action rows show either
 * a contract box, whose tap calls onActionStarted2, locks the box for one second and then reports
 * a selection, or a plain row that reports getTitleItemAux through onSelectionChanged.
 */
package mx.com.dradatro.bancadigital.movements.adapter;

import ObmeVia.format2.StringFormatter;
import ObmeVia.view8.SummaryView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat;
import mx.com.dradatro.bancadigital.library.MoneyEditText;
import mx.com.dradatro.bancadigital.payments.presentation.fastpayment.analytics.CreditPaymentTracker;
import mx.com.dradatro.bancadigital.payments.presentation.fastpayment.analytics.FastPaymentTracker;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Clase Adapter para la creación de la vista dentro de un RecyclerView
 */
public class GenericItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Variable {@link ArrayList<ClsItemsResume>}
     */
    private ArrayList<ClsItemsResume> items;
    /**
     * Variable {@link boolean}
     */
    boolean isEnabled;
    /**
     * Variable {@link Context}
     */
    Context context;
    /**
     * Marker compared with getTitleItemAux in onBindAction to choose the contract-box branch that
     * binds its click through bindActionButton, and sent as the selection by resetSelection after
     * the delayed click.
     */
    private String defaultStatus = "ST";
    private String zeroCode = "0";
    /**
     * Only used as the starting value of compactMode, which the constructor overwrites straight
     * away.
     */
    private Boolean falseValue = false;
    /**
     * Set from the constructor's autoApply argument. In trackPaymentEvent it picks the label with
     * a trailing "3" (for example "CON3" instead of "CON") when the configString flag is false; it
     * has no effect when that flag is true.
     */
    private Boolean compactMode = falseValue;
    private String emptyText = "";
    /**
     * Variable de apoyo
     */
    private String amountValue = "0.0";
    /**
     * Becomes true only after an amount watcher has parsed a value above zero. It goes back to
     * false on an empty field or a value of zero or less. trackPaymentEvent copies amountValue
     * into the item only while it is true.
     */
    private Boolean amountValid = false;
    /**
     * Variable utilizada para identificar al servicio
     */
    private SummaryView paymentService;
    /**
     * Variable {@link ItemActionListener}
     */
    ItemActionListener listener;
    /**
     * Variable {@link FragmentManager}
     */
    FragmentManager fragmentManager;
    /**
     * Variable utilizada para identificar al servicio
     */
    private String configString;
    /**
     * Parámetros extra
     */
    private String extraParams;


    /**
     * Metodo constructor
     *
     * @param context   {@link Context}
     * @param items     {@link ArrayList<ClsItemsResume>}
     * @param manager   {@link FragmentManager}
     * @param type      {@link SummaryView}
     * @param listener  {@link ItemActionListener}
     * @param params    {@link String}
     * @param extra     {@link String} Parámetros extra
     * @param autoApply {@link Boolean}
     */
    public GenericItemsAdapter(Context context, ArrayList<ClsItemsResume> items, FragmentManager manager, SummaryView type,
                               ItemActionListener listener, String params, String extra, boolean autoApply) {
        // The list reference itself is kept, not a copy, so getItemCount and every bind read the
        // caller's list as it stands at that moment.
        this.items = items;
        this.context = context;
        this.fragmentManager = manager;
        this.isEnabled = false;
        this.paymentService = type;
        this.listener = listener;
        // Pipe-separated settings string. Field 0 is read with Boolean.parseBoolean, so anything
        // other than "true" in any letter case counts as false. It picks 2 or 0 decimal digits for
        // the amount field and the branch taken in trackPaymentEvent. Field 1 must parse as an int
        // when field 0 is false, and field 2 must exist when field 0 is true.
        this.configString = params;
        this.extraParams = extra;
        // The autoApply argument is stored here as compactMode. It is separate from the boolean in
        // configString field 0, which trackPaymentEvent also names autoApply locally.
        this.compactMode = autoApply;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int item) {
        // The view type is the item's getIdFlowConcep parsed as an int, so a non-numeric value
        // throws NumberFormatException. Only 1 (information) and 2 (actions) are handled by
        // onCreateViewHolder and onBindViewHolder.
        return Integer.parseInt(this.items.get(item).getIdFlowConcep());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The holder's type was set by onCreateViewHolder, which builds an InformationViewHolder
        // for 1 and an ActionViewHolder for 2, so each cast below matches the holder class.
        switch (holder.getItemViewType()) {

            case 1: // Información
                onBindPaymentScheduled((InformationViewHolder) holder, position);
                break;

            case 2: // Acciones
                onBindAction((ActionViewHolder) holder, position);
                break;
        }
    }

    /**
     * Metodo que crea la vista de información
     *
     * @param holder
     * @param position
     */
    @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
    private void onBindPaymentScheduled(InformationViewHolder holder, int position) {

        // The title is made visible on every bind because the credit branch further down hides it,
        // and a reused holder would otherwise keep that hidden state.
        ClsItemsResume item = this.items.get(position);
        holder.nameTitleText.setText(item.getTitleItem());
        holder.nameTitleText.setVisibility(View.VISIBLE);

        // Views hidden here are made visible again when the bound item has content for them, so a
        // recycled holder does not keep a GONE or INVISIBLE state from an earlier item.
        if (item.getSubtitleTwoConcept() != null && !item.getSubtitleTwoConcept().isEmpty()) {
            holder.dateBeforeText.setVisibility(View.VISIBLE);
            holder.dateBeforeText.setText(item.getSubtitleTwoConcept());
        } else {
            holder.dateBeforeText.setVisibility(View.GONE);
        }

        if (item.getSubtitleOneDescription() != null && !item.getSubtitleOneDescription().isEmpty()) {
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountText.setText(item.getSubtitleOneDescription());
        } else {
            // INVISIBLE keeps the discount line's space in the layout, while the date line above
            // uses GONE and gives its space up.
            holder.discountText.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getSubtitleThreeDescription())) {
            holder.discountInfoLayout.setVisibility(View.VISIBLE);
            holder.promotionsText.setText(item.getSubtitleThreeDescription());
        }

        // getBackgroundTint holds a colour resource id, and 0 means none, leaving the layout's
        // colours in place. The amount colour set here can be replaced later by the error colour
        // in button mode 2.
        if (item.getBackgroundTint() != 0) {
            holder.amountText.setTextColor(ContextCompat.getColor(context, item.getBackgroundTint()));
            holder.dateBeforeText.setTextColor(ContextCompat.getColor(context, item.getBackgroundTint()));
        }

        // The regex removes minus, plus, dollar signs and commas before display. For example
        // "-$1,250.00" becomes "1250.00", so a negative value is shown without its sign.
        holder.amountText.setText(item.getExtraValue().replaceAll("[-+$,]", "").replace("$", ""));
        holder.amountText.setVisibility(View.VISIBLE);

        // A non-empty image text switches the row to the credit block. Because this runs after the
        // visibility calls above, it overrides them and hides title, discount, amount and date for
        // this item.
        if (!TextUtils.isEmpty(item.getImageText())) {
            holder.creditInfoLayout.setVisibility(View.VISIBLE);
            holder.nameTitleText.setVisibility(View.GONE);
            holder.discountText.setVisibility(View.GONE);
            holder.amountText.setVisibility(View.GONE);
            holder.dateBeforeText.setVisibility(View.GONE);
            holder.productNameText.setText(item.getTitleGroup());
            holder.ballotNumberText.setText(item.getTitleItemAux());
        }

        // Button mode comes from getSubtitleTwoDescription parsed as an int, so null or
        // non-numeric text throws. 0 shows the third button disabled, 1 only sets the first
        // button's text, 2 shows the second button and colours the amount as an error, 3 hides the
        // first button, and any other number changes no button.
        switch (Integer.parseInt(item.getSubtitleTwoDescription())) {

            case 0:
                holder.acceptOneButton.setVisibility(View.GONE);
                holder.acceptThreeButton.setVisibility(View.VISIBLE);
                holder.acceptThreeButton.setText(item.getExtraTitle());
                holder.acceptThreeButton.setEnabled(false);
                break;

            case 1:
                holder.acceptOneButton.setText(item.getExtraTitle());
                break;

            case 2:
                holder.acceptOneButton.setVisibility(View.GONE);
                holder.acceptTwoButton.setVisibility(View.VISIBLE);
                holder.acceptTwoButton.setText(item.getExtraTitle());
                // themePosition 0 picks the light error colour, and any other value picks the dark
                // one. The same rule picks the edit-box drawable below.
                if (BadApplication.themePosition == 0) {
                    // Runs after the tint step above, so in mode 2 the error colour is what the
                    // amount shows, whatever tint the item has.
                    holder.amountText.setTextColor(ContextCompat.getColor(context, R.color.sds_color_system_error1));
                } else {
                    holder.amountText.setTextColor(ContextCompat.getColor(context, R.color.sds_color_system_error1_dark));
                }
                break;

            case 3:
                holder.acceptOneButton.setVisibility(View.GONE);
                break;
        }

        // A reused holder still carries the watcher from the item it showed before. That watcher
        // holds the earlier item in its closure, so it must be detached before a new one can be
        // attached.
        if (holder.amountWatcher != null) {
            holder.amountEditText.removeTextChangedListener(holder.amountWatcher);
            holder.amountWatcher = null;
        }

        // Empty, null and "NA" are filtered out before parseInt. Any other non-numeric text would
        // still throw, and numbers other than 100 fall to the default case and add nothing.
        if (item.getSubtitleThreeConcept() != null && !item.getSubtitleThreeConcept().isEmpty() && !item.getSubtitleThreeConcept().equals("NA")) {

            switch (Integer.parseInt(item.getSubtitleThreeConcept())) {

                case 100:
                    holder.amountInputLayout.setVisibility(View.VISIBLE);
                    holder.amountText.setVisibility(View.GONE);
                    // Decimal digits follow configString field 0: "true|1|x" gives 2 decimals, and
                    // "false|1|x" gives whole numbers only.
                    if (Boolean.parseBoolean(configString.split(Pattern.quote("|"))[0])) {
                        holder.amountEditText.setDecimalDigits(2);
                    } else {
                        holder.amountEditText.setDecimalDigits(0);
                    }
                    // The watcher of the previous bind was removed above, so the edit field only
                    // holds the watcher for the item bound now.
                    holder.amountWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // An empty or blank field resets amountValue and amountValid, so
                            // clearing the input does not keep the previous amount.
                            if (s.toString().trim().isEmpty()) {
                                amountValid = false;
                                amountValue = "0.0";
                                return;
                            }
                            // Each non-empty change puts back the normal edit-box background for
                            // the current theme and clears the input error, so an earlier error
                            // mark goes away once the user types.
                            holder.amountLayout.setBackground(ContextCompat.getDrawable(context, BadApplication.themePosition == 0 ? R.drawable.sds_corner_edittext : R.drawable.sds_corner_edittext_dark));
                            holder.amountInputLayout.setError(null);
                            // Strips the dollar sign and grouping commas before parsing:
                            // "$1,500.50" becomes "1500.50", which parses to 1500.5, and that is
                            // above zero, so the amount counts as valid.
                            amountValue = holder.amountEditText.getText().toString().trim().replace("$", "");
                            amountValue = amountValue.replace(",", "");

                            // A positive amount swaps the disabled third button for the first
                            // button. Zero or a negative value swaps back and disables the third
                            // button again, so only a positive amount exposes the first button.
                            if (Double.valueOf(Double.parseDouble(amountValue)) > 0) {
                                amountValid = true;
                                holder.acceptOneButton.setText(item.getExtraTitle());
                                holder.acceptThreeButton.setVisibility(View.GONE);
                                holder.acceptOneButton.setVisibility(View.VISIBLE);
                            } else {
                                amountValid = false;
                                holder.acceptOneButton.setVisibility(View.GONE);
                                holder.acceptThreeButton.setVisibility(View.VISIBLE);
                                holder.acceptThreeButton.setText(item.getExtraTitle());
                                holder.acceptThreeButton.setEnabled(false);
                            }
                        }
                    };
                    holder.amountEditText.addTextChangedListener(holder.amountWatcher);
                    break;

                default:
                    break;
            }
        }

        // Listeners are replaced on every bind with the current item and position, so a reused
        // holder never reports its previous item. All three buttons end in trackPaymentEvent.
        holder.acceptOneButton.setOnClickListener(v -> onAcceptOneClick(item, position, v));

        holder.acceptTwoButton.setOnClickListener(v -> onAcceptTwoClick(item, position, v));

        holder.acceptThreeButton.setOnClickListener(v -> onAcceptThreeClick(item, position, v));
    }

    /**
     * Metodo que crea la vista para Acciones
     *
     * @param holder
     * @param position
     */
    private void onBindAction(ActionViewHolder holder, int position) {

        // The row takes one of three shapes. A visible group whose aux title equals defaultStatus
        // shows the contract box with a click from bindActionButton. Any other visible group shows
        // the contract box with a click that reports its own aux title. Otherwise the plain
        // buttons layout is shown.
        final ClsItemsResume item = this.items.get(position);

        if (item.getIsVisibleLinearGroup() && item.getTitleItemAux().equals(defaultStatus)) {

            holder.buttonsLayout.setVisibility(View.GONE);
            holder.contractBox.setVisibility(View.VISIBLE);
            // The contract box gets a click listener here only for the concept codes handled in
            // bindActionButton. For other codes this method sets no new listener on it.
            bindActionButton(item, holder);

        } else if (item.getIsVisibleLinearGroup()) {

            holder.buttonsLayout.setVisibility(View.GONE);
            holder.contractBox.setVisibility(View.VISIBLE);
            // The aux title reported after the delay comes from this item, unlike the
            // defaultStatus branch, which reports defaultStatus itself.
            holder.contractBox.setOnClickListener(v -> onActionButtonClick(holder, item, v));

        } else {

            holder.buttonsLayout.setVisibility(View.VISIBLE);
            holder.contractBox.setVisibility(View.GONE);
            // Title, subtitle and description are written only when non-empty. Otherwise the text
            // and visibility they already had are left unchanged.
            if (!TextUtils.isEmpty(item.getTitleItem())) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(item.getTitleItem());
            }

            if (!TextUtils.isEmpty(item.getSubtitleTwoConcept())) {
                holder.subtitleText.setText(item.getSubtitleTwoConcept());
            }

            if (!TextUtils.isEmpty(item.getSubtitleThreeConcept())) {
                holder.descriptionText.setVisibility(View.VISIBLE);
                holder.descriptionText.setText(item.getSubtitleThreeConcept());
            }

            // A non-zero image resource id replaces the arrow with the item's own icon.
            if (item.getImageResource() != 0) {
                holder.arrowIcon.setVisibility(View.GONE);
                holder.iconGeneric.setVisibility(View.VISIBLE);
                holder.iconGeneric.setImageResource(item.getImageResource());
            }

            // With an extra value only the icon reacts to taps, and without one the whole row
            // does. Each branch clears the other listener because the holder is reused across
            // items. Both paths report getTitleItemAux.
            if (!TextUtils.isEmpty(item.getExtraValue())) {
                holder.iconGeneric.setOnClickListener(v -> onInfoClick(item, v));
                holder.buttonsLayout.setOnClickListener(null);
            } else {
                holder.buttonsLayout.setOnClickListener(v -> onDetailClick(item, v));
                holder.iconGeneric.setOnClickListener(null);
            }
        }
    }

    /**
     * Metodo para la gestión del listener
     *
     * @param holder
     * @param item
     * @param v
     */
    private void onActionButtonClick(ActionViewHolder holder, ClsItemsResume item, View v) {
        // The box is made unclickable before the 1000 ms delay, so taps during that second are
        // ignored. restoreSelection then reports the item's aux title and turns clicks back on.
        // The no-argument Handler posts to the looper of the calling thread, which for a click is
        // the main thread.
        listener.onActionStarted2(1);
        holder.contractBox.setClickable(false);
        new Handler().postDelayed(() -> restoreSelection(item, holder), 1000);
    }

    /**
     * Metodo que asigna el texto y el click del contrato
     *
     * @param item
     * @param holder
     */
    private void bindActionButton(ClsItemsResume item, ActionViewHolder holder) {
        // Only subtitle concept codes "1", "2" and "17" set the label and click. A null concept
        // would throw here, because equals is called on it.
        if (item.getSubtitleTwoConcept().equals("1") || item.getSubtitleTwoConcept().equals("2") || item.getSubtitleTwoConcept().equals("17")) {
            holder.extraLabel.setText(item.getTitleItem());
            holder.contractBox.setOnClickListener(v -> onDelayedButtonClick(holder, v));
        }
    }

    /**
     * Metodo que bloquea el click y lo restaura tras un retardo
     *
     * @param holder
     * @param v
     */
    private void onDelayedButtonClick(ActionViewHolder holder, View v) {
        // Same lock-and-delay pattern as onActionButtonClick, but after the second it reports
        // defaultStatus through resetSelection instead of the item's own aux title.
        listener.onActionStarted2(1);
        holder.contractBox.setClickable(false);
        new Handler().postDelayed(() -> resetSelection(holder), 1000);
    }

    /**
     * Metodo que restaura la selección del item
     *
     * @param item
     * @param holder
     */
    private void restoreSelection(ClsItemsResume item, ActionViewHolder holder) {
        // Both the selection callback and re-enabling the box are skipped when listener is null,
        // so the box stays unclickable in that case.
        if (this.listener != null) {
            this.listener.onSelectionChanged(item.getTitleItemAux());
            holder.contractBox.setClickable(true);
        }
    }

    /**
     * Metodo que resetea la selección del item
     *
     * @param holder
     */
    private void resetSelection(ActionViewHolder holder) {
        // As in restoreSelection, the box becomes clickable again only when a listener is present.
        if (this.listener != null) {
            this.listener.onSelectionChanged(defaultStatus);
            holder.contractBox.setClickable(true);
        }
    }

    /**
     * Metodo para la gestión de la vista
     *
     * @param item
     * @param view
     */
    private void onDetailClick(ClsItemsResume item, View view) {
        // Reports the item's aux title. onInfoClick does the same, so the icon tap and the row tap
        // differ only in which view receives the touch.
        if (listener != null) {
            listener.onSelectionChanged(item.getTitleItemAux());
        }
    }

    /**
     * Metodo para la gestión del listener
     *
     * @param item
     * @param view
     */
    private void onInfoClick(ClsItemsResume item, View view) {
        if (listener != null) {
            listener.onSelectionChanged(item.getTitleItemAux());
        }
    }

    /**
     * Metodo para aplicar el onClick para el botón Aceptar #1
     *
     * @param item
     * @param position
     * @param view
     */
    private void onAcceptOneClick(ClsItemsResume item, int position, View view) {
        // The three accept handlers all make this same call and ignore the view, so the buttons
        // differ only in when each one is visible.
        trackPaymentEvent(item, position);
    }

    /**
     * Metodo para aplicar el onClick para el botón Aceptar #2
     *
     * @param item
     * @param position
     * @param view
     */
    private void onAcceptTwoClick(ClsItemsResume item, int position, View view) {
        trackPaymentEvent(item, position);
    }

    /**
     * Metodo para aplicar el onClick para el botón Aceptar #3
     *
     * @param item
     * @param position
     * @param view
     */
    private void onAcceptThreeClick(ClsItemsResume item, int position, View view) {
        trackPaymentEvent(item, position);
    }

    /**
     * Metodo que registra el evento de pago y notifica al listener
     *
     * @param item
     * @param position
     */
    private void trackPaymentEvent(ClsItemsResume item, int position) {
        // configString is split again on each call. Pattern.quote is needed because a bare "|" is
        // a regex alternation and would split between every character.
        boolean autoApply = Boolean.parseBoolean(configString.split(Pattern.quote("|"))[0]);

        if (autoApply) {

            // Field 2 is read only in this branch, so configString needs at least three fields
            // when field 0 is true. Fewer fields throw ArrayIndexOutOfBoundsException.
            String tarjeta = configString.split(Pattern.quote("|"))[2];
            String oro = "tarjeta de credito oro";
            // After accent removal the name must match the lowercase literal exactly. Any other
            // card name records no event here but still goes on to the listener step at the end.
            if (StringFormatter.removeAccents(tarjeta).equals(oro)) {

                // Objects.toString turns a null concept into "", which matches no label and takes
                // the default event. The "0" label listed after default is still matched directly,
                // because a switch looks up labels regardless of their order. Example: concept "2"
                // records ON_PAYMENTF_TAG_4 with label "TOR".
                switch (Objects.toString(item.getSubtitleThreeConcept(), "")) {

                    case "1":
                        new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_3, "", "TOR", "");
                        break;

                    case "2":
                        new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_4, "", "TOR", "");
                        break;

                    case "3":
                        new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_5, "", "TOR", "");
                        break;

                    default:
                        new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_14, "", "TOR", "");
                        break;

                    case "0":
                        new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_2, "", "TOR", "");
                        break;
                }
            }
        } else {

            // Field 1 must be an integer here, or parseInt throws. Families 1, 2 and 17 pick the
            // labels CON, CRE and TAZ, and any other value takes the default branch, which passes
            // an empty label.
            int labelFamily = Integer.parseInt(configString.split(Pattern.quote("|"))[1]);

            switch (labelFamily) {

                case 1:

                    // Within each family, concept "0" maps to TAG_2, "1" to TAG_3, "2" to TAG_4,
                    // "3" to TAG_5, "5" to TAG_13, and anything else, including null, to TAG_14.
                    // Example: family 1, concept "3", compactMode false gives TAG_5 with label
                    // "CON".
                    switch (Objects.toString(item.getSubtitleThreeConcept(), "")) {
                        case "1":
                            // compactMode selects the label with a trailing "3". The event
                            // constant stays the same in both branches.
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_3, "", "CON3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_3, "", "CON", "");
                            }
                            break;

                        case "2":
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_4, "", "CON3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_4, "", "CON", "");
                            }
                            break;

                        case "3":
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_5, "", "CON3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_5, "", "CON", "");
                            }
                            break;

                        case "5":
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_13, "", "CON3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_13, "", "CON", "");
                            }
                            break;

                        default:
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_14, "", "CON3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_14, "", "CON", "");
                            }
                            break;

                        case "0":
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_2, "", "CON3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_2, "", "CON", "");
                            }
                            break;
                    }
                    break;

                case 2:

                    // Same concept table as family 1, with CRE labels. Example: "false|2|x",
                    // compactMode true and concept "5" give ON_PAYMENTF_TAG_13 with label "CRE3".
                    switch (Objects.toString(item.getSubtitleThreeConcept(), "")) {
                        case "1":
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_3, "", "CRE3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_3, "", "CRE", "");
                            }
                            break;

                        case "2":
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_4, "", "CRE3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_4, "", "CRE", "");
                            }
                            break;

                        case "3":
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_5, "", "CRE3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_5, "", "CRE", "");
                            }
                            break;

                        case "5":
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_13, "", "CRE3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_13, "", "CRE", "");
                            }
                            break;

                        default:
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_14, "", "CRE3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_14, "", "CRE", "");
                            }
                            break;

                        case "0":
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_2, "", "CRE3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_2, "", "CRE", "");
                            }
                            break;
                    }
                    break;

                case 17:

                    // Same concept table again, with TAZ labels.
                    switch (Objects.toString(item.getSubtitleThreeConcept(), "")) {
                        case "1":
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_3, "", "TAZ3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_3, "", "TAZ", "");
                            }
                            break;

                        case "2":
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_4, "", "TAZ3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_4, "", "TAZ", "");
                            }
                            break;

                        case "3":
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_5, "", "TAZ3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_5, "", "TAZ", "");
                            }
                            break;

                        case "5":
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_13, "", "TAZ3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_13, "", "TAZ", "");
                            }
                            break;

                        default:
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_14, "", "TAZ3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_14, "", "TAZ3", "");
                            }
                            break;

                        case "0":
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_2, "", "TAZ3", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_2, "", "TAZ", "");
                            }
                            break;
                    }
                    break;

                default:
                    // For families other than 1, 2 and 17 the label argument is always empty,
                    // whatever compactMode holds.
                    switch (Objects.toString(item.getSubtitleThreeConcept(), "")) {
                        case "1":
                            new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_3, "", "", "");
                            break;

                        case "2":
                            new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_4, "", "", "");
                            break;

                        case "3":
                            new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_5, "", "", "");
                            break;

                        case "5":
                            new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_13, "", "", "");
                            break;

                        default:
                            if (compactMode) {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_14, "", "", "");
                            } else {
                                new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_14, "", "", "");
                            }
                            break;

                        case "0":
                            new CreditPaymentTracker(context).trackCreditEvent(FastPaymentTracker.FastPaymentEvent.ON_PAYMENTF_TAG_2, "", "", "");
                            break;
                    }
                    break;
            }
        }

        // The navigation step runs after tracking whichever branch was taken, and it is skipped
        // entirely when listener is null.
        if (listener != null) {
            // Tag "LCR" is handled by the SummaryView instead of the listener. An empty tag does
            // nothing further, and any other tag must be numeric because it is parsed as the
            // option passed to onItemAction.
            if (item.getTagFragment().equals("LCR")) {
                paymentService.showEmpty();
            } else if (!Objects.equals(item.getTagFragment(), "")) {
                // Only for concept 100 and while the shared amountValid is true, the typed amount
                // overwrites the item's extra value. Because the list item is changed in place, a
                // later rebind of this row shows that amount in amountText.
                if (amountValid && !TextUtils.isEmpty(item.getSubtitleThreeConcept()) && !item.getSubtitleThreeConcept().equals("NA")) {
                    switch (Integer.parseInt(item.getSubtitleThreeConcept())) {
                        case 100:
                            item.setExtraValue(amountValue);
                            break;
                    }
                }
                listener.onItemAction(Integer.parseInt(item.getTagFragment()), item, position);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;

        // The type is the parsed getIdFlowConcep value. Only 1 and 2 get an inflated layout and
        // holder, and any other value reaches the null return.
        switch (viewType) {

            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_generic_information, parent, false);
                return new InformationViewHolder(view);

            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_generic_actions, parent, false);
                return new ActionViewHolder(view);
        }
        return null;
    }

    /**
     * Clase que obtiene la información dinámica
     */
    private class InformationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameTitleText;
        private TextView dateBeforeText;
        private TextViewDecimalFormat amountText;
        private TextView editAmountText;
        private ConstraintLayout contractBoxLayout;
        private TextView discountText;
        private TextView promotionsText;
        private Button acceptOneButton;
        private Button acceptTwoButton;
        private Button acceptThreeButton;
        private ConstraintLayout discountInfoLayout;
        private TextView productNameText;
        private TextView ballotNumberText;
        private ConstraintLayout creditInfoLayout;
        private ConstraintLayout bottomLine;
        private TextInputLayout amountInputLayout;
        public MoneyEditText amountEditText;
        public LinearLayout amountLayout;
        /**
         * The watcher currently attached to amountEditText, kept so that the next bind of this
         * holder can detach it before attaching a new one.
         */
        private TextWatcher amountWatcher;

        /**
         * Metodo constructor
         *
         * @param itemView
         */
        InformationViewHolder(View itemView) {
            // Views are looked up once per holder and reused on every later bind of the same
            // holder.
            super(itemView);
            this.bottomLine = itemView.findViewById(R.id.ll_line_bottom);
            this.editAmountText = itemView.findViewById(R.id.tv_edit_ammount);
            this.contractBoxLayout = itemView.findViewById(R.id.cl_contract_box);
            this.dateBeforeText = itemView.findViewById(R.id.tv_date_before);
            this.nameTitleText = itemView.findViewById(R.id.tv_name_title_gral);
            this.acceptOneButton = itemView.findViewById(R.id.btn_payment_accept_one);
            this.acceptTwoButton = itemView.findViewById(R.id.btn_payment_accept_twos);
            this.acceptThreeButton = itemView.findViewById(R.id.btn_payment_accept_three);
            this.discountText = itemView.findViewById(R.id.tv_text_discount);
            this.amountText = itemView.findViewById(R.id.tvdf_amount_a_lot);
            this.discountInfoLayout = itemView.findViewById(R.id.cl_information_discount);
            this.creditInfoLayout = itemView.findViewById(R.id.cl_information_credit_pp);
            this.promotionsText = itemView.findViewById(R.id.tv_information_promotions);
            this.productNameText = itemView.findViewById(R.id.tv_name_produc);
            this.ballotNumberText = itemView.findViewById(R.id.tv_ballot_number);
            this.amountInputLayout = itemView.findViewById(R.id.til_amount_pay);
            this.amountEditText = itemView.findViewById(R.id.txt_amount_pay);
            this.amountLayout = itemView.findViewById(R.id.ll_amount_pay);
        }

        /**
         * Metodo para la gestión del listener
         *
         * @param v
         */
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Clase que obtienen la información dinámica (Acciones)
     */
    private static class ActionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Nested as a static class because it reads no adapter state. Its fields are final, since
         * each holder keeps the same views for its whole life.
         */
        private final ConstraintLayout buttonsLayout;
        private final ImageView iconGeneric;
        private final TextView titleText;
        private final TextView subtitleText;
        private final ImageView arrowIcon;
        private final TextView descriptionText;
        private final TextView extraLabel;
        private final ConstraintLayout contractBox;

        /**
         * Metodo constructor
         *
         * @param itemView
         */
        ActionViewHolder(View itemView) {
            super(itemView);
            this.buttonsLayout = itemView.findViewById(R.id.cl_actions_generic);
            this.contractBox = itemView.findViewById(R.id.cl_contract_box);
            this.iconGeneric = itemView.findViewById(R.id.iv_icon_generic);
            this.titleText = itemView.findViewById(R.id.tv_action_title);
            this.subtitleText = itemView.findViewById(R.id.tv_actions_subtitle);
            this.descriptionText = itemView.findViewById(R.id.tv_actions_description);
            this.arrowIcon = itemView.findViewById(R.id.iv_icon_arrow);
            this.extraLabel = itemView.findViewById(R.id.textView17);
        }
    }

    /**
     * Interface que obtiene los datos del item
     */
    public interface ItemActionListener {
        /**
         * option is the item's getTagFragment parsed as an int, and position is the adapter
         * position captured when the row was bound.
         */
        void onItemAction(int option, ClsItemsResume item, int position);

        /**
         * Receives either an item's getTitleItemAux value or defaultStatus after a delayed
         * contract-box tap.
         */
        void onSelectionChanged(String selectedUser);

        /**
         * Both contract-box click paths pass 1, before locking the box for its one-second delay.
         */
        void onActionStarted2(int intentCode);
    }
}
