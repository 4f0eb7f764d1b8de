/*
 * Shows the quick-access buttons of one menu section, picked by the "STR_FILTER_BD" extra, and
 * lets the user pick, hide, reorder and customise them. setItems loads the stored section into
 * menuItems. It then derives visibleItems by applying preference flags, dropping hidden items,
 * padding "-1" entries and swapping the send-money entries, and binds the result to a
 * ButtonsAdapter. The adapter's callbacks lead back here: a selection goes to
 * ClsItemClickListener, a header click opens SelectItemsButtonsDialog, and an order change writes
 * menuItems back through AccessButtonMenus.updateSection. onCreate must run setItems(false) first,
 * because it creates the adapter and itemButtonList that later calls dereference with !!.
 */
package mx.com.dradatro.bancadigital.customization.accessbutton.presenter

import ObmeVia.tooltip.TooltipBuilder
import ObmeVia.menu.ButtonsAdapter
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.realm.RealmList
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.AccessButtonMenus
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ClsItemClickListener
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.MenuSection
import mx.com.dradatro.bancadigital.customization.customizesubmenu.analytics.CustomizeSubMenuTracker as CustomizeSubMenuAnalytics
import mx.com.dradatro.bancadigital.customization.customizesubmenu.analytics.CustomizeSubMenuTracker
import mx.com.dradatro.bancadigital.customization.customizesubmenu.presentation.activity.CustomizeSubmenuActivity
import mx.com.dradatro.bancadigital.sendmoney.util.SendMoneyMenuFragment
import mx.com.dradatro.bazdigitalmovil.R

class OptionsMenuItemsActivity : AppCompatActivity(), ButtonsAdapter.ButtonsAdapterListener {
    /**
     * Full stored section in saved order, hidden and unavailable items included; it is refilled
     * only by setItems(false) and written back by onOrderChanged.
     */
    private val menuItems = arrayListOf<ItemButtonUbication>()
    /**
     * Derived display list; each setItems call clears and refills this same list object instead of
     * replacing it.
     */
    private var visibleItems = arrayListOf<ItemButtonUbication>()
    private var adapter: ButtonsAdapter? = null
    /**
     * Null until the first setItems(false); the dialog callback and onOrderChanged read its id
     * with !!.
     */
    private var itemButtonList:MenuSection ?=null

    /**
     * Forwards this screen's extras to CustomizeSubmenuActivity; each !! makes a missing
     * TITLE_TOOLBAR, STR_FILTER_BD, DESCRIPTION or ID_OPTION extra throw. Request code 222 is the
     * one onActivityResult answers with a reload.
     */
    private fun buildAndStartCustomizeSubmenu() {
        // Apertura del menú de personalización
        val intent = Intent(this, CustomizeSubmenuActivity::class.java)
        intent.putExtra("TITLE_TOOLBAR", getIntent().getStringExtra("TITLE_TOOLBAR")!!)
        intent.putExtra("COLOR_SB", getIntent().getIntExtra("COLOR_SB", R.color.sds_color_secondary_statusbar2))
        intent.putExtra("COLOR_TB", getIntent().getIntExtra("COLOR_TB", R.color.sds_color_secondary1))
        intent.putExtra("STR_FILTER_BD", getIntent().getStringExtra("STR_FILTER_BD")!!)
        // Derived from the section filter, e.g. "MENU_PAY_CHARGE" gives "2"; the same id is sent
        // with the analytics event below.
        intent.putExtra("ID_ORIGIN", getOriginId(getIntent().getStringExtra("STR_FILTER_BD")!!))
        intent.putExtra("DESCRIPTION", getIntent().getStringExtra("DESCRIPTION")!!)
        intent.putExtra("ID_OPTION", getIntent().getStringExtra("ID_OPTION")!!)
        CustomizeSubMenuAnalytics(this).trackSubMenuEvent(CustomizeSubMenuTracker.CustomizeSubMenuEvent.ON_CSM_TAG_0, getOriginId(getIntent().getStringExtra("STR_FILTER_BD")!!))
        startActivityForResult(intent, 222)
    }

