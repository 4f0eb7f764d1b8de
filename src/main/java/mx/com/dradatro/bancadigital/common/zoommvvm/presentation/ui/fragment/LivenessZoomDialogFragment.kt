/*
 * Runs a full-screen liveness face check in a dialog and reports the outcome to the caller. On
 * start it registers as listener of the view built by LivenessZoomViewFactory, asks the view model
 * for a license and collects three result flows. The license starts the view's session, and the
 * view then reports a user agent, which triggers the token request whose token goes back to the
 * view. The view's liveness result is sent for photo authentication, and that result reaches the
 * caller through authenticateSuccess or authenticateFail. onStop removes the listener and cancels
 * all three collectors.
 */
package mx.com.dradatro.bancadigital.common.zoommvvm.presentation.ui.fragment

import ObmeVia.liveness.LivenessZoomViewFactory
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.base.BaseDialogFragment
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.common.zoommvvm.presentation.ui.view.LivenessZoomView
import mx.com.dradatro.bancadigital.common.zoommvvm.presentation.viewmodel.LivenessApiViewModel
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The two callbacks carry the final authentication outcome; authenticateFail gets the error code
 * as text plus the optional message.
 */
class LivenessZoomDialogFragment(
    val authenticateSuccess: () -> Unit,
    val authenticateFail: (code: String, message: String?) -> Unit
) : BaseDialogFragment(), LivenessZoomView.LivenessZoomListener {

    private val viewModel: LivenessApiViewModel by viewModels()
    /**
     * Lazy, so requireContext is first called from onCreateView, when the fragment is attached.
     */
    private val viewFactory by lazy { LivenessZoomViewFactory(this, LayoutInflater.from(requireContext()), parentFragmentManager) }
    /**
     * Set in onCreateView, which the fragment lifecycle runs before onStart touches it.
     */
    private lateinit var viewComponent: LivenessZoomView

    /**
     * The jobs are kept so onStop can cancel them; onStart launches fresh collectors each time, so
     * without cancelling, a stop and start would leave two collectors per flow.
     */
    private var licenseResponseJob: Job? = null
    private var sessionTokenResponseJob: Job? = null
    private var authenticateResponseJob: Job? = null

    enum class LivenessFlows{CALP}
    private var flow: LivenessFlows = LivenessFlows.CALP
    /**
     * Sent with every photo authentication request; it stays empty unless setTagFlow is called
     * before the liveness result arrives.
     */
    private var tagFlow: String = ""
    private var tagFragment: String = ""

    override fun onStart() {
        super.onStart()
        viewComponent.addListener(this)
        viewModel.getZoomLicense()
        licenseResponse()
        sessionTokenResponse()
        authenticateClientPhoto()
    }

    override fun onStop() {
        super.onStop()
        viewComponent.removeListener(this)
        licenseResponseJob?.cancel()
        sessionTokenResponseJob?.cancel()
        authenticateResponseJob?.cancel()

    }

    private fun licenseResponse() {
        // launchWhenStarted suspends the collector while the lifecycle is below STARTED.
        licenseResponseJob = lifecycleScope.launchWhenStarted {
            viewModel.zoomLicenseFlow.collect {
                when(it) {
                    is Result2.Loading -> {viewComponent.showProgress(true)}
                    is Result2.Success -> {viewComponent.showProgress(false)
                        // Starting the session is what later leads the view to call
                        // onUserAgentReady.
                        viewComponent.startSession(it.data.getLicenseText())}
                    is Result2.Error -> {viewComponent.showProgress(false)
                        viewComponent.showErrorDialog(it.error.message)}
                    else -> {
                        viewComponent.showProgress(false)
                    }
                }
            }
        }
    }

    private fun sessionTokenResponse() {
        sessionTokenResponseJob = lifecycleScope.launchWhenStarted {
            viewModel.zoomTokenFlow.collect {
                when(it) {
                    is Result2.Loading -> { viewComponent.showProgress(true) }
                    is Result2.Success -> { viewComponent.showProgress(false)
                        // A null session token is passed to the view as an empty string.
                        viewComponent.setSessionToken(it.data.getSessionToken()?:"") }
                    is Result2.Error -> { viewComponent.showProgress(false)
                        viewComponent.showErrorDialog(it.error.message) }
                    else -> { viewComponent.showProgress(false) }
                }
            }
        }
    }

    private fun authenticateClientPhoto() {
        authenticateResponseJob = lifecycleScope.launchWhenStarted {
            viewModel.authPhotoFlow.collect {
                when(it) {
                    is Result2.Loading -> { viewComponent.showProgress(true) }
                    is Result2.Success -> { viewComponent.showProgress(false); viewComponent.notifyZoomCallback(); authenticateSuccess.invoke() }
                    is Result2.Error -> { viewComponent.showProgress(false); viewComponent.notifyZoomCallback(); authenticateFail.invoke(it.error.code.toString(), it.error.message) }
                    else -> { viewComponent.showProgress(false) }
                }
            }
        }
    }

    override fun onRetry() {
        // Retrying restarts from the license request, so the session and token steps run again.
        viewModel.getZoomLicense()
    }

    /**
     * Allowing state loss lets the dismissal go through even after the fragment's state has been
     * saved.
     */
    override fun onBackPressed() { dismissAllowingStateLoss() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An empty layout fills the dialog at first; the visible content comes from onCreateView.
        val circularProgressBar = RelativeLayout(requireContext())
        circularProgressBar.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val dialog = object : Dialog(requireContext()) {
            // Returning false leaves every key-down event unhandled by this dialog.
            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean { return false }
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(circularProgressBar)
        dialog.window?.apply {
            // The background colour depends on themePosition: zero selects pale_grey_statusbar, any
            // other value selects color_black.
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), if(BadApplication.themePosition == 0) R.color.pale_grey_statusbar else R.color.color_black)))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Only LAYOUT_STABLE is set here, replacing any earlier system UI flags.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setCancelable(true)
        viewComponent = viewFactory.createView(container)
        return viewComponent.rootView
    }

    /**
     * Returns the fragment itself so calls can be chained; the other two setters return Unit.
     */
    fun setFlow(flow: LivenessFlows) = apply {
        this.flow = flow
    }

    fun setTagFlow(tagFlow: String) {
        this.tagFlow = tagFlow
    }

    fun setTagFragment(tagFragment: String) {
        this.tagFragment = tagFragment
    }

    override fun onUserAgentReady(userAgent: String) {
        // The token result comes back through zoomTokenFlow to sessionTokenResponse.
        viewModel.getZoomToken(userAgent = userAgent)
    }

    override fun onLivenessResult(selfie: String, faceMap: String, userAgent: String, lowQualityImage: String) {
        // The selfie, face map and user agent are sent together with tagFlow, and the answer comes
        // back through authPhotoFlow.
        viewModel.authClientPhoto(selfie, faceMap, userAgent, tagFlow)
    }

    companion object {
        /**
         * canonicalName is nullable in Java's API, so TAG and getTag are typed String?.
         */
        val TAG = LivenessZoomDialogFragment::class.java.canonicalName
        fun getTag(): String? {
            return LivenessZoomDialogFragment.TAG
        }
    }

}
