/*
 * Collects an emission value typed into one text field during a registration step, validates it
 * and passes it to the hosting activity inside a shared map. newInstance stores the data map and
 * the dontGoStore and n4Remote flags in the arguments, and onViewCreated reads them back.
 * onViewCreated then chooses a toolbar, progress bar and back button by view tag, sends the entry
 * analytics event and wires the accept button. On accept, validateEmissionNumber must pass; the
 * text is then split on spaces into map entries, and the map goes to the listener cast in
 * onAttach.
 */
package ObmeVia.ine

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.fragment_ine_registration_year.*

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.CardNumberWatcher
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreAnalytics
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker
import mx.com.dradatro.bancadigital.dontgostore.presentation.FragmentInfoPerson
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteFlowTracker
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteTracker
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Tracker
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import ObmeVia.registration.RegistrationPresenter

import net.grandcentrix.thirtyinch.TiFragment
import net.grandcentrix.thirtyinch.TiView

import org.apache.commons.lang3.StringUtils

/**
 * The fragment is its own TiView and drives all UI changes directly, without going through the
 * presenter.
 */
class RegistrationYearFragment : TiFragment<RegistrationPresenter, TiView>(), TiView {

    /**
     * Set in onAttach from the hosting activity; the accept handler dereferences it with !!, so
     * the activity must implement this interface.
     */
    private var listener: IneAlternateFragment.ValidateAlternative? = null
    /**
     * Filled from the "data" argument in onViewCreated; the accept handler adds
     * "yearRegistration", "fullyear" and, in the remote flow, "emissionNumber" before handing it
     * on.
     */
    private var data: HashMap<String, String>? = null
    /**
     * Set by newInstance and read again from the arguments in onViewCreated, so the flag is still
     * right after the fragment is recreated.
     */
    private var dontGoStore = false
    private var n4Remote = false
    /**
     * Found by tag in onViewCreated from whichever toolbar is in use; while it is null, onResume
     * skips the progress animation.
     */
    private var progressBar: ProgressBar? = null
    private var personLayout: ConstraintLayout? = null
    private var backButton: ImageView? = null

    /**
     * Chooses the light or dark drawable and text color from whether BadApplication.themePosition is
     * zero, the same test used for the error and toolbar styling.
     */
    fun styleEmissionLayout() {
        number_emission_layout.background = ContextCompat.getDrawable(
                context!!,
                if (BadApplication.themePosition == 0) {
                    R.drawable.sds_corner_edittext
                }else{
                    R.drawable.sds_corner_edittext_dark
                }
        )
        // Uses the same themePosition == 0 test as the background above to pick a text color that
        // matches it.
        edt_number_emission.setTextColor(if (BadApplication.themePosition == 0) resources.getColor(R.color.charcoal_grey) else resources.getColor(R.color.sds_color_background3))
    }

    /**
     * Called by the ThirtyInch base class; the fragment must already be attached, since context is
     * dereferenced with !!.
     */
    override fun providePresenter(): RegistrationPresenter {
        return RegistrationPresenter(context!!)
    }

    companion object {
        private val TAG: String = RegistrationYearFragment::class.java.canonicalName

        /**
         * The two flags are kept in the arguments alongside "data", so they survive when the
         * system recreates the fragment.
         */
        fun newInstance(data: HashMap<String, String>, dontGoStore: Boolean = false,n4remote:Boolean=false): RegistrationYearFragment {
            val registrationFragment = RegistrationYearFragment()
            val args = Bundle()
            args.putSerializable("data", data)
            args.putBoolean("dontGoStore", dontGoStore)
            args.putBoolean("n4Remote", n4remote)
            registrationFragment.arguments = args
            registrationFragment.dontGoStore = dontGoStore
            registrationFragment.n4Remote = n4remote
            return registrationFragment
        }

        /**
         * Returns the class's canonical name, computed once in TAG.
         */
        fun getTag(): String? {
            return TAG
        }
    }

