/*
 * Binds a list of ItemList entries, where each row shows the first RealmRecord of its entry: the
 * code as title, colours and a text style chosen by the record's count, a type name, a delete icon
 * shown by rank, and a formatted hour. Tapping the content forwards the record to the ActionView
 * as a hint. Tapping the delete icon opens a confirmation dialog; on accept it tracks an event and
 * then either removes the row and shows a balance dialog for level 1, or opens the detail screen.
 * isFirstInSection, getSectionTitle and getTitle feed SectionDecoration, which groups consecutive
 * rows that share an ItemList title under one header.
 */
package ObmeVia.ui4;

import ObmeVia.view.ActionView;
import ObmeVia.realmmodel.RealmRecord;
import ObmeVia.dto.ItemList;
import ObmeVia.message.MessageListUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.availableproducts.data.analytics.AvailableProductsTracker;
import mx.com.dradatro.bancadigital.availableproducts.data.analytics.NotificationsTracker;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bazdigitalmovil.R;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private ActionView listener;
    /**
     * The caller's list is held by reference, so removeItem and replaceMessages also change the
     * caller's list. Every element is cast to ItemList when it is read.
     */
    private List<Object> messages;
    private Context context;
    /**
     * Heading text that SectionDecoration.onDrawOver draws at the left of the pinned header.
     */
    private String title;

    /**
     * notifyItemRemoved must follow the removal so that RecyclerView shifts the later rows down by
     * one and stays in step with the list.
     */
    private void removeItem(int position) {
        messages.remove(position);
        notifyItemRemoved(position);
    }

    public String getSectionTitle(int position) {
        return ((ItemList) messages.get(position)).getTitle();
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        List<Object> list = messages;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * A row starts a section when its ItemList title differs from the title of the row before it.
     * For example, titles A, A, B give true at positions 0 and 2 and false at position 1. If the
     * list holds one element or fewer, the previous title is compared with itself, which gives
     * false.
     */
    public boolean isFirstInSection(int position) {
        if (position == 0) {
            return true;
        }
        int previous = position - 1;
        String previousTitle = ((ItemList) messages.get(previous)).getTitle();
        String fallbackTitle = ((ItemList) messages.get(previous)).getTitle();
        return !previousTitle.equals(messages.size() > 1 ? ((ItemList) messages.get(position)).getTitle() : fallbackTitle);
    }

    /**
     * The event is tracked for both levels. Only level 1 removes the row, and it does so before
     * the balance dialog is shown; any other level leaves the list unchanged and opens the detail
     * screen.
     */
    private void onDeleteConfirmed(RealmRecord realmRecord, int position, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        new NotificationsTracker(context).trackAvailableProductEvent(AvailableProductsTracker.AvailableProductsEvent.AVAILABLE_PRODUCT_EVENT_TAG7, "", "");
        if (realmRecord.getLevel() == 1) {
            removeItem(position);
            listener.showBalanceDialog(realmRecord.getLevel(), realmRecord.getTimestamp(), realmRecord.getCaption());
            return;
        }
        listener.showDetailScreen(realmRecord);
    }

    private void showDeleteDialog(RealmRecord realmRecord, int position, View view) {
        // Cancel only dismisses the dialog. Accept passes the position through unchanged to
        // removeItem.
        Utils.Companion.showAlertDialog(context, "", "¿Quieres eliminar el aviso?", context.getString(R.string.btn_accept),
                (dialogInterface, which) -> onDeleteConfirmed(realmRecord, position, dialogInterface, which),
                "Cancelar", (dialogInterface, which) -> dialogInterface.dismiss(), null);
    }

    private void onDetailClicked(RealmRecord realmRecord, View view) {
        listener.showDetailsHint(realmRecord);
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout contentLayout;
        public LinearLayout messageLayout;
        public TextView titleView;
        public TextView hourView;
        public TextView typeView;
        public ImageView deleteIcon;
        public AppCompatCheckBox deleteCheckBox;
        public LinearLayout viewLayout;

        public MessageViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_title_message);
            this.hourView = (TextView) view.findViewById(R.id.tv_hour_message);
            this.messageLayout = (LinearLayout) view.findViewById(R.id.ll_message);
            this.contentLayout = (LinearLayout) view.findViewById(R.id.ll_message_content);
            this.deleteCheckBox = (AppCompatCheckBox) view.findViewById(R.id.ch_box_delete);
            this.typeView = (TextView) view.findViewById(R.id.tv_type_message);
            this.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete_message);
            this.viewLayout = (LinearLayout) view.findViewById(R.id.ll_message_view);
        }
    }

    public MessageAdapter(Context context, List<Object> list, String title, ActionView actionView) {
        this.context = context;
        this.messages = list;
        this.title = title;
        this.listener = actionView;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder messageViewHolder, int i) {
        // Only the first record of each ItemList is shown, so each entry needs at least one
        // record; get(0) on an empty list throws.
        RealmRecord realmRecord = ((ItemList) messages.get(i)).getItems().get(0);
        messageViewHolder.titleView.setText(realmRecord.getCode());
        // themePosition picks between the light and dark colour pair; zero selects the light one.
        messageViewHolder.messageLayout.setBackgroundColor(ContextCompat.getColor(context, BadApplication.themePosition == 0 ? R.color.sds_color_background3 : R.color.sds_color_background3_dark));
        // A non-zero count selects the secondary colour and the Body2 style, and zero selects the
        // inactive colour and Body1. Both branches set both values, so a recycled row keeps
        // nothing from its previous binding.
        if (realmRecord.getCount() != 0) {
            messageViewHolder.viewLayout.setBackgroundColor(ContextCompat.getColor(context, BadApplication.themePosition == 0 ? R.color.sds_color_secondary1 : R.color.sds_color_secondary1_dark));
            messageViewHolder.titleView.setTextAppearance(context, R.style.sds_Body2);
        } else {
            messageViewHolder.viewLayout.setBackgroundColor(ContextCompat.getColor(context, BadApplication.themePosition == 0 ? R.color.sds_color_inactive : R.color.sds_color_inactive_dark));
            messageViewHolder.titleView.setTextAppearance(context, R.style.sds_Body1);
        }
        try {
            if (realmRecord.getDescription() != null) {
                // When the description is non-null, it must be a decimal integer string for
                // parseInt to succeed.
                messageViewHolder.typeView.setText(MessageListUtils.Companion.getTypeName(Integer.parseInt(realmRecord.getDescription())));
            }
            // Rank 1 shows the icon. Any other rank sets it to GONE, which also clears a
            // visibility left over from a recycled row.
            if (realmRecord.getRank() == 1) {
                messageViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                messageViewHolder.deleteIcon.setVisibility(View.GONE);
            }
            TextView textView = messageViewHolder.hourView;
            // The hour is formatted last in the try, so a ParseException here cannot skip the type
            // and icon updates above. A time part of 01:30:00 PM is parsed on the 12-hour clock
            // with the US locale and displayed as 13:30 hrs.
            textView.setText(new SimpleDateFormat("HH:mm", new Locale("es", "MX"))
                    .format(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.US).parse(realmRecord.getTitle()))
                    + " hrs");
        } catch (ParseException exception) {
            // an unparseable date leaves the hour text unchanged
        }
        // The position is read from the holder when the icon is clicked, so it follows earlier
        // removals even before the row is rebound.
        messageViewHolder.deleteIcon.setOnClickListener(view -> {
            int position = messageViewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                showDeleteDialog(realmRecord, position, view);
            }
        });
        messageViewHolder.contentLayout.setOnClickListener(view -> onDetailClicked(realmRecord, view));
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with the adapter's own context rather than the parent's.
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_message, viewGroup, false));
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * If the list passed in is the same object already held here, clear() empties it before
     * addAll, and the adapter ends up empty. notifyDataSetChanged makes every row rebind and the
     * decoration recompute its offsets.
     */
    public void replaceMessages(List<Object> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }
}
