/*
 * Renders summary rows in a RecyclerView, one ClsItemsResume per row. Each string field carries
 * display text plus optional markers: text after '&' is dropped, and tokens such as '@TextEdit',
 * '@AmountEdit', '@ConceptEdit', '@Return2SpecificFlow', '@EditSpinner' and '@AmountSpinner'
 * decide which editors and action views the row shows. onBindViewHolder hides most views, then
 * turns on the ones the item calls for. It wires the shared editFragment action view to click
 * handlers that swap read-only text for inline editors. Some taps go to an optional
 * ShortcutActions listener, whose defaults throw unless overridden. The layout is worked out from
 * the model's strings on every bind, and the '@AmountSpinner' marker is cleared from the model
 * when it is first bound.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.library.MoneyEditText;
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume;
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Declared over the generic ViewHolder, but onCreateViewHolder only creates ItemViewHolder, and
 * onBindViewHolder casts to it without checking.
 */
public class ShortcutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ClsItemsResume> items;

    /**
     * Used only to read display metrics when the icon container's margin is converted from dp to
     * pixels.
     */
    Context context;
    /**
     * Receives the amount, concept-save and specific-flow taps; it is null when the two-argument
     * constructor is used.
     */
    private ShortcutActions listener;

    /**
     * This constructor leaves listener null; onConceptClick and onResumeClick skip the call when
     * it is null.
     */
    public ShortcutAdapter(Context context, ArrayList<ClsItemsResume> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Every ShortcutActions method throws by default, so a listener passed here must override
     * every callback its rows can trigger.
     */
    public ShortcutAdapter(Context context, ArrayList<ClsItemsResume> items, ShortcutActions listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // position indexes items directly; the cast holds because every holder this adapter
        // creates is an ItemViewHolder.
        final ClsItemsResume clsItemsResume = items.get(position);
        final ShortcutAdapter.ItemViewHolder itemViewHolder = (ShortcutAdapter.ItemViewHolder) holder;

        // Group title, hidden when empty
        if(!TextUtils.isEmpty(clsItemsResume.getTitleGroup())){

            if(clsItemsResume.getTitleGroup().contains("&")){

                itemViewHolder.titleGroup.setTag("isAccountOrigin");
            }

            // split("&")[0] keeps the text before the first '&', so "A&B" shows "A".
            itemViewHolder.titleGroup.setText(clsItemsResume.getTitleGroup().split("&")[0]);
            itemViewHolder.titleGroup.setVisibility(View.VISIBLE);
        }else{

            // This is set GONE here and made VISIBLE again when a later row has a title.
            itemViewHolder.titleGroup.setVisibility(View.GONE);
        }

        // Reset on every bind before the marker checks, so only a row with @AmountSpinner, or one
        // whose @EditSpinner action was tapped, shows the spinner.
        itemViewHolder.spinnerAmountLayout.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(clsItemsResume.getSubtitleOneDescription())){

            // The amount spinner replaces the default view
            if (clsItemsResume.getSubtitleOneDescription().contains("@AmountSpinner")) {
                    // The spinner row hides every text and editor view.
                    itemViewHolder.groupLayout.setVisibility(View.VISIBLE);
                    itemViewHolder.titleGroup.setVisibility(View.VISIBLE);
                    itemViewHolder.spinnerAmountLayout.setVisibility(View.VISIBLE);
                    // Consumes the marker on the shared model object, so the rest of this bind
                    // sees an empty description and later binds of this position take the normal
                    // path.
                    clsItemsResume.setSubtitleOneDescription("");
                    // TODO: Que pasa concept and destine
                    itemViewHolder.editFragment.setVisibility(View.GONE);
                    // Later sections of this same bind set several of these views again:
                    // itemTitle, itemTitleAux, subtitleOneConcept, subtitleTwoConcept and
                    // subtitleOneDescAux are shown if their fields are non-empty, so a spinner row
                    // still shows those texts.
                    itemViewHolder.itemTitleAux.setVisibility(View.GONE);
                    itemViewHolder.subtitleOneDescAux.setVisibility(View.GONE);
                    itemViewHolder.itemTitle.setVisibility(View.GONE);
                    itemViewHolder.subtitleOneConcept.setVisibility(View.GONE);
                    itemViewHolder.subtitleOneDesc.setVisibility(View.GONE);
                    itemViewHolder.subtitleOneDescLayout.setVisibility(View.GONE);
                    itemViewHolder.subtitleOneAmountContainer.setVisibility(View.GONE);
                    // FirstLevelSubtitle2
                    itemViewHolder.subtitleTwoConcept.setVisibility(View.GONE);
                    itemViewHolder.subtitleTwoDescLayout.setVisibility(View.GONE);
                    itemViewHolder.subtitleTwoDesc.setVisibility(View.GONE);
                    itemViewHolder.subtitleTwoDescContainer.setVisibility(View.GONE);
                    itemViewHolder.subtitleTwoDescEdit.setVisibility(View.GONE);
                    itemViewHolder.subtitleTwoAmountContainer.setVisibility(View.GONE);
            }
        }

        // Text shown in place of the icon
        itemViewHolder.leftIconLayout.setVisibility(View.VISIBLE);
        // Icon precedence: imageText beats imageResource, which beats logoInvisible; when none
        // applies, the icon area is removed.
        if(!TextUtils.isEmpty(clsItemsResume.getImageText())){

            // The image drawable is cleared and the initials view is shown; the visibility of
            // itemImage is not reset for recycled holders.
            itemViewHolder.itemImage.setImageDrawable(null);
            itemViewHolder.itemContactText.setVisibility(View.VISIBLE);

            itemViewHolder.itemContactText.setText(TextFormatter.getInitials(clsItemsResume.getImageText()));

        } else if(clsItemsResume.getImageResource() != 0) {

            // BAZ logos are shown in their own image view
            if (clsItemsResume.getImageResource() == R.drawable.ic_logo_baz_circle || clsItemsResume.getImageResource() == R.drawable.ic_super_app) {
                // Only these two drawables go to itemBazImage; the regular itemImage is hidden
                // instead of cleared.
                itemViewHolder.itemImage.setVisibility(View.GONE);
                itemViewHolder.itemBazImage.setVisibility(View.VISIBLE);
                itemViewHolder.itemBazImage.setImageResource(clsItemsResume.getImageResource());

            } else {

                // itemBazImage is hidden so a recycled holder that last showed a logo does not
                // show two images.
                itemViewHolder.itemBazImage.setVisibility(View.GONE);
                itemViewHolder.itemImage.setImageResource(clsItemsResume.getImageResource());
                itemViewHolder.itemContactText.setVisibility(View.GONE);
            }

        } else if(clsItemsResume.getLogoInvisible()) {

            // INVISIBLE, unlike GONE, keeps the icon's space, so this row's text lines up with
            // rows that have icons.
            itemViewHolder.itemImage.setVisibility(View.INVISIBLE);
            itemViewHolder.itemImage.setImageDrawable(null);
            itemViewHolder.itemContactText.setText("");
        }else {
            // With no icon data and no placeholder request, the whole icon container leaves the
            // layout.
            itemViewHolder.leftIconLayout.setVisibility(View.GONE);
        }


        // Top margin of the icon's container
        int marginBottom;
        // The value is applied as the top margin of the icon's parent: 6dp when there is neither
        // an image resource nor image text (including the logoInvisible case), otherwise 21dp. At
        // a density of 3.0 these become 18 and 63 pixels.
        if ((clsItemsResume.getImageResource() == 0) && (TextUtils.isEmpty(clsItemsResume.getImageText()))) {
            marginBottom = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics()));
        } else {

            marginBottom = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, context.getResources().getDisplayMetrics()));
        }

        // The parent of leftIconLayout must be a LinearLayout inside another LinearLayout, or
        // these casts throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((LinearLayout) itemViewHolder.leftIconLayout.getParent()).getLayoutParams();
        // The params are changed in place and then set again, because setLayoutParams is what
        // requests a new layout pass.
        params.setMargins(0,marginBottom,0,0);
        ((LinearLayout) itemViewHolder.leftIconLayout.getParent()).setLayoutParams(params);


        // First title on the row
        itemViewHolder.itemTitle.setVisibility(View.GONE);

        // Each text section hides its view first and shows it only for a non-empty field, so a
        // recycled holder never keeps the previous row's text visible.
        if(!TextUtils.isEmpty(clsItemsResume.getTitleItem())){
            itemViewHolder.itemTitle.setVisibility(View.VISIBLE);
            // Text containing '&' is cut at the first '&' and passed through
            // Utils.Companion.formatText; text without it is shown unchanged.
            itemViewHolder.itemTitle.setText(clsItemsResume.getTitleItem().contains("&") ? Utils.Companion.formatText(clsItemsResume.getTitleItem().split("&")[0]) : clsItemsResume.getTitleItem());
        }

        // Second title on the row
        itemViewHolder.itemTitleAux.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(clsItemsResume.getTitleItemAux())){
            itemViewHolder.itemTitleAux.setVisibility(View.VISIBLE);
            itemViewHolder.itemTitleAux.setText(clsItemsResume.getTitleItemAux().contains("&") ? Utils.Companion.formatText(clsItemsResume.getTitleItemAux().split("&")[0]) : clsItemsResume.getTitleItemAux());
        }

        // Concept on the left
        itemViewHolder.subtitleOneConcept.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(clsItemsResume.getSubtitleOneConcept())){
            itemViewHolder.subtitleOneConcept.setVisibility(View.VISIBLE);
            itemViewHolder.subtitleOneConcept.setText(clsItemsResume.getSubtitleOneConcept().contains("&") ? Utils.Companion.formatText(clsItemsResume.getSubtitleOneConcept().split("&")[0]) : clsItemsResume.getSubtitleOneConcept());
        }

        // Both description views and the amount editor are hidden before the marker checks below
        // decide which to show.
        itemViewHolder.subtitleOneDesc.setVisibility(View.GONE);
        itemViewHolder.subtitleOneDescLayout.setVisibility(View.GONE);
        // LL with edittext to enter data
        itemViewHolder.subtitleOneAmountContainer.setVisibility(View.GONE);
        // editFragment is the one action view for every edit mode in the row. It starts hidden,
        // and its label is restored from editLabel, which undoes a "GUARDAR" set by onConceptClick
        // before this holder was recycled.
        itemViewHolder.editFragment.setVisibility(View.GONE);
        itemViewHolder.editFragment.setText(itemViewHolder.editLabel);

        // Concept on the right (first)
        if(!TextUtils.isEmpty(clsItemsResume.getSubtitleOneDescription())){

            // Checks run in order and the first match wins; '&' comes before the edit markers, so
            // "A&B@TextEdit" shows formatted "A" with no editor.
            if(clsItemsResume.getSubtitleOneDescription().contains("&")){
                itemViewHolder.subtitleOneDesc.setVisibility(View.VISIBLE);
                itemViewHolder.subtitleOneDesc.setText(Utils.Companion.formatText(clsItemsResume.getSubtitleOneDescription().split("&")[0]));

            } else if (clsItemsResume.getSubtitleOneDescription().contains("@TextEdit") || clsItemsResume.getSubtitleOneDescription().contains("@NumberEdit")){
                // Edit on right
                itemViewHolder.editFragment.setVisibility(View.VISIBLE);
                itemViewHolder.subtitleOneDesc.setVisibility(View.VISIBLE);
                // A tap swaps the read-only text for the TextInputLayout editor and hides the
                // action view; this adapter shows the action view again only on the next bind.
                itemViewHolder.editFragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemViewHolder.subtitleOneDescLayout.setVisibility(View.VISIBLE);
                        itemViewHolder.subtitleOneDesc.setVisibility(View.GONE);
                        itemViewHolder.editFragment.setVisibility(View.GONE); // right gestion
                    }
                });

                // The tag records which marker matched; if both appear, "TextEdit" is stored. The
                // value is the text before the first '@', so "500@NumberEdit" puts "500" in the
                // editor and formatText("500") in the read-only view.
                itemViewHolder.subtitleOneDescEdit.setTag(clsItemsResume.getSubtitleOneDescription().contains("@TextEdit") ? "TextEdit" : "NumberEdit");
                // Value for the edit field
                itemViewHolder.subtitleOneDescEdit.setText(clsItemsResume.getSubtitleOneDescription().split("@")[0]);
                // Value shown until edit is clicked
                itemViewHolder.subtitleOneDesc.setText(Utils.Companion.formatText(clsItemsResume.getSubtitleOneDescription().split("@")[0]));

                // When have to set Amount with mask > @AmountEdit VALUE
            } else if (clsItemsResume.getSubtitleOneDescription().contains("@AmountEdit")) {
                // Edit on right
                itemViewHolder.editFragment.setVisibility(View.VISIBLE);
                itemViewHolder.subtitleOneDesc.setVisibility(View.VISIBLE);

                // The raw value before '@' is kept as the view's tag, next to the formatted text
                // set below.
                itemViewHolder.subtitleOneDesc.setTag(clsItemsResume.getSubtitleOneDescription().split("@")[0]);

                // onAmountClick notifies the listener and then opens the amount editor.
                itemViewHolder.editFragment.setOnClickListener((v) -> {
                    onAmountClick(itemViewHolder, v);
                });

                itemViewHolder.subtitleOneAmountEdit.setTag("AmountEdit");
                // Value for the edit field
                itemViewHolder.subtitleOneAmountEdit.setText(clsItemsResume.getSubtitleOneDescription().split("@")[0]);
                // Value shown until edit is clicked
                itemViewHolder.subtitleOneDesc.setText(Utils.Companion.formatText(clsItemsResume.getSubtitleOneDescription().split("@")[0]));
            } else if (clsItemsResume.getSubtitleOneDescription().contains("@ConceptEdit")) {
                // Edit on right
                itemViewHolder.editFragment.setVisibility(View.VISIBLE);
                itemViewHolder.subtitleOneDesc.setVisibility(View.VISIBLE);
                // As with @AmountEdit, the raw value before '@' is stored as the tag.
                itemViewHolder.subtitleOneDesc.setTag(clsItemsResume.getSubtitleOneDescription().split("@")[0]);
                // Value shown until edit is clicked
                itemViewHolder.subtitleOneDesc.setText(Utils.Companion.formatText(clsItemsResume.getSubtitleOneDescription().split("@")[0]));
                // The concept editor reuses subtitleOneAmountContainer, the same container the
                // @AmountEdit case opens.
                itemViewHolder.editFragment.setOnClickListener((v) -> {
                    onConceptClick(itemViewHolder, v);
                });

            } else {
                // No marker matched, so the description is shown verbatim, without formatText.
                itemViewHolder.subtitleOneDesc.setVisibility(View.VISIBLE);
                // just visualization not interaction
                itemViewHolder.subtitleOneDesc.setText(clsItemsResume.getSubtitleOneDescription());
            }
        }

        // Concept on the right (second)
        itemViewHolder.subtitleOneDescAux.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(clsItemsResume.getSubtitleOneDescriptionAux())){
            itemViewHolder.subtitleOneDescAux.setVisibility(View.VISIBLE);
            // The second right-hand text follows the same '&' rule as the titles.
            itemViewHolder.subtitleOneDescAux.setText(clsItemsResume.getSubtitleOneDescriptionAux().contains("&") ? Utils.Companion.formatText(clsItemsResume.getSubtitleOneDescriptionAux().split("&")[0]) : clsItemsResume.getSubtitleOneDescriptionAux());
        }

        // FirstLevelSubtitle2 on the left (Second level)
        itemViewHolder.subtitleTwoConcept.setVisibility(View.GONE);

        // The second-level concept is shown verbatim; it is never cut at '&' or formatted.
        if(!TextUtils.isEmpty(clsItemsResume.getSubtitleTwoConcept())){
            itemViewHolder.subtitleTwoConcept.setVisibility(View.VISIBLE);
            itemViewHolder.subtitleTwoConcept.setText(clsItemsResume.getSubtitleTwoConcept());
        }

        // Second-level views get the same hide-first reset as the first level.
        itemViewHolder.subtitleTwoDesc.setVisibility(View.GONE);
        itemViewHolder.subtitleTwoDescLayout.setVisibility(View.GONE);
        // LL for enter data
        itemViewHolder.subtitleTwoAmountContainer.setVisibility(View.GONE);


        // FirstLevelSubtitle2 on the right (Second level)
        if(!TextUtils.isEmpty(clsItemsResume.getSubtitleTwoDescription())){

            if(clsItemsResume.getSubtitleTwoDescription().contains("&")){
                itemViewHolder.subtitleTwoDesc.setVisibility(View.VISIBLE);

                if(clsItemsResume.getIdFlowConcep().equals("true"))
                    itemViewHolder.subtitleTwoDesc.setText(clsItemsResume.getSubtitleTwoDescription().split("@")[0]);
                else
                    itemViewHolder.subtitleTwoDesc.setText(Utils.Companion.formatText(clsItemsResume.getSubtitleTwoDescription().split("&")[0]));

                itemViewHolder.subtitleTwoDesc.setText(Utils.Companion.formatText(clsItemsResume.getSubtitleTwoDescription().split("&")[0]));

            } else if(clsItemsResume.getSubtitleTwoDescription().contains("@TextEdit") || clsItemsResume.getSubtitleTwoDescription().contains("@NumberEdit")) {
                // Edit on right
                itemViewHolder.editFragment.setVisibility(View.VISIBLE);
                itemViewHolder.subtitleTwoDesc.setVisibility(View.VISIBLE);
                // This listener is set after any first-level one, so when both levels carry edit
                // markers it replaces that listener and opens both editors from one tap.
                itemViewHolder.editFragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The model is read when the tap happens, so this check sees the first
                        // description as it is then, not as it was at bind time.
                        if(clsItemsResume.getSubtitleOneDescription().contains("@TextEdit") || clsItemsResume.getSubtitleOneDescription().contains("@NumberEdit")){ // Close right top
                            itemViewHolder.subtitleOneDescLayout.setVisibility(View.VISIBLE);
                            itemViewHolder.subtitleOneDesc.setVisibility(View.GONE);
                        }

                        itemViewHolder.subtitleTwoDescLayout.setVisibility(View.VISIBLE);
                        itemViewHolder.subtitleTwoDesc.setVisibility(View.GONE);
                        itemViewHolder.editFragment.setVisibility(View.GONE); // right gestion
                    }
                });

                // Same tag and '@' split rule as the first-level edit case.
                itemViewHolder.subtitleTwoDescEdit.setTag(clsItemsResume.getSubtitleTwoDescription().contains("@TextEdit") ? "TextEdit" : "NumberEdit");
                // Value for the edit field
                itemViewHolder.subtitleTwoDescEdit.setText(clsItemsResume.getSubtitleTwoDescription().split("@")[0]);

                // Value shown until edit is clicked
                if(clsItemsResume.getIdFlowConcep().equals("true"))
                    itemViewHolder.subtitleTwoDesc.setText(clsItemsResume.getSubtitleTwoDescription().split("@")[0]);
                else
                    itemViewHolder.subtitleTwoDesc.setText(Utils.Companion.formatText(clsItemsResume.getSubtitleTwoDescription().split("@")[0]));
                // Controlled edition with mask

            } else if(clsItemsResume.getSubtitleTwoDescription().contains("@AmountEdit")) {

                // At the second level, @AmountEdit opens subtitleTwoAmountContainer directly and,
                // unlike the first level, neither sets a tag nor notifies the listener.
                itemViewHolder.editFragment.setVisibility(View.VISIBLE);
                itemViewHolder.subtitleTwoDesc.setVisibility(View.VISIBLE);
                itemViewHolder.editFragment.setOnClickListener((v) -> {
                    itemViewHolder.subtitleTwoAmountContainer.setVisibility(View.VISIBLE);
                    itemViewHolder.subtitleTwoDesc.setVisibility(View.GONE);
                    itemViewHolder.editFragment.setVisibility(View.GONE);
                });
                // The value  for editText is the set value
                itemViewHolder.subtitleTwoAmountEdit.setText(clsItemsResume.getSubtitleTwoDescription().split("@")[0]);
                // Value shown until edit is clicked
                if(clsItemsResume.getIdFlowConcep().equals("true"))
                    itemViewHolder.subtitleTwoDesc.setText(clsItemsResume.getSubtitleTwoDescription().split("@")[0]);
                else
                    itemViewHolder.subtitleTwoDesc.setText(Utils.Companion.formatText(clsItemsResume.getSubtitleTwoDescription().split("@")[0]));

            } else if(!clsItemsResume.getSubtitleTwoDescription().isEmpty() && clsItemsResume.getSubtitleTwoDescription().contains("@Return2SpecificFlow")) {

                // The marker stays on the model, so the action view is wired again on every bind.
                itemViewHolder.editFragment.setVisibility(View.VISIBLE);
                // subtitleTwoDesc stays hidden in this case; the tap passes the item to
                // onResumeClick, which does nothing without a listener.
                itemViewHolder.editFragment.setOnClickListener((v) -> {
                    onResumeClick(clsItemsResume, v);
                });

            } else if(clsItemsResume.getSubtitleTwoDescription().contains("@EditSpinner")) {

                // The marker stays on the model, so the spinner entry point appears on every bind.
                itemViewHolder.editFragment.setVisibility(View.VISIBLE);

                // The spinner takes the place of the first-level concept and description and the
                // second-level concept.
                itemViewHolder.editFragment.setOnClickListener((v) -> {
                    itemViewHolder.subtitleOneConcept.setVisibility(View.GONE);
                    itemViewHolder.subtitleOneDesc.setVisibility(View.GONE);
                    itemViewHolder.spinnerAmountLayout.setVisibility(View.VISIBLE);
                    itemViewHolder.editFragment.setVisibility(View.GONE);
                    itemViewHolder.subtitleTwoConcept.setVisibility(View.GONE);
                });

            }else{
                itemViewHolder.subtitleTwoDesc.setVisibility(View.VISIBLE);
                // When getIdFlowConcep() equals the string "true" the text is shown verbatim,
                // otherwise through formatText; the getter must not return null, or equals throws
                // NullPointerException.
                if(clsItemsResume.getIdFlowConcep().equals("true"))
                    itemViewHolder.subtitleTwoDesc.setText(clsItemsResume.getSubtitleTwoDescription());
                else
                    itemViewHolder.subtitleTwoDesc.setText(Utils.Companion.formatText(clsItemsResume.getSubtitleTwoDescription()));
            }
        }

    }

    /**
     * The listener is notified first. Then the amount container replaces the read-only text and
     * the action view is hidden, so it takes no further taps until the next bind.
     */
    private void onAmountClick(final ItemViewHolder itemViewHolder, View view) {

        if (listener != null)
            listener.onAmountClicked();

        itemViewHolder.subtitleOneAmountContainer.setVisibility(View.VISIBLE);
        itemViewHolder.subtitleOneDesc.setVisibility(View.GONE);


        itemViewHolder.editFragment.setVisibility(View.GONE);
    }

    private void onConceptClick(final ItemViewHolder itemViewHolder, View view){

        // The label acts as the state: the first tap opens the editor and relabels it "GUARDAR",
        // and the second tap saves. The label is reset on every bind.
        if(itemViewHolder.editFragment.getText().equals("GUARDAR")){ // Already is in mode edition

            // Saving only notifies the listener; the editor stays open and the label stays
            // "GUARDAR" until the holder is bound again.
            if (listener != null)
                listener.onSaveConcept();

        } else {

            // First tap: open the shared amount container and hide the read-only text;
            // editFragment stays visible so it can receive the saving tap.
            itemViewHolder.subtitleOneAmountContainer.setVisibility(View.VISIBLE);
            itemViewHolder.subtitleOneDesc.setVisibility(View.GONE);
            itemViewHolder.editFragment.setText("GUARDAR");
        }

    }

    private void onResumeClick(ClsItemsResume clsItemsResume, View view) {

        // The item's tagFragment is forwarded unchanged; with no listener the tap has no effect.
        if (listener != null)
            listener.onSpecificFlowRequested(clsItemsResume.getTagFragment());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row inflates the same layout without attaching it (false), because RecyclerView
        // adds the view itself; the view type argument i is ignored.
        return new ShortcutAdapter.ItemViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_resume_shortcut, viewGroup, false));
    }

    /**
     * Looks up every view of item_resume_shortcut once, so onBindViewHolder can toggle them
     * without repeated findViewById calls.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleGroup;
        public LinearLayout groupLayout;
        public TextView editFragment;
        /**
         * The action view's label as inflated, read in the constructor before any bind; each bind
         * restores it after onConceptClick has relabelled the view "GUARDAR".
         */
        private final String editLabel;
        public RelativeLayout leftIconLayout;
        public ImageView itemImage;
        public ImageView itemBazImage;
        public TextView itemContactText;
        public TextView itemTitle;
        public TextView itemTitleAux;
        public TextView subtitleOneConcept;
        public TextView subtitleOneDesc;
        public TextInputLayout subtitleOneDescLayout; // TextEdit
        public LinearLayout subtitleOneDescContainer; // LL with CTA
        public EditText subtitleOneDescEdit; // Copy edit with properties setup
        public LinearLayout subtitleOneAmountContainer; // LL with CTA
        public EditText subtitleOneAmountEdit; // Copy edit with properties setup
        public TextView subtitleOneDescAux;
        public TextView subtitleTwoConcept;
        public TextView subtitleTwoDesc;
        public TextInputLayout subtitleTwoDescLayout; // TextEdit
        public LinearLayout subtitleTwoDescContainer; // LL with CTA
        public EditText subtitleTwoDescEdit; // Copy edit with properties setup
        public LinearLayout subtitleTwoAmountContainer; // LL with CTA
        public MoneyEditText subtitleTwoAmountEdit; // Copy edit with properties setup

        public RelativeLayout spinnerAmountLayout;
        public Spinner amountSpinner;

        ItemViewHolder(final View itemView) {
            super(itemView);

            titleGroup = itemView.findViewById(R.id.tv_title_group);
            groupLayout = itemView.findViewById(R.id.linear_group);
            editFragment = itemView.findViewById(R.id.tv_edit_fragment);
            editLabel = editFragment.getText().toString();

            leftIconLayout = itemView.findViewById(R.id.rl_icon_left);
            itemImage = itemView.findViewById(R.id.image_item);
            itemBazImage = itemView.findViewById(R.id.image_item_baz);
            itemContactText = itemView.findViewById(R.id.image_item_contact);
            itemTitle = itemView.findViewById(R.id.tv_title_item);
            itemTitleAux = itemView.findViewById(R.id.tv_title_item_aux);
            subtitleOneConcept = itemView.findViewById(R.id.tv_subtitle_one_concept);
            subtitleOneDesc = itemView.findViewById(R.id.tv_subtitle_one_desc);
            subtitleOneDescLayout = itemView.findViewById(R.id.til_subtitle_one_desc);
            subtitleOneDescContainer = itemView.findViewById(R.id.ll_subtitle_one_desc);
            subtitleOneDescEdit = itemView.findViewById(R.id.edt_subtitle_one_desc);
            subtitleOneAmountContainer = itemView.findViewById(R.id.ll_subtitle_one_desc_amount);
            subtitleOneAmountEdit = itemView.findViewById(R.id.tv_subtitle_one_desc_amount);
            subtitleOneDescAux = itemView.findViewById(R.id.tv_subtitle_one_desc_aux);
            subtitleTwoConcept = itemView.findViewById(R.id.tv_subtitle_two_concept);
            subtitleTwoDesc = itemView.findViewById(R.id.tv_subtitle_two_desc);
            subtitleTwoDescLayout = itemView.findViewById(R.id.til_subtitle_two_desc);
            subtitleTwoDescContainer = itemView.findViewById(R.id.ll_subtitle_two_desc);
            subtitleTwoDescEdit = itemView.findViewById(R.id.edt_subtitle_two_desc);
            subtitleTwoAmountContainer = itemView.findViewById(R.id.ll_subtitle_two_desc_amount);
            subtitleTwoAmountEdit = itemView.findViewById(R.id.tv_subtitle_two_desc_amount);

            spinnerAmountLayout = itemView.findViewById(R.id.rl_spinner_amount);
            amountSpinner = itemView.findViewById(R.id.spinner_amount);
        }
    }

    /**
     * Every callback throws UnsupportedOperationException by default, so a listener overrides only
     * the ones its rows trigger, and a missing one fails at runtime when its action is tapped.
     */
    public interface ShortcutActions {

        default void onAmountClicked(){
            throw new UnsupportedOperationException();
        }

        default void onSpecificFlowRequested(String tagFlow){
            throw new UnsupportedOperationException();
        }

        default void onSaveConcept(){
            throw new UnsupportedOperationException();
        }


    }
}
