/*
 * Shows a sign-up step with a primary and a secondary button, and tells the hosting activity which
 * one was pressed through ContinueListener. When the view is created, it logs analytics events,
 * sets both button labels in code and tints the secondary button's drawables. Each click logs its
 * own event and then calls the listener: option 1 for the primary button, option 2 for the
 * secondary one. The presenter comes from providePresenter, is told on every resume, and can drive
 * the screen through setSubmitEnabled, getNextClicks and the progress methods.
 */
package mx.com.dradatro.bancadigital.signup.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.catalog.CatalogInteractor
import ObmeVia.catalog.CatalogInteractorImpl
import com.jakewharton.rxbinding.view.RxView
import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Tracker
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker
import mx.com.dradatro.bancadigital.signup.presentation.presenter.AboutYouPresenter
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpStepView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.Observable

class AboutYouFragment : TiFragment<AboutYouPresenter, SignUpStepView>(), SignUpStepView {
    /**
     * Set only in onAttach; while it is null, every onOptionSelected call below does nothing.
     */
    private var listener: ContinueListener? = null
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Private and never assigned in this class, so the click handlers always forward its initial
     * false.
     */
    private var enabled = false
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement ContinueListener throws ClassCastException here; it
            // is logged and listener stays null, so attaching still completes.
            listener = activity as ContinueListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Only inflates the layout; the annotation silences lint's check for a super call.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about_you, container, false)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Lets the presenter refresh the screen each time the fragment comes back to the
        // foreground.
        getPresenter().onViewResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.notification_bar_dark_green, 0)
        // Runs on every view creation, so a recreated view logs these events again.
        RegisterN2Analytics(requireContext()).trackRegisterN2EventWithFlow(
            RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_7,
            TipoFlujo.CLIENTE_NUEVO,
            OrigenFlujo.HOME,
            EventoAppsFlyer.REGISTRO_N2_1
        )
        RegisterN2AnalyticsTracker(requireContext()).trackNewRegisterN2Event(
            NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_2, "", "", "", "", ""
        )
        // Labels set here override any text given in the layout.
        requireView().findViewById<Button>(ViewIds.btn_continue).text = "CONTINUAR"
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).text = "INICIAR SESIÓN  "
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            RegisterN2AnalyticsTracker(requireContext()).trackNewRegisterN2Event(
                NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_3, "", "", "", "", ""
            )
            // Logs the click first, then reports option 1 to the host.
            listener?.onOptionSelected(1, enabled)
        }
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).setOnClickListener {
            RegisterN2AnalyticsTracker(requireContext()).trackNewRegisterN2Event(
                NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_4, "", "", "", "", ""
            )
            listener?.onOptionSelected(2, enabled)
        }
        // compoundDrawablesRelative has four slots (start, top, end, bottom) and empty ones are
        // null; SRC_IN repaints each drawable in the primary color while keeping its alpha.
        for (drawable in requireView().findViewById<TextView>(ViewIds.btn_sec_continue).compoundDrawablesRelative) {
            if (drawable != null) {
                drawable.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.sds_color_primary
                    ), PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun providePresenter(): AboutYouPresenter {
        return AboutYouPresenter()
    }

    override fun getStepTarget(): AnalyticsHelper {
        return AnalyticsHelperImpl()
    }

    override fun getNextClicks(): Observable<Void> {
        // RxView.clicks installs its own click listener when subscribed, which replaces the one
        // set on btn_continue in onViewCreated for as long as the subscription lasts.
        return RxView.clicks(requireView().findViewById(ViewIds.btn_continue))
    }

    /**
     * The parameter shadows the field: the host receives this argument with option 1, and the
     * field keeps its value.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        RegisterN2Analytics(requireContext()).trackRegisterN2Event(
            RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_8
        )
        listener?.onOptionSelected(1, enabled)
    }

    override fun showProgress() {
        // Only dismisses a dialog that already exists; it never creates one.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    override fun hideProgress() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        // Any previous dialog was dismissed above, so at most one is showing; if fragmentManager
        // is null, the new dialog is created but not shown.
        loadingDialog = LoadingDialogFragment()
        fragmentManager?.let { loadingDialog!!.show(it, null) }
    }

    override fun getStepData(): CatalogInteractor {
        return CatalogInteractorImpl()
    }

    interface ContinueListener {
        /**
         * option is 1 from the primary button or setSubmitEnabled, and 2 from the secondary
         * button.
         */
        fun onOptionSelected(option: Int, enabled: Boolean)
    }

    companion object {
        val TAG =
            SignUpUsernameFragment::class.java.canonicalName
    }
}
