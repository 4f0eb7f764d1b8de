package mx.com.dradatro.bancadigital.tor.view

import ObmeVia.adviser.AdviserInfoResponse
import ObmeVia.postalcode.NeighborhoodItem
import android.content.DialogInterface
import mx.com.dradatro.bancadigital.tor.data.api.model.CapacityTermsResponse
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import mx.com.dradatro.bancadigital.tor.data.api.model.TorEligibilityResponse
import net.grandcentrix.thirtyinch.TiView

/**
 * The contract between the TOR application presenter and its screen. It extends TiView, so the
 * presenter calls these methods while a view is attached.
 */
interface ISolicitudTorView : TiView {

    fun showAlert(title: String, message: String)

    fun showOffer(data: CapacityTermsResponse)

    /**
     * The view enum picks which screen to show. The remaining strings fill in its title,
     * description, data, beneficiary and image.
     */
    fun showScreen(view: DisplayView, title: String, desc: String, data: String, benefeciary: String, image: String)

    fun showApplyResult(data: TorEligibilityResponse)

    fun showDomicile(data: CustomerDomicile)

    /** Whether the form section named by [from] ("domicilio", "asesor") holds valid input. */
    fun isValidInput(from: String): Boolean

    fun showWarning(warning: String)

    fun showCards(data: List<NeighborhoodItem>)

    fun showTitle(title: String)

    /**
     * The presenter's message when a postal-code lookup fails; shown where the screen shows its
     * postal-code errors.
     */
    fun showMessage(message: String) = showErrorPostalCode(message)

    /**
     * A postal-code error. Screens with a postal-code field clear and flag it; the others show the
     * text as a warning.
     */
    fun showErrorPostalCode(description: String) = showWarning(description)

    /**
     * Returns the domicile the view currently holds. The presenter reads the form through this
     * instead of keeping its own copy.
     */
    fun getDomicile(): CustomerDomicile

    fun showProgress()

    fun hideProgress()

    fun hideLoading() = hideProgress()

    fun goBack()

    fun showAdviser(adviser: AdviserInfoResponse) = showAdviserInfo(adviser)

    /** The adviser's details, under the name the screens implement. */
    fun showAdviserInfo(response: AdviserInfoResponse)

    fun showError(message: String)

    /**
     * Every text and listener can be null, so the implementation must cope with a dialog that has
     * no buttons or no cancel handling.
     */
    fun showDialog(
        title: String?, message: String?, positiveText: String?,
        positiveListener: ((DialogInterface, Int) -> Unit)?,
        negativeText: String?,
        negativeListener: ((DialogInterface, Int) -> Unit)?,
        cancelListener: ((DialogInterface) -> Unit)?
    )

    fun isValidPhone(number: String?): Boolean =
        number != null && android.util.Patterns.PHONE.matcher(number).matches()

    /**
     * Lists each screen or state the presenter can ask showScreen to display. Renaming or
     * reordering entries affects anything that relies on their names or ordinals.
     */
    enum class DisplayView {
        SCREEN_SOLICITUD_VIEW,
        SCREEN_SOLICITUD_APROBADA_VIEW,
        SCREEN_FORM_ADDRESS_VIEW,
        SCREEN_RESUME_VIEW,
        SCREEN_CONGRATULATIONS_VIEW,
        DIALOG_LOADING_VIEW,
        ERROR_VIEW,
        ERROR_VIEW_HIDE_SEEK,
        SCREEN_SOLICITUD_ENVIO,
        SCREEN_SOLICITUD_APROBADA_ANTERIORMENTE_VIEW,
        SCREEN_SOLICITUD_ACTIVATION_VIRTUAL_VIEW,
        SCREEN_SOLICITUD_REPORT_VIEW,
        SCREEN_SOLICITUD_REPORT_REQUEST_VIEW,
        SCREEN_SOLICITUD_REPORT_REQUEST_OPERATION_VIEW,
        SCREEN_CONGRATULATIONS_EXPRESS_VIEW,
        SCREEN_SOLICITUD_LINE_CREDIT_VIEW,
        // The open-market request's own steps: terms, delivery, summary and the card-ready dialog.
        TERMS_AND_CONDITION_VIEW,
        DELIVERY_SCREEN_VIEW,
        RESUMEN_VIEW,
        SCREEN_CARD_READY_DIALOG
    }

    /**
     * These are mutable vars shared across the whole process, so an assignment anywhere changes
     * the value for every reader.
     */
    companion object {
        var contractUrl =
            "https://servicios.portal.example:8443/content/CMS/legales/contratoMultiTDC.html"
        var bureauUrl =
            "https://servicios.portal.example:8443/content/CMS/legales/consultaBuro.html"
        var termsUrl =
            "https://servicios.portal.example:8443/content/CMS/legales/contratoMultiTDC.html"

        /** The contract address, for screens that ask for it as a call. */
        fun contractUrl(): String = contractUrl

        /** The same addresses, for screens that reach them through urls. */
        val urls: Companion get() = this

        /**
         * The primary and secondary codes currently hold the same string.
         */
        var errorCodePrimary = "ERROR_FINCADO"

        var errorCodeSecondary = "ERROR_FINCADO"
    }
}
