/*
 * Shows the buttons of one group in a grid and runs its edit mode. applyEditState switches every
 * bound item between two states. In the normal state a tap reports the button; in the edit state
 * the item shakes, shows its remove button, and a tap starts a drag. Drags go through an
 * ItemTouchHelper built around ItemButtonModel, and the ItemMoveListener callbacks onDragStarted,
 * onItemMove and onDragEnded reorder the shared items list. Removal asks for confirmation, hides
 * and deletes the item, and reports through onDraggingChanged(true). layoutMode is a colour
 * resource id that also selects layout handling: sds_color_text1_dark means the grid sits inside a
 * WrapContentHeightViewPager whose paging is switched off while editing.
 */
package ObmeVia.accessbuttons;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonModel;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.WrapContentHeightViewPager;
import mx.com.dradatro.bazdigitalmovil.R;

public class MovableButtonAdapter extends RecyclerView.Adapter<MovableButtonAdapter.ButtonViewHolder>
        implements ItemButtonModel.ItemMoveListener {

    /**
     * The caller's own list, stored without copying; moves and removals change it in place.
     */
    private final List<ItemButtonUbication> items;
    private final Context context;
    final ButtonActionListener listener;
    /**
     * Colour resource id used for label text. Comparisons against sds_color_text1_dark also switch
     * between view-pager handling and plain row handling.
     */
    int layoutMode;
    /**
     * The outer list whose children are group rows; closeOtherRows and resetAllItems walk its
     * visible children.
     */
    RecyclerView recyclerView;
    /**
     * Helper used for the current drag. attachDragHelper detaches and replaces it on each call, so
     * only one stays attached.
     */
    private ItemTouchHelper dragHelper;

    /**
     * onLongPressStarted has an empty default, so a listener such as ButtonGroupAdapter may ignore
     * long presses.
     */
    public interface ButtonActionListener {
        void onButtonSelected(String buttonId);

        default void onLongPressStarted() {
        }

        void onDraggingChanged(boolean dragging);
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView label;
        public final ImageView icon;
        public final RelativeLayout itemContainer;
        public final LinearLayout background;
        public final LinearLayout removeButton;
        public final LinearLayout backgroundDown;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title_btns);
            label = itemView.findViewById(R.id.txt_item);
            icon = itemView.findViewById(R.id.btn_item);
            itemContainer = itemView.findViewById(R.id.ll_item_button);
            background = itemView.findViewById(R.id.ll_background_btn);
            removeButton = itemView.findViewById(R.id.btn_item_remove);
            backgroundDown = itemView.findViewById(R.id.ll_background_btn_down);
        }
    }

    public MovableButtonAdapter(
            Context context,
            List<ItemButtonUbication> items,
            ButtonActionListener listener,
            RecyclerView recyclerView,
            int layoutMode
    ) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.layoutMode = layoutMode;
    }

    // Re-applies the edit state to the button grid of every row.
    private void resetAllItems(int adapterPosition) {
        // Only currently attached children are visited, so rows scrolled out of view keep their
        // state. Each row must be a RelativeLayout whose child 2 is its grid. Passing shouldReset
        // true forces every bound item of those grids into edit mode.
        if (recyclerView == null) return;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RelativeLayout itemLayout =
                    (RelativeLayout) recyclerView.getChildAt(i);

            RecyclerView otherRecycler =
                    (RecyclerView) itemLayout.getChildAt(2);

            applyEditState(otherRecycler, true, adapterPosition, i);
        }
    }

    private void confirmRemoval(
            int position,
            DialogInterface dialog,
            int which
    ) {
        // The item is first hidden and the grid refreshed, so getItemViewType reports 0 for it.
        items.get(position).setVisible(false);
        notifyDataSetChanged();

        // Outside the dark layout the item leaves items before the listener is told. In the dark
        // layout it is removed only after the dialog is dismissed.
        if (layoutMode != R.color.sds_color_text1_dark) {
            items.remove(position);
        }

        // With ButtonGroupAdapter as listener this becomes onGroupsReordered(groups, true).
        listener.onDraggingChanged(true);
        dialog.dismiss();

        if (layoutMode == R.color.sds_color_text1_dark) {
            items.remove(position);
        }

        notifyDataSetChanged();

        // The rebind from notifyDataSetChanged sets each container's click listener back to the
        // tap handler. The delayed resetAllItems then puts every visible grid back into edit mode.
        // The 200 ms post makes it run on a later pass of the current thread's message loop.
        if (layoutMode != R.color.sds_color_text1_dark) {
            new Handler().postDelayed(
                    () -> resetAllItems(position),
                    200
            );
        }
    }

    private void onItemTapped(
            int position,
            View view
    ) {
        // Reports the description string, the same value stored as the label tag, so onItemTapped
        // and onItemSelected report the same id.
        listener.onButtonSelected(
                items.get(position).getDescription()
        );
    }

    private boolean onItemLongPress(View view) {
        // Returning true consumes the long press, so no click follows it.
        listener.onLongPressStarted();
        return true;
    }

    private void showRemoveDialog(
            ButtonViewHolder holder,
            int position,
            View view
    ) {
        // A synthetic ACTION_UP at (0,0) is sent to this item's grid before the dialog opens,
        // giving the grid an up event for the gesture in progress.
        MotionEvent motionEvent =
                MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis() + 100,
                        MotionEvent.ACTION_UP,
                        0f,
                        0f,
                        0
                );

        // The container sits directly in the grid RecyclerView, so its parent is that grid.
        RecyclerView parent =
                (RecyclerView) holder.itemContainer.getParent();

        // The obtained MotionEvent is recycled after dispatch.
        parent.dispatchTouchEvent(motionEvent);
        motionEvent.recycle();

        // position is the adapter position captured when the remove button was clicked. The Si
        // callback passes it to confirmRemoval; the No callback only dismisses.
        Utils.Companion.showConfirmDialog(
                context,
                "",
                "Deseas eliminar este acceso",
                "Si",
                (dialog, which) ->
                        confirmRemoval(position, dialog, which),
                "No",
                (dialog, which) -> dialog.dismiss(),
                null
        );
    }

    private void onRemoveButtonClick(
            ButtonViewHolder holder,
            View view
    ) {
        // Reached by tapping an item in edit mode. In the plain layout the other rows' grids each
        // get an ACTION_UP; in the dark layout the enclosing view pager stops paging.
        if (layoutMode != R.color.sds_color_text1_dark) {
            closeOtherRows(
                    (RecyclerView) holder.itemContainer.getParent()
            );
        } else {
            // In the dark layout the grid's grandparent must be a WrapContentHeightViewPager, or
            // this cast throws.
            WrapContentHeightViewPager viewPager =
                    (WrapContentHeightViewPager) recyclerView
                            .getParent()
                            .getParent();

            viewPager.setPagingEnabled(false);
        }

        // In both layouts a drag starts at once on the tapped item.
        attachDragHelper(holder);
    }

    private void onItemSelected(
            ButtonViewHolder holder,
            View view
    ) {
        listener.onButtonSelected(
                holder.label.getTag().toString()
        );
    }

    @Override
    public void onDragStarted(RecyclerView.ViewHolder viewHolder) {
        // Marks the dragged item with the green_transparent background and icon tag "1";
        // onDragEnded reverses both.
        ButtonViewHolder holder =
                (ButtonViewHolder) viewHolder;

        holder.itemContainer.setBackgroundColor(
                context.getResources()
                        .getColor(R.color.green_transparent)
        );

        holder.icon.setTag("1");
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // Moves the item one step at a time so every item between the two positions shifts by one.
        // Moving 1 to 3 swaps (1,2) then (2,3), and the items formerly at 2 and 3 end at 1 and 2.
        // notifyItemMoved then reports it as a single move.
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
    public void onDragEnded(RecyclerView.ViewHolder viewHolder) {
        // Reported as false, so ButtonGroupAdapter forwards the reordered groups with
        // shouldPersist false.
        listener.onDraggingChanged(false);

        ButtonViewHolder holder =
                (ButtonViewHolder) viewHolder;

        holder.itemContainer.setBackgroundColor(
                Color.TRANSPARENT
        );

        holder.icon.setTag("0");
    }

    void closeOtherRows(RecyclerView adapter) {

        // Each visible row must be a RelativeLayout with its grid at child index 2. The loop
        // returns at the first row, other than the given one, whose grid is null or has no
        // adapter, so later rows are not reached.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {

            RecyclerView tempRecyclerView =
                    (RecyclerView)
                            ((RelativeLayout)
                                    recyclerView.getChildAt(i))
                                    .getChildAt(2);

            if (tempRecyclerView != adapter) {

                if (tempRecyclerView != null
                        && tempRecyclerView.getAdapter() != null) {

                    // The synthetic ACTION_UP at (0,0) gives each other grid an up event, ending
                    // any touch sequence it was tracking.
                    MotionEvent motionEvent =
                            MotionEvent.obtain(
                                    SystemClock.uptimeMillis(),
                                    SystemClock.uptimeMillis() + 100,
                                    MotionEvent.ACTION_UP,
                                    0f,
                                    0f,
                                    0
                            );

                    tempRecyclerView.dispatchTouchEvent(motionEvent);
                    motionEvent.recycle();

                } else {
                    return;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Hidden items get type 0 and visible ones type 1. onCreateViewHolder inflates the same
        // layout for both types.
        if (items.get(position).isVisible()) {
            return 1;
        } else if (items.get(position).isVisible()) {
            throw new IllegalArgumentException(
                    "Unknown view type in PublicationAdapter"
            );
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(
            ButtonViewHolder holder,
            int position
    ) {

        // Text comes from the string resource whose name equals the description. If no such
        // resource exists, getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        holder.label.setText(
                context.getString(
                        context.getResources()
                                .getIdentifier(
                                        items.get(position)
                                                .getDescription(),
                                        "string",
                                        context.getPackageName()
                                )
                )
        );

        // The tag keeps the raw description for onItemSelected.
        holder.label.setTag(
                items.get(position).getDescription()
        );

        // layoutMode is a colour resource id, so it doubles as the label colour.
        holder.label.setTextColor(
                ContextCompat.getColor(
                        context,
                        layoutMode
                )
        );

        // The icon is the drawable named by imageId; an unknown name makes getIdentifier return 0.
        holder.icon.setImageResource(
                context.getResources()
                        .getIdentifier(
                                items.get(position)
                                        .getImageId(),
                                "drawable",
                                context.getPackageName()
                        )
        );

        // themePosition 0 selects the light colour; any other value selects the dark one.
        holder.icon.setColorFilter(
                ContextCompat.getColor(
                        context,
                        BadApplication.themePosition == 0
                                ? R.color.sds_color_background3
                                : R.color.sds_color_background3_dark
                ),
                PorterDuff.Mode.SRC_IN
        );

        // colorId may hold "light|dark" alternatives indexed by themePosition, so values beyond the
        // last index throw; a single name is used as it stands.
        holder.background
                .getBackground()
                .setColorFilter(
                        context.getResources()
                                .getColor(
                                        context.getResources()
                                                .getIdentifier(
                                                        items.get(position)
                                                                .getColorId()
                                                                .split("\\|").length > 1
                                                                ? items.get(position)
                                                                .getColorId()
                                                                .split("\\|")[
                                                                BadApplication.themePosition
                                                                ]
                                                                : items.get(position)
                                                                .getColorId(),
                                                        "color",
                                                        context.getPackageName()
                                                )
                                ),
                        PorterDuff.Mode.SRC_ATOP
                );

        // The container's first child takes the description's string resource id as its view id.
        holder.itemContainer
                .getChildAt(0)
                .setId(
                        context.getResources()
                                .getIdentifier(
                                        items.get(position)
                                                .getDescription(),
                                        "string",
                                        context.getPackageName()
                                )
                );

        // The listener reads the holder's current adapter position when tapped.
        holder.itemContainer.setOnClickListener(
                view -> {
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemTapped(currentPosition, view);
                }
        );

        // Long presses are reported only in the two text-colour modes that ButtonGroupAdapter
        // passes.
        if (layoutMode == R.color.sds_color_text1
                || layoutMode
                == R.color.sds_color_text1_dark) {

            holder.itemContainer.setOnLongClickListener(
                    this::onItemLongPress
            );
        }

        // Like the tap listener, this reads the live adapter position and ignores clicks on a
        // holder no longer bound to a position.
        holder.removeButton.setOnClickListener(
                view -> {
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    showRemoveDialog(
                            holder,
                            currentPosition,
                            view
                    );
                }
        );
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {

        // Inflating against parent without attaching lets the grid supply the layout params.
        View view =
                LayoutInflater
                        .from(context)
                        .inflate(
                                R.layout.item_button_movements_v2,
                                parent,
                                false
                        );

        return new ButtonViewHolder(view);
    }

    public void attachDragHelper(ButtonViewHolder holder) {

        // ItemButtonModel is built with this adapter as its move listener.
        ItemButtonModel moveModel =
                new ItemButtonModel(
                        this,
                        4,
                        8
                );

        // Detaching the earlier helper first keeps repeated edit-mode taps from leaving two
        // helpers on one grid.
        if (dragHelper != null) {
            dragHelper.attachToRecyclerView(null);
        }

        ItemTouchHelper touchHelper =
                new ItemTouchHelper(moveModel);
        dragHelper = touchHelper;

        // With a holder, the new helper attaches to that holder's grid and starts dragging it at
        // once. With null, nothing is attached.
        if (holder != null) {

            touchHelper.attachToRecyclerView(
                    (RecyclerView)
                            holder.itemContainer.getParent()
            );

            touchHelper.startDrag(holder);

        } else {

            touchHelper.attachToRecyclerView(null);
        }
    }

    // Toggles edit mode (shake animation and remove button) on every item of the given list.
    public void applyEditState(
            RecyclerView recyclerView,
            boolean shouldReset,
            int adapterPosition,
            int childPosition
    ) {

        // Returns unchanged when the list or its adapter is missing. Positions without a bound
        // view holder are skipped.
        if (recyclerView == null
                || recyclerView.getAdapter() == null) {
            return;
        }

        for (int i = 0;
             i < recyclerView.getAdapter().getItemCount();
             i++) {

            ButtonViewHolder holder =
                    (ButtonViewHolder)
                            recyclerView.findViewHolderForAdapterPosition(i);

            if (holder == null) {
                continue;
            }

            // shouldReset forces the tag to "0", so the item enters edit mode below whatever its
            // state. Without it each item toggles: tag "0" enters edit mode and sets "1", and a
            // tag other than "0" leaves edit mode and sets "0".
            if (shouldReset) {
                holder.itemContainer.setTag("0");
            }

            if (holder.itemContainer.getTag()
                    .equals("0")) {

                // In edit mode a tap starts a drag through onRemoveButtonClick instead of
                // reporting the button.
                holder.itemContainer
                        .setOnClickListener(
                                view ->
                                        onRemoveButtonClick(
                                                holder,
                                                view
                                        )
                        );

                holder.itemContainer.setTag("1");

                Animation shake =
                        AnimationUtils.loadAnimation(
                                context,
                                R.anim.shake_drag
                        );

                holder.itemContainer.startAnimation(shake);
                holder.removeButton.setVisibility(View.VISIBLE);

                // In the dark layout only the first row shows child 1 of the enclosing
                // RelativeLayout. That layout is three parents up when the grid has a grandparent
                // and one parent up otherwise.
                if (childPosition == 0
                        && layoutMode
                        == R.color.sds_color_text1_dark) {

                    if (recyclerView.getParent().getParent() != null) {

                        ((RelativeLayout)
                                recyclerView.getParent()
                                        .getParent()
                                        .getParent())
                                .getChildAt(1)
                                .setVisibility(View.VISIBLE);

                    } else {

                        ((RelativeLayout)
                                recyclerView.getParent())
                                .getChildAt(1)
                                .setVisibility(View.VISIBLE);
                    }
                }

                // While editing in the dark layout, paging of the view pager two levels up is
                // disabled and child 3 of the container above it is hidden.
                if (layoutMode
                        == R.color.sds_color_text1_dark
                        && recyclerView.getParent().getParent() != null) {

                    ((WrapContentHeightViewPager)
                            recyclerView.getParent()
                                    .getParent())
                            .setPagingEnabled(false);

                    ((RelativeLayout)
                            recyclerView.getParent()
                                    .getParent()
                                    .getParent())
                            .getChildAt(3)
                            .setVisibility(View.GONE);
                }

            } else {

                // Leaving edit mode restores tap-to-report through onItemSelected and stops the
                // shake.
                holder.itemContainer
                        .setOnClickListener(
                                view ->
                                        onItemSelected(
                                                holder,
                                                view
                                        )
                        );

                holder.itemContainer.setTag("0");
                holder.itemContainer.clearAnimation();
                holder.removeButton.setVisibility(View.GONE);

                // In the dark layout, only when the grid has a grandparent, the container's child
                // 1 is hidden, child 3 is restored and paging is re-enabled. Outside the dark
                // layout, child 1 of the grid's direct parent is hidden.
                if (layoutMode
                        == R.color.sds_color_text1_dark) {

                    if (recyclerView.getParent().getParent() != null) {

                        ((RelativeLayout)
                                recyclerView.getParent()
                                        .getParent()
                                        .getParent())
                                .getChildAt(1)
                                .setVisibility(View.GONE);

                        // Child 3 is shown again only if its own tag is "1"; otherwise it stays
                        // hidden.
                        if (((RelativeLayout)
                                recyclerView.getParent()
                                        .getParent()
                                        .getParent())
                                .getChildAt(3)
                                .getTag()
                                .equals("1")) {

                            ((RelativeLayout)
                                    recyclerView.getParent()
                                            .getParent()
                                            .getParent())
                                    .getChildAt(3)
                                    .setVisibility(View.VISIBLE);
                        }

                        ((WrapContentHeightViewPager)
                                recyclerView.getParent()
                                        .getParent())
                                .setPagingEnabled(true);
                    }

                } else {

                    ((RelativeLayout)
                            recyclerView.getParent())
                            .getChildAt(1)
                            .setVisibility(View.GONE);
                }
            }
        }
    }
}
