/*
 * Shows direct-debit (automatic charge) and payment-reminder settings as RecyclerView rows built
 * by ConfigurationAdapter, and answers the rows' switch and spinner callbacks with confirmation
 * dialogs. When the view is created, a DirectDebitPresenter is made and asked to fetch the payment
 * day, and bindPaymentData later stores the returned options, notification data and reminder state
 * and installs the adapter. Confirming on a Credimax or TDC row opens an authentication dialog,
 * and a successful Credimax authentication registers the direct debit with the decrypted CLABE and
 * the stored location. Confirming on a Remember row sends rememberDay to the presenter, while
 * declining or cancelling turns switches back on or resets the spinner. Results from the
 * activities it launches, request codes 111 and 222, make it build a fresh presenter and reload.
 */
package ObmeVia.authdialog3

import ObmeVia.adapters.SimpleSpinnerAdapter
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.configuration.ConfigurationAdapter
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.directdebit2.DirectDebitPresenter
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.directdebitview.FormView
import ObmeVia.directdebitview.SignatureFormView

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker as DirectDebitTrackerImpl
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.view.DirectDebitCredimaxActivity
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentoptions.data.model.ItemRemember
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The fragment passes itself to ConfigurationAdapter, so the FormView and SignatureFormView
 * overrides below are the entry points that the adapter's rows can call back into.
 */
class DirectDebitFragment : Fragment(), FormView, SignatureFormView {
    companion object{
        private val className = DirectDebitFragment::class.java.canonicalName

        fun newInstance(): DirectDebitFragment {
            return DirectDebitFragment()
        }
    }

    /**
     * Only setLocation fills these two, and the Credimax success path reads both with !!, so they
     * must be set before an authentication succeeds.
     */
    private var latitude: String? = null
    private var longitude: String? = null
    private var configurationAdapter: ConfigurationAdapter? = null
    lateinit var llRemember : LinearLayout
    lateinit var tvSubtitle : TextView
    lateinit var spinner : Spinner
    /**
     * Set by initAuthDialog and closed by dismissAuthDialog, which does nothing while it is null.
     */
    private var authDialogHelper: LoadingDialogFragment? = null
    private var paymentOptions: ArrayList<ClsItemsResume> = arrayListOf()
    private var rememberItem: ItemRemember? =null
    /**
     * Holds encrypted fields that are decrypted with AesBase64Cipher.decryptTrimmed only when
     * used; clearForm does nothing while this is null.
     */
    private var notificationResponse: DirectDebitNotificationResponse? =null
    private var estolagDpa: String? = null
    private var hasAutoCharge: Boolean? = false
    private var viewCache: HashMap<Int, View?>? = null
    private var productId: Long? = null
    /**
     * The code checks this for 1 (the "No" answer re-checks the switch) and for 0 (the "No" answer
     * resets the spinner, and showRow hides the row).
     */
    private var rememberStatus: Int? = 0
    /**
     * Index into dayItems for the spinner selection; setSpinnerEnabled restores it with !!.
     */
    private var selectedPosition: Int? = 0
    /**
     * Index into listDaysArray, used to build dialog messages and passed to rememberDay.
     */
    private var selectedDayIndex: Int? = 0
    private var rememberFrequency: Int? = 0
    private var hasRemember: Boolean? = false
    private var productName: String? = ""
    /**
     * One entry per listDaysArray label, keyed by its index as a string, so spinner position n
     * matches day index n.
     */
    private val dayItems = ArrayList<ClsItemsAdapter>()
    private var isChecked: Boolean? = false
    /**
     * Lateinit, set only in bindPaymentData, so showRange and showRow fail if they run before it.
     */
    lateinit var listDaysArray : Array<String>
    lateinit var paymentOptionsPresenter: DirectDebitPresenter

    /**
     * The title "Activar recordatorio" does not contain "Desactivar", so a "Si" answer calls
     * rememberDay with the day and frequency stored here.
     */
    override fun showRange(day: Int, frequency: Int) {
        selectedDayIndex = day
        rememberFrequency = frequency
        // Keeps only the day's name, e.g. "Lunes de cada semana" -> "lunes"
        var weekDay = listDaysArray[day].replace("de cada semana","",false)
        showConfirmDialog("Activar recordatorio","¿Quieres activar los recordatorios de pago para todos los ${weekDay.lowercase(Locale.getDefault()).trim()} de cada semana?", "Remember")
    }

