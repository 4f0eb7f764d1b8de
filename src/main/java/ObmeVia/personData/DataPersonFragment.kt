/*
 * Collects a CURP and a phone number, checks both, and passes them to the host activity through
 * PersonDataListener. The host is taken as the listener in onAttach. onViewCreated reads the
 * withSession and isConavi flags from the arguments and builds the toolbar. It then wires the info
 * dialogs, the phone formatter and the two submit paths, which are the Continue button and the
 * keyboard Next action. Each validator marks its own field with error styling and focus, and data
 * reaches the listener only when both pass. The two flags together pick the toolbar, the close
 * behaviour and the tracking flow.
 */
package ObmeVia.personData

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputLayout

import java.util.Locale
import java.util.regex.Pattern

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.TextInputLayoutPerson
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.NewSocialProgramsTracker.Flow
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.NewSocialProgramsTracker.SocialProgramEvent
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.SocialProgramsTracker
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.TrustCreditTracker
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.TrustCreditTrackerImpl
import mx.com.dradatro.bancadigital.trustcredit.utils.ScanDialogHelper
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import ObmeVia.statuscode.StatusCodes
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Holds no form data of its own; every value is read from the views each time it is needed, so
 * requireView() must be available when the validators run.
 */
class DataPersonFragment : Fragment() {
    /**
     * Stays null if the host activity does not implement PersonDataListener, because the failed
     * cast in onAttach is swallowed; both submit paths dereference it with !!.
     */
    private var listener: PersonDataListener? = null
    /**
     * Read from the arguments in onViewCreated; it selects toolbarPersonTwo over toolbarPersonOne
     * and sets the boolean passed to SocialProgramsTracker.
     */
    private var withSession: Boolean = false
    /**
     * Selects Flow.CONAVI when true and Flow.CALP when false for every SocialProgramsTracker event
     * sent here.
     */
    private var isConavi: Boolean = false

    interface PersonDataListener {
        /** The CURP and phone the client entered, for the beneficiary check. */
        fun onCodeEntered(curp: String, phone: String)

        /**
         * Default that forwards to onCodeEntered, so an implementer only has to provide
         * onCodeEntered; the fragment itself always calls this method.
         */
        fun onDataSubmitted(curp: String, phoneNumber: String) = onCodeEntered(curp, phoneNumber)
    }