    /**
     * Any filter other than the two named ones, including null-safe but unknown sections, maps to
     * "3".
     */
    private fun getOriginId(filter: String): String {
        return when (filter) {
            "MENU_SEND_RECEIVE" -> "1"
            "MENU_PAY_CHARGE" -> "2"
            else -> "3"
        }
    }

    private fun showMenuTooltip() {
        // Anchored to the customise icon; the light style is used only when themePosition is 0,
        // the dark one for any other value.
        TooltipBuilder(findViewById<ImageView>(ViewIds.iv_customize_menu), if (BadApplication.themePosition == 0) R.style.sds_tooltip_info_light else R.style.sds_tooltip_info_dark)
            .setCancelable(true)
            .setDismissOnClick(false)
            .setText("Muestra u oculta las \nopciones de este menú.")
            .show()
    }

    override fun onButtonSelected(idStrOption: String) {
        // The summary is optional, so null is passed on when the extra is absent.
        val accountSummary = if (intent.hasExtra("accountSummary")) {
            intent.getSerializableExtra("accountSummary") as AccountSummary
        } else {
            null
        }
        // The constructed object is not kept, so any work happens inside its constructor.
        ClsItemClickListener(idStrOption,accountSummary,this)
    }

    /**
     * Used by the delayed edit-mode call in setItems; returns null before the first full load.
     */
    fun getAdapter(): ButtonsAdapter? {
        return adapter
    }

    /**
     * The adapter's add request opens the same customise screen as the toolbar icon.
     */
    override fun onNewButtonRequested() {
        buildAndStartCustomizeSubmenu()
    }

