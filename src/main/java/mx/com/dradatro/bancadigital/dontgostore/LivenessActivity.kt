/*
 * Runs a three-page face-capture tutorial, then a liveness session whose results LivenessPresenter
 * handles and answers through the ResultView methods implemented here. onStart requests a licence;
 * showTitles passes its header to a0.c with licenseCallback, which on success builds zoomTheme and
 * processor and requests a token that showHeader stores. The last page's continue button starts
 * the session, whose callback keeps zoomSession and sends the first face image on. Outcomes finish
 * with an isAlive extra, retry by flow name, or cancel zoomSession behind an error. With a true
 * isN4Remota extra, the last page returns RESULT_OK instead.
 */
package mx.com.dradatro.bancadigital.dontgostore

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.jalvolia.sdk.JalvoLiaSessionActivity
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.jalvolia.sdk.a0
import com.jalvolia.sdk.g
import com.jalvolia.sdk.k
import ObmeVia.zoom.NavigationTargets
import ObmeVia.zoom.RequestBuilderFactory
import ObmeVia.zoom.ZoomGlobalState
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.onboarding.OnboardingPagerAdapter
import kotlinx.android.synthetic.main.activity_liveness_v2.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreAnalytics
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker
import mx.com.dradatro.bancadigital.dontgostore.presentation.FragmentInfoPerson
import mx.com.dradatro.bancadigital.dontgostore.presentation.presentation.LivenessPresenter
import mx.com.dradatro.bancadigital.dontgostore.presentation.view.ResultView
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteFlowTracker
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteTrackerEvent
import mx.com.dradatro.bancadigital.signup.presentation.FragmentWelcomeV3
import mx.com.dradatro.bancadigital.signup.presentation.data.model.TutorialItem
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpMarkerView
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Acts as the ResultView of the presenter built in providePresenter, so the presenter drives the
 * flow by calling the show and hide methods below.
 */
