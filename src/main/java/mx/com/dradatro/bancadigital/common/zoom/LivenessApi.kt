/*
 * Runs a face liveness check inside a fragment. It shows a three-page tutorial and asks its
 * presenter for the current flow. When the presenter calls showLicense, the license and the two
 * ZoomGlobalState keys go to a0.c, and the outcome comes back in licenseListener. On success that
 * listener rebuilds the theme, makes a new processor, reads the user agent and asks the presenter
 * for the flow again, this time with the user agent; the session token arrives separately through
 * showError. Pressing continue on the last tutorial page registers a result callback and starts
 * the session with that token; each result forwards its newline-free strings to resultCallback and
 * keeps the k it carries in zoomCallback.
 */
package mx.com.dradatro.bancadigital.common.zoom

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.jalvolia.sdk.a0
import com.jalvolia.sdk.g
import com.jalvolia.sdk.k
import com.google.android.material.tabs.TabLayout
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.onboarding.OnboardingPagerAdapter
import ObmeVia.profile.ProfileFetcher
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.zoomprocessors.LivenessCheckProcessor
import ObmeVia.zoomprocessors.LivenessCheckProcessorImpl
import ObmeVia.zoom.ZoomGlobalState
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.facerecognition.data.analytics.FaceRecognitionTracker
import mx.com.dradatro.bancadigital.facerecognition.data.analytics.FaceRecognitionTrackerImpl
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo
import mx.com.dradatro.bancadigital.signup.presentation.data.model.TutorialItem
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpMarkerView
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.TrustCreditTracker
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.TrustCreditTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.Subscriber

/**
 * Liveness V2 Api of the library
 * @property zoomTheme Theme applied for the Zoom Session
 * @property processor core of the session
 * @property loadingDialog Loading dialog shown by the view
 * @property zoomCallback Callback of the Zoom session to get complete status of the front process
 * @property resultCallback Callback that receives the captured liveness data
 * @property title Title given on creation
 * @property oliviaMessage Message given on creation
 * @property userAgent User Agent of the Session
 * @property sessionToken Token of the session
 * @property auditTrail Result of the FaceScans after completion of the front process
 * @property flow Flow of the user who run the Liveness
 */
class LivenessApi : TiFragment<LivenessPresenter2, LivenessView>(), LivenessView, SignUpMarkerView {

    /**
     * Flows of the Liveness UI
     *
     * @property CALP Standard flow of the Liveness
     * @property CONAVI CONAVI Flow of the Liveness
     * @property PREACTIVATION_FR Preactivation flor of the liveness
     * @property RECOVER_PASSWORD Recover Password flow of the liveness
     * @property DEVICE_CHANGE Device Change flow of the liveness
     * @property LOCK_SOFT Lock soft flow of the liveness
     */
    enum class LivenessFlows {
        /**
         * The chosen entry is only stored in flow and passed to the presenter, so adding an entry
         * needs no other change in this class.
         */
        CALP,
        CONAVI,
        PREACTIVATION_FR,
        RECOVER_PASSWORD,
        DEVICE_CHANGE,
        LOCK_SOFT
    }

    /**
     * Assigned only by applyZoomTheme, which runs at the start of licenseListener; reading it
     * before the first license answer throws UninitializedPropertyAccessException.
     */
    lateinit var zoomTheme: g
    /**
     * Assigned in onViewCreated and replaced in licenseListener on success; both setupTutorial and
     * licenseListener cast it to LivenessCheckProcessorImpl, so any other implementation would
     * throw ClassCastException there.
     */
    lateinit var processor: LivenessCheckProcessor
    /**
     * Stays null until hideProgress first runs; each later hideProgress dismisses the previous
     * dialog before showing a new one, so this field holds at most one dialog.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Set only from a non-null k passed to a processor result callback; cancelZoomSession checks
     * isInitialized, but completeZoomSession and succeedZoom do not, so they need at least one
     * result to have arrived first.
     */
    private lateinit var zoomCallback: k
    var resultCallback: LivenessCallback? = null
    var skipTutorial: Boolean = false
    var title: String = ""
    var oliviaMessage: String = ""
    /**
     * Remains at its initial value until a successful license answer; it is then sent to
     * requestFlowWithUserAgent and included in every onImagesCaptured call.
     */
    var userAgent: String = ""
    /**
     * Filled in by showError; setupTutorial passes it to startSession, so showError has to run
     * before the user presses continue on the last page for a real token to be used.
     */
    var sessionToken: String = ""
    /**
     * Compared against and then overwritten by the result callback that licenseListener registers.
     */
    var auditTrail: String = ""
    /**
     * Stays CALP unless withFlow is called; startPresenterFlow, licenseListener and the token
     * retry in showPhotoResult all read it.
     */
    private var flow: LivenessFlows = LivenessFlows.CALP

