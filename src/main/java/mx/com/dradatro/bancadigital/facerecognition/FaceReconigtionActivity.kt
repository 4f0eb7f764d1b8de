/*
 * Runs the face-liveness capture inside root_layout, sends the captured images to
 * RequestPresenter2 and answers the presenter's view callbacks with success, waiting,
 * suspended-account or error screens. onCreate reads the phone number and adds the liveness
 * fragment; onImagesCaptured stores the selfie and face map and calls requestPlan; later callbacks
 * either finish with a ResultCodes value, log in again with the stored selfie and phone number, or
 * log out to LoginActivity. A retry counter kept in the default SharedPreferences under
 * "livenessAttemps" is shared by clearFields, showRetry and the error dialogs, and decides whether
 * another capture is allowed. Most screen changes also send a FaceRecognitionTracker event.
 */
package mx.com.dradatro.bancadigital.facerecognition

import ObmeVia.zoom.ZoomGlobalState
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.ErrorServiceDialog
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.face.request.FaceVerificationRequest
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.login.LogInRealmDataSource
import ObmeVia.profile.ProfileFetcher
import ObmeVia.pledge.PledgeScreenView
import ObmeVia.presenter2.RequestPresenter2
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.zoom.LivenessApi
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.facerecognition.data.analytics.FaceRecognitionTracker
import mx.com.dradatro.bancadigital.facerecognition.data.analytics.FaceRecognitionTrackerImpl
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity
import net.grandcentrix.thirtyinch.TiView
import rx.Subscriber

/**
 * Acts as the presenter's PledgeScreenView and as the LivenessApi callback, so the methods below
 * are reached from the presenter or from the capture fragment.
 */
