/*
 * Shows a phone-number entry step and passes the entered number to the hosting activity through
 * PhoneNumberListener. create() stores optional titles and progress values on a new instance;
 * onAttach takes the activity as the listener; and onViewCreated fills the views, records a
 * tracking event and wires the continue button and the keyboard Next action. Both paths run
 * validatePhone before calling onPhoneSubmitted. onResume replays the progress animation each time
 * the screen comes back.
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
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.TrustCreditTracker
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.TrustCreditTrackerImpl
import mx.com.dradatro.bazdigitalmovil.R

class PhoneNumberFragment : Fragment() {

    /**
     * These three stay null unless create() is given values, and setupViews then shows its fixed
     * default texts.
     */
    private var subtitle: String? = null
    private var titleBar: String? = null
    private var title: String? = null

    /**
     * Passed unchanged to Utils.animateProgress on every onResume. The defaults are the same as
     * create's defaults.
     */
    private var progressStart = 4
    private var progressEnd = 3

    /**
     * Anyone can read it, but it is only assigned inside this class, in onAttach. It is called
     * only after a successful validation.
     */
    var listener: PhoneNumberListener? = null
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement PhoneNumberListener, the cast throws, the empty
            // catch swallows the exception, and listener stays null.
            listener = activity as PhoneNumberListener?
        } catch (e: Exception) {

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val fragment = inflater.inflate(R.layout.fragment_phonenumber_trustcredit, container, false)
        return fragment
    }

    override fun onResume() {
        super.onResume()
        // Uses a safe call because view can be null here, and skips the animation when no progress
        // bar is found.
        val mProgressBar = view?.findViewById<ProgressBar>(ViewIds.progressBar)
        if (mProgressBar != null) {
            Utils.animateProgress(mProgressBar, progressStart, progressEnd, true, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews uses requireView, so it can only run from this point on, once the view
        // exists.
        setupViews()
        val ctx = context!!
        val trustCreditTracker = TrustCreditTrackerImpl(ctx)
        // Records the screen event once per view creation, not once per resume.
        trustCreditTracker.track(TrustCreditTracker.TrustCreditEvent.ON_TC_TAG_NUM_CEL_PANT)
        val etPhone = requireView().findViewById<EditText>(ViewIds.edtPhoneNumber)
        etPhone.addTextChangedListener(PhoneNumberTextWatcher.Factory.create(requireView().findViewById(ViewIds.edtPhoneNumber), ctx, true))
        // Only "(", ")" and spaces are removed before submitting, so "(55) 1234 5678" is sent as
        // "5512345678".
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener { view1 -> if (validatePhone()) listener!!.onPhoneSubmitted(requireView().findViewById<EditText>(ViewIds.edtPhoneNumber).text.toString().replace("(", "").replace(")", "").replace(" ", "")) }
        // This is registered after setupViews, so onBackPressed replaces the popBackStack listener
        // that setupViews put on the same icon.
        requireView().findViewById<ImageView>(ViewIds.ivClose).setOnClickListener {
            activity?.onBackPressed()
        }
        etPhone.setOnEditorActionListener {  _, actionId, _ ->
            when(actionId) {
                // Next submits the same way the button does and always consumes the action, even
                // when validation fails. Any other action returns false and gets the default
                // handling.
                EditorInfo.IME_ACTION_NEXT -> {
                    if (validatePhone()) listener!!.onPhoneSubmitted(etPhone.text.toString().replace("(", "").replace(")", "").replace(" ", ""))
                    return@setOnEditorActionListener true
                }
                else -> return@setOnEditorActionListener false
            }
        }
    }

    /**
     * The host activity implements this to receive the submitted number with parentheses and
     * spaces removed.
     */
    interface PhoneNumberListener {
        fun onPhoneSubmitted(phone: String)
    }

    /**
     * Falls back to fixed texts for any title left null, hides the secondary button, and shows and
     * tints the progress bar.
     */
    private fun setupViews() {
        val tvTitleBar = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
        tvTitleBar.text = titleBar ?: "Acerca de ti"
        val tvSubtitleBar = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
        tvSubtitleBar.text = subtitle ?: "Voy a asociar tu número de celular a la App."
        val btSecContinue = requireView().findViewById<TextView>(ViewIds.btnSecContinue)
        btSecContinue.visibility = View.GONE
        val tvTitle = requireView().findViewById<TextView>(ViewIds.tvTitle)
        tvTitle.text = title ?: "Ingresa los siguientes datos"
        val ivClose = requireView().findViewById<ImageView>(ViewIds.ivClose)
        ivClose.setOnClickListener {
            fragmentManager!!.popBackStack()
        }
        val mProgressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        mProgressBar.visibility = View.VISIBLE
        // Lollipop and later tint the bar through progressTintList. Older versions color the bar's
        // background drawable with an SRC_ATOP filter instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProgressBar.progressTintList = ColorStateList.valueOf(resources.getColor(R.color.sds_color_secondary2))
        } else {
            @Suppress("DEPRECATION") val progressDrawable = mProgressBar.background
            progressDrawable.setColorFilter(ContextCompat.getColor(context!!, R.color.sds_color_secondary2), PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * The when branches are checked in order, and only the first match runs. Both error branches
     * set the error text, swap in the error background, request focus and hide the help text. The
     * valid branch clears the error, restores the normal background and shows the help text.
     */
    private fun validatePhone(): Boolean {
        val etPhone = requireView().findViewById<EditText>(ViewIds.edtPhoneNumber)
        val tilPhone = requireView().findViewById<TextInputLayout>(ViewIds.tilPhoneNumber)
        val tvHelpPhone = requireView().findViewById<TextView>(ViewIds.tvHelpPhone)
        var isValid = false
        when {
            TextUtils.isEmpty(etPhone.text) -> {
                tilPhone.error = "Ingresa tu número celular"
                // Light drawables are used only when BadApplication.themePosition is 0, dark ones
                // otherwise.
                etPhone.background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition == 0)
                            R.drawable.sds_corner_edittext_error
                        else
                            R.drawable.sds_corner_edittext_error_dark)
                etPhone.requestFocus()
                tvHelpPhone.visibility = View.GONE
            }
            // Fails unless stripNonDigits returns exactly 10 characters, so "(55) 1234" fails here
            // while "(55) 1234 5678" passes.
            PhoneNumberTextWatcher.Factory.stripNonDigits(etPhone.text.toString()).length != 10 -> {
                tilPhone.error = getString(R.string.phonenumber_null)
                etPhone.background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition == 0)
                            R.drawable.sds_corner_edittext_error
                        else
                            R.drawable.sds_corner_edittext_error_dark)
                etPhone.requestFocus()
                tvHelpPhone.visibility = View.GONE
            }
            else -> {
                tilPhone.error = null
                etPhone.background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition == 0)
                            R.drawable.sds_corner_edittext
                        else
                            R.drawable.sds_corner_edittext_dark)
                tvHelpPhone.visibility = View.VISIBLE
                isValid = true
            }
        }
        return isValid
    }

    companion object {
        /**
         * logTag always returns this same canonical class name.
         */
        val TAG = PhoneNumberFragment::class.java.canonicalName
        val logTag: String?
            get() = TAG

        /** The phone screen with its default titles and progress. */
        fun newInstance(): PhoneNumberFragment = create()
        /**
         * Every parameter is optional, and newInstance() is just create() with all defaults. Any
         * argument left null makes setupViews use its built-in text.
         */
        fun create(titleBar: String? = null, subtitle: String? = null,
                                 title: String? = null,
                                 progressStart: Int = 4,
                                 progressEnd: Int = 3): PhoneNumberFragment {
            val fra = PhoneNumberFragment()
            fra.titleBar = titleBar
            fra.subtitle = subtitle
            fra.title = title
            fra.progressStart = progressStart
            fra.progressEnd = progressEnd
            return fra
        }
    }
}
