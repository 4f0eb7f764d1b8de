/*
 * Fills a RecyclerView with summary rows, one per ClsItemsResume, showing or hiding each text and
 * icon view according to which item fields are empty, and passing any text that carries an "&"
 * through Utils.companion.formatAmount. onCreateViewHolder inflates one of two layouts based on
 * the resumeLayout flag, ResumeViewHolder looks up every view once, and onBindViewHolder writes
 * the item into those views on each bind. Rows whose item has a tag fragment become clickable.
 * onItemClicked first reports the tag and group title to the optional ResumeActionListener, then
 * either finishes the hosting Activity, calls the completion handler or pops the FragmentManager
 * back stack.
 */
package ObmeVia.listeners;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment.FragmentSendAccounts;
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Binds summary rows from a list of ClsItemsResume. The resumeLayout flag picks the inflated
 * layout and also changes how the left icon area is laid out. Rows are recycled, and some fields
 * below only ever hide views, so a view hidden for one item can stay hidden when the holder is
 * reused for another.
 */
public class ResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so the
     * caller must call the adapter's notify methods after changing the list.
     */
    private ArrayList<ClsItemsResume> items;
    /**
     * Optional; when null, onItemClicked skips the callback but still runs the navigation step.
     */
    private ResumeActionListener listener = null;
    /**
     * Checked in onItemClicked only after the three tags that finish the Activity; when non-null,
     * it takes the place of the back-stack pop.
     */
    private CompletionListener handler = null;
    /**
     * Title size in scaled pixels, passed to TextView.setTextSize; zero leaves the size from the
     * layout. It is unboxed for that comparison, so it must be non-null whenever an item has a
     * title.
     */
    private Float textSize;
    /**
     * Resolves colors and display metrics during binding, and onItemClicked casts it to Activity,
     * so it must be an Activity whenever an item carries one of the finishing tags.
     */
    Context context;
    /**
     * Its back stack is popped by tag when a row is clicked and neither a finishing tag nor a
     * handler applies.
     */
    FragmentManager fragmentManager;
    /**
     * True inflates item_resume and lets an item hide the whole icon area; false inflates
     * item_ticket and sets the icon container's top margin on every bind.
     */
    boolean resumeLayout;

    /**
     * Receives the clicked row's tag fragment and group title before any navigation happens.
     */
    public interface ResumeActionListener {
        void onResumeAction(String txt, String txt2);
    }

    /**
     * Caches every view once, when the holder is created. Both inflated layouts share this holder,
     * so each layout must contain every id bound in onBindViewHolder, because a missing id leaves
     * a null field.
     */
    public class ResumeViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private LinearLayout linearGroup;
        private TextView editView;
        private RelativeLayout iconLeft;
        private ImageView imageItem, imageItemBaz;
        private TextView imageItemContact;
        public TextView titleAuxItem;
        private TextView titleItem, subtitleOneConcept,
                subtitleOneDesc, subtitleOneDescAux, subtitleTwoConcept, subtitleTwoDesc,
                subtitleThreeConcept, subtitleThreeDesc, subtitleFourConcept, subtitleFourDesc,
                subtitleItem, subtitleItemAux;
        private View divider;

        ResumeViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv_title_group);
            linearGroup = v.findViewById(R.id.linear_group);
            editView = v.findViewById(R.id.tv_edit_fragment);
            iconLeft = v.findViewById(R.id.rl_icon_left);
            imageItem = v.findViewById(R.id.image_item);
            imageItemBaz = v.findViewById(R.id.image_item_baz);
            imageItemContact = v.findViewById(R.id.image_item_contact);
            titleItem = v.findViewById(R.id.tv_title_item);
            titleAuxItem = v.findViewById(R.id.tv_title_item_aux);
            subtitleOneConcept = v.findViewById(R.id.tv_subtitle_one_concept);
            subtitleOneDesc = v.findViewById(R.id.tv_subtitle_one_desc);
            subtitleOneDescAux = v.findViewById(R.id.tv_subtitle_one_desc_aux);
            subtitleTwoConcept = v.findViewById(R.id.tv_subtitle_two_concept);
            subtitleTwoDesc = v.findViewById(R.id.tv_subtitle_two_desc);
            subtitleThreeConcept = v.findViewById(R.id.tv_subtitle_three_concept);
            subtitleThreeDesc = v.findViewById(R.id.tv_subtitle_three_desc);
            subtitleFourConcept = v.findViewById(R.id.tv_subtitle_four_concept);
            subtitleFourDesc = v.findViewById(R.id.tv_subtitle_four_desc);
            subtitleItem = v.findViewById(R.id.tv_subtitle_item);
            subtitleItemAux = v.findViewById(R.id.tv_subtitle_item_aux);

            divider = v.findViewById(R.id.dividerResume);
        }
    }

    public ResumeAdapter(Context context, ArrayList<ClsItemsResume> items, FragmentManager fragmentManager, boolean resumeLayout, Float texSize) {
        this.items = items;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.resumeLayout = resumeLayout;
        this.textSize = texSize;
    }

    /**
     * Called only from rows whose tag fragment is non-empty. The listener always hears the click
     * first, then exactly one action runs, and the tag is checked before the handler is consulted.
     * For example, a tag of FRE_DEPOSITO_TAG sets result code 444 and finishes the Activity even
     * when a handler is set.
     */
    private void onItemClicked(ClsItemsResume resumeItem, View v) {
        if (listener != null) {
            listener.onResumeAction(resumeItem.getTagFragment(), resumeItem.getTitleGroup());
        }

        // The tag is non-null here because binding attaches the click only when the tag is
        // non-empty.
        if (resumeItem.getTagFragment().equals("OF_MOVEMENTS")) {
            ((Activity) context).finish();
        } else if (resumeItem.getTagFragment().equals("OF_DEPOSITO_TAG")) {
            ((Activity) context).finish();
        } else if (resumeItem.getTagFragment().equals("FRE_DEPOSITO_TAG")) {
            ((Activity) context).setResult(444);
            ((Activity) context).finish();
        } else if (handler != null) {
            // Reached only for tags other than the three above, and in that case the back stack is
            // left untouched.
            handler.onComplete();
        } else {
            // Pops the back stack up to and including the tagged fragment
            fragmentManager.popBackStack(resumeItem.getTagFragment(), 1);
        }
    }

    public void setListener(ResumeActionListener listener) {
        this.listener = listener;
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
        final ClsItemsResume item = items.get(position);
        // This cast holds because onCreateViewHolder only ever creates ResumeViewHolder.
        final ResumeViewHolder iHolder = (ResumeViewHolder) holder;

        // Hides the divider on the last row. Other rows show it again, so a recycled holder does
        // not keep it hidden.
        iHolder.divider.setVisibility(View.VISIBLE);
        if (position >= items.size() - 1) {
            iHolder.divider.setVisibility(View.GONE);
        }

        // With 3 items, only position 2 meets size - 1 = 2 in the check above; the item's own flag
        // here can still hide the divider on any other row.
        if(!item.getIsVisibleDivider()) {
            iHolder.divider.setVisibility(View.GONE);
        }

        // Reset to visible first so a holder reused from a hidden group shows again. The group is
        // hidden only when the item has no group title and its linear-group flag is false.
        iHolder.linearGroup.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getTitleGroup())) {
            iHolder.titleView.setVisibility(View.VISIBLE);
            iHolder.titleView.setText(item.getTitleGroup());
        } else {
            iHolder.titleView.setVisibility(View.GONE);

            if (!item.getIsVisibleLinearGroup()){
                iHolder.linearGroup.setVisibility(View.GONE);
            }
        }

        // A zero id means no tint and leaves the background as it is. Lollipop and later set a
        // tint list; older versions apply the color as a SRC_ATOP filter on the background
        // drawable.
        if (item.getBackgroundTint() != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iHolder.imageItem.setBackgroundTintList(ContextCompat.getColorStateList(context, item.getBackgroundTint()));
            } else {
                iHolder.imageItem.getBackground().setColorFilter(ContextCompat.getColor(context, item.getBackgroundTint()), PorterDuff.Mode.SRC_ATOP);
            }
        }

        // Reset before the branches below because one of them hides the whole icon area.
        iHolder.iconLeft.setVisibility(View.VISIBLE);
        // Three cases are checked in order: image text wins over an image resource, and with
        // neither, the slot is blanked or removed. Image text is reduced by
        // TextFormatter.getInitials and shown in imageItemContact, with imageItem's drawable
        // cleared.
        if (!TextUtils.isEmpty(item.getImageText())) {
            iHolder.imageItem.setVisibility(View.VISIBLE);
            iHolder.imageItemBaz.setVisibility(View.GONE);
            iHolder.imageItemContact.setVisibility(View.VISIBLE);
            iHolder.imageItem.setImageDrawable(null);
            iHolder.imageItemContact.setText(TextFormatter.getInitials(item.getImageText()));
        } else if (item.getImageResource() != 0) {
            // This one drawable is shown through the separate imageItemBaz view instead of
            // imageItem.
            if (item.getImageResource() == R.drawable.ic_logo_baz_circle) {
                iHolder.imageItem.setVisibility(View.GONE);
                iHolder.imageItemBaz.setVisibility(View.VISIBLE);
            } else {
                iHolder.imageItemBaz.setVisibility(View.GONE);
                iHolder.imageItem.setVisibility(View.VISIBLE);
                iHolder.imageItem.setImageResource(item.getImageResource());
                iHolder.imageItemContact.setVisibility(View.GONE);
            }

        } else {
            // With no image, INVISIBLE keeps the icon slot's space so the text lines up with rows
            // that have icons, while GONE on iconLeft removes the slot. The slot is removed only
            // under resumeLayout when the logo-invisible flag is false.
            if (resumeLayout) {
                 if (item.getLogoInvisible()){
                     iHolder.imageItem.setVisibility(View.INVISIBLE);
                     iHolder.imageItem.setImageDrawable(null);
                     iHolder.imageItemContact.setText("");
                 } else {
                     iHolder.iconLeft.setVisibility(View.GONE);
                 }
            } else {
                iHolder.imageItem.setVisibility(View.INVISIBLE);
                iHolder.imageItem.setImageDrawable(null);
                iHolder.imageItemContact.setText("");
            }
        }

        // The margin goes on iconLeft's parent, which must be a LinearLayout whose own layout
        // params are LinearLayout.LayoutParams, or the casts fail. Rows without image text or an
        // image resource get 6dp and all others get 21dp, scaled by screen density; at density 2.0
        // that is 12 px and 42 px.
        if (!resumeLayout) {
            int topMarginValue;

            if (item.getImageResource() == 0 && TextUtils.isEmpty(item.getImageText())) {
                topMarginValue = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics()));
            } else {
                topMarginValue = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, context.getResources().getDisplayMetrics()));
            }

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((LinearLayout) iHolder.iconLeft.getParent()).getLayoutParams();
            lp.setMargins(0, topMarginValue, 0, 0);
            ((LinearLayout) iHolder.iconLeft.getParent()).setLayoutParams(lp);
        }

        if (!TextUtils.isEmpty(item.getTitleItem())) {
            iHolder.titleItem.setVisibility(View.VISIBLE);
            if (textSize != 0) {
                iHolder.titleItem.setTextSize(textSize);
            }

            // A "&" marks an amount followed by a suffix. "AT&T" is excluded in any case so it is
            // not treated as one. When FragmentSendAccounts shows decimals, this sets the shared flag on
            // Utils before formatting.
            if (item.getTitleItem().contains("&") && !item.getTitleItem().toLowerCase().contains("at&t")) {
                if (FragmentSendAccounts.Companion.shouldShowDecimals()) {
                    Utils.setDecimalShown(true);
                }
            }

            // The part before the first "&" is formatted and the part after it is appended
            // unchanged, so "1500& MXN" becomes formatAmount("1500") + " MXN". Anything after a
            // second "&" is dropped, and text with no "&", or containing "at&t" in any case, is
            // shown as is.
            iHolder.titleItem.setText(item.getTitleItem().contains("&") && !item.getTitleItem().toLowerCase().contains("at&t") ? Utils.companion.formatAmount(item.getTitleItem().split("&")[0]) + (item.getTitleItem().split("&").length > 1 ? item.getTitleItem().split("&")[1] : "") : item.getTitleItem());
        } else {
            iHolder.titleItem.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getTitleItemAux())) {
            iHolder.titleAuxItem.setVisibility(View.VISIBLE);
            // Unlike the main title, only the part before the first "&" is kept, so "250&x" shows
            // formatAmount("250") and drops "x".
            iHolder.titleAuxItem.setText(item.getTitleItemAux().contains("&") && !item.getTitleItemAux().toLowerCase().contains("at&t") ? Utils.companion.formatAmount(item.getTitleItemAux().split("&")[0]) : item.getTitleItemAux());
        } else {
            iHolder.titleAuxItem.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(item.getSubtitleOneConcept())) {
            iHolder.subtitleOneConcept.setVisibility(View.VISIBLE);
            // The later fields that use "&" follow this same rule: the text before the first "&"
            // is formatted, the suffix is dropped, and text containing "at&t" is left as is.
            iHolder.subtitleOneConcept.setText(item.getSubtitleOneConcept().contains("&") && !item.getSubtitleOneConcept().toLowerCase().contains("at&t") ? Utils.companion.formatAmount(item.getSubtitleOneConcept().split("&")[0]) : item.getSubtitleOneConcept());
        } else {
            iHolder.subtitleOneConcept.setVisibility(View.GONE);
        }

        // Desc
        if (!TextUtils.isEmpty(item.getSubtitleOneDescription())) {
            iHolder.subtitleOneDesc.setVisibility(View.VISIBLE);
            // The pesos test looks at the text before any "&", but the rewrite still needs an "&"
            // to be present. For example, "200 pesos&x" keeps "200 pesos", splits off "200 ",
            // trims it and appends ".00", so formatAmount("200.00") is shown; "200 pesos" with no
            // "&" is shown unchanged.
            if (item.getSubtitleOneDescription().split("&")[0].contains("pesos")) {
                iHolder.subtitleOneDesc.setText(item.getSubtitleOneDescription().contains("&") && !item.getSubtitleOneDescription().toLowerCase().contains("at&t") ? Utils.companion.formatAmount(item.getSubtitleOneDescription().split("&")[0].split("pesos")[0].trim() + ".00") : item.getSubtitleOneDescription());
            } else {
                iHolder.subtitleOneDesc.setText(item.getSubtitleOneDescription().contains("&") && !item.getSubtitleOneDescription().toLowerCase().contains("at&t") ? Utils.companion.formatAmount(item.getSubtitleOneDescription().split("&")[0]) : item.getSubtitleOneDescription());
            }
        } else {
            iHolder.subtitleOneDesc.setVisibility(View.GONE);
        }

        // Desc Aux
        if (!TextUtils.isEmpty(item.getSubtitleOneDescriptionAux())) {
            iHolder.subtitleOneDescAux.setVisibility(View.VISIBLE);
            iHolder.subtitleOneDescAux.setText(item.getSubtitleOneDescriptionAux().contains("&") && !item.getSubtitleOneDescriptionAux().toLowerCase().contains("at&t") ? Utils.companion.formatAmount(item.getSubtitleOneDescriptionAux().split("&")[0]) : item.getSubtitleOneDescriptionAux());
        } else {
            iHolder.subtitleOneDescAux.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getSubtitleTwoConcept())) {
            // Shown as given; the "&" amount rule is not applied to this field.
            iHolder.subtitleTwoConcept.setText(item.getSubtitleTwoConcept());
            iHolder.subtitleTwoConcept.setVisibility(View.VISIBLE);
        } else {
            iHolder.subtitleTwoConcept.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getSubtitleTwoDescription())) {
            iHolder.subtitleTwoDesc.setVisibility(View.VISIBLE);
            iHolder.subtitleTwoDesc.setText(item.getSubtitleTwoDescription().contains("&") && !item.getSubtitleTwoDescription().toLowerCase().contains("at&t") ? Utils.companion.formatAmount(item.getSubtitleTwoDescription().split("&")[0]) : item.getSubtitleTwoDescription());
        } else {
            iHolder.subtitleTwoDesc.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getSubtitleThreeConcept())) {
            iHolder.subtitleThreeConcept.setText(item.getSubtitleThreeConcept().contains("&") ? Utils.companion.formatAmount(item.getSubtitleThreeConcept().split("&")[0]) : item.getSubtitleThreeConcept());
            iHolder.subtitleThreeConcept.setVisibility(View.VISIBLE);
        } else {
            iHolder.subtitleThreeConcept.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getSubtitleThreeDescription())) {
            iHolder.subtitleThreeDesc.setText(item.getSubtitleThreeDescription().contains("&") && !item.getSubtitleThreeDescription().toLowerCase().contains("at&t") ? Utils.companion.formatAmount(item.getSubtitleThreeDescription().split("&")[0]) : item.getSubtitleThreeDescription());
            iHolder.subtitleThreeDesc.setVisibility(View.VISIBLE);
        } else {
            iHolder.subtitleThreeDesc.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getSubtitleThreeDescription())) {
            iHolder.subtitleThreeDesc.setText(item.getSubtitleThreeDescription().contains("&") && !item.getSubtitleThreeDescription().toLowerCase().contains("at&t") ? Utils.companion.formatAmount(item.getSubtitleThreeDescription().split("&")[0]) : item.getSubtitleThreeDescription());
            iHolder.subtitleThreeDesc.setVisibility(View.VISIBLE);
        } else {
            iHolder.subtitleThreeDesc.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getTagFragment())) {
            // The lambda captures this bind's item, so a recycled holder always clicks through to
            // the item it currently shows.
            iHolder.linearGroup.setOnClickListener(v -> onItemClicked(item, v));
        } else {
            // Clearing the click listener keeps a reused holder from carrying the previous item's
            // click action.
            iHolder.linearGroup.setOnClickListener(null);
            iHolder.editView.setVisibility(View.GONE);
        }

        // Valores
        if (!TextUtils.isEmpty(item.getExtraTitle())) {
            // The extra title, extra title item, extra value and additional subtitle fill the
            // fourth subtitle pair and the two item subtitles; only the extra title item gets the
            // "&" amount rule.
            iHolder.subtitleFourConcept.setText(item.getExtraTitle());
            iHolder.subtitleFourConcept.setVisibility(View.VISIBLE);
        } else {
            iHolder.subtitleFourConcept.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getExtraTitleItem())) {
            iHolder.subtitleFourDesc.setText(item.getExtraTitleItem().contains("&") && !item.getExtraTitleItem().toLowerCase().contains("at&t") ? Utils.companion.formatAmount(item.getExtraTitleItem().split("&")[0]) : item.getExtraTitleItem());
            iHolder.subtitleFourDesc.setVisibility(View.VISIBLE);
        } else {
            iHolder.subtitleFourDesc.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getExtraValue())) {
            iHolder.subtitleItem.setText(item.getExtraValue());
            iHolder.subtitleItem.setVisibility(View.VISIBLE);
        } else {
            iHolder.subtitleItem.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getAdditionalSubtitle())) {
            iHolder.subtitleItemAux.setText(item.getAdditionalSubtitle());
            iHolder.subtitleItemAux.setVisibility(View.VISIBLE);
        } else {
            iHolder.subtitleItemAux.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so the adapter-wide flag picks one layout for every row. Inflating
        // with attachToRoot false lets RecyclerView add the view itself while parent still
        // supplies the layout params.
        if (resumeLayout) {
            return new ResumeViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_resume, parent, false));
        } else {
            return new ResumeViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ticket, parent, false));
        }
    }
}
