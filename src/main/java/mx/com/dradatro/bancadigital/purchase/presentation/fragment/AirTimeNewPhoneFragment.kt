/*
 * Shows a form for a new mobile number and an optional alias, checks them, and passes the result
 * to the host as a ClsItemsDestination. onAttach keeps the host as the listener only if it
 * implements DestinationListener. onViewCreated sets up the toolbar, the text watchers, the save
 * switch, the continue button and the keyboard action. The continue button and the keyboard action
 * both call validatePhoneNumber before they build a destination, and both need the listener to be
 * set. onCode lets outside code show and hide a loading dialog over the screen.
 */
package mx.com.dradatro.bancadigital.purchase.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ObmeVia.dialog.LoadingDialogFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTracker
import mx.com.dradatro.bancadigital.purchase.data.analitics.AirTimeTrackerImpl
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.purchase.presentation.view.PurchaseViewListener
import mx.com.dradatro.bazdigitalmovil.R

class AirTimeNewPhoneFragment : Fragment(), PurchaseViewListener,
    TextView.OnEditorActionListener {

    /**
     * Keeps the dialog that onCode last showed, so a later code can dismiss it.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Code 1 dismisses any dialog still held and then shows a new one, so no earlier dialog is
     * left on screen. Code 0 only dismisses. Any other code is ignored. After code 0 the reference
     * is kept.
     */
    override fun onCode(code: Int) {
        when (code) {
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(requireActivity().supportFragmentManager, null)
            }
            0 -> {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * If the host context does not implement DestinationListener, listener stays null and neither
     * submit path does anything.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DestinationListener) {
            listener = context
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_air_time_new_phone, container, false)

    /**
     * Only action id 5 is handled. For any other id the method returns false, so the action is not
     * consumed here. For id 5 it returns true even when validation fails, so the action stays
     * consumed and the field with the error keeps focus.
     */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != 5)
            return false
        val number =
            PhoneNumberTextWatcher.Factory.stripNonDigits(requireView().findViewById<EditText>(ViewIds.edt_mobile).text.toString())
        // validatePhoneNumber runs before the destination is built. When the save switch is off,
        // it writes "Sin nombre" into the alias field, so the title read below picks up that text.
        if (listener != null && validatePhoneNumber()) {
            val destination = ClsItemsDestination().apply {
                id = number
                title = requireView().findViewById<TextInputEditText>(ViewIds.edt_name_contact).text.toString().trim()
                subtitleOne = Utils.formatPhone(number)
                // The switch state is stored as the string "true" or "false", not as a boolean.
                adds =
                    if (requireView().findViewById<Switch>(ViewIds.switch_save_number).isChecked) "true" else "false"
                position = 3
            }
            // The keyboard is hidden before the hand-off, and only on this keyboard-action path.
            KeyboardUtils.hide(requireActivity())
            listener?.onDestinationSelected(destination)
        }
        return true
    }

    /**
     * Set in onAttach. It stays null when the host lacks the interface.
     */
    private var listener: DestinationListener? = null

    /**
     * When the switch is already checked as the screen resumes, the alias block is shown again and
     * its field goes back to the normal background with no error. This keeps it in step with the
     * switch.
     */
    override fun onResume() {
        super.onResume()
        if (requireView().findViewById<Switch>(ViewIds.switch_save_number).isChecked) {
            requireView().findViewById<LinearLayout>(ViewIds.ll_alias_airtime).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.ll_name_contact).background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0)
                    R.drawable.sds_corner_edittext
                else
                    R.drawable.sds_corner_edittext_dark
            )
            requireView().findViewById<TextInputLayout>(ViewIds.til_name_contact).error = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary_statusbar1, 0)
        // BadApplication.themePosition 0 picks the light colour or drawable, and any other value
        // picks the dark one. Every background in this fragment follows the same rule.
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_toolbar).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
            )
        )
        // Hides the toolbar parts this screen does not use: the progress bar, the subtitle and the
        // tooltip icon.
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.tooltip_secure_key).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).text =
            String.format("Nuevo celular")

        requireView().findViewById<AppCompatImageView>(ViewIds.iv_close).setImageResource(R.drawable.sds_icons_cerrar)

        // Closing pops the back stack, so the host sees no destination.
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_close).setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        // Attaches the watcher built by PhoneNumberTextWatcher.Factory. Every read of this field
        // in the fragment passes the text through stripNonDigits before using it.
        requireView().findViewById<EditText>(ViewIds.edt_mobile).apply {
            addTextChangedListener(
                PhoneNumberTextWatcher.Factory.create(this, requireContext())
            )
        }

        requireView()
            .findViewById<Button>(ViewIds.btn_continue)
            .setOnClickListener {
                // Event tag 8 is tracked on every tap, before validation, so invalid attempts are
                // counted too.
                val airTimeTracker = AirTimeTrackerImpl(requireContext())
                airTimeTracker.trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_8)
                val number = PhoneNumberTextWatcher.Factory.stripNonDigits(
                    requireView().findViewById<EditText>(ViewIds.edt_mobile).text.toString()
                )
                // When validation fails, validatePhoneNumber has already shown the error and moved
                // focus. Nothing is sent and the keyboard is left as it is.
                if (listener != null && validatePhoneNumber()) {
                    listener?.onDestinationSelected(
                        ClsItemsDestination().apply {
                            id = number
                            title =  requireView().findViewById<TextInputEditText>(ViewIds.edt_name_contact).text.toString()
                            subtitleOne = Utils.formatPhone(number)
                            adds =
                                if (requireView().findViewById<Switch>(ViewIds.switch_save_number).isChecked) "true" else "false"
                            position = 3
                        }
                    )
                }
            }

        // Once the number field holds any text, its helper text shows again, the background goes
        // back to normal and the error is cleared. Clearing the field to empty changes nothing
        // here, so an earlier error stays until the next validation.
        requireView().findViewById<EditText>(ViewIds.edt_mobile).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Assumes the Editable passed in is never null.
                    if (s!!.isNotEmpty()) {
                        requireView().findViewById<TextView>(ViewIds.tv_helperText).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(ViewIds.ly_phone_number).background = ContextCompat.getDrawable(
                            context!!,
                            if (BadApplication.themePosition == 0)
                                R.drawable.sds_corner_edittext
                            else
                                R.drawable.sds_corner_edittext_dark
                        )
                        requireView().findViewById<TextInputLayout>(ViewIds.til_phone_number).error = null
                    }
                }
            })

        // Works the same way for the alias field. Typing any character removes the "Es necesario
        // capturar el alias" error state.
        requireView().findViewById<TextInputEditText>(ViewIds.edt_name_contact).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) {
                    if (s!!.isNotEmpty()) {
                        requireView().findViewById<TextView>(ViewIds.tv_helpertext_alias).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(ViewIds.ll_name_contact).background = ContextCompat.getDrawable(
                            context!!,
                            if (BadApplication.themePosition == 0)
                                R.drawable.sds_corner_edittext
                            else
                                R.drawable.sds_corner_edittext_dark
                        )
                        requireView().findViewById<TextInputLayout>(ViewIds.til_name_contact).error = null
                    }
                }
            })

        // The checked listener does nothing. The switch logic lives in the click listener below,
        // so changing the checked state from code does not run it.
        requireView().findViewById<Switch>(ViewIds.switch_save_number).setOnCheckedChangeListener(NoOpCheckedListener)

        // Checking the switch tracks tag 7, shows the alias block and empties the alias. This also
        // removes any "Sin nombre" written by an earlier validation. Unchecking only hides the
        // block and keeps whatever alias was typed.
        requireView().findViewById<Switch>(ViewIds.switch_save_number).setOnClickListener {
            if (requireView().findViewById<Switch>(ViewIds.switch_save_number).isChecked) {
                val airTimeTracker = AirTimeTrackerImpl(requireContext())
                airTimeTracker.trackAirTimeEvent(AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_7)
                requireView().findViewById<LinearLayout>(ViewIds.ll_alias_airtime).visibility = View.VISIBLE
                requireView().findViewById<TextInputEditText>(ViewIds.edt_name_contact).setText("")
                requireView().findViewById<LinearLayout>(ViewIds.ll_name_contact).background = ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0)
                        R.drawable.sds_corner_edittext
                    else
                        R.drawable.sds_corner_edittext_dark
                )
                requireView().findViewById<TextInputLayout>(ViewIds.til_name_contact).error = null
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.ll_alias_airtime).visibility = View.GONE
            }
        }
        // Both fields send their keyboard actions to onEditorAction, so pressing the action key in
        // either one submits the form.
        requireView()
            .findViewById<TextInputEditText>(ViewIds.edt_name_contact)
            .setOnEditorActionListener(this)
        requireView()
            .findViewById<EditText>(ViewIds.edt_mobile)
            .setOnEditorActionListener(this)
    }

    @SuppressLint("SetTextI18n")
    fun validatePhoneNumber(): Boolean {
        val digits = PhoneNumberTextWatcher.Factory.stripNonDigits(
            requireView().findViewById<EditText>(ViewIds.edt_mobile).text.toString()
        )

        // The branch order matters. Phone checks run before the alias checks, so a bad number is
        // reported first. The empty check comes after the 1..9 range, so its message applies only
        // to zero digits.
        return when {
            // A number of 1 to 9 digits is rejected as incomplete
            (1..9).contains(digits.length) -> {
                requireView().findViewById<TextView>(ViewIds.tv_helperText).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(ViewIds.til_phone_number).error = "Revisa que tu número de celular sea válido."
                requireView().findViewById<LinearLayout>(ViewIds.ly_phone_number).background = ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0)
                        R.drawable.sds_corner_edittext_error
                    else
                        R.drawable.sds_corner_edittext_error_dark
                )
                requireView().findViewById<EditText>(ViewIds.edt_mobile).requestFocus()
                false
            }

            // digits is a non-null String, so this branch matches only an empty string.
            digits.isNullOrEmpty() -> {
                requireView().findViewById<TextView>(ViewIds.tv_helperText).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(ViewIds.til_phone_number).error = "Ingresa tu número de celular."
                requireView().findViewById<LinearLayout>(ViewIds.ly_phone_number).background = ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0)
                        R.drawable.sds_corner_edittext_error
                    else
                        R.drawable.sds_corner_edittext_error_dark
                )
                requireView().findViewById<EditText>(ViewIds.edt_mobile).requestFocus()
                false
            }

            // With the save switch off, no alias is required. The field gets the placeholder "Sin
            // nombre", and the destination builders read it as the title.
            requireView().findViewById<Switch>(ViewIds.switch_save_number).isChecked.not() -> {
                requireView().findViewById<TextInputEditText>(ViewIds.edt_name_contact).setText("Sin nombre")
                true
            }

            // The switch is on here, and any alias that is not blank after trimming is accepted.
            requireView().findViewById<TextInputEditText>(ViewIds.edt_name_contact).text.toString().trim().isEmpty().not() -> true

            else -> {
                // The switch is on and the alias is blank. The alias helper is hidden, the error
                // background is set and focus goes to the alias field.
                requireView().findViewById<TextView>(ViewIds.tv_helpertext_alias).visibility = View.GONE
                requireView().findViewById<TextInputLayout>(ViewIds.til_name_contact).error = "Es necesario capturar el alias"
                requireView().findViewById<LinearLayout>(ViewIds.ll_name_contact).background = ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0)
                        R.drawable.sds_corner_edittext_error
                    else
                        R.drawable.sds_corner_edittext_error_dark
                )
                requireView().findViewById<TextInputEditText>(ViewIds.edt_name_contact).requestFocus()
                false
            }
        }
    }

    /**
     * The host puts the chosen destination here. Both submit paths call it only after validation
     * passes.
     */
    interface DestinationListener {
        fun onDestinationSelected(destination: ClsItemsDestination)
    }

    /**
     * A shared stateless listener, so one instance is enough.
     */
    private object NoOpCheckedListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {}
    }

    companion object {
        /**
         * Typed as nullable because Class.canonicalName can return null.
         */
        val TAG: String? = AirTimeNewPhoneFragment::class.java.canonicalName
        fun newInstance() = AirTimeNewPhoneFragment()
    }
}
