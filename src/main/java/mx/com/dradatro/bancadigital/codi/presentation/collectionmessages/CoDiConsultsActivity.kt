/*
 * Hosts the CoDi consult screens in one activity: an Int extra picks either the two-tab charge
 * view, shown only after a Realm query finds stored QR messages, or the processing-notices list.
 * Child fragments call back through the listener interfaces it implements, and it swaps fragments
 * into fixed containers while hand-toggling holders, toolbar icons and titles. tabIndex records
 * which tab or mode to restore, and the back and delete flows branch on it. collectionModel must
 * be set by onItemSelected or onModelReady before the QR button or openReceiveMoney reads it. Back
 * handling looks for the visible tagged fragment to decide how much of the layout to undo.
 */
package mx.com.dradatro.bancadigital.codi.presentation.collectionmessages

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.tabs.TabLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiCollectionData
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesQuery
import mx.com.dradatro.bancadigital.codi.data.database.NotificationsQuery
import mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.fragment.ConsultChargeFragment
import mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.fragment.ConsultChargeMessagesFragment
import mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.fragment.ConsultQRFragment
import mx.com.dradatro.bancadigital.codi.presentation.collectionmessages.fragment.ConsultsDetailFragment
import mx.com.dradatro.bancadigital.codi.presentation.settings.processingmessages.fragment.ProcessingMessagesFragment
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.addFragmentWithTransition
import mx.com.dradatro.bancadigital.common.util.setVisible
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.receivemoney.presentation.fragment.SendCollectionFragment as SendCollectionQRFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment.NewPhoneFromContactsFragment
import ObmeVia.forms.FormUtils
import mx.com.dradatro.bazdigitalmovil.R

