/*
 * Shows the screen where the user types the CIC of their INE card, checks it and hands the
 * collected data on to the host activity. A factory in the companion stores the input map and the
 * enrolment, alternate and n4Remote flags in the fragment's arguments. onViewCreated reads those
 * flags back and picks one of two layouts (enrolment or person) by view tag, then wires the back
 * button, the "no CIC" checkbox and the continue button. The activity must implement
 * ValidateAlternative, because both exits (checkbox and continue) end in goToKeyElector with the
 * shared data map, which now holds a "cicText" entry.
 */
package ObmeVia.ine

import ObmeVia.agreement.InvalidFieldsResponse
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreAnalytics
import mx.com.dradatro.bancadigital.dontgostore.analitics.DontGoStoreTracker
import mx.com.dradatro.bancadigital.dontgostore.presentation.FragmentInfoPerson
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteFlowTracker
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteTracker
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Tracker
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker
import mx.com.dradatro.bazdigitalmovil.R
import org.apache.commons.lang3.StringUtils

/**
 * A simple [Fragment] subclass.
 * Use the companion factory methods to
 * create an instance of this fragment.
 *
 */
class IneAlternateFragment : Fragment() {

    /**
     * Set in onAttach only when the host activity implements ValidateAlternative; otherwise it
     * stays null and every goToKeyElector call becomes a silent no-op through the safe call.
     */
    private var validateListener: ValidateAlternative? = null
    /**
     * The same map instance from the "data" argument; the fragment writes "cicText" into it before
     * passing it to goToKeyElector, so the receiver sees the mutation.
     */
    private var dataMap: HashMap<String, String>? = null

    /**
     * Chooses between the enrolment and person view sets and between the DontGoStore and
     * RegisterN2 analytics events.
     */
    private var enrolment: Boolean = false
    /**
     * Forwarded as the third argument of goToKeyElector only on the valid-CIC path.
     */
    private var alternateFlow: Boolean = false

    /**
     * Changes the progress animation arguments, hides the enrolment toolbar and adds N4 remote
     * tracking events.
     */
    private var n4Remote: Boolean = false

    /**
     * These three views are looked up by tag in onViewCreated and stay null until then, so
     * onResume's progressBar?.let skips the animation on any call before that point.
     */
    private var progressBar: ProgressBar? = null
    private var layoutContainer: ViewGroup? = null
    private var backButton: ImageView? = null

    /**
     * Applies the neutral (non-error) border and text colour to the CIC field; validateCic later
     * swaps the border for the error drawable when needed.
     */
    fun styleCicInput() {
        var llCic: LinearLayout = requireView().findViewById(ViewIds.cicIneLayout) as LinearLayout

        // A themePosition of 0 selects the light drawables and colours; any other value selects the
        // dark ones. The same rule is used throughout this class.
        llCic.background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
        )

