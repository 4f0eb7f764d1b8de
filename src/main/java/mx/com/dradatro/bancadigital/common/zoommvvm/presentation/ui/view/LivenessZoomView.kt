/*
 * Walks the user through a three-page tutorial in a ViewPager, then runs a liveness check through
 * a LivenessCheckProcessor and forwards its results to every registered LivenessZoomListener. The
 * host calls startSession with a token, which passes sessionListener to the SDK. A true reply
 * builds the theme, replaces the processor and makes the user agent string; a false reply shows a
 * license error; both install a result callback. The continue button advances pages and, on the
 * last one, installs a guarded result callback and starts the check with the token stored by
 * setSessionToken. A result that carries a non-null callback stores it in zoomCallback, so
 * notifyZoomCallback must come after such a result.
 */
package mx.com.dradatro.bancadigital.common.zoommvvm.presentation.ui.view

import ObmeVia.binding.DialogAuthenticateLivenessContentBinding
import ObmeVia.onboarding.OnboardingPagerAdapter
import ObmeVia.zoomprocessors.LivenessCheckProcessor
import ObmeVia.zoom.NavigationTargets
import ObmeVia.zoom.ZoomGlobalState
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.jalvolia.sdk.JalvoLiaSDK
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.jalvolia.sdk.g
import com.jalvolia.sdk.k
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.base.BaseView
import mx.com.dradatro.bancadigital.common.util.showErrorService
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.common.util.singleClickListener
import mx.com.dradatro.bancadigital.signup.presentation.data.model.TutorialItem
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpMarkerView
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.TrustCreditTracker
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.TrustCreditTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Shows a three-page tutorial before starting a JalvoLia liveness session and passes the session's
 * outputs to the listeners. The pager page decides the continue button's label and whether the
 * back arrow is visible.
 */
