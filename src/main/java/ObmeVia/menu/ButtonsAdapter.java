/*
 * Adapter for a RecyclerView of ItemButtonUbication entries. getItemViewType picks a button row, a
 * header or an add tile, and onCreateViewHolder inflates the matching layout. Taps, removals and
 * reorders are forwarded to a ButtonsAdapterListener. setEditMode switches each laid-out button
 * row between normal and edit mode through its container tag. In edit mode a tap starts a drag
 * through an ItemTouchHelper built on first use, and its ItemButtonModel callback reports back
 * through onDragStarted, onItemMove and onDragEnded. The items list is changed in place: moves
 * swap entries, and removals only clear an entry's visible flag.
 */
package ObmeVia.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonModel;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.CreditPaymentsTracker;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsTracker;
import mx.com.dradatro.bazdigitalmovil.R;

public class ButtonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemButtonModel.ItemMoveListener {
    /**
     * Held by reference to the caller's list, so the caller sees the swaps from onItemMove and the
     * visibility changes from removeItem.
     */
    public final List<ItemButtonUbication> items;
    final ButtonsAdapterListener listener;
    private final Context context;
    /**
     * Limits the credit tracking event in onBindViewHolder to one per adapter instance, however
     * often the credit row is rebound.
     */
    private boolean creditEventTracked;

    public ButtonsAdapter(Context context, List<ItemButtonUbication> items, ButtonsAdapterListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * setEditMode routes container taps here in edit mode, so a tap hands the holder to startDrag
     * instead of selecting the button.
     */
    private void onDragRequested(ButtonsAdapter.ButtonViewHolder holder, View v) {
        startDrag(holder);
    }

    private void onItemClicked(ButtonsAdapter.ButtonViewHolder holder, View view ) {
        // The title tag holds the entry's description, set in onBindViewHolder, and that string is
        // what the listener receives.
        listener.onButtonSelected(holder.title.getTag().toString());
    }

    /**
     * Hides the entry instead of deleting it, so the list size and every position stay the same.
     * The full refresh then rebinds all rows, and onOrderChanged(false) reports a change that is
     * not a reorder.
     */
    private void removeItem(int position, DialogInterface dialog, int w){
        items.get(position).setVisible(false);
        notifyDataSetChanged();
        listener.onOrderChanged(false);
        dialog.dismiss();
    }

    private void onHeaderClick(View v) {
        listener.onMenuHeaderClicked();
    }

    private void onItemClick(int position, View v){
        listener.onButtonSelected(items.get(position).getDescription());
    }

    private void confirmRemove(int position, View view){
        // With exactly one entry no dialog appears. The count is the list size, which includes
        // headers, the add tile and entries already hidden.
        if( items.size() == 1 )
            return;
        // The Si handler hides the entry at the position captured when the remove button was
        // tapped; the No handler only closes the dialog.
        Utils.Companion.showConfirmDialog(this.context, "", "Deseas eliminar este acceso", "Si", (dialog, which) -> removeItem(position,dialog,which), "No", (dialog, which) -> {
            dialog.dismiss();
        }, null);
    }

    private void onAddButtonClick(View v) {
        listener.onNewButtonRequested();
    }

    @Override
    public void onDragStarted(RecyclerView.ViewHolder holder) {
        // The cast assumes only button rows are dragged; any other holder type throws
        // ClassCastException here.
        ButtonViewHolder vh = (ButtonViewHolder) holder;
        vh.container.setBackgroundColor(context.getResources().getColor(R.color.green_transparent));
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves one entry by a chain of adjacent swaps, so the entries in between shift by one.
        // Example: [A,B,C,D] from 1 to 3 swaps 1-2 then 2-3, giving [A,C,D,B]; from 3 to 1 swaps
        // 3-2 then 2-1, giving [A,D,B,C].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(this.items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(this.items, i, i - 1);
            }
        }

