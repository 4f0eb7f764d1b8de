/*
 * Shows the summary of a chosen personal cash-credit offer and drives its contracting or rebuy
 * submission. onViewCreated reads the argument bundle and the selected AmountMoney offer, then
 * uses the "origen" value to pick the new-credit path (0, 9, 10) or the rebuy path (1, 5, 6). From
 * those values it fills datosCotizacion and builds the summary list. The continue button either
 * looks up an advisor or validates the form; it then authenticates the user by liveness check or
 * by the authentication dialog and hands the token to ResumeCreditPresenter. The presenter answers
 * through the DebitNotificationView callbacks, which show result dialogs and finally replace the
 * screen with a TicketFragment receipt. Most state lives in mutable fields that onViewCreated sets
 * and later callbacks read, so onViewCreated must run before any submission.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import ObmeVia.accounts2.AccountRepository
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import rx.functions.Action1
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.personalcredit2.DebitNotificationView
import ObmeVia.prize.PurchaseOrder
import ObmeVia.renewal.ui.ResumeAdapter
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.spinner.DetailSpinnerAdapter
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.account.AccountIdProviderImpl
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.base.Result2 as ResultState
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Util
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showErrorService
import mx.com.dradatro.bancadigital.common.zoommvvm.presentation.ui.fragment.LivenessZoomDialogFragment
import mx.com.dradatro.bancadigital.credit.faceauthentication.viewmodel.FaceAuthenticationViewModel
import mx.com.dradatro.bancadigital.credit.personalcredit.PersonalActivity
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker.CreditPersonalEvent
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.SegurosCreditPersonalTracker.SegurosCreditPersonalEvent
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.SegurosCreditPersonalTrackerImpl
import mx.com.dradatro.bancadigital.credit.personalcredit.presenter.ResumeCreditPresenter
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditSimulation
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditSummary
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.PaymentStep
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ValoramosIngresos
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.ItemsResume
import mx.com.dradatro.bancadigital.credit.schedulevisit.ScheduleVisitActivity
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Serves both as the view of ResumeCreditPresenter, which comes from providePresenter, and as the
 * AuthenticateCallback of the authentication dialog. Presenter results and authentication results
 * therefore both arrive as method calls on this one fragment and share its fields.
 */
class ResumeFragment : TiFragment<ResumeCreditPresenter, DebitNotificationView>(), AuthenticateCallback, DebitNotificationView {

    companion object Factory {
        /**
         * Canonical class name, handed as the caller tag to the liveness dialog in
         * showLivenessZoom and used in the log call of onAttach. It is nullable because
         * Class.canonicalName is null for some classes, hence the elvis operator where it is
         * passed on.
         */
        private val TAG: String? = ResumeFragment::class.java.canonicalName

        fun getTag(): String? {
            return TAG
        }

        /**
         * Takes no arguments, but callers must still set the argument bundle before the fragment
         * is shown, since onViewCreated reads every value through requireArguments and throws
         * without a bundle.
         */
        fun create(): ResumeFragment {
            return ResumeFragment()
        }
    }

    /**
     * Copied from the "mensajeOrigen" argument. In every analytics when block, 1 selects the
     * notifications origin, 2 the available-products origin and any other value the home origin;
     * it is also sent to the presenter as the origin of each submission.
     */
    private var messageOrigin = 0
    /**
     * Copied from "origen". 0, 9 and 10 run the new-credit path and 1, 5 and 6 the rebuy path.
     * onViewCreated copies 5 and 6 into creditType and then rewrites originFlow to 1, so every
     * later origin check sees only 0, 1, 9 or 10 for these flows.
     */
    private var originFlow = 0
    /**
     * From "isOneClick". It decides which summary controls are visible and whether success
     * analytics carry the "one click" or "personalizable" flow label.
     */
    private var oneClick = false
    /**
     * From "haveVidamax". When true, the payment fields are read from the argument keys ending in
     * Seguro, and insurance rows appear in the summary and in both receipts.
     */
    private var hasVidamax = false

    /**
     * Integer form of hasVidamax, 1 or 0. It is sent with each presenter submission and chooses
     * between the insurance and plain success analytics events.
     */
    var hasInsurance = 0
        private set

    /**
     * Spinner position chosen for the credit use. validateFields treats position 0 as no choice
     * when the origin is 0, 9 or 10, and submitPersonalCredit sends this position as it is.
     */
    var selectedDetail = 0

    /**
     * Punctual payment shown on the new-credit receipt. onViewCreated reads it from
     * "pagoPuntualSeguro" or "pagoPuntual" depending on hasVidamax, and showRebuyTicket may
     * replace it for insurance code "22".
     */
    private var punctualPayment = 0

    /**
     * Normal payment shown on the new-credit receipt, read from "pagoNormalSeguro" or "pagoNormal"
     * depending on hasVidamax.
     */
    private var normalPayment = 0

    /**
     * Holds the LoadingDialogFragment that hideLoading creates, so that showLoading can dismiss
     * it. Only the most recent instance is kept in this field.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * The authentication dialog created in showAuthenticateDialog. onAuthenticateResult dismisses
     * it before acting on the result.
     */
    private var authenticateFragment: AuthenticateDialogFragment? = null

    /**
     * Set by showNotification from the presenter. It goes into both receipt bundles, and in
     * showRebuyTicket it must be non-null before the host's TicketCallback is called.
     */
    private var directDebitResponse: DirectDebitNotificationResponse? = null

    /**
     * Annual total cost percentage from the "specificCat" argument, printed by showCatTerms; a
     * missing key reads as 0.0.
     */
    private var cat = 0.0

    /**
     * From "isCreditPersonalByTOR". The value is copied to the presenter in onViewCreated and sent
     * as the "TOR" label in analytics calls.
     */
    var isTor = false
        private set

    private var insuranceRebuy = false

    /**
     * Created in onCreateView from the host activity.
     */
    private var locationClient: FusedLocationProviderClient? = null
    private var resumeAdapter: ResumeAdapter? = null
    /**
     * Period id passed to CreditUtils to name period units and payment frequency in summary and
     * receipt rows. It stays 0 when the "idPeriodo" argument is missing.
     */
    private var periodId = 0
    /**
     * Payment day from "diaPeriodo". It is copied to datosCotizacion.paymentDay and sent with
     * submitPersonalCredit; it stays empty when "idPeriodo" is missing.
     */
    private var periodDay = ""

    /**
     * Brand, sub-brand and level from the arguments, defaulting to 0, 0 and empty. submitRequest
     * packs them into ValoramosIngresos when it takes the submitIncome path.
     */
    private var brandId = 0
    private var subBrandId = 0
    private var levelName = ""
    /**
     * Scoped to the host activity through activityViewModels, so the fragment reads the same
     * client-photo state that other fragments of the activity see.
     */
    private val viewModel: FaceAuthenticationViewModel by activityViewModels()

    /**
     * Coroutine collecting the client-photo flow; onStop cancels it.
     */
    private var launchJob: Job? = null
    /**
     * Chooses the liveness check over the authentication dialog in startLivenessOrAuth. It stays
     * false until the photo flow emits a Success.
     */
    private var hasClientPhoto = false
    /**
     * Host activity cast to TicketCallback in onAttach. It stays null when the activity does not
     * implement the interface, and showRebuyTicket then skips the onTicketReady call.
     */
    private var ticketCallback: TicketCallback? = null

    /**
     * The flow cannot go on without coordinates. The accept button and the dismiss callback both
     * close the dialog and finish the whole activity, not just this fragment.
     */
    private fun showLocationPermissionDenied() {
        Utils.showAlertDialog(
            requireContext(),
            getString(R.string.dialog_permission_denied_title),
            getString(R.string.dialog_permission_location_message),
            "ACEPTAR",
            { dialog, _ ->
                KeyboardUtils.resetFocus(requireContext())
                dialog.dismiss()
                requireActivity().finish()
            },
            "",
            null,
            { dialog -> dialog.dismiss(); requireActivity().finish() }
        )
    }

    /**
     * Uses the liveness check when the client has a photo on file and the authentication dialog
     * otherwise. Both routes end in submitRequest with a token: liveness through its success
     * callback, the dialog through onAuthenticateResult.
     */
    private fun startLivenessOrAuth() {
        val startAuth = {
            if (hasClientPhoto) {
                showLivenessZoom()
            } else {
                showAuthenticateDialog()
            }
        }
        startAuth()
    }

