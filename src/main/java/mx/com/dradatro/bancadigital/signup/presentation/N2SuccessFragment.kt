/*
 * Shows the signup success screen and records analytics for it. When the view is ready, it reads
 * two flags ("curp", "renapo") and a user name from the arguments bundle, logs an event, colors
 * the status bar, fills the title and reveals the continue button. In onAttach the host activity
 * is cast to OnContinueListener. A click on continue calls that listener's onContinue2 and then
 * logs a second event built from the same flags.
 */
package mx.com.dradatro.bancadigital.signup.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Event
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker
import mx.com.dradatro.bazdigitalmovil.R

class N2SuccessFragment : Fragment() {
    interface OnContinueListener {
        fun onContinue2()
    }

    /**
     * Stays null when no activity is attached. Clicks then skip the callback and only log
     * analytics.
     */
    private var listener: OnContinueListener? = null
    /**
     * Both flags start true and are overwritten only when an arguments bundle exists.
     */
    private var hasCurp = true
    private var hasRenapo = true

    fun getHasRenapo(): Boolean {
        return this.hasRenapo
    }

    fun getHasCurp(): Boolean {
        return this.hasCurp
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host activity that does not implement OnContinueListener throws ClassCastException
            // here. The exception is caught and logged, so attaching still completes.
            this.listener = activity as OnContinueListener?
        } catch (exception: ClassCastException) {
            AppLogger.logException(TAG, exception.message, exception.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_n2_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mx.com.dradatro.bancadigital.common.util.ScreenHelper.configure(activity!!)
        RegisterN2Analytics(context!!).trackFlow(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.HOME, EventoAppsFlyer.REGISTRO_N2_7)
        // Bundle.getBoolean returns false for an absent key. A bundle without "curp" therefore
        // makes hasCurp false, while having no bundle at all keeps it true.
        if (arguments != null) {
            this.hasCurp = arguments!!.getBoolean("curp")
            this.hasRenapo = arguments!!.getBoolean("renapo")
        }
        // Each of the four flag combinations maps to its own pair of labels under tag 29. For
        // example, hasCurp=true and hasRenapo=false sends "sin_renapo" and "con_curp".
        if (this.hasCurp) {
            if (this.hasRenapo) {
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_29, "", "con_renapo", "con_curp", "", "")
            } else {
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_29, "", "sin_renapo", "con_curp", "", "")
            }
        } else if (this.hasRenapo) {
            RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_29, "", "con_renapo", "sin_curp", "", "")
        } else {
            RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_29, "", "sin_renapo", "sin_curp", "", "")
        }
        Utils.setStatusBarColor(activity!!, R.color.notification_bar_dark_green, 0)
        val textView = requireView().findViewById<TextView>(ViewIds.txt_anout_message1)
        // A missing arguments bundle or an absent "NAME_USER" key falls back to an empty name in
        // the title.
        textView.text = getString(R.string.signup_n2_success_title, arguments?.getString("NAME_USER", "") ?: "")
        // Must run after the view is inflated, because requireView throws when there is no view.
        showContinueButton()
    }

    fun showContinueButton() {
        // Hides the loading row and shows the button row, so only the continue button is visible.
        val loadingContainer = requireView().findViewById<LinearLayout>(ViewIds.ll_imNext)
        loadingContainer.setVisibility(View.GONE)
        val buttonContainer = requireView().findViewById<RelativeLayout>(ViewIds.rl_btn_continue)
        buttonContainer.setVisibility(View.VISIBLE)
        val continueButton = requireView().findViewById<Button>(ViewIds.btn_continue)
        continueButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The host is notified before the tag 30 event is logged.
                if (listener != null) {
                    listener!!.onContinue2()
                }
                if (getHasCurp()) {
                    // When hasRenapo is false, the second label is "INE" whatever hasCurp is. For
                    // example, hasCurp=true and hasRenapo=false sends "sin_renapo" and "INE".
                    if (getHasRenapo()) {
                        RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_30, "", "con_renapo", "con_curp", "", "")
                    } else {
                        RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_30, "", "sin_renapo", "INE", "", "")
                    }
                } else if (getHasRenapo()) {
                    RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_30, "", "con_renapo", "sin_curp", "", "")
                } else {
                    RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_30, "", "sin_renapo", "INE", "", "")
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }  companion object {
        /**
         * Used as the log tag in onAttach.
         */
        val TAG: String = N2SuccessFragment::class.java.canonicalName
        /**
         * Creates the fragment with no arguments. Unless the caller sets a bundle afterwards, both
         * flags stay true and the title shows an empty name.
         */
        fun newInstance(): N2SuccessFragment {
            return N2SuccessFragment()
        }
    }
}