class CoDiConsultsActivity : AppCompatActivity(),
    ConsultChargeFragment.ConsultChargeListener,
    ConsultsDetailFragment.ConsultsDetailListener,
    ProcessingMessagesFragment.Listener,
    ConsultQRFragment.ConsultQRListener,
    SendCollectionQRFragment.CollectionActionListener,

    NewPhoneFromContactsFragment.ContactSelectionListener {
    /**
     * 0 means the charges tab, 1 the charge-messages tab and 2 the processing-notices mode;
     * restoreTabContent and the delete confirmation branch on this value.
     */
    private var tabIndex = 0
    /**
     * Holds the folio last reported by onFolioSelected; the delete confirmation passes it to the
     * rebuilt list fragment under REMOVED_ITEM.
     */
    private var removedItem = ""
    /**
     * Holds the Realm id paired with removedItem; it stays at -1 until onFolioSelected runs.
     */
    private var removedRealmId: Long = -1
    /**
     * lateinit, so reading it before onItemSelected(Int, model) or onModelReady has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var collectionModel: CoDiProcessingResultModel

    /**
     * Set by checkQrMessagesEmpty to close the Realm it leaves open; onDestroy runs it once and
     * clears it.
     */
    private var closeQrRealm: (() -> Unit)? = null



    /**
     * Both lists live on the class, not on an instance, so their contents outlive the activity and
     * are shared by every instance.
     */
    companion object {
        var messageList: MutableList<CoDiProcessingResultModel> = ArrayList()
        var chargeList: MutableList<CoDiProcessingResultModel> = ArrayList()

        // The charges tab hands over its current rows, which a later tab switch shows again.
        fun updateCharges(items: List<CoDiProcessingResultModel>) {
            chargeList = items.toMutableList()
        }

        /**
         * Returns the stored list instance itself, so changes made by the caller are seen by later
         * readers.
         */
        fun getCharges(): MutableList<CoDiProcessingResultModel> = chargeList
    }





    /**
     * Lets the shared screen helper react to rotation or other configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.onConfigChanged(this)
    }

    /**
     * The messageType extra picks the mode: 0 opens charge messages, 1 opens processing notices,
     * and a missing extra (default -1) or any other value closes the screen at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_codi_consults)
        setVisible(findViewById(ViewIds.toolbarCodiConsults))

        when (intent.getIntExtra("messageType", -1)) {
            0 -> {
                // Mensajes de cobros
                checkQrMessagesEmpty { isEmpty ->
                    if (isEmpty) {
                        // With no stored QR messages, an alert is shown, and its OK button
                        // finishes the activity.
                        showNoMessagesAlert()
                    } else {
                        showToolbar("Mensajes de cobro CoDi®")
                        // The tabs are built first so both list fragments exist before the QR and
                        // delete buttons can be used.
                        setupTabLayout()
                        bindQrButton()
                        setupDeleteListener()
                    }
                }
            }
            1 -> {
                // Avisos de procesamiento
                tabIndex = 2
                // tabIndex is set to 2 before the list opens, so restoreTabContent later returns
                // to the detail-only layout instead of a tab.
                checkProcessingMessagesEmpty { isEmptyProcessing ->
                    if (isEmptyProcessing) {
                        finish()
                    } else {
                        showDetailOnly()
                        openProcessingMessages()
                    }
                }
            }
            else -> finish()
        }


    }



    override fun onDestroy() {
        // Closes the Realm kept open for the QR query; in notices mode nothing was stored, so the
        // safe call does nothing.
        closeQrRealm?.invoke()
        closeQrRealm = null
        super.onDestroy()
    }

    /**
     * Every back press goes through the same visible-fragment checks used by the toolbar back
     * arrow.
     */
    override fun onBackPressed() {
        handleBackPress()
    }

    override fun onClose() {
        handleBackPress()
    }

    /**
     * Needs collectionModel to be set; it is wrapped in CoDiCollectionData so it can travel as a
     * Parcelable argument.
     */
    override fun openReceiveMoney() {
        findViewById<ImageButton>(ViewIds.btnShareCodi).visibility = View.INVISIBLE
        val b = Bundle()
        b.putParcelable(
            "COLLECTION_MODEL",
            CoDiCollectionData(collectionModel)
        )
        val sendCollectionFragment = SendCollectionQRFragment.newInstance().apply {
            arguments = b
        }
        addFragmentWithTransition(
                        sendCollectionFragment,
            SendCollectionQRFragment.TAG,
            R.id.consults_detail_fragHolder,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
            SendCollectionQRFragment.TAG
        )
    }
    /**
     * Only records the choice; nothing is removed until the delete dialog is confirmed.
     */
    override fun onFolioSelected(idc: String, id: Long) {
        removedItem = idc
        removedRealmId = id
    }

    /**
     * Pops the contact picker by the back-stack name that onActionRequested gave it, then passes
     * the chosen destination to the send-collection fragment.
     */
    override fun onDestinationSelected(
        clsItemsDestination: ClsItemsDestination?,
        arrayList: ArrayList<CatalogoBancos>?
    ) {
        // Remove NewPhoneFromContactsFragment si existe
        supportFragmentManager.findFragmentByTag(NewPhoneFromContactsFragment.getLogTag())?.let {
            // Popped by its back stack name, so no stale entry stays behind.
            supportFragmentManager.popBackStack(
                NewPhoneFromContactsFragment.getLogTag(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }

        // Expects the send-collection fragment to be present; if the tag finds nothing, the
        // non-null cast throws.
        val sendFrag =
            supportFragmentManager.findFragmentByTag(SendCollectionQRFragment.TAG) as SendCollectionQRFragment
        sendFrag.fillMobileNumber(clsItemsDestination)
    }
    /**
     * The picker is added, not replaced, so the send-collection fragment underneath keeps its
     * state, and its tag doubles as the back-stack name for a later inclusive pop.
     */
    override fun onActionRequested() {
        val b = Bundle().apply {
            putInt("COLOR_SB", R.color.sds_color_primary)
            putInt("COLOR_TB", R.color.sds_color_primary)
        }

        val fragment = NewPhoneFromContactsFragment.newInstance().apply {
            arguments = b
        }

        supportFragmentManager.beginTransaction()
            .add(R.id.consults_detail_fragHolder, fragment, NewPhoneFromContactsFragment.getLogTag())
            .addToBackStack(NewPhoneFromContactsFragment.getLogTag())
            .commit()
    }

    /**
     * Caches the model for openReceiveMoney, which reads it when building its arguments.
     */
    override fun onModelReady(collection: CoDiProcessingResultModel) {
        collectionModel = collection
    }

    // ---------- LISTENERS ----------
    override fun onItemSelected(model: CoDiProcessingResultModel) {
        // This overload comes from the processing-notices list and opens the detail with
        // DETAIL_TYPE 2, unlike the charge detail, which uses 0 or 1.
        setTitleBar("Mis avisos de procesamiento CoDi®")

        val consultDetFrag = ConsultsDetailFragment.newInstance()
        val b = Bundle()
        b.putInt("DETAIL_TYPE", 2)
        b.putParcelable("MESSAGE_MODEL", model)
        consultDetFrag.arguments = b

        addFragment(R.id.consults_detail_fragHolder, consultDetFrag, "consults_detail_frag")
    }

    /**
     * Storing the model first lets the QR button and openReceiveMoney use the same selected
     * charge.
     */
    override fun onItemSelected(tipoDetalleCobro: Int, model: CoDiProcessingResultModel) {
        collectionModel = model
        showCollectionDetail(tipoDetalleCobro, model)
    }

    // ---------- CONFIG TAB LAYOUT ----------
    private fun setupTabLayout() {

        // Tab 0 is selected before the listener is attached, so the first tab's bold style is
        // applied by hand below instead of by onTabSelected.
        val tabLayout = findViewById<TabLayout>(ViewIds.tabLayoutCoDi)

        tabLayout.addTab(tabLayout.newTab().setText("Cobros"))
        tabLayout.addTab(tabLayout.newTab().setText("Mis mensajes de cobro"))
        tabLayout.getTabAt(0)?.select()

        // Both list fragments are loaded at once into separate holders, and switching tabs only
        // changes which holder is visible.
        addFragment(R.id.consults_charge_fragHolder, ConsultChargeFragment.newInstance(), "CONSULT_CHARGE_FRAGMENT")
        addFragment(R.id.consults_chargeMessage_fragHolder, ConsultChargeMessagesFragment.newInstance(), "CONSULT_CHARGE__MESSAGE_FRAGMENT")
        setTabMargins()

        // Estilo inicial del tab
        val tabStrip = tabLayout.getChildAt(0) as ViewGroup
        // Relies on the TabLayout's internal views: child 0 is the strip, and each tab is a
        // LinearLayout whose child 1 is its TextView.
        val tabTextView = (tabStrip.getChildAt(0) as LinearLayout)
            .getChildAt(1) as TextView
        // Theme position 0 uses charcoal grey for the selected tab text, and any other theme uses
        // the background3 color.
        tabTextView.setTypeface(tabTextView.typeface, Typeface.BOLD)
        tabTextView.setTextColor(
            ContextCompat.getColor(tabTextView.context,
                if(BadApplication.themePosition == 0){
                    R.color.charcoal_grey
                } else{
                    R.color.sds_color_background3
                })
        )

        // On each selection every tab is restyled: the selected one becomes bold and highlighted,
        // and the rest get a null typeface and the muted color.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val strip = findViewById<TabLayout>(ViewIds.tabLayoutCoDi).getChildAt(0) as ViewGroup
                for (i in 0 until strip.childCount) {
                    val tabView = (findViewById<TabLayout>(ViewIds.tabLayoutCoDi)
                        .getChildAt(0) as ViewGroup).getChildAt(i) as LinearLayout
                    val textView = tabView.getChildAt(1) as TextView

                    if (i == tab?.position) {
                        // Takes the first tab's typeface as the base, which was captured when the
                        // tabs were set up.
                        textView.setTypeface(tabTextView.typeface, Typeface.BOLD)
                        textView.setTextColor(ContextCompat.getColor(this@CoDiConsultsActivity,
                            if(BadApplication.themePosition == 0){
                                R.color.charcoal_grey
                            } else{
                                R.color.sds_color_background3
                            }))
                    } else {
                        textView.setTypeface(null)
                        textView.setTextColor(ContextCompat.getColor(this@CoDiConsultsActivity,
                            if(BadApplication.themePosition == 0){
                                R.color.sds_color_text2
                            } else{
                                R.color.baby_seal
                            }))
                    }
                }

                // Only one list holder is visible at a time; tabIndex follows the selection so
                // back navigation and deletion rebuild the right tab.
                if (findViewById<TabLayout>(ViewIds.tabLayoutCoDi).selectedTabPosition == 0) {
                    // Tab de cobros seleccionado
                    tabIndex = 0
                    findViewById<FrameLayout>(ViewIds.consultsChargeFragHolder).visibility =
                        View.VISIBLE
                    findViewById<FrameLayout>(ViewIds.consultsChargeMessageFragHolder).visibility =
                        View.GONE

                    FormUtils.hideKeyboard(this@CoDiConsultsActivity)
                } else {
                    // Tab de mensajes seleccionado
                    tabIndex = 1
                    findViewById<FrameLayout>(ViewIds.consultsChargeFragHolder).visibility = View.GONE
                    findViewById<FrameLayout>(ViewIds.consultsChargeMessageFragHolder).visibility =
                        View.VISIBLE

                    FormUtils.hideKeyboard(this@CoDiConsultsActivity)
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    // ---------- HELPERS ----------
    private fun addFragment(containerId: Int, fragment: Fragment, tag: String) {
        // Uses replace plus an unnamed back-stack entry, so each call can be undone by a single
        // popBackStack, which the back and delete handlers depend on.
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(containerId, fragment, tag)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Hides the tab bar and both list holders so only the detail holder shows, then loads the
     * detail fragment into it.
     */
    private fun showCollectionDetail(tipo: Int, model: CoDiProcessingResultModel) {
        KeyboardUtils.hideKeyboard(this)
        findViewById<LinearLayout>(ViewIds.consultsTabHolder).visibility = View.GONE
        findViewById<FrameLayout>(ViewIds.consultsChargeFragHolder).visibility = View.GONE
        findViewById<FrameLayout>(ViewIds.consultsChargeMessageFragHolder).visibility = View.GONE
        findViewById<FrameLayout>(ViewIds.consultsDetailFragHolder).visibility = View.VISIBLE

        val fragment = ConsultsDetailFragment.newInstance()
        // Sets the detail toolbar; for tipo 1 it also shows the QR icon.
        showDetailTitle(tipo, "Detalle de cobro")

        // Only tipo 0 sends DETAIL_TYPE 0; any other value, for example 1 or 3, sends DETAIL_TYPE
        // 1.
        when (tipo) {
            0 -> {
                // Mensajes de cobros: enviar modelo
                val b = Bundle()
                b.putInt("DETAIL_TYPE", 0)
                b.putParcelable("MESSAGE_MODEL", model)
                fragment.arguments = b
                addFragment(R.id.consults_detail_fragHolder, fragment, "consults_detail_frag")
            }

            else -> {
                // Mensajes de cobro: enviar modelo
                val b = Bundle()
                b.putInt("DETAIL_TYPE", 1)
                b.putParcelable("MESSAGE_MODEL", model)
                fragment.arguments = b
                addFragment(R.id.consults_detail_fragHolder, fragment, "consults_detail_frag")
            }
        }
    }

    private fun bindQrButton() {
        // The QR string is read from collectionModel when clicked, so a charge must have been
        // selected first.
        findViewById<ImageView>(ViewIds.icQr).setOnClickListener {
            val consultQRFrag = ConsultQRFragment().apply {
                arguments = Bundle().apply {
                    putString("QR_STRING", collectionModel.qrString)
                }
            }

            // Click en botón compartir dentro del QR
            findViewById<ImageButton>(ViewIds.btnShareCodi).setOnClickListener {
                // The share click is rebound on each QR click and finds the QR fragment by its
                // tag, which assumes that fragment is still attached.
                val frag =
                    supportFragmentManager.findFragmentByTag("CONSULT_QR_FRAG") as ConsultQRFragment
                frag.refreshQr()
            }

            // While the QR is shown, the QR and remove icons are hidden and share is shown;
            // showQrView restores them on back.
            addFragment(R.id.consults_detail_fragHolder, consultQRFrag, "CONSULT_QR_FRAG")
            findViewById<ImageView>(ViewIds.icQr).visibility = View.GONE
            findViewById<ImageButton>(ViewIds.btnShareCodi).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.icRemove).visibility = View.GONE
        }
    }

    /**
     * Resets the toolbar and holders to the tabbed list state; with isCharge false it shows the
     * detail holder instead of the tabs.
     */
    private fun showToolbar(title: String, isCharge: Boolean = true) {
        findViewById<LinearLayout>(ViewIds.codiConsultsToolbar).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tvTitleBar).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tvDetailTitleBar).visibility = View.GONE
        findViewById<TextView>(ViewIds.tvTitleBar).text = String.format(title)

        findViewById<LinearLayout>(ViewIds.consultsTabHolder).visibility = View.VISIBLE
        findViewById<FrameLayout>(ViewIds.consultsDetailFragHolder).visibility = View.GONE
        findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        findViewById<ImageView>(ViewIds.icQr).visibility = View.INVISIBLE
        findViewById<ImageView>(ViewIds.icRemove).visibility = View.GONE
        // In list mode the close icon is an X that finishes the activity, replacing any back-arrow
        // handler set by showDetailTitle.
        findViewById<ImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        findViewById<ImageView>(ViewIds.ivClose).setOnClickListener { finish() }

        if (!isCharge) {
            findViewById<LinearLayout>(ViewIds.consultsTabHolder).visibility = View.GONE
            findViewById<FrameLayout>(ViewIds.consultsDetailFragHolder).visibility = View.VISIBLE
            findViewById<FrameLayout>(ViewIds.consultsChargeFragHolder).visibility = View.GONE
        }

    }
    /**
     * Switches the toolbar to detail mode; the remove icon is shown for every tipo, while the QR
     * icon is shown only for tipo 1.
     */
    private fun showDetailTitle(tipo: Int, title: String) {
        if (tipo == 1) {
            findViewById<ImageView>(ViewIds.icQr).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.icRemove).visibility = View.VISIBLE
        }
        findViewById<ImageView>(ViewIds.icRemove).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tvTitleBar).visibility = View.GONE
        findViewById<TextView>(ViewIds.tvDetailTitleBar).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tvDetailTitleBar).text = String.format(title)
        // In detail mode the same icon becomes a back arrow that follows the visible-fragment back
        // logic.
        findViewById<ImageView>(ViewIds.ivClose).setImageResource(R.drawable.ic_back_light_icon)
        findViewById<ImageView>(ViewIds.ivClose).setOnClickListener { handleBackPress() }

    }

    /**
     * The Realm is not closed here, because the subscription may still deliver results; closing it
     * is stored for onDestroy.
     */
    private fun checkQrMessagesEmpty(callback: (Boolean) -> Unit) {
        val realm = RealmProvider.getRealm()
        // Unlike the notice check, this Realm is closed when the activity is destroyed.
        closeQrRealm = { realm.close() }
        CoDiQrMessagesQuery(realm)
            .listAll()
            .subscribe(EmptyQrMessagesCallback(callback))
    }
    /**
     * Opens a Realm, subscribes the empty-check callback and closes the Realm as soon as subscribe
     * returns.
     */
    private fun checkProcessingMessagesEmpty(callback: (Boolean) -> Unit) {
        val realm = RealmProvider.getRealm()
        NotificationsQuery(realm)
            .listAll()
            .subscribe(EmptyCollectionFilterCallback(callback))

        realm.close()
    }
    /**
     * The checks run in a fixed order, and the first visible tagged fragment decides. For example,
     * a visible notice detail (tabIndex 2) calls restoreTabContent, which pops it back to the
     * notices list.
     */
    private fun handleBackPress() {
        val consultsDet = supportFragmentManager.findFragmentByTag("consults_detail_frag")
        val consultsQR= supportFragmentManager.findFragmentByTag("CONSULT_QR_FRAG")
        val statusList = supportFragmentManager.findFragmentByTag("codi_status_list_frag")
        val sendCollectionFragment = supportFragmentManager.findFragmentByTag(SendCollectionQRFragment.TAG)
        val newPhoneFromContacts = supportFragmentManager.findFragmentByTag(NewPhoneFromContactsFragment.getLogTag())
        when {
            // The detail fragment is checked first, so its restore runs even if another tagged
            // fragment is also visible.
            consultsDet != null && consultsDet.isVisible -> restoreTabContent()
            consultsQR != null && consultsQR.isVisible -> showQrView()
            // Back from the processing-notices list itself leaves the screen.
            statusList != null && statusList.isVisible -> closeActivity()
            sendCollectionFragment != null && sendCollectionFragment.isVisible -> showReceiveQrView()
            newPhoneFromContacts != null && newPhoneFromContacts.isVisible -> showBackButton()
            else -> finish()
        }
    }

    /**
     * Pops the contact picker and puts the close icon back while hiding share.
     */
    private fun showBackButton() {
        supportFragmentManager.popBackStack()
        findViewById<ImageView>(ViewIds.ivClose).visibility = View.VISIBLE
        findViewById<ImageButton>(ViewIds.btnShareCodi).visibility = View.INVISIBLE

    }

    private fun closeActivity() {
        finish()
    }

    /**
     * Leaves the receive-money screen and restores the detail toolbar icons that openReceiveMoney
     * had changed.
     */
    private fun showReceiveQrView() {
        supportFragmentManager.popBackStack()
        findViewById<ImageButton>(ViewIds.btnShareCodi).visibility = View.INVISIBLE
        findViewById<ImageView>(ViewIds.icQr).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.icRemove).visibility = View.VISIBLE

    }

    /**
     * Notices mode hides the toolbar and the charge holder and shows only the detail holder.
     */
    private fun showDetailOnly() {
        findViewById<LinearLayout>(ViewIds.codiConsultsToolbar).visibility = View.GONE
        findViewById<FrameLayout>(ViewIds.consultsChargeFragHolder).visibility = View.GONE
        findViewById<FrameLayout>(ViewIds.consultsDetailFragHolder).visibility = View.VISIBLE
    }

    /**
     * Confirming pops the detail, shows the list again and rebuilds the current tab's fragment
     * with the chosen folio and Realm id as arguments; with tabIndex 2 no fragment is rebuilt.
     */
    private fun setupDeleteListener() {
        findViewById<ImageView>(ViewIds.icRemove).setOnClickListener {
            val positiveListener = DialogInterface.OnClickListener { _, _ ->
                // LOGICA PARA DESHABILITAR EVENTO SELECCIONADO
                // Y REFRESCAR EL FRAGMENT INDICADO EN TabLayout

                showToolbar("Mensajes de cobro CoDi®")

                // Runs after showToolbar so the popped detail fragment does not leave the detail
                // holder visible.
                supportFragmentManager.popBackStack()
                findViewById<LinearLayout>(ViewIds.consultsTabHolder).visibility = View.VISIBLE
                val bundle = Bundle().apply {
                    putString("REMOVED_ITEM", removedItem)
                    putLong("REMOVED_REALM_ID", removedRealmId)
                }
                when (tabIndex) {
                    //region Cobros
                    0 -> {
                        tabIndex = 0
                        findViewById<FrameLayout>(ViewIds.consultsChargeFragHolder).visibility =
                            View.VISIBLE
                        findViewById<FrameLayout>(ViewIds.consultsChargeMessageFragHolder).visibility =
                            View.GONE

                        val frag = ConsultChargeFragment.newInstance().apply {
                            arguments = bundle
                        }
                        addFragment(R.id.consults_charge_fragHolder, frag, "CONSULT_CHARGE_FRAGMENT")
                    }
                    //endregion
                    //region Mensajes de Cobros
                    1 -> {
                        tabIndex = 1
                        findViewById<FrameLayout>(ViewIds.consultsChargeFragHolder).visibility = View.GONE
                        findViewById<FrameLayout>(ViewIds.consultsChargeMessageFragHolder).visibility =
                            View.VISIBLE
                        val frag = ConsultChargeMessagesFragment.newInstance().apply {
                            arguments = bundle
                        }
                        addFragment(
                            R.id.consults_chargeMessage_fragHolder,
                            frag,
                            "CONSULT_CHARGE__MESSAGE_FRAGMENT"
                        )
                    }
                    //endregion
                }
            }
            val title = getString(R.string.codi_str_alert_name)
            // Cancel uses the no-op listener, so dismissing leaves the detail and the chosen folio
            // unchanged.
            Utils.showAlertDialog(this, title, "¿Eliminar mensaje?", "Eliminar", positiveListener, "Cancelar", NoOpClickListener, null)
        }
    }

    /**
     * Pops the QR fragment back to the charge detail, hides share and shows the QR and remove
     * icons again.
     */
    private fun showQrView() {
        supportFragmentManager.popBackStack()
        findViewById<ImageButton>(ViewIds.btnShareCodi).visibility = View.INVISIBLE
        findViewById<ImageView>(ViewIds.icQr).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.icRemove).visibility = View.VISIBLE

    }

    /**
     * Pops one back-stack entry and shows the layout for the recorded mode: tabs 0 and 1 show
     * their list holder, and mode 2 returns to detail-only.
     */
    private fun restoreTabContent() {
        when (tabIndex) {
            //region Cobros
            0 -> {
                tabIndex = 0
                showToolbar("Mensajes de cobro CoDi®")
                supportFragmentManager.popBackStack()
                findViewById<FrameLayout>(ViewIds.consultsChargeFragHolder).visibility = View.VISIBLE
            }
            //endregion
            //region Mensajes de Cobros
            1 -> {
                tabIndex = 1
                showToolbar("Mensajes de cobro CoDi®")
                supportFragmentManager.popBackStack()
                findViewById<FrameLayout>(ViewIds.consultsChargeMessageFragHolder).visibility =
                    View.VISIBLE
            }
            //endregion
            //region Mis Eventos
            2 -> {
                tabIndex = 2
                supportFragmentManager.popBackStack()
                showDetailOnly()

            }
            //endregion
        }
    }

    /**
     * Sets a 24-pixel left margin on each tab, in raw pixels rather than dp; it expects two tabs
     * to exist already.
     */
    private fun setTabMargins() {
        val tabLayout = findViewById<TabLayout>(ViewIds.tabLayoutCoDi)

        // TabStrip contiene todas las pestañas
        val tabStrip = tabLayout.getChildAt(0) as ViewGroup

        // Margen para la primera pestaña
        val firstTabParams = tabStrip.getChildAt(0).layoutParams as ViewGroup.MarginLayoutParams
        // Same 24-pixel value as the second tab, so both tabs have an equal offset.
        firstTabParams.leftMargin = 24 // px
        // Margen para la segunda pestaña
        val secondTabParams = tabStrip.getChildAt(1).layoutParams as ViewGroup.MarginLayoutParams
        secondTabParams.leftMargin = 24 // px
    }

    /**
     * A single-button alert; the empty negative text and null listener leave only OK, which closes
     * the screen.
     */
    private fun showNoMessagesAlert() {
        val title = getString(R.string.codi_str_alert_name)
        val message = getString(R.string.codi_str_message_no_messages)
        val ok = getString(R.string.scanner_action_ok)
        Utils.showAlertDialog(
            this,
            title,
            message,
            ok,
            DialogInterface.OnClickListener { dialogInterface, i ->
                dialogInterface.dismiss()
                finish()
            },
            "",
            null,
            null
        )
    }

    /**
     * The tag used here is the one handleBackPress checks, so back from this list finishes the
     * activity.
     */
    private fun openProcessingMessages() {
        val procFrag = ProcessingMessagesFragment.create()
        addFragment(R.id.consults_detail_fragHolder, procFrag, "codi_status_list_frag")
    }

    /**
     * Also rebinds the close icon to restoreTabContent instead of finish, so it pops the notice
     * detail.
     */
    private fun setTitleBar(title: String) {
        findViewById<TextView>(ViewIds.tvTitleBar).text = title
        findViewById<ImageView>(ViewIds.ivClose).setOnClickListener {
            restoreTabContent()
        }
    }

}