    /**
     * Collects the client-photo state in the lifecycle scope. Only Success changes anything; Error
     * and Loading leave hasClientPhoto as it was. onStop cancels the job and onResume does not
     * restart it, so after a stop the last collected value stays in use.
     */
    private fun observeClientPhoto() {

        launchJob = lifecycleScope.launch {

            viewModel.getClientPhotoState().collect { state ->

                when (state) {
                    is ResultState.Success -> {
                        hasClientPhoto = state.data.hasPhoto
                    }

                    is ResultState.Error -> {

                    }

                    is ResultState.Loading -> {

                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Passes the fixed text "Operación no realizada", the given title and message, and one accept
     * button with empty callbacks to showErrorService. Closing it therefore leaves this screen as
     * it was, and the user can press continue again.
     */
    private fun showErrorDialog(title: String, message: String) {

        showErrorService(
            "Operación no realizada",
            title,
            message,
            true,
            "ACEPTAR",
            false,
            "",
            {},
            {},
            {}
        )
    }

    /**
     * Dismisses any liveness dialog already shown under the same tag before showing a new one, so
     * only one is on screen at a time.
     */
    private fun showLivenessZoom() {

        val fm = parentFragmentManager

        // A var, because it is reassigned to the new fragment below. The lambdas capture the
        // variable, not its value at this point, so by the time they run they dismiss the new
        // dialog.
        var livenessZoomDialogFragment =
            fm.findFragmentByTag(LivenessZoomDialogFragment.getTag()) as? LivenessZoomDialogFragment
        livenessZoomDialogFragment?.dismiss()

        val fragment = LivenessZoomDialogFragment(

            authenticateSuccess = {

                livenessZoomDialogFragment?.dismiss()

                try {
                    // After a liveness success the token comes from the stored product token, not
                    // from the dialog. Any exception while reading it falls back to the
                    // authentication dialog, so the user can still go on.
                    val repoToken = AccountIdProviderImpl()
                    val tokenProdModel = repoToken.tokenProdObj
                    submitRequest(tokenProdModel.token)
                } catch (e: Exception) {
                    showAuthenticateDialog()
                }
            },

            authenticateFail = { title, message ->

                livenessZoomDialogFragment?.dismiss()

                showErrorDialog(title ?: "", message ?: "")
            }
        )

        // Flow tag, caller tag and the CALP flow must be set before show so the dialog starts with
        // this configuration.
        fragment.setTagFlow("autenticaCred")
        fragment.setTagFragment(TAG ?: "")
        fragment.setFlow(LivenessZoomDialogFragment.LivenessFlows.CALP)
        livenessZoomDialogFragment = fragment
        fragment.show(fm, LivenessZoomDialogFragment.getTag())
    }

    /**
     * Reads coordinates already cached in ILocationObject instead of requesting new ones. An empty
     * longitude counts as no location and ends the flow through showLocationPermissionDenied.
     */
    @SuppressLint("MissingPermission")
    private fun checkLocation() {
        val instance = ILocationObject

        if (instance.longitude.isNotEmpty()) {
            // The location reaches the presenter before configureCreditTypeViews runs, and that
            // method asks the presenter for credit options when the origin is 0, 9 or 10.
            presenter.setLocation(instance.latitude, instance.longitude)
            this.configureCreditTypeViews()
        } else {
            showLocationPermissionDenied()
        }
    }

    /**
     * TiFragment calls this to get its presenter, which is built with the fragment's context.
     */
    override fun providePresenter(): ResumeCreditPresenter {
        return ResumeCreditPresenter(requireContext())
    }

    /**
     * Returns originFlow after the rewrite in onViewCreated, so origins 5 and 6 read here as 1.
     */
    fun getOriginFlow(): Int {
        return originFlow
    }

    /**
     * Offer chosen on the previous screen. onViewCreated replaces it from the "offerSelected"
     * argument, and it is the source of the amounts in datosCotizacion and of the promotional
     * figures in the summary and receipts.
     */
    private var offerSelected: AmountMoney = AmountMoney()

    /**
     * Quote sent to the presenter. onViewCreated fills it from offerSelected, and receipts and
     * analytics read it again later.
     */
    var datosCotizacion: CreditSimulation = CreditSimulation()
        private set
    /**
     * Request id set through setSolicitudId, which showMessage also calls. It is passed to the
     * request screen, the executive call and the tutorial.
     */
    private var solicitudId: String = ""

    /**
     * Advisor employee number. It is stored only by the search button or the save action, and
     * cleared when the advisor switch is turned off; empty means no advisor.
     */
    var advisorNumber: String = ""
    /**
     * Analytics label "A-" plus the advisor number. validateFields sets it only when the switch is
     * on and a number is stored; it stays empty otherwise and is sent with success events.
     */
    private var advisorTag = ""

    /**
     * Product code set in onViewCreated: "1" for origin 0, "9" and "10" for those origins, "2" for
     * origin 1, and "5" or "6" for those rebuy origins. It selects flow names, analytics events
     * and the receipt layout. Other origins leave it empty.
     */
    var creditType: String = ""
        private set
    /**
     * Client name from the login observer with its first letter capitalized; it goes into the
     * titles of the result dialogs.
     */
    var clientName: String = ""

    // Dialog message saved before the tutorial screen is opened
    var statusMessage: String = ""

    /**
     * submitRebuyInBackground overwrites it with the product token, and that value is then sent to
     * the presenter as the token.
     */
    private var ticketSequence = "000001"

    /**
     * Sends the request with the given token; both branches assert that idToken is non-null.
     * Origins other than 0, 9 and 10 (after onViewCreated only 1) use submitIncome with brand,
     * sub-brand and level. New-credit origins use submitPersonalCredit with the spinner position
     * and the payment day.
     */
    private fun submitRequest(idToken: String?) {
        // Hides the button row as soon as a submission starts.
        findCachedView<LinearLayout>(ViewIds.lin_content_btn).visibility = View.GONE

        if (originFlow != 0 && originFlow != 9 && originFlow != 10) {
            hideLoading()
            val resume = ValoramosIngresos()
            resume.nivel = levelName
            resume.submarca = subBrandId
            resume.marca = brandId
            // The digital payoff is truncated to an Int before it is sent, so 150.75 goes out as
            // 150.
            presenter.submitIncome(
                24,
                datosCotizacion,
                idToken!!,
                advisorNumber,
                hasInsurance,
                findCachedView<EditText>(ViewIds.email_edittext).text.toString(),
                messageOrigin,
                datosCotizacion.digitalPayoff.toInt(),
                resume
            )
        } else {
            hideLoading()
            // Unlike the income branch, this call sends selectedDetail and periodDay, both of
            // which the form collected.
            presenter.submitPersonalCredit(
                24,
                datosCotizacion,
                idToken!!,
                advisorNumber,
                hasInsurance,
                findCachedView<EditText>(ViewIds.email_edittext).text.toString(),
                messageOrigin,
                selectedDetail,
                periodDay
            )
        }
    }

    /**
     * Casts the host activity to TicketCallback. An activity that does not implement it throws a
     * ClassCastException, which is logged and leaves ticketCallback null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            ticketCallback = activity as TicketCallback?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * Only inflates the layout. Views are looked up in onViewCreated, because findCachedView
     * returns null until the fragment's view exists.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        return inflater.inflate(R.layout.fragment_resume_credit, container, false)
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Stops the client-photo collection once the fragment is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        launchJob?.cancel()
    }

    /**
     * Order matters here. Arguments are read first; the origin branch then sets creditType and may
     * rewrite originFlow; checkLocation configures views using both; datosCotizacion is filled
     * from the offer; and buildResumeList draws its rows from these fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts collecting before any listener is attached. Until a Success arrives, pressing
        // continue uses the authentication dialog.
        observeClientPhoto()

        findCachedView<ProgressBar?>(ViewIds.progressBar)!!.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )
        // BadApplication.themeMode selects the light (0) or dark resources, and the same test is used
        // throughout this class.
        findCachedView<ConstraintLayout>(ViewIds.ll_toolbar_person).background = ContextCompat.getDrawable(
            requireContext(),
            if (BadApplication.themeMode == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
        )

        // This listener and the one on tv_editar pop the back stack to return to the offer screen.
        // The icon's listener is replaced a few lines below by one that finishes the activity.
        findCachedView<AppCompatImageView>(ViewIds.img_toolbar_icon).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                requireFragmentManager().popBackStack()
            }
        })
        findCachedView<TextView>(ViewIds.tv_editar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                requireFragmentManager().popBackStack()
            }
        })
        // The toolbar icon becomes a close icon whose click ends the whole activity.
        findCachedView<AppCompatImageView>(ViewIds.img_toolbar_icon).setImageResource(R.drawable.sds_icons_cerrar)
        findCachedView<AppCompatImageView>(ViewIds.img_toolbar_icon).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                requireActivity().finish()
            }
        })

        findCachedView<TextView>(ViewIds.tv_toolbar_subtitle).visibility = View.GONE
        findCachedView<TextView>(ViewIds.tv_toolbar_action).visibility = View.GONE
        // Missing int and boolean keys read as 0 and false, so a bundle without "origen" runs the
        // new-credit path as origin 0.
        messageOrigin = requireArguments().getInt("mensajeOrigen")
        originFlow = requireArguments().getInt("origen")
        oneClick = requireArguments().getBoolean("isOneClick")
        // Passes the field's current value, false, as the default when the key is missing.
        hasVidamax = requireArguments().getBoolean("haveVidamax", hasVidamax)
        cat = requireArguments().getDouble("specificCat")
        isTor = requireArguments().getBoolean("isCreditPersonalByTOR", false)
        presenter.tor = isTor

        // The period fields are read only when "idPeriodo" exists; otherwise periodId stays 0 and
        // periodDay stays empty.
        if (requireArguments().containsKey("idPeriodo")) {
            periodId = requireArguments().getInt("idPeriodo")
            periodDay = requireArguments().getString("diaPeriodo", "")
        }

        // With insurance, the payments come from the "pagoPuntualSeguro" and "pagoNormalSeguro"
        // keys; without it, from "pagoNormal" and "pagoPuntual". Either way missing keys give 0.
        if (hasVidamax) {
            hasInsurance = 1
            punctualPayment = requireArguments().getInt("pagoPuntualSeguro")
            normalPayment = requireArguments().getInt("pagoNormalSeguro")
        } else {
            hasInsurance = 0
            normalPayment = requireArguments().getInt("pagoNormal")
            punctualPayment = requireArguments().getInt("pagoPuntual")
        }
        brandId = requireArguments().getInt("marca", 0)
        subBrandId = requireArguments().getInt("subMarca", 0)
        levelName = requireArguments().getString("nivel", "")

        // The offer is required: when the key is missing the cast to the non-null AmountMoney
        // throws.
        offerSelected = requireArguments().getSerializable("offerSelected") as AmountMoney

        // New-credit origins get the credit title, creditType, the "CONTRATAR" button label and
        // the first flow event, chosen by messageOrigin.
        if (originFlow == 0 || originFlow == 9 || originFlow == 10) {
            findCachedView<TextView>(ViewIds.tv_title_bar).setText(getString(R.string.title_credit))
            // 0 maps to "1"; 9 and 10 keep their own number as text.
            creditType = if (originFlow == 0) {
                "1"
            } else originFlow.toString()
            presenter.setCreditType(creditType)
            findCachedView<Button>(ViewIds.btn_continue).setText("CONTRATAR")

            //AppsFlyer////////////////////AppsFlyer
            when (messageOrigin) {
                1 -> BadApplication.requestManagerFrom(context)
                    .logAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.NOTIFICACIONES,
                        EventoAppsFlyer.CREDITO11
                    )

                2 -> BadApplication.requestManagerFrom(context)
                    .logAppsFlyerEvent(
                        TipoFlujo.CLIENTE_NUEVO,
                        OrigenFlujo.PRODUCTOS_DISPONIBLES,
                        EventoAppsFlyer.CREDITO11
                    )

                else -> BadApplication.requestManagerFrom(context)
                    .logAppsFlyerEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.HOME, EventoAppsFlyer.CREDITO11)
            }

            // If the layout has the progress bar, it is passed to Utils.animateProgress with both
            // visibilities set to GONE.
            if (findCachedView<ProgressBar?>(ViewIds.progressBar) != null) {
                val progressBar = findCachedView<ProgressBar>(ViewIds.progressBar)
                Utils.animateProgress(progressBar, View.GONE, View.GONE, false, false)
            }
        } else if (originFlow == 1 || originFlow == 5 || originFlow == 6) {
            // Rebuy origins 1, 5 and 6 get the rebuy title and the "CONTINUAR" label, starting
            // with creditType "2".
            findCachedView<TextView>(ViewIds.tv_title_bar).setText(getString(R.string.title_credit_rebuy))
            creditType = "2"
            findCachedView<Button>(ViewIds.btn_continue).setText("CONTINUAR")

            // For 5 and 6, the type takes the origin's number and originFlow falls back to 1. For
            // example, origin 6 gives creditType "6" and originFlow 1, so every later origin test
            // treats both rebuy variants like origin 1.
            if (originFlow > 2) {
                creditType = originFlow.toString()
                originFlow = 1
            }

            //AppsFlyer///////////////////AppsFlyer
            if (creditType == "5") {

                // Type "5" logs its own event set; every other rebuy type logs the shared event
                // below.
                when (messageOrigin) {
                    1 -> BadApplication.requestManagerFrom(context)
                        .logAppsFlyerEvent(
                            TipoFlujo.RECOMPRA,
                            OrigenFlujo.NOTIFICACIONES,
                            EventoAppsFlyer.ESTAMOS_A_MANO_9
                        )

                    2 -> BadApplication.requestManagerFrom(context)
                        .logAppsFlyerEvent(
                            TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.ESTAMOS_A_MANO_9
                        )

                    else -> BadApplication.requestManagerFrom(context)
                        .logAppsFlyerEvent(
                            TipoFlujo.RECOMPRA, OrigenFlujo.HOME, EventoAppsFlyer.ESTAMOS_A_MANO_9
                        )
                }
            } else {
                // Rebuy types "2" and "6" share this event set.
                when (messageOrigin) {
                    1 -> BadApplication.requestManagerFrom(context)
                        .logAppsFlyerEvent(
                            TipoFlujo.RECOMPRA,
                            OrigenFlujo.NOTIFICACIONES,
                            EventoAppsFlyer.CREDITO12
                        )

                    2 -> BadApplication.requestManagerFrom(context)
                        .logAppsFlyerEvent(
                            TipoFlujo.RECOMPRA,
                            OrigenFlujo.PRODUCTOS_DISPONIBLES,
                            EventoAppsFlyer.CREDITO12
                        )

                    else -> BadApplication.requestManagerFrom(context)
                        .logAppsFlyerEvent(
                            TipoFlujo.RECOMPRA, OrigenFlujo.HOME, EventoAppsFlyer.CREDITO12
                        )
                }
            }

            if (findCachedView<ProgressBar?>(ViewIds.progressBar) != null) {
                val progressBar = findCachedView<ProgressBar>(ViewIds.progressBar)
                Utils.animateProgress(progressBar, View.GONE, View.GONE, false, false)
            }
        }
        // Called again so that rebuy types also reach the presenter; the new-credit branch has
        // already made the same call.
        presenter.setCreditType(creditType)

        //Location
        checkLocation()

        // datosCotizacion is copied field by field from the offer. plazo and termId both come from
        // idPlazo, and periodicity comes from plazo.
        datosCotizacion.plazo = offerSelected.idPlazo
        datosCotizacion.periodicity = offerSelected.plazo
        datosCotizacion.setPeriodicityId(offerSelected.idPeriodicidad)
        datosCotizacion.productId = offerSelected.idAmount
        datosCotizacion.setTermId(offerSelected.idPlazo)
        datosCotizacion.amount = offerSelected.amountMoneyCredit
        datosCotizacion.totalAmount = offerSelected.montoTotal
        datosCotizacion.interest = offerSelected.intereses
        datosCotizacion.normalPayment = offerSelected.pagoNormal
        datosCotizacion.punctualPayment = offerSelected.pagoPuntual
        // The insurance price is set only when "precio" exists; otherwise the quote keeps its own
        // default.
        if (requireArguments().containsKey("precio")) {
            datosCotizacion.setInsurancePrice(requireArguments().getInt("precio", 0))
        }
        datosCotizacion.paymentDay = periodDay

        // The digital payment applies only to new-credit origins, and a value of 0 counts as none.
        if (originFlow == 0 || originFlow == 9 || originFlow == 10) {
            val pagoDigital = offerSelected.pagoDigital
            if (pagoDigital != 0) {
                datosCotizacion.setDigitalPayment(pagoDigital)
            }
        }
        // A non-zero digital payoff is copied for every origin; submitRequest later sends it
        // truncated, and showRebuyTicket shows it.
        val payOff = offerSelected.abonoDigital
        if (payOff != 0.0) {
            datosCotizacion.setDigitalPayoff(payOff)
        }

        // Offers are cleared first, then each offers-list entry whose cost equals the insurance
        // price is set through setOffers, one call per match.
        datosCotizacion.offers.clear()
        if (hasVidamax) {
            if (originFlow != 0 || originFlow != 9 || originFlow != 10) {
                // size − 1 makes the range 0..−1 for an empty list, so the loop does not run and
                // no offer is set.
                val offersSize = offerSelected.offersList.size - 1
                for (index in 0..offersSize) {
                    if (datosCotizacion.insurancePrice == offerSelected.offersList.get(index).cost) {
                        val offer = ArrayList<Offer?>()
                        offer.add(offerSelected.offersList.get(index))
                        datosCotizacion.setOffers(offer)
                    }
                }
            }
        }

        // With N promotional weeks the schedule splits into two steps: 1..N at the promo payments,
        // and N+1..idPlazo at the remaining payments. For N = 4 and idPlazo "52", the steps cover
        // 1–4 and 5–52. The quote's payments, interest and total are then replaced by the
        // remaining and promo values. idPlazo must parse as an integer.
        if (offerSelected.numeroSemanasPromocionales > 0) {
            val promotionsList = ArrayList<PaymentStep>()
            val paymentStep1 = PaymentStep().withStep(1).withStartStep(1)
                .withEndStep(offerSelected.numeroSemanasPromocionales)
                .withPunctualPayment(offerSelected.pagoPuntualPromo)
                .withNormalPayment(offerSelected.pagoNormalPromo)
                .withPreviousRate(offerSelected.porcentajeLiquidacion)
            promotionsList.add(paymentStep1)
            val paymentStep2 =
                PaymentStep().withStep(2).withStartStep(offerSelected.numeroSemanasPromocionales + 1)
                    .withEndStep(offerSelected.idPlazo.toInt())
                    .withPunctualPayment(offerSelected.pagoPuntualResto)
                    .withNormalPayment(offerSelected.pagoNormalResto)
                    .withPreviousRate(offerSelected.porcentajeLiquidacion)
            promotionsList.add(paymentStep2)
            datosCotizacion.normalPayment = offerSelected.pagoNormalResto
            datosCotizacion.punctualPayment = offerSelected.pagoPuntualResto
            datosCotizacion.interest = offerSelected.interesPromo
            datosCotizacion.totalAmount = offerSelected.montoTotalPromo
            datosCotizacion.setPpSteps(promotionsList)
        }

        // Both branches build the summary list. One-click mode hides the edit link; the other mode
        // also shows the title and the edit link.
        if (oneClick) {
            findCachedView<LinearLayout>(ViewIds.lin_resume_edit).visibility = View.VISIBLE
            findCachedView<TextView>(ViewIds.tv_editar).visibility = View.GONE
            buildResumeList()
        } else {
            findCachedView<TextView>(ViewIds.tv_title).visibility = View.VISIBLE
            findCachedView<LinearLayout>(ViewIds.lin_resume_edit).visibility = View.VISIBLE
            findCachedView<TextView>(ViewIds.tv_editar).visibility = View.VISIBLE
            buildResumeList()
        }
        // The share link stays hidden, and its listener below does nothing.
        findCachedView<TextView>(ViewIds.tv_share).visibility = View.GONE

        // The button's text is its mode: "BUSCAR" runs the advisor search, and any other text
        // validates and submits. Changing a label here, in the switch listener, in buildResumeList
        // or in showDebitDetails changes what the next press does.
        findCachedView<Button>(ViewIds.btn_continue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val buttonAction: Button = findCachedView<Button>(ViewIds.btn_continue)
                if (buttonAction.getText().equals("BUSCAR")) {
                    // Requires at least five characters; shorter input shows the error text and
                    // the error background for the current theme.
                    if (findCachedView<EditText>(ViewIds.edt_employe).getText().toString().length != 0 && findCachedView<EditText>(
                            ViewIds.edt_employe
                        ).getText().toString().length > 4
                    ) {
                        // The number is stored before the presenter is asked to check it, so
                        // validateFields sees it even before a result arrives.
                        advisorNumber = findCachedView<EditText>(ViewIds.edt_employe).getText().toString()
                        hideLoading()
                        presenter.checkRequestStatus(findCachedView<EditText>(ViewIds.edt_employe).getText().toString())
                    } else {
                        findCachedView<TextInputLayout>(ViewIds.employe_textinput).setError("Ingresa el número de empleado")
                        findCachedView<LinearLayout>(
                            ViewIds.employe_layout
                        )
                            .setBackground(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                                )
                            )
                    }
                } else {
                    // Nothing is tracked or sent unless the email, the credit-use choice and the
                    // advisor checks all pass.
                    if (validateFields()) {
                        CreditPersonalAnalytics(requireContext()).trackPersonalCredit(
                            CreditPersonalEvent.CREDIT_TAG_23,
                            "personal_2",
                            creditType,
                            "",
                            "",
                            if (isTor) "TOR" else ""
                        )
                        // The flow event depends on whether this is a new credit or a rebuy, and
                        // on messageOrigin.
                        if (originFlow == 0 || originFlow == 9 || originFlow == 10) {
                            //AppsFlyer////////////////////AppsFlyer
                            when (messageOrigin) {
                                1 -> BadApplication.requestManagerFrom(context)
                                    .logAppsFlyerEvent(
                                        TipoFlujo.CLIENTE_NUEVO,
                                        OrigenFlujo.NOTIFICACIONES,
                                        EventoAppsFlyer.CREDITO11_1
                                    )

                                2 -> BadApplication.requestManagerFrom(context)
                                    .logAppsFlyerEvent(
                                        TipoFlujo.CLIENTE_NUEVO,
                                        OrigenFlujo.PRODUCTOS_DISPONIBLES,
                                        EventoAppsFlyer.CREDITO11_1
                                    )

                                else -> BadApplication.requestManagerFrom(context)
                                    .logAppsFlyerEvent(
                                        TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.HOME, EventoAppsFlyer.CREDITO11_1
                                    )
                            }
                        } else {
                            //AppsFlyer///////////////AppsFlyer
                            when (messageOrigin) {
                                1 -> BadApplication.requestManagerFrom(context)
                                    .logAppsFlyerEvent(
                                        TipoFlujo.RECOMPRA,
                                        OrigenFlujo.NOTIFICACIONES,
                                        EventoAppsFlyer.CREDITO12_1
                                    )

                                2 -> BadApplication.requestManagerFrom(context)
                                    .logAppsFlyerEvent(
                                        TipoFlujo.RECOMPRA,
                                        OrigenFlujo.PRODUCTOS_DISPONIBLES,
                                        EventoAppsFlyer.CREDITO12_1
                                    )

                                else -> BadApplication.requestManagerFrom(context)
                                    .logAppsFlyerEvent(
                                        TipoFlujo.RECOMPRA, OrigenFlujo.HOME, EventoAppsFlyer.CREDITO12_1
                                    )
                            }
                        }
                        // New-credit origins with "isInmediato" false submit directly with the
                        // stored token. Immediate new credits and all rebuys go through liveness
                        // or the authentication dialog first.
                        if (originFlow == 0 || originFlow == 9 || originFlow == 10) {
                            if (requireArguments().getBoolean("isInmediato")) {
                                startLivenessOrAuth()
                            } else {
                                submitRebuyInBackground()
                            }
                        } else {
                            startLivenessOrAuth()
                        }
                    }
                }
            }
        })

        // The spinner may be absent from the layout; findViewById then gives null and no listener
        // is attached.
        val spnDetail = findCachedView<Spinner?>(ViewIds.spn_detail)
        if (spnDetail != null) {
            spnDetail.onItemSelectedListener = (object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    // Both branches record the position. Only a selection coming from this spinner
                    // with a non-null item also hides the credit-use error.
                    if (parentView!!.getId() == R.id.spn_detail &&
                        findCachedView<Spinner>(ViewIds.spn_detail).selectedItem != null
                    ) {
                        selectedDetail = position
                        findCachedView<TextView>(ViewIds.txv_error_detail)
                            .setVisibility(View.GONE)
                    } else {
                        selectedDetail = position
                    }
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {
                }
            })
        }

        // The advisor switch moves between the advisor search controls and the default state of
        // the form.
        val switch: Switch = findCachedView<Switch>(ViewIds.sw_asesor)

        switch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Turning the switch on tracks the step, shows the search fields, clears any error
                // and puts the button in search mode.
                if (isChecked) {
                    CreditPersonalAnalytics(requireContext()).trackPersonalCredit(
                        CreditPersonalEvent.CREDIT_TAG_21, "personal_2", creditType, "", "", if (isTor) "TOR" else ""
                    )
                    findCachedView<TextView>(ViewIds.title_help_asesor)
                        .setText("Me ayudó un asesor")
                    findCachedView<RelativeLayout>(ViewIds.rel_find_asesor)
                        .setVisibility(View.VISIBLE)
                    findCachedView<LinearLayout>(
                        ViewIds.lin_number_asesor
                    ).setVisibility(View.VISIBLE)
                    findCachedView<LinearLayout>(
                        ViewIds.lin_add_employe
                    ).setVisibility(View.VISIBLE)
                    findCachedView<TextInputLayout>(
                        ViewIds.employe_textinput
                    ).setError(null)
                    findCachedView<Button>(ViewIds.btn_continue).setText("BUSCAR")
                } else {
                    CreditPersonalAnalytics(requireContext()).trackPersonalCredit(
                        CreditPersonalEvent.CREDIT_TAG_22, "personal_2", creditType, "", "", if (isTor) "TOR" else ""
                    )
                    // Turning the switch off forgets the advisor, so validateFields no longer asks
                    // for one. It also hides every advisor panel, empties the input and restores
                    // the normal background.
                    advisorNumber = ""
                    findCachedView<TextView>(ViewIds.title_help_asesor)
                        .setText("¿Te ayudó un asesor en sucursal?")
                    findCachedView<RelativeLayout>(ViewIds.rel_find_asesor)
                        .setVisibility(View.GONE)
                    findCachedView<LinearLayout>(
                        ViewIds.lin_number_asesor
                    ).setVisibility(View.GONE)
                    findCachedView<LinearLayout>(
                        ViewIds.lin_add_employe
                    ).setVisibility(View.GONE)
                    findCachedView<RelativeLayout>(
                        ViewIds.rel_save_asesor
                    ).setVisibility(View.GONE)
                    findCachedView<RelativeLayout>(
                        ViewIds.rel_content_asesor
                    ).setVisibility(View.GONE)
                    findCachedView<EditText>(ViewIds.edt_employe).setText("")
                    findCachedView<LinearLayout>(
                        ViewIds.employe_layout
                    )
                        .setBackground(
                            ContextCompat.getDrawable(
                                requireContext(),
                                if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                            )
                        )
                    // Restores the origin's label, which takes the button out of search mode.
                    if (originFlow == 0 || originFlow == 9 || originFlow == 10) {
                        findCachedView<Button>(ViewIds.btn_continue).setText("CONTRATAR")
                    } else {
                        findCachedView<Button>(ViewIds.btn_continue).setText("CONTINUAR")
                    }
                }
            }
        })

        findCachedView<TextView>(ViewIds.tv_share)
            .setOnClickListener {
                // Intentionally does nothing
            }
        // Edit hides the saved panel, reopens the search fields and puts the button back in search
        // mode.
        findCachedView<RelativeLayout>(ViewIds.rl_edit_asesor)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    findCachedView<RelativeLayout>(ViewIds.rel_save_asesor)
                        .setVisibility(View.GONE)
                    findCachedView<RelativeLayout>(
                        ViewIds.rel_content_asesor
                    ).setVisibility(View.GONE)
                    findCachedView<RelativeLayout>(
                        ViewIds.rel_find_asesor
                    ).setVisibility(View.VISIBLE)
                    findCachedView<LinearLayout>(
                        ViewIds.lin_number_asesor
                    ).setVisibility(View.VISIBLE)
                    val btnContinue: Button = findCachedView<Button>(ViewIds.btn_continue)
                    btnContinue.setText("BUSCAR")
                }
            })
        findCachedView<TextView>(ViewIds.tv_save_asesor)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Saving needs at least six characters, one more than the search button asks
                    // for; shorter input shows the error state instead.
                    if (findCachedView<EditText>(ViewIds.edt_employe).getText().toString().length != 0 && findCachedView<EditText>(
                            ViewIds.edt_employe
                        ).getText().toString().length > 5
                    ) {
                        advisorNumber = findCachedView<EditText>(ViewIds.edt_employe).getText().toString()
                        findCachedView<RelativeLayout>(ViewIds.rel_find_asesor)
                            .setVisibility(View.GONE)
                        findCachedView<LinearLayout>(
                            ViewIds.lin_number_asesor
                        ).setVisibility(View.GONE)
                        // Once a number is saved, the edit area stops taking clicks, so the saved
                        // advisor cannot be reopened here.
                        findCachedView<RelativeLayout>(
                            ViewIds.rl_edit_asesor
                        ).setClickable(false)
                        findCachedView<RelativeLayout>(
                            ViewIds.rel_save_asesor
                        ).setVisibility(View.GONE)
                        findCachedView<TextInputLayout>(
                            ViewIds.employe_textinput
                        ).setError("")
                    } else {
                        findCachedView<TextInputLayout>(ViewIds.employe_textinput)
                            .setError("Es necesario ingresar un número de asesor")
                        findCachedView<LinearLayout>(
                            ViewIds.employe_layout
                        )
                            .setBackground(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                                )
                            )
                    }
                }
            })

        // Fills the client name from the login stream and pre-fills the email only when the login
        // carries a non-empty address; a null login changes nothing.
        LogInGatewayImpl().observeLogIn()
            .subscribe(object : Action1<LogIn?> {
                override fun call(logIn: LogIn?) {
                    if (logIn != null) {
                        val nombre = Util.formatFirstLetterCap(logIn.nombre)
                        clientName = nombre
                        if (logIn.correo != null && !TextUtils.isEmpty(logIn.correo)) {
                            findCachedView<EditText>(ViewIds.email_edittext)
                                .setText(logIn.correo)
                        }
                    }
                }
            })

        // Theme backgrounds are applied after all listeners are set; validateFields later swaps
        // the email background between the error and normal drawables set here.
        applyThemeColors()
        showCatTerms()
    }

    /**
     * Splits on "$" and rebuilds "$" plus the part right after the first one, then lets
     * Utils.formatAmountSpans style it. For "$1,500" the split gives "" and "1,500", so "$1,500"
     * is formatted. Text without "$" is returned unstyled, and null text throws on the !!.
     */
    fun formatAmountSpan(text: String?): CharSequence {
        val amountMoneySpan: CharSequence
        if (text!!.contains("\$")) {
            val resultSum = StringBuilder().append("\$")
            val dataSplit = text.split("\\\$".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            amountMoneySpan = Utils.formatAmountSpans(resultSum.append(dataSplit[1]).toString())
        } else {
            amountMoneySpan = SpannableString(text)
        }
        return amountMoneySpan
    }

    /**
     * Builds the summary rows: the amount, then insurance if any, then the term and payment rows.
     * Promotional weeks change the payment rows, and some origins add a digital-payment row. The
     * continue button label is also reset here according to the origin.
     */
    fun buildResumeList() {
        val resumeList = ArrayList<ItemsResume>()
        // The requested amount comes from the "monto" argument, not from the offer. The formatted
        // span is turned back into plain text by toString.
        resumeList.add(
            ItemsResume()
                .setTitleItem("Monto solicitado:")
                .setSubTitleItem(
                    formatAmountSpan(moneyFormatter.formatIntegerAmount(requireArguments().getInt("monto")))
                        .toString()
                )
        )

        if (originFlow == 0 || originFlow == 9 || originFlow == 10) {
            findCachedView<Button>(ViewIds.btn_continue).setText("CONTRATAR")
        } else {
            findCachedView<Button>(ViewIds.btn_continue).setText("CONTINUAR")
        }

        // The insurance row prints the "precio" argument as a formatted amount.
        if (hasVidamax) {
            resumeList.add(
                ItemsResume()
                    .setTitleItem("Seguro:")
                    .setSubTitleItem(
                        "Nuevo Vidamax " + moneyFormatter.formatIntegerAmount(
                            requireArguments().getInt("precio")
                        )
                    )
            )

            findCachedView<TextView>(ViewIds.tv_credimax_text).setVisibility(View.VISIBLE)
            resumeList.add(
                ItemsResume()
                    .setTitleItem("Plazo:")
                    .setSubTitleItem(offerSelected.plazo + " " + termUtils.getPeriodUnits(periodId))
            )
            // Promotional rows use the offers-list entry whose cost equals "precio"; the !! throws
            // when no entry matches. Each row shows N promo periods at one amount and idPlazo − N
            // periods at another, for example 4 and 48 when idPlazo is "52". The "$" is removed
            // from both formatted amounts.
            if (offerSelected.numeroSemanasPromocionales > 0) {
                //Encontrar precio con especialeventoffers Offer
                val offerAmount = requireArguments().getInt("precio")
                val specialEventOffer =
                    offerSelected.offersList.firstOrNull { it.cost == offerAmount }!!
                resumeList.add(
                    ItemsResume().setTitleItem(
                        String.format(
                            getString(R.string.msg_even_offer_normal_payresume),
                            termUtils.getPeriodFrequency(periodId)
                        )
                    ).setSubTitleItem(
                        String.format(
                            getString(R.string.msg_even_offer_resume_payments),
                            (offerSelected.numeroSemanasPromocionales),
                            moneyFormatter.formatIntegerAmount(specialEventOffer.normalPaymentSpecialPromo)
                                .replace("\$", ""),
                            (offerSelected.idPlazo.toInt() - offerSelected.numeroSemanasPromocionales),
                            moneyFormatter.formatIntegerAmount(specialEventOffer.normalPaymentCreditRun)
                                .replace("\$", "")
                        )
                    )
                )

                resumeList.add(
                    ItemsResume().setTitleItem(
                        String.format(
                            getString(R.string.msg_even_offer_timely_payresume),
                            termUtils.getPeriodFrequency(periodId)
                        )
                    ).setSubTitleItem(
                        String.format(
                            getString(R.string.msg_even_offer_resume_payments),
                            offerSelected.numeroSemanasPromocionales,
                            moneyFormatter.formatIntegerAmount(specialEventOffer.timelyPaymentSpecialPromo)
                                .replace("\$", ""),
                            (offerSelected.idPlazo.toInt() - offerSelected.numeroSemanasPromocionales),
                            moneyFormatter.formatIntegerAmount(specialEventOffer.timelyPaymentCreditRun)
                                .replace("\$", "")
                        )
                    )
                )
            } else {
                // Without promotions, the insurance rows show the "pagoNormalSeguro" and
                // "pagoPuntualSeguro" arguments directly.
                resumeList.add(
                    ItemsResume()
                        .setTitleItem(
                            String.format(
                                getString(R.string.msg_even_offer_normal_payresume),
                                termUtils.getPeriodFrequency(periodId)
                            )
                        )
                        .setSubTitleItem(moneyFormatter.formatIntegerAmount(requireArguments().getInt("pagoNormalSeguro")))
                )
                resumeList.add(
                    ItemsResume()
                        .setTitleItem(
                            String.format(
                                getString(R.string.msg_even_offer_timely_payresume),
                                termUtils.getPeriodFrequency(periodId)
                            )
                        )
                        .setSubTitleItem(moneyFormatter.formatIntegerAmount(requireArguments().getInt("pagoPuntualSeguro")))
                )

                //Validation if has digital payment discount
                if ((originFlow == 1 ||
                            originFlow == 0 ||
                            originFlow == 9 ||
                            originFlow == 10) &&
                    requireArguments().containsKey("pagoDigitalSeguro")
                ) {
                    // The digital row appears for origins 1, 0, 9 and 10 when "pagoDigitalSeguro"
                    // exists. Origins 5 and 6 have already been rewritten to 1, so they qualify
                    // too.
                    resumeList.add(
                        ItemsResume()
                            .setTitleItem(
                                getString(R.string.msg_even_offer_digital_payresume)
                            )
                            .setSubTitleItem(moneyFormatter.formatIntegerAmount(requireArguments().getInt("pagoDigitalSeguro")))
                    )
                }
            }
        } else {
            // Without insurance, the term row repeats the offer's plazo with the period units.
            resumeList.add(
                ItemsResume()
                    .setTitleItem("Plazo:")
                    .setSubTitleItem(offerSelected.plazo + " " + termUtils.getPeriodUnits(periodId))
            )
            // Without insurance, the promotional rows pass the offer's promo and remaining
            // payments straight to the format string, unformatted.
            if (offerSelected.numeroSemanasPromocionales > 0) {
                resumeList.add(
                    ItemsResume()
                        .setTitleItem(
                            String.format(
                                getString(R.string.msg_even_offer_normal_payresume),
                                termUtils.getPeriodFrequency(periodId)
                            )
                        )
                        .setSubTitleItem(
                            String.format(
                                getString(R.string.msg_even_offer_resume_payments),
                                offerSelected.numeroSemanasPromocionales,
                                offerSelected.pagoNormalPromo,
                                offerSelected.idPlazo.toInt() - offerSelected.numeroSemanasPromocionales,
                                offerSelected.pagoNormalResto
                            )
                        )
                )

                resumeList.add(
                    ItemsResume().setTitleItem(
                        String.format(
                            getString(R.string.msg_even_offer_timely_payresume),
                            termUtils.getPeriodFrequency(periodId)
                        )
                    ).setSubTitleItem(
                        String.format(
                            getString(R.string.msg_even_offer_resume_payments),
                            offerSelected.numeroSemanasPromocionales,
                            offerSelected.pagoPuntualPromo,
                            (offerSelected.idPlazo.toInt() - offerSelected.numeroSemanasPromocionales),
                            offerSelected.pagoPuntualResto
                        )
                    )
                )
            } else {
                // Without promotions, the rows show the "pagoNormal" and "pagoPuntual" arguments.
                resumeList.add(
                    ItemsResume()
                        .setTitleItem(
                            String.format(
                                getString(R.string.msg_even_offer_normal_payresume),
                                termUtils.getPeriodFrequency(periodId)
                            )
                        )
                        .setSubTitleItem(moneyFormatter.formatIntegerAmount(requireArguments().getInt("pagoNormal")))
                )
                resumeList.add(
                    ItemsResume()
                        .setTitleItem(
                            String.format(
                                getString(R.string.msg_even_offer_timely_payresume),
                                termUtils.getPeriodFrequency(periodId)
                            )
                        )
                        .setSubTitleItem(moneyFormatter.formatIntegerAmount(requireArguments().getInt("pagoPuntual")))
                )

                //Validation if has digital payment discount
                if ((originFlow == 0 || originFlow == 9 || originFlow == 10) && requireArguments().containsKey(
                        "pagoDigital"
                    )
                ) {
                    // Only new-credit origins with a "pagoDigital" key get this row.
                    resumeList.add(
                        ItemsResume()
                            .setTitleItem(
                                getString(R.string.msg_even_offer_digital_payresume)
                            )
                            .setSubTitleItem(moneyFormatter.formatIntegerAmount(requireArguments().getInt("pagoDigital")))
                    )
                }
                //Validation if has digital payment discount
                if (originFlow == 1 && offerSelected.abonoDigital != 0.0) {
                    // Rebuys, which are origin 1 after the rewrite, take the digital row from the
                    // offer's abonoDigital, truncated to an Int.
                    resumeList.add(
                        ItemsResume()
                            .setTitleItem(
                                getString(R.string.msg_even_offer_digital_payresume)
                            )
                            .setSubTitleItem(moneyFormatter.formatIntegerAmount(
                                offerSelected.abonoDigital.toInt()
                            ))
                    )
                }
            }
        }
        // Each call creates a new layout manager and adapter, replacing the previous list.
        val manager = LinearLayoutManager(context)
        findCachedView<RecyclerView>(ViewIds.rv_resume).setLayoutManager(manager)
        resumeAdapter = ResumeAdapter(context, resumeList)
        findCachedView<RecyclerView>(ViewIds.rv_resume).setAdapter(resumeAdapter)
    }

    /**
     * Fills the credit-use spinner with the given strings, so selectedDetail is an index into this
     * list.
     */
    override fun showErrors(lstDetail: List<String>) {
        findCachedView<Spinner>(ViewIds.spn_detail).setAdapter(
            DetailSpinnerAdapter(
                this.requireActivity().getApplicationContext(),
                lstDetail
            )
        )
    }

    /**
     * Ends the whole activity instead of popping this fragment.
     */
    override fun goBack() {
        requireActivity().finish()
    }

    /**
     * Stores the request id that showReference, showCreditStatus and its dialog callbacks pass on.
     */
    override fun setSolicitudId(idSol: String) {
        solicitudId = idSol
    }

    /**
     * For a credit that is not instant the presenter hands over the request id here, before the
     * reference or credit status that use it.
     */
    override fun showMessage(message: String) {
        setSolicitudId(message)
    }

    /**
     * Shows the saved-advisor panel and hides the search fields.
     */
    override fun showEmpty() {
        findCachedView<RelativeLayout>(ViewIds.rel_save_asesor)
            .setVisibility(View.VISIBLE)
        findCachedView<RelativeLayout>(ViewIds.rel_content_asesor)
            .setVisibility(View.VISIBLE)
        findCachedView<RelativeLayout>(ViewIds.rel_find_asesor)
            .setVisibility(View.GONE)
        findCachedView<LinearLayout>(ViewIds.lin_number_asesor).setVisibility(
            View.GONE
        )
    }

    /**
     * Expects at least three "@"-separated parts: the first is the folio and the third the phone.
     * For "A@B@C" that gives folio "A" and phone "C"; fewer parts throw. The host must be a
     * PersonalActivity, or the cast throws.
     */
    override fun showReference(telefonoMesa: String) {
        val tmpArray: Array<String> = telefonoMesa.split("@").toTypedArray()
        val phoneRef = tmpArray[2]

        val folio = tmpArray[0]
        (this.activity as PersonalActivity).showSolicitudFragment(
            solicitudId,
            creditType, clientName, phoneRef, folio
        )
    }

    /**
     * Rebuy success. It logs the flow event, hides the form, tracks insurance or plain success,
     * and offers the receipt. CargoA is sent as the amount in analytics and becomes the amount
     * shown on the receipt.
     */
    override fun showTerms(CargoA: Int, folio: String, reBuyResponse: CreditSummary) {
        if (creditType == "5") {
            when (messageOrigin) {
                1 -> BadApplication.requestManagerFrom(context)
                    .logAppsFlyerEvent(TipoFlujo.RECOMPRA, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.ESTAMOS_A_MANO_10)

                2 -> BadApplication.requestManagerFrom(context)
                    .logAppsFlyerEvent(TipoFlujo.RECOMPRA, OrigenFlujo.PRODUCTOS_DISPONIBLES, EventoAppsFlyer.ESTAMOS_A_MANO_10)

                else -> BadApplication.requestManagerFrom(context)
                    .logAppsFlyerEvent(TipoFlujo.RECOMPRA, OrigenFlujo.HOME, EventoAppsFlyer.ESTAMOS_A_MANO_10)
            }
        } else {
            //AppsFlyer///////////////////AppsFlyer
            when (messageOrigin) {
                1 -> BadApplication.requestManagerFrom(context)
                    .logAppsFlyerEvent(TipoFlujo.RECOMPRA, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.CREDITO3)

                2 -> BadApplication.requestManagerFrom(context)
                    .logAppsFlyerEvent(TipoFlujo.RECOMPRA, OrigenFlujo.PRODUCTOS_DISPONIBLES, EventoAppsFlyer.CREDITO3)

                else -> BadApplication.requestManagerFrom(context).logAppsFlyerEvent(TipoFlujo.RECOMPRA, OrigenFlujo.HOME, EventoAppsFlyer.CREDITO3)
            }
        }

        // Hiding the form and toolbar leaves only the result dialog, and after it the receipt.
        findCachedView<LinearLayout>(ViewIds.ll_main).setVisibility(View.GONE)
        findCachedView<ConstraintLayout>(ViewIds.ll_toolbar_person).setVisibility(View.GONE)

        // The analytics label depends on whether the type is "5" or another rebuy type; typeFlow
        // reflects one-click mode.
        val adobeCodS7 = if ((creditType == "5")) "exito_personal_pl_2" else "exito_personal_rec_2"
        var typeFlow = "personalizable"
        if (oneClick) { typeFlow = "one click"}

        hideLoading()

        if (hasInsurance == 1) {
            // Insurance code "22" chooses a different insurance event; the same code also changes
            // the receipt rows in showRebuyTicket.
            if (reBuyResponse.insuranceCode == "22") {
                SegurosCreditPersonalTrackerImpl(requireContext()).trackSeguroDetail(SegurosCreditPersonalEvent.SEGURO_TAG_8, adobeCodS7, creditType,
                    datosCotizacion.plazo, CargoA.toString(), "", datosCotizacion.insurancePrice.toString(), advisorTag, typeFlow)
            } else {
                SegurosCreditPersonalTrackerImpl(requireContext()).trackSeguroDetail(SegurosCreditPersonalEvent.SEGURO_TAG_7, adobeCodS7, creditType,
                    datosCotizacion.plazo, CargoA.toString(), "", datosCotizacion.insurancePrice.toString(), advisorTag, typeFlow)
            }
        } else {
            CreditPersonalAnalytics(requireContext()).trackCotSuccess(
                CreditPersonalEvent.CREDIT_TAG_51_1,
                adobeCodS7,
                creditType,
                datosCotizacion.plazo,
                CargoA.toString(),
                "",
                advisorTag,
                typeFlow
            )
        }

        // The dialog goes through the activity's fragment manager, so the context must be a
        // FragmentActivity.
        Utils.showResultDialog(
            (context as FragmentActivity).supportFragmentManager,
            true,
            "¡Felicidades, $clientName!",
            "Ya tienes tu Crédito en Efectivo en tu cuenta Guardadito.",
            "",
            true,
            "VER COMPROBANTE",
            false,
            "",
            object : DialogCallbacks {
                // All three callbacks dismiss the dialog and open the receipt, so the receipt
                // follows however the dialog is closed.
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    showRebuyTicket(CargoA, folio, reBuyResponse)
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    showRebuyTicket(CargoA, folio, reBuyResponse)
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    showRebuyTicket(CargoA, folio, reBuyResponse)
                }
            }
        )
    }

    /**
     * Last four characters of the decrypted default account number, or empty when the account has
     * no number. The decrypted text must be at least four characters long or substring throws; for
     * "000012345678" it returns "5678". A new repository is built on every read.
     */
    val accountLastDigits: String
        get() {
            val sessionRepository = SessionDataRepositoryImpl()
            val accountRepository = AccountRepository(sessionRepository)
            val defaultAccount: AccountAllowed = accountRepository.getDefaultAccount()
            var lastDigits = ""
            if (defaultAccount.accountNumber != null) {
                val cadenaOriginal = AesBase64Cipher.decrypt(
                    defaultAccount.accountNumber
                )
                lastDigits =
                    cadenaOriginal.substring(cadenaOriginal.length - 4, cadenaOriginal.length)
            }
            return lastDigits
        }

    /**
     * Result of a new-credit request, with three modes: showSuccess leads to the receipt;
     * showError replaces the legend with a home-visit message and offers scheduling; neither
     * offers an accept button and a decline option.
     */
    override fun showCreditStatus(informaProductoResponse: CreditResponse, showSuccess: Boolean, showError: Boolean) {
        // The response's legend is the message unless showError replaces it.
        var message = informaProductoResponse.legend
        if (showError) message = "Para concluir el proceso, un asesor te visitará en tu domicilio.\nElige a continuación el día y la hora para esta visita."

        findCachedView<LinearLayout>(ViewIds.ll_main).setVisibility(View.GONE)
        findCachedView<ConstraintLayout>(ViewIds.ll_toolbar_person).setVisibility(View.GONE)

        val title: String
        var cancelBool = false
        val okText: String
        var cancelText = ""

        if (showSuccess) {
            title = "¡Felicidades, $clientName!"
            hideLoading()
            okText = "VER COMPROBANTE"
        } else if(showError) {
            title = "$clientName, ya casi tienes tu crédito"
            okText = "AGENDAR"
        } else {
            title = "$clientName, ya casi tienes tu crédito"
            cancelBool = true
            cancelText = "NO DESEO SER CONTACTADO"
            okText = "ACEPTAR"
        }

        Utils.showResultDialog(
            (context as FragmentActivity).supportFragmentManager, true, title, message, "", true, okText,
            cancelBool, cancelText, object : DialogCallbacks {
                // The accept action either schedules a visit and closes, opens the receipt, or
                // asks the presenter for an executive call with the stored request id.
                override fun onStart(dialog: Dialog) {
                    if (showError) {
                        CreditPersonalAnalytics(requireContext()).trackPersonalCredit(
                            CreditPersonalEvent.CREDIT_TAG_31,
                            "personal_2",
                            creditType,
                            ""
                        )
                        // The visit scheduler gets fixed extras, and this activity finishes right
                        // after launching it.
                        val intent = Intent(context, ScheduleVisitActivity::class.java)
                        intent.putExtra("tipoCredito", 24)
                        intent.putExtra("mensajeOrigen", 2)
                        requireActivity().startActivity(intent)
                        dialog.dismiss()
                        requireActivity().finish()
                    } else if (showSuccess) {
                        showCreditSuccess(informaProductoResponse)
                        dialog.dismiss()
                    } else {
                        CreditPersonalAnalytics(requireContext()).trackCreditStep(
                            CreditPersonalEvent.CREDIT_TAG_30_2_1,
                            "personal_2",
                            creditType,
                            datosCotizacion.plazo
                        )

                        dialog.dismiss()
                        hideLoading()
                        presenter.requestExecutiveCall(getSolicitudId())
                    }
                }

                // Outside the success mode, this callback ends the activity.
                override fun onShow(dialog: DialogInterface) {
                    if (showSuccess) {
                        showCreditSuccess(informaProductoResponse)
                        dialog.dismiss()
                    } else {
                        dialog.dismiss()
                        requireActivity().finish()
                    }
                }

                // The decline path stores the message in statusMessage before the tutorial opens,
                // and passes the request id and type.
                override fun onCancel(dialog: Dialog) {
                    if (showSuccess) {
                        showCreditSuccess(informaProductoResponse)
                        dialog.dismiss()
                    } else {
                        CreditPersonalAnalytics(requireContext()).trackCreditStep(
                            CreditPersonalEvent.CREDIT_TAG_30_2_2,
                            "personal_2",
                            creditType,
                            ""
                        )
                        dialog.dismiss()
                        statusMessage = message
                        (activity as PersonalActivity).showTutorialFragment(
                            getSolicitudId(),
                            creditType
                        )
                    }
                }
            }
        )
    }

    /**
     * Logs the new-credit event, tracks success, and builds the receipt rows. It then replaces the
     * container with TicketFragment and adds the change to the back stack.
     */
    fun showCreditSuccess(informaProductoResponse: CreditResponse) {
        when (messageOrigin) {
            1 ->
                BadApplication.requestManagerFrom(context).logAppsFlyerEvent(
                    TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.CREDITO18)

            2 ->
                BadApplication.requestManagerFrom(context).logAppsFlyerEvent(
                    TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.PRODUCTOS_DISPONIBLES,
                    EventoAppsFlyer.CREDITO18)

            else -> BadApplication.requestManagerFrom(context).logAppsFlyerEvent(
                TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.HOME, EventoAppsFlyer.CREDITO18)
        }

        var typeFlow = "personalizable"
        if (oneClick) { typeFlow = "one click"}

        if ((hasInsurance == 1)) {
            SegurosCreditPersonalTrackerImpl(requireContext())
                .trackSeguroDetail(
                    SegurosCreditPersonalEvent.SEGURO_TAG_7,
                    "exito_personal_inm_2",
                    creditType,
                    datosCotizacion.plazo,
                    datosCotizacion.amount.toString(),
                    "",
                    datosCotizacion.insurancePrice.toString(),
                    advisorTag,
                    typeFlow
                )
        } else {

            CreditPersonalAnalytics(requireContext()).trackCotSuccess(
                CreditPersonalEvent.CREDIT_TAG_51_1,
                "exito_personal_inm_2",
                creditType,
                datosCotizacion.plazo,
                datosCotizacion.amount.toString(),
                "",
                advisorTag,
                typeFlow
            )

        }

        val infoCreditPersonal = ArrayList<ClsItemsResume>()

        infoCreditPersonal.add(ClsItemsResume().setTitleItem("Cuenta de depósito")
            .setSubtitleOneConcept("Guardadito ***" + this.accountLastDigits)
            .setSubtitleTwoDescription("Concepto: Crédito en Efectivo"))

        // The term comes from the quote's plazo; the payments come from the normalPayment and
        // punctualPayment fields that onViewCreated read from the arguments.
        infoCreditPersonal.add(ClsItemsResume().setTitleItem("Plazo")
            .setSubtitleOneConcept(datosCotizacion.plazo + " " + termUtils.getPeriodUnits(periodId)))
        infoCreditPersonal.add(ClsItemsResume().setTitleItem("Pago " + termUtils.getPeriodFrequency(periodId))
            .setSubtitleOneConcept(moneyFormatter.formatIntegerAmount(normalPayment)))
        infoCreditPersonal.add(ClsItemsResume().setTitleItem("Pago " + termUtils.getPeriodFrequency(periodId) + " con descuento")
            .setAdditionalSubtitle("Paga puntual en sucursal o de la forma que prefieras.").setSubtitleOneConcept(moneyFormatter.formatIntegerAmount(punctualPayment)))

        //Validation if has digital payment discount
        if (requireArguments().containsKey("pagoDigitalSeguro") && requireArguments().getInt("pagoDigitalSeguro") != 0) {
            infoCreditPersonal.add(ClsItemsResume().setTitleItem("Pago digital con descuento")
                .setAdditionalSubtitle("Paga puntual con la App.").setSubtitleOneConcept(moneyFormatter.formatIntegerAmount(
                    requireArguments().getInt("pagoDigitalSeguro"))))
        } else if (requireArguments().getInt("pagoDigital") != 0) {
            infoCreditPersonal.add(ClsItemsResume().setTitleItem("Pago digital con descuento")
                .setAdditionalSubtitle("Paga puntual con la App.").setSubtitleOneConcept(moneyFormatter.formatIntegerAmount(
                    requireArguments().getInt("pagoDigital"))))
        }

        if (hasVidamax) {
            infoCreditPersonal.add(ClsItemsResume().setSubtitleTwoConcept("Incluye seguro: \nNuevo Vidamax \$" + datosCotizacion.insurancePrice))
        }

        // The folio comes from the presenter's response.
        infoCreditPersonal.add(ClsItemsResume().setSubtitleTwoConcept("Folio " + informaProductoResponse.folio))

        showLoading()
        val bundleTicket = Bundle()
        bundleTicket.putString("TITLE", "Crédito depositado")
        bundleTicket.putString("AMOUNT", moneyFormatter.formatIntegerAmount(datosCotizacion.amount))
        // Formats now in the device locale and strips any periods the locale puts in the month
        // abbreviation before TextFormatter formats the date.
        bundleTicket.putString("DATE", TextFormatter.formatDisplayDate(
            SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date()).replace(".", "")))
        bundleTicket.putInt("ID_IMAGE_FLOW", R.drawable.pagar_cobrar)
        bundleTicket.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_primary)
        bundleTicket.putParcelableArrayList("LIST_TICKET", infoCreditPersonal)
        bundleTicket.putString("DESC_BTN", "CERRAR")
        bundleTicket.putString("TYPE_CREDIT_PERSONAL", creditType)
        bundleTicket.putBoolean("SHOW_LINEAR_REMINDER", false)
        // This is null if showNotification never ran.
        bundleTicket.putSerializable("INFO_CA_CREDIMAX", directDebitResponse)
        bundleTicket.putString("DES_CUENTA", "CREDIMAX")
        bundleTicket.putString("ID_TAGGEO_CA", "7")

        val ticket = TicketFragment.newInstance()
        ticket.setArguments(bundleTicket)
        ticket.setOrigin("solicitud")
        // replace swaps this fragment out of container_personal_credit, and addToBackStack lets
        // back return to it.
        requireFragmentManager().beginTransaction().replace(R.id.container_personal_credit, ticket, TicketFragment.TAG).addToBackStack(null).commit()
    }

    /**
     * Called from checkLocation once coordinates exist. For origins 0, 9 and 10 it shows the
     * credit-use controls and asks the presenter for options; for origin 1 it hides them; any
     * other origin keeps the layout defaults. The step is tracked in every case.
     */
    fun configureCreditTypeViews() {
        if (originFlow == 0 || originFlow == 9 ||
            originFlow == 10) {
            findCachedView<TextView>(ViewIds.tv_use_credit).visibility = View.VISIBLE
            findCachedView<RelativeLayout>(ViewIds.rl_detail_spinner).visibility = View.VISIBLE
            findCachedView<TextView>(ViewIds.tv_subtitle_detail).visibility = View.VISIBLE
            hideLoading()
            presenter.loadCreditOptions()
        } else if (originFlow == 1) {
            findCachedView<TextView>(ViewIds.tv_use_credit).visibility = View.GONE
            findCachedView<RelativeLayout>(ViewIds.rl_detail_spinner).visibility = View.GONE
            findCachedView<TextView>(ViewIds.tv_subtitle_detail).visibility = View.GONE
        }
        CreditPersonalAnalytics(requireContext()).trackPersonalCredit(
            CreditPersonalEvent.CREDIT_TAG_20,
            "personal_2",
            creditType,
            "",
            "",
            if (isTor) ("TOR") else ("")
        )
    }

    /**
     * Fills the advisor panel with the first name followed by the paternal and then the maternal
     * surname. An empty photo string leaves the image as it was; otherwise the Base64 data is
     * decoded and cropped to a circle.
     */
    override fun showDebitDetails(numEmpleadoService: String, nombre: String, apellidoMaterno: String, apellidoPaterno: String, foto: String) {
        val name = "$nombre $apellidoPaterno $apellidoMaterno"

        findCachedView<TextView>(ViewIds.tv_asesor_name).text = name
        findCachedView<TextView>(ViewIds.tv_asesor_number).text = numEmpleadoService

        val fotoBytes = Base64.decode(foto, Base64.DEFAULT)
        if (foto.isNotEmpty()) {
            val decodedByte = BitmapFactory.decodeByteArray(fotoBytes, 0, fotoBytes.size)
            findCachedView<ImageView>(ViewIds.img_asesor_photo).setImageBitmap(getBitmapCircle(decodedByte))
        }

        // Moves the button from search mode back to the origin's label, so the next press
        // validates and submits.
        if (originFlow == 0 || originFlow == 9 || originFlow == 10) {
            findCachedView<Button>(ViewIds.btn_continue).setText("CONTRATAR")
        } else {
            findCachedView<Button>(ViewIds.btn_continue).setText("CONTINUAR")
        }

    }

    /**
     * Stores the direct debit notification that both receipts include.
     */
    override fun showNotification(cargoA: DirectDebitNotificationResponse) {
        cargoA.equals("")
        directDebitResponse = cargoA
    }

    /**
     * Tracks the step, then shows a new authentication dialog with fingerprint disabled at the
     * HOTWORD stage. The result comes back in onAuthenticateResult because this fragment is set as
     * the dialog's callback.
     */
    fun showAuthenticateDialog() {
        CreditPersonalAnalytics(requireContext())
            .trackPersonalCredit(
                CreditPersonalEvent.CREDIT_TAG_24,
                "personal_2",
                creditType,
                ""
            )
        val fragmentTransaction = fragmentManager!!
        val fragmentOld =
            fragmentTransaction.findFragmentByTag(AuthenticateDialogFragment.tag)
        this.authenticateFragment = fragmentOld as? AuthenticateDialogFragment
        authenticateFragment = AuthenticateDialogFragment()
        authenticateFragment!!.setFingerprintEnabled(false)

        // Flow name by creditType: "1" is solicitud, "9" and "10" have their own names, "5" and
        // "6" the two rebuy variants, and anything else, such as "2", plain recompra.
        var solicitudFlowName = when(creditType) {
            "1" -> "solicitud"
            "9" -> "solicitudVTIY"
            "10" -> "solicitudVTIG"
            "5" -> "recompra_c"
            "6" -> "recompra_s"
            else -> "recompra"
        }

        authenticateFragment!!.setFragmentTag(solicitudFlowName)
        authenticateFragment!!.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateFragment!!.setDialogInterface(this)
        authenticateFragment!!.show(requireFragmentManager(), AuthenticateDialogFragment.tag)
    }

    /**
     * Only SUCCESS continues, passing the dialog's token to submitRequest, which needs it to be
     * non-null. FAIL and CANCEL just close the dialog and leave the form as it was.
     */
    override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
        if (authenticateFragment != null) {
            authenticateFragment!!.dismiss()
        }

        if (status != null) {
            when (status) {
                AuthenticateDialogFragment.Status.SUCCESS -> {
                    authenticateFragment!!.dismiss()
                    submitRequest(authResult?.token)
                }
                AuthenticateDialogFragment.Status.FAIL -> if (authenticateFragment != null) {
                    authenticateFragment!!.dismiss()
                }
                AuthenticateDialogFragment.Status.CANCEL -> if (authenticateFragment != null) {
                    authenticateFragment!!.dismiss()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Runs every check instead of stopping at the first, so all errors show together. isValid
     * starts from the email check, and later checks can only clear it, never set it back.
     */
    fun validateFields():Boolean {
        var isValid: Boolean
        val emptyViews: MutableList<View> = ArrayList()

        // An empty email shows the entry error and the error background for the current theme.
        if (findCachedView<EditText>(ViewIds.email_edittext).text.isEmpty()) {
            CreditPersonalAnalytics(requireContext()).trackPersonalCredit(CreditPersonalEvent.CREDIT_TAG_71, "personal_2",
                creditType, "", "", if (isTor) ("TOR") else ("")
            )
            findCachedView<TextInputLayout>(ViewIds.email_textinput).error = "Ingresa tu correo"
            findCachedView<LinearLayout>(ViewIds.email_layout).background = ContextCompat.getDrawable(requireContext(),
                if(BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            emptyViews.add(findCachedView<EditText>(ViewIds.email_edittext))
            isValid = false
        } else {
            isValid = true
        }

        // A non-empty address that fails the Android EMAIL_ADDRESS pattern shows the format error.
        if (findCachedView<EditText>(ViewIds.email_edittext).text.toString().isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(findCachedView<EditText>(ViewIds.email_edittext).text.toString()).matches()) {
            CreditPersonalAnalytics(requireContext()).trackPersonalCredit(CreditPersonalEvent.CREDIT_TAG_71_1, "personal_2",
                creditType, "", "", if (isTor) ("TOR") else ("") )
            findCachedView<TextInputLayout>(ViewIds.email_textinput).error = getString(R.string.error_email)
            findCachedView<LinearLayout>(ViewIds.email_layout).background = ContextCompat.getDrawable(requireContext(),
                if(BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            emptyViews.add(findCachedView<EditText>(ViewIds.email_edittext))
            isValid = false
        }

        // A valid address clears the error and restores the normal background.
        if (findCachedView<EditText>(ViewIds.email_edittext).text.toString().isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(findCachedView<EditText>(ViewIds.email_edittext).text.toString()).matches()) {
            findCachedView<TextInputLayout>(ViewIds.email_textinput).error = ""
            findCachedView<LinearLayout>(ViewIds.email_layout).background = ContextCompat.getDrawable(requireContext(),
                if(BadApplication.themeMode == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            emptyViews.add(findCachedView<EditText>(ViewIds.email_edittext))
        }

        // Reads "origen" again from the arguments. For 0, 9 and 10 it matches originFlow, and
        // spinner position 0 fails the check.
        if ((requireArguments().getInt("origen") == 0
                    || requireArguments().getInt("origen") == 9
                    || requireArguments().getInt("origen") == 10) && selectedDetail == 0) {

            CreditPersonalAnalytics(requireContext()).trackPersonalCredit(CreditPersonalEvent.CREDIT_TAG_72, "personal_2",
                creditType, "", "", if (isTor) ("TOR") else ("")
            )
            findCachedView<TextView>(ViewIds.txv_error_detail).visibility = View.VISIBLE
            isValid = false
        }

        val isADecoToggle: Switch = findCachedView<Switch>(ViewIds.sw_asesor)

        // With the switch on, an advisor number is required. It must have been stored by the
        // search or save action, because typing alone does not set advisorNumber.
        if (isADecoToggle.isChecked && this.advisorNumber.isEmpty()) {
            findCachedView<TextInputLayout>(ViewIds.employe_textinput).error = "Ingresar el número de empleado"
            findCachedView<LinearLayout>(ViewIds.employe_layout).background = ContextCompat.getDrawable(requireContext(),
                if(BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            emptyViews.add(findCachedView<TextInputLayout>(ViewIds.employe_textinput))
            isValid = false
        } else if (findCachedView<Switch>(ViewIds.sw_asesor).isChecked) {
            if (this.advisorNumber.isNotEmpty()) {
               // advisorTag is refreshed only here, so success analytics carry the value from the
               // last passing validation.
               advisorTag = "A-" + advisorNumber
            }
        }
        return isValid
    }

    fun getSolicitudId(): String {
        return solicitudId
    }

    /**
     * No implementado.
     */
    override fun clearPending() {
    }

    override fun showLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    override fun hideLoading() {
        loadingDialog = LoadingDialogFragment.display(requireFragmentManager())
    }

    /**
     * The dark theme (1) tints icons with a background colour; the light theme (0) sets the normal
     * drawables. The email and advisor backgrounds set here are the ones validateFields restores.
     */
    fun applyThemeColors() {
        if (BadApplication.themeMode == 1) {
            findCachedView<ImageView>(ViewIds.img_tint_icon).setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.sds_color_background3
                )
            )
        }
        findCachedView<EditText>(ViewIds.email_edittext).setTextColor(
            if (BadApplication.themeMode == 0) resources.getColor(R.color.charcoal_grey) else resources.getColor(
                R.color.sds_color_background3
            )
        )
        findCachedView<LinearLayout>(ViewIds.email_layout).background =
            ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
            )
        findCachedView<RelativeLayout>(ViewIds.rel_content_asesor).background =
            ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
            )
        findCachedView<EditText>(ViewIds.edt_employe).background =
            ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
            )

        if (BadApplication.themeMode == 0) {
            findCachedView<ImageView>(ViewIds.img_edit_asesor).setImageResource(R.drawable.sds_icons_crear_editar)
        } else {
            findCachedView<ImageView>(ViewIds.img_edit_asesor).setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.sds_color_background3
                )
            )
        }
    }

    /**
     * The CAT value is printed with Double's default text form, so 45.5 gives "CAT (Costo Anual
     * Total) 45.5% SIN IVA.".
     */
    fun showCatTerms() {
        val catText = "CAT (Costo Anual Total) $cat% SIN IVA."
        if (offerSelected.codigoCR != 0) {
            // The code is read but not added to the text
            offerSelected.codigoCR
        }
        findCachedView<TextView>(ViewIds.tv_cat).text = catText

        findCachedView<TextView>(ViewIds.tv_credit_terms).text = TextFormatter.formatHtml(
            "Consulta términos, condiciones, comisiones y requisitos de contratación del Crédito en Efectivo (CREDIMAX) en <a href=http://www.credit-info.example>www.credit-info.example</a>"
        )
        // Sets the same HTML again through CreditUtils. LinkMovementMethod then makes the link
        // respond to taps.
        termUtils.setHtmlTextWithoutUnderlines(
            findCachedView<TextView>(ViewIds.tv_credit_terms),
            "Consulta términos, condiciones, comisiones y requisitos de contratación del Crédito en Efectivo (CREDIMAX) en <a href=http://www.credit-info.example>www.credit-info.example</a>"
        )
        findCachedView<TextView>(ViewIds.tv_credit_terms).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Submits a non-immediate new credit with the stored product token, without asking the user to
     * authenticate. Any exception, including one from reading the token, opens the authentication
     * dialog instead.
     */
    fun submitRebuyInBackground() {
        hideLoading()
        // The submission runs in the fragment's lifecycle scope on the main thread, so the
        // presenter call, the EditText read and the dialog code in the catch branch stay there.
        lifecycleScope.launch {
            val token = AccountIdProviderImpl()

            try {
                // The token is kept in ticketSequence and sent as the token argument, with
                // messageOrigin as the origin.
                ticketSequence = token.tokenProd
                presenter.submitPersonalCredit(
                    24, datosCotizacion, ticketSequence, advisorNumber,
                    hasInsurance, findCachedView<EditText>(ViewIds.email_edittext).text.toString(), getCurrentTicketMode(), selectedDetail,
                    periodDay)
            } catch (e: Exception) {
                e.printStackTrace()
                showLoading()
                showAuthenticateDialog()
            }
        }
    }

    /**
     * Returns messageOrigin, which is sent to the presenter as the origin argument.
     */
    fun getCurrentTicketMode(): Int {
        return this.messageOrigin
    }

    /**
     * Implemented by the host activity to receive the rebuy order JSON and the promotion flag from
     * the response.
     */
    interface TicketCallback {
        fun onTicketReady(json: String, isPromotion: Boolean)
    }

    /**
     * Copies the bitmap into a transparent ARGB_8888 image of the same size and draws a filled
     * circle at the centre, with radius half the width. It then draws the bitmap with SRC_IN, so
     * only pixels inside the circle remain. For a 200×200 photo the radius is 100 and the corners
     * become transparent.
     */
    fun getBitmapCircle(bitmap: Bitmap): Bitmap {

        val output = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -0xbdbdbe

        canvas.drawCircle(
            (bitmap.width / 2).toFloat(),
            (bitmap.height / 2).toFloat(), (bitmap.width / 2).toFloat(), paint
        )

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return output
    }

    /**
     * Cached views belong to the destroyed hierarchy. Clearing the cache makes findCachedView look
     * them up again in the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    /**
     * The normalPayment parameter hides the field of the same name. It carries CargoA from
     * showTerms and is the amount shown on the receipt.
     */
    fun showRebuyTicket(normalPayment: Int, folio: String, reBuyResponse: CreditSummary) {
        CreditPersonalAnalytics(requireContext())
            .trackSimple(CreditPersonalEvent.CREDIT_TAG_76, creditType)

        val infoCreditPersonal = ArrayList<ClsItemsResume>()

        infoCreditPersonal.add(ClsItemsResume().setTitleItem("Cuenta de depósito")
            .setSubtitleOneConcept("Guardadito ***" + this.accountLastDigits)
            .setSubtitleTwoDescription("Concepto: Crédito en Efectivo"))

        // With insurance and code "22", the punctual payment falls back to the plain "pagoPuntual"
        // argument, or 0 when the fragment has no arguments.
        if ((hasVidamax) && reBuyResponse.insuranceCode == "22") {
            punctualPayment = arguments?.getInt("pagoPuntual") ?: 0
            insuranceRebuy = true
        }
        // creditType must be an integer string here. Types "5", "9" and "10" get a single
        // promotional row; "1", "2" and "6" get term, normal and punctual rows.
        if (Integer.parseInt(this.creditType) > 2 && this.creditType != "6") {
            val minOfferPrice = requireArguments().getInt("precio", 0)
            val payPunctualSpecialPay: Int
            val payPunctualPay: Int
            // Code "22" takes the promo and remaining payments from the offer. Otherwise a
            // positive "precio" takes them from the matching offers-list entry, where the !!
            // throws without a match; a missing or zero "precio" also uses the offer.
            if (reBuyResponse.insuranceCode == "22") {
                payPunctualSpecialPay = offerSelected.pagoPuntualPromo
                payPunctualPay = offerSelected.pagoPuntualResto
             } else {  if (minOfferPrice > 0) {
                    val specialEventOffer =
                        offerSelected.offersList.firstOrNull { it.cost == minOfferPrice }!!
                    payPunctualSpecialPay = specialEventOffer.timelyPaymentSpecialPromo
                    payPunctualPay = specialEventOffer.timelyPaymentCreditRun
                } else {
                    payPunctualSpecialPay = offerSelected.pagoPuntualPromo
                    payPunctualPay = offerSelected.pagoPuntualResto
                }
            }
            val salvesPayments =
                offerSelected.numeroSemanasPromocionales

            // Remaining periods are idPlazo minus the promotional weeks, for example 52 − 4 = 48.
            val salvesPaymentsPromo =
                ((offerSelected.idPlazo.toInt()) - (offerSelected.numeroSemanasPromocionales))

            val termAndPayment: ClsItemsResume = ClsItemsResume()
                .setTitleItem("Plazo y pago con descuento")
                .setSubtitleOneDescription(
                    String.format(
                        getString(R.string.msg_even_offer_resume_payments),
                        salvesPayments,
                        payPunctualSpecialPay,
                        (salvesPaymentsPromo),
                        payPunctualPay
                    )
                )

            infoCreditPersonal.add(termAndPayment)
        } else {
            infoCreditPersonal.add(ClsItemsResume().setTitleItem("Plazo").setSubtitleOneConcept(this.datosCotizacion.plazo + " " + termUtils.getPeriodUnits(periodId) + " "))
            infoCreditPersonal.add(ClsItemsResume().setTitleItem("Pago " + termUtils.getPeriodFrequency(periodId) + " ").setSubtitleOneConcept(moneyFormatter.formatIntegerAmount(this.datosCotizacion.normalPayment)))
            infoCreditPersonal.add(ClsItemsResume().setTitleItem("Pago " + termUtils.getPeriodFrequency(periodId) + "  con descuento").setAdditionalSubtitle("Paga puntual en sucursal o de la forma que prefieras.").setSubtitleOneConcept(moneyFormatter.formatIntegerAmount(punctualPayment)))
        }
        //Validation if has digital payment discount
        if (this.datosCotizacion.digitalPayoff != 0.0) {
            // A non-zero digital payoff adds a row with its value truncated to an integer.
            infoCreditPersonal.add(ClsItemsResume().setTitleItem("Pago digital con descuento").setAdditionalSubtitle("Paga puntual con la App.").setSubtitleOneConcept(moneyFormatter.formatIntegerAmount(this.datosCotizacion.digitalPayoff.toInt())))
        }

        // The insurance line is left out for code "22".
        if (hasVidamax && reBuyResponse.insuranceCode != "22") {
            infoCreditPersonal.add(ClsItemsResume().setSubtitleTwoConcept("Incluye seguro: \nNuevo Vidamax \$" + this.datosCotizacion.insurancePrice))
        }

        // The folio comes from showTerms and goes into the description slot.
        infoCreditPersonal.add(ClsItemsResume().setSubtitleTwoDescription("Folio " + folio))

        showLoading()

        val bundleTicket = Bundle()
        bundleTicket.putString("TITLE", "Crédito depositado")
        bundleTicket.putString("AMOUNT", moneyFormatter.formatIntegerAmount(normalPayment))
        bundleTicket.putString("DATE", TextFormatter.formatDisplayDate(SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date()).replace(".", "")))
        bundleTicket.putInt("ID_IMAGE_FLOW", R.drawable.pagar_cobrar)
        bundleTicket.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_primary)
        bundleTicket.putParcelableArrayList("LIST_TICKET", infoCreditPersonal)
        bundleTicket.putString("DESC_BTN", "CERRAR")
        bundleTicket.putString("TYPE_CREDIT_PERSONAL", creditType)
        bundleTicket.putBoolean("SHOW_LINEAR_REMINDER", false)
        bundleTicket.putSerializable("INFO_CA_CREDIMAX", this.directDebitResponse)
        bundleTicket.putString("DES_CUENTA", "CREDIMAX")
        bundleTicket.putString("ID_TAGGEO_CA", "8")
        bundleTicket.putString("CODIGO_SEGURO", reBuyResponse.insuranceCode)

        reBuyResponse.promotionPrize
        bundleTicket.putBoolean("IS_PROMOCION", reBuyResponse.promotionPrize)
        // jsonData carries the order built from the response with the current date; the callback
        // call below builds it again with a freshly formatted date.
        val jsonBuilt = buildRebuyJson(reBuyResponse, TextFormatter.formatDisplayDate(
            SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date()).replace(".", "")))
        bundleTicket.putString("jsonData", jsonBuilt)

        // The host is called only when it implements TicketCallback and a direct debit response
        // has arrived.
        if (ticketCallback != null && (directDebitResponse != null)) {
            if (AesBase64Cipher.decrypt(directDebitResponse!!.statusCargoAutomatico).equals("0")) {
               ticketCallback!!.onTicketReady(
                   buildRebuyJson(
                        resumeCredit = reBuyResponse,
                        dateFormatted = TextFormatter.formatDisplayDate(SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss",
                            Locale.getDefault()).format(Date()).replace(".", ""))
                    ), reBuyResponse.promotionPrize
                ) } else {
                ticketCallback!!.onTicketReady(
                    buildRebuyJson(
                        resumeCredit = reBuyResponse,
                        dateFormatted = TextFormatter.formatDisplayDate(SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss",
                            Locale.getDefault()).format(Date()).replace(".", ""))
                    ), reBuyResponse.promotionPrize
                ) } }

        val ticket = TicketFragment.newInstance()
        ticket.setArguments(bundleTicket)
        // Receipt origin by type: "6" and "5" have their own names, and every other type uses
        // recompra.
        ticket.setOrigin(
            when (creditType) {
                "6" -> "recompra_s"
                "5" -> "recompra_c"
                else -> "recompra"
            }
        )

        CreditPersonalAnalytics(requireContext()).trackSimple(CreditPersonalEvent.CREDIT_TAG_77, creditType)
        // Replaces the container and adds the change to the back stack, as the new-credit receipt
        // does.
        requireFragmentManager().beginTransaction().replace(R.id.container_personal_credit, ticket, TicketFragment.TAG).addToBackStack(null).commit()
    }

    /**
     * Fills a PurchaseOrder from the response's order, country, channel, branch, term and amount
     * plus fixed product, platform and delivery values, then serializes it with Gson.
     */
    private fun buildRebuyJson(
        resumeCredit: CreditSummary,
        dateFormatted: String
    ): String {
        val mModelExistsPrizeRequets = PurchaseOrder()
        mModelExistsPrizeRequets.setOrder(resumeCredit.order)
        mModelExistsPrizeRequets.setProductId("1")
        mModelExistsPrizeRequets.setCountry(resumeCredit.orderCountry.toString())
        mModelExistsPrizeRequets.setChannel(resumeCredit.orderChannel.toString())
        mModelExistsPrizeRequets.setBranch(resumeCredit.orderBranch.toString())
        mModelExistsPrizeRequets.setFitir("4")
        mModelExistsPrizeRequets.setPlatform("2")
        mModelExistsPrizeRequets.setTerm(resumeCredit.term)
        mModelExistsPrizeRequets.setAmount(resumeCredit.amount.toString())
        mModelExistsPrizeRequets.setInlineDelivery("true")
        mModelExistsPrizeRequets.setDate(dateFormatted)

        val gson = Gson()
        // Gson writes the object's fields to a JSON string by reflection.
        return gson.toJson(mModelExistsPrizeRequets)
    }

    /**
     * Created on first use and keyed by view id; onDestroyView clears it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Looks a view up once and keeps it until the view is destroyed
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findCachedView(id: Int): T {
        if (this.viewCache == null) this.viewCache = HashMap<Int, View?>()
        var cached = viewCache!!.get(id)
        if (cached == null) {
            // Before the view exists nothing is cached and null is returned, so a call before
            // onViewCreated gets null.
            val root = view ?: return null as T
            cached = root.findViewById<View>(id)
            // An id missing from the layout caches null, which the next call treats as a miss and
            // looks up again.
            viewCache!!.put(id, cached)
        }
        return cached as T
    }

    /**
     * Two separate CreditUtils instances: termUtils names periods and sets the HTML text, and
     * moneyFormatter formats amounts.
     */
    private var termUtils: CreditUtils = CreditUtils()
    private var moneyFormatter: CreditUtils = CreditUtils()
}
