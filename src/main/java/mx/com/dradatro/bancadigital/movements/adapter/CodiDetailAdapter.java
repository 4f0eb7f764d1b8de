/*
 * Builds the rows of a CoDi movement detail screen from a list of ClsItemsResume entries, choosing
 * one of three row layouts for each entry from its subtitle text. getItemViewType classifies each
 * entry. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and wires
 * its clicks. Taps on the URL text, the info icon and the claim text go out through
 * DetailActionListener. The refund button starts CoDiPayReturnActivity with a RefundModel built
 * from the same entry. The context passed in supplies colors and drawables, and it must also be a
 * FragmentActivity for the refund flow to start an activity.
 */
package mx.com.dradatro.bancadigital.movements.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ObmeVia.crypto.AesBase64Cipher;
import kotlin.Unit;

import mx.com.dradatro.bancadigital.codi.codibase.logic.RefundModel;
import mx.com.dradatro.bancadigital.codi.presentation.paybyreturn.activity.CoDiPayReturnActivity;
import mx.com.dradatro.bancadigital.codi.util.CoDiUtils;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.movements.fragment.MovementsDetailFragment;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OperationQuery;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import mx.com.dradatro.bazdigitalmovil.R;

public class CodiDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so the same three values must be handled in all three places.
     */
    private final int VIEW_TYPE_SPEI = 1;
    private final int VIEW_TYPE_DETAIL = 2;
    private final int VIEW_TYPE_REFUND = 3;

    /**
     * Both fields refer to the list passed to the constructor. displayedItems is the one read for
     * the count, the view type and the binding.
     */
    private ArrayList<ClsItemsResume> items, displayedItems;
    private Context context;
    private DetailActionListener actionListener;

    public CodiDetailAdapter(ArrayList<ClsItemsResume> items, Context context, DetailActionListener actionListener) {
        this.items = items;
        this.displayedItems = items;
        this.context = context;
        this.actionListener = actionListener;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order. A row whose first subtitle matches the SPEI label is SPEI
        // even if its second subtitle is the empty label. A row with the refund label in its first
        // subtitle and the empty label in its second becomes a detail row. The second test
        // compares the uppercased text with getEmptyLabel() exactly as returned, while
        // onBindViewHolder uppercases both sides.
        if (displayedItems.get(position).getSubtitleOneConcept().toUpperCase().equals(MovementsDetailFragment.Companion.getSpeiLabel())) {
            // Tipo de movimiento Spei
            return VIEW_TYPE_SPEI;
        } else if (displayedItems.get(position).getSubtitleTwoConcept().toUpperCase().equals(MovementsDetailFragment.Companion.getEmptyLabel())) {
            // Tipo de movimiento detailed
            return VIEW_TYPE_DETAIL;
        } else if (displayedItems.get(position).getSubtitleOneConcept().toUpperCase().equals(MovementsDetailFragment.Companion.getCodiRefundLabel())) {
            // Tipo de movimiento refund
            return VIEW_TYPE_REFUND;
        }

        // Any entry that matches none of the three labels is drawn with the generic detail layout.
        return VIEW_TYPE_DETAIL;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ClsItemsResume items = displayedItems.get(position);

        switch (holder.getItemViewType()) {
            case VIEW_TYPE_SPEI:
                // The tracking key is written and then hidden along with the status and date
                // views, so a SPEI row shows only the URL text. The claim listener is attached,
                // but its view is hidden too.
                SpeiViewHolder speiHolder = (SpeiViewHolder) holder;
                // Clave de rastreo
                speiHolder.trackingKeyText.setText(items.getTitleGroup());
                // Ocultar valores del mov spei
                speiHolder.trackingKeyLabel.setVisibility(View.GONE);
                speiHolder.trackingKeyText.setVisibility(View.GONE);
                speiHolder.statusLabel.setVisibility(View.GONE);
                speiHolder.statusText.setVisibility(View.GONE);
                speiHolder.dateTimeText.setVisibility(View.GONE);

                // Colors the URL from the first "http" to the end of the text with the primary
                // color. This runs only on API 23 and later, since Context.getColor needs that
                // level. The layout text must contain "http": indexOf returns -1 otherwise, and
                // setSpan throws on a negative start.
                SpannableString str = new SpannableString(speiHolder.urlText.getText());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    str.setSpan(new ForegroundColorSpan(context.getColor(R.color.sds_color_primary)), speiHolder.urlText.getText().toString().indexOf("http"), speiHolder.urlText.getText().toString().length(), 0);
                }
                speiHolder.urlText.setText(str);
                speiHolder.urlText.setClickable(true);
                speiHolder.urlText.setFocusable(false);
                speiHolder.urlText.setFocusableInTouchMode(false);
                // The view is kept unfocusable so the first tap reaches this click listener
                // instead of moving focus.
                speiHolder.urlText.setOnClickListener(v -> openTransferDetail(items, v));
                speiHolder.claimText.setOnClickListener(v -> onRefundClicked(v));
                speiHolder.claimText.setVisibility(View.GONE);
                break;

            case VIEW_TYPE_DETAIL:
                DetailViewHolder detailHolder = (DetailViewHolder) holder;
                detailHolder.footerText.setVisibility(View.GONE);
                // Rows whose second subtitle is the empty label get blank header and detail text
                // instead of showing the label itself.
                if (items.getSubtitleTwoConcept().toUpperCase().equals(MovementsDetailFragment.Companion.getEmptyLabel().toUpperCase())) {
                    detailHolder.headerText.setText("");
                    detailHolder.detailText.setText("");
                } else {
                    detailHolder.headerText.setText(items.getSubtitleOneConcept());
                    detailHolder.detailText.setText(items.getSubtitleTwoConcept());
                    // The footer and info icon are hidden first and made visible only for rows
                    // that carry them, so a recycled holder does not show stale values.
                    if (!TextUtils.isEmpty(items.getTitleItemAux())) {
                        detailHolder.footerText.setVisibility(View.VISIBLE);
                        detailHolder.footerText.setText(items.getTitleItemAux());
                    }
                }
                // getImageResource is read here as a drawable id. The listener is cleared in the
                // else branch so a recycled holder does not keep a click from an earlier row.
                if (items.getImageResource() != 0) {
                    detailHolder.infoImage.setVisibility(View.VISIBLE);
                    detailHolder.infoImage.setImageDrawable(ContextCompat.getDrawable(context, items.getImageResource()));
                    detailHolder.infoImage.setOnClickListener(v -> onInfoIconClicked(v));
                } else {
                    detailHolder.infoImage.setVisibility(View.GONE);
                    detailHolder.infoImage.setOnClickListener(null);
                }
                break;

            case VIEW_TYPE_REFUND:
                RefundViewHolder refundHolder = (RefundViewHolder) holder;
                // The button appears only for refund-labelled rows with a non-zero image resource.
                // That same value later picks the refund builder in openCodiReturn, so a non-zero
                // value other than 1 or 2 shows the button but starts nothing.
                if (items.getSubtitleOneConcept().toUpperCase().equals(MovementsDetailFragment.Companion.getCodiRefundLabel())) {
                    if (items.getImageResource() != 0) {
                        refundHolder.refundButton.setVisibility(View.VISIBLE);
                        refundHolder.refundButton.setOnClickListener(v -> onCodiReturnClicked(items, v));
                    } else {
                        refundHolder.refundButton.setVisibility(View.GONE);
                    }
                } else {
                    refundHolder.refundButton.setVisibility(View.GONE);
                }

                break;
            default:
                break;

        }
    }

    /**
     * Maps a detail-style entry onto a RefundModel. Compared with buildRefundFromSummary, the
     * reference and the original date come from the opposite fields (second subtitle and
     * titleItem). This builder also fills the tracking code and the beneficiary CIC.
     */
    private RefundModel buildRefundFromDetail(ClsItemsResume items) {
        RefundModel ret = new RefundModel();
        ret.setTrackingCode(items.getSubtitleOneDescriptionAux());
        ret.setSourceAccount(items.getExtraTitle());
        ret.setBeneficiaryCic(items.getExtraTitleItem());
        // Replaces each occurrence of the exact three-character sequence "-,/" with one space. Any
        // of those characters appearing on their own are left as they are.
        ret.setBeneficiaryName(items.getTitleItemAux().replace("-,/", " "));
        ret.setDestinationAccount(items.getTagFragment());
        ret.setMovementType(items.getImageText());
        ret.setPaymentConcept(items.getTitleGroup());
        ret.setReferenceNumeric(items.getSubtitleTwoConcept());
        ret.setOriginalOperationDate(items.getTitleItem());
        // The operation type is the image resource as text, so an entry routed here with value 2
        // yields "2".
        ret.setOperationType(String.valueOf(items.getImageResource()));
        ret.setBalance(items.getSubtitleOneDescription());
        ret.setExtraValue(items.getExtraValue());
        return ret;
    }

    /**
     * Maps a summary-style entry. The beneficiary name comes from the second subtitle description,
     * and no tracking code or CIC is set.
     */
    private RefundModel buildRefundFromSummary(ClsItemsResume items) {
        RefundModel ret = new RefundModel();
        ret.setBeneficiaryName(items.getSubtitleTwoDescription());
        ret.setSourceAccount(items.getExtraTitle());
        ret.setDestinationAccount(items.getTagFragment());
        ret.setOperationType(String.valueOf(items.getImageResource()));
        ret.setMovementType(items.getImageText());
        ret.setPaymentConcept(items.getTitleGroup());
        ret.setOriginalOperationDate(items.getSubtitleTwoConcept());
        ret.setBalance(items.getSubtitleOneDescription());
        ret.setReferenceNumeric(items.getTitleItem());
        ret.setExtraValue(items.getExtraValue());
        return ret;
    }

    /**
     * Returns Unit.INSTANCE so it can serve as the body of the Kotlin function that
     * Utils.runDelayed takes.
     */
    private Unit onRetryRequested() {
        actionListener.onRetry();
        return Unit.INSTANCE;
    }

    /**
     * When not enrolled, it only shows the enrollment dialog. When enrolled, image resource 1
     * sends a summary-built RefundModel and 2 a detail-built one, both under the "CODI_RETURN"
     * extra with request code 555. The cast throws ClassCastException unless the context is a
     * FragmentActivity.
     */
    private Object openCodiReturn(ClsItemsResume items) {
        if (new CoDiUtils().isEnrolled()) {
            if (items.getImageResource() == 1) {
                Intent intent = new Intent(context, CoDiPayReturnActivity.class);
                intent.putExtra("CODI_RETURN", buildRefundFromSummary(items));
                ((FragmentActivity) context).startActivityForResult(intent, 555);
            } else if (items.getImageResource() == 2) {
                Intent intent = new Intent(context, CoDiPayReturnActivity.class);
                intent.putExtra("CODI_RETURN", buildRefundFromDetail(items));
                ((FragmentActivity) context).startActivityForResult(intent, 555);
            }
        } else {
            new CoDiUtils().showEnrollmentDialog(context, false);
        }
        return Unit.INSTANCE;
    }

    private void openTransferDetail(ClsItemsResume items, View v) {
        OperationQuery operationQuery = new OperationQuery();
        operationQuery.setAccount(AesBase64Cipher.decryptTrimmed(items.getTitleItem()));
        operationQuery.setMovementDate(items.getSubtitleTwoConcept());
        operationQuery.setOperationNumber(items.getTitleGroup());
        // The listener receives three fields of the tapped entry: extraTitleItem as the CIC,
        // subtitleOneDescriptionAux as the beneficiary name and titleItemAux as the type.
        actionListener.onTransferRequested(items.getExtraTitleItem(), items.getSubtitleOneDescriptionAux(), items.getTitleItemAux());
    }

    private void onRefundClicked(View v) {
        actionListener.onInfoRequested();
    }

    private void onInfoIconClicked(View v) {
        // Passes the context, 500L and onRetryRequested to Utils.runDelayed, so the listener's
        // onRetry is reached through that helper rather than directly inside the click.
        Utils.Companion.runDelayed(context, 500L, () -> onRetryRequested());
    }

    private void onCodiReturnClicked(ClsItemsResume items, View v) {
        // Uses the same helper as the info icon. The lambda returns Unit.INSTANCE to fit the
        // Kotlin function type, and openCodiReturn makes its enrollment and type checks only when
        // the lambda runs.
        Utils.Companion.runDelayed(context, 500L, () -> { openCodiReturn(items); return kotlin.Unit.INSTANCE; });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        switch (viewType) {
            case VIEW_TYPE_DETAIL:
                return new DetailViewHolder(
                        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_detail, viewGroup, false));

            case VIEW_TYPE_SPEI:
                return new SpeiViewHolder(
                        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_detail_spei, viewGroup, false));

            case VIEW_TYPE_REFUND:
                return new RefundViewHolder(
                        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_codi_refund, viewGroup, false));
            default:
                // getItemViewType returns only the three constants, so this branch is not reached
                // through it.
                return null;
        }
    }

    /**
     * Holds the SPEI layout's views. Each findViewById runs once per inflated row, and the holder
     * reuses the results when it is recycled.
     */
    private class SpeiViewHolder extends RecyclerView.ViewHolder {
        private TextView urlText, trackingKeyLabel, trackingKeyText, statusText, statusLabel, dateTimeText, claimText;

        SpeiViewHolder(View itemView) {
            super(itemView);
            urlText = itemView.findViewById(R.id.tv_url);
            trackingKeyLabel = itemView.findViewById(R.id.tv_text_clave_rastreo);
            trackingKeyText = itemView.findViewById(R.id.tv_clave_rastreo);
            statusText = itemView.findViewById(R.id.tv_status);
            statusLabel = itemView.findViewById(R.id.tv_text_status);
            dateTimeText = itemView.findViewById(R.id.tv_fecha_hora);
            claimText = itemView.findViewById(R.id.tv_aclaracion);
        }
    }

    private class RefundViewHolder extends RecyclerView.ViewHolder {
        private TextView refundButton;

        RefundViewHolder(View itemView) {
            super(itemView);
            this.refundButton = itemView.findViewById(R.id.btn_codi_refund);
        }
    }

    private class DetailViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;
        private TextView detailText;
        private TextView footerText;
        private ImageView infoImage;

        DetailViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.tv_header);
            detailText = itemView.findViewById(R.id.tv_mov_detail);
            footerText = itemView.findViewById(R.id.tv_footer);
            infoImage = itemView.findViewById(R.id.img_info_spei);
        }
    }

    /**
     * Callbacks to the screen hosting the list: onRetry comes from the info icon, onInfoRequested
     * from the claim text and onTransferRequested from the SPEI URL text.
     */
    public interface DetailActionListener {
        void onRetry();

        void onInfoRequested();

        void onTransferRequested(String cic, String beneficiaryName, String type);
    }

}
