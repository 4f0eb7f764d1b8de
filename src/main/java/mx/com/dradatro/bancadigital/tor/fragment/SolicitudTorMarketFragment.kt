package mx.com.dradatro.bancadigital.tor.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.ViewFlipper
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.forms.FormUtils
import ObmeVia.forms.ItemsSpinnerAdapter
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.tor.TorRequestPresenter
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import java.util.Locale

/**
 * Fragmento para la solicitud de TOR desde Market.
 */
class SolicitudTorMarketFragment :
    TiFragment<TorRequestPresenter, ISolicitudTorView>(),
    ResumeAdapter.ResumeActionListener, ISolicitudTorView {

    private var accepted = false
    private var isEditing = false
    private var amountMax = 0
    private var amountCurrent = 0
    private var monthlyPayment = 0
    private var channelCode = "10"
    private var minRate: String = "0.0"
    private var interestRate: String = "0.0"

    private lateinit var trackerOP: IOpenMarketTORTracker

    private var addressPrefilled = false
    private var statusChecked = false
    private var requestSent = false
    private var continueButtonShown = false
    private var appointmentPending = false
    private var expressMode = false
    private var displayedChild = 0
    private var ready = true
    private var marketType = ""
    private var addressModel: TorEligibilityResponse = TorEligibilityResponse()
    private var resumeItems: ArrayList<ClsItemsResume> = arrayListOf()
    
    private val adapterItems = mutableListOf<ClsItemsAdapter>()
    private var customerName: String = ""
    private var branchCode: String = "000001"
    private var adviserNumber: String = ""
    private var addressLine: String = String()
    private var addressLine2: String = String()

    /**
     * Lowercases with Locale.ROOT, then uppercases the first character and every character that
     * follows a space, period or comma. Example: "juan perez.garcia" becomes "Juan Perez.Garcia".
     * An empty input throws, because index 0 is written before any length check.
     */
    private fun capitalizeWords(input: String): String {
        var output: String = input.lowercase(Locale.ROOT)
        val delimiterChars = charArrayOf(' ', '.', ',')
        val outputChars = output.toCharArray()
        outputChars[0] = Character.toUpperCase(outputChars[0])
        // The loop stops at length - 2, so a delimiter in the last two positions never capitalizes
        // what follows. Example: in "av. b c" the final "c" stays lowercase.
        for (i in 0 until output.length - 2) {
            if (outputChars[i] in delimiterChars) {
                val nextIndex = i + 1
                outputChars[nextIndex] = Character.toUpperCase(outputChars[nextIndex])
            }
        }
        output = String(outputChars)
        return output
    }

    private var flowState: String = "tor_abierto"
    private fun setupDeliveryView() {
        // The step index 5 and count 3 are passed unchanged to Utils.animateProgress for the TOR
        // progress bar.
        Utils.animateProgress(requireView().findViewById<ProgressBar>(ViewIds.progressBarTor), 5, 3, false, false)

        val viewFlipper: ViewFlipper = requireView().findViewById(ViewIds.vf_tor_main)
        // The flipper shows whichever child displayedChild currently holds, so that field must be
        // set before this runs.
        viewFlipper.displayedChild = displayedChild
        toggleActionBar(true)
        toggleToolbarInfo(true)
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_toolbar_info).text =
            getString(R.string.subtitle_bar_tor_domicilio)
        configureToolbar("Dirección de entrega", false)

        // The tracked values are "si" or "no" for accepted, "expres" or "personalizada" for
        // expressMode, and "verde" only when marketType is exactly "MARKET_GREEN", otherwise
        // "amarillo".
        trackerOP.trackOpenMarket(
            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_14,
            "",
            if (accepted) "si" else "no",
            "", "",
            if (expressMode) "expres" else "personalizada",
            if (marketType == "MARKET_GREEN") "verde" else "amarillo",
            flowState
        )

        val spinner: Spinner = requireView().findViewById(ViewIds.addres_suburb_edittext)
        // The spinner adapter wraps adapterItems, so the suburb list must be filled beforehand or
        // the spinner starts empty.
        spinner.adapter = ItemsSpinnerAdapter(requireActivity(), adapterItems)

        // Tapping the container hides the soft keyboard.
        requireView().findViewById<LinearLayout>(ViewIds.lyContainer).setOnClickListener {
            FormUtils.hideKeyboard(requireActivity())
        }

        requireView().findViewById<Button>(ViewIds.btn_continuar_addres).text =
            getString(R.string.codi_continue_button)

        requireView().findViewById<Button>(ViewIds.btn_continuar_addres).setOnClickListener {
            // The click event reports isTorEnabled() in the slot where the screen-open event
            // reports accepted.
            trackerOP.trackOpenMarket(
                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_15,
                "",
                if (isTorEnabled()) "si" else "no",
                "", "",
                if (expressMode) "expres" else "personalizada",
                if (marketType == "MARKET_GREEN") "verde" else "amarillo",
                flowState
            )
            // The resume screen opens only when the "domicilio" input passes validation. A failed
            // check leaves the user on this screen.
            if (isValidInput("domicilio")) {
                showView(ISolicitudTorView.DisplayView.SCREEN_RESUME_VIEW)
            }
        }
    }

    private fun submitRequest() {
        // limCredMax is sent in two argument positions, with limCredMin between them. The argument
        // order must match the presenter's signature.
        presenter.confirmOpenMarket(
            addressModel.idSol, channelCode,
            addressModel.crdInmediato, addressModel.cdpDisponible, addressModel.cdpApartada,
            addressModel.limCredMax, addressModel.limCredMin, addressModel.limCredMax,
            minRate, interestRate, branchCode, adviserNumber,
            addressModel.existeCotizacion, appointmentPending, this
        )
    }

    private fun loadTerms() {
        // The "R" flag and channelCode go to the LCR status check, and this fragment receives the
        // result.
        presenter.checkLcrStatus(this, channelCode, "R")
    }

    private var dialogPresenter: ResumeAdapter? = null
    private var dialogHelper: LoadingDialogFragment? = null

    private fun showCardReadyDialog() {
        // Both callbacks dismiss the dialog and finish the activity with RESULT_FIRST_USER + 554,
        // so the caller can tell this outcome apart. They call activity!! and will crash if the
        // fragment is already detached.
        Utils.showResultDialog(requireActivity().supportFragmentManager, true, "Tu tarjeta está lista", "Ya tienes tu tarjeta, puedes consultarla en la sección de Créditos.", "", true, "ACEPTAR", false, "", object: DialogCallbacks {
            override fun onShow(dialog: DialogInterface) {
                dialog.dismiss()
                activity!!.setResult(Activity.RESULT_FIRST_USER + 554)
                activity!!.finish()
            }
            override fun onStart(dialog: Dialog) {
                dialog.dismiss()
                activity!!.setResult(Activity.RESULT_FIRST_USER + 554)
                activity!!.finish()
            }
        })
    }

    companion object {
        fun newInstance() = SolicitudTorMarketFragment()
        /**
         * The tag combines the "TOR::" prefix with the canonical class name.
         */
        val TAG = "TOR::${SolicitudTorMarketFragment::class.java.canonicalName}"
    }
}
