/*
 * Looks up the ten views of an account selection screen under one root and holds them as final
 * fields. The static bind method is the only way to get an instance. It searches the root by id in
 * a fixed order and wraps the two included layouts in their own bindings. It returns the holder
 * only if every lookup succeeded. The first id that finds nothing is turned into its resource name
 * and thrown as a NullPointerException.
 */
package ObmeVia.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Immutable holder whose public fields are set once in the private constructor. They are non-null
 * because bind checks each one before constructing.
 */
public final class AccountSelectionBinding {
    private final ConstraintLayout rootView;

    public final AppCompatButton continueButton;

    public final CardView searchCardView;

    public final ConstraintLayout optionSwitchLayout;

    public final ConstraintLayout searchViewLayout;

    public final Guideline guidelineHorizontal;

    /**
     * Holds the binding built over the included view, not the included view itself, so the
     * include's children are reached through this object.
     */
    public final ItemSwitchBinding includeSwitch;

    public final ToolbarTooltipBinding includeToolbar;

    public final RecyclerView recyclerViewAccounts;

    public final SearchView searchView;

    public final AppCompatTextView textViewSubtitle;

    private AccountSelectionBinding(ConstraintLayout rootView, AppCompatButton continueButton,
            CardView searchCardView, ConstraintLayout optionSwitchLayout,
            ConstraintLayout searchViewLayout, Guideline guidelineHorizontal,
            ItemSwitchBinding includeSwitch, ToolbarTooltipBinding includeToolbar,
            RecyclerView recyclerViewAccounts, SearchView searchView,
            AppCompatTextView textViewSubtitle) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.searchCardView = searchCardView;
        this.optionSwitchLayout = optionSwitchLayout;
        this.searchViewLayout = searchViewLayout;
        this.guidelineHorizontal = guidelineHorizontal;
        this.includeSwitch = includeSwitch;
        this.includeToolbar = includeToolbar;
        this.recyclerViewAccounts = recyclerViewAccounts;
        this.searchView = searchView;
        this.textViewSubtitle = textViewSubtitle;
    }

    @NonNull
    public static AccountSelectionBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. After a break it still names the view that was missing,
        // which the error message below relies on.
        int id;
        // Each null lookup breaks out of this labeled block to the throw, so the return at the end
        // is reached only when all ten views were found. For example, if searchView is absent, id
        // stays R.id.searchView and textViewSubtitle is never looked up.
        missingId: {
            id = R.id.buttonContinue;
            AppCompatButton buttonContinue = rootView.findViewById(id);
            if (buttonContinue == null) {
                break missingId;
            }

            id = R.id.cardViewSearchView;
            CardView cardViewSearchView = rootView.findViewById(id);
            if (cardViewSearchView == null) {
                break missingId;
            }

            id = R.id.constraintLayoutOptionSwitch;
            ConstraintLayout constraintLayoutOptionSwitch = rootView.findViewById(id);
            if (constraintLayoutOptionSwitch == null) {
                break missingId;
            }

            id = R.id.constraintLayoutSearchView;
            ConstraintLayout constraintLayoutSearchView = rootView.findViewById(id);
            if (constraintLayoutSearchView == null) {
                break missingId;
            }

            id = R.id.guideLineHorizontal;
            Guideline guideLineHorizontal = rootView.findViewById(id);
            if (guideLineHorizontal == null) {
                break missingId;
            }

            id = R.id.includeSwitch;
            View includeSwitch = rootView.findViewById(id);
            if (includeSwitch == null) {
                break missingId;
            }
            // The nested bind runs only after the include's root is known to exist, so any failure
            // inside it comes from that class's own checks.
            ItemSwitchBinding binding_includeSwitch = ItemSwitchBinding.bind(includeSwitch);

            id = R.id.includeToolbar;
            View includeToolbar = rootView.findViewById(id);
            if (includeToolbar == null) {
                break missingId;
            }
            ToolbarTooltipBinding binding_includeToolbar = ToolbarTooltipBinding.bind(includeToolbar);

            id = R.id.recyclerViewAccounts;
            RecyclerView recyclerViewAccounts = rootView.findViewById(id);
            if (recyclerViewAccounts == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchView searchView = rootView.findViewById(id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.textViewSubtitle;
            AppCompatTextView textViewSubtitle = rootView.findViewById(id);
            if (textViewSubtitle == null) {
                break missingId;
            }

            // The root is cast here, so a root that is not a ConstraintLayout fails with
            // ClassCastException even when every child was found.
            return new AccountSelectionBinding((ConstraintLayout) rootView, buttonContinue,
                    cardViewSearchView, constraintLayoutOptionSwitch, constraintLayoutSearchView,
                    guideLineHorizontal, binding_includeSwitch, binding_includeToolbar,
                    recyclerViewAccounts, searchView, textViewSubtitle);
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
