/*
 * Drives a RecyclerView of button rows and section headers drawn from one shared list of
 * ItemButtonUbication entries, where an image id of "-1" selects the header layout. Binding turns
 * each entry's description, image and colour keys into resources by name and styles the row by
 * availability and by the app's theme fields. A long press hands the row to a lazily built
 * ItemTouchHelper whose callback is given this adapter, so drags come back through onItemSelected,
 * onItemMove and onItemClear. Those callbacks reorder the list in place and tint the dragged row,
 * and flipping a row's switch writes the new visibility back into the same list.
 */
package ObmeVia.buttonlist;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonModel;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication;
import mx.com.dradatro.bazdigitalmovil.R;

public class ItemButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemButtonModel.ItemMoveListener {

    /**
     * Public and changed in place by drags and toggles, so any caller holding this list sees the
     * user's order and visibility choices.
     */
    public final List<ItemButtonUbication> items;
    private final Context context;

    public ItemButtonAdapter(Context context, List<ItemButtonUbication> items) {
        this.items = items;
        this.context = context;
    }

    private void onItemToggled(RecyclerView.ViewHolder holder, CompoundButton buttonView, boolean isChecked) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The cast requires the row's contentLayout to sit directly inside the RecyclerView.
        RecyclerView recyclerView = (RecyclerView) itemHolder.contentLayout.getParent();
        // Only the list tagged "0" updates the item's visibility
        if (recyclerView != null && recyclerView.getTag().equals("0")) {
            // The entry is found by the description key that onBindViewHolder stored as the text
            // view's tag, not by adapter position.
            int position = 0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getDescription().equals(itemHolder.description.getTag())) {
                    position = i;
                    break;
                }
            }
            items.get(position).setVisible(isChecked);
            notifyItemChanged(position);
        }

    }

    private boolean onItemLongClick(RecyclerView.ViewHolder holder, View v) {
        startDrag((ItemViewHolder) holder);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {
        ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
        // Highlights the row while it is dragged; onItemClear removes the highlight.
        itemHolder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.green_transparent));
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Moves one entry by swapping neighbours step by step, so the entries in between shift by
        // one: from 1 to 3 swaps (1,2) then (2,3), which leaves the old entry 1 at index 3 and the
        // old entries 2 and 3 at indexes 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
        // A colour of 0 is fully transparent, which clears the drag highlight.
        itemHolder.contentLayout.setBackgroundColor(0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An image id of "-1" marks a header row
        if (!items.get(position).getImageId().equals("-1")) {
            // Only 0 and -1 are ever returned, and these match the two cases in
            // onCreateViewHolder.
            return 0;
        }
        return -1;
    }

    private ItemTouchHelper mItemTouchHelper;

    /**
     * Builds one ItemTouchHelper on first use and attaches it to the row's parent list. A null
     * holder detaches it.
     */
    public void startDrag(ItemViewHolder viewHolder) {
        if (mItemTouchHelper == null) {
            ItemButtonModel dragCallback = new ItemButtonModel(this, 1, 2);
            mItemTouchHelper = new ItemTouchHelper(dragCallback);
        }
        if (viewHolder != null) {
            // Attaching before startDrag ties the helper to whichever list holds this row.
            mItemTouchHelper.attachToRecyclerView((RecyclerView) viewHolder.contentLayout.getParent());
            mItemTouchHelper.startDrag(viewHolder);
        } else {
            mItemTouchHelper.attachToRecyclerView(null);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder == null) return;

        // Header and item descriptions are string resource names looked up with getIdentifier,
        // which returns 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).title.setText(context.getString(context.getResources().getIdentifier(items.get(position).getDescription(), "string", context.getPackageName())));
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.description.setText(context.getString(context.getResources().getIdentifier(items.get(position).getDescription(), "string", context.getPackageName())));
            // The raw resource name, not the shown text, is kept as the tag so that onItemToggled
            // can match the row to its entry.
            itemHolder.description.setTag(items.get(position).getDescription());
            // Available rows use sds_color_text1 when themeMode is 0 and sds_color_background3
            // otherwise; unavailable rows use dark_transparent or dark_five by the same test.
            itemHolder.description.setTextColor(ContextCompat.getColor(context,
                    items.get(position).isAvailable() ? BadApplication.themeMode == 0 ? R.color.sds_color_text1 : R.color.sds_color_background3 : BadApplication.themeMode == 0 ? R.color.dark_transparent : R.color.dark_five));
            itemHolder.iconImage.setImageResource(context.getResources().getIdentifier(items.get(position).getImageId(), "drawable", context.getPackageName()));
            // The secondary icon and the secondary switch appear only for unavailable rows, and
            // the main switch is disabled for them.
            itemHolder.secondaryIcon.setVisibility(items.get(position).isAvailable()?View.GONE:View.VISIBLE);
            // The colour id holds one colour resource name per theme, separated by "|", and
            // themePosition picks one: with "a|b" and themePosition 1 the name "b" is used, and
            // SRC_ATOP tints the background drawable with it. An id with fewer names than
            // themePosition + 1 throws ArrayIndexOutOfBoundsException.
            itemHolder.backgroundLayout.getBackground().setColorFilter(context.getResources().getColor(context.getResources().getIdentifier(items.get(position).getColorId().split("\\|")[BadApplication.themePosition],
                            "color", context.getPackageName())),
                    PorterDuff.Mode.SRC_ATOP);
            itemHolder.toggleSwitch.setEnabled(items.get(position).isAvailable());
            itemHolder.toggleSwitch.setOnCheckedChangeListener(null);
            itemHolder.toggleSwitch.setChecked(items.get(position).isVisible());
            itemHolder.secondarySwitch.setEnabled(items.get(position).isAvailable());
            itemHolder.secondarySwitch.setVisibility(items.get(position).isAvailable()?View.GONE:View.VISIBLE);

            // The previous listener is cleared before setChecked and the new one set after, so
            // binding a recycled row does not trigger onItemToggled with stale data.
            itemHolder.toggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onItemToggled(holder, buttonView, isChecked));
            itemHolder.contentLayout.setOnLongClickListener(v -> onItemLongClick(holder, v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (viewType) {
            case 0:
                // Inflating with a null parent means the layout_ attributes on the XML root are
                // not applied.
                v = mInflater.inflate(R.layout.item_buttons_select, null, false);
                holder = new ItemViewHolder(v);
                break;
            case -1:
                v = mInflater.inflate(R.layout.item_button_header, null, false);
                holder = new HeaderViewHolder(v);
                break;
            // This branch returns a null holder, but getItemViewType never produces any type other
            // than 0 or -1.
            default:
                break;
        }
        return holder;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title_btns);
        }
    }

    /**
     * Caches the views of one button row; contentLayout is both the long-press target and the view
     * whose parent is taken as the list.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout contentLayout;
        public final RelativeLayout backgroundLayout;
        public final ImageView iconImage;
        public final ImageView secondaryIcon;
        public final TextView description;
        public final Switch toggleSwitch;
        public final Switch secondarySwitch;

        public ItemViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.ll_content);
            backgroundLayout = itemView.findViewById(R.id.ll_background_btn);
            iconImage = itemView.findViewById(R.id.btn_item);
            secondaryIcon = itemView.findViewById(R.id.btn_item_);
            description = itemView.findViewById(R.id.tv_description);
            toggleSwitch = itemView.findViewById(R.id.chk_item_show);
            secondarySwitch = itemView.findViewById(R.id.chk_item_show_);
        }
    }

}