        var etCic : EditText = requireView().findViewById(ViewIds.edtCic) as EditText
        etCic.setTextColor(this.resources.getColor(if (BadApplication.themePosition == 0) R.color.charcoal_grey else R.color.sds_color_background3))
    }

    // The CIC is rejected when it is blank or shorter than 10 characters
    fun validateCic():Boolean{
        // Starts true and is cleared by either failing branch, so only the else branch returns
        // true.
        var isValid = true
        var focusedViews: MutableList<EditText> = ArrayList()

        // The help text is shown up front and hidden again by either error branch so it does not
        // sit beside the error message.
        var tvHelps: TextView = requireView().findViewById(ViewIds.txvCic) as TextView
        tvHelps.setVisibility(View.VISIBLE)

        var cicText : EditText = requireView().findViewById(ViewIds.edtCic) as EditText
        var tiCic : TextInputLayout = requireView().findViewById(ViewIds.cicIneTextinput) as TextInputLayout
        var llCic : LinearLayout = requireView().findViewById(ViewIds.cicIneLayout) as LinearLayout

        when {
            // Trimming first means input made only of spaces, such as "   ", takes this "required"
            // branch rather than the length branch.
            StringUtils.isEmpty(cicText.text.trim()) -> {
                tiCic.error = getString(R.string.addres_error_cic)
                llCic.background = ContextCompat.getDrawable(requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                isValid = false;
                tvHelps.setVisibility(View.GONE)
                focusedViews.add(cicText)
            }
            (cicText.text.toString().length != 0 && cicText.text.trim().length < 10) -> {
                tiCic.setErrorEnabled(true)
                tiCic.error = getString(R.string.addres_error_cic_long)
                llCic.background = ContextCompat.getDrawable(requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                isValid = false;
                tvHelps.setVisibility(View.GONE)
                focusedViews.add(cicText)
                tvHelps.setVisibility(View.GONE)
            }
            else -> {
                // Clearing the error and disabling it removes the error text and its reserved
                // space left by an earlier failed attempt.
                tiCic.error = null
                tiCic.setErrorEnabled(false)
                llCic.background = ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                )
                tvHelps.setVisibility(View.VISIBLE)
            }
        }
        return isValid

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws ClassCastException when the activity does not implement the
            // interface; the exception is logged and the fragment keeps running without a
            // listener.
            validateListener = activity as ValidateAlternative
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }

    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ine_alternate_consult, container, false)
    }

    override fun onResume() {
        super.onResume()

        // n4Remote passes (5, 1) and every other flow passes (3, 2) to Utils.animateProgress.
        progressBar?.let {
            if(n4Remote){
                Utils.animateProgress(it, 5, 1, false, false)
            } else {
                Utils.animateProgress(it, 3, 2, false, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each flag falls back to its current field value, which the factories have already set,
        // so a key absent from the bundle keeps that value.
        arguments?.let {
            enrolment = it.getBoolean("enrolment", enrolment)
            alternateFlow = it.getBoolean("alternateFlow", alternateFlow)
            n4Remote = it.getBoolean("n4Remote", n4Remote)
        }

        var activity = requireActivity()
        Utils.setStatusBarColor(activity, if(enrolment) R.color.flash_darkgreen else R.color.bluish_green_two, 0)


        // The layout holds both an enrolment and a person version of the header; the chosen set is
        // resolved by tag and the other one's toolbar is hidden.
        if(enrolment) {
            progressBar = view.findViewWithTag("progress_enrolamiento")
            layoutContainer = view.findViewWithTag<View>("ll_enrolamiento") as ConstraintLayout
            backButton = view.findViewWithTag("ic_back_enrolamiento")
            requireView().findViewById<View>(ViewIds.toolbarPerson).setVisibility(View.GONE)
            requireView().findViewById<ConstraintLayout>(ViewIds.ctOlivia).setVisibility(View.GONE)
            requireView().findViewById<TextView>(ViewIds.tvIngresa).setVisibility(View.VISIBLE)

            // The last argument reports whether FragmentInfoPerson currently says RENAPO applies.
            DontGoStoreAnalytics(requireContext()).trackDontGoStoreEvent(
                DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_67,
                null,
                if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo"
            )
        } else {
            progressBar = view.findViewWithTag("progress_person")
            layoutContainer = view.findViewWithTag<View>("ll_person") as ConstraintLayout
            backButton = view.findViewWithTag("ic_back_person")
            requireView().findViewById<View>(ViewIds.toolbarEnrolamiento).setVisibility(View.GONE)
            requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Datos personales"
            requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = "Completa los datos de tu identificación."

            var activityN2 = requireActivity()
            Utils.setStatusBarColor(activityN2, R.color.notification_bar_dark_green, 0)

            // Only the person layout gets a theme-dependent background: primary colour for
            // themePosition 0, the navbar dark colour otherwise.
            layoutContainer?.background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark)

            RegisterN2AnalyticsTracker(requireContext()).trackNewRegisterN2Event(
                NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_50,
                "",
                "sin_renapo", "", "", ""
            )
        }

        // Checked after the branch above, so the enrolment toolbar is hidden for n4Remote whether
        // or not enrolment is set.
        if(n4Remote) {
            requireView().findViewById<View>(ViewIds.toolbarEnrolamiento).setVisibility(View.GONE)

            N4RemoteFlowTracker(requireContext()).trackEvent(
                N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_111
            )
        }

        // requireArguments throws when the fragment has no arguments, so the fragment must be
        // built through one of the companion factories.
        dataMap = requireArguments().getSerializable("data") as HashMap<String, String>

        backButton?.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // On API 21 and later the bar is tinted through progressTintList; older versions get a
        // colour filter on the bar's background drawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar!!.progressTintList = ColorStateList.valueOf(resources.getColor(R.color.sds_color_secondary2))
        } else {
            val drawable = progressBar!!.background
            drawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.sds_color_secondary2), PorterDuff.Mode.SRC_ATOP)
        }

        // The secondary continue button is hidden, which leaves btnContinue as the only way
        // forward on this screen.
        var tvTotalTitle: TextView = requireView().findViewById(ViewIds.btnSecContinue) as TextView
        tvTotalTitle.visibility = View.GONE

        var etCic: EditText = requireView().findViewById(ViewIds.edtCic) as EditText

        etCic.requestFocus()

        // Checking the box means the user skips the CIC: the field is cleared, an empty "cicText"
        // is stored and goToKeyElector is called with camera false.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.checkboxIfe).setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked){
                    var etCic: EditText = requireView().findViewById(ViewIds.edtCic) as EditText
                    etCic.setText("")
                    if(!enrolment){
                        RegisterN2AnalyticsTracker(requireContext()).trackNewRegisterN2Event(
                                NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_51,
                                "",
                                "sin_renapo", "", "", ""
                        )
                    } else {
                        DontGoStoreAnalytics(requireContext()).trackDontGoStoreEvent(
                                DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_68,
                                null,
                                if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo"
                        )
                    }
                    dataMap?.put("cicText", "")
                    var checkCIC: CheckBox = requireView().findViewById(ViewIds.checkboxIfe) as CheckBox
                    validateListener?.goToKeyElector(dataMap!!, false)
                    // Unchecking right after navigating resets the box; that change fires this
                    // listener with isChecked false, which does nothing, and the next tap fires
                    // the skip path again.
                    checkCIC.isChecked = false
                }
            }

        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            var checkCIC: CheckBox = requireView().findViewById(ViewIds.checkboxIfe) as CheckBox

            // With the box checked the CIC is not validated and the fragment moves on with camera
            // false and no alternate flag.
            if(checkCIC.isChecked){
                dataMap!!.put("cicText", "")
                validateListener?.goToKeyElector(dataMap!!, false)
            }else if(validateCic()){
                var etCic: EditText = requireView().findViewById(ViewIds.edtCic) as EditText
                dataMap!!.put("cicText", etCic.text.toString())
                validateListener?.goToKeyElector(dataMap!!, true, alternateFlow)
                if(!enrolment){
                    RegisterN2AnalyticsTracker(requireContext()).trackNewRegisterN2Event(
                        NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_52,
                        "",
                        "sin_renapo", "", "", ""
                    )
                } else {
                    DontGoStoreAnalytics(requireContext()).trackDontGoStoreEvent(
                        DontGoStoreTracker.DontGoStoreEvent.ON_DONT_GO_STORE_EVENT_69,
                        null,
                        if (FragmentInfoPerson.isRenapo()) "con_renapo" else "sin_renapo"
                    )
                }

                // The N4 remote event is sent only on a successful continue, after the
                // flow-specific event above.
                if(n4Remote){
                    N4RemoteFlowTracker(requireContext())
                            .trackEvent(
                                    N4RemoteTracker.N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_112
                            )
                }
            }


        }

        // Refills the field with a CIC already held in the map, such as when the user comes back
        // to this screen; this runs after the listeners are set, and setText does not touch the
        // checkbox.
        dataMap?.get("cicText")?.let { requireView().findViewById<EditText>(ViewIds.edtCic).setText(it) }

        // Called last so the neutral border and text colour are applied over the freshly inflated
        // field.
        styleCicInput()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Used both as the log tag in onAttach and as the value getTag returns.
         */
        private val TAG = IneAlternateFragment::class.java.canonicalName

        fun getTag():String = TAG

        /**
         * enrolment, alternateFlow and n4Remote are kept in the arguments alongside "data", so
         * they survive when the system recreates the fragment.
         */
        fun newInstance(data:HashMap<String, String>, enrolment: Boolean = false):IneAlternateFragment{
            // The flags are set on the instance and also written to the arguments; onViewCreated
            // reads the arguments back, so the values survive recreation.
            val fragment = IneAlternateFragment()
            fragment.enrolment = enrolment
            fragment.arguments = Bundle().apply { putSerializable("data", data); putBoolean("enrolment", enrolment) }
            return fragment
        }

        /**
         * This factory sets alternateFlow, which is passed on to goToKeyElector after a
         * valid CIC is entered.
         */
        fun newInstanceAlternate(data:HashMap<String, String>, enrolment: Boolean, alternate: Boolean):IneAlternateFragment{
            val fragment = IneAlternateFragment()
            fragment.enrolment = enrolment
            fragment.alternateFlow = alternate
            fragment.arguments = Bundle().apply { putSerializable("data", data); putBoolean("enrolment", enrolment); putBoolean("alternateFlow", alternate) }
            return fragment
        }

        /**
         * alternateFlow is not put in this bundle, so fragments from this factory keep it false.
         */
        fun newInstanceN4Remote(data:HashMap<String, String>, enrolment: Boolean = false, n4Remote: Boolean = false):IneAlternateFragment{
            val fragment = IneAlternateFragment()
            fragment.enrolment = enrolment
            fragment.n4Remote = n4Remote
            fragment.arguments = Bundle().apply { putSerializable("data", data); putBoolean("enrolment", enrolment); putBoolean("n4Remote", n4Remote) }
            return fragment
        }
    }

    /**
     * Implemented by the host activity; the methods with bodies throw
     * UnsupportedOperationException unless overridden, while onDataUpdated, onDataSubmitted,
     * onRegisterSuccess and goToKeyElector must be implemented.
     */
    interface ValidateAlternative {
        fun onDataSaved(data: HashMap<String, String>) {
            throw UnsupportedOperationException()
        }

        fun onDataUpdated(data: HashMap<String, String>)

        fun onDataSubmitted(data: HashMap<String, String>)

        fun onResponseReceived(data: HashMap<String, String>, response: InvalidFieldsResponse) {
            throw UnsupportedOperationException()
        }

        fun onRegisterSuccess(folio: String, renapo:Boolean = false)

        /**
         * camera is true only when a CIC was entered and validated; alternate defaults to false,
         * which is what the checkbox path relies on.
         */
        fun goToKeyElector(data: HashMap<String, String>, camera:Boolean, alternate:Boolean = false)

        /**
         * Opens the emission-year step after the registration year was captured; only the flows
         * that ask for the emission year override it.
         */
        fun goToEmissionYear(data: HashMap<String, String>) {
            throw UnsupportedOperationException()
        }

        /**
         * Every optional argument defaults to null, so callers may pass just the list of fields.
         */
        fun hasDataError(array: ArrayList<String>, tracker: String? = null, trackerRenapo: String? = null, folio: String? = null, cluster: String? = null) {
            throw UnsupportedOperationException()
        }

        fun showFolioDialog(title: String, message:String, folio: String) {
            throw UnsupportedOperationException()
        }

        fun showErrorMessage(message:String, typeError:Int) {
            throw UnsupportedOperationException()
        }

    }
}
