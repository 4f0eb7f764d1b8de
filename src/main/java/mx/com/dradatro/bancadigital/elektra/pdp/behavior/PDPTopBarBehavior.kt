package mx.com.dradatro.bancadigital.elektra.pdp.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Shows the child only after the product title has scrolled above the top of the screen.
 */
class PDPTopBarBehavior(
    context: Context,
    attrs: AttributeSet
) : CoordinatorLayout.Behavior<View>() {
    private var topThreshold = 0F

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Every view with the tv_title_product id becomes a dependency, so onDependentViewChanged
        // runs whenever it moves.
        return dependency.id == R.id.tv_title_product
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // Toggle the child's visibility based on the dependency's position
        if (dependency.id == R.id.tv_title_product) {
            // Get the dependency's position on the screen
            val location = IntArray(2)
            dependency.getLocationOnScreen(location)
            // With topThreshold at 0, the child is visible only while the title's top edge has a
            // negative screen y.
            if (location[1] < topThreshold) {
                // If the dependency's top is above the threshold, make the child visible
                child.visibility = View.VISIBLE
            } else {
                // If the dependency's top is below the threshold, hide the child
                child.visibility = View.GONE
            }
            return true
        }
        return false
    }
}
