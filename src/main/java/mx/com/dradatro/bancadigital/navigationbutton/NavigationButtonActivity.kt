package mx.com.dradatro.bancadigital.navigationbutton

import ObmeVia.view.NumberNotificationView
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import mx.com.dradatro.bancadigital.accounts.presentation.fragmnet.FragmentAccount
import mx.com.dradatro.bancadigital.availableproducts.presentation.fragment.FragmentAvailableProductsV2
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.foryou.presentation.fragment.FragmentForYou
import mx.com.dradatro.bancadigital.messagecenter.presentation.fragment.MessageCenterFragment
import mx.com.dradatro.bancadigital.settings.presentation.view.SettingsFragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The home after login: a bottom bar with five tabs (accounts, products, for you, messages,
 * settings; menu ids R.id.option_one to option_five, numbered 1 to 5) over the tab's fragment.
 * The tabs report unread counts through [NumberNotificationView] as badges on their items.
 * Extras: "isMessageCenterFlow" opens on the messages tab.
 */
class NavigationButtonActivity : AppCompatActivity(), NumberNotificationView {

    private lateinit var bottomNavigation: BottomNavigationView
    private var containerId = 0
    private var currentTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)

        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val container = FrameLayout(this).apply { id = R.id.fl_container }
        containerId = container.id
        bottomNavigation = BottomNavigationView(this).apply { labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED }
        TABS.forEachIndexed { index, (itemId, title) ->
            bottomNavigation.menu.add(Menu.NONE, itemId, index, title)
        }
        bottomNavigation.setOnItemSelectedListener { item ->
            val tab = TABS.indexOfFirst { it.first == item.itemId } + 1
            if (tab != currentTab) openTab(tab, null)
            true
        }
        root.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(bottomNavigation, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(root)

        showFragment(if (intent.getBooleanExtra("isMessageCenterFlow", false)) TAB_MESSAGES else TAB_HOME, null)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    /**
     * Shows tab [tab] (1 to 5). A [sub] option is handed to the tab's fragment as the argument
     * "SUB_OPTION".
     */
    fun showFragment(tab: Int, sub: Int?) {
        if (tab !in 1..TABS.size) return
        openTab(tab, sub)
        bottomNavigation.menu.findItem(TABS[tab - 1].first)?.isChecked = true
    }

    /** Back to the accounts tab. */
    fun resetToHome() = showFragment(TAB_HOME, null)

    private fun openTab(tab: Int, sub: Int?) {
        val fragment: Fragment = when (tab) {
            TAB_HOME -> FragmentAccount.newInstance()
            TAB_PRODUCTS -> FragmentAvailableProductsV2.newInstance()
            TAB_FOR_YOU -> FragmentForYou.newInstance()
            TAB_MESSAGES -> MessageCenterFragment.newInstance()
            else -> SettingsFragment.newInstance()
        }
        if (sub != null) {
            fragment.arguments = (fragment.arguments ?: Bundle()).apply { putInt("SUB_OPTION", sub) }
        }
        currentTab = tab
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, TAB_TAG_PREFIX + tab)
            .commitAllowingStateLoss()
    }

    /**
     * Shows [number] on the badge of menu item [badgeId] (the messages tab when null); a count of
     * 0 or isSubMenu false removes the badge.
     */
    override fun paintNumberNotification(number: Int, badgeId: Int?, isSubMenu: Boolean?) {
        val itemId = badgeId ?: R.id.option_four
        if (bottomNavigation.menu.findItem(itemId) == null) return
        if (number > 0 && isSubMenu != false) {
            bottomNavigation.getOrCreateBadge(itemId).apply {
                this.number = number
                isVisible = true
            }
        } else {
            bottomNavigation.removeBadge(itemId)
        }
    }

    override fun onBackPressed() {
        if (currentTab != TAB_HOME) resetToHome() else super.onBackPressed()
    }

    companion object {
        const val TAB_HOME = 1
        const val TAB_PRODUCTS = 2
        const val TAB_FOR_YOU = 3
        const val TAB_MESSAGES = 4
        const val TAB_SETTINGS = 5
        private const val TAB_TAG_PREFIX = "navigation_tab_"

        /** Menu item id and label of each tab, in tab order. */
        private val TABS = listOf(
            R.id.option_one to "Inicio",
            R.id.option_two to "Productos",
            R.id.option_three to "Para ti",
            R.id.option_four to "Mensajes",
            R.id.option_five to "Ajustes"
        )
    }
}