    /**
     * Returns true only when the trimmed text is not empty and has at least six characters once
     * spaces are removed. Each outcome also sets the error text, a background for the current
     * theme and txv_cic visibility. Example: "12 34" becomes "1234", length 4, so the
     * long-emission error shows and false is returned.
     */
    fun validateEmissionNumber(): Boolean {
        val elements = ArrayList<EditText>()
        var isValid = false
        val word = edt_number_emission.text.trim()
        // Whitespace-only input counts as empty because of the trim above, and gets the
        // missing-value error rather than the length error.
        if (StringUtils.isEmpty(word)) {
            number_emission_textinput.error = getString(R.string.addres_error_number_emission)
            number_emission_layout.background = ContextCompat.getDrawable(
                    context!!,
                    if (BadApplication.themePosition == 0) {
                        R.drawable.sds_corner_edittext_error
                    }else{
                        R.drawable.sds_corner_edittext_error_dark
                    }
            )
            elements.add(edt_number_emission)
            txv_cic.visibility = View.GONE
        } else {
            // Spaces are stripped before counting, so separators in the text do not count toward
            // the six-character minimum: "1234 56" counts as 6 and passes.
            val textNoSpaces = edt_number_emission.text.toString().replace(" ", "")

            if (edt_number_emission.text.toString().isEmpty() || textNoSpaces.length >= 6) {
                number_emission_textinput.error = null
                number_emission_textinput.isErrorEnabled = false
                number_emission_layout.background = ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0) {
                            R.drawable.sds_corner_edittext
                        }else{
                            R.drawable.sds_corner_edittext_dark
                        }
                )
                txv_cic.visibility = View.VISIBLE
                isValid = true
            } else {
                number_emission_textinput.isErrorEnabled = true
                number_emission_textinput.error = getString(R.string.addres_error_long_emission)
                number_emission_layout.background = ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0) {
                            R.drawable.sds_corner_edittext_error
                        }else{
                            R.drawable.sds_corner_edittext_error_dark
                        }
                )
                elements.add(edt_number_emission)
                txv_cic.visibility = View.GONE
            }
        }
        return isValid
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A safe-call cast is not used, so an activity that does not implement the interface
            // raises ClassCastException here; it is logged and listener stays null.
            listener = activity as IneAlternateFragment.ValidateAlternative?
        } catch (e: ClassCastException) {
            AppLogger.logException(IneNumberFragment.getTag(), e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_ine_registration_year, container, false)

    /**
     * The remote flow passes a different pair of step values to animateProgress than the other
     * flows.
     */
    override fun onResume() {
        super.onResume()
        progressBar?.let {
            if (n4Remote) {
                Utils.animateProgress(it, 5, 3, false, false)
            } else {
                Utils.animateProgress(it, 3, 2, false, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Argument values take priority; the current field values are only used as defaults when a
        // key is missing.
        arguments?.let {
            dontGoStore = it.getBoolean("dontGoStore", dontGoStore)
            n4Remote = it.getBoolean("n4Remote", n4Remote)
        }
        Utils.setStatusBarColor(activity!!, if (dontGoStore) R.color.flash_darkgreen else R.color.bluish_green_two, 0)
        if (dontGoStore) {
            // The dontGoStore branch uses the enrolment toolbar's views and hides the person
            // toolbar and ct_olivia.
            progressBar = view.findViewWithTag("progress_enrolamiento")
            backButton = view.findViewWithTag("ic_back_enrolamiento")
            toolbar_person.visibility = View.GONE
            ct_olivia.visibility = View.GONE
            tv_ingresa.visibility = View.VISIBLE
            DontGoStoreAnalytics(context!!).trackDontGoStoreEvent(
                    DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_72,
                    "",
                    if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo")
        } else {
            // The other branch uses the person toolbar's views, hides the enrolment toolbar and
            // sets its title texts.
            progressBar = view.findViewWithTag("progress_person")
            personLayout = view.findViewWithTag("ll_person")
            backButton = view.findViewWithTag("ic_back_person")
            tv_title_bar.text = "Datos personales"
            tv_subtitle_bar.text = "Completa los datos de tu identificación."
            toolbar_enrolamiento.visibility = View.GONE
            // This call replaces the status bar color set just before the branch.
            Utils.setStatusBarColor(activity!!, R.color.notification_bar_dark_green, 0)
            toolbar_person?.run {
                background = ContextCompat.getDrawable(
                        this@RegistrationYearFragment.context!!,
                        if (BadApplication.themePosition == 0) {
                            R.color.sds_color_primary
                        } else {
                            R.color.sds_color_navbar_dark
                        }
                )
            }
            RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                    NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_55,
                    "",
                    "sin_renapo",
                    "",
                    "sin_cic",
                    ""
            )
        }

        // Runs after either branch, so the remote flow also hides the enrolment toolbar in the
        // dontGoStore case.
        if (n4Remote) {
            toolbar_enrolamiento.visibility = View.GONE
            N4RemoteFlowTracker(context!!).trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_115)
        }

        // Unchecked cast; newInstance always puts "data", and the !! requires the arguments to be
        // present.
        data = arguments!!.getSerializable("data") as HashMap<String, String>

        // backButton is set in both branches above; the layout must contain the tagged view, or
        // this !! throws.
        backButton!!.setOnClickListener { activity!!.onBackPressed() }

        // Repeated here so that the dontGoStore branch also gets the titles.
        tv_title_bar.text = "Datos personales"
        tv_subtitle_bar.text = "Completa los datos de tu identificación."
        progressBar!!.setProgressBarColor(ContextCompat.getColor(this.requireContext(), R.color.sds_color_secondary_statusbar3), ContextCompat.getColor(this.requireContext(), R.color.sds_color_secondary_progress3))
        btn_sec_continue.visibility = View.GONE
        edt_number_emission.requestFocus()
        // Nothing is stored and no event is sent unless validation passes.
        btn_acept.setOnClickListener {
            if (validateEmissionNumber()) {
                // Takes the second space-separated part, so the text must contain a space.
                // Example: "1234 56" gives yearRegistration "56" and fullyear "1234 56".
                data!!.put("yearRegistration", edt_number_emission.text.toString().split(" ")[1])
                data!!.put("fullyear", edt_number_emission.text.toString())

                if (n4Remote) {
                    // The remote flow keeps the year and the emission number as separate values
                    data!!.put("yearRegistration", edt_number_emission.text.toString().split(" ")[0])
                    data!!.put("emissionNumber", edt_number_emission.text.toString().split(" ")[1])
                    N4RemoteFlowTracker(context!!).trackEvent(N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_116)
                }
                // Sends the exit analytics event for the current flow, the counterpart of the
                // entry event sent in onViewCreated.
                if (!dontGoStore) {
                    RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                            NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_56,
                            "",
                            "sin_renapo",
                            "",
                            "sin_cic",
                            ""
                    )
                } else {
                    DontGoStoreAnalytics(context!!).trackDontGoStoreEvent(
                            DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_73,
                            "",
                            if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo")
                }
                // Hands the updated map to the activity, which decides the next screen; listener
                // must have been set in onAttach.
                listener!!.goToEmissionYear(data!!)
            }
        }
        // When the map already holds "fullyear", the field is prefilled with the previously
        // accepted text.
        data?.let {
            if (it.containsKey("fullyear")) {
                edt_number_emission.setText(it["fullyear"])
            }
        }
        // Runs after the prefill, so the field starts with the normal, non-error style for the
        // current theme.
        styleEmissionLayout()
        // The watcher is added after the prefill, so it does not process the restored text; it
        // only sees the user's later edits.
        edt_number_emission.addTextChangedListener(CardNumberWatcher(edt_number_emission, 6))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
