/*
 * Runs a multi-screen enrollment for social-program credit inside one activity: barcode scan, CURP
 * and phone check, email, front and back ID photos, a liveness check, an SMS code, account and
 * security-key creation, and a success screen. Each fragment reports back through one of the
 * listener interfaces. The activity then swaps the next fragment into R.id.root_layout or hands
 * the work to SocialProgramPresenter. The presenter answers through responseToFragment, which
 * dispatches on the response type, and through setDisplayView. Two flags read in onCreate,
 * withSession and isConavi, choose the presenter calls, the screen texts and the analytics flow.
 * Fields filled by earlier steps, such as barcodeResult, sendAmount, userId and hotword, must be
 * set before the steps that read them.
 */
package mx.com.dradatro.bancadigital.trustcredit

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import java.io.File
import java.util.HashMap
import net.grandcentrix.thirtyinch.TiActivity
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.camarax.CamaraXTakePhotoActivity
import mx.com.dradatro.bancadigital.common.util.PhoneFormat
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.runSafely
import mx.com.dradatro.bancadigital.common.zoom.LivenessApi
import mx.com.dradatro.bancadigital.dontgostore.presentation.ConfirmSecurityKeyFragment
import mx.com.dradatro.bancadigital.dontgostore.presentation.CreateAccountFragment
import mx.com.dradatro.bancadigital.dontgostore.presentation.DialogHelp
import mx.com.dradatro.bancadigital.dontgostore.presentation.FragmentValidationCodeV2
import mx.com.dradatro.bancadigital.dontgostore.presentation.HelpIneDialogFragment as IneHelpDialog
import mx.com.dradatro.bancadigital.dontgostore.presentation.SecurityKeyFragment
import mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response.IneUploadResponse
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.signup.presentation.FragmentWelcomeV3
import mx.com.dradatro.bancadigital.signup.presentation.RegisterSuccessFragment
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsObjCreateN2
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.NewSocialProgramsTracker.Flow
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.NewSocialProgramsTracker.SocialProgramEvent
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.SocialProgramsTracker
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.TrustCreditTracker
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.TrustCreditTrackerImpl
import mx.com.dradatro.bancadigital.trustcredit.presentation.presenter.SocialProgramPresenter
import mx.com.dradatro.bancadigital.trustcredit.presentation.view.SocialProgramView
import mx.com.dradatro.bancadigital.trustcredit.utils.BarcodeCameraActivity
import mx.com.dradatro.bancadigital.welfare.presentation.activities.WelfareActivity
import mx.com.dradatro.bancadigital.welfare.util.WelfareAnalytics
import mx.com.dradatro.bancadigital.welfare.util.WelfareTracker
import rx.functions.Action1
import ObmeVia.confirmnip2.ConfirmNipFragment
import ObmeVia.confirmnip2.CreateNipFragment
import ObmeVia.dialog.DialogCallbacks
import mx.com.dradatro.bancadigital.common.util.KeyboardHelper
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.photo.PhotoCaptureView
import ObmeVia.model6.BaseResponse
import ObmeVia.permissions.PermissionRequester
import ObmeVia.personal.AccountInfo
import ObmeVia.personData.DataPersonFragment
import ObmeVia.personData.PersonalDataFragment
import ObmeVia.personData.PhoneNumberFragment
import ObmeVia.personData.SocialProgramOptionsFragment
import ObmeVia.personData.WelcomeSucursalFragment
import ObmeVia.phonecode.PhoneCodeResponse
import ObmeVia.model.BenefValidateRequest
import ObmeVia.model.BenefValidateResponse
import ObmeVia.model.BlockUpdateRequest
import ObmeVia.model.DeviceTokenRequest
import ObmeVia.statuscode.StatusCodes
import ObmeVia.zoom.ZoomGlobalState

/**
 * One activity hosts every step of the flow and keeps its state in private fields, so the
 * fragments stay stateless toward each other. The presenter comes from providePresenter, and the
 * activity itself is the SocialProgramView it drives.
 */
