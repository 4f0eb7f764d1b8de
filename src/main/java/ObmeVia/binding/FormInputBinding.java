/*
 * Abstract base holding final references to a form field's views: an image button, a text input,
 * its input layout and a title. The constructor assigns each exactly once, so a subclass must pass
 * views it has already found, and localFieldCount goes to ViewDataBinding as the number of
 * observable slots.
 */
package ObmeVia.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FormInputBinding extends ViewDataBinding  {

    // views
    public final android.widget.ImageButton imageButton;
    public final com.google.android.material.textfield.TextInputEditText inputEditText;
    public final com.google.android.material.textfield.TextInputLayout inputLayout;
    public final android.widget.TextView titleTextView;

    protected FormInputBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageButton imageButton
        , com.google.android.material.textfield.TextInputEditText inputEditText
        , com.google.android.material.textfield.TextInputLayout inputLayout
        , android.widget.TextView titleTextView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageButton = imageButton;
        this.inputEditText = inputEditText;
        this.inputLayout = inputLayout;
        this.titleTextView = titleTextView;
    }
}
