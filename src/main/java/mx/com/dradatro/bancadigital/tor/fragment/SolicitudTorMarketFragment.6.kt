package mx.com.dradatro.bancadigital.tor.fragment

import ObmeVia.address.NeighborhoodItem
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.forms.FormUtils
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.tor.TorRequestPresenter
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleFragmentDialogOptional
import mx.com.dradatro.bancadigital.movements.activity.MovementsActivity
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bazdigitalmovil.R

class SolicitudTorMarketFragment :
    net.grandcentrix.thirtyinch.e<TorRequestPresenter, ISolicitudTorView>(), ResumeAdapter.ResumeActionListener,
    ISolicitudTorView {
    /**
     * Flow label sent with every tracking event in this screen.
     */
    private var flowState = "tor_abierto"
    private var addressPrefilled = false
    private var helper: LoadingDialogFragment? = null
    private var presenterAuth: ResumeAdapter? = null
    private var suburbMatched = false
    private var expressMode = false
    private var suburbDefaulted = false
    private var amountCurrent = 0
    var accepted = false
    private var addressModel = TorEligibilityResponse()
    private var lstResumeItems: ArrayList<ClsItemsResume> = ArrayList()
    private var nombre = ""
    private var phone = ""
    private val lstItems: MutableList<ClsItemsAdapter> = ArrayList()
    private var nextYellow = false
    private var currentNeighborhood = ""
    private var idChannel = "10"
    private var idBranch = "000001"
    private var tpvCounter = 0
    private var marketType = ""
    private var maxRate = "0.0"
    private var torStackRate = "0.0"
    private lateinit var trackerOP: IOpenMarketTORTracker

    companion object {
        private val TAG: String = "TOR::" + SolicitudTorMarketFragment::class.java.canonicalName

        /**
         * @return Etiqueta de identificación del fragmento
         */
        fun getFragmentTag(): String = TAG

        /**
         * Crea una nueva instancia del fragmento.
         * @return Instancia del fragmento
         */
        fun newInstance(): SolicitudTorMarketFragment = SolicitudTorMarketFragment()
    }

    /**
     * On an invalid postal code, the suburb list and the city, postal code and state fields are
     * cleared, and the field is marked in error.
     */
    override fun showErrorPostalCode(description : String){
        lstItems.clear()
        FormUtils.refreshSpinner(findCachedViewById(ViewIds.addres_suburb_edittext) as Spinner)
        (findCachedViewById(ViewIds.addres_city_edittext) as EditText).setText("")
        (findCachedViewById(ViewIds.addres_postal_code_edittext) as EditText).setText("")
        (findCachedViewById(ViewIds.addres_state_edittext) as EditText).setText("")
        val errorLayout = findCachedViewById(ViewIds.addres_postal_code_layout) as LinearLayout
        // The error background variant is chosen by BadApplication.launchCount: the plain drawable
        // when it is 0, otherwise the dark one.
        errorLayout.background = ContextCompat.getDrawable(requireContext(),
            if(BadApplication.launchCount == 0)R.drawable.sds_corner_edittext_error
            else R.drawable.sds_corner_edittext_error_dark
                )
        (findCachedViewById(ViewIds.addres_postal_code_textinput) as TextInputLayout).error = getString(R.string.label_error_cop)
        (findCachedViewById(ViewIds.addres_postal_code_textinput) as TextInputLayout).isErrorEnabled = true
        (findCachedViewById(ViewIds.addres_postal_code_textinput) as TextInputLayout).requestFocus()

        showSimpleFragmentDialogOptional(
            getString(R.string.app_name),
            "El código postal no es válido.",
            "ACEPTAR", onAccept = { }
        )
    }


    override fun showError(amount: String) {

        // The argument is a pipe-delimited record, not an amount. Field 0 is a balance text, field
        // 1 a description and field 2 an encrypted card value. Fewer than three fields makes the
        // indexing below throw.
        val errorMsg = amount.split("|")



        val errorNumero = "" + errorMsg[0]

        var errorDescription = "" + errorMsg[1]

        var errorCode = "" + errorMsg[2]
        // An empty third field skips decryption and stays empty. Any other value is decrypted and
        // trimmed before it is used as the card number.
        errorCode = if (errorCode == "") {
            ""
        } else {
            AesBase64Cipher.decryptTrimmed(errorMsg[2])

        }


        val titulo: String
        val mensaje: String



        // Green market shows a "card ready or on its way" dialog with two buttons. Any other
        // market type shows a single-button dialog that depends on nextYellow.
        if ( marketType == "MARKET_GREEN"){
            trackerOP.trackOpenMarket(
                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_18,
                "", if (accepted) "si"else "no",
                "", "", if (expressMode) "expres" else "personalizada", if (marketType == "MARKET_GREEN") "verde" else "amarillo", flowState)
            BadApplication.requestManagerFrom(requireContext()).logAppsFlyerEvent(TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.TOR_MERCADO_ABIERTO4)

            if(expressMode){
                // amountCurrent is an Int, so it is widened to Double only so the currency
                // formatter can take it.
                titulo = "Tu tarjeta por " + Utils.formatCurrencyTruncated(amountCurrent.toString().toDouble()) + " está lista"
                mensaje = "Acude a cualquier sucursal y recógela.\n\nUno de nuestros asesores te llamará del número 55 0000 0000 para comprobar tus datos.\n\nYa puedes usar tu tarjeta digital. ¡Conócela!"
            }else{
                titulo = "Tu tarjeta por " + Utils.formatCurrencyTruncated(amountCurrent.toString().toDouble()) + " está en camino"
                mensaje = "Recibirás tu tarjeta física en la dirección que elegiste, aproximadamente en 7 días hábiles.\n\nUno de nuestros asesores te llamará del número 55 0000 0000 para comprobar tus datos.\n\nYa puedes usar tu tarjeta digital. ¡Conócela!\n\n"
            }
        }else{
            // With nextYellow the user must confirm the appointment by phone. Otherwise an advisor
            // calls back.
            if (nextYellow){
                trackerOP.trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_61,
                    "", if (accepted) "si"else "no",
                    "", "", "", "", flowState)
                titulo = "Estás por confirmar tu cita con una llamada"
                mensaje = "Es necesario comprobar tu identidad con tu nombre completo o número telefónico.\n\nEsta llamada no tiene costo."
            }else{
                trackerOP.trackOpenMarket(
                    IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_57,
                    "", if (accepted) "si"else "no",
                    "", "", "", "", flowState)
                BadApplication.requestManagerFrom(requireContext()).logAppsFlyerEvent(TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.TOR_MERCADO_ABIERTO3)

                // The name is lowercased first, so capitalize leaves only the first letter upper.
                // For example, "JUAN" becomes "Juan".
                titulo = nombre.lowercase(Locale.getDefault()).capitalize() + ", serás contactado por un asesor"
                mensaje = "En unos minutos un asesor te llamará del número 55 0000 0000."
            }
        }
        // Only green market gets a second "SALIR" button. The positive label and that button's
        // presence are both keyed on the same marketType check.
        Utils.showCustomDialog(
            requireActivity().supportFragmentManager, true, titulo,
            mensaje, "", true, if (marketType == "MARKET_GREEN") "VER TARJETA" else "ACEPTAR",
            marketType == "MARKET_GREEN", if (marketType == "MARKET_GREEN") "SALIR" else "", object : DialogCallbacks {
                // The positive action ends this activity before opening the next screen. For green
                // market it opens the new credit card's movements; for yellow it dials; otherwise
                // it closes with RESULT_OK.
                override fun onStart(dialog: Dialog) {
                    if(marketType == "MARKET_GREEN"){
                        trackerOP.trackOpenMarket(
                            IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_19_1,
                            "", if (accepted) "si"else "no",
                            "", "", if (expressMode) "expres" else "personalizada", if (marketType == "MARKET_GREEN") "verde" else "amarillo", flowState)
                        dialog.dismiss()

                        // Result 555 is set on the closing activity, and the same code is used as
                        // the request code when the movements screen is started below.
                        activity!!.setResult(555)
                        activity!!.finish()

                        val intent = Intent(context, MovementsActivity::class.java)

                        var accountSummary = AccountSummary()
                        accountSummary.accountNum  = ""
                        accountSummary.tarjeta  = errorCode
                        accountSummary.name  = "Tarjeta de Crédito Oro"
                        accountSummary.type  = TypeAccount.ACCOUNTS_CREDITO.value
                        accountSummary.cuentaCLABE  = ""
                        accountSummary.isSocioPlus  = true
                        // substring(4) drops the first four characters of the description. For
                        // example, "ABCD123" gives "123". A non-empty description shorter than
                        // four characters throws here.
                        accountSummary.idProducto  = if (errorDescription.isEmpty()) {
                            ""
                        } else {
                            errorDescription.substring(4)
                        }
                        accountSummary.pagoRequerido  = 0.0
                        accountSummary.pagoPuntual  = 0.0
                        accountSummary.pagoNormal  = 0.0
                        accountSummary.pagoLiquidar  = 0.0
                        accountSummary.pagoNoGenerarIntereses  = 0.0
                        accountSummary.pagoMinimo  = 0.0
                        accountSummary.pagopuntualdig  = 0.0
                        accountSummary.ammount  = 0.0
                        // Strips the currency sign and spaces, then appends ".0". For example, "$
                        // 1,500" becomes "1,500.0". A thousands separator, if present, is kept.
                        var xlocal = "" + errorNumero

                        xlocal = xlocal.replace("$", "")
                        xlocal = xlocal.replace(" ", "")

                        xlocal = "$xlocal.0"

                        accountSummary.saldoDisponible  = xlocal

                        intent.putExtra("accountSummary", accountSummary)

                        (context as FragmentActivity).startActivityForResult(intent, 555)
                    }else{
                        if(nextYellow){
                            trackerOP.trackOpenMarket(
                                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_62,
                                "", if (accepted) "si"else "no",
                                "", "", "", "", flowState)
                            // ACTION_DIAL only pre-fills the dialer, so no call permission is
                            // needed. finishAffinity then closes every activity in this task.
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.setData(Uri.parse("tel:8000000000"))
                            requireActivity().startActivity(intent)
                            requireActivity().finishAffinity()

                        }else{
                            trackerOP.trackOpenMarket(
                                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_58,
                                "", if (accepted) "si"else "no",
                                "", "", "", "", flowState)
                            dialog.dismiss()
                            activity!!.setResult(Activity.RESULT_OK, Intent())
                            activity!!.finish()
                        }
                    }
                }

                override fun onShow(dialog: DialogInterface) {
                    showError(amount)
                }

                // Cancelling is tracked with the same event as the green-market positive action.
                // It then always closes with RESULT_OK, whatever the market type.
                override fun onCancel(dialog: Dialog?) {
                    trackerOP.trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_19_1,
                        "", if (accepted) "si"else "no",
                        "", "", if (expressMode) "expres" else "personalizada", if (marketType == "MARKET_GREEN") "verde" else "amarillo", flowState)
                    dialog!!.dismiss()

                    activity!!.setResult(Activity.RESULT_OK, Intent())
                    activity!!.finish()
                }

            })
    }

    /**
     * limCredMax is passed twice, once in the third argument position and again in the twelfth.
     * Express mode is sent as "E" and custom mode as "N".
     */
    fun submitRequest2() {
        val tvCorreo = findCachedViewById(ViewIds.email_edittext) as EditText
        val correo = tvCorreo.text.toString()

        og().confirmSendingOpenMarket(this.idBranch, maxRate, torStackRate,
            addressModel.limCredMax, addressModel.idSol, correo,
            addressModel.crdInmediato, idChannel, addressModel.cdpDisponible,
            addressModel.cdpApartada, addressModel.limCredMin, addressModel.limCredMax,
            if (expressMode) "E" else "N", this@SolicitudTorMarketFragment)
    }



    /**
     * Rebuilds the suburb list for a postal code lookup. An empty result clears the list and
     * returns early, so the spinner, field errors and selection below are left as they were.
     */
    override fun showCards(lstItemsNeighborhood: List<NeighborhoodItem>) {
        lstItems.clear()
        if (lstItemsNeighborhood.isEmpty()) {
            return
        }


        (findCachedViewById(ViewIds.addres_postal_code_edittext) as EditText).onFocusChangeListener = object : View.OnFocusChangeListener{
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                setExpressFlow(hasFocus)
            }
        }

        // State and city are filled from the first result only when the address was prefilled.
        // Every returned neighbourhood is taken to share them.
        if (addressPrefilled) {
            (findCachedViewById(ViewIds.addres_state_edittext) as EditText).setText(lstItemsNeighborhood[0].state)
            (findCachedViewById(ViewIds.addres_city_edittext) as EditText).setText(lstItemsNeighborhood[0].city)

        }

        // Each item's id is its index in the response, so a spinner position maps straight back to
        // lstItemsNeighborhood.
        for (i in lstItemsNeighborhood.indices) {
            lstItems.add(ClsItemsAdapter().withLabel(lstItemsNeighborhood[i].name).withIdItem(i.toString()))
        }

        FormUtils.refreshSpinner(findCachedViewById(ViewIds.addres_suburb_edittext) as Spinner)
        FormUtils.clearError(
            findCachedViewById(ViewIds.addres_postal_code_textinput) as TextInputLayout,
            findCachedViewById(ViewIds.addres_postal_code_layout) as LinearLayout,
            requireContext()
        )
        FormUtils.clearError(
            findCachedViewById(ViewIds.addres_state_textinput) as TextInputLayout,
            findCachedViewById(ViewIds.addres_state_layout) as LinearLayout,
            requireContext()
        )
        FormUtils.clearError(
            findCachedViewById(ViewIds.addres_city_textinput) as TextInputLayout,
            findCachedViewById(ViewIds.addres_city_layout) as LinearLayout,
            requireContext()
        )
        FormUtils.clearError(
            findCachedViewById(ViewIds.addres_suburb_textinput) as TextInputLayout,
            findCachedViewById(ViewIds.addres_suburb_layout) as LinearLayout,
            requireContext()
        )
        FormUtils.hideKeyboard(requireActivity())
        // Tries to reselect the previously chosen neighbourhood. When it is absent (-1), the first
        // entry is selected instead.
        val position =
            FormUtils.findItemIndex(lstItems, currentNeighborhood, true)
        (findCachedViewById(ViewIds.addres_suburb_edittext) as Spinner).setSelection(
            if (position == -1) 0 else position
        )
        // A found match sets suburbMatched. A fallback to entry 0 instead sets suburbDefaulted and
        // clears suburbMatched. Neither flag is reset in the other branch.
        if (position == (findCachedViewById(ViewIds.addres_suburb_edittext) as Spinner).selectedItemPosition) suburbMatched =
            true else if (position == -1 && (findCachedViewById(ViewIds.addres_suburb_edittext) as Spinner).selectedItemPosition == 0) {
            suburbMatched = false
            suburbDefaulted = true
        }
    }

}
