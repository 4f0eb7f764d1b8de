/*
 * Displays a list of ItemsResume entries in a RecyclerView, one row per entry, each inflated from
 * item_resume_renewal. onCreateViewHolder makes the only holder type, which caches its views once,
 * and onBindViewHolder then decides field by field which of them to show. Holders are recycled
 * between positions, so on every bind the title, subtitle, extra title, subtitle icon and the
 * tooltip views are each set to VISIBLE or GONE. The context supplies the theme tint colors and
 * the density used for the bottom margin.
 */
package ObmeVia.renewal.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.ItemsResume;
import mx.com.dradatro.bazdigitalmovil.R;

public class ResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference exactly as passed to the constructor. getItemCount and onBindViewHolder
     * read it directly, so a null list throws on the first count.
     */
    private ArrayList<ItemsResume> items;
    Context context;

    /**
     * Looks up the ten child views once per inflated row, so binding does not repeat findViewById.
     */
    private class ResumeViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView subtitle;
        private ImageView subtitleIcon;
        private ImageView tooltipIcon;
        private ImageView tooltipInfoIcon;
        private TextView extraTitle;
        private TextView infoTitle;
        private TextView extraInfoTitle;
        private LinearLayout contentLayout;
        private RelativeLayout infoLayout;

        ResumeViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_tittle);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            contentLayout = itemView.findViewById(R.id.lin_content);
            subtitleIcon = itemView.findViewById(R.id.iv_subtitle);
            extraTitle = itemView.findViewById(R.id.tv_extra_title);
            tooltipIcon = itemView.findViewById(R.id.iv_tooltip);
            tooltipInfoIcon = itemView.findViewById(R.id.iv_tooltip_info);
            infoTitle = itemView.findViewById(R.id.tv_tittle_info);
            extraInfoTitle = itemView.findViewById(R.id.tv_extra_title_info);
            infoLayout = itemView.findViewById(R.id.content_info_help);
        }
    }

    public ResumeAdapter(Context context, ArrayList<ItemsResume> itemList) {
        this.items = itemList;
        this.context = context;
    }

    /**
     * Returns arg wrapped in a SpannableString with no spans added.
     */
    CharSequence formatText(String arg, boolean arg1) {
        return new SpannableString(arg);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemsResume bindItem = this.items.get(position);

        // The cast holds because onCreateViewHolder only returns ResumeViewHolder. A second view
        // type would need a check here.
        ResumeViewHolder resumeViewHolder = (ResumeViewHolder) holder;

        // TextUtils.isEmpty is true for both null and zero length, so equals only runs on a
        // non-null title.
        if (!TextUtils.isEmpty(bindItem.getTitleItem()) && !bindItem.getTitleItem().equals("")) {
            resumeViewHolder.title.setVisibility(View.VISIBLE);
            resumeViewHolder.title.setText(formatText(bindItem.getTitleItem(), false));
        } else {
            // Views set GONE here are made visible again on rebind when their content is present.
            resumeViewHolder.title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bindItem.getSubTitleItem()) && !bindItem.getSubTitleItem().equals("")) {
            resumeViewHolder.subtitle.setVisibility(View.VISIBLE);
            // toString() drops any spans, so the subtitle receives plain text.
            resumeViewHolder.subtitle.setText(formatText(bindItem.getSubTitleItem(), bindItem.isExpanded()).toString());
        } else {
            resumeViewHolder.subtitle.setVisibility(View.GONE);
        }
        // getPosition() is used as a drawable resource id. A value of 0 hides subtitleIcon, and
        // any non-zero id is loaded into it.
        if (bindItem.getPosition() != 0) {
            resumeViewHolder.subtitleIcon.setVisibility(View.VISIBLE);
            resumeViewHolder.subtitleIcon.setImageResource(bindItem.getPosition());
        } else {
            resumeViewHolder.subtitleIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bindItem.getExtraTitleItem()) && !bindItem.getExtraTitleItem().equals("")) {
            // Extra title, tooltip title and tooltip text are shown here and hidden when absent.
            resumeViewHolder.extraTitle.setVisibility(View.VISIBLE);
            resumeViewHolder.extraTitle.setText(formatText(bindItem.getExtraTitleItem(), false));
        } else {
            resumeViewHolder.extraTitle.setVisibility(View.GONE);
        }
        // Reset on every bind because a recycled holder may still show the box from an earlier
        // item. The two checks below reopen it when either the tooltip title or the tooltip text
        // is present.
        resumeViewHolder.infoLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bindItem.getToolTipTitle()) && !bindItem.getToolTipTitle().equals("")) {
            resumeViewHolder.infoTitle.setVisibility(View.VISIBLE);
            resumeViewHolder.infoLayout.setVisibility(View.VISIBLE);
            resumeViewHolder.tooltipInfoIcon.setVisibility(View.VISIBLE);

            // A themePosition of 0 tints the icon with sds_color_system_info1, and any other value
            // uses sds_color_system_info1_dark.
            if (BadApplication.themePosition == 0) {
                resumeViewHolder.tooltipInfoIcon.setColorFilter(ContextCompat.getColor(this.context, R.color.sds_color_system_info1));
            } else {
                resumeViewHolder.tooltipInfoIcon.setColorFilter(ContextCompat.getColor(this.context, R.color.sds_color_system_info1_dark));
            }
            resumeViewHolder.infoTitle.setText(bindItem.getToolTipTitle());
        } else {
            resumeViewHolder.infoTitle.setVisibility(View.GONE);
            resumeViewHolder.tooltipInfoIcon.setVisibility(View.GONE);
        }
        // Tooltip text alone is enough to show infoLayout, even when the tooltip title and its
        // icon were hidden above.
        if (!TextUtils.isEmpty(bindItem.getToolTipItem()) && !bindItem.getToolTipItem().equals("")) {
            resumeViewHolder.extraInfoTitle.setVisibility(View.VISIBLE);
            resumeViewHolder.infoLayout.setVisibility(View.VISIBLE);
            resumeViewHolder.extraInfoTitle.setText(bindItem.getToolTipItem());
        } else {
            resumeViewHolder.extraInfoTitle.setVisibility(View.GONE);
        }
        // Runs after all the visibility decisions above, so it reads this item's final state.
        if (resumeViewHolder.subtitle.getVisibility() == View.VISIBLE
                || resumeViewHolder.extraTitle.getVisibility() == View.VISIBLE) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 16dp bottom margin
            int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
                    context.getResources().getDisplayMetrics());
            // At a display density of 2.0 the 16dp becomes 32.0 and is cast to 32 pixels. A
            // density of 1.5 gives 24.
            layoutParams.setMargins(0, 0, 0, pixels);
            resumeViewHolder.contentLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the root layout params resolve against it.
        return new ResumeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resume_renewal, parent, false));
    }
}
