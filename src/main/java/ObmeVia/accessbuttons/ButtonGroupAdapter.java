/*
 * Displays a list of named button groups, each row holding its own four-column grid of buttons run
 * by a MovableButtonAdapter. This adapter passes itself to every inner adapter as its
 * ButtonActionListener. Button taps, drag ends and confirmed removals from any grid therefore flow
 * up through it to the single GroupActionListener. Rows and grids share the outer RecyclerView
 * given to the constructor, and the inner adapters walk it to reach the grids of sibling rows.
 */
package ObmeVia.accessbuttons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.MenuSection;
import mx.com.dradatro.bazdigitalmovil.R;

public class ButtonGroupAdapter extends RecyclerView.Adapter<ButtonGroupAdapter.GroupViewHolder>
        implements MovableButtonAdapter.ButtonActionListener {

    private final List<MenuSection> groups;
    private final Context context;
    RecyclerView recyclerView;
    /**
     * Overwritten on each bind, so it refers only to the inner adapter of the most recently bound
     * row.
     */
    MovableButtonAdapter buttonAdapter;
    final GroupActionListener listener;

    public interface GroupActionListener {
        void onButtonSelected(String buttonId);

        void onAddButtonsRequested();

        void onGroupsReordered(
                List<MenuSection> updatedGroups,
                boolean shouldPersist
        );
    }

    public ButtonGroupAdapter(
            Context context,
            List<MenuSection> groups,
            GroupActionListener listener,
            RecyclerView recyclerView
    ) {
        this.groups = groups;
        this.context = context;
        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    private void onAddButtonClicked(View view) {
        listener.onAddButtonsRequested();
    }

    @Override
    public void onButtonSelected(String buttonId) {
        listener.onButtonSelected(buttonId);
    }

    @Override
    public void onBindViewHolder(
            GroupViewHolder holder,
            int position
    ) {
        holder.title.setText(
                groups.get(position).getName()
        );

        // A fresh grid manager and inner adapter are created on every bind, so a recycled row
        // never keeps the previous group's buttons.
        GridLayoutManager layoutManager =
                new GridLayoutManager(context, 4);

        holder.buttonsList.setLayoutManager(layoutManager);
        holder.buttonsList.setHasFixedSize(true);

        // themePosition 0 gives sds_color_text1 and any other value the dark variant. The inner
        // adapter uses this id both as label text colour and to choose its dark-layout behaviour.
        buttonAdapter = new MovableButtonAdapter(
                context,
                groups.get(position).getItems(),
                this,
                recyclerView,
                BadApplication.themePosition == 0
                        ? R.color.sds_color_text1
                        : R.color.sds_color_text1_dark
        );

        holder.buttonsList.setAdapter(buttonAdapter);

        // The add control starts hidden here. Its click listener still forwards to
        // onAddButtonsRequested if the view is ever made visible.
        holder.addButton.setVisibility(View.GONE);
        holder.addButton.setOnClickListener(
                view -> onAddButtonClicked(view)
        );
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        LayoutInflater inflater =
                (LayoutInflater)
                        context.getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE
                        );

        // Inflating with a null root means the root element's layout_ attributes are not resolved
        // against the parent list.
        View view = inflater.inflate(
                R.layout.item_button_header,
                null,
                false
        );

        return new GroupViewHolder(view);
    }

    @Override
    public void onDraggingChanged(boolean isDragging) {
        // isDragging becomes shouldPersist. The inner adapter reports false when a drag ends and
        // true after a confirmed removal, and the whole groups list is passed in both cases.
        listener.onGroupsReordered(groups, isDragging);
    }

    /**
     * MovableButtonAdapter casts each row view to RelativeLayout and takes its child at index 2 as
     * the grid, so item_button_header must keep that structure.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final RecyclerView buttonsList;
        public final ImageView addButton;

        public GroupViewHolder(View itemView) {
            super(itemView);
            title =
                    itemView.findViewById(R.id.tv_title_btns);

            buttonsList =
                    itemView.findViewById(R.id.recycler_btns);

            addButton =
                    itemView.findViewById(R.id.iv_add_buttons);
        }
    }
}