class SocialProgramActivity : TiActivity<SocialProgramPresenter, SocialProgramView>(),
    SocialProgramView,
    SocialProgramOptionsFragment.OnOptionSelectedListener,
    WelcomeSucursalFragment.WelcomeListener,
    DataPersonFragment.PersonDataListener,
    PersonalDataFragment.EmailSubmitListener,
    PhoneNumberFragment.PhoneNumberListener,
    FragmentValidationCodeV2.SucessValidationCodeListener,
    LivenessApi.LivenessCallback,
    PhotoCaptureView,
    CreateAccountFragment.FragmentCallback,
    SecurityKeyFragment.NipCallback,
    ConfirmSecurityKeyFragment.SetupNipListener,
    RegisterSuccessFragment.OnContinueListener {

    companion object {

        /**
         * Each request code routes a camera result in onActivityResult. The values must stay
         * distinct: the barcode check runs first, so a shared value would send a photo result down
         * the barcode branch.
         */
        var barcodeRequestCode = 111

        internal var frontIneRequestCode = 101

        var backIneRequestCode = 1516
    }

    /**
     * Comes from the launching intent in onCreate. When true, the scanner opens at once,
     * cancelling the scanner or pressing back on the data screen finishes the activity, the email
     * step requests credit instead of taking photos, and the final continue returns RESULT_OK.
     * When false, the options list is shown first and an account is created.
     */
    private var withSession: Boolean = false

    /**
     * Set from the ISCONAVI extra, or set to true when the "CONAVI" option is picked. Nothing in
     * the class sets it back to false. It chooses between the Conavi and Calp presenter calls, the
     * Flow passed to analytics and several fragment flags.
     */
    private var isConavi: Boolean = false

    /**
     * Tracks at most one loading dialog: every LOADING_VIEW dismisses the previous one before
     * showing a new one.
     */
    private var progressDialog: LoadingDialogFragment? = null

    /**
     * The Base64 front photo is kept here until the back photo arrives, so both can go into a
     * single DeviceTokenRequest.
     */
    private var frontIneBase64: String = ""

    private var backIneBase64: String = ""

    /**
     * Taken from BenefValidateResponse.name and later sent as NAME_USER to the success screen by
     * refreshView and onWelcome.
     */
    private var userName: String = ""
    /**
     * Stored in onPhoneSubmitted so the code screen can show it, formatted, after the code is
     * sent.
     */
    private var phoneNumber: String = ""
    private var selfie: String = ""
    private var faceMap: String = ""
    private var sendAmount: String = ""
    /**
     * Stays null until a scan returns a result, with spaces removed. onCodeEntered(curp, phone)
     * unwraps it with !!, which is safe only because DataPersonFragment is shown after a non-null
     * result.
     */
    private var barcodeResult: String? = null
    /**
     * Taken from AccountInfo.usuario in onValidationFailed. It feeds CreateAccountFragment and
     * presenter.createAccount, and stays empty if that callback never ran.
     */
    private var userId: String = ""
    /**
     * Chosen in onHotwordSelected and sent with userId to createAccount from onWelcome.
     */
    private var hotword: String = ""
    private var email: String = ""
    private var birthday: String = ""

    /**
     * One liveness instance is built with the activity as its callback and lives as long as the
     * activity. The same object is shown as a fragment by showLivenessFragment and receives the
     * succeed, cancel and complete calls from responseToFragment. Picking CONAVI switches its flow
     * through withFlow.
     */
    private val livenessApi: LivenessApi = LivenessApi.create("Acerca de ti",
        "¡Listo! Ahora toma una foto de tu rostro.",
        this, true
    )

    // Moves the flow to the next screen depending on the kind of response received
    override fun responseToFragment(response: Any?, tag: String?) {
        // Arrives after the beneficiary check in onCodeEntered(curp, phone). It records the amount
        // and birthday and then opens the email screen with the name, birthplace and both flags.
        if(response is BenefValidateResponse){
            // Each tracking block creates a fresh SocialProgramsTracker. Flow comes from isConavi
            // and the boolean is the inverse of withSession. For example, a Conavi run without a
            // session logs (EVENT_9, CONAVI, true). Every tracking block in the class follows this
            // pattern.
            if(withSession){
                if(isConavi){
                    SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_9, Flow.CONAVI, false)
                }else{
                    SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_9, Flow.CALP, false)
                }
            }else{
                if(isConavi){
                    SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_9, Flow.CONAVI, true)
                }else{
                    SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_9, Flow.CALP, true)
                }
            }
            // Kept for later steps: sendAmount goes to the credit request and the success screen,
            // and birthday goes to CreateAccountFragment.
            sendAmount = response.amount
            birthday = response.birthday

            PersonalDataFragment.newInstance().apply {
                val args = Bundle()
                userName = response.name
                args.putString("social_program_activity_NAME", response.name)
                args.putString("social_program_activity_BIRTHPLACE", response.birthplace)
                args.putBoolean("social.program.activity.WITHSESSION", withSession)
                args.putBoolean("isConavi", isConavi)
                arguments = args
            }.let {
                // The same string is the fragment tag and the back-stack name, so back returns to
                // the screen that was shown before.
                val tag = PersonalDataFragment.TAG
                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, it, tag)
                    .addToBackStack(tag)
                    .commit()
            }
        }else if(response is IneUploadResponse){
            // Both ID photos have uploaded, so the flow moves on to the liveness capture.
            showLivenessFragment()
        } else if (response is PhoneCodeResponse) {
            // The SMS code was sent after onPhoneSubmitted, so the code-entry screen opens next.
            if (withSession){
                if (isConavi){
                    SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_16, Flow.CONAVI, false)
                }else{
                    SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_16, Flow.CALP, false)
                }
            } else {
                if (isConavi){
                    SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_16, Flow.CONAVI, true)
                }else{
                    SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_16, Flow.CALP, true)
                }
            }
            FragmentValidationCodeV2.createDefault().apply {
                val args = Bundle()
                // Joins the server description and the formatted phone with a pipe. A description
                // "D" and phone "5512345678" give "D|" followed by
                // PhoneFormat.format("5512345678").
                args.putString("Code", response.descripcion + "|${PhoneFormat.format(phoneNumber)}")
                // Exactly one of the two flags is put, which tells the code screen which program
                // it belongs to.
                if (!isConavi)
                    args.putBoolean("isTrustCredit", true)
                else
                    args.putBoolean("isConavi", true)
                args.putString("emailCte", email)
                args.putString("AMOUNT_SEND", sendAmount)
                arguments = args
            }.let {
                val tag = FragmentValidationCodeV2.getTag()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, it, tag)
                    .addToBackStack(tag)
                    .commit()
            }
        } else if (response is AccountInfo) {
            // AccountInfo is handed to onWelcome. With a session that shows the success screen;
            // without one it creates the account.
            onWelcome()
        }else if(response is BaseResponse){
            // Plain responses are routed by the tag string. Tags not listed here are ignored, and
            // any loading dialog is left to the caller.
            when(tag){
                "liveness" -> {
                    if (withSession){
                        if (isConavi){
                            SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_14, Flow.CONAVI, false)
                        }else{
                            SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_14, Flow.CALP, false)
                        }
                    } else {
                        if (isConavi){
                            SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_14, Flow.CONAVI, true)
                        }else{
                            SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_14, Flow.CALP, true)
                        }
                    }
                    // Closes the liveness session as successful before moving to the phone-number
                    // screen.
                    livenessApi.succeedZoom()
                    PhoneNumberFragment.newInstance().let {
                        // commitAllowingStateLoss does not throw if the activity state was already
                        // saved, at the cost of possibly losing the transaction on restore. The
                        // back-stack name is PersonalDataFragment.TAG, not the phone screen's tag.
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.root_layout, it, PhoneNumberFragment.logTag)
                            .addToBackStack(PersonalDataFragment.TAG)
                            .commitAllowingStateLoss()
                    }
                }
                "livenessCancel" -> {
                    // The cancelled liveness session is closed and the operation code is tracked.
                    // The dialog's onStart callback then restarts the app at FragmentWelcomeV3.
                    livenessApi.cancelZoomSession()
                    TrustCreditTrackerImpl(this).track(TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_LIVENESS_ERROR_PANT,
                        response.codigoOperacion.toString(), StatusCodes.instance.toCode(withSession))
                    Utils.showMessageDialog(supportFragmentManager, "",
                        response.descripcion, "", true, "Aceptar", false,
                        "SALIR", object : DialogCallbacks {
                            override fun onStart(dialog: Dialog?) {
                                dialog!!.dismiss()
                                // NEW_TASK together with CLEAR_TASK wipes the current task, so
                                // FragmentWelcomeV3 becomes the only activity and back cannot
                                // return to this flow.
                                val intent = Intent(this@SocialProgramActivity, FragmentWelcomeV3::class.java).apply {
                                    this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                startActivity(intent)
                                finish()
                                finish()
                            }
                        }
                    )
                }
                "livenessTimeOut" -> {
                    // Same cleanup as a cancel. Here onStart only dismisses the dialog, while
                    // onShow dismisses it and restarts the task at FragmentWelcomeV3.
                    livenessApi.cancelZoomSession()
                    TrustCreditTrackerImpl(this).track(TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_LIVENESS_ERROR_PANT,
                        response.codigoOperacion.toString(), StatusCodes.instance.toCode(withSession))
                    Utils.showMessageDialog(supportFragmentManager, "Algo salió mal...",
                        response.descripcion, "", true, "REINTENTAR", false,
                        "SALIR", object : DialogCallbacks {
                            override fun onStart(dialog: Dialog?) {
                                dialog!!.dismiss()
                            }

                            override fun onShow(dialog: DialogInterface?) {
                                dialog?.dismiss()
                                val intent = Intent(this@SocialProgramActivity, FragmentWelcomeV3::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                                finish()
                            }
                        }
                    )
                }
                "livenessError" -> {
                    // The error tag only completes the liveness session. No screen change happens
                    // here.
                    livenessApi.completeZoomSession()
                }
            }
        }
    }

    /**
     * Dispatches on the step string reported by WelcomeSucursalFragment. "CONAVI" and "Acerca de
     * ti" both hide the keyboard and open the scanner, the latter with an extra tracking event.
     * "Crea tu cuenta" opens account creation. Any other value does nothing.
     */
    override fun onContinue(stepToolBar: String) {
        when(stepToolBar){
            "CONAVI" -> {
                KeyboardHelper.hideKeyboard(this)
                launchBarcodeScanner()
            }
            "Acerca de ti" -> {
                TrustCreditTrackerImpl(this).track(TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_ACERCA_DE_TI_BTN, flow = StatusCodes.instance.toCode(withSession))
                KeyboardHelper.hideKeyboard(this)
                launchBarcodeScanner()
            }
            "Crea tu cuenta" -> {

                if(!withSession){
                    if(isConavi){
                        SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_19, Flow.CONAVI, true)
                    }else{
                        SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_19, Flow.CALP, true)
                    }
                }else{
                    if(isConavi){
                        SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_19, Flow.CONAVI, false)
                    }else{
                        SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_19, Flow.CALP, false)
                    }
                }

                // Account creation is configured with userId from onValidationFailed, the birthday
                // from the beneficiary response and the program flags. The boolean pair !isConavi
                // and isConavi is always opposite.
                CreateAccountFragment.createWithBirthDate("Crea tu cuenta",
                    "Estos datos son necesarios para iniciar sesión en la App.",
                    userId, !isConavi, birthday, isConavi).apply {
                    val args = Bundle().apply {
                        // An empty ClsObjCreateN2 is sent as the registration object, and the
                        // birthday is also repeated in the bundle.
                        putParcelable("OBJ_REGISTER", ClsObjCreateN2())
                        putString("BIRTHDAY", birthday)
                        putBoolean("curp", false)
                        putBoolean("renapo", false)
                        putBoolean("showInfo", true)
                    }
                    arguments = args

                    // CreateAccountCallback declares no members, so the fragment gets the
                    // interface's default behavior.
                    setCallback(CreateAccountCallback())
                }.also {
                    val tag = CreateAccountFragment.getTag()
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.root_layout, it, tag)
                        .addToBackStack(tag)
                        .commit()
                }
            }
        }
    }

    /**
     * Reached from DataPersonFragment after a scan. It validates the beneficiary with barcode,
     * CURP and phone, choosing among four presenter calls by program and by session. The answer
     * returns as BenefValidateResponse.
     */
    override fun onCodeEntered(curp: String, phone: String) {
        if(!isConavi){
            TrustCreditTrackerImpl(this).track(TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_DATOS_PER_CURP_BTN, flow = StatusCodes.instance.toCode(withSession))
            if(withSession){
                setDisplayView(SocialProgramView.DisplayView.LOADING_VIEW)
                // Calp uses a BenefValidateRequest builder. With a session it calls a separate
                // method; without one withSession, which is false here, is passed along.
                presenter!!.validateBeneficiaryWithSession(BenefValidateRequest().withBarcode(barcodeResult!!).withCurp(curp).withPhone(phone))
            }else{
                setDisplayView(SocialProgramView.DisplayView.LOADING_VIEW)
                presenter!!.validateBeneficiary(BenefValidateRequest().withBarcode(barcodeResult!!).withCurp(curp).withPhone(phone), withSession)
            }
        }else{
            // Conavi passes the three raw strings instead of a request object.
            setDisplayView(SocialProgramView.DisplayView.LOADING_VIEW)
            if(withSession){
                presenter.validateConaviWithSession(barcodeResult!!, curp, phone)
            }else{
                presenter.validateConavi(barcodeResult!!, curp, phone)
            }
        }
    }

    /**
     * The code typed on the validation screen is checked for the phone it was sent to; the
     * account it belongs to comes back through onValidationFailed.
     */
    override fun onCodeEntered(code: String) {
        setDisplayView(SocialProgramView.DisplayView.LOADING_VIEW)
        presenter.validatePhoneCode(code)
    }

    /**
     * Comes from the email screen and stores the email for the code screen. With a session the
     * credit is requested at once. Without one, the ID photo capture starts with the front
     * instructions.
     */
    override fun onEmailSubmitted(email: String) {
        TrustCreditTrackerImpl(this).track(TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_DATOS_PER_CORR_BTN, flow = StatusCodes.instance.toCode(withSession))
        this.email = email
        if(withSession){
            if(isConavi){
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_10, Flow.CONAVI, false)
            }else{
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_10, Flow.CALP, false)
            }

            setDisplayView(SocialProgramView.DisplayView.LOADING_VIEW)
            // Asks for the amount read earlier from the beneficiary response.
            if(!isConavi){
                presenter!!.requestCalpCredit(sendAmount)
            }else{
                presenter.requestConaviCredit(sendAmount)
            }
        }else{
            if(isConavi){
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_10, Flow.CONAVI, true)
            }else{
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_10, Flow.CALP, true)
            }


            // Both closing and continuing the help dialog open the front camera, so dismissing it
            // does not skip the photo.
            IneHelpDialog("Primero, el frente de tu INE/IFE",
                "Coloca tu identificación en el recuadro y toma una foto.")
                .setImageResId(R.drawable.img_ine_front_cnvs).apply {
                    setCallback(object : IneHelpDialog.HelpIneListener{
                        override fun onClose(dialog: IneHelpDialog) {
                            launchFrontIneCamera()
                            dialog.dismiss()
                        }

                        override fun onContinue(dialog: IneHelpDialog) {
                            launchFrontIneCamera()
                            dialog.dismiss()
                        }
                    })
                }
                .show(supportFragmentManager, "TAG")
        }
    }

    /**
     * Handles the first screen of a session-less run. "CONAVI" sets the flag and the liveness flow
     * before showing its welcome step. "CAP" shows the "Acerca de ti" step without touching
     * isConavi. "TBienestar" starts WelfareActivity and keeps this activity on the stack.
     */
    override fun onOptionSelected(response: String) {
        when(response){
            "CONAVI" -> {
                isConavi = true
                livenessApi.withFlow(LivenessApi.LivenessFlows.CONAVI)
                WelcomeSucursalFragment.newInstance(
                    "CONAVI", null,
                    true, "Escanea tu código de barras e ingresa tus datos. Ten a la mano tu IFE/INE.", false,
                    "", "Crea tu cuenta", isConavi = isConavi, withSession = withSession).let {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.root_layout, it, WelcomeSucursalFragment.TAG)
                        .addToBackStack(WelcomeSucursalFragment.TAG)
                        .commit()
                }
            }
            "CAP" -> {
                TrustCreditTrackerImpl(this).track(TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_BOTON_CAP, flow = StatusCodes.instance.toCode(withSession))
                WelcomeSucursalFragment.newInstance(
                    "Acerca de ti",
                    "¡Soy Olivia! Tu asesora digital, yo te guiaré durante el proceso.",
                    true, "Para comenzar escanea tu código de barras e Ingresa tus datos. Necesitarás tu CURP y tu IFE/INE .",
                    false, "", "Crea tu cuenta", withSession = withSession).let {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.root_layout, it, WelcomeSucursalFragment.TAG)
                        .addToBackStack(WelcomeSucursalFragment.TAG)
                        .commit()
                }
            }
            "TBienestar" -> {
                startActivity(Intent(this, WelfareActivity::class.java))
                WelfareAnalytics(this).trackEvent(WelfareTracker.WelfareEvent.ON_WELFARE_TAG_0, "", "", "", "")
            }
        }
    }

    /**
     * Called by the success screen. With a session it reports RESULT_OK to the caller and closes;
     * without one it opens NavigationButtonActivity and closes, so back does not return here.
     */
    override fun onContinue() {
        if(withSession){
            if(isConavi){
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_24, Flow.CONAVI, false)
            }else{
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_24, Flow.CALP, false)
            }
            setResult(Activity.RESULT_OK)
            finish()
        }else{
            if(isConavi){
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_24, Flow.CONAVI, true)
            }else{
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_24, Flow.CALP, true)
            }
            startActivity(Intent(this, NavigationButtonActivity::class.java))
            finish()
        }
    }

    /**
     * Receives the AccountInfo after the code step, keeps its usuario as userId and shows the
     * "Crea tu cuenta" welcome step. Continuing from that step leads to CreateAccountFragment
     * through onContinue(stepToolBar).
     */
    override fun onValidationFailed(response: AccountInfo) {

        if(withSession){
            if(isConavi){
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_17, Flow.CONAVI, false)
            }else{
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_17, Flow.CALP, false)
            }
        }else{
            if(isConavi){
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_17, Flow.CONAVI, true)
            }else{
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_17, Flow.CALP, true)
            }
        }

        userId = response.usuario
        KeyboardHelper.hideKeyboard(this)
        WelcomeSucursalFragment.newInstance(
            "Crea tu cuenta", "¡Casi terminamos! Solo crea tu cuenta.",
            false, "", true, "Crea tu contraseña y clave de seguridad. Úsalos para entrar a la App y autorizar operaciones.",
            "Crea tu cuenta",false).let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, it, WelcomeSucursalFragment.TAG)
                .addToBackStack(WelcomeSucursalFragment.TAG)
                .commit()
        }
    }

    /**
     * The first entry of the security key opens the confirmation screen. The nip goes to the
     * factory and is also placed under nipArgumentKey in the arguments the fragment receives.
     */
    override fun onNipEntered(nip: String) {
        TrustCreditTrackerImpl(this).track(TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_CONF_CLAVE_SEG_PANT, flow = StatusCodes.instance.toCode(withSession))
        val args = Bundle()

        if(!withSession){
            if(isConavi){
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_22, Flow.CONAVI, true)
            }else{
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_22, Flow.CALP, true)
            }
        }else{
            if(isConavi){
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_22, Flow.CONAVI, false)
            }else{
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_22, Flow.CALP, false)
            }
        }

        args.putString(ConfirmSecurityKeyFragment.nipArgumentKey, nip)
        val c = ConfirmSecurityKeyFragment.newInstanceWithDefaults("Crea tu cuenta",
            "¡Recuerda! Es necesaria para autorizar tus operaciones.", nip)
        c.arguments = args

        // ConfirmNipFragment.showBackArgKey serves as both the tag and the back-stack name.
        val tag = ConfirmNipFragment.showBackArgKey
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, c, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Shows the success screen with the same bundle as onWelcome, but with newInstance(true,
     * false). For Conavi, sendAmount "1500.00" becomes 1500.0, while an empty amount throws.
     */
    override fun refreshView() {
        Bundle().apply {
            putString("NAME_USER", userName)
            putBoolean("IS_PREACTIVATION", false)
            putBoolean("IS_REGISTERN2", false)
            putBoolean("curp", false)
            putBoolean("renapo", false)
            if (!isConavi) {
                putBoolean("isCALP", true)
            } else {
                putBoolean("isCONAVI", true)
                putDouble("sendAmount", sendAmount.toDouble())
            }
        }.let { args ->
            RegisterSuccessFragment.newInstance(true, false).apply {
                arguments = args
            }
        }.let { fragment ->
            supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, fragment, RegisterSuccessFragment.getTag())
                .addToBackStack(RegisterSuccessFragment.getTag())
                .commit()
        }
    }

    /**
     * TiActivity calls this to obtain the presenter it binds to this view. The presenter is given
     * the activity itself.
     */
    override fun providePresenter(): SocialProgramPresenter = SocialProgramPresenter(this)

    /**
     * Keeps the chosen hotword for createAccount and opens the security-key screen with
     * SetupNipCallback. The fragment tag is SecurityKeyFragment.getTag(), but the back-stack name
     * is CreateNipFragment.tag.
     */
    override fun onHotwordSelected(hotword: String) {
        TrustCreditTrackerImpl(this).track(TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_CLAVE_SEG_PANT, flow = StatusCodes.instance.toCode(withSession))

        if(!withSession){
            if(isConavi){
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_20, Flow.CONAVI, true)
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_21, Flow.CONAVI, true)
            }else{
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_20, Flow.CALP, true)
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_21, Flow.CALP, true)
            }
        }else{
            if(isConavi){
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_20, Flow.CONAVI, false)
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_21, Flow.CONAVI, false)
            }else{
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_20, Flow.CALP, false)
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_21, Flow.CALP, false)
            }
        }

        this.hotword = hotword
        val args = Bundle().apply {
            putBoolean("showInfo", true)
        }
        val fragment = SecurityKeyFragment.createInstance("Crea tu cuenta", "Esta clave es necesaria para autorizar tus operaciones.", true, 8, 9)
        fragment.arguments = args
        fragment.setListener(SetupNipCallback())
        fragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, SecurityKeyFragment.getTag())
            .addToBackStack(CreateNipFragment.tag)
            .commit()
    }

    /**
     * Opens the camera for the back of the ID. The option map travels as the serializable
     * PARAMETERS extra, and the result returns under backIneRequestCode.
     */
    fun launchBackIneCamera() {
        val intent = Intent(this, CamaraXTakePhotoActivity::class.java)
        val parameters: HashMap<String, Any> = HashMap()
        parameters["CAMERA_MASK"] = 3
        parameters["TITLE_BAR"] = "Reverso"
        parameters["SUBTITLE_BAR"] = ""
        parameters["TITLE_BAR_CROP"] = "Ajusta y recorta"
        parameters["SUBTITLE_BAR_CROP"] = ""
        parameters["DETECT_FACE"] = false
        parameters["LENS_FACING"] = "BACK"
        parameters["CHANGE_FACING"] = false
        parameters["UCROP_ACTIVE"] = true
        parameters["FLOW"] = CamaraXTakePhotoActivity.CamaraXEnum.CALP
        parameters["BUTTON_SEC_CROP"] = "VOLVER A TOMAR"
        parameters["SHOW_INFO"] = true
        parameters["INFO_CROP"] = true
        // The callback is set on the camera class, not on an intent or instance, so the most
        // recent registration applies. The front and back launches each register their own before
        // starting.
        CamaraXTakePhotoActivity.setCallback(object : CamaraXTakePhotoActivity.OnCamaraInfoClickListener{
            override fun onCancel() {//Reverso ajustar y recortar
                // 3 picks the back-side crop help in showCropHelp.
                showCropHelp(3)
            }
            override fun onConfirm() {
                IneHelpDialog("Ahora, el reverso de tu INE/IFE",
                    "Coloca tu identificación en el recuadro y toma una foto.")
                    .setImageResId(R.drawable.img_ine_back_cnvs).apply {
                        setCallback(object : IneHelpDialog.HelpIneListener{
                            override fun onClose(dialog: IneHelpDialog) {
                                dialog.dismiss()
                            }
                            override fun onContinue(dialog: IneHelpDialog) {
                                dialog.dismiss()
                            }
                        })
                        // Shown on the camera activity's own fragment manager, because that
                        // activity is in front. Both buttons only dismiss the dialog.
                        show(CamaraXTakePhotoActivity.getInstance().supportFragmentManager, "TAG")
                    }
            }
        })
        intent.putExtra("PARAMETERS", parameters)
        startActivityForResult(intent, backIneRequestCode)
    }

    /**
     * Asks for camera permission before scanning. If granted, it tracks the step and opens
     * BarcodeCameraActivity with its prompt texts, with the result coming back under
     * barcodeRequestCode. If denied, a toast appears and the flow stays on the current screen.
     * Stream errors go to ErrorConsumer.
     */
    fun launchBarcodeScanner() {
        PermissionRequester(this).request(Manifest.permission.CAMERA).subscribe({ aBoolean: Boolean ->
            if (aBoolean) {

                if(!withSession){
                    if(isConavi){
                        SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_5, Flow.CONAVI, true)
                    }else{
                        SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_5, Flow.CALP, true)
                    }
                }else{
                    if(isConavi){
                        SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_5, Flow.CONAVI, false)
                    }else{
                        SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_5, Flow.CALP, false)
                    }
                }

                Intent(this, BarcodeCameraActivity::class.java).apply {
                    val args = Bundle().apply {
                        putString("title", "Ubica el código")
                        putString("sub", "dentro del recuadro")
                        putString("titleToolBar", "Código de barras")
                        putString("subTitleToolBar", "Para comenzar, escanea el código de barras de tu carta.")
                    }
                    putExtras(args)
                }.let { intent ->
                    startActivityForResult(intent, barcodeRequestCode)
                    TrustCreditTrackerImpl(this).track(TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_COD_BARR, flow = StatusCodes.instance.toCode(withSession))
                }
            } else {
                Toast.makeText(this, "Para continuar debes de aceptar el acceso a tu camara", Toast.LENGTH_LONG).show()
            }
        }, ErrorConsumer)
    }

    /**
     * Shown after the front photo comes back. Both buttons open the back camera, so the back photo
     * is always requested next.
     */
    fun showBackIneInstructions() {
        IneHelpDialog("Ahora, el reverso de tu INE/IFE",
            "Coloca tu identificación en el recuadro y toma una foto.")
            .setImageResId(R.drawable.img_ine_back_cnvs).apply {
                setCallback(object : IneHelpDialog.HelpIneListener{
                    override fun onClose(dialog: IneHelpDialog) {
                        launchBackIneCamera()
                        dialog.dismiss()
                    }

                    override fun onContinue(dialog: IneHelpDialog) {
                        launchBackIneCamera()
                        dialog.dismiss()
                    }
                })
            }
            .show(supportFragmentManager, "TAG")
    }

    /**
     * Tracks the step and opens the camera for the front of the ID with the same options as the
     * back, apart from the title. Crop help uses position 2, and the result returns under
     * frontIneRequestCode.
     */
    fun launchFrontIneCamera() {
        if(withSession){
            if(isConavi){
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_11, Flow.CONAVI, false)
            } else {
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_11, Flow.CALP, false)
            }
        }else{
            if(isConavi){
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_11, Flow.CONAVI, true)
            } else {
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_11, Flow.CALP, true)
            }
        }

        val intent = Intent(this, CamaraXTakePhotoActivity::class.java)
        val parameters: HashMap<String, Any> = HashMap()
        parameters["CAMERA_MASK"] = 3
        parameters["TITLE_BAR"] = "Frontal"
        parameters["SUBTITLE_BAR"] = ""
        parameters["TITLE_BAR_CROP"] = "Ajusta y recorta"
        parameters["SUBTITLE_BAR_CROP"] = ""
        parameters["DETECT_FACE"] = false
        parameters["LENS_FACING"] = "BACK"
        parameters["CHANGE_FACING"] = false
        parameters["UCROP_ACTIVE"] = true
        parameters["BUTTON_SEC_CROP"] = "VOLVER A TOMAR"
        parameters["SHOW_INFO"] = true
        parameters["INFO_CROP"] = true
        CamaraXTakePhotoActivity.setCallback(object : CamaraXTakePhotoActivity.OnCamaraInfoClickListener{
            override fun onCancel() {
                showCropHelp(2)
            }


            override fun onConfirm() {
                IneHelpDialog("Primero, el frente de tu INE/IFE",
                    "Coloca tu identificación en el recuadro y toma una foto.")
                    .setImageResId(R.drawable.img_ine_front_cnvs).apply {
                        setCallback(object : IneHelpDialog.HelpIneListener{
                            override fun onClose(dialog: IneHelpDialog) {
                                dialog.dismiss()
                            }

                            override fun onContinue(dialog: IneHelpDialog) {
                                dialog.dismiss()
                            }
                        })
                        show(CamaraXTakePhotoActivity.getInstance().supportFragmentManager, "TAG")
                    }
            }

        })
        // FLOW is added after the callback is registered. The map is only read once it is attached
        // to the intent, so this ordering has no effect.
        parameters["FLOW"] = CamaraXTakePhotoActivity.CamaraXEnum.CALP
        intent.putExtra("PARAMETERS", parameters)
        startActivityForResult(intent, frontIneRequestCode)

        // This screen event is logged only for Calp.
        if(!isConavi){
            TrustCreditTrackerImpl(this).track(TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_INE_PANT, flow = StatusCodes.instance.toCode(withSession))
        }
    }

    /**
     * Keeps the number so the code screen can show it, then asks the presenter to send the SMS
     * code. Success returns as PhoneCodeResponse.
     */
    override fun onPhoneSubmitted(phoneNumber: String) {

        if(!isConavi){
            TrustCreditTrackerImpl(this).track(TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_NUM_CEL_BTN, flow = StatusCodes.instance.toCode(withSession))
        }

        if(withSession){
            if(isConavi){
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_15, Flow.CONAVI, false)
            }else{
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_15, Flow.CALP, false)
            }
        }else{
            if(isConavi){
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_15, Flow.CONAVI, true)
            }else{
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_15, Flow.CALP, true)
            }
        }

        this.phoneNumber = phoneNumber
        setDisplayView(SocialProgramView.DisplayView.LOADING_VIEW)
        presenter!!.sendPhoneCode(phoneNumber, isConavi)
    }

    /**
     * LOADING_VIEW replaces any open loading dialog with a new one shown without a tag. FORM_VIEW
     * only dismisses it. Other values are ignored.
     */
    override fun setDisplayView(displayView: SocialProgramView.DisplayView) {
        when(displayView){
            SocialProgramView.DisplayView.LOADING_VIEW -> {
                progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment()
                progressDialog!!.show(supportFragmentManager, null)
            }
            SocialProgramView.DisplayView.FORM_VIEW -> {
                progressDialog?.dismiss()
            }
            else -> {
            }
        }
    }

    /**
     * Routes camera results by request code. Each branch acts only on RESULT_OK, except that a
     * cancelled scan also finishes the activity when there is a session.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == barcodeRequestCode){
            if(resultCode == Activity.RESULT_OK && data != null){
                // Removes every space, so "1234 5678 90" becomes "1234567890". A missing extra
                // leaves barcodeResult null and no screen is opened.
                barcodeResult = data.getStringExtra("result")?.replace(" ", "")
                barcodeResult?.let {
                    DataPersonFragment.newInstance().apply {
                        val args = Bundle()
                        args.putBoolean("social.program.activity.WITHSESSION", withSession)
                        args.putBoolean("isConavi", isConavi)
                        arguments = args
                    }.let { fragment ->
                        val tag = DataPersonFragment.getTag()
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.root_layout, fragment, tag)
                            .addToBackStack(tag)
                            .commit()
                    }
                }
            }else if(resultCode == Activity.RESULT_CANCELED){
                // With a session, onCreate opened the scanner straight away, so there is no
                // fragment to fall back to and the activity closes.
                if(withSession){
                    finish()
                }
            }

        }else if(requestCode == frontIneRequestCode){
            if(resultCode == Activity.RESULT_OK){
                // The image URI must be present, or the !! unwraps throw. The back-side
                // instructions follow right away.
                frontIneBase64 = encodeUriImage(data!!.data!!)
                showBackIneInstructions()
            }
        }else if(requestCode == backIneRequestCode){
            if(resultCode == Activity.RESULT_OK){
                backIneBase64 = encodeUriImage(data!!.data!!)
                // Both sides are sent in one request. An IneUploadResponse then opens the liveness
                // step.
                val deviceTokenRequest = DeviceTokenRequest()
                deviceTokenRequest.setIneFront(frontIneBase64)
                deviceTokenRequest.setIneBack(backIneBase64)
                setDisplayView(SocialProgramView.DisplayView.LOADING_VIEW)
                if(!isConavi){
                    presenter.uploadIneCalp(deviceTokenRequest)
                }else{
                    presenter.uploadIneConavi(deviceTokenRequest)
                }
            }
        }
    }

    /**
     * Treats the URI's path as a local file, scales it with factor 1, resizes to 502 by 320 and
     * encodes the bitmap as Base64.
     */
    private fun encodeUriImage(uri: Uri): String {
        return File(uri.path!!).getBitmapScaled(1).getResizedBitmap(502, 320).bitmapToBase64()
    }

    /**
     * The activity's single livenessApi instance is placed in the container, so its callbacks
     * reach onImagesCaptured.
     */
    private fun showLivenessFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, livenessApi, LivenessApi.tag)
            .addToBackStack(LivenessApi.tag)
            .commit()
    }

    /**
     * Crop help shown over the camera activity: 2 gives the front icon, 3 the back icon, and any
     * other value shows nothing.
     */
    private fun showCropHelp(position: Int){
        val dialogHelp: DialogHelp? = DialogHelp()
        if(position == 2){
            dialogHelp!!.setTitle("Ajusta y recorta")
                .setSubTitle("Arrastra las esquinas para recortar la foto.")
                .setIconResId(R.drawable.ic_crop_front_2)
                .show(CamaraXTakePhotoActivity.getInstance().supportFragmentManager, DialogHelp.getTag())
        }else if(position == 3){
            dialogHelp!!.setTitle("Ajusta y recorta")
                .setSubTitle("Arrastra las esquinas para recortar la foto..")
                .setIconResId(R.drawable.ic_crop_back_2)
                .show(CamaraXTakePhotoActivity.getInstance().supportFragmentManager, DialogHelp.getTag())
        }
    }

    /**
     * findFragmentById can return null, which falls to the default pop. With a session, the data
     * screen is treated as the first screen and back closes the activity. Inside liveness, back
     * moves to the previous page instead of popping the fragment.
     */
    override fun onBackPressed() {
        supportFragmentManager.findFragmentById(R.id.root_layout).let { fragment ->
            when {
                fragment is DataPersonFragment && withSession -> {
                    finish()
                }
                fragment is LivenessApi -> {
                    fragment.goToPreviousPage()
                }
                else -> {
                    super.onBackPressed()
                }
            }
        }
    }

    /**
     * The theme is applied before setContentView so the layout inflates with it. The location
     * request is wrapped in runSafely. The two flags are read before anything depends on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        runSafely { ILocationObject.requestLocation() }
        setContentView(R.layout.activity_main)
        withSession = intent.getBooleanExtra("social.program.activity.WITHSESSION", false)
        isConavi = intent.getBooleanExtra("ISCONAVI", false)
        if(withSession){
            Utils.setStatusBarColor(this, R.color.green_dropdown_open, 0)
            KeyboardHelper.hideKeyboard(this)
            launchBarcodeScanner()
        }else {
            // Without a session the presenter releases its service first. The options fragment is
            // added without a back-stack entry, so back from it leaves the activity.
            presenter.releaseService()
            Utils.setStatusBarColor(this, R.color.flash_darkgreen, 0)
            SocialProgramOptionsFragment.newInstance().let { fragment ->
                val tag = SocialProgramOptionsFragment.getTag()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, fragment, tag)
                    .commit()
            }
        }
    }

    /**
     * Liveness callback: stores the selfie and face map and sends them with the user agent, a
     * low-quality image and the device license key from ZoomGlobalState. responseToFragment
     * handles the liveness, livenessCancel, livenessTimeOut and livenessError tags.
     */
    override fun onImagesCaptured(
       selfie: String,
       faceMap: String,
       userAgent: String,
       lowQualityImage: String
    ) {
        this.selfie = selfie
        this.faceMap = faceMap

        BlockUpdateRequest().apply {
            setDeviceLicenseKey(ZoomGlobalState.DeviceLicenseKeyIdentifier)
            setUserAgent(userAgent)
            setFaceMap(this@SocialProgramActivity.faceMap)
            setSelfie(this@SocialProgramActivity.selfie)
            setLowQualityImage(lowQualityImage)
        }.let { request ->
            presenter.validateLiveness(request, isConavi)
        }
    }

    /**
     * Reached from the confirm-key screen or from an AccountInfo response. With a session it shows
     * the success screen with newInstance(false, false). Without one it creates the account with
     * userId and hotword, each empty if its step never ran.
     */
    override fun onWelcome() {
        if(withSession){
            if(isConavi){
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_24, Flow.CONAVI, false)
            }else{
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_24, Flow.CALP, false)
            }

            Bundle().apply {
                putString("NAME_USER", userName)
                putBoolean("IS_PREACTIVATION", false)
                putBoolean("IS_REGISTERN2", false)
                putBoolean("curp", false)
                putBoolean("renapo", false)
                if (!isConavi) {
                    putBoolean("isCALP", true)
                } else {
                    putBoolean("isCONAVI", true)
                    putDouble("sendAmount", sendAmount.toDouble())
                }
            }.let { args ->
                TrustCreditTrackerImpl(this).track(TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_EXITO_PANT, flow = StatusCodes.instance.toCode(withSession))
                RegisterSuccessFragment.newInstance(false, false).apply {
                    arguments = args
                }
            }.let { fragment ->
                supportFragmentManager.beginTransaction()
                    .replace(R.id.root_layout, fragment, RegisterSuccessFragment.getTag())
                    .addToBackStack(RegisterSuccessFragment.getTag())
                    .commit()
            }
        } else {
            if(isConavi){
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_24, Flow.CONAVI, true)
            }else{
                SocialProgramsTracker(this).trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_24, Flow.CALP, true)
            }
            setDisplayView(SocialProgramView.DisplayView.LOADING_VIEW)
            presenter.createAccount(userId, hotword)
        }
    }

    /**
     * Error handler for the permission stream: it only prints the stack trace, so the user sees no
     * message.
     */
    private object ErrorConsumer : Action1<Throwable> {
        override fun call(t: Throwable) {
            t.printStackTrace()
        }
    }

    private class CreateAccountCallback : CreateAccountFragment.SignUpCallback

    /**
     * SetupNipCallback declares no members, so the security-key screen gets the listener's default
     * behavior.
     */
    private class SetupNipCallback : SecurityKeyFragment.NipListener
}
