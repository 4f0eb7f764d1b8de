/*
 * Shows a serial-number entry screen, checks the typed value locally, and asks the presenter to
 * look it up. Colors, title and progress come from the fragment arguments in onViewCreated and
 * onResume. The continue button and the keyboard's Next action both run validateSerialNumber. Only
 * a value that passes the local checks reaches presenter.queryItalikaProduct. The
 * PaymentDetailView callbacks showStep and showItalikaProduct drive the loading dialog and the
 * final outcome: either the listener's onSerialValid or an error. Views are read through a
 * map-based cache that onDestroyView empties.
 */
package ObmeVia.quoting

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ObmeVia.creditekt.CreditEktPresenter
import ObmeVia.creditekt.PaymentDetailView
import ObmeVia.dialog.LoadingDialogFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.newversionaztecapay.model.ProductoItalikaResponse
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class SerialNumberFragment : TiFragment<CreditEktPresenter, PaymentDetailView>(), PaymentDetailView, TextView.OnEditorActionListener {

    /**
     * Set from the host activity in onAttach; it stays null when the activity does not implement
     * SerialNumberListener, because the ClassCastException is swallowed.
     */
    private var listener: SerialNumberListener? = null
    private var loadingDialog: LoadingDialogFragment? = null
    private var needLogin: Boolean = false
    private var viewCache: HashMap<Int, View?>? = null
    private var input = ""
    interface SerialNumberListener {
        fun onSerialValid()
    }

    override fun providePresenter(): CreditEktPresenter = CreditEktPresenter(requireContext(), this)

    /**
     * Step 1 dismisses any dialog still held before showing a new one, so at most one loading
     * dialog is referenced; step 0 dismisses it; other values are ignored.
     */
    override fun showStep(step: Int) {
        when (step) {
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                // The dialog is shown only while the fragment has a fragment manager, which is
                // when it is attached.
                fragmentManager?.let {
                    loadingDialog?.show(requireFragmentManager(), null)
                }
            }

            0 -> {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * A null response does nothing; otherwise motorcycleExists picks between advancing through the
     * listener and showing the invalid-serial error.
     */
    override fun showItalikaProduct(response: ProductoItalikaResponse?) {
        response?.let {
            if (it.motorcycleExists!!) {
                listener!!.onSerialValid()
            } else {
                showError2("Ingresa un número de serie válido.")
            }
        }
    }

    override fun finish() {
        requireActivity().finish()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as SerialNumberListener?
        } catch (ignored: ClassCastException) {}
    }

    /**
     * Inflates without attaching to the container, since the fragment framework adds the returned
     * view itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_serial_number_chedraui, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The color arguments hold color resource ids, which are resolved with
        // ContextCompat.getColor; requireArguments throws if the fragment was created without
        // arguments.
        Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)

        (findCachedViewById(ViewIds.ROOT_CONTAINER) as ConstraintLayout).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) {
                    // Theme position 0 uses the caller's toolbar color; any other position uses
                    // the dark navbar color.
                    requireArguments().getInt("COLOR_TB")
                } else {
                    R.color.sds_color_navbar_dark
                }
            )
        )

        val progressBar = findCachedViewById(ViewIds.PROGRESS_BAR) as ProgressBar
        progressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        )

        // INPUT defaults to an empty string and NEED_LOGIN defaults to false when the caller did
        // not supply them.
        input = requireArguments().getString("INPUT", "")
        needLogin = requireArguments().getBoolean("NEED_LOGIN", false)

        (findCachedViewById(ViewIds.TV_TITLE_BAR) as TextView).text = requireArguments().getString("TITLE_TOOLBAR")

        (findCachedViewById(ViewIds.TV_SUBTITLE_BAR) as TextView).visibility = View.GONE

        (findCachedViewById(ViewIds.IV_CLOSE) as AppCompatImageView).setImageResource(R.drawable.sds_icons_cerrar)

        setupListeners()
    }

    override fun onResume() {
        super.onResume()

        // findCachedViewById returns null when there is no view, so this guard keeps the animation
        // from running without a progress bar or arguments.
        if (findCachedViewById(ViewIds.PROGRESS_BAR) as ProgressBar? != null && arguments != null) {
            val progressBar = findCachedViewById(ViewIds.PROGRESS_BAR) as ProgressBar
            // Animates the bar to step NUM_STEP_PB out of TOTAL_STEP_PB.
            Utils.animateProgress(progressBar, requireArguments().getInt("TOTAL_STEP_PB"), requireArguments().getInt("NUM_STEP_PB"), false, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy, and a recreated view would otherwise
        // be handed those stale instances.
        clearFindViewByIdCache()
    }

    private fun setupListeners() {

        (findCachedViewById(ViewIds.EDIT_SERIAL_NUMBER) as EditText).setOnEditorActionListener(this)

        (findCachedViewById(ViewIds.BTN_CONTINUE) as Button).setOnClickListener {
            // The button validates only when a listener was attached in onAttach.
            listener?.let {
                validateSerialNumber()
            }
        }

        (findCachedViewById(ViewIds.IV_CLOSE) as AppCompatImageView).setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Validate when the keyboard's 'Next' action is pressed, then hide the keyboard
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // Returning true consumes the Next action; any other action returns false so the
            // default handling still applies.
            validateSerialNumber()
            val imm: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireView().windowToken, 0)
            return true
        }
        return false
    }

    /**
     * Example: "ABCDEFGHIJKL12345" has 17 characters, its characters 12 to 16 are "12345", which
     * parses, so the lookup runs. "ABCDEFGHIJKL1234A" fails at the numeric check, and a
     * 16-character value fails at the length check.
     */
    private fun validateSerialNumber() {
        val serial = (findCachedViewById(ViewIds.EDIT_SERIAL_NUMBER) as EditText).text.toString()
        if (serial.isEmpty()) {
            showError2("Ingresa un número de serie.")
        } else {
            // The length is measured after trimming, but the substring is taken on the untrimmed
            // text, which is at least as long, so substring(12, 17) cannot go out of range.
            if (serial.trim().length < 17) {
                showError2("Ingresa un número de serie válido.")
            } else {
                val chassis = serial.substring(12, 17)
                if (!chassis.isNumeric()) {
                    showError2("Ingresa un número de serie válido.")
                } else {
                    // The untrimmed serial is sent as typed.
                    presenter.queryItalikaProduct(serial)
                }
            }
        }
    }

    /**
     * Writes the message to the error subtitle and switches the input background and the error
     * text color to the variant for the current theme.
     */
    private fun showError2(message: String) {
        (findCachedViewById(ViewIds.TXT_SUBTITLE_ERROR) as TextView).text = String.format(message)
        (findCachedViewById(ViewIds.EDIT_SERIAL_NUMBER) as EditText?)!!.background = ContextCompat.getDrawable(
            requireContext(),
            if (BadApplication.themePosition == 0) {
                R.drawable.corner_edittext_white_error
            } else {
                R.drawable.sds_corner_edittext_error_dark
            }
        )
        (findCachedViewById(ViewIds.TXT_SUBTITLE_ERROR) as TextView).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) {
                    R.color.sds_color_system_error1
                } else {
                    R.color.sds_color_system_error1_dark
                }
            )
        )
    }

    /**
     * True when the whole string parses as an Int, so a leading sign such as "-1234" also passes,
     * while an empty string does not.
     */
    private fun String.isNumeric(): Boolean {
        return try {
            this.toInt()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    // Looks a view up in the fragment's layout once and keeps it for later calls
    fun findCachedViewById(id: Int): View? {
        // The map is created lazily on the first lookup.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = viewCache!![id]
        // A view that findViewById does not find is stored as null, so it is searched for again on
        // each later call.
        if (cached == null) {
            // Before onCreateView or after onDestroyView there is no root, so nothing is cached
            // and null is returned.
            val root = view ?: return null
            cached = root.findViewById(id)
            viewCache!![id] = cached
        }
        return cached
    }

    companion object {
        /**
         * Returns a fragment with no arguments, so the caller must set them before the view is
         * created, or requireArguments in onViewCreated will throw.
         */
        fun create(): SerialNumberFragment = SerialNumberFragment()
    }
}
