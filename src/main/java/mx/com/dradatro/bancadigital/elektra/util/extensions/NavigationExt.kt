package mx.com.dradatro.bancadigital.elektra.util.extensions

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Gives each tab of the bar its own navigation host, one per graph in [navGraphIds], all in the
 * container [containerId]; only the selected tab's host is attached (the others' screens wait, detached,
 * until their tab is picked), so each tab keeps its own back stack. A tab is matched to its graph by id (menu item id = graph id). The returned LiveData
 * holds the selected tab's controller; [intent]'s deep link, if any, goes to the tab selected at
 * setup.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val selectedController = MutableLiveData<NavController>()
    val hostsByItemId = LinkedHashMap<Int, NavHostFragment>()

    navGraphIds.forEachIndexed { index, graphId ->
        val tag = "bottomNavigation#$index"
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(graphId).also {
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        hostsByItemId[host.navController.graph.id] = host
    }

    fun show(itemId: Int): Boolean {
        val selected = hostsByItemId[itemId] ?: return false
        val transaction = fragmentManager.beginTransaction()
        hostsByItemId.values.forEach { host ->
            if (host === selected) transaction.attach(host) else transaction.detach(host)
        }
        transaction.setPrimaryNavigationFragment(selected).commitNow()
        selectedController.value = selected.navController
        return true
    }

    if (!show(selectedItemId)) {
        hostsByItemId.keys.firstOrNull()?.let { first ->
            selectedItemId = first
            show(first)
        }
    }
    selectedController.value?.handleDeepLink(intent)

    setOnItemSelectedListener { item -> show(item.itemId) }
    // Reselecting a tab returns it to its start destination.
    setOnItemReselectedListener { item ->
        hostsByItemId[item.itemId]?.navController?.let { controller ->
            controller.popBackStack(controller.graph.startDestination, false)
        }
    }
    return selectedController
}
