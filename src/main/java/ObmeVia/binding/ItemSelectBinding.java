package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * View binding for the item_select layout: one field per view the callers use, found by id under
 * the given root. bind throws when a required view is missing.
 */
public final class ItemSelectBinding {
    private final LinearLayout rootView;

    public final ConstraintLayout constraintLayoutContainer;
    public final RadioButton radioButtonSelectionState;
    public final TextView textViewSubtitle;
    public final TextView textViewTitle;

    private ItemSelectBinding(LinearLayout rootView, ConstraintLayout constraintLayoutContainer, RadioButton radioButtonSelectionState, TextView textViewSubtitle, TextView textViewTitle) {
        this.rootView = rootView;
        this.constraintLayoutContainer = constraintLayoutContainer;
        this.radioButtonSelectionState = radioButtonSelectionState;
        this.textViewSubtitle = textViewSubtitle;
        this.textViewTitle = textViewTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectBinding bind(@NonNull View rootView) {
        ConstraintLayout constraintLayoutContainer = rootView.findViewById(R.id.constraint_layout_container);
        if (constraintLayoutContainer == null) {
            throw missing(rootView, R.id.constraint_layout_container);
        }
        RadioButton radioButtonSelectionState = rootView.findViewById(R.id.radio_button_selection_state);
        if (radioButtonSelectionState == null) {
            throw missing(rootView, R.id.radio_button_selection_state);
        }
        TextView textViewSubtitle = rootView.findViewById(R.id.text_view_subtitle);
        if (textViewSubtitle == null) {
            throw missing(rootView, R.id.text_view_subtitle);
        }
        TextView textViewTitle = rootView.findViewById(R.id.text_view_title);
        if (textViewTitle == null) {
            throw missing(rootView, R.id.text_view_title);
        }
        return new ItemSelectBinding((LinearLayout) rootView, constraintLayoutContainer, radioButtonSelectionState, textViewSubtitle, textViewTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
