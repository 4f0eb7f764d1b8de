package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * View binding for the fragment_codi_select_account layout: one field per view the callers use, found by id under
 * the given root. bind throws when a required view is missing.
 */
public final class FragmentCodiSelectAccountBinding {
    private final LinearLayout rootView;

    public final Button buttonContinue;
    public final ConstraintLayout constraintLayoutOptionSwitch;
    public final ConstraintLayout constraintLayoutSearchView;
    public final RecyclerView recyclerViewAccounts;
    public final SearchView searchView;
    public final TextView textViewSubtitle;

    private FragmentCodiSelectAccountBinding(LinearLayout rootView, Button buttonContinue, ConstraintLayout constraintLayoutOptionSwitch, ConstraintLayout constraintLayoutSearchView, RecyclerView recyclerViewAccounts, SearchView searchView, TextView textViewSubtitle) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.constraintLayoutOptionSwitch = constraintLayoutOptionSwitch;
        this.constraintLayoutSearchView = constraintLayoutSearchView;
        this.recyclerViewAccounts = recyclerViewAccounts;
        this.searchView = searchView;
        this.textViewSubtitle = textViewSubtitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCodiSelectAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCodiSelectAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_codi_select_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCodiSelectAccountBinding bind(@NonNull View rootView) {
        Button buttonContinue = rootView.findViewById(R.id.button_continue);
        if (buttonContinue == null) {
            throw missing(rootView, R.id.button_continue);
        }
        ConstraintLayout constraintLayoutOptionSwitch = rootView.findViewById(R.id.constraint_layout_option_switch);
        if (constraintLayoutOptionSwitch == null) {
            throw missing(rootView, R.id.constraint_layout_option_switch);
        }
        ConstraintLayout constraintLayoutSearchView = rootView.findViewById(R.id.constraint_layout_search_view);
        if (constraintLayoutSearchView == null) {
            throw missing(rootView, R.id.constraint_layout_search_view);
        }
        RecyclerView recyclerViewAccounts = rootView.findViewById(R.id.recycler_view_accounts);
        if (recyclerViewAccounts == null) {
            throw missing(rootView, R.id.recycler_view_accounts);
        }
        SearchView searchView = rootView.findViewById(R.id.search_view);
        if (searchView == null) {
            throw missing(rootView, R.id.search_view);
        }
        TextView textViewSubtitle = rootView.findViewById(R.id.text_view_subtitle);
        if (textViewSubtitle == null) {
            throw missing(rootView, R.id.text_view_subtitle);
        }
        return new FragmentCodiSelectAccountBinding((LinearLayout) rootView, buttonContinue, constraintLayoutOptionSwitch, constraintLayoutSearchView, recyclerViewAccounts, searchView, textViewSubtitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
