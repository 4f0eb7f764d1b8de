/*
 * Collects the six-character emission number of the identification and, once it is valid, moves
 * the flow on to IneEmissionYearFragment. Each resume resets the screen's header, hint, colors,
 * progress bar, six-character input filter and click handlers. Continue runs validateNumber, which
 * updates the field's error state and stores the trimmed value through setRegisterYear on the
 * ConfirmDataContract listener. That same listener is then handed to the next fragment and asked
 * to show it, so both steps write to one contract.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.updateN4Rem

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputLayout

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.remesas.data.analytics.UpdateN4RemAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.UpdateN4RemTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.analytics.ScreenTracker
import ObmeVia.confirmdata.ConfirmDataContract

class NumberEmissionFragment : Fragment() {

    companion object {
        private val TAG = this.javaClass.canonicalName!!
        fun getTag() = TAG

        /**
         * Stores the listener in the backing field; the getter below falls back to the activity's
         * presenter when none was given.
         */
        fun newInstance(listener: ConfirmDataContract): NumberEmissionFragment {
            return NumberEmissionFragment().also { it.listener = listener }
        }
    }

    /**
     * Reads return the stored value or, when it is null, the presenter of an UpdateN4RemActivity
     * host, or null for any other host.
     */
    var listener: ConfirmDataContract? = null
        get() = field ?: (activity as? UpdateN4RemActivity)?.presenter

    /**
     * Runs the same three-way check as the year screen, but accepts exactly six characters. It
     * also toggles isErrorEnabled, so the TextInputLayout shows its error area only while there is
     * an error. Example: "201101" is accepted and stored, "2011" gets the length message, and "
     * " trims to empty and gets the missing-value message.
     */
    private fun validateNumber(): Boolean {
        val number = requireView().findViewById<EditText>(ViewIds.edt_number_emission).text.toString()
        val numberSubstr = number.trim()
        return if (org.apache.commons.lang3.StringUtils.isEmpty(numberSubstr)) {
            requireView().findViewById<TextInputLayout>(ViewIds.number_emission_textinput).error =
                getString(R.string.addres_error_number_emission)
            requireView().findViewById<LinearLayout>(ViewIds.number_emission_layout)
                .setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0) {
                            R.drawable.sds_corner_edittext_error
                        } else {
                            R.drawable.sds_corner_edittext_error_dark
                        }
                    )
                )
            requireView().findViewById<TextInputLayout>(ViewIds.number_emission_textinput).isErrorEnabled = true
            false
        } else if (numberSubstr.length == 6) {
            // Clearing the error and disabling the error area here removes the state left by an
            // earlier failed attempt.
            requireView().findViewById<TextInputLayout>(ViewIds.number_emission_textinput).error = null
            requireView().findViewById<TextInputLayout>(ViewIds.number_emission_textinput).isErrorEnabled = false
            requireView().findViewById<LinearLayout>(ViewIds.number_emission_layout)
                .setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0) {
                            R.drawable.sds_corner_edittext
                        } else {
                            R.drawable.sds_corner_edittext_dark
                        }
                    )
                )
            // The safe call skips storing when no listener is reachable, yet the method still
            // returns true.
            listener?.setRegisterYear(numberSubstr)
            true
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.number_emission_textinput).error =
                getString(R.string.addres_error_long_emission)
            requireView().findViewById<LinearLayout>(ViewIds.number_emission_layout)
                .setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0) {
                            R.drawable.sds_corner_edittext_error
                        } else {
                            R.drawable.sds_corner_edittext_error_dark
                        }
                    )
                )
            requireView().findViewById<TextInputLayout>(ViewIds.number_emission_textinput).isErrorEnabled = true
            false
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ine_registration_year, container, false)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the screen event is logged again and all views and
        // handlers are set up again.
        ScreenTracker.trackScreen("StepTwoUpN4RemFragment")
        setupViews()
    }

    fun setupViews(){
        requireView().findViewById<View>(ViewIds.toolbar_enrolamiento).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Datos personales"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text =
            "Completa los datos de tu identificación."

        requireView().findViewById<EditText>(ViewIds.edt_number_emission).hint = "ej. 2011  01"

        val datoDarkMode =
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3)
        val blueDarkMode =
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        requireView().findViewById<ProgressBar>(ViewIds.pb).setProgressBarColor(
            datoDarkMode,
            blueDarkMode
        )
        // Passes 4 and 3 here, against 4 and 4 on IneEmissionYearFragment, which follows this
        // screen.
        Utils.animateProgress(
            requireView().findViewById<ProgressBar>(ViewIds.pb)!!,
            4,
            3,
            false,
            false
        )

        UpdateN4RemAnalytics(context!!).trackUpdateN4RemEvent(
            UpdateN4RemTracker.UpdateN4RemEvent.TAG_11
        )

        requireView().findViewById<LinearLayout>(ViewIds.number_emission_layout).background = ContextCompat.getDrawable(
            context!!,
            if (BadApplication.themePosition == 0) {
                R.drawable.sds_corner_edittext
            } else {
                R.drawable.sds_corner_edittext_dark
            }
        )

        requireView().findViewById<EditText>(ViewIds.edt_number_emission).setTextColor(
            ContextCompat.getColor(
                context!!,
                if (BadApplication.themePosition == 0) {
                    R.color.sds_color_text1
                } else {
                    R.color.sds_color_background3
                }
            )
        )

        // Limiting entry to six characters means only shorter input can fail validateNumber's
        // length check.
        requireView().findViewById<EditText>(ViewIds.edt_number_emission).filters =
            arrayOf(InputFilter.LengthFilter(6))

        // Closing the screen delegates to the activity's back handling.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            activity!!.onBackPressed()
        }

        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            // The click event is logged first, and the flow advances only when validation
            // succeeds.
            UpdateN4RemAnalytics(context!!).trackUpdateN4RemEvent(
                UpdateN4RemTracker.UpdateN4RemEvent.TAG_12
            )
            if (validateNumber()) {
                // The next fragment receives this same listener, so the year it stores lands on
                // the contract that already holds the number. With no listener, nothing is shown.
                listener?.let {
                    it.showFragment(
                        IneEmissionYearFragment.newInstance(it),
                        IneEmissionYearFragment.getTag()
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