class FaceReconigtionActivity : TiActivity<RequestPresenter2, PledgeScreenView>(), PledgeScreenView, TiView,
    LivenessApi.LivenessCallback {
    /**
     * A single fragment instance is built with the activity itself as callback and is reused for
     * every capture attempt, including the re-add after a liveness error.
     */
    private val livenessFragment =
        LivenessApi.Factory.create("Acerca de ti",
            "¡Listo! Ahora toma una foto de tu rostro.", this)
            .withFlow(LivenessApi.LivenessFlows.PREACTIVATION_FR)
    /**
     * Set in onCreate from the "telefono" extra; every presenter login call passes it.
     */
    private lateinit var phoneNumber: String
    /**
     * Both values stay empty until onImagesCaptured runs, so a login call made before a capture
     * sends an empty selfie.
     */
    private var selfie: String = ""
    private var faceMap: String = ""
    /**
     * Holds the dialog shown by hideProgress so the next show or hide call can dismiss it first.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * The success and failure codes sit in private vars and are read through the getters;
     * setLoadingVisible picks one of them when the user confirms the result screen.
     */
    companion object ResultCodes {
        private var successResultCode = 4322
        private var failureResultCode = 4321

        /** Result asking the caller to start the capture again (PreactivationActivity resends the code). */
        const val retryResultCode = 4323

        fun getSuccessResultCode(): Int {
            return successResultCode
        }

        fun getFailureResultCode(): Int {
            return failureResultCode
        }
    }

    override fun providePresenter(): RequestPresenter2 {
        return RequestPresenter2(this)
    }



    /**
     * Shows the successful-recognition card with the user's first name; the flag is only read when
     * the user taps the button, and it chooses between the success and failure result codes before
     * the activity finishes.
     */
    override fun setLoadingVisible(flag: Boolean) {
        val bundle = Bundle()
        bundle.putString("TITLE", getStringWithUserName(R.string.successful_recognition))
        bundle.putString("SUBTITLE", "Comprobaste tu identidad.")
        bundle.putString("TITLEBTN", "ACEPTAR")
        bundle.putInt("IDIMAGE", R.drawable.ic_acerca_de_ti_exito_green)

        FaceRecognitionTrackerImpl(this).trackEvent(
            FaceRecognitionTracker.FaceRecognitionEvent.TAG_11
        )

        val successScreenFactory = SuccessCardFragment.Factory

        val successScreen = successScreenFactory.newInstance()
        successScreen.arguments = bundle
        successScreen.setOnNextListener(object :
            SuccessCardFragment.ButtonListener {
            override fun onContinueClicked3() {
                FaceRecognitionTrackerImpl(applicationContext).trackEvent(
                    FaceRecognitionTracker.FaceRecognitionEvent.TAG_12
                )
                if (flag) {
                    setResult(ResultCodes.getSuccessResultCode())
                    finish()
                } else {
                    setResult(ResultCodes.getFailureResultCode())
                    finish()
                }
            }

        })
        // Replacing root_layout removes the liveness fragment from view, and the back-stack entry
        // lets the transaction be popped, although onBackPressed ignores back while a
        // SuccessCardFragment is on top.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, successScreen, successScreenFactory.logTag)
            .addToBackStack(successScreenFactory.logTag)
            .commit()
    }

    /**
     * Back is first used to step the liveness pager back one page; only when that does not apply
     * and no error or result card is on top does the default back behaviour run.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        var override = true
        if (fragment is LivenessApi) {
            val pager = findViewById<ViewPager>(ViewIds.VIEW_PAGER)
            // Example: on page 2 back moves to page 1 and keeps the back arrow; on page 1 it moves
            // to page 0 and hides the arrow; on page 0 the default back runs.
            if (pager.currentItem != 0) {
                findViewById<Button>(ViewIds.BTN_CONTINUE).text = "CONTINUAR"
                pager.setCurrentItem(pager.currentItem - 1, true)
                if (pager.currentItem == 0) {
                    findViewById<ImageView>(ViewIds.IV_BACK).visibility = View.INVISIBLE
                }
                override = false
            }
        }

        if (fragment !is ErrorServiceDialog && fragment !is SuccessCardFragment && override) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)

        // The !! makes onCreate throw if the caller did not pass a "telefono" extra.
        phoneNumber = intent.getStringExtra("telefono")!!
        addLivenessFragment()
    }

    /**
     * Uses add, not replace, so the fragment goes on top of whatever already occupies root_layout.
     */
    private fun addLivenessFragment() {
        supportFragmentManager.beginTransaction()
            .add(R.id.root_layout, livenessFragment, LivenessApi.Factory.tag).commit()
    }

    /**
     * The selfie and face map are kept in fields because the later login calls from the error
     * dialog and the waiting screen need the selfie again.
     */
    override fun onImagesCaptured(selfie: String, faceMap: String, userAgent: String, lowQualityImage: String) {
        this.selfie = selfie
        this.faceMap = faceMap

        val request = FaceVerificationRequest()
        request.deviceLicenseKey = ZoomGlobalState.DeviceLicenseKeyIdentifier
        request.userAgent = userAgent
        request.faceMap = this.faceMap
        request.photo = this.selfie
        request.photo2 = lowQualityImage

        // The outcome comes back through the overridden view methods such as clearFields,
        // showRetry, hideKeyboard, setLoadingVisible and showEmptyState.
        getPresenter().requestPlan(request)
    }

    /**
     * Only dismisses the current loading dialog, if one exists.
     */
    override fun showProgress() {
        loadingDialog?.dismiss()
    }

    /**
     * Dismisses any previous dialog before creating and showing a new LoadingDialogFragment, so at
     * most one created here is visible at a time.
     */
    override fun hideProgress() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()

        loadingDialog!!.show(supportFragmentManager, null)
    }

    /*
     * The presenter's messages: a face-analytics rejection (title), a liveness rejection
     * (subtitle) and a plain service error.
     */
    override fun showTitle(title: String) = showFAError(title)

    override fun showSubtitle(subtitle: String) = showLivenessError(subtitle)

    override fun showErrorMessage(message: String) = show(message)

    /**
     * Shows a retry/exit error for a face-analytics rejection; retrying logs in again with the
     * stored selfie and phone number rather than starting a new capture.
     */
    fun showFAError(message: String) {

        FaceRecognitionTrackerImpl(this).trackEvent(
            FaceRecognitionTracker.FaceRecognitionEvent.TAG_23
        )

        Utils.showServiceErrorFragment(supportFragmentManager,
            "Operación no realizada",
            message,
            "",
            true,
            "REINTENTAR", true,
            "SALIR", object : DialogCallbacks {
                override fun onStart(dialog: Dialog?) {

                    FaceRecognitionTrackerImpl(applicationContext).trackEvent(
                        FaceRecognitionTracker.FaceRecognitionEvent.TAG_24
                    )

                    // The dismissal and login run through Utils.runDelayed with this activity, not
                    // directly inside the callback.
                    Utils.runDelayed(this@FaceReconigtionActivity) {
                        dialog!!.dismiss()
                        getPresenter().login(this@FaceReconigtionActivity.selfie, this@FaceReconigtionActivity.phoneNumber)
                    }
                }

                // Leaving resets the shared retry counter to 0 before logging out, so a later
                // session starts with the full number of attempts.
                override fun onCancel(dialogInterface: Dialog?) {

                    FaceRecognitionTrackerImpl(applicationContext).trackEvent(
                        FaceRecognitionTracker.FaceRecognitionEvent.TAG_25
                    )

                    resetLivenessAttempts()
                    dialogInterface!!.dismiss()
                    logOut()
                }
            })
    }

     /**
      * ProfileFetcher with a SessionDataRepositoryImpl is executed and LoginActivity is opened
      * from both onNext and onError, so the user reaches login whether the call succeeds or fails;
      * onCompleted does nothing.
      */
     fun logOut() {
            ProfileFetcher(SessionDataRepositoryImpl())
                .execute(object: Subscriber<OperationInfo>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        navigateToLogin()
                    }

                    override fun onNext(logOutResponse: OperationInfo) {
                        navigateToLogin()
                    }

                })
    }

    /**
     * CLEAR_TASK together with NEW_TASK starts LoginActivity in a fresh task, removing this
     * activity and the rest of the current stack.
     */
    fun navigateToLogin(){
        val intent = Intent(this@FaceReconigtionActivity, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("HIDE_DIALOG_FINGER", true)
        startActivity(intent)
    }

    /**
     * Shows a retry/exit error for a liveness rejection; retrying re-adds the same liveness
     * fragment, but only while canRetryLiveness allows it.
     */
    fun showLivenessError(message: String) {

        FaceRecognitionTrackerImpl(this).trackEvent(
            FaceRecognitionTracker.FaceRecognitionEvent.TAG_19
        )

        Utils.showServiceErrorFragment(supportFragmentManager,
        "Operación no realizada",
            message,
        "",
            true,
        "REINTENTAR", true,
            "SALIR", object : DialogCallbacks {
                override  fun onStart(dialog: Dialog?) {

                    FaceRecognitionTrackerImpl(applicationContext).trackEvent(
                        FaceRecognitionTracker.FaceRecognitionEvent.TAG_20
                    )

                    Utils.runDelayed(this@FaceReconigtionActivity) {
                        // When the counter is 4 or more the delayed block does nothing, so the
                        // dialog stays open and only the exit button leads anywhere.
                        if(canRetryLiveness()) {
                            dialog!!.dismiss()
                            addLivenessFragment()
                        }
                    }
                }

                override  fun onCancel(dialogInterface: Dialog?) {

                    FaceRecognitionTrackerImpl(applicationContext).trackEvent(
                        FaceRecognitionTracker.FaceRecognitionEvent.TAG_21
                    )

                    resetLivenessAttempts()
                    dialogInterface!!.dismiss()
                    logOut()
                }
            })
    }

    /**
     * Plain alert with one accept button; both clicking and cancelling just dismiss it.
     */
    fun show(message: String) {
        Utils.showAlertDialog(this, "", message, getString(R.string.btn_accept),
            DismissClickListener, "", null, DismissCancelListener)
    }

    /**
     * Each call counts one attempt; up to the fourth attempt (counter 0 to 3 after the increment)
     * the zoom session is completed, otherwise showRetry runs. Example: counter 3 becomes 4,
     * canRetryLiveness fails, and showRetry raises it to 5.
     */
    override fun clearFields(){
        incrementLivenessAttempts()
        if(canRetryLiveness()){
            livenessFragment.completeZoomSession()
        }else {
            showRetry()
        }
    }

    /**
     * Shows the suspended-folio card, whose button resets the retry counter and logs the user out
     * instead of finishing with a result code.
     */
    override fun showEmptyState() {
        val bundle = Bundle()
        bundle.putString("TITLE", getStringWithUserName(R.string.suspended_folio))
        bundle.putString("SUBTITLE", "Espera la llamada de uno de nuestros\nejecutivos en un máximo de 24 horas.")
        bundle.putString("TITLEBTN", "ACEPTAR")
        bundle.putBoolean("SHOW_IMAGE", true)
        // The image is picked by BadApplication.themePosition, using one drawable when it is 0 and
        // the other for any other value.
        bundle.putInt("IDIMAGE", if (BadApplication.themePosition == 0) R.drawable.ic_suspended_app else R.drawable.ic_suspended_app_dark)

        FaceRecognitionTrackerImpl(this).trackEvent(
            FaceRecognitionTracker.FaceRecognitionEvent.TAG_13
        )

        val successScreenFactory = SuccessCardFragment.Factory

        val successScreen = successScreenFactory.newInstance()
        successScreen.arguments = bundle
        successScreen.setOnNextListener(object :
            SuccessCardFragment.ButtonListener {
            override fun onContinueClicked3() {

                FaceRecognitionTrackerImpl(applicationContext).trackEvent(
                    FaceRecognitionTracker.FaceRecognitionEvent.TAG_14
                )

                resetLivenessAttempts()
                logOut()
            }

        })
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, successScreen, successScreenFactory.logTag)
            .addToBackStack(successScreenFactory.logTag)
            .commit()
    }

    /**
     * Counts another attempt, cancels the zoom session and shows the liveness error, whose retry
     * button then depends on the raised counter.
     */
    override fun showRetry() {
        incrementLivenessAttempts()
        livenessFragment.cancelZoomSession()
        showLivenessError("Algo falló al verificar tu\nidentidad. Por favor vuelve\na intentarlo.")
    }

    /**
     * Marks the zoom capture as succeeded and shows an animated waiting card; its button logs in
     * with the stored selfie and phone number.
     */
    override fun hideKeyboard() {
        livenessFragment.succeedZoom()

        FaceRecognitionTrackerImpl(this).trackEvent(
            FaceRecognitionTracker.FaceRecognitionEvent.TAG_17
        )

        val successScreenFactory = SuccessCardFragment.Factory
        val successScreen =
            successScreenFactory.createWithAnimation(getStringWithUserName(R.string.wating_validation),
                "Por favor no cierres tu App\nni desconectes tu internet.",
             R.drawable.ic_acerca_de_ti_exito_green,
                "CONTINUAR", "reloj.json")
        successScreen.setOnNextListener(object :
            SuccessCardFragment.ButtonListener {
            override fun onContinueClicked3() {

                FaceRecognitionTrackerImpl(applicationContext).trackEvent(
                    FaceRecognitionTracker.FaceRecognitionEvent.TAG_18
                )

                getPresenter().login(this@FaceReconigtionActivity.selfie, this@FaceReconigtionActivity.phoneNumber)
            }

        })
        // This card is not added to the back stack and is committed allowing state loss, so the
        // transaction is accepted even after the activity state has been saved.
        supportFragmentManager.beginTransaction().
        replace(R.id.root_layout, successScreen, successScreenFactory.logTag).
        commitAllowingStateLoss()

    }

    /**
     * Reads the LogIn record with id 0 from Realm, keeps the first word of its name, lowercases
     * and capitalises it, and formats the string resource with it; a name stored as "ANA LOPEZ"
     * gives "Ana".
     */
    fun getStringWithUserName(id: Int): String {
        val realm = RealmProvider.getRealm()
        // toBlocking().first() waits on the calling thread for the first emitted record.
        val logIn = LogInRealmDataSource(realm).findById(0L).toBlocking().first() as LogIn
        val nombre = logIn.getNombre().split(" ")[0]
        val usuario = WordUtils.capitalizeFully(nombre.toLowerCase())
        val message = getString(id, usuario)
        realm.close()
        return message
    }

    /**
     * The counter lives in the default shared preferences, so it survives this activity and only
     * returns to 0 through resetLivenessAttempts.
     */
    fun incrementLivenessAttempts(){
        val livenessAttemps = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getInt("livenessAttemps", 0)
        PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit().apply{
            putInt("livenessAttemps", livenessAttemps + 1)
            apply()
            commit()
        }
    }

    /**
     * Called from every exit path (the exit buttons of both error dialogs and the suspended-folio
     * card) before logOut.
     */
    fun resetLivenessAttempts(){
        PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit().apply{
            putInt("livenessAttemps", 0)
            apply()
            commit()
        }
    }

    /**
     * Missing values count as 0, so values 0 to 3 allow a retry and 4 or more do not.
     */
    fun canRetryLiveness(): Boolean{
        val livenessAttemps = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getInt("livenessAttemps", 0)

        return livenessAttemps <= 3
    }
}
