/*
 * Binds configuration rows for automatic charge and payment reminder into a RecyclerView. Each row
 * has an icon, title, subtitle, a switch and a day spinner that is shown only while the reminder
 * is on. The row kind is decided by the text of its title group during bind. A switch click is
 * routed by the row's extra value, 1 or 2, to the FormView listener, which clears the form, shows
 * labels or rows, and enables the spinner. setConfiguration replaces the list and stores the extra
 * settings.
 */
package ObmeVia.configuration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import ObmeVia.directdebitview.FormView;
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse;
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentoptions.data.model.ItemRemember;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import mx.com.dradatro.bazdigitalmovil.R;

public class ConfigurationAdapter extends RecyclerView.Adapter<ConfigurationAdapter.ConfigurationViewHolder> {

    private Context context;
    private FormView listener;
    private ArrayList<ClsItemsResume> items;
    private DirectDebitNotificationResponse notification = null;
    private ItemRemember rememberItem = null;
    private Boolean automaticChargeEnabled = false;
    private Boolean rememberEnabled = false;
    private Boolean directDebitEnabled = false;
    private String reference = null;
    HashMap<String, Boolean> checkedStates = new HashMap<>();

    // Constructor
    public ConfigurationAdapter(Context context, FormView listener) {
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
    }

    // Handle checked changed
    private void handleCheckChange(ClsItemsResume item, ConfigurationViewHolder holder, View view) {
        // Runs from the switch's click listener after the switch has toggled, so isChecked is the
        // new state. An extra value that is not a number throws NumberFormatException, and any
        // number other than 1 or 2 does nothing.
        switch (Integer.parseInt(item.getExtraValue())) {
            // Automatic charge
            case 1:
                if (holder.automaticSwitch.isChecked()) {
                    listener.clearForm();
                }
                // Turning the charge off shows a label only when the second subtitle contains one
                // fixed product name, and that subtitle is passed as the label text.
                if (!holder.automaticSwitch.isChecked() &&
                        item.getSubtitleTwoDescription().contains("Credimax")) {
                    listener.showLabel(item.getSubtitleTwoDescription());
                }
                break;
            // Remember
            case 2:
                // Turning the reminder on opens and enables the day spinner and asks when to
                // remind. Turning it off hands the spinner row and title to the listener under the
                // "Remember" key and restores the original question.
                if (holder.automaticSwitch.isChecked()) {
                    holder.spinnerLayout.setVisibility(View.VISIBLE);
                    listener.setSpinnerEnabled(holder.daySpinner, true);
                    holder.subtitleText.setText("¿Cuándo quieres que te recordemos?");
                }
                if (!holder.automaticSwitch.isChecked()) {
                    listener.showRow(holder.spinnerLayout, holder.titleText,"Remember");
                    holder.subtitleText.setText("¿Quieres que te recordemos realizar tu pago?");
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onBindViewHolder(ConfigurationViewHolder holder, int position) {
        // Every bind first resets the title, subtitle, switch and spinner row, since holders are
        // recycled and a reused row would otherwise keep the previous item's state.
        ClsItemsResume item = items.get(position);
        holder.titleText.setText(item.getTitleGroup());
        holder.subtitleText.setText(Html.fromHtml(item.getTitleItem()));
        holder.automaticSwitch.setChecked(false);
        holder.spinnerLayout.setVisibility(View.GONE);
        // The row kind comes from substring matches on the title group, and the enabled flag comes
        // from the first subtitle containing "true".
        if (item.getTitleGroup().contains("Cargo automático")) {
            holder.iconImage.setImageResource(R.drawable.sds_cargo_automatico);
            if (item.getSubtitleOneConcept().contains("true")) {
                // The switch is reset to unchecked at the start of every bind, so only enabled
                // rows show it checked.
                holder.automaticSwitch.setChecked(true);
                holder.subtitleText.setText("Paga tu crédito de forma automática.");
            }
        }
        // The listener is set again on each bind so that it captures this position's item and
        // holder.
        holder.automaticSwitch.setOnClickListener(view -> {
            handleCheckChange(item, holder, view);
        });
        if (item.getTitleGroup().contains("Recordatorio de pago")) {
            holder.iconImage.setImageResource(R.drawable.ic_remember_payment);
            if (item.getSubtitleOneConcept().contains("true")) {
                // An enabled reminder row opens with the spinner visible and enabled and the
                // switch checked, set directly rather than through handleCheckChange.
                listener.setSpinnerEnabled(holder.daySpinner, true);
                holder.automaticSwitch.setChecked(true);
                holder.spinnerLayout.setVisibility(View.VISIBLE);
            }
        }
        holder.daySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 never reaches the listener; any later index i is passed as showRange(i,
                // 1).
                if (i > 0) {
                    listener.showRange(i, 1);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public ConfigurationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemList = LayoutInflater.from(context).inflate(R.layout.item_configuration, viewGroup, false);
        ConfigurationViewHolder viewHolder = new ConfigurationViewHolder(itemList);
        return viewHolder;
    }

    // Update list
    public void setConfiguration(ArrayList<ClsItemsResume> data, DirectDebitNotificationResponse notification, ItemRemember rememberItem, Boolean automaticChargeEnabled, Boolean rememberEnabled, String reference, Boolean directDebitEnabled) {
        // The list reference is stored as given, and rows show it when they are next bound.
        items = data;
        this.notification = notification;
        this.rememberItem = rememberItem;
        this.automaticChargeEnabled = automaticChargeEnabled;
        this.rememberEnabled = rememberEnabled;
        this.reference = reference;
        this.directDebitEnabled = directDebitEnabled;
    }

    // View holder
    public class ConfigurationViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconImage;
        private LinearLayout spinnerLayout;
        private Spinner daySpinner;
        public Switch automaticSwitch;
        public TextView titleText;
        public TextView subtitleText;


        public ConfigurationViewHolder(View v) {
            super(v);
            iconImage = (ImageView) v.findViewById(R.id.iv_card_digital_rem);
            spinnerLayout = (LinearLayout) v.findViewById(R.id.ll_spinner_components);
            daySpinner = v.findViewById(R.id.spn_day_week);
            automaticSwitch = (Switch) v.findViewById(R.id.switch_automatic_charge_remember);
            titleText = (TextView) v.findViewById(R.id.tv_card_digital_rem);
            subtitleText = (TextView) v.findViewById(R.id.tv_card_digital_subtitle_rem);
        }
    }
}
