/*
 * Runs the video banking entry screen and routes each launch by its intent extras: an error
 * dialog, the success card, or, when no background call service is running, a loading dialog and a
 * presenter fetch of the operation result. The ScreenView callbacks do not do what their names
 * say: showLoading finishes the activity, hideLoading shows the loading dialog, showList dismisses
 * it and showEmpty starts the call activity. The call activity's result comes back through
 * resultLauncher to handleVideoCallResult, which reads the shared originFlow before finishing. The
 * status field links showSuccessScreen to onContinueClicked3.
 */
package mx.com.dradatro.bancadigital.virtualasistant

import android.app.ActivityManager
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import net.grandcentrix.thirtyinch.TiActivity
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.n4remote.presentation.FragmentVideCallWebView
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.virtualasistant.data.analytics.VideoBankingTracker
import mx.com.dradatro.bancadigital.virtualasistant.data.analytics.VideoBankingTrackerImpl
import mx.com.dradatro.bancadigital.virtualasistant.videollamadaflotante.VideoCallServiceBackGround
import mx.com.dradatro.bancadigital.virtualasistant.videollamadaflotante.VideollamadaSegundoPlanoActivity
import mx.com.dradatro.bazdigitalmovil.R
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.login.LogInRealmDataSource
import ObmeVia.presentation.ScreenView
import ObmeVia.support.AdviserRatingFragment
import ObmeVia.support.VirtualAssistantInfoFragment
import ObmeVia.videobanking.VideoBankingPresenter