    /**
     * With reset false, it reloads the section from storage and builds a new adapter. With reset
     * true, it reworks the visibleItems left by the previous call and only notifies the existing
     * adapter. In that case, items already dropped are not reconsidered until the next full load.
     */
    fun setItems(reset: Boolean) {
        val itemsToAdd = arrayListOf<ItemButtonUbication>()
        if (!reset) {
            menuItems.clear()
            val menus = AccessButtonMenus()
            itemButtonList = menus.findSection(intent.getStringExtra("STR_FILTER_BD"))
            val itemButtons = itemButtonList!!.getItems()
            menuItems.addAll(itemButtons)
            visibleItems.clear()
            visibleItems.addAll(menuItems)
        }
        val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val initialItems = arrayListOf<ItemButtonUbication>()
        initialItems.clear()
        // The loop changes the shared objects, so availability written here also shows up
        // through menuItems, which holds the same instances.
        for (i in visibleItems.indices) {
            // Each of these descriptions is tied to a stored flag that defaults to false, so a
            // missing key makes the item unavailable.
            if (visibleItems[i].description == "menu_send_payroll") {
                visibleItems[i].available = prefs.getBoolean("hasPayroll2020", false)
            }
            if (visibleItems[i].description == "menu_pay_credits_own") {
                visibleItems[i].available = prefs.getBoolean("hasCredit", false)
            }
            if (visibleItems[i].description == "menu_send_remittance_1") {
                visibleItems[i].available = prefs.getBoolean("flagN4", false)
            }
            if (visibleItems[i].description == "menu_send_remittance_2") {
                visibleItems[i].available = prefs.getBoolean("flagN4", false)
            }
            if (visibleItems[i].description == "menu_buy_cashdollar") {
                // Without an account summary, the item counts as introductory. With one, only
                // subCalificador "B" or "C" qualifies. For example, flagN4 true with
                // subCalificador "A" gives available false.
                val introductory: Boolean = if (intent.hasExtra("accountSummary")) {
                    val accountSummary = intent.getSerializableExtra("accountSummary") as AccountSummary
                    accountSummary.subCalificador == "B" || accountSummary.subCalificador == "C"
                } else {
                    true
                }

                // An unavailable item is left out by the filter below; its own visibility is kept,
                // so a later true flag shows it again.
                visibleItems[i].available = prefs.getBoolean("flagN4", false) && introductory
            }
            if (visibleItems[i].description == "menu_received_sell_cashdollar") {
                val introductory: Boolean = if (intent.hasExtra("accountSummary")) {
                    val accountSummary = intent.getSerializableExtra("accountSummary") as AccountSummary
                    accountSummary.subCalificador == "B" || accountSummary.subCalificador == "C"
                } else {
                    true
                }

                visibleItems[i].available = prefs.getBoolean("flagN4", false) && introductory
            }
            // Entries with imageId "-1" always pass; any other entry needs both visible and
            // available. For example, visible true with available false is dropped.
            if(visibleItems[i].imageId == "-1" || (visibleItems[i].visible && visibleItems[i].available)) {
                initialItems.add(visibleItems[i])
            }
        }
        visibleItems.clear()
        visibleItems.addAll(initialItems)
        initialItems.clear()
        // Items with imageId "-1" that are last or followed by another "-1" get an extra item with position 2
        for (i in visibleItems.indices) {
            if (visibleItems[i].imageId == "-1") {
                if (i == visibleItems.lastIndex) {
                    initialItems.add(visibleItems[i])
                    initialItems.add(ItemButtonUbication().withPosition(2))
                } else {
                    if (visibleItems[i + 1].imageId == "-1") {
                        initialItems.add(visibleItems[i])
                        initialItems.add(ItemButtonUbication().withPosition(2))
                    } else {
                        initialItems.add(visibleItems[i])
                    }
                }
            } else {
                initialItems.add(visibleItems[i])
            }
        }
        visibleItems.clear()
        visibleItems.addAll(initialItems)
        // The flag defaults to true, so a missing key takes the single send-money branch.
        if (prefs.getBoolean("androidShowNewSendMoneyFlow", true)) {
            // Replace the phone and account send options with a single send money entry
            var needToAdd = true
            var index = 0
            // Only the first phone or account entry is used: the new entry copies its visible and
            // position values, and index records its slot. Example: [A, phone, account] becomes
            // [A, money, phone, account] and then [A, money] after removeAll. With neither entry
            // present, nothing is inserted.
            for ((i, item) in visibleItems.withIndex()) {
                 if ((item.description == "menu_send_phone" || item.description == "menu_send_account") && needToAdd) {
                    itemsToAdd.add(ItemButtonUbication().withAvailable(true).withImageId("sds_icons_a_una_cuenta").withDescription("menu_send_money").withColorId("sds_color_secondary1|sds_color_secondary1_dark").withVisible(item.visible).withPosition(item.position))
                    needToAdd = false
                    index = i
                 }
            }
            if (!itemsToAdd.isNullOrEmpty()) {
                visibleItems.addAll(index, itemsToAdd)
            }
            visibleItems.removeAll { it.description == "menu_send_phone" || it.description == "menu_send_account" }
        } else {
            // Replace the send money entry with separate account and phone send options
            var needToAdd = true
            var index = 0
            // Both new entries copy visibility and position from the first send-money entry and go
            // in at its slot, account before phone; every send-money entry is then removed.
            for ((i, item) in visibleItems.withIndex()) {
                 if (item.description == "menu_send_money" && needToAdd) {
                    itemsToAdd.add(ItemButtonUbication().withAvailable(true).withImageId("sds_icons_a_una_cuenta").withDescription("menu_send_account").withColorId("sds_color_secondary1|sds_color_secondary1_dark").withVisible(item.visible).withPosition(item.position))
                    itemsToAdd.add(ItemButtonUbication().withAvailable(true).withImageId("sds_icons_a_un_celular").withDescription("menu_send_phone").withColorId("sds_color_secondary1|sds_color_secondary1_dark").withVisible(item.visible).withPosition(item.position))
                    needToAdd = false
                    index = i
                 }
            }
            if (!itemsToAdd.isNullOrEmpty()) {
                visibleItems.addAll(index, itemsToAdd)
            }
            visibleItems.removeAll { it.description == "menu_send_money" }
        }
        val menuList = findViewById<RecyclerView>(ViewIds.lv_menu_send)
        // An empty list hides the RecyclerView and shows the main add button, while the secondary
        // add button is always hidden here; onBackPressed tests these visibilities.
        menuList.visibility = if (visibleItems.size == 0) View.GONE else View.VISIBLE
        findViewById<ImageView>(ViewIds.iv_add_buttons_main).visibility = if (visibleItems.size == 0) View.VISIBLE else View.GONE
        findViewById<ImageView>(ViewIds.iv_add_buttons).visibility = View.GONE

        if (!reset) {
            // The full load installs a new layout manager and adapter on the same visibleItems;
            // the reset branch's !! requires that a full load has already happened.
            menuList.layoutManager = LinearLayoutManager(this)
            adapter = ButtonsAdapter(this, visibleItems, this)
            menuList.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }

        if(reset){
            if(visibleItems.size > 0){
                // After 200 ms on the calling thread's Looper, edit mode is switched on for the
                // list, but only when something is shown.
                Handler().postDelayed({getAdapter()!!.setEditMode(findViewById<RecyclerView>(ViewIds.lv_menu_send), 0, true)}, 200)
            }
        }
    }

