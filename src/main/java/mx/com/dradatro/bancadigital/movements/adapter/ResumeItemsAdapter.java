/*
 * Binds ClsItemsResume items into rows of account details, each with a title, a value and optional
 * controls: an icon, an auto-debit switch, an extra amount block, an edit link and a share button.
 * The four constructors differ in whether they set titleMode, a SummaryView callback and the
 * actionCode that decides what the edit link does; callback stays null in the two that take none.
 * Binding a row titled "Número de tarjeta" stores its value in cardNumber, which the share button
 * later sends. Switch and edit taps go to onAutoDebitToggled and onEditClick, which hand work to
 * the callback when one is set.
 */
package mx.com.dradatro.bancadigital.movements.adapter;

import ObmeVia.view8.SummaryView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.configuration.data.analitics.AccountInformationTracker;
import mx.com.dradatro.bancadigital.configuration.data.analitics.AccountInformationTracker;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import mx.com.dradatro.bazdigitalmovil.R;

public class ResumeItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ClsItemsResume> items;

    private SummaryView callback;
    /**
     * Shared by all rows: it holds the value of the last bound card-number row, and every share
     * button sends that value.
     */
    private String cardNumber;
    Context context;
    FragmentManager fragmentManager;
    boolean titleMode;
    /**
     * Only the five-argument constructor changes this; with the default "0" the edit link shows a
     * toast.
     */
    private String actionCode = "0";

    /**
     * No callback is set here, so the auto-debit switch and the edit link (when actionCode is "7")
     * skip the callback calls if tapped.
     */
    public ResumeItemsAdapter(Context context, ArrayList<ClsItemsResume> items, FragmentManager fragmentManager) {
        this.items = items;

        this.context = context;
        this.fragmentManager = fragmentManager;
        this.titleMode = false;
    }

    public ResumeItemsAdapter(Context context, ArrayList<ClsItemsResume> items, FragmentManager manager, SummaryView callback) {
        this.items = items;

        this.context = context;
        // The manager parameter is stored in fragmentManager.
        this.fragmentManager = manager;
        this.titleMode = false;
        this.callback = callback;
    }

    public ResumeItemsAdapter(Context context, ArrayList<ClsItemsResume> items, FragmentManager manager, boolean titleMode) {
        this.items = items;

        this.context = context;
        this.fragmentManager = manager;
        this.titleMode = titleMode;
    }

    public ResumeItemsAdapter(Context context, ArrayList<ClsItemsResume> items, FragmentManager manager, SummaryView callback, String actionCode) {
        this.items = items;

        this.context = context;
        this.fragmentManager = manager;
        this.titleMode = false;
        this.callback = callback;
        this.actionCode = actionCode;
    }

    /**
     * Indexes the adapter's own list directly; an index out of range throws
     * IndexOutOfBoundsException.
     */
    public ClsItemsResume getItem(int index){
        return items.get(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClsItemsResume item = items.get(position);
        ResumeViewHolder mHolder = (ResumeViewHolder) holder;

        // Views are recycled, so the edit link and share button are shown or hidden below for
        // every item.
        mHolder.titleText.setText(item.getTitleGroup());

        // The edit link shows only for items with a non-empty tag fragment.
        if (!TextUtils.isEmpty(item.getTagFragment())) {
            mHolder.editTitle.setVisibility(View.VISIBLE);
        } else {
            mHolder.editTitle.setVisibility(View.GONE);
        }

        // The title must equal "Número de tarjeta" exactly, accent included; only that row gets a
        // share button.
        if (item.getTitleGroup().equals("Número de tarjeta")) {
            cardNumber = item.getTitleItem();
            mHolder.shareButton.setVisibility(View.VISIBLE);
        } else {
            mHolder.shareButton.setVisibility(View.GONE);
        }

        // Every & is stripped before formatting, so "&980.50" reaches Utils.Companion.formatAmount
        // as "980.50".
        if (item.getTitleItem().contains("&")) {
            mHolder.subtitleText.setText(Utils.Companion.formatAmount(item.getTitleItem().replaceAll("&", "")));
        } else {
            mHolder.subtitleText.setText(item.getTitleItem());
        }

        // Title mode only restyles the title and shows the arrow; the switch, the extra amount
        // block and the click listeners are not touched.
        if (titleMode) {
            mHolder.titleText.setTextAppearance(context, R.style.titleMovemets);
            mHolder.arrowIcon.setVisibility(View.VISIBLE);
        } else {
            // An item with an image resource shows it as the arrow's background; without one, the
            // arrow is hidden and the row may show the auto-debit switch instead.
            if(item.getImageResource() > 0) {
                mHolder.arrowIcon.setImageResource(0);
                mHolder.arrowIcon.setBackgroundResource(item.getImageResource());
                mHolder.arrowIcon.setVisibility(View.VISIBLE);
            } else {
                mHolder.arrowIcon.setVisibility(View.GONE);

                // Matched by substring, so any group title containing "Cargo Automático" gets the
                // switch.
                if (item.getTitleGroup().contains("Cargo Automático")) {
                    mHolder.autoDebitSwitch.setVisibility(View.VISIBLE);
                    // The switch follows the item's state, so a recycled row does not stay on.
                    mHolder.autoDebitSwitch.setChecked(item.getSubtitleOneConcept().contains("true"));
                } else {
                    mHolder.autoDebitSwitch.setVisibility(View.GONE);
                }
            }

            // The extra block shows when the item has extra amount text; that text is cleaned of &
            // and formatted the same way as the main value.
            if (!TextUtils.isEmpty(item.getExtraTitleItem())) {
                mHolder.amountLayout.setVisibility(View.VISIBLE);
                mHolder.amountTitle.setText(item.getExtraTitle());
                mHolder.amountValue.setText(!TextUtils.isEmpty(item.getExtraTitleItem()) ? Utils.Companion.formatAmount(item.getExtraTitleItem().replaceAll("&", "")) : "");
            } else {
                mHolder.amountLayout.setVisibility(View.GONE);
            }

            // A themePosition of 0 picks the dark text styles; any other count picks the light style
            // for both lines.
            if (BadApplication.themePosition == 0) {
                TextViewCompat.setTextAppearance(mHolder.titleText, R.style.InfoBlack);
                TextViewCompat.setTextAppearance(mHolder.subtitleText, R.style.InfoDark);
            } else {
                TextViewCompat.setTextAppearance(mHolder.titleText, R.style.InfoLigth);
                TextViewCompat.setTextAppearance(mHolder.subtitleText, R.style.InfoLigth);
            }

            // Listeners are set again on each bind so the lambdas capture this row's holder and
            // item rather than those of a row bound earlier.
            mHolder.autoDebitSwitch.setOnClickListener(v -> {
                onAutoDebitToggled(mHolder, item, v);
            });

            mHolder.editTitle.setOnClickListener(v -> {
                onEditClick(v);
            });

        }
    }

    /**
     * Runs after the tap has flipped the switch, so isChecked is already the new state. Turning it
     * on calls hideProgress; turning it off calls showTitle with the second description when that
     * text contains "TDC" or "Credimax", twice if it contains both. Nothing happens without a
     * callback.
     */
    private void onAutoDebitToggled(ResumeViewHolder mHolder, ClsItemsResume item, View v) {
        if (callback == null) {
            return;
        }
        if (mHolder.autoDebitSwitch.isChecked()) {
            callback.hideProgress();
        }

        if (!mHolder.autoDebitSwitch.isChecked()) {
            if (item.getSubtitleTwoDescription().contains("TDC")) {
                callback.showTitle(item.getSubtitleTwoDescription());
            }

            if (item.getSubtitleTwoDescription().contains("Credimax")) {
                callback.showTitle(item.getSubtitleTwoDescription());
            }
        }
    }

    /**
     * With actionCode "7" the callback's clearFields runs if a callback is set; any other code
     * shows a short "Próximamente" toast.
     */
    private void onEditClick(View v) {
        if (actionCode.equals("7")) {
            if (callback != null) {
                callback.clearFields();
            }
        } else {
            Toast.makeText(context, "Próximamente", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so all optional views exist in each holder and are shown
        // or hidden during binding.
        return new ResumeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_generic_separator, parent, false));
    }

    private class ResumeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView titleText;
        private TextView subtitleText;
        private ImageView arrowIcon;
        private Switch autoDebitSwitch;
        private LinearLayout amountLayout;
        private TextView amountTitle;
        private TextView amountValue;
        private TextView editTitle;
        private ImageButton shareButton;
        private Switch rememberSwitch;

        ResumeViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_item_title);
            subtitleText = (TextView) itemView.findViewById(R.id.tv_item_subtitle);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_next_item);
            autoDebitSwitch = itemView.findViewById(R.id.switch_ca_credimax);
            amountLayout = (LinearLayout) itemView.findViewById(R.id.ll_view_amount_afore);
            amountTitle = itemView.findViewById(R.id.tv_title_amount_afore);
            amountValue = itemView.findViewById(R.id.tv_amount_afore);
            editTitle = itemView.findViewById(R.id.tv_edit_title);

            // The holder itself handles share clicks; the listener is set once here because it
            // reads the adapter's cardNumber at tap time.
            shareButton = (ImageButton) itemView.findViewById(R.id.btn_share_Informacion);
            shareButton.setOnClickListener(this);

            rememberSwitch = (Switch) itemView.findViewById(R.id.switch_remember_info);
        }

        @Override
        public void onClick(View v) {
            // Only the share button is given this listener.
            if (shareButton == v) {
                // Logs the share event first, then sends a plain-text message with the stored card
                // number through the system chooser titled "Compartir".
                AccountInformationTracker tracker = new AccountInformationTracker(context);
                tracker.trackAccountInformation(AccountInformationTracker.AccountInformationEvent.ON_ACCOUNT_INFO_TAG_1);
                String shareBodyText = "Mi número de tarjeta para envios desde otros bancos es: " +cardNumber;
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                context.startActivity(Intent.createChooser(i, "Compartir"));
            }
        }
    }
}
