/*
 * Runs a remote identity-verification flow inside one activity that swaps fragments in
 * R.id.root_layout and launches camera, preview and liveness activities for results. The presenter
 * decides the next screen by calling back view methods whose names do not match their roles here:
 * showAmount picks a step by a float code, showCard handles operation codes, showLoading shows the
 * SMS code screen and hideLoading leaves the flow. Photo steps chain through paired request codes,
 * so onActivityResult turns each capture into a preview and each accepted preview into the next
 * step. The currentStep string is written by the screens that show a SuccessCardFragment and read
 * by onNextClicked when its button is pressed. The companion's origin must be set through
 * configFlujo before the activity is first created.
 */
package mx.com.dradatro.bancadigital.n4remote

import ObmeVia.database.AccountRepository
import ObmeVia.account4.AccountResponse
import ObmeVia.agreement.InvalidFieldsResponse
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.forms2.DeleteMessageRequest
import rx.functions.Action1
import ObmeVia.ine.IneAlternateFragment
import ObmeVia.ine.IneEmissionYearFragment
import ObmeVia.ine.IneKeyElectorFragment
import ObmeVia.ine.IneNumberFragment
import ObmeVia.ine.RegistrationYearFragment
import ObmeVia.login.LogInRealmDataSource
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.n4remote.AperturaN4RemotaPresenter
import ObmeVia.permissions.PermissionRequester
import rx.schedulers.Schedulers
import ObmeVia.views2.LoadingView
import ObmeVia.views2.SettingsView

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.res.Configuration
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.Window
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.atms.presentation.view.AtmActivity
import mx.com.dradatro.bancadigital.camarax.CamaraXTakePhotoActivity
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.dontgostore.LivenessActivity
import mx.com.dradatro.bancadigital.dontgostore.presentation.HelpIneDialogFragment
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteFlowTracker
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteTracker
import mx.com.dradatro.bancadigital.n4remote.presentation.AdvisorWaitFragment
import mx.com.dradatro.bancadigital.n4remote.presentation.FragmentVideCallWebView
import mx.com.dradatro.bancadigital.n4remote.presentation.FragmentWebViewInfoN4Remote
import mx.com.dradatro.bancadigital.n4remote.presentation.PreviewInformationToVideocallFragment
import mx.com.dradatro.bancadigital.n4remote.presentation.PreviewPhotographyN4RemoteActivity
import mx.com.dradatro.bancadigital.n4remote.presentation.TermsConditionsFragment
import mx.com.dradatro.bancadigital.n4remote.servicebackground.ConservarSesionService
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.signup.presentation.SmsCodeFragment
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiActivity

/**
 * Hosts every screen of the flow and implements the fragments' listener interfaces, so the terms,
 * SMS code, video call, advisor wait, success card and manual ID fragments call straight back into
 * this activity, which then forwards work to the presenter or moves to the next screen.
 */
