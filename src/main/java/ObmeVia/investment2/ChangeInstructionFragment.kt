/*
 * A screen that lets the user choose one of three instruction options for an account and submit
 * the change after a hotword authentication dialog. onViewCreated reads the account, the current
 * key, the reportOS mode and the instruction list from the arguments, and shows each option's
 * description. selectOption moves currentKey between option keys. The close and confirm buttons
 * compare currentKey with the original key, and only a difference opens
 * AuthenticateDialogFragment. On SUCCESS, reportOS mode hands the change to the host activity's
 * listener; otherwise the presenter's requestRelease is called, and the presenter answers through
 * showDisplayView, showReceipt or dismissLoading.
 */
package ObmeVia.investment2

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presenter12.ChangeInstructionInvesmentPresenter
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.model.investments.Instructions
import mx.com.dradatro.bancadigital.configuration.invesment.view.ChangeInstructionInvesmentView
import mx.com.dradatro.bancadigital.configuration.invesment.view.ChangeInstructionInvesmentView.DisplayView
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker.AztecaMasInvestmentEvent
import mx.com.dradatro.bancadigital.savings.data.analytics.MoneyMarketTracker
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment.Status
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Serves as the view that ChangeInstructionInvesmentPresenter drives; the presenter is created by
 * providePresenter and reached through getPresenter().
 */
class ChangeInstructionFragment : TiFragment<ChangeInstructionInvesmentPresenter, ChangeInstructionInvesmentView>(), ChangeInstructionInvesmentView {

    /**
     * Holds the host activity, set in onAttach; if the cast throws, the exception is logged and
     * listener stays null, so the reportOS success path needs a host that implements
     * ChangeInstructionListener.
     */
    private var listener: ChangeInstructionListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as ChangeInstructionListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * Keeps the checked state of the radio button last passed to selectOption.
     */
    private var checked = false;
    private var numAccount: String? = null
    private var keyInstruction: String? = null
    /**
     * Starts equal to keyInstruction and is moved by selectOption; keyInstruction == currentKey is
     * how both buttons decide that nothing changed.
     */
    private var currentKey: String? = null
    /**
     * Views that are not RadioButtons are ignored, and only a button that ends up checked changes
     * currentKey.
     */
    fun selectOption(view: View) {

        if (view is RadioButton) {
            checked = view.isChecked



            // Each button maps to one of two key sets chosen by reportOS; for example, rbNsn gives
            // "RCI" when reportOS is true and "NSN" when it is false. The other two buttons are
            // unchecked here so that only one option stays selected.
            when (view.getId()) {
                ViewIds.rbNnn -> if (checked) {
                    currentKey = if(reportOS!!){
                        "RCPI"
                    }else{
                        "NNN"
                    }
                    (findCachedView(ViewIds.rbSnn) as RadioButton).isChecked = false
                    (findCachedView(ViewIds.rbNsn) as RadioButton).isChecked = false
                }
                ViewIds.rbNsn -> if (checked) {
                    currentKey = if(reportOS!!){
                        "RCI"
                    }else{
                        "NSN"
                    }
                    (findCachedView(ViewIds.rbSnn) as RadioButton).isChecked = false
                    (findCachedView(ViewIds.rbNnn) as RadioButton).isChecked = false
                }
                ViewIds.rbSnn -> if (checked) {
                    currentKey = if(reportOS!!){
                        "PTCI"
                    }else{
                        "SNN"
                    }
                    (findCachedView(ViewIds.rbNnn) as RadioButton).isChecked = false
                    (findCachedView(ViewIds.rbNsn) as RadioButton).isChecked = false
                }
            }
            // Tracking runs whether or not the button ended up checked, but trackEvent sends
            // nothing unless reportOS is true.
            when (view.id) {
                ViewIds.rbNnn -> trackEvent(AztecaMasInvestmentEvent.ON_IS_TAG_29)
                ViewIds.rbNsn -> trackEvent(AztecaMasInvestmentEvent.ON_IS_TAG_30)
                ViewIds.rbSnn -> trackEvent(AztecaMasInvestmentEvent.ON_IS_TAG_31)
            }
        }
    }

