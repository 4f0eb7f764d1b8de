package mx.com.dradatro.bancadigital.customization.accessbutton.data.model;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag callback of the button lists: items are dragged along the two given ItemTouchHelper
 * directions (UP and DOWN, or LEFT and RIGHT) and never swiped. Drags are started by the adapter
 * itself, so a long press does not start one. Every move and the start and end of a drag go to
 * the adapter through ItemMoveListener.
 */
public class ItemButtonModel extends ItemTouchHelper.Callback {

    /**
     * What a button list hears while one of its items is dragged. The drag start and end reach
     * either the onDrag or the onItem method pair, whichever the adapter overrides.
     */
    public interface ItemMoveListener {

        void onItemMove(int fromPosition, int toPosition);

        default void onDragStarted(RecyclerView.ViewHolder viewHolder) {
            onItemSelected(viewHolder);
        }

        default void onDragEnded(RecyclerView.ViewHolder viewHolder) {
            onItemClear(viewHolder);
        }

        default void onItemSelected(RecyclerView.ViewHolder viewHolder) {
        }

        default void onItemClear(RecyclerView.ViewHolder viewHolder) {
        }
    }

    private final ItemMoveListener listener;
    private final int dragFlags;

    public ItemButtonModel(ItemMoveListener listener, int firstDirection, int secondDirection) {
        this.listener = listener;
        this.dragFlags = firstDirection | secondDirection;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            listener.onDragStarted(viewHolder);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        listener.onDragEnded(viewHolder);
    }
}