    /**
     * Walks only the view holders that are currently bound, since findViewHolderForAdapterPosition
     * gives null for the others, and matches rows by their visible title text rather than by
     * position.
     */
    fun setSwitchesChecked(show : Boolean,producto:String){

        val recyclerView = findCachedViewById(ViewIds.rv_configuration_taz_credimax) as RecyclerView
        val itemCount = recyclerView.adapter!!.itemCount
        for (index in 0 until itemCount) {

            val view = findCachedViewById(ViewIds.rv_configuration_taz_credimax) as RecyclerView
            val viewHolder = view.findViewHolderForAdapterPosition(index)
            if (viewHolder != null && viewHolder is ConfigurationAdapter.ConfigurationViewHolder) {
                val holder = view.findViewHolderForAdapterPosition(index) as ConfigurationAdapter.ConfigurationViewHolder
                if (producto == "Credimax" || producto == "TDC"){
                    if (holder.titleText.text == "Cargo automático") {
                        holder.automaticSwitch.isChecked = show
                    }
                }

                if (producto == "Remember"){
                    if (holder.titleText.text == "Recordatorio de pago") {
                        // The subtitle is changed only when the switch is turned on, and it is
                        // left as it was when turning off.
                        if (show){
                            holder.subtitleText.text = "¿Cuándo quieres que te recordemos?"
                        }
                        holder.automaticSwitch.isChecked = show
                    }
                }
            }
            (findCachedViewById(ViewIds.rv_configuration_taz_credimax) as RecyclerView).isLayoutFrozen = false
        }
    }

    /**
     * Opens DirectDebitCredimaxActivity with the decrypted notification amounts, period, next
     * payment date and product URL; request code 111 makes onActivityResult reload the data.
     */
    override fun clearForm() {
        if (notificationResponse != null) {
            DirectDebitTrackerImpl(context!!).trackEvent(DirectDebitTracker.DirectDebitEvent.SWITCH_CA_ON, "1")
            val intent = Intent(context, DirectDebitCredimaxActivity::class.java)
            intent.putExtra("CAPACIDAD_PAGO", AesBase64Cipher.decryptTrimmed(notificationResponse!!.importeCapacidadPagoTotal))
            intent.putExtra("PAGO_PUNTUAL", AesBase64Cipher.decryptTrimmed(notificationResponse!!.pagoPuntual))
            intent.putExtra("PERIODO", AesBase64Cipher.decryptTrimmed(notificationResponse!!.periodo))
            intent.putExtra("FECHA_PROXIMO_PAGO", AesBase64Cipher.decryptTrimmed(notificationResponse!!.proximoPago))
            intent.putExtra("URL_FICHA_PRODUCTO", AesBase64Cipher.decryptTrimmed(notificationResponse!!.url))
            intent.putExtra("ID_TAGGEO_CA", "1")
            startActivityForResult(intent, 111)
        }
    }

    fun dismissAuthDialog(){
        authDialogHelper?.dismiss()
    }

    /**
     * Replaces the presenter with a new one and fetches the payment day again; this is how every
     * dialog and activity outcome refreshes the screen.
     */
    fun initPresenter(){
        paymentOptionsPresenter = DirectDebitPresenter(context!!,this)
        paymentOptionsPresenter.fetchPaymentDay()
    }

    /**
     * Each call builds a new ConfigurationAdapter from the given data and replaces the list's
     * adapter, so rows always show the latest state.
     */
    fun bindPaymentData(listOpcPago: ArrayList<ClsItemsResume>, infoCACredimax: DirectDebitNotificationResponse, infoRemember: ItemRemember, isAutomatic: Boolean, hasAutomatic: Boolean, estolagDPA: String, hasRemember: Boolean) {
        val args = arguments
        paymentOptions = listOpcPago
        this.notificationResponse = infoCACredimax
        rememberItem = infoRemember
        isChecked =isAutomatic
        hasAutoCharge = hasAutomatic
        this.estolagDpa = estolagDPA
        this.hasRemember = hasRemember
        // With no arguments, for example after newInstance, productId stays null; a non-numeric
        // string makes toLong throw.
        productId = args?.getString("ID_PRODUCT")?.toLong()
        rememberStatus = infoRemember.status
        selectedPosition = infoRemember.day
        rememberStatus = infoRemember.status
        selectedDayIndex = infoRemember.day
        // Index 0 is the placeholder and indexes 1 to 7 run from Monday to Sunday, which is the
        // day numbering passed to rememberDay.
        listDaysArray = arrayOf(
            "Selecciona el día",
            "Lunes de cada semana",
            "Martes de cada semana",
            "Miércoles de cada semana",
            "Jueves de cada semana",
            "Viernes de cada semana",
            "Sábados de cada semana",
            "Domingos de cada semana")
        for (index in listDaysArray.indices){
            val label = listDaysArray[index]
            // The cap of 8 equals the number of labels, so repeated bindPaymentData calls do not
            // duplicate the spinner items.
            if (dayItems.size < 8)
                dayItems.add(ClsItemsAdapter().withLabel(label).withKey(index.toString()))
        }

        val recyclerView = findCachedViewById(ViewIds.rv_configuration_taz_credimax) as RecyclerView
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        configurationAdapter = ConfigurationAdapter(context!!, this)
        configurationAdapter!!.setConfiguration(paymentOptions, this.notificationResponse, infoRemember, isAutomatic, hasAutomatic, this.estolagDpa, hasRemember)
        configurationAdapter!!.notifyDataSetChanged()
        (findCachedViewById(ViewIds.rv_configuration_taz_credimax) as RecyclerView).adapter = configurationAdapter
    }

