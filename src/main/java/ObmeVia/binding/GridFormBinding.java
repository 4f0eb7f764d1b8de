/*
 * Abstract base for a form with six EditTexts, an action button, a grid layout, a title and a
 * toolbar. The constructor stores the views a subclass has already looked up in public final
 * fields and passes localFieldCount to ViewDataBinding as the number of observable slots.
 */
package ObmeVia.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class GridFormBinding extends ViewDataBinding  {

    // views
    public final android.widget.EditText firstEditText;
    public final android.widget.EditText secondEditText;
    public final android.widget.EditText thirdEditText;
    public final android.widget.EditText fourthEditText;
    public final android.widget.EditText fifthEditText;
    public final android.widget.EditText sixthEditText;
    public final android.widget.Button actionButton;
    public final android.widget.GridLayout gridLayout;
    public final android.widget.TextView titleText;
    public final mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar toolbar;

    /**
     * Parameters are positional: a subclass must pass views in exactly this order, and since all
     * six EditTexts share one type, swapping two of them compiles without error and silently binds
     * each field to the other input.
     */
    protected GridFormBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.EditText firstEditText
        , android.widget.EditText secondEditText
        , android.widget.EditText thirdEditText
        , android.widget.EditText fourthEditText
        , android.widget.EditText fifthEditText
        , android.widget.EditText sixthEditText
        , android.widget.Button actionButton
        , android.widget.GridLayout gridLayout
        , android.widget.TextView titleText
        , mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.thirdEditText = thirdEditText;
        this.fourthEditText = fourthEditText;
        this.fifthEditText = fifthEditText;
        this.sixthEditText = sixthEditText;
        this.actionButton = actionButton;
        this.gridLayout = gridLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
