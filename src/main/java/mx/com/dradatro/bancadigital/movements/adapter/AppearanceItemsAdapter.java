/*
 * Binds ClsItemsResume items into white-separated RecyclerView rows, each with a title, a subtitle
 * and an icon. The subtitle follows the rule of the other resume adapters: text marked with & is
 * cleaned and formatted as an amount. The titleMode flag given at construction picks one of two
 * treatments for every row: title mode only restyles the title and shows the icon, while the
 * normal mode takes the icon from the item and styles both lines.
 */
package mx.com.dradatro.bancadigital.movements.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import mx.com.dradatro.bazdigitalmovil.R;

public class AppearanceItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ClsItemsResume> items;
    Context context;
    FragmentManager fragmentManager;
    boolean titleMode;

    public AppearanceItemsAdapter(Context context, ArrayList<ClsItemsResume> items, FragmentManager manager, boolean titleMode) {
        this.items = items;

        this.context = context;
        // Keeps the fragment manager that was passed in.
        this.fragmentManager = manager;
        this.titleMode = titleMode;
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
        AppearanceViewHolder mHolder = (AppearanceViewHolder) holder;
        mHolder.titleText.setText(item.getTitleGroup());

        if (item.getTitleItem().contains("&")) {
            mHolder.subtitleText.setText(Utils.Companion.formatAmount(item.getTitleItem().replaceAll("&", "")));
        } else {
            mHolder.subtitleText.setText(item.getTitleItem());
        }

        // In title mode the icon keeps whatever drawable the layout gives it, and the subtitle
        // keeps its layout style.
        if (titleMode) {
            mHolder.titleText.setTextAppearance(context, R.style.titleMovemets);
            mHolder.iconView.setVisibility(View.VISIBLE);
        } else {
            // Any resource id above 0 counts as an icon; 0 hides it with GONE, so the row closes
            // the space the icon took.
            if(item.getImageResource() > 0) {
                // Clearing the source drawable leaves only the item's image, set as the
                // background, on screen.
                mHolder.iconView.setImageResource(0);
                mHolder.iconView.setBackgroundResource(item.getImageResource());
                mHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                mHolder.iconView.setVisibility(View.GONE);
            }

            // Attributes defined in these styles override what the layout set on the two text
            // views.
            mHolder.titleText.setTextAppearance(context, R.style.titleMovemets);

            mHolder.subtitleText.setTextAppearance(context, R.style.subtitleMovemets);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppearanceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_generic_white_separator, parent, false));
    }

    private class AppearanceViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView subtitleText;
        private ImageView iconView;

        /**
         * Views are looked up once per created row and reused on every bind of that row.
         */
        AppearanceViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_item_title);
            subtitleText = (TextView) itemView.findViewById(R.id.tv_item_subtitle);
            iconView = (ImageView) itemView.findViewById(R.id.iv_next_item);
        }
    }
}
