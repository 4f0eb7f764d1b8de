/*
 * Finds the sixteen views of an account summary screen by id under a root layout and keeps them as
 * final fields for callers. bind checks each id in a fixed order and stops at the first one that
 * finds no view, throwing a NullPointerException that carries that id's resource name. Otherwise
 * it wraps the two included layouts in their own bindings and builds the holder. Several fields
 * are named differently from the ids they come from: for example, itemImage is read from
 * imageViewItem and editText from textViewEdit.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Created only through bind, so every public field is non-null once an instance exists.
 */
public final class AccountSummaryBinding {
    /**
     * The root given to bind, stored after the cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final AppCompatButton continueButton;

    public final ConstraintLayout optionSwitchLayout;

    public final Guideline guidelineHorizontal1;

    public final Guideline guidelineHorizontal2;

    public final Guideline guidelineHorizontal3;

    public final Guideline guidelineVertical;

    public final AppCompatImageView itemImage;

    /**
     * Bindings for the two included layouts. Each wraps the include's root view and exposes its
     * children.
     */
    public final ItemSwitchBinding includeSwitch;

    public final ToolbarTooltipBinding includeToolbar;

    /**
     * Typed as plain TextView, unlike the other texts, so bind accepts any TextView found under
     * textViewAccountSummaryAmount.
     */
    public final TextView accountSummaryAmount;

    public final AppCompatTextView accountSummaryBank;

    public final AppCompatTextView accountSummaryName;

    public final AppCompatTextView editText;

    public final AppCompatTextView groupText;

    public final AppCompatTextView readyText;

    public final AppCompatTextView subtitleText;

    /**
     * Parameter order matches the call at the end of bind, so keep the two in step when adding or
     * removing a view. Adjacent parameters share types, so a swap would still compile.
     */
    private AccountSummaryBinding(ConstraintLayout rootView, AppCompatButton continueButton,
            ConstraintLayout optionSwitchLayout, Guideline guidelineHorizontal1,
            Guideline guidelineHorizontal2, Guideline guidelineHorizontal3,
            Guideline guidelineVertical, AppCompatImageView itemImage, ItemSwitchBinding includeSwitch,
            ToolbarTooltipBinding includeToolbar, TextView accountSummaryAmount,
            AppCompatTextView accountSummaryBank, AppCompatTextView accountSummaryName,
            AppCompatTextView editText, AppCompatTextView groupText, AppCompatTextView readyText,
            AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.optionSwitchLayout = optionSwitchLayout;
        this.guidelineHorizontal1 = guidelineHorizontal1;
        this.guidelineHorizontal2 = guidelineHorizontal2;
        this.guidelineHorizontal3 = guidelineHorizontal3;
        this.guidelineVertical = guidelineVertical;
        this.itemImage = itemImage;
        this.includeSwitch = includeSwitch;
        this.includeToolbar = includeToolbar;
        this.accountSummaryAmount = accountSummaryAmount;
        this.accountSummaryBank = accountSummaryBank;
        this.accountSummaryName = accountSummaryName;
        this.editText = editText;
        this.groupText = groupText;
        this.readyText = readyText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static AccountSummaryBinding bind(@NonNull View rootView) {
        // Last id tried. After a break it is the id that found nothing, and it is used for the
        // error.
        int id;
        // A null lookup jumps past the return to the throw below, so later ids are not searched.
        // If guideLineHorizontal2 is missing, guideLineHorizontal1 has already been found, id
        // holds R.id.guideLineHorizontal2, and the message names it.
        missingId: {
            id = R.id.buttonContinue;
            // findViewById infers the target type from the assignment. A view with this id but
            // another class therefore throws ClassCastException rather than taking the missing-id
            // path.
            AppCompatButton buttonContinue = rootView.findViewById(id);
            if (buttonContinue == null) {
                break missingId;
            }

            id = R.id.constraintLayoutOptionSwitch;
            ConstraintLayout constraintLayoutOptionSwitch = rootView.findViewById(id);
            if (constraintLayoutOptionSwitch == null) {
                break missingId;
            }

            id = R.id.guideLineHorizontal1;
            Guideline guideLineHorizontal1 = rootView.findViewById(id);
            if (guideLineHorizontal1 == null) {
                break missingId;
            }

            id = R.id.guideLineHorizontal2;
            Guideline guideLineHorizontal2 = rootView.findViewById(id);
            if (guideLineHorizontal2 == null) {
                break missingId;
            }

            id = R.id.guideLineHorizontal3;
            Guideline guideLineHorizontal3 = rootView.findViewById(id);
            if (guideLineHorizontal3 == null) {
                break missingId;
            }

            id = R.id.guideLineVertical;
            Guideline guideLineVertical = rootView.findViewById(id);
            if (guideLineVertical == null) {
                break missingId;
            }

            id = R.id.imageViewItem;
            AppCompatImageView imageViewItem = rootView.findViewById(id);
            if (imageViewItem == null) {
                break missingId;
            }

            id = R.id.includeSwitch;
            View includeSwitch = rootView.findViewById(id);
            if (includeSwitch == null) {
                break missingId;
            }
            // Wrapped right after the presence check, so errors inside the nested bind come from
            // that class.
            ItemSwitchBinding binding_includeSwitch = ItemSwitchBinding.bind(includeSwitch);

            id = R.id.includeToolbar;
            View includeToolbar = rootView.findViewById(id);
            if (includeToolbar == null) {
                break missingId;
            }
            ToolbarTooltipBinding binding_includeToolbar = ToolbarTooltipBinding.bind(includeToolbar);

            id = R.id.textViewAccountSummaryAmount;
            TextView textViewAccountSummaryAmount = rootView.findViewById(id);
            if (textViewAccountSummaryAmount == null) {
                break missingId;
            }

            id = R.id.textViewAccountSummaryBank;
            AppCompatTextView textViewAccountSummaryBank = rootView.findViewById(id);
            if (textViewAccountSummaryBank == null) {
                break missingId;
            }

            id = R.id.textViewAccountSummaryName;
            AppCompatTextView textViewAccountSummaryName = rootView.findViewById(id);
            if (textViewAccountSummaryName == null) {
                break missingId;
            }

            id = R.id.textViewEdit;
            AppCompatTextView textViewEdit = rootView.findViewById(id);
            if (textViewEdit == null) {
                break missingId;
            }

            id = R.id.textViewGroup;
            AppCompatTextView textViewGroup = rootView.findViewById(id);
            if (textViewGroup == null) {
                break missingId;
            }

            id = R.id.textViewReady;
            AppCompatTextView textViewReady = rootView.findViewById(id);
            if (textViewReady == null) {
                break missingId;
            }

            id = R.id.textViewSubtitle;
            AppCompatTextView textViewSubtitle = rootView.findViewById(id);
            if (textViewSubtitle == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded. The root cast fails with
            // ClassCastException if the root is not a ConstraintLayout.
            return new AccountSummaryBinding((ConstraintLayout) rootView, buttonContinue,
                    constraintLayoutOptionSwitch, guideLineHorizontal1, guideLineHorizontal2,
                    guideLineHorizontal3, guideLineVertical, imageViewItem, binding_includeSwitch,
                    binding_includeToolbar, textViewAccountSummaryAmount, textViewAccountSummaryBank,
                    textViewAccountSummaryName, textViewEdit, textViewGroup, textViewReady,
                    textViewSubtitle);
        }
        // Converts the numeric id into its package:type/entry resource name so the message
        // identifies the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