class AperturaN4Remota
        : TiActivity<AperturaN4RemotaPresenter, SettingsView>(),
        SettingsView,
        LoadingView,
        TermsConditionsFragment.TermsConditionsListener,
    PreviewInformationToVideocallFragment.VideocallActionListener,
        FragmentVideCallWebView.VideoCallListener,
        SuccessCardFragment.ButtonListener,
        SmsCodeFragment.Callback,
        AdvisorWaitFragment.AdvisorWaitListener,
        IneAlternateFragment.ValidateAlternative
{

    // Origin of the flow, handed to the presenter once in onCreate through initFlow.
    enum class OrigenFlujoN4Enum(){
        ENROLAMIENTO,UPGRADE_N2_N4,default;
        /**
         * Matches the exact upper-case spellings only; any other text, including null or
         * "enrolamiento", yields default. Being a member function, it has to be called on an
         * existing constant, for example default.fromString("UPGRADE_N2_N4") gives UPGRADE_N2_N4.
         */
        fun fromString(origen: String?): OrigenFlujoN4Enum{
            return when(origen){
                "ENROLAMIENTO" -> ENROLAMIENTO
                "UPGRADE_N2_N4" -> UPGRADE_N2_N4
                else -> default
            }
        }
    }
    // Written by showEmpty and dismissed by showContent; each showEmpty replaces the reference, so
    // showContent dismisses only the most recently shown dialog.
    private var loadingDialog: LoadingDialogFragment? = null
    // Filled in showProgress from the JSON in the N4REMOTE_INCOMING_CALL extra and read for the
    // keys "accionUsuario", "folioAtencion" and "usuarioAsesor". It stays null when the activity
    // starts without that extra, and requestCallPermissions dereferences it with !!.
    var incomingCallData: Map<String, String>? = null
        private set
    // Set in loadAccountData to the account number field exactly as it arrives in the response,
    // not the decrypted text, and later passed to presenter.validateAccount by showError, which
    // therefore needs loadAccountData to have delivered first.
    private var accountNumber: String? = null
    // Text forms of the last coordinates received in requestLocationPermission, sent to the
    // presenter together.
    private var latitude: String? = null
    private var longitude: String? = null
    // Request codes come in pairs where the capture code repeats the preview code's digit: front
    // 33 then 3, back 44 then 4, proof 11 then 1, selfie 22 then 2. Liveness uses 222, 55 marks
    // the location settings resolution and 66 and 77 mark returns from the Wi-Fi picker. All must
    // stay distinct, because onActivityResult routes on the code alone.
    private val proofPreviewRequest = 1
    private val proofCaptureRequest = 11
    private val selfiePreviewRequest = 2
    private val selfieCaptureRequest = 22
    private val livenessRequest = 222
    private val frontPreviewRequest = 3
    private val frontCaptureRequest = 33
    private val backPreviewRequest = 4
    private val backCaptureRequest = 44
    private val locationRequest = 55
    private val wifiRequest = 66
    private val wifiSettingsRequest = 77
    // Empty until a success card is shown. The literals set in showDocumentValidation,
    // showSuccess, showMessage and showCard must match those in onNextClicked character for
    // character, otherwise the card's button does nothing.
    private var currentStep = ""

    companion object {
        /**
         * Static, so it outlives any single activity instance. Reading it before configFlujo has
         * run throws UninitializedPropertyAccessException, which is why onCreate only reads it on
         * a fresh start.
         */
        lateinit var setOrigenDelFlujo: OrigenFlujoN4Enum

        /** Sets the origin of the flow; call it before starting the activity. */
        fun configFlujo(origen: OrigenFlujoN4Enum) {
            setOrigenDelFlujo = origen
        }
    }

    // ThirtyInch calls this to build the presenter, which receives this activity.
    override fun providePresenter(): AperturaN4RemotaPresenter = AperturaN4RemotaPresenter(this)

    // Starts or stops ConservarSesionService with an explicit intent. It is started just before
    // the video call fragment appears and stopped in showCallFinished and in onPause when a call
    // is showing; stopping a service that is not running has no effect.
    private fun toggleSessionService(enable: Boolean) {
        if (enable) startService(Intent(this, ConservarSesionService::class.java))
        else stopService(Intent(this, ConservarSesionService::class.java))
    }

    // On recreation the saved state is non-null, so the origin is registered with the presenter
    // only once per fresh start, while restored fragments come back through the FragmentManager.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            initFlow(setOrigenDelFlujo)
        }
    }

    private fun initFlow(origen: OrigenFlujoN4Enum) { val presenter = getPresenter()
        presenter.registerOrigin(origen)
    }

    // Reads the stored account on the io scheduler and delivers it on the main thread, closing the
    // Realm instance when the stream completes or fails. The success branch stores the account
    // number and moves on to the location prompt, so onAccept leads into the location step only
    // after an account has been read.
    private fun loadAccountData() {
        val realm = RealmProvider.getRealm()
        AccountRepository(realm)
                .fetchAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate { realm.close() }
                .subscribe(Action1<AccountResponse> {
                    val cardDescription = it.tarjeta.description
                    // Only the raw field is kept in accountNumber below; this decrypted value and
                    // the card description stay local to the callback.
                    val accountDescription = AesBase64Cipher.decryptTrimmed(it.tarjeta.accountNumber)
                    accountNumber = it.tarjeta.accountNumber
                    requestLocationPermission()
                })
    }

    // Returns "WIFI", "2G", "3G", "4G", "UNKNOWN" or "CONECTION_UNAVAILABLE". The telephony
    // network type is read even when Wi-Fi is active, but it only matters for mobile connections.
    // showSection is the only caller and compares the result with "WIFI" alone.
    private fun getConnectionType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var result = ""
        val activeNetwork = cm.activeNetworkInfo
        val mTelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val networkType = mTelephonyManager.networkType
        // Only GPRS, EDGE, UMTS, HSPA and LTE are mapped; any other type, such as HSDPA or HSPAP,
        // sets "Unknown", which a mobile connection then reports as "UNKNOWN".
        when (networkType) {
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_EDGE -> {
                result = "2G"
            }
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_HSPA -> {
                result = "3G"
            }
            TelephonyManager.NETWORK_TYPE_LTE -> {
                result = "4G"
            }
            else -> {
                result = "Unknown"

            }
        }
        // The null check comes first so the later branches can read activeNetwork.type. For
        // example, a mobile network whose telephony type is HSPA returns "3G", while an active
        // Wi-Fi connection returns "WIFI" whatever the telephony type is.
        return when {
            activeNetwork == null -> "CONECTION_UNAVAILABLE";
            activeNetwork.type == ConnectivityManager.TYPE_WIFI -> "WIFI";
            activeNetwork.type == ConnectivityManager.TYPE_MOBILE && result == "2G" -> "2G";
            activeNetwork.type == ConnectivityManager.TYPE_MOBILE && result == "3G" -> "3G";
            activeNetwork.type == ConnectivityManager.TYPE_MOBILE && result == "4G" -> "4G";
            activeNetwork.type == ConnectivityManager.TYPE_MOBILE -> "UNKNOWN";
            else -> "UNKNOWN";
        }
    }

    // Builds the options map CamaraXTakePhotoActivity reads from the "PARAMETERS" extra for the
    // back of the ID. It differs from the front capture only in its titles, its tracker tag and
    // DETECT_FACE being false. An empty callback object is installed before launch, and the photo
    // comes back through onActivityResult under backCaptureRequest (44).
    private fun openIneBackCamera() {
        val intent = Intent(this@AperturaN4Remota, CamaraXTakePhotoActivity::class.java)
        val parameters = HashMap<String, Any>()
        parameters["CAMERA_MASK"] = 3
        parameters["TITLE_BAR"] = "Reverso"
        parameters["SUBTITLE_BAR"] = ""
        parameters["TITLE_BAR_CROP"] = "Reverso"
        parameters["SUBTITLE_BAR_CROP"] = "Ajusta y recorta la foto. Aseg\u00farate de que tus datos sean claros."
        parameters["DETECT_FACE"] = false
        parameters["LENS_FACING"] = "BACK"
        parameters["CHANGE_FACING"] = false
        parameters["SHOW_INFO"] = true
        parameters["UCROP_ACTIVE"] = true
        parameters["UCROP_REQUIRED"] = false
        parameters["BUTTON_CROP"] = "RECORTAR"
        parameters["BUTTON_SEC_CROP"] = "VOLVER A TOMAR"
        parameters["FLOW"] = CamaraXTakePhotoActivity.CamaraXEnum.N4REMOTA
        CamaraXTakePhotoActivity.setCallback(object : CamaraXTakePhotoActivity.PhotoCallback {})
        N4RemoteFlowTracker(this)
            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_16)
        intent.putExtra("PARAMETERS", parameters)
        startActivityForResult(intent, backCaptureRequest)
    }

    // Same options as the back capture except for the titles and DETECT_FACE set to true. A
    // RESULT_OK under frontCaptureRequest (33) opens the preview screen for "INE_FRONT".
    private fun openIneFrontCamera() {
        val intent = Intent(this@AperturaN4Remota, CamaraXTakePhotoActivity::class.java)
        val parameters = HashMap<String, Any>()
        parameters["CAMERA_MASK"] = 3
        parameters["TITLE_BAR"] = "Frontal"
        parameters["SUBTITLE_BAR"] = ""
        parameters["TITLE_BAR_CROP"] = "Frontal"
        parameters["SUBTITLE_BAR_CROP"] = "Ajusta y recorta la foto. Aseg\u00farate de que tus datos sean claros."
        parameters["DETECT_FACE"] = true
        parameters["LENS_FACING"] = "BACK"
        parameters["CHANGE_FACING"] = false
        parameters["SHOW_INFO"] = true
        parameters["UCROP_ACTIVE"] = true
        parameters["UCROP_REQUIRED"] = false
        parameters["BUTTON_CROP"] = "RECORTAR"
        parameters["BUTTON_SEC_CROP"] = "VOLVER A TOMAR"
        parameters["FLOW"] = CamaraXTakePhotoActivity.CamaraXEnum.N4REMOTA
        CamaraXTakePhotoActivity.setCallback(object : CamaraXTakePhotoActivity.PhotoCallback {})
        N4RemoteFlowTracker(this)
            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_10)
        intent.putExtra("PARAMETERS", parameters)
        startActivityForResult(intent, frontCaptureRequest)
    }

    // Captures the proof of address with its own CAMERA_MASK value, no info overlay and a crop
    // subtitle made only of spaces. It is reached only when the user answers NO in
    // showAddressConfirmation or retakes a rejected proof preview.
    private fun openProofCamera() {
        val intent = Intent(this@AperturaN4Remota, CamaraXTakePhotoActivity::class.java)
        val parameters = HashMap<String, Any>()
        parameters["CAMERA_MASK"] = 1
        parameters["TITLE_BAR"] = "Comprobante de domicilio"
        parameters["SUBTITLE_BAR"] = ""
        parameters["TITLE_BAR_CROP"] = "Comprobante de domicilio"
        parameters["SUBTITLE_BAR_CROP"] = "      "
        parameters["DETECT_FACE"] = false
        parameters["LENS_FACING"] = "BACK"
        parameters["CHANGE_FACING"] = false
        parameters["SHOW_INFO"] = false
        parameters["UCROP_ACTIVE"] = true
        parameters["UCROP_REQUIRED"] = false
        parameters["BUTTON_CROP"] = "RECORTAR"
        parameters["BUTTON_SEC_CROP"] = "VOLVER A TOMAR"
        parameters["FLOW"] = CamaraXTakePhotoActivity.CamaraXEnum.N4REMOTA
        CamaraXTakePhotoActivity.setCallback(object : CamaraXTakePhotoActivity.PhotoCallback {})
        N4RemoteFlowTracker(this)
            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_25)
        intent.putExtra("PARAMETERS", parameters)
        startActivityForResult(intent, proofCaptureRequest)
    }

    // Captures the selfie with the front lens, allows switching lenses and has cropping turned
    // off. Unlike the document captures it sets no FLOW entry and does not call setCallback. The
    // result arrives under selfieCaptureRequest (22).
    private fun openSelfieCamera() {
        N4RemoteFlowTracker(this)
            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_32)
        val intent = Intent(this@AperturaN4Remota, CamaraXTakePhotoActivity::class.java)
        val parameters = HashMap<String, Any>()
        parameters["CAMERA_MASK"] = 2
        parameters["TITLE_BAR"] = "Tomar foto"
        parameters["SUBTITLE_BAR"] = ""
        parameters["DETECT_FACE"] = true
        parameters["LENS_FACING"] = "FRONT"
        parameters["CHANGE_FACING"] = true
        parameters["UCROP_ACTIVE"] = false
        intent.putExtra("PARAMETERS", parameters)
        startActivityForResult(intent, selfieCaptureRequest)
    }

    // Both listener methods open the camera, so closing the help dialog still moves to the back
    // capture rather than leaving the user without a way forward.
    private fun showIneBackDialog() {
        val infoDialog = HelpIneDialogFragment(
                "Ahora, el reverso de tu INE/IFE",
                "Coloca tu identificaci\u00f3n en el recuadro y toma una foto."
        ).setImageResId(R.drawable.img_ine_back_cnvs)

        infoDialog.setCallback(object : HelpIneDialogFragment.HelpIneListener {
            override fun onClose(dialog: HelpIneDialogFragment) {
                openIneBackCamera()
                dialog.dismiss()
            }

            override fun onContinue(dialog: HelpIneDialogFragment) {
                openIneBackCamera()
                dialog.dismiss()
            }
        })

        // The three help dialogs share this tag, and each is shown without checking for an earlier
        // one under the same tag.
        infoDialog.show(supportFragmentManager, "AperturaN4Remota")
    }

    // First photo step of the flow, reached after the terms are accepted, from showAmount(1F) or
    // when a front preview comes back unsaved; both buttons open the front camera.
    private fun showIneFrontDialog() {
        val infoDialog = HelpIneDialogFragment(
                "Primero, el frente de tu INE/IFE",
                "Coloca tu identificaci\u00f3n en el recuadro y toma una foto."
        ).setImageResId(R.drawable.img_ine_front_cnvs)

        infoDialog.setCallback(object : HelpIneDialogFragment.HelpIneListener {
            override fun onClose(dialog: HelpIneDialogFragment) {
                openIneFrontCamera()
                dialog.dismiss()
            }

            override fun onContinue(dialog: HelpIneDialogFragment) {
                openIneFrontCamera()
                dialog.dismiss()
            }
        })

        infoDialog.show(supportFragmentManager, "AperturaN4Remota")
    }

    // Shown when the ID address is not the current one or when a proof preview comes back unsaved;
    // both buttons open the proof camera.
    private fun showProofDialogPreview() {
        val infoDialog = HelpIneDialogFragment(
                "Captura o selecciona desde tu galer\u00eda",
                "Un comprobante de agua, luz, gas o tel\u00e9fono.\n\nNo mayor a 3 meses de antig\u00fcedad."
        ).setImageResId(R.drawable.img_comprobante_domicilio)

        infoDialog.setCallback(object : HelpIneDialogFragment.HelpIneListener {
            override fun onClose(dialog: HelpIneDialogFragment) {
                openProofCamera()
                dialog.dismiss()
            }

            override fun onContinue(dialog: HelpIneDialogFragment) {
                openProofCamera()
                dialog.dismiss()
            }
        })

        infoDialog.show(supportFragmentManager, "AperturaN4Remota")
    }

    // Starts LivenessActivity with an empty folio and the remote flag set. RESULT_OK under
    // livenessRequest (222) leads to the selfie camera, and any other result leaves the current
    // screen as it is.
    private fun openLivenessCheck() {
        val intent = LivenessActivity()
        startActivityForResult(Intent(this, LivenessActivity::class.java)
                .putExtra("folio", "")
                .putExtra("isFromOCR", false)
                .putExtra("isN4Remota", true), livenessRequest)
    }

    // currentStep is set before the card is shown, so its CONTINUAR button goes through
    // onContinueClicked3 and onNextClicked to presenter.loadStatusDetails. The card is put on the
    // back stack, but onBackPressed ignores back while a SuccessCardFragment is on top.
    private fun showDocumentValidation() {
        N4RemoteFlowTracker(this)
            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_36)
        currentStep = "VALIDACIOM_DOCUMENTOS"
        val frag = SuccessCardFragment.createWithFolio(
                "Validaremos tu informaci\u00f3n",
                "Esto podr\u00eda tardar algunos segundos.",
                R.drawable.ic_acerca_de_ti_exito_green,
                "CONTINUAR",
                "reloj.json",
                " "
        )
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, frag, SuccessCardFragment.logTag)
                .addToBackStack(SuccessCardFragment.logTag)
                .commit()
    }

    // Replaces the root content without adding to the back stack, and onBackPressed also ignores
    // back while AdvisorWaitFragment is showing.
    private fun showVideoCallIntro() {
        N4RemoteFlowTracker(this)
            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_69)
        supportFragmentManager.beginTransaction()
                .replace(
                        R.id.root_layout,
                        AdvisorWaitFragment.createFragment(),
                        AdvisorWaitFragment.TAG
                )
                .commit()
    }

    // Uses add rather than replace, so the terms fragment sits above whatever is already in the
    // root; onTermsAccepted later removes it by TermsConditionsFragment.TAG, while the back stack
    // entry is named with FragmentWebViewInfoN4Remote's tag.
    private fun showInfoWebView() {
        supportFragmentManager.beginTransaction()
                .add(R.id.root_layout,TermsConditionsFragment(),TermsConditionsFragment.TAG)
                .addToBackStack(FragmentWebViewInfoN4Remote.getTag())
                .commit()
    }

    // Reached from showSection(wifiRequest) once the device reports Wi-Fi, to let the presenter
    // carry on with the operation it was holding.
    private fun retryAfterWifi() {
        val presenter = getPresenter()
        presenter.confirmPendingOperation()
    }

    // SI goes straight to liveness; NO adds the proof-of-address round (help dialog, capture,
    // preview) before liveness. Because showAlertDialog makes the dialog non-cancelable, back
    // presses and outside touches do not reach the cancel listener given here.
    private fun showAddressConfirmation() {

        N4RemoteFlowTracker(this)
            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_22)
        showAlertDialog(
                this,
                "Confirma tu domicilio",
                "\u00bfEl domicilio que est\u00e1 actualmente en tu identificaci\u00f3n es donde vives actualmente?",
                "SI",
                DialogInterface.OnClickListener { dialog, _ ->
                    N4RemoteFlowTracker(this)
                        .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_23)
                    dialog.dismiss()
                    openLivenessCheck() },
                "NO",
                DialogInterface.OnClickListener { dialog, _ ->
                    N4RemoteFlowTracker(this)
                        .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_24)
                    dialog.dismiss()
                    showProofDialogPreview() },
                DialogInterface.OnCancelListener { dialog -> dialog.dismiss() }
        )
    }

    // commitAllowingStateLoss lets this run even after the activity state has been saved, at the
    // cost that the transaction may be lost if the activity is then recreated. Reached from the
    // success card's button and from showAmount(6F).
    private fun showIdentityValidated() {
        N4RemoteFlowTracker(this)
            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_44)
        val fragment = PreviewInformationToVideocallFragment()
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, fragment, PreviewInformationToVideocallFragment.TAG)
                .addToBackStack(PreviewInformationToVideocallFragment.TAG)
                .commitAllowingStateLoss()
    }

    // Passes every argument to the presenter unchanged and in the same order, so callers must keep
    // positions straight; in showCard the message id goes in as titulo.
    private fun showResponseDialog(
        showFolio: Boolean,
        titulo: Int,
        hasFolioData1: Boolean,
        dismissData1: String,
        dismissData2: String,
        dismissData3: String,
        hasFolioData2: Boolean,
        data1: String,
        hasFolioData3: Boolean,
        data2: String,
        dialogCallbacks: DialogCallbacks
    ) {
        getPresenter().deleteMessageAndNotify(
            showFolio,
            titulo,
            hasFolioData1,
            dismissData1,
            dismissData2,
            dismissData3,
            hasFolioData2,
            data1,
            hasFolioData3,
            data2,
            dialogCallbacks
        )
    }

    private fun showPermissionToast() {
        Toast.makeText(
                this,
                "En necesario que autorice los permisos " +
                        "requeridos para continuar",
                Toast.LENGTH_SHORT
        ).show()
    }

    // The lookup guards the removal, because the terms fragment may already be gone; the front ID
    // help dialog follows either way.
    override fun onTermsAccepted() {
        val fragmentManager = supportFragmentManager
        val fragmentName = TermsConditionsFragment.TAG
        if(fragmentManager.findFragmentByTag(fragmentName) != null){
            val localFragment = supportFragmentManager.findFragmentByTag(fragmentName)
            supportFragmentManager.beginTransaction().remove(localFragment!!).commit()
        }
        showIneFrontDialog()
    }

    // Left empty, so an exit callback routed to the activity keeps the current screen.
    override fun onExitClicked() {

    }

    // Leaves the flow through hideLoading, which opens NavigationButtonActivity and finishes.
    override fun onContinueClicked() {
        hideLoading()
    }

    // Called by SmsCodeFragment with the typed code; the loading dialog stays up until the
    // presenter answers through another view method.
    override fun onCodeEntered(code: String) {
        showEmpty()
        getPresenter().validateCode(code)
    }

    // Despite its name, shows the SMS code entry screen by replacing the root content without a
    // back stack entry; the code is then delivered to onCodeEntered.
    override fun showLoading() {
        N4RemoteFlowTracker(this)
            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_57)
        val frag = SmsCodeFragment.newInstanceWithIdentifier(
                "",
                true,
                "Ingresa el c\u00f3digo de verificaci\u00f3n que recibiste.\n" +
                        "Este c\u00f3digo lo usaras solo una vez y es para iniciar una video llamada de forma segura."
        )
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, frag, SmsCodeFragment.getTag())
                .commit()
    }

    // Shows the loading dialog and asks the presenter for the current status, whose answer arrives
    // through showAmount, showCard or a similar view method.
    override fun showLoadingDialog() {
        N4RemoteFlowTracker(this)
            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_2)
        showEmpty()
        getPresenter().loadStatus()
    }

    // requestCode is wifiRequest or wifiSettingsRequest. On Wi-Fi it resumes the matching step;
    // otherwise ACTIVAR WIFI opens the system Wi-Fi picker under the same code, and
    // onActivityResult calls this method again with it. For example, showSection(77) on mobile
    // data shows the error, the picker returns, and if Wi-Fi is now active requestCallPermissions
    // runs. Any other code on Wi-Fi does nothing.
    override fun showSection(requestCode: Int) {
        if (getConnectionType(this) == "WIFI") {
            when (requestCode) {
                wifiRequest -> retryAfterWifi()
                wifiSettingsRequest -> requestCallPermissions()
            }
        } else {
            N4RemoteFlowTracker(this)
                .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_54)
            Utils.Companion.showServiceErrorFragment(
                    supportFragmentManager,
                    "Lo sentimos",
                    "Hubo un problema con tu conexi\u00f3n, recuerda que debes tener una buena conexi\u00f3n a wifi.",
                    "",
                    true,
                    "ACTIVAR WIFI ",
                    true,
                    "SALIR",
                    object : DialogCallbacks {
                        override fun onStart(dialog: Dialog) {
                            N4RemoteFlowTracker(this@AperturaN4Remota)
                                .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_55)
                            dialog.dismiss()
                            this@AperturaN4Remota.startActivityForResult(Intent("android.net.wifi.PICK_WIFI_NETWORK"), requestCode)
                        }

                        override fun onCancel(dialog: Dialog) {
                            N4RemoteFlowTracker(this@AperturaN4Remota)
                                .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_56)
                            dialog.dismiss()
                            // SALIR leaves the flow through hideLoading instead of returning to
                            // the previous screen.
                            hideLoading()
                        }
                    }
            )
        }
    }

    // Each manual ID step is added on top with a back stack entry, so back returns to the previous
    // step; onRegisterSuccess later removes them all by tag.
    override fun onDataUpdated(data: HashMap<String, String>) {
        supportFragmentManager.beginTransaction()
            .add(
                R.id.root_layout,
                RegistrationYearFragment.newInstance(data, n4remote = true),
                RegistrationYearFragment.getTag()
            )
            .addToBackStack(RegistrationYearFragment.getTag())
            .commit()
    }

    override fun hasDataError(
        array: ArrayList<String>,
        firstName: String?,
        lastName1: String?,
        lastName2: String?,
        curp: String?
    ) {
        super.hasDataError(array, firstName, lastName1, lastName2, curp)
    }

    // Reached when the video call fragment reports that the call ended.
    override fun onCallFinished() = showCallFinished()

    // Stops the session service and asks the presenter for the account status. onPause also calls
    // it after its own stop, and the second stop has no effect.
    fun showCallFinished() {
        toggleSessionService(false)
        getPresenter().checkAccountStatus()
    }

    override fun onResponseReceived(data: HashMap<String, String>, response: InvalidFieldsResponse) {
        super.onResponseReceived(data, response)
    }

    // Adds the ID number step above the current content with a back stack entry, flagged for the
    // remote flow.
    override fun onDataSubmitted(data: HashMap<String, String>) {
        supportFragmentManager.beginTransaction()
                .add(
                        R.id.root_layout,
                        IneNumberFragment.newInstance(data, isN4Remota = true),
                        IneNumberFragment.getTag()
                )
                .addToBackStack(IneNumberFragment.getTag())
                .commit()
    }

    // Splits on single spaces and capitalizes each part, so "maria jose" becomes "Maria Jose", and
    // a double space keeps an empty part between the words. As a member extension it can only be
    // used inside this activity.
    fun String.capitalizeWords(): String = split(" ")
            .map { it.capitalize() }
            .joinToString(" ")

    // Starts the account lookup, which in turn opens the location prompt.
    override fun onAccept() {
        loadAccountData()
    }

    // Both buttons leave the flow through hideLoading and differ only in the tracker tag they log,
    // 79 or 80.
    fun showRestartCallDialog() {
        N4RemoteFlowTracker(this)
            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_78)
        showAlertDialog(
                this,
                "Reinicia tu videollamada",
                "Puedes hacerlo m\u00e1s tarde desde tus avisos en la App. El avance de tu solicitud quedar\u00e1 guardado.",
                "ACEPTAR",
                DialogInterface.OnClickListener { dialog, _ ->
                    N4RemoteFlowTracker(this)
                        .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_79)
                    dialog.dismiss()
                    hideLoading() },
                "CANCELAR",
                DialogInterface.OnClickListener { dialog, _ ->
                    N4RemoteFlowTracker(this)
                        .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_80)
                    dialog.dismiss()
                    hideLoading() },
                DialogInterface.OnCancelListener { dialog -> dialog.dismiss() }
        )
    }

    // Each manual ID fragment still attached is removed in its own transaction, so none of those
    // steps remain behind the address confirmation dialog that follows.
    override fun onRegisterSuccess(
            folio: String,
            guided: Boolean
    ) {
        for(fragmentName in arrayListOf(
                IneAlternateFragment.getTag(),
                IneKeyElectorFragment.getTag(),
                IneNumberFragment.getTag(),
                RegistrationYearFragment.getTag(),
                IneEmissionYearFragment.getTAG()
        )){
            if(supportFragmentManager.findFragmentByTag(fragmentName) != null){
                val localFragment = supportFragmentManager.findFragmentByTag(fragmentName)
                supportFragmentManager.beginTransaction().remove(localFragment!!).commit()
            }
        }
        showAddressConfirmation()
    }

    // Does nothing when no loading dialog has been shown yet.
    override fun showContent() {
        loadingDialog?.dismiss()
    }

    // Hands the stored account number to the presenter; accountNumber is only set by
    // loadAccountData, so this must not run before that lookup has delivered.
    override fun showError() {
        val presenter = getPresenter()
        presenter.validateAccount(accountNumber!!)
    }

    // Each call shows a new loading dialog and keeps only its reference.
    override fun showEmpty() {
        loadingDialog = LoadingDialogFragment.showLoading(supportFragmentManager)
    }

    // Adds the elector key step above the current content, passing the guided flag through.
    override fun goToKeyElector(data: HashMap<String, String>, guided: Boolean, isManual: Boolean) {
        supportFragmentManager.beginTransaction()
            .add(
                R.id.root_layout,
                IneKeyElectorFragment.newInstanceWithRemote(data, guided, isN4Remota = true),
                IneKeyElectorFragment.getTag()
            )
            .addToBackStack(IneKeyElectorFragment.getTag())
            .commit()
    }

    override fun showErrorMessage(message: String, titulo: Int) {
        super.showErrorMessage(message, titulo)
    }

    // Reads the LogIn record with id 0 synchronously on the calling thread, closes Realm, then
    // lowercases and capitalizes the whole stored name, so "ANA LUISA" becomes "Ana Luisa". An
    // empty name returns an empty string.
    fun getUserFirstName(): String {
        val realm = RealmProvider.getRealm()
        val logIn = LogInRealmDataSource(realm).findById(0L).toBlocking().first() as LogIn
        realm.close()
        return if (logIn.nombre.isNotEmpty()) {
            logIn.nombre.toLowerCase().capitalizeWords();
        } else {
            "";
        }
    }

    // Starts the manual ID entry with an empty data map; reached from showAmount(9F) and when a
    // front or back preview asks for goToManualId.
    fun showManualIdFragment() { supportFragmentManager.beginTransaction()
        .add(
            R.id.root_layout,
            IneAlternateFragment.newInstanceN4Remote(HashMap<String, String>(), n4Remote = true),
            IneAlternateFragment.getTag()
        )
        .addToBackStack(IneAlternateFragment.getTag())
        .commit()
    }

    // Sets currentStep before showing the card so its CONTINUAR button leads to
    // showIdentityValidated through onNextClicked. The title starts with getUserFirstName, which
    // reads Realm on the main thread.
    override fun showSuccess() {
        N4RemoteFlowTracker(this)
            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_38)
        currentStep = "EXITO_VALIDACIOM_DOCUMENTOS"
        val frag = SuccessCardFragment.createWithFolio(
                (getUserFirstName() + ", ya comprobamos tu informaci\u00f3n"),
                "Ahora contin\u00faa con los siguientes pasos.",
                R.drawable.ic_acerca_de_ti_exito_green,
                "CONTINUAR",
                "exito.json",
                ""
        )
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, frag, SuccessCardFragment.logTag)
                .addToBackStack(SuccessCardFragment.logTag)
                .commit()
    }

    // Despite its name, this is the common exit of the flow: it opens NavigationButtonActivity and
    // finishes this activity.
    override fun hideLoading() {
        startActivity(Intent(this, NavigationButtonActivity::class.java));
        finish();
    }

    // The SuccessCardFragment's main button lands here and is resolved by currentStep.
    override fun onContinueClicked3() = onNextClicked()

    // Maps the step of the card just shown to its action. For example, after
    // showDocumentValidation the step is "VALIDACIOM_DOCUMENTOS", so pressing CONTINUAR shows the
    // loading dialog and calls loadStatusDetails. An empty or unknown step does nothing.
    fun onNextClicked() {
        when (currentStep) {
            "VALIDACIOM_DOCUMENTOS" -> {
                N4RemoteFlowTracker(this)
                    .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_37)
                showEmpty()
                getPresenter().loadStatusDetails()
            }
            "EXITO_VALIDACIOM_DOCUMENTOS" -> {
                N4RemoteFlowTracker(this)
                    .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_39)
                showIdentityValidated()
            }
            "EXITO_UPGRADE_N4_REMOTA" -> {
                hideLoading()
            }
            "SEGUIMOS_VALIDANDO_INFORMACIOM" -> {
                N4RemoteFlowTracker(this)
                    .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_74)
                hideLoading()
            }
        }
    }

    // Requests camera, microphone, audio settings and storage permissions together. When all are
    // granted it starts the session service and replaces the root with the video call page,
    // passing the advisor user from incomingCallData, which must already be set. A denial or an
    // error shows a toast and requests again, repeating until the user grants them.
    fun requestCallPermissions() {
        N4RemoteFlowTracker(this)
            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_105)
        N4RemoteFlowTracker(this)
            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_106)
        PermissionRequester(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe(Action1<Boolean> {
                if (it!!) {
                    try {
                        N4RemoteFlowTracker(this@AperturaN4Remota)
                            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_107)
                        N4RemoteFlowTracker(this)
                            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_108)
                        toggleSessionService(true)
                        // The bundle carries only "usuarioAsesor"; a missing key puts null into
                        // it.
                        val bundle = Bundle().apply {
                            putString("usuarioAsesor", incomingCallData!!["usuarioAsesor"])
                        }
                        val fragment = FragmentVideCallWebView().apply {
                            arguments = bundle
                        }
                        N4RemoteFlowTracker(this)
                            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_72)
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.root_layout, fragment, FragmentVideCallWebView.getTag())
                            .commit()
                    } catch (securityException: SecurityException) {
                        securityException.printStackTrace()
                    }
                } else {
                    N4RemoteFlowTracker(this@AperturaN4Remota)
                        .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_109)
                    N4RemoteFlowTracker(this@AperturaN4Remota)
                        .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_110)
                    showPermissionToast()
                    requestCallPermissions()
                }
            },
            Action1<Throwable> {
                showPermissionToast()
                requestCallPermissions()
                it.printStackTrace()
            })
    }

    // Goes back to the advisor wait screen.
    override fun showRetry() {
        showVideoCallIntro()
    }

    // The information page's exit (actionButton4). Only tag 3 is logged, and then the whole task
    // is removed, not just this activity.
    override fun hideLoadingDialog() {
        N4RemoteFlowTracker(this)
            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_3)
        finishAndRemoveTask()
    }

    // Shows an explanatory dialog first and asks the system for location permission only after
    // Aceptar. With permission and GPS on, each location the observable emits shows the loading
    // dialog and sends the coordinates to the presenter. With GPS off, the error dialog's ACTIVAR
    // GPS goes to requestLocationSettings, whose resolution returns under locationRequest (55) and
    // restarts this method. A denied permission only shows a toast, leaving the flow on the
    // current screen.
    fun requestLocationPermission() {
        showAlertDialog(
                this,
                "Acceso a tu ubicaci\u00f3n",
                "Permitir a Financiera Ejemplo acceder a mi ubicaci\u00f3n.",
                "Aceptar",
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    PermissionRequester(this@AperturaN4Remota)
                            .request(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                            ).subscribe(
                                    Action1<Boolean> {
                                        if (it!!) {
                                            val locationManager: LocationManager =
                                                    getSystemService(Context.LOCATION_SERVICE) as LocationManager

                                            // Check if GPS is enabled
                                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                                CombinedLocationProvider(this@AperturaN4Remota).observeLocation()
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(Action1<SimpleLocation> {
                                                            latitude = it.latitude.toString()
                                                            longitude = it.longitude.toString()
                                                            val coordenada = "latitud=$latitude" + "   " + "longitud=$longitude"
                                                            showEmpty()
                                                            val presenter = getPresenter()
                                                            presenter.sendLocation(latitude!!, longitude!!)
                                                        })

                                            } else {
                                                N4RemoteFlowTracker(this@AperturaN4Remota)
                                                    .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_49)
                                                Utils.Companion.showServiceErrorFragment(
                                                    supportFragmentManager,
                                                    "No pudimos validar tu ubicaci\u00f3n",
                                                    " Activa tu GPS o Acude a cualquiera de las sucursales de Financiera Ejemplo para recibir atenci\u00f3n personalizada.",
                                                    "",
                                                    true,
                                                    "ACTIVAR GPS",
                                                    true,
                                                    "SALIR",
                                                    object : DialogCallbacks {
                                                        override fun onStart(dialog: Dialog) {
                                                            N4RemoteFlowTracker(this@AperturaN4Remota)
                                                                .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_50)
                                                            dialog.dismiss()
                                                            this@AperturaN4Remota.requestLocationSettings()
                                                        }

                                                        override fun onCancel(dialog: Dialog) {
                                                            N4RemoteFlowTracker(this@AperturaN4Remota)
                                                                .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_51)
                                                            dialog.dismiss()
                                                            hideLoading()
                                                        }
                                                    }
                                                )
                                            }
                                        } else {
                                            Toast.makeText(
                                                    this,
                                                    "En necesario que autorice los permisos " +
                                                            "requeridos para continuar",
                                                    Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    },
                                    Action1<Throwable> {
                                        // A permission error is logged and the loading dialog is
                                        // dismissed, with no further step.
                                        it.printStackTrace()
                                        showContent()
                                        AppLogger.logException("Location", it.message, it.cause)
                                    }
                            )

                },
                "Cancelar",
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                null
        )
    }

    // The presenter picks the step by a float code: 0 terms, 1 front ID, 2 back ID, 3 address
    // confirmation, 4 liveness, 5 document validation, 6 identity validated, 7 advisor wait, 8
    // account status check, 9 manual ID. For example 3F dismisses the loading dialog and asks
    // about the address. Null or any other value only dismisses the dialog.
    override fun showAmount(screenRequested: Float?) {
        showContent()
        when (screenRequested) {
            0F -> showInfoWebView()
            1F -> showIneFrontDialog()
            2F -> showIneBackDialog()
            3F -> showAddressConfirmation()
            4F -> openLivenessCheck()
            5F -> showDocumentValidation()
            6F -> showIdentityValidated()
            7F -> showVideoCallIntro()
            8F -> getPresenter().checkAccountStatus()
            9F -> showManualIdFragment()
        }
    }

    // Each capture that returns RESULT_OK opens the preview activity with the photo URI. A preview
    // that returns RESULT_OK is read for its flags: "goToManualId" switches to manual entry,
    // "isPhotografySaved" moves to the next step, and neither repeats the help dialog. A preview
    // result of 9999 ends the whole task, and cancelled captures leave the current screen as it
    // is.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == frontCaptureRequest -> {
                if (resultCode == Activity.RESULT_OK) {
                    val intent = Intent(this, PreviewPhotographyN4RemoteActivity::class.java)
                    intent.putExtra("TITLE_BAR", "Foto INE/IFE")
                    intent.putExtra("SUBTITLE_BAR", "Asegu\u0301rate de que los datos de tu credencial sean claros.")
                    intent.putExtra("IMAGE_TYPE", "INE_FRONT")
                    // A RESULT_OK capture has to carry an intent, because the !! here throws
                    // otherwise.
                    intent.putExtra("URI_IMAGE", data!!.data)
                    startActivityForResult(intent, frontPreviewRequest)
                }
            }
            // A saved front photo leads to the back ID dialog; an unsaved one repeats the front ID
            // dialog.
            requestCode == frontPreviewRequest -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val goToManualId = data.getBooleanExtra("goToManualId", false)
                    if (goToManualId) {
                        showManualIdFragment()
                    } else if(data.getBooleanExtra("isPhotografySaved", false)) {
                        showIneBackDialog()
                    } else {
                        showIneFrontDialog()
                    }
                }
                else if(resultCode == 9999){
                    finishAndRemoveTask();
                }
            }
            requestCode == backCaptureRequest -> {
                if (resultCode == Activity.RESULT_OK) {
                    val intent = Intent(this, PreviewPhotographyN4RemoteActivity::class.java)
                    intent.putExtra("TITLE_BAR", "Foto INE/IFE")
                    intent.putExtra("SUBTITLE_BAR", "Asegu\u0301rate de que los datos de tu credencial sean claros.")
                    intent.putExtra("IMAGE_TYPE", "INE_BACK")
                    intent.putExtra("URI_IMAGE", data!!.data)
                    startActivityForResult(intent, backPreviewRequest)
                }
            }
            // A saved back photo leads to the address question, so the ID photos are always taken
            // before the address is confirmed.
            requestCode == backPreviewRequest -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val goToManualId = data.getBooleanExtra("goToManualId", false)
                    if (goToManualId) {
                        showManualIdFragment()
                    } else if (data.getBooleanExtra("isPhotografySaved", false)) {
                        showAddressConfirmation()
                    } else {
                        showIneBackDialog()
                    }
                }
                else if(resultCode == 9999){
                    finishAndRemoveTask();
                }
            }
            requestCode == proofCaptureRequest -> {
                if (resultCode == Activity.RESULT_OK) {
                    N4RemoteFlowTracker(this)
                        .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_26)
                    val intent = Intent(this, PreviewPhotographyN4RemoteActivity::class.java)
                    intent.putExtra("TITLE_BAR", "Comprobante de domicilio")
                    intent.putExtra("SUBTITLE_BAR", "Asegu\u0301rate que los datos de tu comprobante de " +
                        "domicilio sean claros.")
                    intent.putExtra("IMAGE_TYPE", "PROOFADRESS")
                    intent.putExtra("URI_IMAGE", data!!.data)
                    startActivityForResult(intent, proofPreviewRequest)
                }
            }
            // A saved proof photo goes on to liveness, logging tag 27; an unsaved one logs tag 28
            // and reopens the proof help dialog.
            requestCode == proofPreviewRequest -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.getBooleanExtra("isPhotografySaved", false)) {
                        N4RemoteFlowTracker(this)
                            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_27)
                        openLivenessCheck()
                    } else {
                        N4RemoteFlowTracker(this)
                            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_28)
                        showProofDialogPreview()
                    }
                }
                else if(resultCode == 9999){
                    finishAndRemoveTask();
                }
            }
            requestCode == livenessRequest -> {
                if (resultCode == Activity.RESULT_OK) {
                    openSelfieCamera()
                }
            }
            requestCode == selfieCaptureRequest -> {
                if (resultCode == Activity.RESULT_OK) {
                    N4RemoteFlowTracker(this)
                        .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_33)
                    val intent = Intent(this, PreviewPhotographyN4RemoteActivity::class.java)
                    intent.putExtra("TITLE_BAR", "\u00bfC\u00f3mo saliste?")
                    intent.putExtra("SUBTITLE_BAR", "Revisa que tu foto sea clara y tu rostro se vea completo.")
                    intent.putExtra("IMAGE_TYPE", "SELFIE")
                    intent.putExtra("URI_IMAGE", data!!.data)
                    startActivityForResult(intent, selfiePreviewRequest)
                }
            }
            // A saved selfie leads to the validation card; an unsaved one returns to the liveness
            // check rather than to the selfie camera.
            requestCode == selfiePreviewRequest -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.getBooleanExtra("isPhotografySaved", false)) {
                        N4RemoteFlowTracker(this)
                            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_34)
                        showDocumentValidation()
                    } else {
                        N4RemoteFlowTracker(this)
                            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_35)
                        openLivenessCheck()
                    }
                }
                else if(resultCode == 9999){
                    finishAndRemoveTask();
                }
            }
            // Whatever the user chose in the location settings dialog, the permission flow starts
            // again, and it checks GPS once more.
            requestCode == locationRequest -> {
                requestLocationPermission()
            }
            // The Wi-Fi picker returns here under the code it was opened with, so showSection runs
            // again and checks the connection anew.
            requestCode == wifiRequest -> {
                showSection(wifiRequest)
            }
            requestCode == wifiSettingsRequest -> {
                showSection(wifiSettingsRequest)
            }
        }
    }

    // If the settings are already satisfied and GPS is usable, the permission flow restarts at once.
    // Otherwise a resolvable failure starts the system dialog with locationRequest (55). A failure
    // that cannot be resolved, or an error sending the intent, does nothing, so the user stays on
    // the current screen.
    fun requestLocationSettings(){
        // The request asks for high accuracy, so the settings check covers GPS and not only
        // network location.
        val mLocationRequest: LocationRequest = LocationRequest.create()
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest)

        // Check whether location settings are satisfied
        val settingsClient = LocationServices.getSettingsClient(this)
        val task = settingsClient.checkLocationSettings(builder.build())
        task.addOnSuccessListener { response ->
            val locationSettingsStates = response.locationSettingsStates!!
            // When the settings pass but GPS is reported as unusable, nothing happens.
            if(locationSettingsStates.isGpsUsable){
                this@AperturaN4Remota.requestLocationPermission()
            }
        }
        task.addOnFailureListener { e ->
            if (e is ResolvableApiException) {
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    val resolvable = e
                    resolvable.startResolutionForResult(this@AperturaN4Remota, locationRequest)
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error.
                }
            }
        }
    }

    // Logs a flow event, then shows the congratulations card with the folio. A failure reading the
    // current login leaves the name empty. The name is used as stored, unlike getUserFirstName,
    // and the step is set so that LISTO leaves through hideLoading.
    override fun showMessage(titulo: String, subtitulo: String, folio: String) {
        BadApplication.requestManagerFrom(this).trackEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.N4_REMOTA_2)
        var userName = ""
        try{
            userName  = LogInGatewayImpl().currentLogIn.nombre

        }catch (e : Exception){

        }
        currentStep = "EXITO_UPGRADE_N4_REMOTA"
        val frag = SuccessCardFragment.createWithFolio(
            "!Felicidades $userName!",
            subtitulo,
            R.drawable.ic_acerca_de_ti_exito_green,
            "LISTO",
            "exito.json",
            folio
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, frag, SuccessCardFragment.logTag)
            .addToBackStack(SuccessCardFragment.logTag)
            .commit()
    }

    // REINTENTAR only opens the restart explanation, whose buttons both leave the flow; SALIR logs
    // tag 121 with the folio and leaves.
    override fun showFolioDialog(title: String, message: String, folio: String) {
        N4RemoteFlowTracker(this)
            .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_122)
        showConfirmation(title, message, folio, true, "REINTENTAR", true, "SALIR",
            object: DialogCallbacks{
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    showRestartCallDialog()
                }
                override fun onCancel(dialog: Dialog) {
                    N4RemoteFlowTracker(this@AperturaN4Remota)
                        .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_121, folio)
                    dialog.dismiss()
                    hideLoading()
                }
            })
    }

    override fun goToEmissionYear(data: HashMap<String, String>) {
        supportFragmentManager.beginTransaction()
            .add(
                R.id.root_layout,
                IneEmissionYearFragment.newInstance(data, isRemote = true),
                IneEmissionYearFragment.getTAG()
            )
            .addToBackStack(IneEmissionYearFragment.getTAG())
            .commit()
    }

    // Forwards every argument unchanged, in order, to Utils.showServiceErrorFragment.
    override fun showConfirmation(
        titulo: String,
        subtitulo: String,
        folio: String,
        showFolio: Boolean,
        strDescBtnGreen: String,
        showSubAction: Boolean,
        strDescBtnWhite: String,
        acciones: DialogCallbacks
    ) {
        Utils.Companion.showServiceErrorFragment(
            this.supportFragmentManager,
            titulo,
            subtitulo,
            folio,
            showFolio,
            strDescBtnGreen,
            showSubAction,
            strDescBtnWhite,
            acciones)
    }

    // Branches on the operation code from the presenter and logs a tracker tag with the folio for
    // most codes. Codes -9672, -9663, -9662, -9661, -9660 and -9659 differ only in their title and
    // tracker tags and share showPendingDialog. For example -9663 logs tag 81, then shows the
    // dialog where REINTENTAR logs 82 and SALIR logs 83. Any unlisted code does nothing.
    override fun showCard(response: DeleteMessageRequest) {
        when (response.codigoOperacion) {
            -9672 -> {
                N4RemoteFlowTracker(this)
                    .trackEvent(
                        N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_75,
                        response.folio)
                showPendingDialog(
                    "Lo sentimos",
                    response.descripcion,
                    response.folio,
                    N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_76,
                    N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_77)
            }
            -9666 -> {
                N4RemoteFlowTracker(this)
                    .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_103)
                // getDeleteMessage must not be null here; when it is false only tag 103 is logged
                // and no dialog is shown.
                if(response.getDeleteMessage()!!){
                        showResponseDialog(
                        false,
                        response.getMessageId()!!,
                        true,
                        "\u00a1Felicidades, ${getUserFirstName()}!",
                        response.descripcion,
                        "",
                        true,
                        "LISTO",
                        false,
                        "",
                        object: DialogCallbacks{
                            override fun onStart(dialog: Dialog) {
                                N4RemoteFlowTracker(this@AperturaN4Remota)
                                    .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_104)
                                dialog.dismiss()
                                hideLoading()
                            }
                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                                hideLoading()
                            }
                } )
                }
            }
            -9665 -> {
                N4RemoteFlowTracker(this)
                    .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_73)
                // Setting the step before the card is shown lets CONTINUAR log tag 74 and leave
                // through onNextClicked.
                currentStep = "SEGUIMOS_VALIDANDO_INFORMACIOM"
                val frag = SuccessCardFragment.createWithFolio(
                    "Seguimos validando tu informaci\u00f3n",
                    response.descripcion,
                    R.drawable.ic_acerca_de_ti_exito_green,
                    "CONTINUAR",
                    "reloj.json",
                    response.folio
                )
                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, frag, SuccessCardFragment.logTag)
                    .addToBackStack(SuccessCardFragment.logTag)
                    .commit()
            }
            -9664 -> {
                N4RemoteFlowTracker(this)
                    .trackEvent(
                        N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_96,
                        response.folio)
                // Both buttons leave through hideLoading. VER SUCURSALES also starts AtmActivity
                // afterwards, so that screen opens above the navigation screen.
                if (response.getDeleteMessage()!!) {
                    showResponseDialog(
                        true,
                        response.getMessageId()!!,
                        false,
                        "Lo sentimos",
                        response.descripcion,
                        response.folio,
                        true,
                        "VER SUCURSALES",
                        true,
                        "SALIR",
                        object: DialogCallbacks{
                            override fun onStart(dialog: Dialog) {
                                N4RemoteFlowTracker(this@AperturaN4Remota)
                                    .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_97)
                                N4RemoteFlowTracker(this@AperturaN4Remota)
                                    .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_102)
                                dialog.dismiss()
                                hideLoading()
                                startActivity(Intent(this@AperturaN4Remota, AtmActivity::class.java))

                            }
                            override fun onCancel(dialog: Dialog) {
                                N4RemoteFlowTracker(this@AperturaN4Remota)
                                    .trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_98)
                                dialog.dismiss()
                                hideLoading()
                            }
                        })
                }
            }
            -9663 -> {
                N4RemoteFlowTracker(this)
                    .trackEvent(
                        N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_81,
                        response.folio
                    )
                showPendingDialog(
                    "Te llamamos y no te encontramos",
                    response.descripcion,
                    response.folio,
                    N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_82,
                    N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_83
                )
            }
            -9662 -> {
                N4RemoteFlowTracker(this)
                    .trackEvent(
                        N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_90,
                        response.folio
                    )
                showPendingDialog(
                    "Algo sali\u00f3 mal\u2026",
                    response.descripcion,
                    response.folio,
                    N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_91,
                    N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_92
                )
            }
            -9661 -> {
                N4RemoteFlowTracker(this)
                    .trackEvent(
                        N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_84,
                        response.folio
                    )
                showPendingDialog(
                    "Algo sali\u00f3 mal\u2026",
                    response.descripcion,
                    response.folio,
                    N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_85,
                    N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_86
                )
            }
            -9660 -> {
                N4RemoteFlowTracker(this)
                    .trackEvent(
                        N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_87,
                        response.folio
                    )
                showPendingDialog(
                    "Lo sentimos",
                    response.descripcion,
                    response.folio,
                    N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_88,
                    N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_89
                )
            }
            -9659 -> {
                N4RemoteFlowTracker(this)
                    .trackEvent(
                        N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_99,
                        response.folio
                    )
                showPendingDialog(
                    "Algo sali\u00f3 mal\u2026",
                    response.descripcion,
                    response.folio,
                    N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_100,
                    N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_101
                )
            }
        }
    }

    // Standard retry-or-exit dialog: pendingAction is logged before the restart explanation, and
    // exitCall is logged before the flow closes.
    private fun showPendingDialog(titulo: String, desc: String, folio: String, pendingAction: N4RemoteTracker.N4RemoteTrackerEvent, exitCall: N4RemoteTracker.N4RemoteTrackerEvent) {
        showConfirmation(
            titulo,
            desc,
            folio,
            true,
            "REINTENTAR",
            true,
            "SALIR",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    N4RemoteFlowTracker(this@AperturaN4Remota)
                        .trackEvent(pendingAction)
                    dialog.dismiss()
                    showRestartCallDialog()
                }

                override fun onCancel(dialog: Dialog) {
                    N4RemoteFlowTracker(this@AperturaN4Remota)
                        .trackEvent(exitCall)
                    dialog.dismiss()
                    hideLoading()
                }
            }
        )
    }

    // Applies the theme and then chooses the entry point. When the launch intent carries
    // N4REMOTE_INCOMING_CALL, its JSON becomes incomingCallData; any "accionUsuario" other than
    // "CONTESTAR", including a missing one, first asks whether to cancel the call. Otherwise the
    // folio is validated at once. Without the extra the information page is added.
    override fun showProgress() {
        ScreenHelper.applyTheme(this)
        DeviceInfo.getFirebaseToken()
        if (intent.extras != null && intent.extras!!.containsKey("N4REMOTE_INCOMING_CALL")) {
            val mapType = object : TypeToken<Map<String, String>>() {}.type
            val map = Gson().fromJson<Map<String, String>>(
                intent.extras!!.getString("N4REMOTE_INCOMING_CALL"), mapType
            )
            incomingCallData = map
            if (!incomingCallData!!["accionUsuario"].equals("CONTESTAR")) {
                //ASK TO CLOSE OR ANSWER THE CALL
                showAlertDialog(this,"Financiera Ejemplo","\u00bfEstas seguro de cancelar tu videollamada?","SI",
                    DialogInterface.OnClickListener{ dialog, _ ->
                        dialog.dismiss()
                        hideLoading()
                    },
                    "NO",
                    DialogInterface.OnClickListener{ dialog, _ ->
                        dialog.dismiss()
                        showEmpty()
                        // checkNotNull throws IllegalStateException with an empty message when
                        // "folioAtencion" is absent from the map.
                        getPresenter().validateFolio(checkNotNull(incomingCallData!!["folioAtencion"]) { "" })
                    },DialogInterface.OnCancelListener { dialog -> dialog.dismiss() })
            }else {
                showEmpty()
                getPresenter().validateFolio(checkNotNull(incomingCallData!!["folioAtencion"]) { "" })
            }
        }else{
            supportFragmentManager.beginTransaction().add(R.id.root_layout, FragmentWebViewInfoN4Remote(),FragmentWebViewInfoN4Remote.getTag()).commit()
        }
    }

    override fun showDetails(
            titulo: String,
            subtitulo: String,
            showFolio: Boolean,
            strDescBtnGreen: String,
            showSubAction: Boolean,
            strDescBtnWhite: String
    ) {
        // showSubAction picks a card with a separate exit button over an animated card with a
        // single ACEPTAR. The bank icon follows themePosition, light for 0 and dark otherwise.
        val frag: SuccessCardFragment =
            if (showSubAction) {
                SuccessCardFragment.createWithExitButton(
                    titulo,
                    subtitulo,
                    if (BadApplication.themePosition == 0)
                        R.drawable.ic_bank
                    else R.drawable.ic_bank_dark,
                    strDescBtnGreen,
                    strDescBtnWhite,
                    "",
                    ""
                )
            } else {
                SuccessCardFragment.createWithAnimation(
                        titulo,
                        subtitulo,
                        if (BadApplication.themePosition == 0)
                            R.drawable.ic_bank
                        else R.drawable.ic_bank_dark,
                        "ACEPTAR",
                        ""
                )
            }
        // The flag is written into the card's arguments after it is created, before the fragment
        // is committed.
        frag.requireArguments().putBoolean("SHOW_IMAGE", true)
        // This listener belongs to the card itself, so its buttons never reach onNextClicked; the
        // continue button leaves the flow and then opens AtmActivity.
        frag.setOnNextListener(object : SuccessCardFragment.ButtonListener {
            override fun onExitClicked() {
                this@AperturaN4Remota.hideLoading()
            }

            override fun onContinueClicked3() {
                this@AperturaN4Remota.hideLoading()
                this@AperturaN4Remota.startActivity(Intent(this@AperturaN4Remota, AtmActivity::class.java))
            }
        })
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, frag, SuccessCardFragment.logTag)
                .addToBackStack(SuccessCardFragment.logTag)
                .commit()

    }

    // Back is ignored on the five screens checked here; on every other screen the default handling
    // pops the fragment back stack or finishes the activity.
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        var canGoBack = true
        if(currentFragment is PreviewInformationToVideocallFragment)
            canGoBack = false
        if(currentFragment is FragmentVideCallWebView)
            canGoBack = false
        if(currentFragment is SmsCodeFragment)
            canGoBack = false
        if(currentFragment is AdvisorWaitFragment)
            canGoBack = false
        if(currentFragment is SuccessCardFragment)
            canGoBack = false
        if(canGoBack){
            super.onBackPressed()
        }
    }

    // Leaving the screen during a call hangs up, stops the session service and runs the account
    // status check, so a call never stays open while the activity is paused.
    override fun onPause() {
        super.onPause()
        val currentFragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        if(currentFragment is FragmentVideCallWebView){
            currentFragment.hangUp()
            toggleSessionService(false)
            showCallFinished()
        }
    }

    // The title must not be null, because title!! throws; an empty title falls back to the app
    // name. The dialog is made non-cancelable, the positive button is always added, the negative
    // one only when it has a listener, and the cancel listener only when one is given.
    fun showAlertDialog(
        mContext : Context,
        title : String?,
        message : String,
        textBtnPositive : String,
        positiveListener: DialogInterface.OnClickListener?,
        textBtnNegative : String,
        negativeListener: DialogInterface.OnClickListener?,
        cancelListener : DialogInterface.OnCancelListener?
    ) {
        val newAlertDialog : AlertDialog
        // The light dialog theme is used when themePosition is 0 and the dark one otherwise,
        // matching the icons chosen in showDetails.
        if (Build.VERSION.SDK_INT >= 21) {
            newAlertDialog = AlertDialog.Builder(
                mContext,
                if (BadApplication.themePosition == 0)
                    android.R.style.Theme_Material_Light_Dialog
                else
                    android.R.style.Theme_Material_Dialog
            ).create()
        } else {
            newAlertDialog = AlertDialog.Builder(
                mContext
            ).create()
        }
        newAlertDialog.setTitle(if(title!!.isEmpty()) mContext.getString(R.string.app_name) else title)
        newAlertDialog.setMessage(message)
        newAlertDialog.setCancelable(false)
        newAlertDialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            textBtnPositive,
            positiveListener
        )
        newAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (negativeListener != null)
            newAlertDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                textBtnNegative,
                negativeListener
            )
        if(cancelListener != null)
            newAlertDialog.setOnCancelListener(cancelListener)
        newAlertDialog.show()
    }

    // Android calls this only for the configuration changes the activity declares it handles;
    // other changes recreate the activity instead.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.refreshTheme(this)
    }

}
