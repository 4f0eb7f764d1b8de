package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * View binding for the fragment_codi_summary_details layout: one field per view the callers use, found by id under
 * the given root. bind throws when a required view is missing.
 */
public final class FragmentCodiSummaryDetailsBinding {
    private final LinearLayout rootView;

    public final Button buttonContinue;
    public final TextView textViewReady;
    public final TextView textViewSubtitle;
    public final TextView textViewGroup;
    public final TextView textViewEdit;
    public final TextView textViewAccountSummaryName;
    public final TextView textViewAccountSummaryAmount;
    public final TextView textViewAccountSummaryBank;

    private FragmentCodiSummaryDetailsBinding(LinearLayout rootView, Button buttonContinue, TextView textViewReady, TextView textViewSubtitle, TextView textViewGroup, TextView textViewEdit, TextView textViewAccountSummaryName, TextView textViewAccountSummaryAmount, TextView textViewAccountSummaryBank) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.textViewReady = textViewReady;
        this.textViewSubtitle = textViewSubtitle;
        this.textViewGroup = textViewGroup;
        this.textViewEdit = textViewEdit;
        this.textViewAccountSummaryName = textViewAccountSummaryName;
        this.textViewAccountSummaryAmount = textViewAccountSummaryAmount;
        this.textViewAccountSummaryBank = textViewAccountSummaryBank;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCodiSummaryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCodiSummaryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_codi_summary_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCodiSummaryDetailsBinding bind(@NonNull View rootView) {
        Button buttonContinue = rootView.findViewById(R.id.button_continue);
        if (buttonContinue == null) {
            throw missing(rootView, R.id.button_continue);
        }
        TextView textViewReady = rootView.findViewById(R.id.text_view_ready);
        if (textViewReady == null) {
            throw missing(rootView, R.id.text_view_ready);
        }
        TextView textViewSubtitle = rootView.findViewById(R.id.text_view_subtitle);
        if (textViewSubtitle == null) {
            throw missing(rootView, R.id.text_view_subtitle);
        }
        TextView textViewGroup = rootView.findViewById(R.id.text_view_group);
        if (textViewGroup == null) {
            throw missing(rootView, R.id.text_view_group);
        }
        TextView textViewEdit = rootView.findViewById(R.id.text_view_edit);
        if (textViewEdit == null) {
            throw missing(rootView, R.id.text_view_edit);
        }
        TextView textViewAccountSummaryName = rootView.findViewById(R.id.text_view_account_summary_name);
        if (textViewAccountSummaryName == null) {
            throw missing(rootView, R.id.text_view_account_summary_name);
        }
        TextView textViewAccountSummaryAmount = rootView.findViewById(R.id.text_view_account_summary_amount);
        if (textViewAccountSummaryAmount == null) {
            throw missing(rootView, R.id.text_view_account_summary_amount);
        }
        TextView textViewAccountSummaryBank = rootView.findViewById(R.id.text_view_account_summary_bank);
        if (textViewAccountSummaryBank == null) {
            throw missing(rootView, R.id.text_view_account_summary_bank);
        }
        return new FragmentCodiSummaryDetailsBinding((LinearLayout) rootView, buttonContinue, textViewReady, textViewSubtitle, textViewGroup, textViewEdit, textViewAccountSummaryName, textViewAccountSummaryAmount, textViewAccountSummaryBank);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