    /**
     * Only LOADING_VIEW and FORM_VIEW have effects; any other value is ignored.
     */
    override fun showDisplayView(displayView: DisplayView) {
        when(displayView){
            DisplayView.LOADING_VIEW -> {
                // Dismissing the previous loading dialog before creating a new one keeps at most
                // one on screen, because the field is overwritten next.
                dialog?.dismiss()

                dialog = LoadingDialogFragment()
                dialog!!.show(fragmentManager!!, null)
            }
            DisplayView.FORM_VIEW ->{
                dialog?.dismiss()
            }
            else -> {
                //nothing...
            }
        }
    }

    /**
     * Shows the failed-operation dialog with the service folio and description; both callbacks
     * dismiss it and finish the activity, so the user leaves the screen either way.
     */
    override fun showReceipt(folio: String, desc: String) {
        Utils.showServiceErrorFragment(fragmentManager!!,
                "Operación no realizada",
                desc,
                folio,
                true, "Salir",
                false, "",
                object : DialogCallbacks {

                    override fun onStart(dialog: Dialog) {
                        dialog.dismiss()
                        activity!!.finish()
                    }

                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        activity!!.finish()
                    }
                })
    }

    /**
     * Despite its name, shows the success dialog; both callbacks dismiss it and finish the
     * activity.
     */
    override fun dismissLoading() {
        Utils.showSuccessDialog(fragmentManager!!,  true, getString(R.string.title_success_change_instruction),
                "", "",
                true,
                "CONTINUAR",
                false,
                "",
                object  : DialogCallbacks {
                    override fun onShow(dialog: DialogInterface) {
                        dialog.dismiss()
                        activity!!.finish()
                    }

                    override fun onStart(dialog: Dialog) {
                        dialog.dismiss()
                        activity!!.finish()
                    }
                })
    }

    override fun providePresenter(): ChangeInstructionInvesmentPresenter {
        // context!! requires the fragment to be attached when the presenter is created.
        return ChangeInstructionInvesmentPresenter(this, context!!)
    }

    override fun onClickRadioButton(view: View) {
        // Delegates to the default handler defined on the view interface.
        ChangeInstructionInvesmentView.ViewDefaults.onRadioButtonClickedDefault(this, view)
    }

    /**
     * Holds the loading dialog between showDisplayView calls so a later call can dismiss it.
     */
    private var dialog: LoadingDialogFragment? = null

    /**
     * Nullable but never set to null here; every use unwraps it with !!. It defaults to false when
     * the arguments lack "REPORTOS".
     */
    private var reportOS : Boolean? = false
    /**
     * Replaced by the "INSTRUCTIONS" argument; it stays empty when the fragment has no arguments.
     */
    private var instructions = ArrayList<Instructions>()
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Only inflates the layout; the views are wired in onViewCreated, after getView() is
        // available to findCachedView.
        return inflater.inflate(R.layout.fragment_change_instruction, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(activity!!, R.color.sds_color_primary_statusbar1, 0)

        arguments?.let {

            numAccount = it.getString("NUMACCOUNT")
            keyInstruction = it.getString("KEYINSTRUCTION")
            reportOS = it.getBoolean("REPORTOS", false)
            // The !! means any arguments bundle must carry "INSTRUCTIONS".
            instructions = it.getParcelableArrayList<Instructions>("INSTRUCTIONS")!!
            // Starting currentKey at the original key makes both buttons treat the untouched
            // screen as having no changes.
            currentKey = keyInstruction

        }
        (findCachedView(ViewIds.ivClose) as AppCompatImageView).setOnClickListener {
            // Closing with no change finishes at once; otherwise the user is asked to save, where
            // "Si" runs the same authentication flow as the confirm button and "No" discards the
            // choice and finishes.
            if (keyInstruction == currentKey) {
                activity!!.finish()
            }else{
                context!!.let { it1 ->
                    Utils.showAlertDialog(it1, "", context!!.getString(R.string.save_changes), "Si",
                            { dialog, _ ->
                                //HACER EL PROCESO DE CAMBIO DE INSTRUCCIÓN
                                dialog.dismiss()
                              val fm = fragmentManager
                                // Any authentication dialog already shown under the same tag is
                                // dismissed first, so only one is on screen.
                                val fragment = fm!!.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment
                                fragment?.dismiss()
                                val fragment2 = AuthenticateDialogFragment()

                                fragment2!!.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
                                fragment2.setFragmentTag("changeInvMD")
                                fragment2!!.setDialogInterface(object : AuthenticateCallback{
                                    override fun onAuthCancelled() {}
                                    // A null status is ignored; CANCEL and FAIL only close the
                                    // dialog, leaving the screen as it was so the user can retry.
                                    override fun onAuthResult(status: Status?, authResult: AuthResult?) {
                                        status?.let {
                                            when(it){
                                                Status.SUCCESS -> {
                                                    fragment2.dismiss()
                                                    if (reportOS!!){
                                                        // In reportOS mode no request is made here; the host
                                                        // activity receives the account and the new key.
                                                        listener!!.onInstructionChanged(numAccount!!, currentKey!!)
                                                    }else{
                                                        // authResult is passed on only in this branch, so it
                                                        // must be non-null on SUCCESS when reportOS is
                                                        // false.
                                                        getPresenter()!!.requestRelease(authResult!!, numAccount!!, currentKey!!)
                                                    }
                                                }
                                                Status.CANCEL -> fragment2.dismiss()
                                                Status.FAIL -> fragment2.dismiss()
                                                else -> {}
                                            }
                                        }
                                    }
                                })
                                fragment2.show(fm, AuthenticateDialogFragment.TAG)
                            }, "No", { dialog, _ ->
                        dialog.dismiss()
                        activity!!.finish()
                    }, null)
                }
            }
        }

        // Each row shows the description of the instruction whose key matches that row in the
        // current mode, so the list must contain all three keys of that mode or the !! throws.
        when(reportOS!!){
            true -> {

                (findCachedView(ViewIds.tvTitleNnn) as TextView).text = instructions.firstOrNull { it.key == "RCPI" }!!.description
                (findCachedView(ViewIds.tvTitleNsn) as TextView).text = instructions.firstOrNull { it.key == "RCI" }!!.description
                (findCachedView(ViewIds.tvTitleSnn) as TextView).text = instructions.firstOrNull { it.key == "PTCI" }!!.description
            }
            false -> {
                (findCachedView(ViewIds.tvTitleNnn) as TextView).text = instructions.firstOrNull { it.key == "NNN" }!!.description
                (findCachedView(ViewIds.tvTitleNsn) as TextView).text = instructions.firstOrNull { it.key == "NSN" }!!.description
                (findCachedView(ViewIds.tvTitleSnn) as TextView).text = instructions.firstOrNull { it.key == "SNN" }!!.description

            }
        }
        (findCachedView(ViewIds.rlSnn) as RelativeLayout).setOnClickListener {
            (findCachedView(ViewIds.rbSnn) as RadioButton).performClick()
        }
        (findCachedView(ViewIds.rlNsn) as RelativeLayout).setOnClickListener {
            (findCachedView(ViewIds.rbNsn) as RadioButton).performClick()
        }
        (findCachedView(ViewIds.rlNnn) as RelativeLayout).setOnClickListener {
            (findCachedView(ViewIds.rbNnn) as RadioButton).performClick()
        }

        // Pre-checks and disables the button for the original key. This is set directly rather
        // than through selectOption, so currentKey keeps the original key. A null or unknown key
        // falls back to the Snn row.
        when (keyInstruction){
            "SNN", "PTCI" ->{
                (findCachedView(ViewIds.rbSnn) as RadioButton).isChecked = true
                (findCachedView(ViewIds.rbSnn) as RadioButton).isEnabled = false
            }
            "NSN","RCI" -> {
                (findCachedView(ViewIds.rbNsn) as RadioButton).isChecked = true
                (findCachedView(ViewIds.rbNsn) as RadioButton).isEnabled = false
            }
            "NNN", "RCPI" ->  {
                (findCachedView(ViewIds.rbNnn) as RadioButton).isChecked = true
                (findCachedView(ViewIds.rbNnn) as RadioButton).isEnabled = false
            }
            else -> {
                (findCachedView(ViewIds.rbSnn) as RadioButton).isChecked = true
                (findCachedView(ViewIds.rbSnn) as RadioButton).isEnabled = false
            }
        }
        (findCachedView(ViewIds.tvTitleBar) as TextView).text = getString(if(!reportOS!!) R.string.lbl_main_azteca_plazo_investment else R.string.lbl_main_azteca_mas_investment)
        (findCachedView(ViewIds.tvTitleBar) as TextView).setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_background3))
        (findCachedView(ViewIds.tvSubtitleBar) as TextView).visibility = View.GONE
        (findCachedView(ViewIds.btnConfirm) as Button).setOnClickListener {
            // Confirming with the key already active only shows an informational alert with no
            // action; any other key starts the hotword authentication.
            trackEvent(AztecaMasInvestmentEvent.ON_IS_TAG_32)
            if (keyInstruction == currentKey) {
                context!!.let { it1 ->
                    Utils.showAlertDialog(it1, "", "Esta instrucción ya está activa.", "Aceptar", null, "", null, null)
                }
            }else{
                val fm = fragmentManager
                val fragment = fm!!.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment
                fragment?.dismiss()
                val fragment2 = AuthenticateDialogFragment()

                fragment2!!.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
                fragment2.setFragmentTag("changeInvMD")
                fragment2!!.setDialogInterface(object : AuthenticateCallback{
                    override fun onAuthCancelled() {}
                    override fun onAuthResult(status: Status?, authResult: AuthResult?) {
                        status?.let {
                            when(it){
                                Status.SUCCESS -> {
                                    fragment2.dismiss()
                                    if (reportOS!!){
                                        // Same success handling as the close dialog: in reportOS
                                        // mode the listener gets the change, otherwise the
                                        // presenter sends the request.
                                        listener!!.onInstructionChanged(numAccount!!, currentKey!!)
                                    }else{
                                        getPresenter()!!.requestRelease(authResult!!, numAccount!!, currentKey!!)
                                    }
                                }
                                Status.CANCEL -> fragment2.dismiss()
                                Status.FAIL -> fragment2.dismiss()
                                else -> {}
                            }
                        }
                    }
                })
                fragment2.show(fm, AuthenticateDialogFragment.TAG)
            }
        }

        // Tracked last, after reportOS has been read from the arguments, so trackEvent uses the
        // final mode.
        trackEvent(AztecaMasInvestmentEvent.ON_IS_TAG_28 )
    }

    /**
     * Events are sent only in reportOS mode; each call builds a new MoneyMarketTracker on the
     * application context.
     */
    fun trackEvent(event: AztecaMasInvestmentEvent){
        if(reportOS!!){
            MoneyMarketTracker(BadApplication.getAppContext()).track(event)

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so the cache is cleared to keep a
        // recreated view from getting stale references.
        clearViewCache()
    }

    /**
     * To be implemented by the host activity and used only in reportOS mode to receive the account
     * and new key.
     */
    interface ChangeInstructionListener{
        fun onInstructionChanged(numAccount: String, keyInstruction: String)
    }

    /**
     * Version del cache de views que buscan por id
     *
     */

    /** Mapeo con caché para obtención de views  */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Limpia el cache de vistas para este fragment.
     */
    fun clearViewCache() {
        // Keeps the map itself allocated, so the next lookup refills it from the current view.
        viewCache?.clear()
    }

    /**
     * Permite la obtención de la vista correcta para este fragment,
     * sin la necesidad de usar findViewById en este fragment
     *
     * @param [viewId] id de la vista requerida
     * @return vista o `null` si no existe
     * @see View.findViewById
     */
    fun findCachedView(@IdRes viewId: Int): View? {
        // Verifica si el mapeo ya se ha inicializado
        if (viewCache == null) {
            // The map is created lazily on the first lookup.
            viewCache = HashMap()
        }
        // A null entry means the id was never looked up or was not found; either way the lookup
        // below runs again.
        var fragmentView = viewCache!![viewId]
        // Verifica si aun no ha sido asociado el mapeo para la vista
        if (fragmentView == null) {
            // Verifica si la vista base está instanciada
            if (view == null) {
                // With no fragment view, as before onCreateView or after onDestroyView, null is
                // returned and nothing is cached.
                return null
            }
            // Obtiene la referencia a la vista
            fragmentView = view!!.findViewById(viewId)
            // Registra el mapeo de la vista
            viewCache!![viewId] = fragmentView
        }
        // A missing id is stored as null and returned as null, so callers that cast the result
        // expect the id to exist in the layout.
        return fragmentView
    }

    companion object{

        /**
         * Used as the log tag in onAttach.
         */
        val TAG = ChangeInstructionFragment::class.java.canonicalName


        //Contructor de la clase para obtener una nueva instancia
        fun newInstance(): ChangeInstructionFragment{
            // Sets no arguments, so the caller must attach the account, key, mode and instruction
            // bundle before the fragment is shown.
            return ChangeInstructionFragment()
        }
    }
}