class LivenessActivity : net.grandcentrix.thirtyinch.TiActivity<LivenessPresenter, ResultView>(), ResultView,
    SignUpMarkerView {

    /**
     * Assigned only in licenseCallback on success, always as a RequestBuilderFactory, which every
     * cast below relies on; the continue button checks isInitialized, but showHeader, showContent
     * and the foto retry assume it is already set.
     */
    lateinit var processor: NavigationTargets;
    /**
     * Rebuilt by configureZoomTheme, which licenseCallback calls before a0.d reads it, so the
     * lateinit is set by then.
     */
    lateinit var zoomTheme: g;
    private var stepIndex = 1;
    private var isFromOcr = false;
    /**
     * Selects the con_cic or sin_cic label sent with analytics event 17.
     */
    private var knowsCic = false;
    /**
     * Set by showHeader and passed to startSession by the continue button and by the foto retry.
     */
    private var sessionToken: String = "";
    /**
     * Taken from the folio extra in onCreate, so it is null when that extra is missing; only this
     * class can assign it.
     */
    var folio: String? = ""
        private set
    private var progressDialog: LoadingDialogFragment? = null
    /**
     * Holds what JalvoLiaSessionActivity.T0 parses from a returned Intent; a null Intent leaves
     * the previous value in place.
     */
    private var sessionResult: JalvoLiaSessionResult? = null
    /**
     * Latest session handed to a result callback; onPause and showSummary cancel and clear it,
     * showDetail cancels it, and showContent and showEmptyState call its b or a method.
     */
    private var zoomSession: k? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenHelper.applyTheme(this)

        // The synthetic view properties used below (iv_back, view_pager, btn_continue) resolve
        // against this layout, so it must be set before they are touched.
        setContentView(R.layout.activity_liveness_v2)

        // Missing boolean extras default to false; a missing folio leaves folio null.
        folio = intent.getStringExtra("folio");
        isFromOcr = intent.getBooleanExtra("isFromOCR", false);
        knowsCic = intent.getBooleanExtra("knowCic", false);

        Utils.setStatusBarColor(this, R.color.flash_darkgreen, 0)

        // The back arrow starts hidden because the tutorial opens on page 0.
        iv_back.visibility = View.INVISIBLE;
        setupTutorialPages();

    }

    /**
     * Offsets the current page; from page 1, an index of -1 gives 0 and an index of 1 gives 2.
     */
    private fun computePageIndex(index: Int): Int {
        return view_pager.currentItem + index;
    }

    /**
     * Never calls super, so back only steps the tutorial one page toward the start and does
     * nothing on page 0. Stepping back can never land on the last page, so the label always resets
     * to CONTINUAR.
     */
    override fun onBackPressed() {

        if (view_pager.currentItem != 0) {
            btn_continue.text = "CONTINUAR";
            view_pager.setCurrentItem(computePageIndex(-1), true)
            if (view_pager.currentItem == 0) {
                iv_back.visibility = View.INVISIBLE;
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // When the key is absent getBoolean returns false, so this reduces to requesting a licence
        // only when the launching intent has no isN4Remota extra; intent.extras!! throws if the
        // intent carries no extras at all.
        if (!intent.extras!!.containsKey("isN4Remota") && !intent.extras!!.getBoolean("isN4Remota")) {
            getPresenter().requestLicence(folio);
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a non-null result Intent is parsed; requestCode and resultCode are not checked.
        if (data != null) {
            this.sessionResult = JalvoLiaSessionActivity.T0(data);
        }
    }

    /**
     * Reapplies the app theme through ScreenHelper when a configuration change is delivered to
     * this activity instead of recreating it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        ScreenHelper.updateTheme(this)
    };

    private var processorCallback: NavigationTargets.ProcessorCallback =
        object : NavigationTargets.ProcessorCallback {};

    /**
     * Handed to a0.c in showTitles; the Boolean passed to its a method decides whether the flow
     * continues to the token request.
     */
    private var licenseCallback: a0.b = object : a0.b {
        override fun a(itsGoodToGo: Boolean) {

            // The theme is built on both outcomes, and on success it exists before a0.d reads it.
            configureZoomTheme();

            if (itsGoodToGo) {
                a0.d(zoomTheme)
                getTag()
                a0.b(this@LivenessActivity).toString()
                getTag()
                itsGoodToGo.toString()

                // processor is created only here, so a failed licence leaves it uninitialized and
                // the last-page continue button returns without starting a session.
                processor = RequestBuilderFactory();
                // The token is requested only after processor exists, since showHeader
                // dereferences processor when it stores the token.
                getPresenter().requestToken()

            } else {
                // A failed licence only shows a dismissable alert; the activity stays on the
                // tutorial.
                Utils.showAlertDialog(
                    this@LivenessActivity,
                    "",
                    "Ocurrio un error de licencia",
                    "Aceptar",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog?.dismiss()
                        }
                    },
                    "",
                    null, null
                )
            }

        }
    }

    override fun onResume() {
        super.onResume()

        btn_continue.isEnabled = true;
    }

    /**
     * Cancels any running session and drops the reference, so after leaving the foreground only a
     * later result callback can supply a session again.
     */
    override fun onPause() {
        super.onPause()
        if (zoomSession != null) {
            zoomSession!!.cancel();
            zoomSession = null;
        }
    }


    /**
     * Builds three tutorial items whose background resource name follows
     * BadApplication.themePosition (0 gives the light name, any other value the dark one), then
     * wires the pager, indicator, continue button and back arrow. The last page is also hard-coded
     * as index 2 in the label checks below, so adding a page means updating those checks too.
     */
    fun setupTutorialPages() {
        val onboardingItemList: MutableList<TutorialItem> = ArrayList()
        onboardingItemList.add(
            TutorialItem(
                getString(R.string.zoom_tutorial_title_1),
                getString(R.string.zoom_tutorial_description_1),
                "ic_frente",
                "",
                if (BadApplication.themePosition == 0) "sds_color_background3" else "sds_color_background3_dark"
            )
        )
        onboardingItemList.add(
            TutorialItem(
                getString(R.string.zoom_tutorial_title_2),
                getString(R.string.zoom_tutorial_description_2),
                "ic_sombras",
                "",
                if (BadApplication.themePosition == 0) "sds_color_background3" else "sds_color_background3_dark"
            )
        )
        onboardingItemList.add(
            TutorialItem(
                getString(R.string.zoom_tutorial_title_3),
                getString(R.string.zoom_tutorial_description_3),
                "ic_accesorios",
                "",
                if (BadApplication.themePosition == 0) "sds_color_background3" else "sds_color_background3_dark"
            )
        )
        // The same theme-dependent colour is passed for both colour arguments of the adapter.
        val textColor = if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_text1_dark
        val onboardingPagerAdapter = OnboardingPagerAdapter(
            this,
            onboardingItemList,
            this,
            textColor,
            textColor,
            22f, 17f
        )

        view_pager.adapter = onboardingPagerAdapter

        view_pager.isFocusable = false


        // Returning false leaves each touch unconsumed, so the ViewPager still handles swipes
        // itself.
        view_pager.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return false
            }
        })

        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {


                // When the key is absent getBoolean is false, so this tracks whenever an
                // isN4Remota extra exists, whatever its value; pages 0, 1 and 2 map to tags 29, 30
                // and 31, each through a new N4RemoteFlowTracker.
                if (intent.extras!!
                        .containsKey("isN4Remota") || intent.extras!!.getBoolean("isN4Remota")
                ) {
                    when (position) {

                        0 -> N4RemoteFlowTracker(this@LivenessActivity).trackEvent(
                            N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_29
                        )
                        1 -> N4RemoteFlowTracker(this@LivenessActivity).trackEvent(
                            N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_30
                        )
                        2 -> N4RemoteFlowTracker(this@LivenessActivity).trackEvent(
                            N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_31
                        )
                    }
                }

                // These label and back-arrow rules also run for swipes, not only for taps on the
                // continue button.
                if (position == 2) {
                    btn_continue.text = "LISTO"
                } else {
                    btn_continue.text = "CONTINUAR"
                }

                if (position != 0){
                    iv_back.visibility = View.VISIBLE;
                }else{
                    iv_back.visibility = View.INVISIBLE;
                }
            }
            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // With the second argument true, the indicator tabs are rebuilt whenever the pager's
        // adapter changes.
        tab_layout_indicator_liveness_v2.setupWithViewPager(view_pager, true)

        btn_continue.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {

                // Before the last page the button only advances one page; from page 1 it moves to
                // 2 and the label becomes LISTO.
                if (view_pager.currentItem != onboardingItemList.size - 1) {
                    view_pager.setCurrentItem(computePageIndex(1), true)
                    if (view_pager.currentItem == 2) {
                        btn_continue.text = "LISTO"
                    } else {
                        btn_continue.text = "CONTINUAR"
                    }

                    if (view_pager.currentItem != 0){
                        iv_back.visibility = View.VISIBLE;
                    }else{
                        iv_back.visibility = View.INVISIBLE;
                    }

                } else {
                    // Only an isN4Remota extra that is present and true ends the activity here
                    // with RESULT_OK; a false value falls through to the session path.
                    if (intent.extras!!
                            .containsKey("isN4Remota") && intent.extras!!.getBoolean("isN4Remota")
                    ) {
                        setResult(Activity.RESULT_OK)
                        finish()
                        return;
                    }

                    // processor exists only after a successful licence, so until then a tap on the
                    // last page does nothing.
                    if (!this@LivenessActivity::processor.isInitialized) {
                        return;
                    }

                    (processor as RequestBuilderFactory).setSessionResultCallback(object : RequestBuilderFactory.SessionResultCallback {
                        // Keeps the latest non-null session for later cancel, a or b calls, and
                        // forwards only the first entries of a() and c() together with b() and
                        // folio; an empty a() sends nothing.
                        override fun onResult(sessionResult: JalvoLiaSessionResult?, session: k?) {
                            if (session != null) {
                                zoomSession = session
                            }



                            if (sessionResult != null) {
                                if (sessionResult.a().isNotEmpty())
                                    getPresenter().sendFaceImages(
                                        sessionResult.a()[0],
                                        sessionResult.b(),
                                        folio!!,
                                        sessionResult.c()[0]
                                    )
                            }
                        }
                    });
                    (processor as RequestBuilderFactory).startSession(this@LivenessActivity, sessionToken);

                    // Each session start from this button records event 17, labelled con_renapo or
                    // sin_renapo from FragmentInfoPerson.hasRenapo() and con_cic or sin_cic from
                    // knowsCic.
                    DontGoStoreAnalytics(this@LivenessActivity).trackDontGoStoreEvent(
                        DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_17,
                        null,
                        if (FragmentInfoPerson.hasRenapo()) "con_renapo" else "sin_renapo",
                        if (knowsCic) "con_cic" else "sin_cic"
                    )


                }

            }

        })

        // The arrow reuses onBackPressed, so both paths share the same paging, label and
        // visibility rules.
        iv_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed();
            }
        })

    }

    /**
     * Stores the token and installs a session-result callback without starting a session;
     * processor must already be initialized and be a RequestBuilderFactory, or this throws.
     */
    override fun showHeader(sessionToken: String) {
        this.sessionToken = sessionToken;
        processor.let {
            (it as RequestBuilderFactory).setSessionResultCallback(object :
                RequestBuilderFactory.SessionResultCallback {
                // Mirrors the continue button's callback: the latest non-null session replaces
                // zoomSession and only the first face image is forwarded.
                override fun onResult(sessionResult: JalvoLiaSessionResult?, session: k?) {

                    if (session != null) {
                        zoomSession = session
                    }



                    if (sessionResult != null) {
                        if (sessionResult.a().isNotEmpty()) {
                            val currentFolio = folio
                            // Face images are only sent once a folio is known
                            if (currentFolio != null)
                                getPresenter().sendFaceImages(
                                    sessionResult.a()[0],
                                    sessionResult.b(),
                                    currentFolio,
                                    sessionResult.c()[0]
                                )
                        }
                    }
                }
            });
        }
    };

    /**
     * This creates a fresh theme on every licence callback. The themePosition branch selects between
     * two colour sets that mirror the tutorial pages.
     */
    fun configureZoomTheme() {
        zoomTheme = g();


        // These two e() settings apply to both themes; the branches only set other fields of e().
        zoomTheme.e().b = ContextCompat.getColor(this, R.color.sds_color_primary);
        zoomTheme.e().a = 0;

        // themePosition 0 uses the light primary colour with flash_green accents, any other value
        // the _dark primary with navbar colours. Both branches set b().c to the same background,
        // f().c to false, a().b to the same close icon and d().N to 44.
        if (BadApplication.themePosition == 0) {
            zoomTheme.b().b = ContextCompat.getColor(this, R.color.sds_color_primary);

            zoomTheme.b().c = ContextCompat.getColor(this, R.color.sds_color_background3);

            zoomTheme.e().d = ContextCompat.getColor(this, R.color.sds_color_primary);

            zoomTheme.e().e = ContextCompat.getColor(this, R.color.sds_color_primary);


            zoomTheme.f().c = false;


            zoomTheme.c().d = ContextCompat.getColor(this, R.color.flash_green);

            zoomTheme.c().c = ContextCompat.getColor(this, R.color.flash_green);


            zoomTheme.d().a = ContextCompat.getColor(this, R.color.flash_green);


            zoomTheme.d().b = ContextCompat.getColor(this, R.color.sds_color_background3_dark);


            zoomTheme.d().G = ContextCompat.getColor(this, R.color.sds_color_primary);


            zoomTheme.d().L = ContextCompat.getColor(this, R.color.sds_color_primary);


            zoomTheme.d().G = ContextCompat.getColor(this, R.color.sds_color_primary);


            zoomTheme.d().K = ContextCompat.getColor(this, R.color.magicmint);

            zoomTheme.d().I = ContextCompat.getColor(this, R.color.sds_color_primary);

            zoomTheme.a().b = R.drawable.ic_close_dark_green;

            zoomTheme.g().k = ContextCompat.getColor(this, R.color.sds_color_primary);
            zoomTheme.g().i = ContextCompat.getColor(this, R.color.sds_color_primary);

            zoomTheme.g().c = ContextCompat.getColor(this, R.color.flash_green);


            zoomTheme.g().b = ContextCompat.getColor(this, R.color.charcoal_grey);

            zoomTheme.g().j = ContextCompat.getColor(this, R.color.magicmint);

            zoomTheme.g().d = ContextCompat.getColor(this, R.color.sds_color_primary);


            zoomTheme.d().S = ContextCompat.getColor(this, R.color.sds_color_primary);

            zoomTheme.d().N = 44;

        } else {
            // Only the dark branch sets f().a.
            zoomTheme.f().a = ContextCompat.getColor(this, R.color.sds_color_background3_dark);
            zoomTheme.b().b = ContextCompat.getColor(this, R.color.sds_color_primary_dark);

            zoomTheme.b().c = ContextCompat.getColor(this, R.color.sds_color_background3);

            zoomTheme.e().d = ContextCompat.getColor(this, R.color.sds_color_primary_dark);
            zoomTheme.e().e = ContextCompat.getColor(this, R.color.sds_color_primary_dark);


            zoomTheme.f().c = false;

            zoomTheme.c().d = ContextCompat.getColor(this, R.color.sds_color_navbar_dark);


            zoomTheme.c().c = ContextCompat.getColor(this, R.color.sds_color_navbar_dark);

            zoomTheme.d().a = ContextCompat.getColor(this, R.color.sds_color_navbar_dark);

            zoomTheme.d().b = ContextCompat.getColor(this, R.color.sds_color_background3_dark);

            zoomTheme.d().G = ContextCompat.getColor(this, R.color.sds_color_primary_dark);

            zoomTheme.d().L = ContextCompat.getColor(this, R.color.sds_color_primary_dark);


            zoomTheme.d().G = ContextCompat.getColor(this, R.color.sds_color_primary_dark);


            zoomTheme.d().K = ContextCompat.getColor(this, R.color.magicmint);


            zoomTheme.d().I = ContextCompat.getColor(this, R.color.sds_color_primary_dark);

            zoomTheme.a().b = R.drawable.ic_close_dark_green;

            zoomTheme.g().k = ContextCompat.getColor(this, R.color.sds_color_primary_dark);

            zoomTheme.g().i = ContextCompat.getColor(this, R.color.sds_color_primary_dark);

            zoomTheme.g().c = ContextCompat.getColor(this, R.color.sds_color_navbar_dark);


            zoomTheme.g().b = ContextCompat.getColor(this, R.color.sds_color_background3);

            zoomTheme.g().j = ContextCompat.getColor(this, R.color.magicmint);

            zoomTheme.g().d = ContextCompat.getColor(this, R.color.sds_color_primary_dark);

            zoomTheme.d().S = ContextCompat.getColor(this, R.color.sds_color_primary_dark);


            zoomTheme.d().N = 44;

        }

    }

    /**
     * Cancels the current session without clearing zoomSession, then shows a two-button error
     * whose onStart hook replays the step named by flow and whose onShow hook restarts at
     * FragmentWelcomeV3.
     */
    override fun showDetail(message: String, flow: String) {

        if(zoomSession != null){
            zoomSession!!.cancel();
        }

        Utils.showServiceErrorFragment(
            this.supportFragmentManager,
            "Algo salió mal...",
            message,
            "",
            true,
            "Reintentar",
            true,
            "salir",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface?) {
                    val intent = Intent(this@LivenessActivity, FragmentWelcomeV3::class.java)
                    intent.putExtra("IS_MIGRATION_APP1", true)
                    // CLEAR_TASK takes effect only together with NEW_TASK, so the welcome screen
                    // starts in a fresh task and the existing activities are removed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    this@LivenessActivity.finish()
                }

                override fun onStart(dialog: Dialog?) {

                    // Flow values other than token, licence and foto fall straight through to the
                    // dialog dismissal.
                    when (flow) {
                        "token" -> {
                            getPresenter().requestToken();
                        }

                        "licence" -> {
                            // Same condition as onStart: a licence is requested only when no
                            // isN4Remota extra exists.
                            if (!intent.extras!!
                                    .containsKey("isN4Remota") && !intent.extras!!.getBoolean("isN4Remota")
                            ) {
                                getPresenter().requestLicence(folio);
                            }

                        }

                        "foto" -> {

                            // Same as the last-page continue button: a true isN4Remota finishes
                            // with RESULT_OK, otherwise a new callback is installed and the
                            // session restarted with the stored token, which needs processor
                            // initialized.
                            if (intent.extras!!
                                    .containsKey("isN4Remota") && intent.extras!!.getBoolean("isN4Remota")
                            ) {
                                setResult(Activity.RESULT_OK)
                                finish()
                            } else {

                                (processor as RequestBuilderFactory).setSessionResultCallback(object :
                                    RequestBuilderFactory.SessionResultCallback {
                                    override fun onResult(
                                        sessionResult: JalvoLiaSessionResult?,
                                        session: k?
                                    ) {
                                        if (session != null) {
                                            zoomSession = session
                                        }


                                        if (sessionResult != null) {
                                            if (sessionResult.a().isNotEmpty())

                                                getPresenter().sendFaceImages(
                                                    sessionResult.a()[0],
                                                    sessionResult.b(),
                                                    folio!!,
                                                    sessionResult.c()[0]
                                                )
                                        }
                                    }
                                });
                                (processor as RequestBuilderFactory).startSession(this@LivenessActivity, sessionToken);

                                DontGoStoreAnalytics(this@LivenessActivity).trackDontGoStoreEvent(
                                    DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_17,
                                    null,
                                    if (FragmentInfoPerson.hasRenapo()) "con_renapo" else "sin_renapo", if (knowsCic) "con_cic" else "sin_cic"
                                )
                            }

                        }
                    }

                    // The dialog is dismissed after whichever flow ran, even after finish() was
                    // called.
                    if(dialog != null){
                        dialog.dismiss()
                    }

                }
            })

    };

    /**
     * ThirtyInch calls this to create the presenter bound to this view.
     */
    override fun providePresenter(): LivenessPresenter {
        return LivenessPresenter();
    }

    override fun showTitles(mainHeader: String?, subHeader: String?) {

          // Passes the header with the ZoomGlobalState keys and licenseCallback to a0.c;
          // mainHeader!! throws if the presenter sends null.
          a0.c(
            this,
            mainHeader!!,
            ZoomGlobalState.licenseKey,
            ZoomGlobalState.encryptionKey,
            licenseCallback
        );

    }


    /**
     * Shows a single-button error that includes folioError; its onStart hook marks the liveness as
     * failed in FragmentInfoPerson and finishes. The session is cancelled and cleared right after
     * the fragment is requested, not when the user reacts.
     */
    override fun showSummary(message: String, folioError: String) {

        Utils.showServiceErrorFragment(
            this.supportFragmentManager,
            "Algo salió mal",
            message,
            folioError,
            true,
            "CONTINUAR",
            false,
            "",
            object : DialogCallbacks {
                override fun onStart(dialog: Dialog?) {
                    FragmentInfoPerson.setLivenessFailed(true);
                    finish()
                }
            }
        )

        if (zoomSession != null) {
            zoomSession!!.cancel();
            zoomSession = null;
        }

    };

    /**
     * Calls b() on the current session, if any, and marks the processor session as unsuccessful;
     * unlike showEmptyState, the activity stays open.
     */
    override fun showContent() {

        val intent = Bundle()
        intent.putBoolean("isAlive", false)

        if (zoomSession != null) {
            zoomSession!!.b();
        }

        (processor as RequestBuilderFactory).setSessionSuccess(false);

    };

    /**
     * Calls a() on the current session, then returns the launching Intent itself with isAlive set
     * to true, so the caller also gets back the folio, isFromOCR and knowCic extras it sent.
     */
    override fun showEmptyState() {

        val intent = Bundle()
        intent.putBoolean("isAlive", true)

        val resultIntent: Intent = getIntent()

        if (zoomSession != null) {
            zoomSession!!.a();
        }

        resultIntent.putExtras(intent)
        setResult(RESULT_OK, resultIntent)
        finish()
    };

    /**
     * Only dismisses a dialog tracked in progressDialog and keeps the reference.
     */
    override fun showLoading() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * Dismisses any tracked dialog before creating and showing a new LoadingDialogFragment, so at
     * most one tracked loading dialog is on screen.
     */
    override fun hideLoading() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        progressDialog = LoadingDialogFragment();
        progressDialog!!.show(supportFragmentManager, null);
    }

    /**
     * With error true the button finishes the activity; otherwise it only dismisses the alert.
     */
    override fun showStatus(message: String, error: Boolean) {
        Utils.showAlertDialog(this@LivenessActivity,
            "",
            message,
            "ACEPTAR",
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {

                    if (error) {
                        finish()
                    } else {
                        dialog!!.dismiss()
                    }
                }
            }, "", null, null)
    }

    companion object {
        /**
         * Inside the companion object javaClass is the companion's own class, so TAG holds the
         * canonical name of LivenessActivity.Companion.
         */
        private val TAG = javaClass.canonicalName;

        fun getTag(): String {
            return TAG;
        }
    }

}
