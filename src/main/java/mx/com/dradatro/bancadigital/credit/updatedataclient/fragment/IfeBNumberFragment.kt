/*
 * Collects an identity document number, checks its length and sends it to IdentityPresenter for
 * validation, together with the key and emission values passed in the fragment arguments. onAttach
 * takes the host activity as the ValidateAllAlternative listener. onViewCreated reads the
 * arguments, sends one of two analytics events depending on the "isCreditPersonal" flag, styles
 * the toolbar and wires the continue button. A valid click shows a loader, configures the
 * presenter and calls validateIdentity. The presenter can then use the ProgressView callbacks:
 * hideProgress closes the loader and showRetry forwards the entered data to the activity.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout

import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presenter7.IdentityPresenter
import ObmeVia.clicktocall.ClickToCallView
import ObmeVia.updatedataview.ProgressView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class IfeBNumberFragment: TiFragment<IdentityPresenter, ProgressView>(), ProgressView {

    companion object {
        /**
         * Used as the log tag when the host activity cannot be cast to the listener in onAttach.
         */
        private val TAG = IfeBNumberFragment::class.java.canonicalName
        /**
         * No arguments are set here, but onViewCreated calls requireArguments(), which throws when
         * none exist, so the caller must attach a Bundle before the view is created.
         */
        fun newInstance(): IfeBNumberFragment {
            return IfeBNumberFragment()
        }
    }

    /**
     * Set in onAttach only when the host activity implements ValidateAllAlternative; otherwise it
     * stays null.
     */
    private var listener: ValidateAllAlternative? = null

    /**
     * Kept so hideProgress can dismiss the dialog; each valid click in showLoader replaces this
     * reference with a new dialog.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Found by tag in onViewCreated; before then it is null, which is why onResume uses a safe
     * call.
     */
    private var progressBar: ProgressBar? = null
    private var personLayout: ViewGroup? = null
    private var backButton: ImageView? = null
    /**
     * Assigned in onViewCreated and read there only for the "showClickToCall" flag.
     */
    private lateinit var prefs: SharedPreferences
    /**
     * Read from "is_Tor_Capta" and turned into the "tor_capt" or "tor_abierto" label for both
     * open-market analytics events.
     */
    private var torCaptured: Boolean = false

    /**
     * The host activity implements this to receive the trimmed number plus the key and emission
     * values from the arguments.
     */
    interface ValidateAllAlternative {
        fun onDataReady(ineNumber: String, keyElektor:String, emissionElektor:String)
    }

    /**
     * Checks three cases in order: blank text, then a trimmed length of 1 to 12, then anything
     * else, which passes. Any text that reaches the second branch is non-blank, so only the "< 13"
     * bound decides it. For example, "  12345 " trims to 5 characters and gets the length error,
     * while a 13-character value passes. The method has no upper limit of its own.
     */
    fun validateIneNumber(): Boolean {
        val arrayOfViews = mutableListOf<EditText>()
        var isValid = true

        if (requireView().findViewById<EditText>(ViewIds.edt_ife_ine).text.toString()
                .isBlank()
        ) {
            requireView().findViewById<TextInputLayout>(ViewIds.ife_ine_textinput).setError(
                getString(R.string.addres_error_ine)
            )
            // Theme position 0 selects the plain error drawable and any other position selects the
            // dark variant. The same choice recurs for every background in this file.
            requireView().findViewById<LinearLayout>(ViewIds.ife_ine_layout).background =
                ContextCompat.getDrawable(
                    requireContext(), if (BadApplication.themePosition == 0)
                        R.drawable.sds_corner_edittext_error
                    else R.drawable.sds_corner_edittext_error_dark
                )
            arrayOfViews.add(requireView().findViewById(ViewIds.edt_ife_ine))
            isValid = false
        } else if (requireView().findViewById<EditText>(ViewIds.edt_ife_ine).text.toString()
                .isNotEmpty() && requireView().findViewById<EditText>(ViewIds.edt_ife_ine).text.toString()
                .trim().length >= 1 && requireView().findViewById<EditText>(ViewIds.edt_ife_ine).text.toString()
                .trim().length < 13
        ) {
            // Errors are switched back on here because the valid branch disables them, and a user
            // can fail again after an earlier pass.
            requireView().findViewById<TextInputLayout>(ViewIds.ife_ine_textinput).isErrorEnabled = true
            requireView().findViewById<TextInputLayout>(ViewIds.ife_ine_textinput).setError(getString(R.string.addres_error_long_ine))
            requireView().findViewById<LinearLayout>(ViewIds.ife_ine_layout).background =
                ContextCompat.getDrawable(
                    requireContext(), if (BadApplication.themePosition == 0)
                        R.drawable.sds_corner_edittext_error
                    else R.drawable.sds_corner_edittext_error_dark
                )
            arrayOfViews.add(requireView().findViewById(ViewIds.edt_ife_ine))
            isValid = false
        } else {
            // Clears any error and background left by an earlier failed attempt. Without this, a
            // corrected field would keep showing the error.
            requireView().findViewById<TextInputLayout>(ViewIds.ife_ine_textinput).error = null
            requireView().findViewById<TextInputLayout>(ViewIds.ife_ine_textinput).isErrorEnabled = false
            requireView().findViewById<LinearLayout>(ViewIds.ife_ine_layout).background =
                ContextCompat.getDrawable(
                    requireContext(), if (BadApplication.themePosition == 0)
                        R.drawable.sds_corner_edittext
                    else R.drawable.sds_corner_edittext_dark
                )
        }
        return isValid
    }

    fun showLoader() {
        loadingDialog = LoadingDialogFragment.show(requireFragmentManager())
    }

    /**
     * Does nothing when showLoader has never run, because loadingDialog is still null.
     */
    override fun hideProgress() {
        loadingDialog?.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // When the activity does not implement the interface, the ClassCastException is only
            // logged and listener stays null.
            listener = activity as ValidateAllAlternative
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_ine_number_cp, container, false)

    override fun onResume() {
        super.onResume()
        // Repaints the shared progress bar each time the fragment resumes, with animation and step
        // painting turned off.
        progressBar?.let { Utils.animateProgress(it, 8, 2,
            isAnimate = false, paintSteps = false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        // The click-to-call view is built only in the personal-credit flow, and only when the
        // preference is true; a missing key defaults to false.
        if (requireArguments().getBoolean("isCreditPersonal")) {
            if (prefs.getBoolean("showClickToCall", false)) {
                ClickToCallView(
                    requireContext(),
                    requireView()
                        .findViewById<ConstraintLayout>(ViewIds.ll_click_to_call),
                    1
                )
            }
        }
        torCaptured = requireArguments().getBoolean("is_Tor_Capta", false);
        // The screen-opened event takes "origen" as a string in the personal-credit flow.
        // Otherwise it sends "sin_cic" and the TOR label.
        if (requireArguments().getBoolean("isCreditPersonal")) {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_58_N, "personal_2",
                requireArguments().getInt("origen").toString(), "")
        } else {
            CreditTorTracker(requireContext()).trackOpenMarket(
                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_33_2,
                "", "", "", "", "",
                "sin_cic", if (torCaptured) "tor_capt" else "tor_abierto")

        }
        // These views are looked up by tag. The cast on personLayout throws if the "ll_person"
        // view is not a ConstraintLayout.
        progressBar = view.findViewWithTag("progress_person")
        personLayout = view.findViewWithTag<View>("ll_person") as ConstraintLayout
        backButton = view.findViewWithTag("ic_back_person")
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).setText(
            "Datos personales"
        )
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).setText(
            "Completa los datos de tu identificación."
        )
        Utils.setStatusBarColorWithIcons(requireActivity(),
            R.color.sds_color_primary_statusbar1, 0)
        requireView().findViewById<View>(ViewIds.toolbar_background).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), if (BadApplication.themePosition == 0)
                    R.color.sds_color_primary else R.color.sds_color_navbar_dark
            )
        )
        // The !! requires the layout to contain a view tagged "progress_person"; without it, this
        // line throws.
        progressBar!!.setProgressBarColor(ContextCompat.getColor(requireContext(),
            R.color.sds_color_primary_statusbar1), ContextCompat.getColor(requireContext(),
            R.color.sds_color_primary_progress1))

        backButton?.setOnClickListener {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE

        requireView().findViewById<EditText>(ViewIds.edt_ife_ine).requestFocus()
        // The order matters: the loader is shown before the request so hideProgress has a dialog
        // to close. configure gets the origin and a flag that is true only for personal credit,
        // and then validateIdentity receives an empty first value, the trimmed number, and the key
        // and emission values, each defaulting to "".
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            if (validateIneNumber()) {
                showLoader()
                getPresenter().visible = true
                if (requireArguments().getBoolean("isCreditPersonal")) {
                    CreditPersonalAnalytics(requireContext())
                        .sendPersonalCredit(
                        CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_58_NB, "personal_2",
                        requireArguments().getInt("origen").toString(), "")
                    getPresenter().configure(requireArguments().getInt("origen").toString(), false, true)
                } else {
                    CreditTorTracker(requireContext()).trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_33_3,
                        "", "", "", "", "",
                        "sin_cic",
                        if (torCaptured) "tor_capt" else "tor_abierto")
                    getPresenter().configure(requireArguments().getInt("origen").toString(), false, false)
                }
                getPresenter().validateIdentity(
                    "", requireView().findViewById<EditText>(ViewIds.edt_ife_ine).text.toString().trim(),
                    requireArguments().getString("keyElektor", ""),
                    requireArguments().getString("emissionElektor", "")
                )

            }
        }
        // Applies the normal background and a theme-based text colour once the view is set up.
        applyInputStyle()
    }

    /**
     * Reads the field again at the moment of the call, so the value forwarded is whatever the
     * field holds then. The !! requires the host activity to implement ValidateAllAlternative.
     */
    override fun showRetry() {
        listener!!.onDataReady(
            requireView().findViewById<EditText>(ViewIds.edt_ife_ine).text.toString().trim(),
            requireArguments().getString("keyElektor", ""),
            requireArguments().getString("emissionElektor", "")
        )
    }

    /**
     * Theme position 0 uses the plain drawable with charcoal text; any other position uses the
     * dark drawable with background3 text.
     */
    fun applyInputStyle() {
        requireView().findViewById<LinearLayout>(ViewIds.ife_ine_layout).background = ContextCompat.getDrawable(
            requireContext(), if (BadApplication.themePosition == 0)
                R.drawable.sds_corner_edittext
            else R.drawable.sds_corner_edittext_dark
        )
        requireView().findViewById<EditText>(ViewIds.edt_ife_ine).setTextColor(
            if (BadApplication.themePosition == 0) resources.getColor(R.color.charcoal_grey)
            else resources.getColor(R.color.sds_color_background3)
        )
    }

    /**
     * TiFragment calls this to create the presenter, which is built from the fragment's current
     * context.
     */
    override fun providePresenter(): IdentityPresenter {
        return IdentityPresenter(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
