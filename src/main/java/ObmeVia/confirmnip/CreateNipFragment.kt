/*
 * Collects a four-digit card NIP through four single-character fields and hands it, with the card
 * number from the fragment arguments, to the host activity. Text watchers on the fields call
 * onTextFilled, which builds the NIP with getNip (the four digits followed by a fixed "00") and
 * refreshes three rule indicators. Once that string reaches six characters and the presenter's
 * validateNip approves it, the NIP is submitted after two short delays and the fields are cleared.
 * Focus changes are redirected so digits fill in order, and showNipError switches field tints and
 * the error message for the states the presenter reports. The host activity must implement
 * NipEnteredListener for the result to be delivered.
 */
package ObmeVia.confirmnip

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import ObmeVia.changenip.ChangeNipPresenter
import ObmeVia.ui3.OtpTextWatcher

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.changenip.view.ChangeNipView
import mx.com.dradatro.bancadigital.codi.util.OtpKeyListener as NipKeyListener
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Acts both as the ChangeNipView for ChangeNipPresenter and as the listener for focus changes and
 * field-completion events of its own NIP fields.
 */
class CreateNipFragment : TiFragment<ChangeNipPresenter, ChangeNipView>(), ChangeNipView, View.OnFocusChangeListener, OtpTextWatcher.TextFilledListener {


    /**
     * Implemented by the host activity, which receives the entered NIP together with the card
     * number read from the fragment arguments.
     */
    interface NipEnteredListener {
        fun onNipEntered(nip: String?, cardNumber: String?)
    }

    /**
     * Last complete six-character value from getNip, stored by onTextFilled and read by
     * showNipError for the invalid case.
     */
    private var nip: String? = null



    companion object {
        /**
         * Bundle key shared by newInstance, which writes the card number, and getCardNumber, which
         * reads it back.
         */
        private var cardArgKey = "mx.com.dradatro.bancadigital.configuration.confirmnip.fragment.arg.CARD"
        /**
         * Use this factory rather than the constructor, since getCardNumber fails when the card
         * argument is absent.
         */
        fun newInstance(numCard: String): CreateNipFragment {
            return CreateNipFragment().also {
                val args = Bundle()
                args.putString(cardArgKey, numCard)
                it.arguments = args
            }
        }

        /**
         * Tag passed to AppLogger when the host activity cannot be cast to the listener.
         */
        val TAG = CreateNipFragment::class.java.canonicalName

    }


    /**
     * Null when the activity does not implement NipEnteredListener; submissions are then dropped
     * without any error.
     */
    private var listener: NipEnteredListener? = null
    /**
     * Returns the first empty field among the first three and falls back to the fourth, so with
     * "1", "", "3", "" the second field is returned, and with all four filled the fourth is
     * returned.
     */
    private fun findFirstEmptyNipField(): EditText {
        val edtNip1 = view?.findViewById<EditText>(ViewIds.edtNip1) as EditText
        val edtNip2 = view?.findViewById<EditText>(ViewIds.edtNip2)as EditText
        val edtNip3 = view?.findViewById<EditText>(ViewIds.edtNip3)as EditText
        val edtNip4 = view?.findViewById<EditText>(ViewIds.edtNip4)as EditText

        return when {
            edtNip1.text.toString().isEmpty() -> edtNip1
            edtNip2.text.toString().isEmpty() -> edtNip2
            edtNip3.text.toString().isEmpty() -> edtNip3
            else -> edtNip4
        }
    }

    //ChangeNipView
    override fun hideLoading() {
        // Resets the entry so the user starts again from the first field.
        clearFields()
        requireView().findViewById<EditText>(ViewIds.edtNip1)!!.requestFocus()
    }

    override fun providePresenter() = ChangeNipPresenter()