        // One notifyItemMoved matches the net effect of all the swaps, so the rows animate without
        // a full rebind. onOrderChanged(true) then marks this as a real reorder.
        this.notifyItemMoved(fromPosition, toPosition);
        listener.onOrderChanged(true);
    }

    /**
     * Color 0 is fully transparent, which clears the highlight set in onDragStarted.
     */
    @Override
    public void onDragEnded(RecyclerView.ViewHolder holder) {
        ((ButtonViewHolder) holder).container.setBackgroundColor(0);
    }

    /**
     * Only rows that RecyclerView has laid out are reached, because
     * findViewHolderForAdapterPosition returns null for the rest. Off-screen rows keep the state
     * of their last bind. When allFalse is true, each tag is first reset to "0", so the check
     * below then puts every reached row into edit mode.
     */
    public void setEditMode(RecyclerView rv, int pos, boolean allFalse) {
        if( rv == null || rv.getAdapter() == null )
            return;
        for( int i = 0; i < rv.getAdapter().getItemCount(); i++ ) {
            if( !(rv.findViewHolderForAdapterPosition(i) instanceof ButtonViewHolder) )
                continue;
            ButtonViewHolder holder = (ButtonViewHolder) rv.findViewHolderForAdapterPosition(i);
            if( holder == null )
                continue;
            if( allFalse )
                holder.container.setTag("0");

            // Tag "0" is normal mode, "1" is edit mode
            if( ((holder.container.getTag().equals("0"))) ) {
                // Entering edit mode: taps now start a drag, and the remove button shows. The
                // second child of the RecyclerView's parent becomes visible, which requires that
                // parent to be a RelativeLayout. The row's first child starts the shake animation.
                holder.container.setOnClickListener((v)-> onDragRequested((holder),v));
                holder.container.setTag("1");
                holder.removeButton.setVisibility(View.VISIBLE);
                ((RelativeLayout) rv.getParent()).getChildAt(1).setVisibility(View.VISIBLE);
                Animation shaker = AnimationUtils.loadAnimation(context, R.anim.shake_drag);
                holder.container.getChildAt(0).startAnimation(shaker);
            }
            else{
                // Leaving edit mode restores selection by title tag and hides the same views. A
                // later bind replaces this listener with the position-based one.
                holder.container.setOnClickListener((v)-> onItemClicked((holder),v));
                holder.container.setTag("0");
                holder.container.clearAnimation();
                holder.removeButton.setVisibility(View.GONE);
                ((RelativeLayout) rv.getParent()).getChildAt(1).setVisibility(View.GONE);
                holder.container.getChildAt(0).clearAnimation();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry whose getPosition() is 2 is the add tile (type 2). Otherwise an imageId of "-1"
        // marks a header (type -1), and any other imageId is a button (type 0). These three values
        // must match the cases in onCreateViewHolder.
        if (items.get(position).getPosition() != 2) {
            return !(items.get(position).getImageId().equals("-1")) ? 0 : -1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof ButtonViewHolder) {
            ButtonViewHolder vh = (ButtonViewHolder) holder;
            // The description is a string resource name that is looked up at run time. If no such
            // resource exists, getIdentifier returns 0 and getString throws
            // Resources.NotFoundException.
            vh.title.setText(context.getString(context.getResources().getIdentifier(items.get(position).getDescription(), "string", context.getPackageName())));
            vh.title.setTag(items.get(position).getDescription());
            vh.subtitle.setVisibility(View.GONE);
            // This is a substring match, so any description containing menu_pay_credits_own gets
            // the stored credit subtitle.
            if (items.get(position).getDescription().contains("menu_pay_credits_own")) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
                // The credit subtitle and its tracking event happen only when a stored non-empty
                // subtitle exists. The event is sent once per adapter.
                if (!sharedPreferences.getString("subtitleCredit", "").isEmpty()) {
                    if (!creditEventTracked) {
                        creditEventTracked = true;
                        CreditPaymentsTracker paymentTracer = new CreditPaymentsTracker(context);
                        paymentTracer.trackCreditEvent(PaymentsTracker.PaymentsEvent.ON_MY_CREDIT_CARD);
                    }
                    vh.subtitle.setVisibility(View.VISIBLE);
                    // The subtitle is hidden at the start of each bind, so a recycled holder
                    // does not keep a stale subtitle.
                    vh.subtitle.setText(Html.fromHtml(sharedPreferences.getString("subtitleCredit", "")));
                }
            }
            vh.icon.setImageResource(context.getResources().getIdentifier(items.get(position).getImageId(), "drawable", context.getPackageName()));
            // The listeners read the holder's current adapter position when tapped.
            vh.container.setOnClickListener((v)-> {
                int p = vh.getAdapterPosition();
                if (p != RecyclerView.NO_POSITION) onItemClick(p,v);
            });
            // Every bind hides the remove button, so a recycled or rebound row looks like normal
            // mode, although its container tag is left as it was.
            vh.removeButton.setVisibility(View.GONE);
            vh.removeButton.setOnClickListener((v)-> {
                int p = vh.getAdapterPosition();
                if (p != RecyclerView.NO_POSITION) confirmRemove(p,v);
            });
        } else if (holder instanceof AddButtonViewHolder) {
            AddButtonViewHolder vh = (AddButtonViewHolder) holder;
            vh.background.setOnClickListener((v)-> this.onAddButtonClick(v));
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder vh = (HeaderViewHolder) holder;
            vh.title.setText(context.getString(context.getResources().getIdentifier(items.get(position).getDescription(), "string", context.getPackageName())));
            // The header's add icon is hidden, but its click listener is still set and reports
            // onMenuHeaderClicked if the icon is made visible and tapped.
            vh.addButton.setVisibility(View.GONE);
            vh.addButton.setOnClickListener((v)->onHeaderClick(v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, inflate does not apply the root layout parameters from each XML. A
        // view type other than 0, 2 or -1 falls through and returns null.
        switch (viewType) {
            case 0:
                v = inflater.inflate(R.layout.item_list_menu, null, false);
                return new ButtonsAdapter.ButtonViewHolder(v);
            case 2:
                v = inflater.inflate(R.layout.item_empty_submenu, null, false);
                return new AddButtonViewHolder(v);
            case -1:
                v = inflater.inflate(R.layout.item_list_header_, null, false);
                return new ButtonsAdapter.HeaderViewHolder(v);
        }
        return null;
    }

    private ItemTouchHelper touchCallback;

    public void startDrag(ButtonViewHolder holder) {
        // One ItemTouchHelper is built on the first drag and attached to the holder's parent
        // RecyclerView.
        if( touchCallback == null ) {
            // The adapter itself is the move listener of ItemButtonModel, so drag callbacks land
            // in onDragStarted, onItemMove and onDragEnded.
            ItemButtonModel itemTouchHelper = new ItemButtonModel(this, 1, 2);
            touchCallback = new ItemTouchHelper(itemTouchHelper);
        }
        // A null holder detaches the helper from its RecyclerView, which stops drag handling.
        if( holder != null ) {
            // The cast needs the container's parent to be the RecyclerView, which holds when the
            // container is the row's root view.
            touchCallback.attachToRecyclerView((RecyclerView) holder.container.getParent());
            touchCallback.startDrag(holder);
        }
        else
            touchCallback.attachToRecyclerView(null);

    }

    /**
     * onOrderChanged receives true after a drag move and false after a removal.
     */
    public interface ButtonsAdapterListener {
        void onButtonSelected(String buttomWidget);

        void onNewButtonRequested();

        void onMenuHeaderClicked();

        void onOrderChanged(boolean orderChanged);
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout container;
        public final LinearLayout removeButton;
        public final ImageView icon;
        public final TextView title;
        public final TextView subtitle;

        public ButtonViewHolder(View view){
            super(view);
            container = (RelativeLayout) itemView.findViewById(R.id.ll_item_button);
            removeButton = (LinearLayout) itemView.findViewById(R.id.btn_item_remove);
            icon = (ImageView) itemView.findViewById(R.id.iv_menu);
            title = (TextView) itemView.findViewById(R.id.tv_menu_title);
            subtitle = (TextView) itemView.findViewById(R.id.tv_menu_subtitle);
        }
    }

    public class AddButtonViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout background;

        AddButtonViewHolder(View view) {
            super(view);
            this.background = (LinearLayout) this.itemView.findViewById(R.id.ll_background_add);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView addButton;

        public HeaderViewHolder(View view){
            super(view);
            this.title = (TextView) this.itemView.findViewById(R.id.tv_title_btns);
            this.addButton = (ImageView) this.itemView.findViewById(R.id.iv_add_buttons);
        }
    }
}
