package mx.com.dradatro.bancadigital.tor.fragment

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.forms.FormUtils
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.repository.SessionDataRepositoryImpl
import ObmeVia.repository.TorRepositoryImpl2
import ObmeVia.responses.AdviserInfoResponse
import ObmeVia.tor.TorRequestPresenter
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Patterns
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.fragment_solicitud_tor_market.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.showSimpleFragmentDialogOptional
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker.ActivationTorEvent
import mx.com.dradatro.bancadigital.tor.data.api.model.CustomerDomicile
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView.DisplayView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.e

/**
 * Open-market TOR card request flow, split in several steps shown one at a time.
 */
class SolicitudTorMarketFragment :
        e<TorRequestPresenter, ISolicitudTorView>(),
        ISolicitudTorView,
        ResumeAdapter.ResumeActionListener {

    /**
     * Index of the step on screen, set only by showView.
     */
    private var displayedChild = 0

    private lateinit var trackerOP: IOpenMarketTORTracker

    private var accepted: Boolean = false
    private var expressMode: Boolean = false
    private var continueButtonShown: Boolean = false
    private var marketType: String = ""

    private val adapterItems = mutableListOf<ClsItemsAdapter>()
    private var ready: Boolean = true
    /**
     * Sent as userCode in tracking; it starts as "tor_abierto".
     */
    private var flowState: String = "tor_abierto"
    private var adviserNumber = ""

    override fun providePresenter(): TorRequestPresenter {

        val userAgentProvider = DefaultUserAgentProvider()
        val sessionDataRepositoryImpl = SessionDataRepositoryImpl()

        val torRepository = TorRepositoryImpl2(
            sessionRepository = sessionDataRepositoryImpl,
            userAgentProvider = userAgentProvider
        )

        return TorRequestPresenter(
            context = requireContext(),
            torRepository = torRepository
        )
    }

    /**
     * Validates the e-mail field and marks it as valid or invalid.
     *
     * @return true when the e-mail is not empty and well formed.
     */
    fun validateEmail() : Boolean {

        // Fields are collected here but the list is never read; the result comes from bValid
        // alone.
        val correoView = ArrayList<EditText>()
        val emailText = email_edittext

        var bValid = true

        val email = emailText.text

        // An empty field is flagged with its own message. The format check below is skipped for
        // empty text, so only one error is set.
        if (email.isEmpty())
        {
            email_textinput.error = "Ingresa tu correo"
            // The error drawable depends on BadApplication.launchCount: zero picks the plain
            // variant, any other value the dark one. The same rule is repeated below with the
            // condition inverted.
            email_layout.background =  ContextCompat.getDrawable(requireContext(), if (BadApplication.launchCount == 0)R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            correoView.add(emailText)
            bValid = false

        }

        // A non-empty address that fails Patterns.EMAIL_ADDRESS gets this error. The empty case
        // was handled above, so the two error branches never both apply.
        if(emailText.text.toString().isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(emailText.text.toString()).matches()) {
            email_textinput.error = getString(R.string.error_email)
            email_layout.background =  ContextCompat.getDrawable(requireContext(), if (BadApplication.launchCount != 0)R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error)
            correoView.add(emailText)
            bValid = false
        }

        // Only this branch clears the error and restores the normal background. bValid stays as
        // set by the checks above, so the result is true only when the text is non-empty and
        // matches the pattern.
        if (emailText.text.toString().isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(emailText.text.toString()).matches())
        {
            email_textinput.error = ""
            email_layout.background =  ContextCompat.getDrawable(requireContext(), if (BadApplication.launchCount == 0)R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            correoView.add(emailText)

        }

        return bValid
    }

    /**
     * Shows the given step of the flow.
     *
     * @param view Step to show.
     */
    override fun showView(view: ISolicitudTorView.DisplayView) {
        // displayedChild follows the step order, 0 for terms up to 4 for the card-ready dialog.
        // getDisplayedChildIndex exposes it. Steps not listed leave the index untouched.
        when(view) {
            DisplayView.TERMS_AND_CONDITION_VIEW -> {
                displayedChild = 0
                loadTerms()
            }
            DisplayView.SCREEN_SOLICITUD_VIEW -> {
                displayedChild = 1
                setupViews()
            }
            DisplayView.DELIVERY_SCREEN_VIEW -> {
                displayedChild = 2
                setupDeliveryView()
            }
            DisplayView.RESUMEN_VIEW -> {
                displayedChild = 3
                showResumeStep()
            }
            DisplayView.SCREEN_CARD_READY_DIALOG -> {
                displayedChild = 4
                showCardReadyDialog()
            }
            else -> {
            }
        }
    }

    /**
     * Builds the customer's address from the form fields.
     *
     * @return the address entered by the user.
     */
    override fun getDomicile(): CustomerDomicile {
        val suburb = addres_suburb_edittext
        var suburbTxt = ""
        // The selected suburb label is used when there is one. With nothing selected, the first
        // adapter item is the fallback, and with an empty adapter the suburb is sent as an empty
        // string.
        if (suburb.selectedItem != null)
            suburbTxt = (suburb.selectedItem as ClsItemsAdapter).label
        else if (adapterItems.size > 0)
            suburbTxt = adapterItems[0].label

        val delegation = addres_delegation_edittext.text.toString()
        val street = addres_street_edittext.text.toString()
        val postalCode = addres_postal_code_edittext.text.toString()
        val state = addres_state_edittext.text.toString()
        // neighborhood is always sent as "1", whatever the form holds.
        val neighborhood = "1"
        val outdoor = addres_outdoor_number_edittext.text.toString()
        val interior = addres_interior_number_edittext.text.toString()
        return CustomerDomicile(delegation = delegation,
                street = street,
                postalCode = postalCode,
                state = state,
                neighborhood = neighborhood,
                numberExt = outdoor,
                suburb = suburbTxt,
                numberInt = interior,
                employeeNumber = adviserNumber)
    }

    /**
     * Goes back from the summary to the address or the shipping step.
     *
     * @param event Action chosen in the summary.
     * @param key Key of the summary item.
     */
    override fun onResumeAction(event: String, key: String) {
        // Matching uses contains, so any event text holding "Direccion" or "Envio" triggers the
        // branch. Direccion is checked first, and events matching neither do nothing.
        if (event.contains("Direccion")) {
            trackerOP.trackOpenMarket(
                    torEvent = ActivationTorEvent.ON_OM_TOR_TAG_9,
                    hasCardNumber = "",
                    acceptedTerms = if (accepted) "si" else "no",
                    cardType = "",
                    clientInfo = "",
                    activationModule = if (expressMode) "expres" else "personalizada",
                    torStatus = if (marketType == "MARKET_GREEN") "verde" else "amarillo",
                    userCode = flowState)
            // SCREEN_FORM_ADDRESS_VIEW falls into the empty else branch of showView, so
            // displayedChild and the visible step stay unchanged.
            showView(DisplayView.SCREEN_FORM_ADDRESS_VIEW)
        } else if (event.contains("Envio")) {
            trackerOP.trackOpenMarket(
                    torEvent = ActivationTorEvent.ON_OM_TOR_TAG_8,
                    hasCardNumber = "",
                    acceptedTerms = if (accepted) "si" else "no",
                    cardType = "",
                    clientInfo = "",
                    activationModule = if (expressMode) "expres" else "personalizada",
                    torStatus = if (marketType == "MARKET_GREEN") "verde" else "amarillo",
                    userCode = flowState)
            // Going back to shipping reuses the request screen, which sets displayedChild to 1 and
            // runs setupViews again.
            showView(DisplayView.SCREEN_SOLICITUD_VIEW)
        }
    }

    override fun showAdviserInfo(getInfoAdviserResponse: AdviserInfoResponse) {
        // ready is set back to true here and in showDialog, after a lookup succeeds or an error
        // dialog is shown.
        ready = true
        FormUtils.hideKeyboard(requireActivity())
        // The green market fills the first set of adviser views. Every other marketType fills the
        // "_tor" views and wires btnDone instead of btn_resume.
        if (marketType == "MARKET_GREEN") {
            layou_adviser_edit_number.visibility=View.GONE
            // A photo is decoded only when foto is non-empty. BitmapFactory returns null on
            // undecodable bytes, and that null is passed on to makeCircular.
            if (getInfoAdviserResponse.foto.isNotEmpty()) {
                val imageInBytes: ByteArray = Base64.decode(getInfoAdviserResponse.foto.toByteArray(), Base64.DEFAULT)
                val decodedBitmap: Bitmap? = BitmapFactory.decodeByteArray(imageInBytes, 0, imageInBytes.size)
                mImgProfile.setImageBitmap(AppUtils.makeCircular(decodedBitmap))
            }
            // Without a last name only the first name is shown, so "null" never appears in the
            // label.
            if (getInfoAdviserResponse.lastName != null) {
                tv_nombre_advisor.text = "${getInfoAdviserResponse.name} ${getInfoAdviserResponse.lastName}"
            } else {
                tv_nombre_advisor.text = getInfoAdviserResponse.name
            }
            tv_number_advisor.text = getInfoAdviserResponse.numEmpleado
            layou_adviser_info.visibility=View.VISIBLE
            adviserNumber = getInfoAdviserResponse.numEmpleado
            btn_resume.text = "${getString(R.string.codi_continue_button)}"
            // Each call replaces the click listener, so repeated adviser lookups never stack
            // handlers.
            btn_resume.setOnClickListener(View.OnClickListener {
                trackerOP.trackOpenMarket(
                        torEvent = ActivationTorEvent.ON_OM_TOR_TAG_11,
                        hasCardNumber = "",
                        acceptedTerms = if (isTorEnabled()) "si" else "no",
                        cardType = "",
                        clientInfo = "",
                        activationModule = if (expressMode) "expres" else "personalizada",
                        torStatus = if (marketType == "MARKET_GREEN") "verde" else "amarillo",
                        userCode = getTorStatus())

                BadApplication.requestManagerFrom(requireContext()).trackAppsFlyerEvent( TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO , OrigenFlujo.NOTIFICACIONES , EventoAppsFlyer.TOR_MERCADO_ABIERTO16 )

                // The token retry runs only when the e-mail is valid. The tracking events above
                // fire on every tap, valid or not.
                if(validateEmail())
                retryToken()

            })
        } else {
            layou_adviser_edit_number_tor.visibility=View.GONE
            if (getInfoAdviserResponse.foto.isNotEmpty()) {
                val imageInBytes: ByteArray = Base64.decode(getInfoAdviserResponse.foto.toByteArray(), Base64.DEFAULT)
                val decodedBitmap: Bitmap? = BitmapFactory.decodeByteArray(imageInBytes, 0, imageInBytes.size)
                mImgProfileAsesor.setImageBitmap(AppUtils.makeCircular(decodedBitmap))
            }
            if (getInfoAdviserResponse.lastName != null) {
                tv_nombre_advisor_tor.text = "${getInfoAdviserResponse.name} ${getInfoAdviserResponse.lastName}"
            } else {
                tv_nombre_advisor_tor.text = getInfoAdviserResponse.name
            }
            tv_number_advisor_tor.text = getInfoAdviserResponse.numEmpleado
            layou_adviser_info_tor.visibility=View.VISIBLE
            adviserNumber = getInfoAdviserResponse.numEmpleado
            btnDone.setOnClickListener(View.OnClickListener {
                trackerOP.trackOpenMarket(
                        torEvent = ActivationTorEvent.ON_OM_TOR_TAG_50,
                        hasCardNumber = "",
                        acceptedTerms = if (isTorEnabled()) "si" else "no",
                        cardType = "",
                        clientInfo = "",
                        activationModule = "",
                        torStatus = "",
                        userCode = getTorStatus())
                retryToken()
            })
            // The continue controls are shown only while continueButtonShown is false. Nothing
            // here sets that flag.
            if(!continueButtonShown){
                cl_button_continue2.visibility = View.VISIBLE
                cl_contunue_after.visibility= View.VISIBLE
            }
            ll_btn_search.visibility= View.GONE
        }
    }

    /**
     * Dismisses the loading dialog, if shown.
     */
    override fun hideLoading() {
        // The safe call makes this a no-op when no loading dialog was created.
        this.dialogHelper?.dismiss()
    }

    /**
     * isTorEnabled only reports the accepted flag, which feeds the "si"/"no" acceptedTerms value
     * in tracking.
     */
    fun isTorEnabled() = accepted

    fun getDisplayedChildIndex(): Int = displayedChild

    private var dialogHelper: LoadingDialogFragment? = null

    // Private attributes
    private var pendingMessage: String = String()

    override fun showDialog(
            title: String,
            message: String,
            positiveButtonTitle: String?,
            positiveBlock: ((DialogInterface, Int) -> Unit)?,
            negativeButtonTitle: String?,
            negativeBlock: ((DialogInterface, Int) -> Unit)?,
            dismissBlock: ((DialogInterface) -> Unit)?
    ) {
        // An error dialog also ends any pending operation, so ready is reset before tracking and
        // display.
        ready = true
        trackerOP.trackOpenMarket(
            torEvent = ActivationTorEvent.ON_OM_TOR_TAG_54,
            hasCardNumber = "",
            acceptedTerms = "",
            cardType = "",
            clientInfo = "",
            activationModule = "",
            torStatus = "",
            userCode = flowState)

        showSimpleFragmentDialogOptional(
                title = title,
                msgDialog = message,
                titlePositive = positiveButtonTitle!!,
                titleNegative = negativeButtonTitle,
                positiveButtonClick = positiveBlock,
                negativeButtonClick = negativeBlock,
                dismissButtonClick = dismissBlock
        )
    }

    companion object {

        /**
         * The tag is the simple class name, so every instance shares the same tag.
         */
        fun getFragmentTag(): String {
            return SolicitudTorMarketFragment::class.java.simpleName
        }

        fun newInstance(): SolicitudTorMarketFragment {
            return SolicitudTorMarketFragment()
        }
    }
}
