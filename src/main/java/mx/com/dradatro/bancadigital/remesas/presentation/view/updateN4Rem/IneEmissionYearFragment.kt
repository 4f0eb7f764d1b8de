/*
 * Collects the identification's emission year on the screen that NumberEmissionFragment opens
 * next, then asks the user to authenticate before submitting. Each resume rebuilds the screen's
 * texts, colors, progress bar, input filter and click handlers. Pressing continue runs
 * validateYear, which marks the field and, on success, stores the trimmed year on the
 * ConfirmDataContract listener. Only then is an AuthenticateDialogFragment shown, and a SUCCESS
 * result calls submit on that same listener. The listener must come either from newInstance or
 * from the presenter of the hosting UpdateN4RemActivity.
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
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.analytics.ScreenTracker
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.confirmdata.ConfirmDataContract
import ObmeVia.AuthTokenContracts.AuthResult

class IneEmissionYearFragment : Fragment() {

    companion object {
        private val TAG = this.javaClass.canonicalName!!
        fun getTag() = TAG

        /**
         * Stores the listener in the backing field; the getter below falls back to the activity's
         * presenter when that field is null.
         */
        fun newInstance(listener: ConfirmDataContract): IneEmissionYearFragment {
            return IneEmissionYearFragment().also { it.listener = listener }
        }
    }

    /**
     * Reads return the stored value or, when it is null, the presenter of an UpdateN4RemActivity
     * host, or null for any other host. A stored value is lost when the system recreates the
     * fragment through the no-argument constructor.
     */
    var listener: ConfirmDataContract? = null
        get() = field ?: (activity as? UpdateN4RemActivity)?.presenter

    /**
     * Checks the trimmed text in three cases and updates the error text and the field background
     * to match. It returns true only for exactly four characters, and only that case hands the
     * year to the listener. Example: " 2019 " trims to "2019" and is accepted, "19" gets the
     * four-digit message, and blank input gets the empty-value message.
     */
    private fun validateYear(): Boolean {
        val year = requireView().findViewById<EditText>(ViewIds.edt_ife_ine).text.toString()
        val yearSubstr = year.trim()
        return if (org.apache.commons.lang3.StringUtils.isEmpty(yearSubstr)) {
            requireView().findViewById<TextInputLayout>(ViewIds.ife_ine_textinput).error =
                "Ingresa el año de emisión."
            requireView().findViewById<LinearLayout>(ViewIds.ife_ine_layout)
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
            false
        } else if (yearSubstr.length == 4) {
            requireView().findViewById<TextInputLayout>(ViewIds.ife_ine_textinput).error = null
            requireView().findViewById<LinearLayout>(ViewIds.ife_ine_layout)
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
            // The year is stored before authentication, so it is already on the listener when
            // submit is called later. The non-null assertion throws if neither newInstance nor an
            // UpdateN4RemActivity host supplied a listener.
            listener!!.setIssueYear(yearSubstr)
            true
        } else {
            requireView().findViewById<TextInputLayout>(ViewIds.ife_ine_textinput).error =
                "El año de emisión debe de ser de 4 números."
            requireView().findViewById<LinearLayout>(ViewIds.ife_ine_layout)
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
            false
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ine_emission_year, container, false)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the screen event is logged again and setupViews re-applies
        // texts, filters and click listeners each time the fragment returns to the foreground.
        ScreenTracker.trackScreen("StepThreeUpN4RemFragment")
        setupViews()
    }

    /**
     * Needs the view to exist, because requireView throws otherwise. It hides the shared toolbar
     * and the secondary button and sets the header texts.
     */
    fun setupViews(){
        requireView().findViewById<View>(ViewIds.toolbar_enrolamiento).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Datos personales"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text =
            "Completa los datos de tu identificación."
        requireView().findViewById<TextView>(ViewIds.txt_v_ife_ine_1).text = "Emisión"

        // Two palette colors are resolved and passed to the progress bar extension before the bar
        // is animated.
        val datoDarkMode =
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3)
        val blueDarkMode =
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        requireView().findViewById<ProgressBar>(ViewIds.pb).setProgressBarColor(
            datoDarkMode,
            blueDarkMode
        )

        // This screen passes 4 and 4, where NumberEmissionFragment passes 4 and 3.
        Utils.animateProgress(
            requireView().findViewById<ProgressBar>(ViewIds.pb)!!,
            4,
            4,
            false,
            false
        )

        UpdateN4RemAnalytics(context!!).trackUpdateN4RemEvent(
            UpdateN4RemTracker.UpdateN4RemEvent.TAG_13
        )

        // Limiting entry to four characters means only shorter input can fail the length check in
        // validateYear.
        requireView().findViewById<EditText>(ViewIds.edt_ife_ine).filters =
            arrayOf(InputFilter.LengthFilter(4))

        requireView().findViewById<EditText>(ViewIds.edt_ife_ine).setTextColor(
            ContextCompat.getColor(
                context!!,
                if (BadApplication.themePosition == 0) {
                    R.color.sds_color_text1
                } else {
                    R.color.sds_color_background3
                }
            )
        )

        requireView().findViewById<LinearLayout>(ViewIds.ife_ine_layout).background = ContextCompat.getDrawable(
            context!!,
            if (BadApplication.themePosition == 0) {
                R.drawable.sds_corner_edittext
            } else {
                R.drawable.sds_corner_edittext_dark
            }
        )

        // Closing the screen delegates to the activity's back handling.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            activity!!.onBackPressed()
        }

        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            // The click event is logged before validation, so it is recorded whether or not the
            // year passes.
            UpdateN4RemAnalytics(context!!).trackUpdateN4RemEvent(
                UpdateN4RemTracker.UpdateN4RemEvent.TAG_14
            )
            if (validateYear()) {
                val manager = fragmentManager!!
                var dialog: AuthenticateDialogFragment? = null
                val authenticateDialogFragmentTag = AuthenticateDialogFragment.getTag()
                // Any authentication dialog already registered under the same tag is dismissed
                // first, so repeated taps do not stack dialogs.
                dialog = manager.findFragmentByTag(authenticateDialogFragmentTag) as? AuthenticateDialogFragment
                dialog?.dismissFromParent()

                // The new dialog starts at the HOTWORD stage. The callback reads the captured
                // dialog variable, which holds this instance by the time show is called.
                dialog = AuthenticateDialogFragment().apply {
                    stage = AuthenticateDialogFragment.Stage.HOTWORD
                    setDialogInterface(object : AuthenticateCallback {
                        override fun onResult(
                            status: AuthenticateDialogFragment.Status?,
                            results: AuthResult?
                        ) {
                            // Only SUCCESS submits. FAIL and CANCEL just dismiss the dialog and
                            // leave the user on this screen to try again, and a null or other
                            // status does nothing.
                            when (status) {
                                AuthenticateDialogFragment.Status.SUCCESS -> {
                                    dialog!!.dismissFromParent()
                                    this@IneEmissionYearFragment.listener!!.submit()
                                }
                                AuthenticateDialogFragment.Status.FAIL -> {
                                    dialog!!.dismissFromParent()
                                }
                                AuthenticateDialogFragment.Status.CANCEL -> {
                                    dialog!!.dismissFromParent()
                                }
                                else -> {}
                            }
                        }

                        // Closing the dialog by any other means triggers no action on this screen.
                        override fun onDialogClosed() {}
                    })
                }
                dialog.show(
                        manager,
                        AuthenticateDialogFragment.getTag()
                    )

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
