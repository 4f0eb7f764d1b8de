/*
 * Slides a bottom navigation bar off screen while nested content scrolls toward its end and back
 * in when it scrolls the other way, inside a CoordinatorLayout. The two-argument constructor is
 * the form CoordinatorLayout uses when the behavior is named in XML.
 */
package mx.com.dradatro.bancadigital.elektra.btnNavegation.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavigationBehavior(
        context: Context?,
        attributeSet: AttributeSet?
) : CoordinatorLayout.Behavior<BottomNavigationView>() {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: BottomNavigationView, dependency: View): Boolean {
        // Makes the fragment container a dependency, so the coordinator lays the bar out after it.
        return dependency is FragmentContainerView
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: BottomNavigationView, directTargetChild: View, target: View, nestedScrollAxes: Int): Boolean {
        // The check is exact equality, so a scroll that reports both axes is declined and no
        // pre-scroll callbacks follow.
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: BottomNavigationView, target: View, dx: Int, dy: Int, consumed: IntArray) {
        // A positive dy hides the bar and a negative one shows it; 0 does nothing. consumed is
        // left untouched, so the scrolling view still gets the full distance.
        if (dy < 0) {
            showView(child)
        } else if (dy > 0) {
            hideView(child)
        }
    }

    private fun hideView(view: BottomNavigationView) {
        // Moves the bar down by its own height, just below its laid-out position; a 56-pixel bar
        // moves 56 pixels.
        view.animate().translationY(view.height.toFloat())
    }

    private fun showView(view: BottomNavigationView) {
        view.animate().translationY(0F)
    }
}
