/*
 * Abstract binding base that exposes a ripple radar, two ConstraintLayouts, a CoordinatorLayout
 * and an included StepSearchBinding as public final fields. A concrete subclass maps the views and
 * passes them in constructor order, and _localFieldCount tells the superclass how many observable
 * fields it tracks.
 */
package ObmeVia.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.dradatro.basaair.basaui.basacomponents.basarippleradar.BASARippleRadar;

public abstract class RadarLayoutBinding extends ViewDataBinding {
    public final BASARippleRadar radar;

    public final ConstraintLayout sendLayout;

    public final CoordinatorLayout coordinatorLayout;

    /**
     * A nested binding rather than a view; its own views are reached through it.
     */
    public final StepSearchBinding actionButton;

    public final ConstraintLayout actionContainer;

    protected RadarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , BASARippleRadar radar, ConstraintLayout sendLayout, CoordinatorLayout coordinatorLayout
            , StepSearchBinding actionButton, ConstraintLayout actionContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radar = radar;
        this.sendLayout = sendLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.actionButton = actionButton;
        this.actionContainer = actionContainer;
    }
}
