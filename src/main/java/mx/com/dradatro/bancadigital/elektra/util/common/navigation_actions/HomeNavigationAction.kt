/*
 * Implements NavigationAction for an activity with a bottom navigation bar, where navigateHome
 * selects the home tab. On creation it also looks up the nav host tagged for the first bottom tab
 * and, at that host's next start, pops its back stack to the home destination.
 */
package mx.com.dradatro.bancadigital.elektra.util.common.navigation_actions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import mx.com.dradatro.bazdigitalmovil.R

class HomeNavigationAction(private val activity: FragmentActivity) : NavigationAction {

    private var bottomNav: BottomNavigationView? = activity.findViewById(R.id.bottom_nav)

    init {
        val fragment = activity.supportFragmentManager.findFragmentByTag("bottomNavigation#0") as? NavHostFragment
        // The observer removes itself on the first ON_START, so the pop happens once; passing
        // false to popBackStack keeps the home destination.
        fragment?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_START) {
                    fragment.lifecycle.removeObserver(this)
                    fragment.navController.popBackStack(R.id.id_nav_graph_home_one, false)
                }
            }
        })
    }

    override fun navigateHome() {
        bottomNav?.selectedItemId = R.id.nav_graph_home
    }
}
