/*
 * Binds a list of ClsItemsResume items into one row layout, chosen for the whole adapter by the
 * payroll flag. Each bind first makes the optional views visible and then hides the ones the item
 * has no data for, so reused holders do not carry over a previous row's state. A row with a
 * fragment tag gets a click on its edit text that pops the FragmentManager back stack down through
 * that tag.
 */
package ObmeVia.adapter4;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter;
import mx.com.dradatro.bazdigitalmovil.R;

public class ResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true the rows use item_resume_payroll, and when false they use item_ticket. The flag
     * also changes how a row without any icon is laid out.
     */
    private boolean payroll;
    private ArrayList<ClsItemsResume> items;
    FragmentManager fragmentManager;

    public ResumeAdapter(ArrayList<ClsItemsResume> items, boolean payroll, FragmentManager fragmentManager) {
        this.items = items;
        this.payroll = payroll;
        this.fragmentManager = fragmentManager;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // Every row uses the same view type, so this flag alone decides the layout.
        if(payroll) {
            viewHolder = new ResumeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resume_payroll, parent, false));
        } else {
            viewHolder = new ResumeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ClsItemsResume item = items.get(position);

        // The cast holds because onCreateViewHolder only ever builds a ResumeViewHolder.
        ResumeViewHolder resumeViewHolder = (ResumeViewHolder) holder;

        // Views hidden here are made visible again when a later item bound to the same holder
        // has data for them.
        if(!TextUtils.isEmpty(item.getTitleGroup())) {
            resumeViewHolder.groupLayout.setVisibility(View.VISIBLE);
            resumeViewHolder.groupTitle.setText(item.getTitleGroup());
        } else {
            resumeViewHolder.groupLayout.setVisibility(View.GONE);
        }

        // The icon area has three cases, tried in order: initials from the image text, then a
        // drawable resource id, then no icon. For example, an item with both image text and a
        // resource set shows initials, and its resource is ignored.
        resumeViewHolder.iconLayout.setVisibility(View.VISIBLE);
        resumeViewHolder.icon.setVisibility(View.VISIBLE);
        resumeViewHolder.contactText.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(item.getImageText())) {
            resumeViewHolder.icon.setImageDrawable(null);
            resumeViewHolder.contactText.setText(TextFormatter.getInitials(item.getImageText()));
        } else if(item.getImageResource() != 0) {
            // For this one logo, the icon's background is removed before the drawable is set.
            if(item.getImageResource() == R.drawable.ic_logo_baz_circle) {
                resumeViewHolder.icon.setBackground(null);
            }
            resumeViewHolder.icon.setImageResource(item.getImageResource());
            resumeViewHolder.contactText.setVisibility(View.GONE);
        } else {
            // With no icon data, payroll rows keep the icon's space by making it INVISIBLE and
            // blanking the initials. Ticket rows drop the whole icon area with GONE.
            if(payroll) {
                resumeViewHolder.icon.setVisibility(View.INVISIBLE);
                resumeViewHolder.icon.setImageDrawable(null);
                resumeViewHolder.contactText.setText("");
            } else {
                resumeViewHolder.iconLayout.setVisibility(View.GONE);
            }
        }

        // The subtitle and description follow the same reset-then-hide rule, and TextUtils.isEmpty
        // treats null and empty text alike.
        resumeViewHolder.subtitleOne.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(item.getSubtitleOneConcept()))
            resumeViewHolder.subtitleOne.setText(item.getSubtitleOneConcept());
        else
            resumeViewHolder.subtitleOne.setVisibility(View.GONE);

        resumeViewHolder.description.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(item.getSubtitleOneDescription()))
            resumeViewHolder.description.setText(item.getSubtitleOneDescription());
        else
            resumeViewHolder.description.setVisibility(View.GONE);

        // The click listener is set only when a tag exists and is cleared otherwise.
        if(!TextUtils.isEmpty(item.getTagFragment())) {
            resumeViewHolder.editText.setOnClickListener(v -> openDetail(item, v));
        } else {
            resumeViewHolder.editText.setOnClickListener(null);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * Looks up every row view once per holder. description is a TextViewDecimalFormat rather than
     * a plain TextView.
     */
    private class ResumeViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout groupLayout;
        private TextView groupTitle;
        private RelativeLayout iconLayout;
        private ImageView icon;
        private TextView contactText;
        private TextView editText;
        private TextView subtitleOne;
        private TextViewDecimalFormat description;

        ResumeViewHolder(View itemView) {
            super(itemView);
            groupLayout = itemView.findViewById(R.id.linear_group);
            groupTitle = itemView.findViewById(R.id.tv_title_group);
            iconLayout = itemView.findViewById(R.id.rl_icon_left);
            icon = itemView.findViewById(R.id.image_item);
            contactText = itemView.findViewById(R.id.image_item_contact);
            editText = itemView.findViewById(R.id.tv_edit_fragment);
            subtitleOne = itemView.findViewById(R.id.tv_subtitle_one_concept);
            description = itemView.findViewById(R.id.tv_subtitle_one_description);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * POP_BACK_STACK_INCLUSIVE removes the entry named by the tag together with every entry above
     * it.
     */
    private void openDetail(ClsItemsResume item, View v) {
        fragmentManager.popBackStack(item.getTagFragment(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
