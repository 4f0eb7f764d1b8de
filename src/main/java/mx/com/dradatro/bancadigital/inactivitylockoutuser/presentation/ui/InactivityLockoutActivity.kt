/*
 * Runs the unlock flow for a user locked out by inactivity, hosting each step as a fragment in
 * root_layout. When launched with an error message extra it only shows the blocking dialog.
 * Otherwise it shows the blocking screen, and the listener callbacks lead to a question screen and
 * then to a liveness capture. The captured images go to StartUnlockUserViewModel, whose result
 * LiveData is observed to show loading, a success dialog or an error. The selfieSubmitted flag and
 * apiLive are shared between the capture callback and that observer.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.presentation.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import ObmeVia.base2.BaseActivity
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.factory.StartUnlockUserViewModelFactory
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.lockout.InactivityLockoutService as InactivityLockoutApi
import ObmeVia.result.ApiResult
import ObmeVia.service4.LockoutService
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.common.data.service.exception.DialogErrorException
import mx.com.dradatro.bancadigital.common.data.service.exception.UserBlockingByAttemptsException
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.zoom.LivenessApi
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment as FragmentHideAccountSuccess
import mx.com.dradatro.bancadigital.inactivitylockoutuser.analitycs.InactivityLockTracker
import mx.com.dradatro.bancadigital.inactivitylockoutuser.analitycs.InactivityLockTrackerImpl
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.QuestionEntity
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.repository.InactivityLockoutRepositoryImpl
import mx.com.dradatro.bancadigital.inactivitylockoutuser.presentation.viewmodel.StartUnlockUserViewModel
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity

class InactivityLockoutActivity : BaseActivity(), InactivityBlockingFragment.InactivityBlockingListener, QuestionFragment.QuestionInactivityListener, LivenessApi.LivenessCallback {

    // Prevents sending the captured images again while an unlock request is running
    private var selfieSubmitted = false
    /**
     * Maps each ApiResult to the UI: Idle is shown as loading, Success completes the liveness
     * session and shows the success dialog, and Failure cancels the session and routes the
     * exception to handleError. Both end states clear selfieSubmitted so a new capture can be
     * sent, and any other result type is ignored. apiLive must have been assigned by onSuccess
     * before a Success or Failure arrives.
     */
    private fun observeUnlockState() {
        viewModelUnLock.result.observe(this){ result ->
            when{
                result is ApiResult.Idle->{
                    showLoading()
                }
                result is ApiResult.Success->{
                    hideLoading()
                    apiLive.succeedZoom()
                    showUnlockSuccess()
                    selfieSubmitted = false
                }
                result is ApiResult.Failure->{
                    hideLoading()
                    apiLive.cancelZoomSession()
                    handleError(result.exception)
                    selfieSubmitted = false
                }
            }
        }
    }


    /**
     * Stacks a success-card fragment set up as the blocking notice, passing the subtitle and folio
     * through its arguments, and records the blocking screen event. Its accept button closes the
     * whole activity through blockingDialogListener.
     */
    private fun showBlockingDialog(subtitle: String, folio: String) {
        val dialog = FragmentHideAccountSuccess.newInstance().apply {
            arguments = Bundle().apply {
                putString("TITLE", this@InactivityLockoutActivity.getString(R.string.inactivity_title_blocking_user))
                putString("SUBTITLE", subtitle)
                putInt("IDIMAGE", R.drawable.ic_block_app)
                putString("TITLEBTN", this@InactivityLockoutActivity.getString(R.string.btn_accept))
                putString("FOLIO", folio)
                putBoolean("SHOW_IMAGE", true)
            }
            setOnNextListener(blockingDialogListener)
        }
        addFragment(dialog, FragmentHideAccountSuccess.TAG)
        InactivityLockTrackerImpl(this).trackInactivityLock("5", InactivityLockTracker.InactivityLockEvent.SCREEN_USER_BLOCKING_ATTEMPTS)
    }

    /**
     * Held as a field so onCreate can reattach the same listener to a dialog restored after
     * recreation. Accepting records the event and finishes the activity.
     */
    private val blockingDialogListener = object : FragmentHideAccountSuccess.ButtonListener {
        override fun onContinueClicked3() {
            InactivityLockTrackerImpl(this@InactivityLockoutActivity).trackInactivityLock("5",
                InactivityLockTracker.InactivityLockEvent.BTN_ACCEPT_USER_BLOCKING_ATTEMPTS)
            finish()
        }
    }

    /**
     * Adds the fragment on top of the current content and records a back stack entry named by tag,
     * while the fragment itself is added without a tag. commit() throws if called after the
     * activity saved its state.
     */
    private fun addFragment(fragment: Fragment, tag:String){
        supportFragmentManager.beginTransaction()
            .add(R.id.root_layout, fragment)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Swaps out whatever is in root_layout and tags the new fragment. commitAllowingStateLoss lets
     * the change run even after state was saved, but then the transaction is not kept on restore.
     */
    private fun replaceFragment(fragment: Fragment, tag: String){
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }


    /**
     * Builds a new service and repository graph on every call, with one session repository shared
     * by the API factory and the repository.
     */
    private fun starRepository(): LockoutService {
        val sessionDataRepository : SessionDataRepository by lazy { SessionDataRepositoryImpl() }

        val apiService: InactivityLockoutApi = InactivityLockoutApi.LockoutServiceFactory(sessionDataRepository).createService()
        val application : UserAgentProvider by lazy { DefaultUserAgentProvider() }
        return InactivityLockoutRepositoryImpl(apiService, sessionDataRepository, application)
    }

    /**
     * The factory lambda runs only when no StartUnlockUserViewModel exists yet for this activity.
     * The repository is therefore built once, and the ViewModel and its result outlive rotation.
     */
    private val viewModelUnLock: StartUnlockUserViewModel by viewModels {
        StartUnlockUserViewModelFactory(starRepository())
    }


    /**
     * Used only for operation code -1195. Its onStart callback just dismisses the dialog, while
     * onShow dismisses it and restarts at LoginActivity.
     */
    private fun showErrorDialog(description: String){
        Utils.showServiceErrorFragment(
            fragmentManager = supportFragmentManager,
            showIcon = false,
            title = "Algo salio mal...",
            description = description,
            folio = "",
            aligned = true,
            nameButton = "REINTENTAR",
            withCancel = true,
            nameCancel = "SALIR",
            callbacks = object : DialogCallbacks{
                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                }

                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    val intent = Intent(this@InactivityLockoutActivity, LoginActivity::class.java).apply{
                        // NEW_TASK combined with CLEAR_TASK removes every existing activity of the
                        // task before LoginActivity starts.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)
                    finish()
                }

            }
        )
    }

    /**
     * Information dialog with a single accept button whose callbacks only dismiss it.
     */
    fun showInfoDialog(title: String, description: String, folio: String) {
        Utils.showServiceErrorFragment(
            fragmentManager = supportFragmentManager,
            showIcon = false,
            title = title,
            description = description,
            folio = folio,
            aligned = true,
            nameButton = "ACEPTAR",
            withCancel = false,
            nameCancel = "",
            callbacks = DismissOnlyCallback()
        )
    }

    /**
     * UserBlockingByAttemptsException shows the blocking dialog. DialogErrorException shows an
     * info dialog unless its operation code is -1195, which gets the retry and exit dialog
     * instead. Any other throwable produces no UI here.
     */
    fun handleError(exception: Throwable) {
        when (exception) {
            is UserBlockingByAttemptsException -> {
                showBlockingDialog(exception.descriptions, exception.folio)
            }
            is DialogErrorException -> if (exception.codigoOperacion != -1195) {
                showInfoDialog(
                    title = exception.title,
                    description = exception.descriptions,
                    folio = exception.folio
                )
            }else{
                showErrorDialog(exception.descriptions)
            }
        }
    }


    /**
     * Both blocking callbacks from the child screens lead to the same blocking dialog.
     */
    override fun onBlockedByAttempts(description: String, folio: String) {
        showBlockingDialog(description, folio)
    }

    override fun onUserBlocked(description: String, folio: String) {
        showBlockingDialog(description, folio)
    }


    /**
     * Repeated captures are dropped while the flag is set. For example, if two callbacks arrive in
     * a row, only the first set of images is sent, until the observer resets the flag on Success
     * or Failure.
     */
    override fun onImagesCaptured(selfie: String, faceMap: String, userAgent: String, lowQualityImage: String) {
        if (!selfieSubmitted) {
            selfieSubmitted = true
            viewModelUnLock.runUserUnlock(selfie, faceMap, userAgent, lowQualityImage)
        }
    }


    /**
     * Creates a fresh liveness API with this activity as the image callback, so onImagesCaptured
     * receives its images. It then replaces the current screen with the RECOVER_PASSWORD flow
     * fragment.
     */
    override fun onSuccess() {
        apiLive = LivenessApi.Factory.create(
            title = "",
            oliviaMessage = "",
            imageCallback = this
        )
        replaceFragment(
            apiLive.withFlow(LivenessApi.LivenessFlows.RECOVER_PASSWORD), tag = LivenessApi.Factory.tag
        )
    }


    /**
     * Assigned only in onSuccess, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var apiLive: LivenessApi


    /**
     * Passes the question as a parcelable argument and stacks its fragment above the current one.
     */
    override fun showQuestion(question: QuestionEntity) {
        val quesFragment = QuestionFragment.newInstance().apply {
            arguments = Bundle().apply {
                putParcelable("INACTIVITY_QUESTION_ARG", question)
            }
        }

        addFragment(quesFragment, QuestionFragment.TAG)
    }


    /**
     * Records the success screen, then shows the confirmation dialog. Both of its callbacks
     * dismiss it and finish the activity, and onStart also records the button event.
     */
    fun showUnlockSuccess() {
        InactivityLockTrackerImpl(this).trackInactivityLock("5", InactivityLockTracker.InactivityLockEvent.SCREEN_SUCCESS_UNLOCK)
        Utils.showServiceErrorFragment(
            fragmentManager = supportFragmentManager,
            showIcon = true,
            title = "Comprobaste tu identidad",
            description = "Ya puedes iniciar sesión en la App.",
            folio = "",
            aligned = true,
            nameButton = "LISTO",
            withCancel = false,
            nameCancel = "",
            callbacks = object : DialogCallbacks{
                override fun onStart(dialog: Dialog) {
                    InactivityLockTrackerImpl(this@InactivityLockoutActivity).trackInactivityLock("5", InactivityLockTracker.InactivityLockEvent.BTN_SUCCESS_UNLOCK)
                    dialog.dismiss()
                    finish()
                }

                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    finish()
                }

            }
        )
    }

    override fun onBackPressed() {
        // findFragmentById returns the fragment most recently added to root_layout.
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        // Back finishes the activity only while the blocking screen is on top. On any other screen
        // the press is consumed without popping the back stack, because super is not called.
        if(fragment is InactivityBlockingFragment) finish()
    }

    /**
     * Set from the launch intent only when the extra is present. showBlockingFragment reads it, so
     * it must be set before that method runs.
     */
    lateinit var valueLockout:String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        intent.getStringExtra("INACTIVITY_VALUE_LOCKOUT_SEARCH")?.let {valueLockout = it}
        // When the message extra is present, the activity is only the blocking notice and never
        // observes unlock results.
        intent.getStringExtra("INACTIVITY_MESSAGE_ERROR")?.let{msgIntent ->
            if (savedInstanceState == null) {
                // The folio extra is required whenever the message extra is present, and a missing
                // one throws NullPointerException.
                val folio = intent.getStringExtra("INACTIVITY_FOLIO_ERROR")!!
                showBlockingDialog(msgIntent, folio)
            }
        } ?:run {
            // A null savedInstanceState marks first creation; after recreation the fragment
            // manager restores the stack, so adding the fragment again would duplicate the screen.
            // Observation is set up on every creation because the previous observer ended with the
            // old activity.
            if (savedInstanceState == null) showBlockingFragment()
            observeUnlockState()
        }
        // A restored blocking dialog lost its listener with the old activity, so it gets this one.
        supportFragmentManager.fragments.filterIsInstance<FragmentHideAccountSuccess>().forEach { it.setOnNextListener(blockingDialogListener) }

    }

    /**
     * Passes the lockout value to the blocking screen under VALUE_EXTRA_SEARCH.
     */
    fun showBlockingFragment() {
        val blockFragment = InactivityBlockingFragment.newInstance().apply {
            arguments = Bundle().apply {
                putString("VALUE_EXTRA_SEARCH", valueLockout)
            }
        }
        addFragment(blockFragment, InactivityBlockingFragment.TAG)
    }

    /**
     * Callback for dialogs that should only close themselves, whichever of the two callbacks
     * fires.
     */
    class DismissOnlyCallback : DialogCallbacks {
        override fun onStart(dialog: Dialog) {
            dialog.dismiss()
        }

        override fun onShow(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }

    companion object {
    }

}
