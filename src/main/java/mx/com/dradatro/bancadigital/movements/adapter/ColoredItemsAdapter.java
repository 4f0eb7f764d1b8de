/*
 * Binds ClsItemsResume items into RecyclerView rows built from item_list_generic_separator, each
 * with a title, a subtitle and an icon. Subtitle text that carries the & marker is stripped of it
 * and formatted as an amount. With titleMode on, a row only makes its icon visible. With it off,
 * the icon comes from the item and both text colors follow BadApplication.themePosition, which is
 * read again on every bind, so a theme change shows on rows bound after it.
 */
package mx.com.dradatro.bancadigital.movements.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Like the resume rows, but title and value colors are chosen in code from themePosition.
 */
public class ColoredItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ClsItemsResume> items;
    Context context;
    FragmentManager fragmentManager;
    boolean titleMode;

    public ColoredItemsAdapter(Context context, ArrayList<ClsItemsResume> items, FragmentManager manager, boolean titleMode) {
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
        ColoredViewHolder mHolder = (ColoredViewHolder) holder;
        mHolder.titleText.setText(item.getTitleGroup());

        // Every & is removed before formatting, so "&250.75" reaches Utils.Companion.formatAmount
        // as "250.75".
        if (item.getTitleItem().contains("&")) {
            mHolder.subtitleText.setText(Utils.Companion.formatAmount(item.getTitleItem().replaceAll("&", "")));
        } else {
            mHolder.subtitleText.setText(item.getTitleItem());
        }

        // Title mode leaves colors and text sizes as the layout sets them.
        if (titleMode) {
            mHolder.iconView.setVisibility(View.VISIBLE);
        } else {
            // A positive resource id shows the icon as a background with the source image cleared;
            // 0 or below hides it with GONE.
            if(item.getImageResource() > 0) {
                mHolder.iconView.setImageResource(0);
                mHolder.iconView.setBackgroundResource(item.getImageResource());
                mHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                mHolder.iconView.setVisibility(View.GONE);
            }

            // A themePosition of 0 uses the text colors; otherwise both lines use the background3
            // color.
            mHolder.titleText.setTextColor(
                    ContextCompat.getColor(context,
                            BadApplication.themePosition == 0 ? R.color.sds_color_text1 : R.color.sds_color_background3));

            mHolder.subtitleText.setTextColor(
                    ContextCompat.getColor(context,
                            BadApplication.themePosition == 0 ? R.color.sds_color_text2 : R.color.sds_color_background3));

            // setTextSize with one argument uses scaled pixels, so these sizes follow the user's
            // font scale: 16 sp for the title and 15 sp for the subtitle.
            mHolder.titleText.setTextSize(16);
            mHolder.subtitleText.setTextSize(15);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to parent; the RecyclerView adds it when it
        // lays rows out.
        return new ColoredViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_generic_separator, parent, false));
    }

    private class ColoredViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView subtitleText;
        private ImageView iconView;

        /**
         * tv_item_subtitle and iv_next_item must exist in the layout, or the views used in
         * onBindViewHolder are null and binding throws NullPointerException.
         */
        ColoredViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_item_title);
            subtitleText = (TextView) itemView.findViewById(R.id.tv_item_subtitle);
            iconView = (ImageView) itemView.findViewById(R.id.iv_next_item);
        }
    }
}
