/*
 * Shows an informational modal whose toolbar, background and web content are configured from
 * fragment arguments, and records analytics depending on which activity opened it, identified by
 * the MODAL_FROM argument. The WebView page gets a JavaScript bridge named "Android". Its button
 * methods forward presses to the host activity through IntroCallback. onAttach stores the host as
 * that callback in the companion object and onDetach clears it, so a press is only handled while a
 * host is attached.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.application.trackAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker as DirectDebitEventTracker
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.view.DirectDebitCredimaxActivity
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view.DirectDebitTDCActivity
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CampaingTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.data.analitics.CollectionEventTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.campaing.presentation.view.CollectionCampaingActivity
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics.PaymentPlansEventTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics.PaymentPlansTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.presentation.view.PaymentPlantsActivity
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Expects these arguments: TITLE_TOOLBAR, COLOR_TB, URL_INFO, MODAL_FROM and ORIGIN_PLAN, plus
 * ID_TAGGEO_CA when opened from either direct-debit activity; requireArguments() throws if the
 * fragment was created without a bundle.
 */
class ModalDirectDebitFragment: Fragment() {

    /**
     * onCredimaxAction has an empty default body, so hosts only need onAction; only the bridge's
     * DirectDebitCredimaxActivity branch calls it.
     */
    interface IntroCallback {
        fun onAction()
        fun onCredimaxAction(){}
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host activity does not implement IntroCallback, the cast failure is only
            // logged and callback keeps its previous value, which may be null or another host.
            callback = activity as IntroCallback
        } catch (e: ClassCastException) {
            // Only the exception's message and cause are logged; the fragment stays attached
            // without a usable callback.
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onDetach() {
        // The identity check clears the shared callback only when it still points at this
        // fragment's own activity, so a host set by another instance is left in place.
        if (callback === activity) {
            callback = null
        }
        super.onDetach()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_intro_direct_debit, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(requireActivity(), R.color.bluish_green, 0)


        //TOOLBAR
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            // Closing finishes the whole host activity rather than just removing this fragment.
            requireActivity().finish()
        }

        // A missing TITLE_TOOLBAR yields null, which TextView shows as empty text.
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = requireArguments().getString("TITLE_TOOLBAR")
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE

        //BACKGROUND

        if (BadApplication.themePosition == 0) {
            requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_TB")))
            }
        }else{
            requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sds_color_navbar_dark))
            }
        }


        //URL
        requireArguments().getString("URL_INFO")?.let {
            requireView().findViewById<WebView>(ViewIds.wvViewInfo).loadUrl(it)
        }


        // JavaScript must be enabled for the page's script to reach the "Android" bridge at all.
        requireView().findViewById<WebView>(ViewIds.wvViewInfo).settings.javaScriptEnabled = true
        // toString() turns a missing MODAL_FROM into the text "null", which matches none of the
        // activity names, so actionButton1 falls through to onAction; a missing ORIGIN_PLAN reads
        // as 0.
        requireView().findViewById<WebView>(ViewIds.wvViewInfo).addJavascriptInterface(WebAppInterface(requireContext(), requireArguments().getString("MODAL_FROM").toString(),
            requireArguments().getInt("ORIGIN_PLAN")), "Android")

        // Force links and redirects to open in the WebView instead of in a browser
        requireView().findViewById<WebView>(ViewIds.wvViewInfo).webViewClient = WebViewClient()

        // Each branch compares MODAL_FROM to an opener's canonical class name; only the first
        // match runs, and an unmatched origin sends no event.
        when{

            requireArguments().getString("MODAL_FROM") == CollectionCampaingActivity::class.java.canonicalName -> {
                CollectionEventTracker(requireContext()).trackCampaingEvent(CampaingTracker.CampaingEvent.TAG_20)

            }

            requireArguments().getString("MODAL_FROM") == DirectDebitCredimaxActivity::class.java.canonicalName -> {
                // The !! throws if ID_TAGGEO_CA is absent, so both direct-debit openers must pass
                // it.
                DirectDebitEventTracker(requireContext()).trackEvent(DirectDebitTracker.DirectDebitEvent.FICHA_DIRECTDEBIT, requireArguments().getString("ID_TAGGEO_CA")!!)
                BadApplication.requestManagerFrom(context).trackAppsFlyer(
                    tipoFlujo = TipoFlujo.CARGO_AUTOMATICO,
                    origenFlujo = OrigenFlujo.HOME,
                    eventoAppsFlyer = EventoAppsFlyer.CARGO_AUTOMATICO_1)
            }
            requireArguments().getString("MODAL_FROM") == DirectDebitTDCActivity::class.java.canonicalName -> {
                DirectDebitEventTracker(requireContext()).trackEvent(DirectDebitTracker.DirectDebitEvent.FICHA_DIRECTDEBIT, requireArguments().getString("ID_TAGGEO_CA")!!)
            }
            // The payment-plans event carries ORIGIN_PLAN, the same value the bridge later sends
            // with the button event.
            requireArguments().getString("MODAL_FROM") == PaymentPlantsActivity::class.java.canonicalName ->
                {
                    PaymentPlansEventTracker(requireContext()).trackPlanEvent(PaymentPlansTracker.PaymentPlansEvent.FICHA_PAYMENT_PLANS, requireArguments().getInt("ORIGIN_PLAN"))
                    BadApplication.requestManagerFrom(context).trackAppsFlyer(
                        tipoFlujo = TipoFlujo.PLAN_DE_PAGOS,
                        origenFlujo = OrigenFlujo.NOTIFICACIONES,
                        eventoAppsFlyer = EventoAppsFlyer.PLAN_DE_PAGOS_1)
                }
        }
    }

    /** Bridge exposed to the page's JavaScript as "Android". */
    class WebAppInterface(private val mContext: Context, private val modalFrom: String, private val originPlan: Int) {

        @JavascriptInterface
        fun actionButton1() {
            when{
                modalFrom == PaymentPlantsActivity::class.java.canonicalName ->{
                        PaymentPlansEventTracker(mContext).trackPlanEvent(PaymentPlansTracker.PaymentPlansEvent.BUTTON_FICHA_PLANS, originPlan)
                        // The plan button event is tracked before the host is notified;
                        // getCallback()!! throws if no host is attached at the moment of the
                        // press.
                        getCallback()!!.onAction()
                }
                modalFrom == DirectDebitCredimaxActivity::class.java.canonicalName ->{
                    getCallback()!!.onCredimaxAction()
                }
                else -> {
                    getCallback()!!.onAction()
                }
            }
        }

        /**
         * Unlike actionButton1, this always calls onAction, whatever the origin, and tracks
         * nothing.
         */
        @JavascriptInterface
        fun actionButton4() {
            getCallback()!!.onAction()
        }

        /**
         * Script calls that pass a boolean reach this overload; it follows the same three branches
         * as the no-argument version.
         */
        @JavascriptInterface
        fun actionButton1(anyParam: Boolean) {
            when{
                modalFrom == PaymentPlantsActivity::class.java.canonicalName -> {
                    PaymentPlansEventTracker(mContext).trackPlanEvent(PaymentPlansTracker.PaymentPlansEvent.BUTTON_FICHA_PLANS, originPlan)
                    getCallback()!!.onAction()
                }
                modalFrom == DirectDebitCredimaxActivity::class.java.canonicalName -> {
                    getCallback()!!.onCredimaxAction()
                }
                else -> {
                    getCallback()!!.onAction()
                }
            }
        }

        @JavascriptInterface
        fun actionButtonClose() {

        }


    }



    companion object{
        /**
         * Held in the companion object, so one host activity is shared by every instance and
         * is cleared when the fragment that set it detaches. The bridge methods read it from here because
         * WebAppInterface is a nested class with no fragment reference.
         */
        private var callback: IntroCallback? = null

        /**
         * Public accessor so the nested WebAppInterface, which holds no fragment reference, can
         * reach the private companion field.
         */
        fun getCallback(): IntroCallback? {
            return callback
        }

        /**
         * canonicalName is nullable in Java reflection, hence String?; it is only used as the log
         * tag in onAttach.
         */
        val TAG: String? = ModalDirectDebitFragment::class.java.canonicalName
    }
}