    //listeners campos nip
    override fun onTextFilled() {
        // Hides any previous error and restores the normal tint before the rules are re-evaluated
        // for the new input.
        showNipError(ChangeNipView.INPUT_ERROR.NIP_ERROR_NONE)

        // The "00" suffix from getNip means six characters are reached only when all four fields
        // hold one character each.
        val isSixDigits = getNip().length == 6
        // With every field empty getNip returns "00", so both flags are forced true and rules 2
        // and 3 show the inactive icon; otherwise the validator receives the suffixed string, for
        // example "135700" for digits 1, 3, 5, 7.
        val hasRepeatedDigits =  if (getNip().trim() != "00")
            NipValidator.hasRepeatedDigits(getNip()) else true
        val hasConsecutiveDigits = if (getNip().trim() != "00")
            NipValidator.hasConsecutiveDigits(getNip()) else true

        // Rule 1 is active only when the NIP is complete.
        requireView().findViewById<TextView>(ViewIds.tvRule1)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (isSixDigits)
                    R.drawable.ic_check_active_signup_user else R.drawable.ic_check_inactive_signup_user,
                0, 0, 0)

        // Rule 2 is active when no repeated digits were found.
        requireView().findViewById<TextView>(ViewIds.tvRule2).setCompoundDrawablesWithIntrinsicBounds(
            if (!hasRepeatedDigits) R.drawable.ic_check_active_signup_user else R.drawable.ic_check_inactive_signup_user,
            0, 0, 0)

        // Rule 3 is active when no consecutive digits were found; the drawable order is inverted
        // compared with rule 2.
        requireView().findViewById<TextView>(ViewIds.tvRule3).setCompoundDrawablesWithIntrinsicBounds(
            if (hasConsecutiveDigits) R.drawable.ic_check_inactive_signup_user else  R.drawable.ic_check_active_signup_user, 0,0,0)


