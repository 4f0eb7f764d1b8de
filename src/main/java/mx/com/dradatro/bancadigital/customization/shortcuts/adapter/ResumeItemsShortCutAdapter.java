package mx.com.dradatro.bancadigital.customization.shortcuts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * The shortcut summary list (ShortcutAdapter, item_resume_shortcut) for a screen that reads the
 * rows back by their view names (the send-money summary): rows are {@link ViewHolderResume}s, and
 * a tap on a row is reported through {@link ResumeActionsInterface#onResumeItemClicked()}.
 */
public class ResumeItemsShortCutAdapter extends ShortcutAdapter {

    /** The shortcut actions plus the tap on a summary row. */
    public interface ResumeActionsInterface extends ShortcutAdapter.ShortcutActions {
        void onResumeItemClicked();
    }

    private final ResumeActionsInterface actions;

    public ResumeItemsShortCutAdapter(Context context, ArrayList<ClsItemsResume> items, ResumeActionsInterface actions) {
        super(context, items, actions);
        this.actions = actions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolderResume(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_resume_shortcut, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (actions != null) {
            holder.itemView.setOnClickListener(view -> actions.onResumeItemClicked());
        }
    }

    /** A summary row with its views under their layout names. */
    public class ViewHolderResume extends ShortcutAdapter.ItemViewHolder {
        public final TextView tv_title_group;
        public final TextView tv_title_item;
        public final TextView tv_subtitle_one_concept;
        public final LinearLayout ll_subtitle_one_desc;
        public final LinearLayout ll_subtitle_one_desc_amount;
        public final EditText tv_subtitle_one_desc_amount;
        public final TextInputLayout til_subtitle_one_desc;
        public final LinearLayout ll_subtitle_two_desc;
        public final TextInputLayout til_subtitle_two_desc;
        public final EditText edt_subtitle_two_desc;

        ViewHolderResume(View itemView) {
            super(itemView);
            tv_title_group = titleGroup;
            tv_title_item = itemTitle;
            tv_subtitle_one_concept = subtitleOneConcept;
            ll_subtitle_one_desc = subtitleOneDescContainer;
            ll_subtitle_one_desc_amount = subtitleOneAmountContainer;
            tv_subtitle_one_desc_amount = subtitleOneAmountEdit;
            til_subtitle_one_desc = subtitleOneDescLayout;
            ll_subtitle_two_desc = subtitleTwoDescContainer;
            til_subtitle_two_desc = subtitleTwoDescLayout;
            edt_subtitle_two_desc = subtitleTwoDescEdit;
        }
    }
}