class VirtualAsistantActivity : TiActivity<VideoBankingPresenter, ScreenView>(), ScreenView,
    VirtualAssistantInfoFragment.VirtualAssistantListener,
    SuccessCardFragment.ButtonListener,
    AdviserRatingFragment.OnRatingSubmitListener {

    /**
     * originFlow is static, so one value is shared by every instance in the process; it starts as
     * UNKNOW and handleVideoCallResult reads it.
     */
    companion object{
        // Screen from which the video banking flow was started
        var originFlow: OrigenDeFlujoVideobankingEnum = OrigenDeFlujoVideobankingEnum.UNKNOW

        /** The same origin ([originFlow]), as the floating call window reads it. */
        val currentOrigenFlujo: OrigenDeFlujoVideobankingEnum get() = originFlow
    }

    enum class OrigenDeFlujoVideobankingEnum {
        FLOATING_BUTTON,
        MESSAGE_CENTER,
        MENU_CONTACT_US,
        UNKNOW
    }

    /**
     * Both branches behave the same, so the result code does not change the outcome. For
     * MESSAGE_CENTER or MENU_CONTACT_US it first opens NavigationButtonActivity; for
     * FLOATING_BUTTON or UNKNOW it does not. It then always reports RESULT_OK to its own caller
     * and finishes.
     */
    private fun handleVideoCallResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_OK) {
            if (originFlow == OrigenDeFlujoVideobankingEnum.MESSAGE_CENTER || originFlow == OrigenDeFlujoVideobankingEnum.MENU_CONTACT_US) {
                startActivity(Intent(this, NavigationButtonActivity::class.java))
            }
            setResult(RESULT_OK)
            finish()
        } else {
            if (originFlow == OrigenDeFlujoVideobankingEnum.MESSAGE_CENTER || originFlow == OrigenDeFlujoVideobankingEnum.MENU_CONTACT_US) {
                startActivity(Intent(this, NavigationButtonActivity::class.java))
            }
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Set by hideLoading; while it is null, showList has nothing to dismiss and does nothing.
     */
    private var dialogFragment: LoadingDialogFragment? = null
    private var status: String = ""

    /**
     * Registered in a property initializer, so registration happens while the activity is
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResultContract()
    ) { result: ActivityResult ->
        handleVideoCallResult(result)

    }

    /**
     * Splits on single spaces and capitalizes the first letter of each piece, so "maria lopez"
     * becomes "Maria Lopez"; doubled spaces give empty pieces that are kept, so the original
     * spacing survives.
     */
    private fun capitalizeWords(text: String): String {
        return text.split(" ")
            .joinToString(" ")
            { it.capitalize() }
    }

    /**
     * The launched activity's result returns through resultLauncher to handleVideoCallResult.
     */
    private fun startBackgroundCall() {
        val foregroundIntent = Intent(this, VideollamadaSegundoPlanoActivity::class.java)
        resultLauncher.launch(foregroundIntent)
    }

    /**
     * Matches services by fully qualified class name; getRunningServices is deprecated, and on
     * newer Android versions it only lists the caller's own services.
     */
    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (runningServiceInfo in activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == runningServiceInfo.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Both dialog callbacks track the same event and then call showLoading, which finishes the
     * activity, so accepting or cancelling the dialog closes the screen.
     */
    private fun showOperationError() {
        VideoBankingTrackerImpl(this).trackVideoBankingEvent(
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_22
        )
        Utils.showServiceErrorFragment(
            supportFragmentManager,
            "Operación no realizada",
            "Por el momento, no podemos hacer la operación.",
            "",
            true,
            "ACEPTAR",
            false,
            "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog) {
                    VideoBankingTrackerImpl(this@VirtualAsistantActivity).trackVideoBankingEvent(
                        VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_23
                    )
                    showLoading()
                }

                override fun onCancel(dialog: Dialog) {
                    VideoBankingTrackerImpl(this@VirtualAsistantActivity).trackVideoBankingEvent(
                        VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_23
                    )
                    showLoading()
                }
            })
    }
    /**
     * Reads the LogIn with id 0 from Realm, blocking the calling thread, and closes the Realm
     * before returning. The name is lowercased and then capitalized word by word, so "JUAN PEREZ"
     * becomes "Juan Perez"; an empty name gives "".
     */
    fun getUserFirstName(): String {
        val realm = RealmProvider.getRealm()
        val logIn: LogIn = LogInRealmDataSource(realm).findById(0).toBlocking().first()
        realm.close()
        return if (logIn.nombre.isNotEmpty()) capitalizeWords(logIn.nombre.toLowerCase())
        else ""
    }
    fun showSuccess() {
        showSuccessScreen()
    }

    fun showSuccessScreen() {
        VideoBankingTrackerImpl(this).trackVideoBankingEvent(
            VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_20
        )
        // onContinueClicked3 only acts while status is "EXITO", so the success card's button closes
        // the screen only after this is set.
        status = "EXITO"

        // The card replaces whatever is in root_layout and goes on the back stack under the
        // factory tag; onBackPressed swallows back while it is on top.
        val factory = SuccessCardFragment.Factory
        val fragment = factory.createWithFolio(
            titleText =  " ¡Gracias por contactarnos, ${getUserFirstName()}!",
            resId = R.drawable.ic_acerca_de_ti_exito_green,
            bodyText = "Todos los días trabajamos para mejorar.",
            buttonLbl = "ACEPTAR",
            lotie = "exito.json",
            invoiceMsg = "")

        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, factory.getLogTag())
            .addToBackStack(factory.getLogTag())
            .commit()
    }

    override fun providePresenter(): VideoBankingPresenter {
        return VideoBankingPresenter(this)
    }
    /**
     * Maps the presenter's empty state to starting the video call.
     */
    override fun showEmpty() {
        onContinueClicked()
    }

    /**
     * Closes the screen rather than showing anything. The error dialog callbacks, the
     * finished-call flag set to false and the already-running-call case all end here.
     */
    override fun showLoading() {
        finish()
    }

    /**
     * Shows the loading dialog and keeps it so showList can dismiss it later.
     */
    override fun hideLoading() {
        dialogFragment = LoadingDialogFragment.showLoading(supportFragmentManager)
    }

    override fun showList() {
        dialogFragment?.dismiss()
    }

    /**
     * Any status other than "EXITO", including the initial empty one, leaves the click without
     * effect.
     */
    override fun onContinueClicked3() {
        when (status) {
            "EXITO" -> {
                VideoBankingTrackerImpl(this).trackVideoBankingEvent(
                    VideoBankingTracker.VideoBankingEvent.ON_VIDEO_BANKING_TAG_21
                )
                finish()
            }

            else -> {
            }
        }
    }

    override fun onContinueClicked() {
        startBackgroundCall()
    }

    override fun onBackClicked() {
        finish()
    }

    override fun onRatingSubmit() {
        showSuccessScreen()
    }

    /**
     * Back is ignored while the success card, the video call web view or the rating fragment is on
     * top. The info fragment finishes the activity instead, and any other case falls through to
     * default back handling.
     */
    override fun onBackPressed() {
        val current = supportFragmentManager.findFragmentById(R.id.root_layout)
        var can = true
        if (current is SuccessCardFragment) can = false
        if (current is FragmentVideCallWebView) can = false
        if (current is AdviserRatingFragment) can = false
        if (current is VirtualAssistantInfoFragment) {
            finish()
            can = false
        }
        if (can) super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.onConfigurationChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout has to be set first because every fragment transaction here targets
        // R.id.root_layout.
        setContentView(R.layout.activity_main)
        ScreenHelper.onActivityCreated(this)

        // This extra is checked before VIDEOLLAMDAFINALIZADA and returns early, so when both are
        // present the error dialog wins.
        intent.extras?.let {
            if (it.containsKey("VIDEOLLAMDAFINALIZADAASESORNODISPONIBLE")) {
                showOperationError()
                return
            }
        }

        intent.extras?.let {
            if (it.containsKey("VIDEOLLAMDAFINALIZADA")) {
                // true shows the success card, while false or a non-boolean value finishes the
                // screen; the early return skips the service check.
                val showVideoError = intent.getBooleanExtra("VIDEOLLAMDAFINALIZADA", false)
                if (showVideoError) {
                    showSuccess()
                } else {
                    showLoading()
                }
                return
            }
        }

        // Runs only on a fresh start; a recreated activity keeps its restored fragments and does
        // not fetch again.
        if (savedInstanceState == null) {
            val isBackgroundVideoCallRunning = isServiceRunning(VideoCallServiceBackGround::class.java)
            if (!isBackgroundVideoCallRunning) {
                hideLoading()
                presenter.fetchOperationResult()
            } else {
                // A call service is already running, so the user is told and the screen closes
                // without fetching.
                Toast.makeText(this, "Ya hay un enlace activo", Toast.LENGTH_SHORT).show()
                showLoading()
            }
        }
    }
}
