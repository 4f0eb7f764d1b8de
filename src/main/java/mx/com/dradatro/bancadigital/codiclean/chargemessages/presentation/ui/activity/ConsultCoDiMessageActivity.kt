/*
 * Hosts the CoDi consults screen: two tabs switch between a charge-messages container and a
 * QR-messages container, and the ChargeNavigator places a fragment in each at creation. The tab
 * listener only changes which container is visible and restyles the tab labels. The activity also
 * acts as a listener for several fragments: it forwards destination, contact and back requests to
 * screenNavigator, and it lets fragments set the toolbar title. Both the hardware back button and
 * the home button go through handleBackAction, where the navigator chooses between finishing and
 * popping the back stack.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.activity

import ObmeVia.navigation3.ChargeNavigator
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.ConsultChargeMessagesFragment
import mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.ui.fragment.ConsultQrMessagesFragment
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.MessageDetailFragment
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.SearchItemFragment
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.hideKeyboard
import mx.com.dradatro.bancadigital.common.util.resourceColor
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bancadigital.common.util.setVisible
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.receivemoney.presentation.fragment.SendCollectionFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment.NewPhoneFromContactsFragment
import mx.com.dradatro.bazdigitalmovil.R

class ConsultCoDiMessageActivity : ConsultCoDiMessageActivityBase(), SendCollectionFragment.CollectionActionListener,
    NewPhoneFromContactsFragment.ContactSelectionListener,
    ConsultChargeMessagesFragment.TitleListener,
    ConsultQrMessagesFragment.TitleListener,
    MessageDetailFragment.TitleListener,
    SearchItemFragment.SearchTitleListener {

    /**
     * Resolved once, on first use, from the nested toolbar inside the toolbarView include; the
     * JvmName keeps its getter from clashing with the getToolbar override.
     */
    @get:JvmName("toolbarView")
    private val toolbar: Toolbar by lazy {
        findViewById<View>(ViewIds.toolbarView).findViewById(ViewIds.toolbar)
    }

    /**
     * Must be assigned before onCreate reaches setupTabs, because setupTabs calls it at once and
     * an unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var screenNavigator: ChargeNavigator

    /**
     * Sets the close icon again on each call, so any icon a caller set earlier is replaced
     * whenever the toolbar is requested.
     */
    override fun getToolbar(): Toolbar {
        toolbar.setNavigationIcon(R.drawable.close_light_white)
        return toolbar
    }

    /**
     * Only the destination is passed on; the bank list argument is ignored.
     */
    override fun onDestinationSelected(destination: ClsItemsDestination?, list: ArrayList<CatalogoBancos>?) {
        screenNavigator.toSendCollectionQr(destination)
    }

    /**
     * The navigator calls back with an action string: "finish" closes the activity,
     * "onBackPressed" pops one fragment, and any other value does nothing.
     */
    private fun handleBackAction() {
        screenNavigator.handleBack { action ->
            val fragmentManager = supportFragmentManager

            // With exactly three back-stack entries the consults tab bar is shown again before the
            // action runs; other counts leave its visibility unchanged.
            if (fragmentManager.backStackEntryCount == 3) {
                val bottomBar = findViewById<LinearLayout>(ViewIds.consults_tab_holder)
                setVisible(bottomBar)
            }

            when (action) {
                "finish" -> finish()
                "onBackPressed" -> fragmentManager.popBackStack()
            }
        }
    }

    /**
     * Looks up the title view on every call rather than reusing the cached toolbar.
     */
    override fun setTitle(title: String) {
        val toolbar = findViewById<View>(ViewIds.toolbarView)
        val titleTextView = toolbar.findViewById<TextView>(ViewIds.toolbarTitle)
        titleTextView.text = String.format(title)
    }

    /**
     * super is not called, so the framework never handles back directly; the navigator decides
     * every time.
     */
    override fun onBackPressed() {
        handleBackAction()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied after super.onCreate but before setContentView, so the inflated
        // views pick it up.
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_codi_consults)

        val showQr = findViewById<View>(ViewIds.toolbar_codi_consults)
        setGone(showQr)

        setupTabs()
    }

    /**
     * The contact picker opens in the same container that holds the QR messages fragment.
     */
    override fun onActionRequested() {
        screenNavigator.toNewPhoneFromContacts(R.id.consults_chargeMessage_fragHolder)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            handleBackAction()
        }
        // The home press still falls through to super, so the result is whatever the base class
        // returns.
        return super.onOptionsItemSelected(item)
    }

    private fun setupTabs() {
        val tabLayout = findViewById<TabLayout>(ViewIds.tabLayoutCoDi)

        // Tab index 0 pairs with consults_charge_fragHolder and index 1 with
        // consults_chargeMessage_fragHolder; the visibility switch below depends on this order.
        tabLayout.addTab(tabLayout.newTab().setText("Cobros"))
        tabLayout.addTab(tabLayout.newTab().setText("Mis mensajes de cobro"))
        tabLayout.getTabAt(0)?.select()

        // Both fragments are added up front, and after that tab changes only toggle container
        // visibility.
        screenNavigator.toConsultChargeMessages(R.id.consults_charge_fragHolder, "chargeMessageFragment")
        screenNavigator.toConsultQrMessages(R.id.consults_chargeMessage_fragHolder, "qrMessageFragment")

        // Ajustar el margen entre los tabs
        adjustTabMargins()

        // The TabLayout's first child holds one LinearLayout per tab, and child 1 of that
        // LinearLayout is its label. The listener is not yet attached when tab 0 is selected
        // above, so the first label is styled here by hand.
        val horizontalScrollView = tabLayout.getChildAt(0) as ViewGroup
        val tabsContainer = horizontalScrollView.getChildAt(0) as LinearLayout
        val firstTab = tabsContainer.getChildAt(1) as TextView

        firstTab.setTypeface(firstTab.typeface, Typeface.BOLD)
        firstTab.setTextColor(
            resourceColor(
                R.color.charcoal_grey,
                R.color.sds_color_background3
            )
        )

        // Every tab change restyles all labels. For example, selecting position 1 makes label 1
        // bold in charcoal_grey and resets label 0 to the default typeface in sds_color_text2.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val horizontalScrollView = tabLayout.getChildAt(0) as ViewGroup
                val contenedor = horizontalScrollView.childCount

                for (i in 0 until contenedor) {
                    val horizontalScrollView = tabLayout.getChildAt(0) as ViewGroup
                    val tabsnoseleccionadas = horizontalScrollView.getChildAt(i) as LinearLayout

                    // Acceder al TextView de cada pestaña
                    val tabText = tabsnoseleccionadas.getChildAt(1) as TextView

                    if (tab != null && i == tab.position) {
                        // Negrita para la pestaña seleccionada
                        tabText.setTypeface(firstTab.typeface, Typeface.BOLD)
                        tabText.setTextColor(this@ConsultCoDiMessageActivity.resourceColor(R.color.charcoal_grey, R.color.sds_color_background3))
                    } else {
                        // Texto normal para las pestañas no seleccionadas
                        tabText.setTypeface(null)
                        tabText.setTextColor(this@ConsultCoDiMessageActivity.resourceColor(R.color.sds_color_text2, R.color.baby_seal))
                    }

                }

                // Manejar la visibilidad de los fragmentos
                if (tabLayout.selectedTabPosition == 0) {
                    setVisible(findViewById(ViewIds.consults_charge_fragHolder))
                    setGone(findViewById(ViewIds.consults_chargeMessage_fragHolder))
                    this@ConsultCoDiMessageActivity.hideKeyboard()
                } else {
                    setGone(findViewById(ViewIds.consults_charge_fragHolder))
                    setVisible(findViewById(ViewIds.consults_chargeMessage_fragHolder))
                    this@ConsultCoDiMessageActivity.hideKeyboard()
                }
            }

            // Unselected tabs are already restyled by the loop in onTabSelected.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Nada por hacer aquí
            }

            // Reselecting the current tab keeps its style and the current container.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Nada por hacer aquí
            }
        })
    }

    /**
     * Margins are set in raw pixels on the first two tab views only, and no new layout pass is
     * requested here.
     */
    private fun adjustTabMargins() {
        val tabLayout = findViewById<TabLayout>(ViewIds.tabLayoutCoDi)
        val horizontalScrollView = tabLayout.getChildAt(0) as ViewGroup
        val firstTabLayoutParams = horizontalScrollView.getChildAt(0).layoutParams as ViewGroup.MarginLayoutParams
        firstTabLayoutParams.leftMargin = 24

        val horizontalScrollView2 = tabLayout.getChildAt(0) as ViewGroup
        val secondTabLayoutParams = horizontalScrollView2.getChildAt(1).layoutParams as ViewGroup.MarginLayoutParams
        secondTabLayoutParams.leftMargin = 24
    }
}
