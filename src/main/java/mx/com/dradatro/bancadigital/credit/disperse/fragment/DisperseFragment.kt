/*
 * Runs the cash-credit disbursement screen: it shows the approval dialog, obtains the device
 * location, verifies the user and submits the signature through the presenter. onViewCreated reads
 * the arguments, starts a client-photo check and asks for location permissions. A location or an
 * error opens the approval dialog, and accepting it calls startVerification, which picks liveness
 * when a photo exists and the authenticate dialog otherwise. Either successful check passes a
 * token, with the stored coordinates and email, to sendSignature. showReceipt then replaces the
 * container with a ticket screen, while creditType, flowCode, latitude, longitude and
 * hasClientPhoto are shared across these steps.
 */
package mx.com.dradatro.bancadigital.credit.disperse.fragment

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.accounts2.AccountRepository
import ObmeVia.session.SessionDataRepositoryImpl as SecureStorage
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.creditpresenter.CreditSignaturePresenter
import ObmeVia.directdebit5.DirectDebitView
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.permissions.PermissionRequester
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_informative_credit.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.base.Result2 as Result
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.showMessageDialog
import mx.com.dradatro.bancadigital.common.zoommvvm.presentation.ui.fragment.LivenessZoomDialogFragment
import mx.com.dradatro.bancadigital.credit.disperse.DisperseActivity
import mx.com.dradatro.bancadigital.credit.faceauthentication.viewmodel.FaceAuthenticationViewModel
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Serves as its own DirectDebitView for the presenter and receives the authenticate dialog's
 * results through AuthenticateCallback.
 */
class DisperseFragment : TiFragment<CreditSignaturePresenter, DirectDebitView>(), AuthenticateCallback, DirectDebitView {

    companion object {
        /**
         * canonicalName is nullable, so every use of TAG below falls back to an empty string.
         */
        val TAG = DisperseFragment::class.java.canonicalName

        /**
         * Sets no arguments, yet onViewCreated calls requireArguments(), which throws
         * IllegalStateException, so the caller must set a Bundle before the view is created.
         */
        fun newInstance(): DisperseFragment = DisperseFragment()
    }

    /**
     * Scoped to the activity, so the photo state is shared with the host activity rather than
     * owned by this fragment.
     */
    private val faceViewModel: FaceAuthenticationViewModel by activityViewModels()

    private lateinit var locationClient: FusedLocationProviderClient

    private var authenticateFragment: AuthenticateDialogFragment? = null
    /**
     * Only the most recently shown loading dialog is kept here, and hideLoading dismisses that
     * one.
     */
    private var progressDialog: LoadingDialogFragment? = null
    private var creditUtils: CreditUtils = CreditUtils()

    /**
     * The value 24 switches on the personal-credit analytics, the title text, flowCode "1" and the
     * ticket origin; any other value, including the default 0, skips them.
     */
    private var creditType : Int = 0
    private var userName: String = ""
    /**
     * Stays null until showNotification runs, and is put into the receipt extras either way.
     */
    private var notificationResponse: DirectDebitNotificationResponse? = null
    private var photoJob: Job? = null
    /**
     * Stays false until a Success result arrives, so an early startVerification goes to the
     * authenticate dialog.
     */
    private var hasClientPhoto = false
    /**
     * Empty unless creditType is 24, and it is also what getReference returns.
     */
    private var flowCode: String = ""
    /**
     * Stays 0.0 when no location arrives, so sendSignature then receives "0.0" for both
     * coordinates.
     */
    private var latitude : Double = 0.0
    private var longitude : Double = 0.0
    private var email : String = ""

    override fun providePresenter(): CreditSignaturePresenter {
        return CreditSignaturePresenter(requireContext())
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        locationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        return inflater.inflate(R.layout.fragment_informative_credit, container, false)
    }

