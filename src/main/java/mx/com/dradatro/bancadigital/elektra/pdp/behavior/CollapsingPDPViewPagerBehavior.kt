/*
 * Moves and fades a child view as an AppBarLayout in the same CoordinatorLayout moves, but only
 * when that child is a RelativeLayout. On each move it finds how much of the bar is still on
 * screen and compares it with collapseThreshold. Below the threshold the child fades and follows
 * the bar, mainImageTopBar shows and pdpTopBar gets a solid background. Otherwise the child is
 * opaque at the top, mainImageTopBar is gone, pdpTopBar loses its background and the child's
 * height follows the bar.
 */
package mx.com.dradatro.bancadigital.elektra.pdp.behavior

import ObmeVia.util.DimensionUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import mx.com.dradatro.bazdigitalmovil.R

class CollapsingPDPViewPagerBehavior(
    context: Context,
    attrs: AttributeSet
): CoordinatorLayout.Behavior<View>() {
    private var collapseThreshold: Float = 0.5F
    private var lastOffset : Float = 0f

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout && child is RelativeLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        if (dependency is AppBarLayout){
            // This is the fraction of the bar still on screen: a height of 400 and a y of -300
            // give 100/400 = 0.25.
            lastOffset = (dependency.height + dependency.getY()) / dependency.height
            if (lastOffset < collapseThreshold) {
                child.alpha = lastOffset / collapseThreshold
                // With that 0.25, alpha is 0.5 and y is 400*0.5 - 300 = -100, so the child keeps
                // pace with the bar as it leaves.
                child.y = dependency.height * collapseThreshold + dependency.y
                val mainImageTopBar = parent.findViewById<View>(R.id.mainImageTopBar)
                mainImageTopBar.visibility = View.VISIBLE
                val pdpTopBar = parent.findViewById<RelativeLayout>(R.id.pdpTopBar)
                pdpTopBar.setBackgroundResource(R.color.neutral_6)

            } else {
                child.alpha = 1.0f
                child.y = 0F
                val mainImageTopBar = parent.findViewById<View>(R.id.mainImageTopBar)
                mainImageTopBar.visibility = View.GONE
                val pdpTopBar = parent.findViewById<RelativeLayout>(R.id.pdpTopBar)
                pdpTopBar.setBackground(null)
                val layoutParams = child.getLayoutParams()
                layoutParams.height= lastOffset.let {
                    DimensionUtils.toPixels(
                        dependency.height * it
                    )
                }
                child.setLayoutParams(layoutParams)
            }
            return true
        }
        return false
    }

}