class LivenessZoomView(
    private val parentFragment: Fragment,
    layoutInflater: LayoutInflater,
    group: ViewGroup?,
    private val fragManager: FragmentManager
) : BaseView<LivenessZoomView.LivenessZoomListener>(
    layoutInflater,
    group,
    R.layout.dialog_authenticate_liveness_content
), SignUpMarkerView {

    /**
     * Bound to rootView in initBinding, which runs first in init because every later setup step
     * reads these views.
     */
    private lateinit var binding: DialogAuthenticateLivenessContentBinding
    /**
     * Assigned only when a result callback receives a non-null value, and read only by
     * notifyZoomCallback.
     */
    private lateinit var zoomCallback: k
    /**
     * Rebuilt by configureTheme on every session reply and passed to JalvoLiaSDK.d only when the
     * reply is true.
     */
    private lateinit var zoomTheme: g
    /**
     * Declared as NavigationTargets but cast to LivenessCheckProcessor at every use. initBinding
     * gives it a first instance so the continue button can start a check before any session reply,
     * and a true reply swaps in a new one.
     */
    private lateinit var processor: NavigationTargets

    /**
     * Handed to the SDK by startSession; its reply drives theme setup, processor replacement and
     * the result callback.
     */
    private val sessionListener: JalvoLiaSDK.b

    /**
     * Stays empty until a true session reply fills it, and is passed as it is to onLivenessResult.
     */
    private var userAgent: String = ""
    /**
     * Empty until setSessionToken is called; the continue button reads it at click time, not at
     * construction.
     */
    private var sessionToken: String = ""

    /**
     * Order matters: binding must exist before the title and pager steps touch views, and
     * initBinding also gives processor its first value.
     */
    init {
        initBinding()
        setupTitle()
        setupPager()

        sessionListener = object : JalvoLiaSDK.b {
            override fun a(resp: Boolean) {
                // The theme is built on every reply, even a false one, though only a true reply
                // passes it to the SDK.
                configureTheme()
                if (resp) {
                    JalvoLiaSDK.d(zoomTheme)
                    // A new processor for each true reply, so the callback installed below goes
                    // onto this fresh instance.
                    processor = LivenessCheckProcessor()
                    userAgent = JalvoLiaSDK.createJalvoLiaAPIUserAgentString("");
                    listeners.forEach { it.onUserAgentReady(userAgent) }
                } else {
                    // On a false reply processor keeps its previous instance, and the callback
                    // below is still installed on it.
                    showLicenseError()
                }

                (processor as LivenessCheckProcessor).setResultCallback(object : LivenessCheckProcessor.ResultCallback {
                    // Keeps the latest non-null callback for notifyZoomCallback; a null one leaves
                    // the earlier value in place.
                    override fun onSessionResult(result: JalvoLiaSessionResult?, zoomGlobalCallback: k?) {
                        if (zoomGlobalCallback != null) {
                            zoomCallback = zoomGlobalCallback
                        }
                        // Only the first entry of each audit trail array is used, with newlines
                        // removed so each value reaches listeners as one unbroken string.
                        result?.let {
                            val picture = it.auditTrailCompressedBase64[0].replace("\n", "")
                            val faceScan = it.faceScanBase64.replace("\n", "")
                            val lowQuality = it.lowQualityAuditTrailCompressedBase64[0].replace("\n", "")
                            listeners.forEach {
                                it.onLivenessResult(picture, faceScan, userAgent, lowQuality)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Moves one page back unless already on page 0. The label resets to CONTINUAR because only
     * page 2 shows LISTO. Example: on page 2 the pager goes to 1 and the arrow stays visible; on
     * page 1 it goes to 0 and the arrow is hidden.
     */
    private fun goToPreviousPage() {
        if(binding.viewPager.currentItem != 0) {
            binding.buttonContinue.text = String.format("CONTINUAR")
            binding.viewPager.setCurrentItem(getPageIndexAt(-1), true)
            // Reads currentItem right after the move, so it checks the page just reached.
            if(binding.viewPager.currentItem == 0) {
                binding.imageViewBack.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Builds three tutorial pages and wires the indicator and both buttons; the list's size
     * decides which page counts as last.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupPager() {
        val list = ArrayList<TutorialItem>()
        // Each item's last argument is a color name chosen by themePosition: 0 picks the name
        // without the _dark suffix, any other value the one with it.
        list.add(TutorialItem(
            context.getString(R.string.zoom_tutorial_title_1),
            context.getString(R.string.zoom_tutorial_description_1),
            "ic_frente", "",
            if(BadApplication.themePosition == 0) "sds_color_background3" else "sds_color_background3_dark"
        ))
        list.add(TutorialItem(
            context.getString(R.string.zoom_tutorial_title_2),
            context.getString(R.string.zoom_tutorial_description_2),
            "ic_sombras", "", if(BadApplication.themePosition == 0) "sds_color_background3" else "sds_color_background3_dark"
        ))
        list.add(TutorialItem(
            context.getString(R.string.zoom_tutorial_title_3),
            context.getString(R.string.zoom_tutorial_description_3),
            "ic_accesorios", "", if(BadApplication.themePosition == 0) "sds_color_background3" else "sds_color_background3_dark"
        ))

        // The same color goes into both color arguments of the adapter.
        val colorDots = if(BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_text1_dark
        val adapter = OnboardingPagerAdapter(context, list, this, colorDots,
            colorDots, 22.0f, 17.0f)

        binding.viewPager.setAdapter(adapter)
        binding.viewPager.setFocusable(false)
        // The listener returns false, so touches still reach the pager and swiping changes pages.
        binding.viewPager.setOnTouchListener(PassThroughTouchListener)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            override fun onPageScrollStateChanged(state: Int) = Unit
            // Runs for swipes as well as button moves. Page 0 only hides the arrow, since the
            // label is already CONTINUAR when coming from page 1. Other positions change nothing.
            override fun onPageSelected(position: Int) {
                when(position) {
                    0 -> {
                        binding.imageViewBack.visibility = View.INVISIBLE
                    }
                    1 -> {
                        binding.imageViewBack.visibility = View.VISIBLE
                        binding.buttonContinue.text = String.format("CONTINUAR")
                    }
                    2 -> {
                        binding.imageViewBack.visibility = View.VISIBLE
                        binding.buttonContinue.text = String.format("LISTO")
                    }
                }
            }
        })

        // The indicator tabs follow the pager's pages and refresh if the adapter changes.
        binding.tabLayout.setupWithViewPager(binding.viewPager, true)

        binding.buttonContinue.singleClickListener {
            // With three items the last index is 2, so only a click on page 2 starts the check.
            if(binding.viewPager.currentItem == list.size - 1) {
                (processor as LivenessCheckProcessor).setResultCallback(object : LivenessCheckProcessor.ResultCallback {
                    // Installed on the current processor just before the start below, so it is in
                    // place when that session reports.
                    override fun onSessionResult(result: JalvoLiaSessionResult?, zoomGlobalCallback: k?) {
                        if (zoomGlobalCallback != null) {
                            zoomCallback = zoomGlobalCallback
                        }
                        result?.let {
                            // Results with an empty audit trail array are dropped, so listeners
                            // hear nothing for them.
                            if (it.auditTrailCompressedBase64.isNotEmpty()) {
                                val picture = it.auditTrailCompressedBase64[0].replace("\n", "")
                                val faceScan = it.faceScanBase64.replace("\n", "")
                                val lowQuality = it.lowQualityAuditTrailCompressedBase64[0].replace("\n", "")
                                listeners.forEach {
                                    it.onLivenessResult(picture, faceScan, userAgent, lowQuality)
                                }
                            }
                        }
                    }
                })

                (processor as LivenessCheckProcessor).startLiveness(context, sessionToken)
            } else {
                // Not on the last page: move one page forward, then set the label and arrow for
                // the new page. For example, going from page 1 to page 2 gives LISTO and a visible
                // arrow.
                binding.viewPager.setCurrentItem(getPageIndexAt(1), true)
                if(binding.viewPager.currentItem == 2) {
                    binding.buttonContinue.text = String.format("LISTO")
                } else {
                    binding.buttonContinue.text = String.format("CONTINUAR")
                }
                if(binding.viewPager.currentItem != 0) {
                    binding.imageViewBack.visibility = View.VISIBLE
                } else {
                    binding.imageViewBack.visibility = View.INVISIBLE
                }
            }
        }

        // The back arrow moves one page back, then tells every listener, whether or not the page
        // changed.
        binding.imageViewBack.singleClickListener {
            goToPreviousPage()
            listeners.forEach {
                it.onBackPressed()
            }
        }
    }

    /**
     * No range check here: callers step back only when not on page 0, and forward only when not on
     * the last page. Example: on page 1, an offset of -1 gives 0.
     */
    private fun getPageIndexAt(offset: Int) = binding.viewPager.currentItem + offset

    private fun initBinding() {
        binding = DialogAuthenticateLivenessContentBinding.bind(rootView)
        processor = LivenessCheckProcessor()
    }

    private fun setupTitle() {
        binding.textViewTitleScreen.text = String.format("Sigue las recomendaciones")
        binding.textViewTitleScreen.setTextColor(
            ContextCompat.getColor(
                context,
                if(BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_background3
            )
        )

        // Sends an analytics event each time a view is built, since setupTitle runs from init.
        TrustCreditTrackerImpl(context).track(
            TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_LIVENESS_PANT,
            "",
            "NU"
        )
    }

    /**
     * Must run before the last-page click, which passes the stored value to startLiveness.
     */
    fun setSessionToken(sessionToken: String) {
        this.sessionToken = sessionToken
    }

    /**
     * Throws for an uninitialized lateinit property unless a result has already delivered a
     * non-null callback.
     */
    fun notifyZoomCallback() {
        zoomCallback.a()
    }

    /**
     * Builds a new theme object on each call and fills it from resources; themePosition 0 takes
     * the first branch, any other value the second. Both branches set the same fields, except
     * f().a, which only the second sets, and they differ in six color values.
     */
    fun configureTheme() {
        zoomTheme = g()

        zoomTheme.e().b = ContextCompat.getColor(context, R.color.sds_color_primary)
        zoomTheme.e().a = 0

        if(BadApplication.themePosition == 0) {
            zoomTheme.b().b = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.b().c = ContextCompat.getColor(context, R.color.sds_color_background3)
            zoomTheme.e().d = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.e().e = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.f().c = false
            zoomTheme.c().d = ContextCompat.getColor(context, R.color.flash_green)
            zoomTheme.c().c = ContextCompat.getColor(context, R.color.flash_green)
            zoomTheme.d().a = ContextCompat.getColor(context, R.color.flash_green)
            zoomTheme.d().b = ContextCompat.getColor(context, R.color.sds_color_background3_dark)

            zoomTheme.d().G = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.d().L = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.d().G = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.d().K = ContextCompat.getColor(context, R.color.magicmint)
            zoomTheme.d().I = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.a().b = R.drawable.ic_close_dark_green

            zoomTheme.g().k = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.g().i = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.g().c = ContextCompat.getColor(context, R.color.flash_green)
            zoomTheme.g().b = ContextCompat.getColor(context, R.color.charcoal_grey)
            zoomTheme.g().j = ContextCompat.getColor(context, R.color.magicmint)
            zoomTheme.g().d = ContextCompat.getColor(context, R.color.sds_color_primary)

            zoomTheme.d().S = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.d().N = 44
        } else {
            zoomTheme.f().a = ContextCompat.getColor(context, R.color.color_black)
            zoomTheme.b().b = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.b().c = ContextCompat.getColor(context, R.color.sds_color_background3)
            zoomTheme.e().d = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.e().e = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.f().c = false
            zoomTheme.c().d = ContextCompat.getColor(context, R.color.sds_color_navbar_dark)
            zoomTheme.c().c = ContextCompat.getColor(context, R.color.sds_color_navbar_dark)
            zoomTheme.d().a = ContextCompat.getColor(context, R.color.sds_color_navbar_dark)
            zoomTheme.d().b = ContextCompat.getColor(context, R.color.sds_color_background3)

            zoomTheme.d().G = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.d().L = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.d().G = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.d().K = ContextCompat.getColor(context, R.color.magicmint)
            zoomTheme.d().I = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.a().b = R.drawable.ic_close_dark_green

            zoomTheme.g().k = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.g().i = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.g().c = ContextCompat.getColor(context, R.color.sds_color_navbar_dark)
            zoomTheme.g().b = ContextCompat.getColor(context, R.color.sds_color_background3)
            zoomTheme.g().j = ContextCompat.getColor(context, R.color.magicmint)
            zoomTheme.g().d = ContextCompat.getColor(context, R.color.sds_color_primary)

            zoomTheme.d().S = ContextCompat.getColor(context, R.color.sds_color_primary)
            zoomTheme.d().N = 44
        }
    }

    /**
     * The retry button dismisses the dialog, then asks each listener to retry; the other two
     * dismissal paths only close it. A null message is passed on as an empty string.
     */
    fun showErrorDialog(errorMsg: String?) {
        parentFragment.showErrorService(
            "Operación no realizada",
            "Ocurrio un error al iniciar la cámara, intenta de nuevo.",
            errorMsg ?: "",
            true,
            "Reintentar",
            false,
            "",
            { dialog ->
                dialog?.dismiss()
                listeners.forEach { it.onRetry() }
            },
            DismissDialogListener,
            DismissDialogInterfaceListener
        )
    }

    /**
     * Shown on a false session reply; its single button only dismisses.
     */
    fun showLicenseError() {
        context.showSimpleDialog(
            description = "Ocurrio un error de licencia",
            singleButtonConfirm = DismissSimpleDialogListener
        )
    }

    /**
     * Delegates to loadingStatus with the fragment manager from the constructor.
     */
    fun showProgress(show: Boolean) {
        loadingStatus(fragManager, visible = show)
    }

    /**
     * A null token is passed as an empty string; the reply comes back through sessionListener,
     * built in init.
     */
    fun startSession(token: String?) {
        JalvoLiaSDK.c(
            context,
            token ?: "",
            ZoomGlobalState.DEFAULT_DEVICE_KEY_IDENTIFIER, ZoomGlobalState.SERVER_URL,
            sessionListener
        )
    }

    /**
     * onRetry comes from the error dialog, onUserAgentReady after a true session reply,
     * onLivenessResult for each accepted result, and onBackPressed on each back arrow click.
     */
    interface LivenessZoomListener {
        fun onRetry()
        fun onUserAgentReady(userAgent: String)
        /**
         * picture gets the first audit trail entry and pictureAudit the first low quality audit
         * trail entry, both without newlines.
         */
        fun onLivenessResult(picture: String, faceScan: String, userAgent: String, pictureAudit: String)
        fun onBackPressed()
    }
}
