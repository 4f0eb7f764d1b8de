/*
 * Hosts a bottom navigation bar with three tabs, each given its own navigation graph and all
 * sharing one fragment container through the setupWithNavController extension. On a fresh start
 * the wiring runs in onCreate. After recreation it waits until onRestoreInstanceState, so it runs
 * once per created instance either way. Up navigation goes to whichever NavController the
 * resulting LiveData holds at that moment.
 */
package mx.com.dradatro.bancadigital.elektra.btnNavegation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.Stack
import mx.com.dradatro.bancadigital.elektra.util.extensions.setupWithNavController
import mx.com.dradatro.bazdigitalmovil.R

class ButtomNavigationActivity : AppCompatActivity() {
    /**
     * Stays null until setupBottomNavigation has run, then holds whatever NavController the
     * extension publishes.
     */
    private var navControllerLiveData: LiveData<NavController>? = null
    private val backStack: Stack<Int> = Stack()

    // If there is no back-stack entry for a first time, fake the back-stack entry in the List
    private fun ensureStartDestination() {
        if (backStack.empty()) {
            // Pushes 0 as a placeholder id, so the stack is never empty once onCreate finishes.
            backStack.push(0)
        }
    }

    private fun setupBottomNavigation() {
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottom_nav)
        // One graph resource per tab, passed as home, account and help, together with the
        // container id and the launching intent.
        val navResIds = listOf(
                R.navigation.nav_graph_home,
                R.navigation.nav_graph_account,
                R.navigation.nav_graph_help
        )
        navControllerLiveData = bottomNav
                .setupWithNavController(
                        navResIds,
                        supportFragmentManager,
                        R.id.nav_host_fragment_ekt,
                        intent
                )
    }

    fun selectTab(itemId: Int) {
        val bottomNav = findViewById<BottomNavigationView>(R.id.bottom_nav)
        // Behaves like a tap on that item and fires the bar's selection listener; an id that is
        // not in the menu changes nothing.
        bottomNav.selectedItemId = itemId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_btn_navigation)

        // Skipped on recreation, because the bar has not yet restored its selected item at this
        // point.
        if (savedInstanceState == null) {
            setupBottomNavigation()
        }
        ensureStartDestination()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Now that BottomNavigationBar has restored its instance state
        // and its selectedItemId, we can proceed with setting up the
        // BottomNavigationBar with Navigation
        setupBottomNavigation()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when setup has not run or the LiveData holds no controller yet.
        return navControllerLiveData?.value?.navigateUp() ?: false
    }
}