    override fun onResume() {
        super.onResume()

        // The synthetic lookup yields null when the layout does not hold this view, and the color
        // is set only when it does.
        if (progress_bar_loading != null) {
            Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)
        }
    }

    override fun onStop() {
        super.onStop()
        // The job is launched only from onViewCreated, so after a stop and restart without a new
        // view the check is not resumed and hasClientPhoto keeps its last value.
        photoJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchHasClientPhotoCheck()
        Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)

        iv_close_informative_credit.setOnClickListener { requireActivity().finish() }
        iv_close_informative_credit.setImageResource(R.drawable.sds_icons_cerrar)
        // The title text is set and then hidden right away, so this label is not shown unless
        // another step makes it visible.
        tv_title_bar.text = "Crédito en Efectivo"
        tv_title_bar.visibility = View.GONE
        tvPassDinamic.visibility = View.GONE

        BadApplication.requestManagerFrom(context)
            .trackAppsFlyerEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.CREDITO10)

        if (requireArguments().containsKey("tipoCredito")){
            creditType = requireArguments().getInt("tipoCredito")

            // Example: tipoCredito 24 sets flowCode to "1" and the title from
            // R.string.title_credit, while 7 leaves flowCode empty.
            if(creditType == 24){
                flowCode = "1"
                tv_title_bar.text = getString(R.string.title_credit)
            }
        }

        // Missing keys give empty strings, so the greeting and the email passed to sendSignature
        // may be empty.
        userName = requireArguments().getString("nombre", "")
        email = requireArguments().getString("email", "")

        requestLocationAndLoad()
    }

    fun updateLatitude(value: Double) {
        latitude = value
    }

    fun updateLongitude(value: Double) {
        longitude = value
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationAndLoad() {
        // Loading is shown before the permission prompt and hidden in each of its three outcomes.
        showLoading()
        PermissionRequester(requireActivity())
            .request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
            .subscribe(Action1 { granted ->
                if (granted!!) {
                    // The subscriber only shows the success dialog once a location or an error
                    // arrives. Loading is hidden there as well, as in the denied and failure
                    // branches.
                    val locationSubscriber = object : rx.Subscriber<SimpleLocation>() {
                        // A failed lookup still opens the approval dialog, and the coordinates
                        // remain 0.0.
                        override fun onError(error: Throwable) {
                            hideLoading()
                            showSuccessDialog()
                        }
                        override fun onCompleted() {}
                        override fun onNext(location: SimpleLocation) {
                            updateLatitude(location.latitude)
                            updateLongitude(location.longitude)
                            hideLoading()
                            showSuccessDialog()
                        }
                    }
                    // Lookup runs on the io scheduler and delivery on the main thread, so the
                    // dialog calls in the subscriber run on the UI thread.
                    CombinedLocationProvider(context).observeLocation()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(locationSubscriber)
                } else {
                    hideLoading()
                    showLocationPermissionDialog()
                }
            }, Action1 { t ->
                t.printStackTrace()
                hideLoading()
                showSuccessDialog()
            })
    }

    private fun showLocationPermissionDialog() {
        // Both buttons open settings and finish the activity, and cancelling finishes it too, so a
        // denied permission always ends the screen.
        Utils.showAlertDialog(requireContext(),
            getString(R.string.dialog_permission_denied_title),
            getString(R.string.dialog_permission_location_message),
            "",
            DialogInterface.OnClickListener{dialog: DialogInterface, id: Int -> KeyboardUtils.openSettings(requireContext()); dialog.dismiss(); requireActivity().finish()},
            getString(R.string.btn_settings),
            DialogInterface.OnClickListener{dialog : DialogInterface, id: Int ->  KeyboardUtils.openSettings(requireContext()); dialog.dismiss(); requireActivity().finish()},
            DialogInterface.OnCancelListener { dialog: DialogInterface -> dialog.dismiss(); requireActivity().finish() })
    }

    private fun launchHasClientPhotoCheck() {
        photoJob = lifecycleScope.launch {
            // Collection lasts until photoJob is cancelled in onStop; Error and any other state
            // only hide loading and leave hasClientPhoto unchanged.
            faceViewModel.getClientPhotoState().collect { result ->
                when (result) {
                    is Result.Loading -> showLoading()
                    is Result.Success -> {
                        hideLoading()
                        hasClientPhoto = result.data.hasPhoto
                    }
                    is Result.Error -> hideLoading()
                    else -> hideLoading()
                }
            }
        }
    }

    private fun startVerification() {
        if (hasClientPhoto) showLivenessZoom() else showAuthenticateDialog()
    }

    private fun showLivenessZoom() {
        // Holds the currently shown liveness dialog so the callbacks can dismiss it
        var livenessFragment = parentFragmentManager.findFragmentByTag(LivenessZoomDialogFragment.getTag())
                as? LivenessZoomDialogFragment

        // Any liveness dialog already under the tag is dismissed first, so at most one is shown.
        livenessFragment?.dismiss()

        val livenessDialog = LivenessZoomDialogFragment(
            authenticateSuccess = {
                livenessFragment?.dismiss()
                try {
                    // If the token cannot be read, the exception falls back to the authenticate
                    // dialog instead of aborting.
                    val ksiToken = AccountIdProviderImpl().tokenProdObj
                    submitCredit(ksiToken.token)
                } catch (e: Exception) {
                    showAuthenticateDialog()
                }
            },
            authenticateFail = { code, desc ->
                livenessFragment?.dismiss()
                showErrorDialog(code.orEmpty(), desc.orEmpty())
            }
        ).apply {
            setTagFlow("autenticaCred")
            setTagFragment(DisperseFragment.TAG ?: "")
            setFlow(LivenessZoomDialogFragment.LivenessFlows.CALP)
        }
        // The lambdas capture this variable rather than its value, so after this assignment their
        // dismiss calls target the new dialog.
        livenessFragment = livenessDialog

        livenessDialog.show(parentFragmentManager, LivenessZoomDialogFragment.getTag())
    }

    /**
     * A null scope makes the non-null assertion throw before sendSignature is called, so callers
     * must pass a token.
     */
    private fun submitCredit(scope: String?) {
        showLoading()
        // Coordinates go as Double.toString, for example 19.4326 becomes "19.4326", and with no
        // location both are "0.0".
        getPresenter().sendSignature(latitude.toString(), longitude.toString(), scope!!, email)
    }

    fun showSuccessDialog() {

        if(creditType == 24){
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_42,
                "personal_2", flowCode, "")
        }

        // The host must be a DisperseActivity, or the cast throws ClassCastException; userName
        // follows the greeting directly, so an empty name gives "¡Felicidades!".
        Utils.showResultDialog(
            (context as DisperseActivity).supportFragmentManager!!,
            true,
            "¡Felicidades${userName}!",
            "Tú Crédito en Efectivo fue aprobado.\n\nDa click en ACEPTAR para que tu dinero sea depositado en tu cuenta Guardadito.",
            "",
            true,
            "ACEPTAR",
            true,
            "EN OTRO MOMENTO",
            object : DialogCallbacks{
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    requireActivity().finish()
                }

                // Accepting logs tag 43 and starts the photo-or-authenticate verification.
                override fun onStart(dialog: Dialog) {
                    CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                        CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_43,
                        "personal_2", flowCode, ""
                    )
                    dialog.dismiss()
                    startVerification()
                }

                // Declining logs tag 44 and closes the activity without submitting.
                override fun onCancel(dialog: Dialog) {
                    CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                        CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_44,
                        "personal_2", flowCode, ""
                    )
                    dialog.dismiss()
                    requireActivity().finish()
                }
            }
        )
    }

    /**
     * The code goes in the text and the description in the note; each listener only dismisses, so
     * the user stays on this screen.
     */
    private fun showErrorDialog(errorCode: String, errorDesc: String) {
        showMessageDialog(
            title = "Operación no realizada",
            text = errorCode,
            note = errorDesc,
            primaryButtonEnabled = true,
            primaryButtonTitle = "ACEPTAR",
            secondaryButtonEnabled = false,
            secondaryButtonTitle = "",
            primaryListener = { d -> d?.dismiss() },
            secondaryListener = { d -> d?.dismiss() },
            close = { d -> d?.dismiss() }
        )
    }

    override fun getReference(): String? = flowCode

    override fun showNotification(cargoA: DirectDebitNotificationResponse) {
        cargoA.equals("")
        // Kept for showReceipt, which forwards it under INFO_CA_CREDIMAX.
        notificationResponse = cargoA
    }

    override fun showReceipt(montoCredito: String, folio: String) {

        BadApplication.requestManagerFrom(context)
            .trackAppsFlyerEvent(
                TipoFlujo.CLIENTE_NUEVO,
                OrigenFlujo.NOTIFICACIONES,
                EventoAppsFlyer.CREDITO2
            )

        // The account number is read from storage encrypted and decrypted here only to show its
        // last four characters.
        val accountRepository = AccountRepository(SecureStorage())
        val defaultAccount = accountRepository.getDefaultAccount()
        var accountNumber = ""
        if (defaultAccount.accountNumber != null) {
            accountNumber = AesBase64Cipher.decryptTrimmed(defaultAccount.accountNumber)
            // Example: a decrypted "0123456789" becomes "6789"; a value shorter than four
            // characters would make substring throw, and a null number leaves the suffix empty.
            accountNumber = accountNumber.substring(
                accountNumber.length - 4,
                accountNumber.length
            )
        }

        val listResume = arrayListOf<ClsItemsResume>()
        listResume.add(
            ClsItemsResume()
                .setTitleItem("Cuenta de depósito")
                .setSubtitleOneDescription("Guardadito ***$accountNumber")
                .setSubtitleOneConcept("Concepto: Crédito en Efectivo")
        )
        listResume.add(ClsItemsResume().setTitleItem("Folio: $folio"))

        if(creditType == 24){
                    CreditPersonalAnalytics(requireContext()).sendDepositSuccess(
                        CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_51_1,
                        "exito_personal_nvo_2",
                        flowCode,
                        "",
                        montoCredito,
                        "",
                        "",
                        "1"
                    )
            }

        val extras = Bundle()
        extras.putString("TITLE", "Crédito depositado")
        // The amount string is parsed and reformatted by CreditUtils before it goes to the ticket.
        extras.putString("AMOUNT", creditUtils.formatAmount(creditUtils.parseAmount(montoCredito)))
        val sdf = SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault())

        // Periods are removed from the formatted date, so locale month abbreviations that end in a
        // period lose it before TextFormatter.formatDate runs.
        val currentDate: String = sdf.format(Date()).replace(".", "")
        extras.putString("DATE", TextFormatter.formatDate(currentDate))
        extras.putInt("ID_IMAGE_FLOW", R.drawable.pagar_cobrar)
        extras.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_primary)
        extras.putParcelableArrayList("LIST_TICKET", listResume)
        extras.putString("DESC_BTN", "CERRAR")
        extras.putBoolean("SHOW_LINEAR_REMINDER",false)
        extras.putSerializable("INFO_CA_CREDIMAX", notificationResponse)
        extras.putString("DES_CUENTA", "CREDIMAX")
        extras.putString("ID_TAGGEO_CA",  "7")

        val dialog = TicketFragment.newInstance()
        dialog.arguments = extras

        // Only the personal-credit flow marks the ticket with the "solicitud" origin.
        if(creditType == 24){
            dialog.setOrigin("solicitud")
        }

        // Replacing the container and adding to the back stack lets Back return from the ticket to
        // this fragment.
        val supportFragmentTransaction = requireFragmentManager().beginTransaction()
            .replace(
                R.id.container_personal_credit,
                dialog,
                TicketFragment.TAG
            )
            .addToBackStack(null)
        supportFragmentTransaction.commit()
    }

    override fun hideLoading() {
        // Does nothing when no loading dialog has been shown yet.
        progressDialog?.dismiss()
    }

    override fun showLoading() {
        progressDialog = LoadingDialogFragment.show(requireFragmentManager())
    }

    override fun onAuthenticateResult(
        status: AuthenticateDialogFragment.Status?,
        fragmentResult: AuthResult?
    ) {
        when (status) {
            AuthenticateDialogFragment.Status.SUCCESS -> {
                authenticateFragment?.dismiss()
                // A null token reaches submitCredit, where the non-null assertion throws.
                submitCredit(fragmentResult?.token)
            }
            AuthenticateDialogFragment.Status.FAIL, AuthenticateDialogFragment.Status.CANCEL -> {
                // When no authenticate dialog reference is held, apply is skipped and the activity
                // is not finished.
                authenticateFragment?.apply {
                    dismiss()
                    this@DisperseFragment.requireActivity().finish()
                }
            }
            else -> { /* no-op */
            }
        }

    }

    fun showAuthenticateDialog(){

        // Throws if the fragment is not attached, since fragmentManager is then null.
        val authenticateManager = fragmentManager!!
        authenticateFragment = authenticateManager.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment
        // An authenticate dialog already under the tag is dismissed before a new one replaces it.
        authenticateFragment?.dismiss()

        if (creditType == 24) {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_45,
                "personal_2", flowCode, ""
            )
        }

        authenticateFragment = AuthenticateDialogFragment()
        // Made non-cancelable so the dialog can only be closed through its own outcomes, which
        // arrive in onAuthenticateResult via setDialogInterface(this).
        authenticateFragment!!.setCancelable(false)
        authenticateFragment!!.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateFragment!!.setDialogInterface(this)
        authenticateFragment!!.setFragmentTag(TAG ?: "")
        authenticateFragment!!.show(
            authenticateManager,
            AuthenticateDialogFragment.TAG
        )
    }

    fun onDetachView() {  }

}