    fun initAuthDialog() {
        authDialogHelper = LoadingDialogFragment.show2(fragmentManager!!)
    }

    /**
     * Called when an automatic-charge switch is turned off; location is requested before the
     * dialog because a confirmed Credimax cancellation needs latitude and longitude.
     */
    override fun showLabel(producto : String) {
        DirectDebitTrackerImpl(context!!).trackEvent(DirectDebitTracker.DirectDebitEvent.SWITCH_CA_OFF, if (producto.contains("TDC")) "3" else "1")
        paymentOptionsPresenter.requestLocation()
        showConfirmDialog("Cancelar Cargo Automático", "El Cargo Automático te ayuda a pagar a tiempo y a evitar atrasos e intereses. ¿Deseas cancelarlo?", producto)
    }

    /**
     * Hides the reminder row only when both the status and the position are 0; llRemember is
     * lateinit and set in showRow, so that must have run first.
     */
    fun onRememberChanged(position:Int, selectedIndex: Int){
        rememberStatus = selectedIndex
        selectedPosition = position
        if (rememberStatus != null && rememberStatus == 0 && selectedPosition != null && selectedPosition==0)
            llRemember.visibility = View.GONE
    }

    fun onCancelDirectDebit(productName: String,producto:String){
        DirectDebitTrackerImpl(context!!).trackEvent(DirectDebitTracker.DirectDebitEvent.CA_CANCELADO, if (producto.contains("TDC")) "3" else "1")
        val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        // The key is EXIST_DIRECTDEBIT only for "Credimax", and any other product clears
        // EXIST_DIRECTDEBIT_TDC.
        preferences.edit().putBoolean(if (producto == "Credimax") "EXIST_DIRECTDEBIT" else "EXIST_DIRECTDEBIT_TDC", false).apply()
        val intent = Intent(context, HideAccountActivity::class.java)
        // Only the first word of the product name goes into the title, for example "Credimax
        // Banco" gives "Credimax".
        intent.putExtra("TITLE", getString(R.string.cancel_ca_credimax_succes, productName.split(" ")[0]))
        intent.putExtra("SUBTITLE", getString(R.string.cancel_ca_subtitle_succes))
        intent.putExtra("IDIMAGE",R.drawable.ic_acerca_de_ti_exito_green)
        startActivityForResult(intent, 222)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both OK and CANCELED from the Credimax activity reload, and any other result code is
        // ignored.
        if (requestCode == 111 && resultCode == Activity.RESULT_CANCELED) {
            initPresenter()
        }
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            initPresenter()
        }
        // Only an OK result from the cancellation-success screen is tracked and reloads.
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            DirectDebitTrackerImpl(context!!).trackEvent(DirectDebitTracker.DirectDebitEvent.CA_CANCELADO_CONTINUAR, "1")
            initPresenter()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View? {
        // The container supplies only layout parameters; attaching is left to the fragment
        // manager.
        return inflater.inflate(R.layout.fragment_generic_configuration, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Same steps as initPresenter, run once the view exists so findCachedViewById can find the
        // list.
        paymentOptionsPresenter = DirectDebitPresenter(context!!,this)
        paymentOptionsPresenter.fetchPaymentDay()
    }

    /**
     * Keeps the spinner so the "No" handler can reset it, and restores selectedPosition without
     * animation.
     */
    override fun setSpinnerEnabled(spnner: Spinner, show: Boolean) {
        spinner = spnner
        spinner.adapter = SimpleSpinnerAdapter(activity!!, dayItems)
        spinner.setSelection(selectedPosition!!, false)
    }

    fun setLocation(latitud: String, longitud: String) {
        this.latitude = latitud
        this.longitude = longitud
    }

    /**
     * A reminder that is active, or whose status is unknown, asks for deactivation, while status 0
     * just hides the row.
     */
    override fun showRow(ll_remember: LinearLayout, tv_subtitle: TextView, producto: String) {
        llRemember = ll_remember
        tvSubtitle = tv_subtitle
        if (rememberStatus == null || rememberStatus != 0){
            var message="¿Quieres desactivar los recordatorios de pago que recibes los ${listDaysArray[selectedDayIndex!!].replace("de cada semana","",false).lowercase(Locale.getDefault()).trim()} de cada semana?"
            // showConfirmDialog calls rememberDay(0, 0) only if this resource title contains
            // "Desactivar"; otherwise it reuses the stored day and frequency.
            showConfirmDialog(getString(R.string.cancel_tittle_dialog), message, producto)
        }else{
            ll_remember.visibility = View.GONE
        }
    }

    fun clearViewCache(){
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Cached views belong to the destroyed view hierarchy, so they are dropped here to avoid
     * handing out stale views when a new view is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    // Looks a view up once and keeps it until the fragment's view is destroyed
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            // Without a view nothing is cached, and because a null entry is looked up again next
            // time, misses are retried.
            val rootView = view ?: return null
            cachedView = rootView.findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    /**
     * The product string decides the action: "Credimax" and "TDC" go through authentication and
     * "Remember" goes to rememberDay; the tracker gets "3" when the product contains "TDC" and "1"
     * otherwise.
     */
    private fun showConfirmDialog(title: String, message: String, producto:String) {
        DirectDebitTrackerImpl(context!!).trackEvent(DirectDebitTracker.DirectDebitEvent.SHOW_DIALOG_CA, if (producto.contains("TDC")) "3" else "1")
        Utils.showAlertDialog(
            activity!!,
            title,
            message,
            "Si",
            DialogInterface.OnClickListener { di, which ->
                if (producto.equals("Credimax") || producto.equals("TDC")) {
                    showAuthenticateDialog(producto)
                    DirectDebitTrackerImpl(context!!).trackEvent(DirectDebitTracker.DirectDebitEvent.DIALOG_CANCELAR_CA_SI, if (producto.contains("TDC")) "3" else "1")
                }
                if (producto.equals("Remember")) {
                    if (title.contains("Desactivar") || title.contains("Desactivar recordatorio")){
                        paymentOptionsPresenter.rememberDay(0,0,"Remember")
                    }else{
                        paymentOptionsPresenter.rememberDay(selectedDayIndex!!,rememberFrequency!!,"Remember")
                    }

                }
            },
            "No",
            DialogInterface.OnClickListener { dialog, which ->
                if (producto == "Credimax" || producto == "TDC") {
                    // Declining a cancellation puts the automatic-charge switch back on.
                    setSwitchesChecked(true,producto)
                    DirectDebitTrackerImpl(context!!).trackEvent(DirectDebitTracker.DirectDebitEvent.DIALOG_CANCELAR_CA_NO, if (producto.contains("TDC")) "3" else "1")
                }

                if (producto == "Remember"){
                    // Declining with an active reminder re-checks the switch and reloads, and
                    // declining with status 0 moves the spinner back to the placeholder; other
                    // statuses only dismiss.
                    if (rememberStatus != null && rememberStatus == 1){
                        setSwitchesChecked(true, producto)
                        initPresenter()
                    }else if(rememberStatus != null && rememberStatus == 0){
                        spinner.setSelection(0)
                    }
                }
                dialog.dismiss()
            },
            DialogInterface.OnCancelListener {
                initPresenter()
                setSwitchesChecked(true,producto)
            }
        )
    }

    /**
     * Reuses a dialog already registered under the tag, after dismissing it, or creates one, then
     * starts it at the HOTWORD stage.
     */
    private fun showAuthenticateDialog(producto: String) {
        var dialog = fragmentManager!!.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment
        if (dialog != null) {
            dialog.dismissFromParent()
        } else {
            dialog = AuthenticateDialogFragment()
        }
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthenticationResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                dialog?.dismissFromParent()
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {

                        // Only Credimax registers on success; a successful TDC authentication does
                        // nothing further here.
                        if (producto.compareTo("Credimax") == 0) {
                            paymentOptionsPresenter.registerDirectDebit(AesBase64Cipher.decryptTrimmed(notificationResponse!!.cuentaClabe), latitude!!, longitude!!)
                        }
                    }
                    AuthenticateDialogFragment.Status.CANCEL -> {
                        // A cancelled Credimax authentication puts the switch back on, and other
                        // statuses do nothing.
                        if (producto.compareTo("Credimax") == 0) {
                            setSwitchesChecked(true,producto)
                        }
                    }
                    else -> {

                    }
                }
            }

            override fun onDialogClosed() {

            }
        })


        // Showing it under the tag is what lets the next call find and reuse this instance.
        dialog.show(fragmentManager!!, AuthenticateDialogFragment.tag)
    }
}
