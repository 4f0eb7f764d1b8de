/*
 * Holds typed references to a help screen's views and carries a HelpViewModel for the screen. The
 * views are eight ButtonWithArrow entries, an EKTToolbar, and a title and subtitle TextView. The
 * protected constructor stores the views a subclass passes in. setViewModel is left abstract, and
 * getViewModel only reads the protected viewModel field.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bancadigital.elektra.help.viewModel.HelpViewModel;
import mx.com.dradatro.bancadigital.elektra.util.custom_views.ButtonWithArrow;
import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

public abstract class HelpFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ButtonWithArrow helpButtonOne;
    @NonNull
    public final ButtonWithArrow helpButtonTwo;
    @NonNull
    public final ButtonWithArrow helpButtonThree;
    @NonNull
    public final ButtonWithArrow helpButtonFour;
    @NonNull
    public final ButtonWithArrow helpButtonFive;
    @NonNull
    public final ButtonWithArrow helpButtonSix;
    @NonNull
    public final ButtonWithArrow helpButtonSeven;
    @NonNull
    public final ButtonWithArrow helpButtonEight;
    @NonNull
    public final EKTToolbar toolbar;
    @NonNull
    public final TextView helpTitleText;
    @NonNull
    public final TextView helpSubtitleText;
    /**
     * Stays null until a subclass writes it; nothing in this class assigns it.
     */
    protected HelpViewModel viewModel;

    /**
     * The eight button parameters share one type, so they are matched to helpButtonOne through
     * helpButtonEight purely by position. Passing them out of order compiles and swaps the
     * buttons.
     */
    protected HelpFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ButtonWithArrow helpButtonOne
            , ButtonWithArrow helpButtonTwo
            , ButtonWithArrow helpButtonThree
            , ButtonWithArrow helpButtonFour
            , ButtonWithArrow helpButtonFive
            , ButtonWithArrow helpButtonSix
            , ButtonWithArrow helpButtonSeven
            , ButtonWithArrow helpButtonEight
            , EKTToolbar toolbar
            , TextView helpTitleText
            , TextView helpSubtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.helpButtonOne = helpButtonOne;
        this.helpButtonTwo = helpButtonTwo;
        this.helpButtonThree = helpButtonThree;
        this.helpButtonFour = helpButtonFour;
        this.helpButtonFive = helpButtonFive;
        this.helpButtonSix = helpButtonSix;
        this.helpButtonSeven = helpButtonSeven;
        this.helpButtonEight = helpButtonEight;
        this.toolbar = toolbar;
        this.helpTitleText = helpTitleText;
        this.helpSubtitleText = helpSubtitleText;
    }

    /**
     * Implementations decide how the model is stored. getViewModel returns it only if the
     * implementation writes the viewModel field.
     */
    public abstract void setViewModel(@Nullable HelpViewModel viewModel);

    @Nullable
    public HelpViewModel getViewModel() {
        return viewModel;
    }

    
}
