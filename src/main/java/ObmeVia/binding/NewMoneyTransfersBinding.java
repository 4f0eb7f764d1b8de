/*
 * Abstract data binding for the fragment_new_money_transfers layout. It holds the layout's views,
 * two included button bindings and an included step binding as final fields. A subclass supplies
 * these through the protected constructor and implements setClickListener. The alias getters hand
 * out the same fields under the names the fragment uses, and getListener and setListener wrap the
 * clickListener variable. The static inflate methods inflate the layout through the data binding
 * framework, which returns the binding class registered for that layout.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dradatro.basaair.basaui.basacomponents.basaradaricon.BASARadarIcon;
import com.dradatro.basaair.basaui.basacomponents.basarippleradar.BASARippleRadar;
import com.google.android.material.button.MaterialButton;

import mx.com.dradatro.bazdigitalmovil.R;

public abstract class NewMoneyTransfersBinding extends ViewDataBinding {
    // views
    public final BASARippleRadar rippleRadar;

    public final MaterialButton continueButton;

    public final ConstraintLayout mainLayout;

    public final ConstraintLayout sectionLayout;

    public final ConstraintLayout footerLayout;

    public final ConstraintLayout detailsLayout;

    public final ConstraintLayout amountLayout;

    public final ConstraintLayout actionsLayout;

    public final ConstraintLayout statusLayout;

    public final CoordinatorLayout coordinatorLayout;

    public final BASARadarIcon radarIcon;

    /**
     * These two and headerState are nested bindings for included layouts, not views, so their
     * children are reached through them.
     */
    public final ButtonBinding actionButtonOne;

    public final ButtonBinding actionButtonTwo;

    public final LinearLayoutCompat optionsLayout;

    public final LinearLayoutCompat buttonsLayout;

    public final ConstraintLayout progressLayout;

    public final StepSearchBinding headerState;

    public final ConstraintLayout headerLayout;

    // variables
    protected View.OnClickListener clickListener;

    /**
     * Subclasses must pass the views in this parameter order. Several neighbours share the
     * ConstraintLayout type, so a swap compiles and silently exchanges fields.
     */
    protected NewMoneyTransfersBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       BASARippleRadar rippleRadar, MaterialButton continueButton, ConstraintLayout mainLayout,
                                       ConstraintLayout sectionLayout, ConstraintLayout footerLayout, ConstraintLayout detailsLayout,
                                       ConstraintLayout amountLayout, ConstraintLayout actionsLayout, ConstraintLayout statusLayout,
                                       CoordinatorLayout coordinatorLayout, BASARadarIcon radarIcon,
                                       ButtonBinding actionButtonOne, ButtonBinding actionButtonTwo,
                                       LinearLayoutCompat optionsLayout, LinearLayoutCompat buttonsLayout,
                                       ConstraintLayout progressLayout, StepSearchBinding headerState,
                                       ConstraintLayout headerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rippleRadar = rippleRadar;
        this.continueButton = continueButton;
        this.mainLayout = mainLayout;
        this.sectionLayout = sectionLayout;
        this.footerLayout = footerLayout;
        this.detailsLayout = detailsLayout;
        this.amountLayout = amountLayout;
        this.actionsLayout = actionsLayout;
        this.statusLayout = statusLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.radarIcon = radarIcon;
        this.actionButtonOne = actionButtonOne;
        this.actionButtonTwo = actionButtonTwo;
        this.optionsLayout = optionsLayout;
        this.buttonsLayout = buttonsLayout;
        this.progressLayout = progressLayout;
        this.headerState = headerState;
        this.headerLayout = headerLayout;
    }

    /**
     * Implemented by the subclass. setListener routes through it so any dirty marking and rebind
     * in that implementation still runs.
     */
    public abstract void setClickListener(
            @Nullable View.OnClickListener clickListener);

    /*
     * The fragment reads the views under their layout ids. Data binding declares a layout's views
     * in alphabetical id order, so the ids the fragment uses map onto the fields in that order
     * (btnActionCloseRadar, clBassauiRadarContacts, constraintContainerActionNewAcc,
     * constraintContainerActionRadar, constraintStepOptionlistBody, ..., iconRadar,
     * inclBtnActionGenNewAcc, inclBtnActionRadar).
     */
    public MaterialButton getBtnActionCloseRadar() {
        // Returns the continueButton field itself; the alias does no lookup and gives the same
        // instance on each call.
        return continueButton;
    }

    public ConstraintLayout getClBassauiRadarContacts() {
        return mainLayout;
    }

    public ConstraintLayout getConstraintContainerActionNewAcc() {
        return sectionLayout;
    }

    public ConstraintLayout getConstraintContainerActionRadar() {
        return footerLayout;
    }

    public ConstraintLayout getConstraintStepOptionlistBody() {
        return detailsLayout;
    }

    /**
     * Fields with no alias here, such as rippleRadar, amountLayout or headerState, are read
     * directly by their field names.
     */
    public BASARadarIcon getIconRadar() {
        return radarIcon;
    }

    public ButtonBinding getInclBtnActionGenNewAcc() {
        return actionButtonOne;
    }

    public ButtonBinding getInclBtnActionRadar() {
        return actionButtonTwo;
    }

    /** The layout's click listener variable, under the name the fragment sets. */
    @Nullable
    public View.OnClickListener getListener() {
        // No code in this class writes clickListener, so this returns whatever the subclass's
        // setClickListener stored.
        return clickListener;
    }

    public void setListener(@Nullable View.OnClickListener listener) {
        // Delegates instead of writing the field so the subclass's binding logic runs.
        setClickListener(listener);
    }


    @NonNull
    public static NewMoneyTransfersBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component registered with DataBindingUtil as the default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static NewMoneyTransfersBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding generated for it. The result
        // is cast to this abstract type, so the layout must map to a subclass of it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_money_transfers, root, attachToRoot, component);
    }

}