    //func to validate the user's curp.
    private fun validateCurp(): Boolean {
        // Reads the field text fresh on every call, so validation reflects whatever is typed at
        // that moment.
        val inputCurp = (requireView().findViewById(ViewIds.editCurp) as EditText).text.toString()

        // trim leading and trailing whitespace/control characters
        var startIndex = 0
        var endIndex = inputCurp.length - 1
        var startFound = false

        // The loop first moves startIndex forward past characters <= ' ', then switches to moving
        // endIndex back. For "  ab " it stops with startIndex 2 and endIndex 3. For all-blank
        // input startIndex passes endIndex and the result is empty.
        while (startIndex <= endIndex) {
            val index = if (startFound) endIndex else startIndex
            val match = inputCurp[index] <= ' '

            if (!startFound) {
                if (!match) {
                    startFound = true
                } else {
                    startIndex++
                }
            } else {
                if (!match) {
                    break
                } else {
                    endIndex--
                }
            }
        }
        // endIndex + 1 is needed because subSequence's end bound is exclusive.
        val value = inputCurp.subSequence(startIndex, endIndex + 1)
        val state = value.toString().uppercase(Locale.getDefault())

        // Empty input and any length other than 18 both fail here, before the pattern is tried.
        if (TextUtils.isEmpty(state) || state.length != 18) {
            (requireView().findViewById(ViewIds.textInputCurp) as TextInputLayout).error =
                getString(R.string.curp_match)
            (requireView().findViewById(ViewIds.layoutCurpEdit) as LinearLayout).background =
                ContextCompat.getDrawable(
                    context!!,
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            (requireView().findViewById(ViewIds.editCurp) as EditText).requestFocus()
            return false
        } else {
            // The pattern accepts 18 characters: 4 letters (the second from A, E, I, O, U or X), 2
            // digits, a month 01–12, a day 01–31, H or M, one of the listed two-letter codes, 3
            // consonants, 1 letter or digit and 1 digit.
            val curpFormat =
                Pattern.compile("[A-Z]{1}[AEIOUX]{1}[A-Z]{2}[0-9]{2}(0[1-9]|1[0-2])(0[1-9]|1[0-9]|2[0-9]|3[0-1])[HM]{1}(AS|BC|BS|CC|CS|CH|CL|CM|DF|DG|GT|GR|HG|JC|MC|MN|MS|NT|NL|OC|PL|QT|QR|SP|SL|SR|TC|TS|TL|VZ|YN|ZS|NE)[B-DF-HJ-NP-TV-Z]{3}[0-9A-Z]{1}[0-9]{1}$")
            // matcher().matches() requires the whole uppercased string to fit the pattern, not
            // just a prefix.
            val matcherCurp = curpFormat.matcher(state)

            // A length-correct value that fails the pattern gets the same error text, error
            // background and focus as a wrong length.
            return if (!matcherCurp.matches()) {
                (requireView().findViewById(ViewIds.textInputCurp) as TextInputLayout).error =
                    getString(R.string.curp_match)
                (requireView().findViewById(ViewIds.layoutCurpEdit) as LinearLayout).background =
                    ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                    )
                (requireView().findViewById(ViewIds.editCurp) as EditText).requestFocus()
                false
            } else {
                (requireView().findViewById(ViewIds.layoutCurpEdit) as LinearLayout).background =
                    ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                    )
                (requireView().findViewById(ViewIds.textInputCurp) as TextInputLayout).error = null
                // Success clears the error and restores the normal background; themePosition 0
                // picks the light drawable and any other value picks the dark one.
                true
            }
        }
    }

    /**
     * Hides btnSecContinue and shows exactly one of the two toolbars, filling its title, subtitle,
     * close action and progress bar; it depends on withSession already being set.
     */
    private fun updateToolbar() {
        (requireView().findViewById(ViewIds.btnSecContinue) as TextView)
            .visibility = View.GONE

        // With a session, closing finishes the whole activity. Without one, closing only pops this
        // fragment off the back stack.
        if (withSession) {
            requireView().findViewById<View>(ViewIds.toolbarPersonTwo)!!.visibility =
                View.VISIBLE
            requireView().findViewById<View>(ViewIds.toolbarPersonOne)!!.visibility =
                View.GONE
            (requireView().findViewById<View>(ViewIds.toolbarPersonTwo).findViewById(ViewIds.tvTitleBar) as TextView)
                .text = "Datos personales"
            (requireView().findViewById<View>(ViewIds.toolbarPersonTwo).findViewById(ViewIds.tvSubtitleBar) as TextView)
                .text = "Ingresa la siguiente información"
            (requireView().findViewById<View>(ViewIds.toolbarPersonTwo).findViewById(ViewIds.ivClose) as AppCompatImageView)
                .setOnClickListener { activity!!.finish() }
            (requireView().findViewById<View>(ViewIds.toolbarPersonTwo).findViewById(ViewIds.progressBar) as ProgressBar)
                .visibility =
                View.VISIBLE

            // The progress bar passed here is found from the root view rather than inside
            // toolbarPersonTwo, so it is the first view with that id in the hierarchy.
            setProgressBarColor(
                requireView().findViewById(ViewIds.progressBar),
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
            )

            // From API 21 the bar is tinted through progressTintList. Older versions instead apply
            // an SRC_ATOP color filter to the bar's background drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                (requireView().findViewById<View>(ViewIds.toolbarPersonTwo).findViewById(ViewIds.progressBar) as ProgressBar)
                    .progressTintList = ColorStateList.valueOf(resources.getColor(R.color.sds_color_secondary2))
            } else {
                (requireView().findViewById<View>(ViewIds.toolbarPersonTwo).findViewById(ViewIds.progressBar) as ProgressBar)
                    .background.setColorFilter(
                        ContextCompat.getColor(context!!, R.color.sds_color_secondary2),
                        PorterDuff.Mode.SRC_ATOP
                    )
            }

        } else {
            requireView().findViewById<View>(ViewIds.toolbarPersonTwo)!!.visibility =
                View.GONE
            requireView().findViewById<View>(ViewIds.toolbarPersonOne)!!.visibility =
                View.VISIBLE
            (requireView().findViewById<View>(ViewIds.toolbarPersonOne).findViewById(ViewIds.tvTitleBar) as TextView)
                .text = "Datos personales"
            (requireView().findViewById<View>(ViewIds.toolbarPersonOne).findViewById(ViewIds.tvSubtitleBar) as TextView)
                .text = "Ahora ingresa los siguientes datos."
            (requireView().findViewById<View>(ViewIds.toolbarPersonOne).findViewById(ViewIds.ivClose) as ImageView)
                .setOnClickListener {
                    // Pops the back stack of the FragmentManager that hosts this fragment,
                    // returning to the previous entry.
                    fragmentManager!!.popBackStack()
                }

            (requireView().findViewById<View>(ViewIds.toolbarPersonOne).findViewById(ViewIds.progressBar) as ProgressBar)
                .visibility =
                View.VISIBLE

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                (requireView().findViewById<View>(ViewIds.toolbarPersonOne).findViewById(ViewIds.progressBar) as ProgressBar).progressTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.sds_color_secondary2))
            } else {
                (requireView().findViewById<View>(ViewIds.toolbarPersonOne).findViewById(ViewIds.progressBar) as ProgressBar).background.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.sds_color_secondary2),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    //func to handle validating phone number.
    private fun validatePhoneNumber(): Boolean {
        // The length check measures the value returned by stripNonDigits, not the raw field text,
        // which can include the formatting the text watcher adds.
        val phone =
            PhoneNumberTextWatcher.Factory.stripNonDigits(
                (requireView().findViewById<View>(ViewIds.edtPhoneNumber) as EditText).text.toString()
            )

        // Exactly 10 characters are required; anything shorter or longer is rejected.
        if (phone.length != 10) {
            (requireView().findViewById(ViewIds.tilPhoneNumber) as TextInputLayoutPerson).error =
                getString(
                    R.string.phonenumber_null
                )
            (requireView().findViewById(ViewIds.layoutPhoneEdit) as LinearLayout).background =
                ContextCompat.getDrawable(
                    context!!,
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                )
            (requireView().findViewById<View>(ViewIds.edtPhoneNumber) as EditText).requestFocus()
            // The help text is hidden while the error is shown and made visible again on success,
            // so the two never appear together.
            requireView().findViewById<View>(ViewIds.tvHelpPhone)!!.visibility =
                View.GONE
            return false
        } else {
            (requireView().findViewById(ViewIds.tilPhoneNumber) as TextInputLayoutPerson).error = null
            (requireView().findViewById(ViewIds.layoutPhoneEdit) as LinearLayout).background =
                ContextCompat.getDrawable(
                    context!!,
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                )
            requireView().findViewById<View>(ViewIds.tvHelpPhone)!!.visibility =
                View.VISIBLE
            return true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement PersonDataListener, the cast throws and is
            // caught, leaving listener null.
            listener = activity as PersonDataListener?
        } catch (ignored: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_dataperson_trustcredit,
            container,
            false
        )
    }

    override fun onResume() {
        super.onResume()
        // Animates the progress bar of whichever toolbar updateToolbar made visible; the null
        // check skips the call when that toolbar has no progressBar child.
        if (withSession) {
            if (requireView().findViewById<View>(ViewIds.toolbarPersonTwo).findViewById<ProgressBar>(
                    ViewIds.progressBar
                )!= null) {
                Utils.animateProgress(
                    requireView().findViewById<View>(ViewIds.toolbarPersonTwo)
                        .findViewById(ViewIds.progressBar), 4, 1, true, true
                )
            }
        } else {
            if (requireView().findViewById<View>(ViewIds.toolbarPersonOne).findViewById<ProgressBar>(
                    ViewIds.progressBar
                )!= null) {
                Utils.animateProgress(
                    requireView().findViewById<View>(ViewIds.toolbarPersonOne)
                        .findViewById(ViewIds.progressBar), 4, 1, true, true
                )
            }
        }
    }

    /**
     * The flags must be read before updateToolbar, since the toolbar choice branches on
     * withSession.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sends the screen-view event each time the view is created.
        TrustCreditTrackerImpl(context!!).track(
            TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_DATOS_PER_CURP_PANT,
            flow = StatusCodes.instance.toCode(withSession)
        )

        // arguments must be non-null here or the !! throws; a missing key defaults to false.
        withSession =
            arguments!!.getBoolean("social.program.activity.WITHSESSION", false)

        isConavi =
            arguments!!.getBoolean("isConavi", false)

        // Must run after both flags are read and after the view exists, because it calls
        // requireView().
        updateToolbar()

        (requireView().findViewById(ViewIds.ivCurpInfo) as ImageView).setOnClickListener {
            // Shows a static help dialog in the activity's supportFragmentManager; nothing is
            // validated or stored.
            ScanDialogHelper.instance.showInfoDialog(
                activity!!.supportFragmentManager,
                "CURP",
                "Encuentra tu CURP en el frente de tu INE o IFE como se muestra en la imagen.",
                R.drawable.ine_social_program_drawable,
                "Listo"
            )
        }

        (requireView().findViewById(ViewIds.ivPhoneInfo) as ImageView).setOnClickListener {
            ScanDialogHelper.instance.showInfoDialog(
                activity!!.supportFragmentManager,
                "Teléfono registrado",
                "Es el teléfono que diste de alta en el programa. Puede ser celular o télefono fijo.",
                R.drawable.ic_register_phone,
                "Listo"
            )
        }

        (requireView().findViewById<View>(ViewIds.edtPhoneNumber) as EditText)
            .addTextChangedListener(
            PhoneNumberTextWatcher.Factory.create(
                requireView().findViewById<View>(ViewIds.edtPhoneNumber) as EditText,
                context!!
            )
        )

        (requireView().findViewById<View>(ViewIds.edtPhoneNumber) as EditText).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // The keyboard Next action on the phone field submits like the button but sends no
                // SOCIAL_PROGRAM_EVENT_8. It returns true even when validation fails, so focus
                // does not move on.
                EditorInfo.IME_ACTION_NEXT -> {
                    // && short-circuits, so when the CURP fails the phone is not validated and its
                    // error state stays unchanged.
                    if (validateCurp() && validatePhoneNumber()) {
                        // Parentheses and spaces are removed from the phone text before it is
                        // sent.
                        listener!!.onDataSubmitted(
                            (requireView().findViewById(ViewIds.editCurp) as EditText).text.toString(),
                            (requireView().findViewById<View>(ViewIds.edtPhoneNumber) as EditText).text.toString()
                                .replace("(", "").replace(")", "").replace(" ", "")
                        )
                    }
                    true
                }
                else -> false
            }
        }

        (requireView().findViewById(ViewIds.btnContinue) as Button).setOnClickListener {
            if (validateCurp() && validatePhoneNumber()) {
                // The same four-way choice appears again at view creation: isConavi picks the
                // flow, and the third argument is false with a session and true without one.
                if (withSession){
                    if(isConavi){
                        SocialProgramsTracker(context!!)
                            .trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_8, Flow.CONAVI, false)
                    }else{
                        SocialProgramsTracker(context!!)
                            .trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_8, Flow.CALP, false)
                    }
                }else{
                    if(isConavi){
                        SocialProgramsTracker(context!!)
                            .trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_8, Flow.CONAVI, true)
                    }else{
                        SocialProgramsTracker(context!!)
                            .trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_8, Flow.CALP, true)
                    }
                }
                // Reached only after both validators pass and the event has been tracked.
                listener!!.onDataSubmitted(
                    (requireView().findViewById(ViewIds.editCurp) as EditText).text.toString(),
                    (requireView().findViewById<View>(ViewIds.edtPhoneNumber) as EditText).text.toString()
                        .replace("(", "").replace(")", "").replace(" ", "")
                )

            }
        }

        // SOCIAL_PROGRAM_EVENT_7 is sent once per view creation, using the same flow and boolean
        // mapping as the button's SOCIAL_PROGRAM_EVENT_8.
        if (withSession){
            if(isConavi){
                SocialProgramsTracker(context!!)
                    .trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_7, Flow.CONAVI, false)
            }else{
                SocialProgramsTracker(context!!)
                    .trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_7, Flow.CALP, false)
            }
        }else{
            if(isConavi){
                SocialProgramsTracker(context!!)
                    .trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_7, Flow.CONAVI, true)
            }else{
                SocialProgramsTracker(context!!)
                    .trackEvent(SocialProgramEvent.SOCIAL_PROGRAM_EVENT_7, Flow.CALP, true)
            }
        }

    }

    companion object {
        /**
         * Computed once from the class's canonical name.
         */
        private val TAG = DataPersonFragment::class.java.canonicalName

        fun getTag(): String? {
            return TAG
        }

        /**
         * Sets no arguments; callers must supply a Bundle before the view is created, since
         * onViewCreated reads it with arguments!!.
         */
        fun newInstance(): DataPersonFragment {
            return DataPersonFragment()
        }
    }
}