    /**
     * Receives the outcome of a0.c. Both branches call applyZoomTheme first, which uses
     * requireContext, so the fragment must still be attached when the answer arrives.
     */
    private val licenseListener: a0.b = object : a0.b {
        override fun a(successful: Boolean) {
            applyZoomTheme()
            if (successful) {
                // The theme has to be rebuilt by the applyZoomTheme call above before it is handed
                // to a0.d here.
                a0.d(zoomTheme)
                // Replaces the instance made in onViewCreated; the listenForResult call below is
                // then registered on this new instance.
                processor = LivenessCheckProcessorImpl()
                userAgent = a0.a("")
                // This is the second flow request. The first one, from onStart, carries no user
                // agent; this one repeats it with the value just read.
                getPresenter().requestFlowWithUserAgent(userAgent, flow)
            } else
                Utils.showAlertDialog(activity!!, "", "Ocurrio un error de licencia",
                    "Aceptar", DismissDialogListener.DISMISS, "", null, null
                )
            (processor as LivenessCheckProcessorImpl).listenForResult(object :
                LivenessCheckProcessorImpl.ProcessorResultCallback {
                override fun onResult(result: JalvoLiaSessionResult?, callback: k?) {
                    // Keeps the most recent non-null k; a null callback leaves the earlier one in
                    // place.
                    if (callback != null) zoomCallback = callback
                    if (result != null) {
                        if (result.a()[0].contentEquals(auditTrail)) {
                            auditTrail = result.a()[0]
                            // Newlines are removed from each string before forwarding, for example
                            // "ab\ncd" becomes "abcd"; userAgent is passed unchanged.
                            resultCallback?.onImagesCaptured(
                                auditTrail.replace("\n", ""),
                                result.b().replace("\n", ""),
                                userAgent,
                                result.c()[0].replace("\n", "")
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Adds offset to the pager's current item without clamping, for example page 1 with -1 gives
     * 0. Both callers check the current page before using the result.
     */
    private fun getPageWithOffset(offset: Int): Int {
        val zoomTutorialPager = requireView().findViewById<ViewPager>(ViewIds.view_pager)
        val currentPage = zoomTutorialPager.currentItem
        return currentPage + offset
    }

    /**
     * Cancels the Liveness Check
     */
    fun cancelZoomSession() {
        // The isInitialized guard makes cancelling a no-op until a result callback has supplied a
        // k.
        if (::zoomCallback.isInitialized) zoomCallback.cancel()
    }

    /**
     * Completes The Liveness Check
     */
    fun completeZoomSession() = zoomCallback.b()

    /**
     * Shows a camera start error that lets the user retry the flow
     */
    override fun showMessage(message: String) {
        // The retry button restarts from requestFlow, which carries no user agent, so the license
        // step runs again before a new session.
        Utils.showServiceErrorFragment(
            parentFragmentManager,
            "Algo salio mal",
            "Ocurrio un error al iniciar la cámara, intenta de nuevo.",
            "", true, "Reintentar", false, "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog?) {
                    dialog!!.dismiss()
                    startPresenterFlow()
                }
            })
    }

    /**
     * Marks the Zoom Session as succeeded
     */
    fun succeedZoom() {
        // zoomCallback must already be set, or this throws UninitializedPropertyAccessException.
        zoomCallback.a()
    }

    /**
     * Asks the presenter to start the current [flow]
     */
    fun startPresenterFlow() {
        // Called from onStart and from the retry buttons of the error dialogs; the request carries
        // no user agent, unlike the one in licenseListener.
        getPresenter().requestFlow(flow)
    }

    /**
     * Builds the Zoom theme for the light or the dark theme of the application
     */
    fun applyZoomTheme() {
        // A new theme object is built on each call, so earlier customisations never carry over. A
        // themePosition of 0 selects the light palette; any other value selects the dark one.
        zoomTheme = g()
        // These two e() settings come before the branch, so they apply to both the light and the
        // dark palette.
        zoomTheme.e().b = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
        zoomTheme.e().a = 0
        if (BadApplication.themePosition == 0) {
            zoomTheme.b().b =
                ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            zoomTheme.b().c =
                ContextCompat.getColor(requireContext(), R.color.sds_color_background3)
            zoomTheme.e().d = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            zoomTheme.e().e = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            zoomTheme.f().c = false
            zoomTheme.c().d = ContextCompat.getColor(requireContext(), R.color.flash_green)
            zoomTheme.c().c = ContextCompat.getColor(requireContext(), R.color.flash_green)
            zoomTheme.d().a = ContextCompat.getColor(requireContext(), R.color.flash_green)
            zoomTheme.d().b =
                ContextCompat.getColor(requireContext(), R.color.sds_color_background3_dark)
            zoomTheme.d().G = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            zoomTheme.d().L = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            zoomTheme.d().G = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            zoomTheme.d().K = ContextCompat.getColor(requireContext(), R.color.magicmint)
            zoomTheme.d().I = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            zoomTheme.a().b = R.drawable.ic_close_dark_green
            zoomTheme.g().k = ContextCompat.getColor(
                requireContext(), R.color.sds_color_primary
            )
            zoomTheme.g().i = ContextCompat.getColor(
                requireContext(), R.color.sds_color_primary
            )
            zoomTheme.g().c = ContextCompat.getColor(
                requireContext(), R.color.flash_green
            )
            zoomTheme.g().b = ContextCompat.getColor(
                requireContext(), R.color.charcoal_grey
            )
            zoomTheme.g().j = ContextCompat.getColor(
                requireContext(), R.color.magicmint
            )
            zoomTheme.g().d = ContextCompat.getColor(
                requireContext(), R.color.sds_color_primary
            )
            zoomTheme.d().S = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            // Both branches assign the same number here.
            zoomTheme.d().N = 44

        } else {
            // Only the dark branch sets f().a; the light branch leaves it at whatever a freshly
            // built g holds.
            zoomTheme.f().a = ContextCompat.getColor(requireContext(), R.color.color_black)
            zoomTheme.b().b =
                ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            zoomTheme.b().c =
                ContextCompat.getColor(requireContext(), R.color.sds_color_background3)
            zoomTheme.e().d = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            zoomTheme.e().e = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            zoomTheme.f().c = false
            // In this branch the navbar dark colour takes the places that the light branch fills
            // with flash_green.
            zoomTheme.c().d =
                ContextCompat.getColor(requireContext(), R.color.sds_color_navbar_dark)
            zoomTheme.c().c =
                ContextCompat.getColor(requireContext(), R.color.sds_color_navbar_dark)
            zoomTheme.d().a = ContextCompat.getColor(requireContext(), R.color.sds_color_navbar_dark)
            zoomTheme.d().b = ContextCompat.getColor(requireContext(), R.color.sds_color_background3)
            zoomTheme.d().G = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            zoomTheme.d().L = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            zoomTheme.d().G = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            zoomTheme.d().K = ContextCompat.getColor(requireContext(), R.color.magicmint)
            zoomTheme.d().I = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            zoomTheme.a().b = R.drawable.ic_close_dark_green
            zoomTheme.g().k = ContextCompat.getColor(
                requireContext(), R.color.sds_color_primary
            )
            zoomTheme.g().i = ContextCompat.getColor(
                requireContext(), R.color.sds_color_primary
            )
            zoomTheme.g().c = ContextCompat.getColor(
                requireContext(), R.color.sds_color_navbar_dark
            )
            zoomTheme.g().b = ContextCompat.getColor(
                requireContext(), R.color.sds_color_background3
            )
            zoomTheme.g().j = ContextCompat.getColor(
                requireContext(), R.color.magicmint
            )
            zoomTheme.g().d = ContextCompat.getColor(
                requireContext(), R.color.sds_color_primary
            )
            zoomTheme.d().S = ContextCompat.getColor(requireContext(), R.color.sds_color_primary)
            zoomTheme.d().N = 44
        }
    }

    /**
     * Calls the logout method of the [ProfileFetcher] and navigates to the login
     */
    fun logOut() {
        // onNext and onError both call navigateToLogin, so the user reaches login whether or not
        // the logout request succeeds.
        ProfileFetcher(SessionDataRepositoryImpl()).execute(object :
            Subscriber<OperationInfo>() {
            override fun onCompleted() {}

            override fun onError(e: Throwable) {
                navigateToLogin()
            }

            override fun onNext(logOutResponse: OperationInfo) {
                navigateToLogin()
            }
        })
    }

    /**
     * Navigates to the previous page of the tutorial
     */
    fun goToPreviousPage() {
        val zoomTutorialPager = requireView().findViewById<ViewPager>(ViewIds.view_pager)
        // On page 0 nothing happens, so the back arrow never moves past the first slide.
        if (zoomTutorialPager.currentItem != 0) {
            // Moving back can never land on the last page, so the button always reads CONTINUAR
            // after this step.
            requireView().findViewById<Button>(ViewIds.btn_continue).text = "CONTINUAR"
            requireView().findViewById<ViewPager>(ViewIds.view_pager)
                .setCurrentItem(getPageWithOffset(-1), true)
            // ViewPager updates currentItem inside setCurrentItem even while the smooth scroll is
            // still running, so this check already sees the new page.
            if (requireView().findViewById<ViewPager>(ViewIds.view_pager).currentItem == 0) {
                requireView().findViewById<ImageView>(ViewIds.iv_back).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Stores the [sessionToken] of the session
     */
    override fun showError(sessionToken: String) {
        // The presenter hands the session token to this method; it is kept for the startSession
        // call in setupTutorial.
        this.sessionToken = sessionToken
    }

    /**
     * Dismisses the loading dialog if there is one
     */
    override fun showProgress() {
        // Only dismisses the current dialog; it does not clear loadingDialog, so hideProgress
        // dismisses the same reference again later.
        loadingDialog?.dismiss()
    }

    /**
     * Replaces the loading dialog with a new one and shows it
     */
    override fun hideProgress() {
        // Dismissing before replacing keeps the earlier dialog from staying on screen after
        // loadingDialog stops pointing to it.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog?.show(parentFragmentManager, null)
    }

    /**
     * Creates an instance of [LivenessPresenter2]
     */
    override fun providePresenter(): LivenessPresenter2 {
        // The presenter is typed to this fragment, and every flow request goes through
        // getPresenter().
        return LivenessPresenter2()
    }

    /**
     *  Redirects the user to LoginActivity
     */

    fun navigateToLogin() {
        val intent = Intent(requireContext(), LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK clears the current task, so LoginActivity becomes its
        // root and back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // LoginActivity receives this boolean extra set to true.
        intent.putExtra("HIDE_DIALOG_FINGER", true)
        startActivity(intent)
    }

    /**
     * Sets the [flow] of this [LivenessApi] and returns the same instance
     */
    fun withFlow(flow: LivenessFlows): LivenessApi {
        // onStart reads flow, so this has to be called before the fragment starts for the chosen
        // flow to reach the first request.
        this.flow = flow
        return this
    }

    /**
     * Initializes the Zoom SDK with the [license]; the result is handled by [licenseListener]
     * @see a0.c
     */
    override fun showLicense(license: String) {
        // Passes the license, both keys from ZoomGlobalState and licenseListener to a0.c; the
        // outcome is delivered to licenseListener.a.
        a0.c(
            requireContext(), license,
            ZoomGlobalState.productionKey,
            ZoomGlobalState.developmentKey,
            licenseListener,
        )
    }

    /**
     * Inflates the view of the Session
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_liveness_v2, container, false)
    }

    /**
     * Starts the presenter flow
     */
    override fun onStart() {
        super.onStart()
        // Runs each time the fragment reaches onStart, so the flow is requested again every time
        // it starts.
        startPresenterFlow()
    }

    /**
     * Sets the views logic to the UI
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tutorial opens on page 0, where there is nothing to go back to.
        requireView().findViewById<ImageView>(ViewIds.iv_back).visibility = View.INVISIBLE
        setupTutorial()
        // The title colour follows the same themePosition test used by applyZoomTheme and
        // setupTutorial.
        requireView().findViewById<TextView>(ViewIds.tv_title).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary1
                else R.color.sds_color_background3
            )
        )
        // Creating the processor here lets both the continue button and licenseListener cast it
        // even before any license answer has arrived.
        processor = LivenessCheckProcessorImpl()
        TrustCreditTrackerImpl(requireContext()).track(
            TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_LIVENESS_PANT,
            "",
            "NU"
        )
    }

    /**
     * Shows an error with [message] whose retry action depends on [type]
     */
    override fun showPhotoResult(message: String, type: String) {
        // Retry depends on type: "licence" restarts the whole flow, "token" re-requests with the
        // stored user agent, and any other value only dismisses the dialog.
        Utils.showServiceErrorFragment(
            parentFragmentManager,
            "Algo salio mal",
            message,
            "", true, "Reintentar", false, "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog?) {
                    dialog!!.dismiss()
                    when (type) {
                        "licence" -> startPresenterFlow()
                        "token" -> getPresenter().requestFlowWithUserAgent(
                            userAgent,
                            this@LivenessApi.flow
                        )
                    }
                }
            })
    }

    /**
     * Shows a failed operation dialog with [message] that lets the user retry or log out
     */
    override fun showToken(message: String) {
        // TAG_19 is tracked when the dialog appears, TAG_20 when the user retries and TAG_21 when
        // the user exits.
        FaceRecognitionTrackerImpl(requireContext()).trackEvent(
            FaceRecognitionTracker.FaceRecognitionEvent.TAG_19
        )
        Utils.showServiceErrorFragment(
            parentFragmentManager,
            "Operación no realizada",
            message,
            "", true, "REINTENTAR", true, "SALIR",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog?) {
                    FaceRecognitionTrackerImpl(requireContext()).trackEvent(
                        FaceRecognitionTracker.FaceRecognitionEvent.TAG_20
                    )
                    dialog!!.dismiss()
                    startPresenterFlow()
                }

                override fun onCancel(dialog: Dialog?) {
                    FaceRecognitionTrackerImpl(requireContext()).trackEvent(
                        FaceRecognitionTracker.FaceRecognitionEvent.TAG_21
                    )
                    dialog!!.dismiss()
                    // logOut navigates to login whether the logout call succeeds or fails.
                    logOut()
                }
            }
        )
    }

    /**
     * Sets up the tutorial pager and its navigation buttons
     */
    fun setupTutorial() {
        // Each slide picks its background resource name from themePosition, so the three slides
        // always share one background.
        val zoomTutorialPager = requireView().findViewById<ViewPager>(ViewIds.view_pager)
        val zoomTutorialTabLayout = requireView().findViewById<TabLayout>(ViewIds.tab_layout)

        //LLENAR LA LISTA PARA EL PAGER//
        val slide1 = TutorialItem(
            getString(R.string.zoom_tutorial_title_1),
            getString(R.string.zoom_tutorial_description_1),
            "ic_frente",
            "",
            if (BadApplication.themePosition == 0) "sds_color_background3" else
                "sds_color_background3_dark"
        )
        val slide2 = TutorialItem(
            getString(R.string.zoom_tutorial_title_2),
            getString(R.string.zoom_tutorial_description_2),
            "ic_sombras",
            "",
            if (BadApplication.themePosition == 0) "sds_color_background3" else
                "sds_color_background3_dark"
        )
        val slide3 = TutorialItem(
            getString(R.string.zoom_tutorial_title_3),
            getString(R.string.zoom_tutorial_description_3),
            "ic_accesorios",
            "",
            if (BadApplication.themePosition == 0) "sds_color_background3" else
                "sds_color_background3_dark"
        )

        // The page-change listener and the continue button hard-code page indices 0 to 2, so
        // changing the number of slides means updating those numbers too.
        val mList: ArrayList<TutorialItem> = ArrayList()
        mList.add(slide1)
        mList.add(slide2)
        mList.add(slide3)

        val textColor =
            if (BadApplication.themePosition == 0) R.color.sds_color_text1 else
                R.color.sds_color_text1_dark

        val zoomTutorialPagerAdapter = OnboardingPagerAdapter(
            requireContext(),
            mList,
            this,
            textColor,
            textColor,
            22f,
            17f
        )
        zoomTutorialPager.adapter = zoomTutorialPagerAdapter
        zoomTutorialPager.isFocusable = false

        // PASS_THROUGH returns false, so the ViewPager still handles touches and swiping changes
        // pages; onPageSelected keeps the buttons in step with swipes.
        zoomTutorialPager.setOnTouchListener(PassThroughTouchListener.PASS_THROUGH)

        zoomTutorialPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            // Only positions 0, 1 and 2 are handled; any other position leaves the back arrow and
            // the button text as they are.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        requireView().findViewById<ImageView>(ViewIds.iv_back).visibility =
                            View.INVISIBLE
                    }
                    1 -> {
                        requireView().findViewById<ImageView>(ViewIds.iv_back).visibility =
                            View.VISIBLE
                        requireView().findViewById<Button>(ViewIds.btn_continue).text = "CONTINUAR"
                    }
                    2 -> {
                        requireView().findViewById<ImageView>(ViewIds.iv_back).visibility =
                            View.VISIBLE
                        requireView().findViewById<Button>(ViewIds.btn_continue).text = "LISTO"
                    }
                }
            }
        })
        // The second argument makes the tabs follow later adapter changes.
        zoomTutorialTabLayout.setupWithViewPager(zoomTutorialPager, true)
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            val num = zoomTutorialPager.currentItem
            // For example, with three slides the session starts only when currentItem is 2; on
            // pages 0 and 1 the button advances by one.
            if (num != mList.size - 1) {
                requireView().findViewById<ViewPager>(ViewIds.view_pager)
                    .setCurrentItem(getPageWithOffset(1), true)
                if (requireView().findViewById<ViewPager>(ViewIds.view_pager).currentItem == 2)
                    requireView().findViewById<Button>(ViewIds.btn_continue).text = "LISTO"
                else
                    requireView().findViewById<Button>(ViewIds.btn_continue).text = "CONTINUAR"

                // After moving forward this is never 0, so the back arrow becomes visible.
                val cnum = requireView().findViewById<ViewPager>(ViewIds.view_pager).currentItem
                if (cnum != 0)
                    requireView().findViewById<ImageView>(ViewIds.iv_back).visibility = View.VISIBLE
                else
                    requireView().findViewById<ImageView>(ViewIds.iv_back).visibility =
                        View.INVISIBLE
            } else {
                (processor as LivenessCheckProcessorImpl).listenForResult(
                    object : LivenessCheckProcessorImpl.ProcessorResultCallback {
                        override fun onResult(
                            result: JalvoLiaSessionResult?,
                            callback: k?
                        ) {
                            if (callback != null) zoomCallback = callback

                            if (result != null) {
                                val auditTrails = result.a()
                                // An empty audit-trail list skips forwarding, but the k is still
                                // kept above.
                                if (auditTrails.isNotEmpty()) {
                                    if (resultCallback != null) {
                                        resultCallback!!.onImagesCaptured(
                                            result.a()[0].replace("\n", ""),
                                            result.b().replace("\n", ""),
                                            userAgent,
                                            result.c()[0].replace("\n", "")
                                        )
                                    }
                                }
                            }
                        }
                    })
                (processor as LivenessCheckProcessorImpl).startSession(
                    requireContext(),
                    sessionToken
                )
            }
        } // End of onClick for action button

        // The back arrow goes through goToPreviousPage, which ignores clicks on page 0.
        requireView().findViewById<ImageView>(ViewIds.iv_back).setOnClickListener {
            goToPreviousPage()
        }
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Callback used to receive the captured liveness data
     */
    interface LivenessCallback {
        /**
         * Sets all the information collected in the operation
         *
         * @param auditTrail Audit trail of the session
         * @param faceScan FaceScan of the session
         * @param userAgent User agent of the session
         * @param lowQualityAuditTrail Low quality audit trail of the session
         */
        fun onImagesCaptured(
            auditTrail: String,
            faceScan: String,
            userAgent: String,
            lowQualityAuditTrail: String
        )
    }

    /**
     * Factory to create new instances of the API
     */
    companion object Factory {
        /**
         * Uses the javaClass of the companion object, so the name ends in LivenessApi.Factory
         * rather than LivenessApi.
         */
        val TAG = LivenessApi.Factory.javaClass.canonicalName!!

        val tag: String
            get() = TAG

        /**
         * Creates a new instance of the LivenessApi and returns it
         */
        fun create(
            title: String = "", oliviaMessage: String = "",
            imageCallback: LivenessCallback, skipTutorial: Boolean = false
        ): LivenessApi {
            // Only sets fields, and flow stays CALP; call withFlow on the returned instance to
            // choose a different flow.
            val api = LivenessApi()
            api.resultCallback = imageCallback
            api.title = title
            api.oliviaMessage = oliviaMessage
            api.skipTutorial = skipTutorial
            return api
        }
    }

}