        // With three digits "135" the string is "13500" (length 5) and nothing is submitted; the
        // fourth digit makes "135700" and enters this branch.
        if (getNip().length == 6) {
            this.nip = getNip()
            // Submission happens only when the presenter's validateNip returns true; otherwise the
            // fields keep their digits.
            if(getPresenter().validateNip()){
                // Delivery takes about 300 ms in total: 200 ms here plus 100 ms inside submitNip;
                // the NIP string is captured before clearFields runs, so clearing the fields does
                // not change what is delivered.
                requireView().findViewById<EditText>(ViewIds.edtNip4).postDelayed({
                    submitNip(getNip())
                    clearFields()
                }, 200)
            }
        }
    }

    /**
     * Posts the listener call on the fourth field's message queue; with no listener attached
     * nothing happens.
     */
    fun submitNip(nip: String) {
        requireView().findViewById<EditText>(ViewIds.edtNip4).postDelayed({
            listener?.onNipEntered(nip, getCardNumber())
        }, 100)
    }

    /**
     * Empties the four visible fields; the hidden fifth and sixth fields are not touched.
     */
    fun clearFields() {
        requireView().findViewById<EditText>(ViewIds.edtNip1)!!.getText().clear()
        requireView().findViewById<EditText>(ViewIds.edtNip2)!!.getText().clear()
        requireView().findViewById<EditText>(ViewIds.edtNip3)!!.getText().clear()
        requireView().findViewById<EditText>(ViewIds.edtNip4)!!.getText().clear()
    }

    /**
     * Throws if the arguments or the card entry are missing, which only newInstance guarantees
     * against.
     */
    fun getCardNumber(): String {
        arguments!!.run {
            return getString(cardArgKey)!!
        }
    }

    /**
     * Resolves the listener from the hosting activity each time the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A null activity yields a null listener; an activity not implementing the interface
            // raises ClassCastException, which is logged here, leaving listener null.
            listener = activity as NipEnteredListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause);
        }
    }

    /**
     * Inflates without attaching to the container, leaving insertion to the fragment manager.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_create_nip, container, false)

    /**
     * Detaches this fragment as focus listener from the four fields it registered on in
     * onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
            requireView().findViewById<EditText>(ViewIds.edtNip1)!!.onFocusChangeListener = null
            requireView().findViewById<EditText>(ViewIds.edtNip2)!!.onFocusChangeListener = null
            requireView().findViewById<EditText>(ViewIds.edtNip3)!!.onFocusChangeListener = null
            requireView().findViewById<EditText>(ViewIds.edtNip4)!!.onFocusChangeListener = null
    }

    /**
     * Only focus gains matter; losing focus is ignored.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) return
        when (v.id) {
            ViewIds.edtNip1, ViewIds.edtNip2, ViewIds.edtNip3, ViewIds.edtNip4 -> {
                // Moves focus from any NIP field to the first empty one, so digits are entered in
                // order even if the user taps a later field.
                val text = findFirstEmptyNipField()
                if (!text.hasFocus()) text.requestFocus()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Colours the status bar of the host activity with the separator colour when the view is
        // created.
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_separator, (0))
        // The background colour depends on whether BadApplication.themePosition is zero.
        view.findViewById<ConstraintLayout>(ViewIds.rootContainer).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.color.flash_white else R.color.sds_color_navbar_dark)
        view.findViewById<TextView>(ViewIds.tvTitleBar).apply {
            text = getString(R.string.confi_card_nip_title)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_text2))

        }
        view.findViewById<TextView>(ViewIds.tvSubtitleBar).apply {
            text = getString(R.string.confi_card_nip_subtitle)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_text2))

        }

        // Fixed label stating the NIP length expected by this screen.
        view.findViewById<TextView>(ViewIds.tvSignatureMsg).text = "4 números"
        view.findViewById<LinearLayout>(ViewIds.llInstructions).visibility = View.VISIBLE

       // The close button cancels the whole flow by finishing the host activity with
       // RESULT_CANCELED.
       view.findViewById<AppCompatImageView>(ViewIds.ivClose).apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_close_light_btn)
            setOnClickListener {
                requireActivity().setResult(Activity.RESULT_CANCELED, null)
                requireActivity().finish()
            }
        }

        // Only four of the six layout fields are used here; getNip supplies the last two
        // characters as "00".
        view.findViewById<EditText>(ViewIds.edtNip5).visibility = View.GONE
        view.findViewById<EditText>(ViewIds.edtNip6).visibility = View.GONE

        // Nested lookups keep all four fields and the continue button in scope while the listeners
        // are wired.
        view.findViewById<EditText>(ViewIds.edtNip1)!!.also { edtNip1 ->
            view.findViewById<EditText>(ViewIds.edtNip2)!!.also { edtNip2 ->
                view.findViewById<EditText>(ViewIds.edtNip3)!!.also { edtNip3 ->
                    view.findViewById<EditText>(ViewIds.edtNip4)!!.also { edtNip4 ->
                    view.findViewById<Button>(ViewIds.btnContinue)!!.also { btnContinue ->
                        edtNip1.addTextChangedListener(OtpTextWatcher(edtNip1, edtNip2, btnContinue, this, this))
                        // Each watcher gets its own field, the next one in the chain, the continue
                        // button and this fragment; the last field gets null because it has no
                        // successor.
                        edtNip2.addTextChangedListener(OtpTextWatcher(edtNip2, edtNip3, btnContinue, this, this))
                        edtNip3.addTextChangedListener(OtpTextWatcher(edtNip3, edtNip4 , btnContinue, this, this))
                        edtNip4.addTextChangedListener(OtpTextWatcher(edtNip4, null, btnContinue, this, this))

                        // Key listeners pair each field with the one before it; the first field
                        // has no predecessor and gets none.
                        edtNip2.setOnKeyListener(NipKeyListener(edtNip1, edtNip2, this))
                        edtNip3.setOnKeyListener(NipKeyListener(edtNip2, edtNip3, this))
                        edtNip4.setOnKeyListener(NipKeyListener(edtNip3, edtNip4, this))

                        //listeners de enfoque
                        edtNip1.onFocusChangeListener = this
                        // All four fields route focus gains to onFocusChange.
                        edtNip2.onFocusChangeListener = this
                        edtNip3.onFocusChangeListener = this
                        edtNip4.onFocusChangeListener = this

                        // The fields are still empty here, so getNip returns "00" of length 2 and
                        // the button starts disabled.
                        btnContinue.isEnabled = getNip().length == 4

                        // The 200 ms delay defers focusing the first field and opening the
                        // keyboard until after this setup finishes.
                        Handler().postDelayed({
                            edtNip1.requestFocus()
                            KeyboardUtils.showKeyboard(edtNip1)
                        }, 200)
                    }
                }
            }
        }
    }
}

    /**
     * Concatenates the trimmed contents of the four fields and appends a fixed "00"; empty fields
     * contribute nothing, so the length shows how many characters were entered plus two.
     */
    override fun getNip(): String {
        val edtNip1 = requireView().findViewById<EditText>(ViewIds.edtNip1).text.toString().trim()
        val edtNip2 = requireView().findViewById<EditText>(ViewIds.edtNip2).text.toString().trim()
        val edtNip3 = requireView().findViewById<EditText>(ViewIds.edtNip3).text.toString().trim()
        val edtNip4 = requireView().findViewById<EditText>(ViewIds.edtNip4).text.toString().trim()
        // Fixed suffix standing in for the fifth and sixth digits hidden in onViewCreated.
        val edtNip5 = "00"

        return "$edtNip1$edtNip2$edtNip3$edtNip4$edtNip5"
    }

    /**
     * Makes the error text visible first, so every case other than NIP_ERROR_NONE shows its
     * message.
     */
    override fun showNipError(error: ChangeNipView.INPUT_ERROR) {
        val edtNip1 = requireView().findViewById<EditText>(ViewIds.edtNip1)
        val edtNip2 = requireView().findViewById<EditText>(ViewIds.edtNip2)
        val edtNip3 = requireView().findViewById<EditText>(ViewIds.edtNip3)
        val edtNip4 = requireView().findViewById<EditText>(ViewIds.edtNip4)

        requireView().findViewById<TextView>(ViewIds.tvSignatureError).apply {
            visibility = View.VISIBLE
            when (error) {
                ChangeNipView.INPUT_ERROR.NIP_ERROR_NONE -> {
                    visibility = View.GONE
                    text = null

                    // Lollipop and later tint through backgroundTintList; older versions apply a
                    // colour filter to each field's background instead.
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        edtNip1.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.dark_seafoam_green))
                        edtNip2.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.dark_seafoam_green))
                        edtNip3.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.dark_seafoam_green))
                        edtNip4.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.dark_seafoam_green))
                    } else {
                        edtNip1.background.setColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.dark_seafoam_green),
                            android.graphics.PorterDuff.Mode.SRC_ATOP
                        )
                        edtNip2.background.setColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.dark_seafoam_green),
                            android.graphics.PorterDuff.Mode.SRC_ATOP
                        )
                        edtNip3.background.setColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.dark_seafoam_green),
                            android.graphics.PorterDuff.Mode.SRC_ATOP
                        )
                        edtNip4.background.setColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.dark_seafoam_green),
                            android.graphics.PorterDuff.Mode.SRC_ATOP
                        )
                    }
                }
                // Sets only the message; field tints are left as they were.
                ChangeNipView.INPUT_ERROR.NIP_ERROR_EMPTY -> {
                    setText(R.string.confi_card_nip_error_1)
                }
                // Paints all four fields in the error colour and chooses a specific or generic
                // message.
                ChangeNipView.INPUT_ERROR.NIP_ERROR_INVALID -> {
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        edtNip1.backgroundTintList = ColorStateList.valueOf(Color.RED)
                        edtNip2.backgroundTintList = ColorStateList.valueOf(Color.RED)
                        edtNip3.backgroundTintList = ColorStateList.valueOf(Color.RED)
                        edtNip4.backgroundTintList = ColorStateList.valueOf(Color.RED)
                    } else {
                        edtNip1.background.setColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.sds_color_system_error1),
                            android.graphics.PorterDuff.Mode.SRC_ATOP
                        )
                        edtNip2.background.setColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.sds_color_system_error1),
                            android.graphics.PorterDuff.Mode.SRC_ATOP
                        )
                        edtNip3.background.setColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.sds_color_system_error1),
                            android.graphics.PorterDuff.Mode.SRC_ATOP
                        )
                        edtNip4.background.setColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.sds_color_system_error1),
                            android.graphics.PorterDuff.Mode.SRC_ATOP
                        )
                    }
                    // Relies on onTextFilled having stored nip first; if it is still null, the
                    // non-null assertion throws.
                    if (NipValidator.hasConsecutiveDigits(nip!!)) {
                        text = "No números consecutivos"
                    } else
                        setText(R.string.confi_card_nip_error)
                }
            }
        }
    }
}
