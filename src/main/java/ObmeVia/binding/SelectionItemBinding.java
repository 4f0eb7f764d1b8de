/*
 * Wraps a selection row whose root is a ConstraintLayout, holding its radio button and three text
 * views in final fields. The static bind method is the only way to build an instance. It casts the
 * root, finds each child by ID in a fixed order, and either returns the binding or throws a
 * NullPointerException naming the first ID it could not find.
 */
package ObmeVia.binding;

import android.view.View;

import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Elementos visuales de un elemento de seleccion
 * */
public final class SelectionItemBinding {

    /**
     * Layout que contiene los elementos visuales para mostrar opciones de selección
     * */
    public final androidx.constraintlayout.widget.ConstraintLayout layout;

    /**
     * Holds the same object as the public layout field, because bind passes the one cast root for
     * both constructor arguments.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public final androidx.appcompat.widget.AppCompatRadioButton selectionRadio;

    public final androidx.appcompat.widget.AppCompatTextView descriptionText;

    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    public final androidx.appcompat.widget.AppCompatTextView titleText;

    private SelectionItemBinding(
            androidx.constraintlayout.widget.ConstraintLayout rootLayout,
            androidx.constraintlayout.widget.ConstraintLayout layout,
            androidx.appcompat.widget.AppCompatRadioButton selectionRadio,
            androidx.appcompat.widget.AppCompatTextView descriptionText,
            androidx.appcompat.widget.AppCompatTextView subtitleText,
            androidx.appcompat.widget.AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.layout = layout;
        this.selectionRadio = selectionRadio;
        this.descriptionText = descriptionText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /**
     * Each ID is stored in id just before its lookup, so a null result leaves the absent ID there
     * for the error message. For example, if the radio button and description are found but
     * textViewSubtitle is not, the message names textViewSubtitle and the title is never looked
     * up.
     */
    public static SelectionItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The cast runs before any child lookup, so a root of another class fails with
            // ClassCastException even when every child exists.
            androidx.constraintlayout.widget.ConstraintLayout layout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = R.id.radioButtonSelectionState;
            androidx.appcompat.widget.AppCompatRadioButton selectionRadio = rootView.findViewById(R.id.radioButtonSelectionState);
            if (selectionRadio != null) {
                id = R.id.textViewDescription;
                androidx.appcompat.widget.AppCompatTextView descriptionText = rootView.findViewById(R.id.textViewDescription);
                if (descriptionText != null) {
                    id = R.id.textViewSubtitle;
                    androidx.appcompat.widget.AppCompatTextView subtitleText = rootView.findViewById(R.id.textViewSubtitle);
                    if (subtitleText != null) {
                        id = R.id.textViewTitle;
                        androidx.appcompat.widget.AppCompatTextView titleText = rootView.findViewById(R.id.textViewTitle);
                        if (titleText != null) {
                            return new SelectionItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                                    layout,
                                    selectionRadio,
                                    descriptionText,
                                    subtitleText,
                                    titleText);
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns the integer ID
        // into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