    /**
     * Each known id has its own stored counter, and the tooltip shows while that count is at most
     * 3, including a missing key read as 0; unknown ids show nothing.
     */
    fun showTooltipForOption(id: String) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        when(id) {
            "idPc" -> {
                if (prefs.getInt("idPc", 0) <= 3) { showMenuTooltip() }
            }
            "idEr" -> {
                if (prefs.getInt("idEr", 0) <= 3) { showMenuTooltip() }
            }
            "idRd" -> {
                if (prefs.getInt("idRd", 0) <= 3) { showMenuTooltip() }
            }
        }
    }

    override fun onMenuHeaderClicked() {
        // An open dialog under the same tag is dismissed first, so repeated clicks do not stack
        // dialogs.
        val companion = SelectItemsButtonsDialog.Companion
        var dialog: SelectItemsButtonsDialog? =
            this@OptionsMenuItemsActivity.supportFragmentManager.findFragmentByTag(companion.tag) as? SelectItemsButtonsDialog
        if (dialog != null) {
            dialog!!.dismiss()
        }
        dialog = companion.newInstance()
        // The dialog gets menuItems rather than visibleItems, so hidden and unavailable items can
        // be chosen as well.
        dialog.setItems(menuItems)
        dialog.setListener(object :  AccessButtonListener{
            override fun onDialogDismissed(dialog: DialogInterface) {
               dialog.dismiss()
            }
            // The chosen items are copied into a RealmList and stored under this section's id.
            // setItems(false) then rebuilds everything from storage, so the screen matches what
            // was saved.
            override fun showAccessButtons(dialog: Dialog, items: List<ItemButtonUbication>) {
                dialog.dismiss()
                val listItem = RealmList<ItemButtonUbication>()
                for (j in items.indices) {
                    listItem.add(items[j])
                }
                val db = AccessButtonMenus()
                db.updateSection(listItem, itemButtonList!!.getId())
                setItems(false)
            }
        })
        dialog.show(this@OptionsMenuItemsActivity.supportFragmentManager, companion.tag)
    }

    /**
     * The 222 branch must stay above the general OK branch, or a successful return from the
     * customise screen would close this activity instead of reloading it. Results that are not OK
     * are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            (requestCode == 555 && resultCode == Activity.RESULT_OK) -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            (requestCode == 222 && resultCode == Activity.RESULT_OK) -> {
                setItems(false)
            }
            (resultCode == Activity.RESULT_OK) -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> {
            }
        }
    }

    override fun onBackPressed() {
        var back = true
        // A visible add button means the list is empty, which also leaves edit mode here. The
        // first back press turns edit mode off and is consumed.
        if (findViewById<ImageView>(ViewIds.iv_add_buttons_main).visibility == View.VISIBLE || findViewById<ImageView>(ViewIds.iv_add_buttons).visibility == View.VISIBLE) {
            adapter!!.setEditMode(findViewById<RecyclerView>(ViewIds.lv_menu_send), 0, false)
            adapter!!.notifyDataSetChanged()
            back = false
        }
        // When the container holds a SendMoneyMenuFragment, the activity finishes even if the
        // press was consumed above.
        if (supportFragmentManager.findFragmentById(R.id.ll_list_menu) is SendMoneyMenuFragment) {
            this@OptionsMenuItemsActivity.finish()
        }
        if (back) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Pairs with ScreenHelper.init in onCreate.
        ScreenHelper.refresh(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.init(this)
        // The layout must be set before any findViewById; setItems below also depends on it.
        setContentView(R.layout.fragment_list_menu)
        findViewById<AppCompatImageView>(ViewIds.iv_back).setImageResource(R.drawable.ic_back_light_icon)
        findViewById<AppCompatImageView>(ViewIds.iv_back).setOnClickListener { finish() }
        supportActionBar
        findViewById<TextView>(ViewIds.tv_title_bar).text = intent.getStringExtra("TITLE_TOOLBAR")
        findViewById<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar).visibility = View.GONE
        // Missing colour extras fall back to the default secondary colours.
        Utils.setStatusBarColor(this, intent.getIntExtra("COLOR_SB", R.color.sds_color_secondary_statusbar2), 0)
        // The toolbar uses the colour passed in only when themePosition is 0, and the dark navbar
        // colour otherwise, the same test that picks the tooltip style.
        findViewById<ConstraintLayout>(ViewIds.toolbar_layout).setBackgroundColor(ContextCompat.getColor(this, if (BadApplication.themePosition == 0) intent.getIntExtra("COLOR_TB", R.color.sds_color_secondary1) else R.color.sds_color_navbar_dark))

        // It must run before anything that uses adapter or itemButtonList.
        setItems(false)
        findViewById<ImageView>(ViewIds.iv_add_buttons_main).setOnClickListener { onMenuHeaderClicked() }
        findViewById<ImageView>(ViewIds.iv_add_buttons).setOnClickListener { onMenuHeaderClicked() }
        findViewById<ImageView>(ViewIds.iv_customize_menu).setOnClickListener { buildAndStartCustomizeSubmenu() }

        val idOption = intent.getStringExtra("ID_OPTION")
        // The tooltip check runs only when an option id was passed in.
        if(idOption != null){
            showTooltipForOption(idOption)
        }
    }


    /**
     * When applyOrder is true, the adapter's new order in visibleItems is copied into menuItems.
     * The section is stored in either case, and a false value then runs setItems(true) to refresh
     * the list and return to edit mode.
     */
    override fun onOrderChanged(applyOrder: Boolean) {
        val db = AccessButtonMenus()
        if (applyOrder) {
            var index = 0
            // The match is by identity, so the padding items and send-money entries created in
            // setItems are left out, since they are not instances from menuItems.
            val ordered = visibleItems.filter { item -> menuItems.any { it === item } }
            // Each slot of menuItems whose item is shown in visibleItems gets the next stored item
            // in its new order from visibleItems, so hidden items keep their slots. Example:
            // menuItems [A, h, B] with visibleItems [B, A] becomes [B, h, A].
            for (position in menuItems.indices) {
                if (visibleItems.any { it === menuItems[position] }) {
                    // The guard stops at the end of the ordered items, so spare slots keep their
                    // old items if that list is shorter.
                    if (index < ordered.size) {
                        menuItems[position] = ordered[index]
                        index++
                    }
                }
            }
        }

        // menuItems holds the same objects that setItems changed, so the availability values it
        // wrote are stored as well.
        val listItem = RealmList<ItemButtonUbication>()
        listItem.clear()
        listItem.addAll(menuItems)
        db.updateSection(listItem, itemButtonList!!.getId())
        if (!applyOrder) {
            setItems(true)
        }
    }
}
