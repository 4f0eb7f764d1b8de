/*
 * Holds typed references to the views of an address row: a container, a list layout, two text
 * views and a button, all inside a root frame. A subclass finds the views and passes them to the
 * protected constructor, which stores each one under its own name and also stores the two texts
 * under tvAddress and tvAliasAddress.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractAddressBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton addressButton;
    @NonNull
    public final ConstraintLayout addressContainer;
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final LinearLayout addressListLayout;
    @NonNull
    public final AppCompatTextView addressText;
    @NonNull
    public final AppCompatTextView aliasText;

    // The screens' code names the two texts by these names; they are the same views.
    @NonNull
    public final AppCompatTextView tvAddress;
    @NonNull
    public final AppCompatTextView tvAliasAddress;

    /**
     * Arguments are matched by position. The two AppCompatTextView arguments share a type, so
     * swapping them still compiles and silently trades the address text for the alias text.
     */
    protected AbstractAddressBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , ImageButton addressButton
            , ConstraintLayout addressContainer
            , FrameLayout rootFrame
            , LinearLayout addressListLayout
            , AppCompatTextView addressText
            , AppCompatTextView aliasText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressButton = addressButton;
        this.addressContainer = addressContainer;
        this.rootFrame = rootFrame;
        this.addressListLayout = addressListLayout;
        this.addressText = addressText;
        this.aliasText = aliasText;
        this.tvAddress = addressText;
        this.tvAliasAddress = aliasText;
    }

}
