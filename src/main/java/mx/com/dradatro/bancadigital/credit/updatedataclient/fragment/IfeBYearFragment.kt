/*
 * Collects an identity-document emission number on a personal-data screen, validates it, and hands
 * it to the host activity. onViewCreated reads the launch arguments, sends an opening analytics
 * event to either the personal-credit or the TOR tracker, styles the navbar and the field by
 * theme, and wires the continue button. A valid click sends a second event, stores the text in
 * emissionNumber and calls showRetry. showRetry forwards that text through the
 * ValidateYearAlternative callback captured in onAttach.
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import ObmeVia.presenter7.IdentityPresenter
import ObmeVia.clicktocall.ClickToCallView
import ObmeVia.updatedataview.ProgressView
import kotlinx.android.synthetic.main.fragment_ine_year_cp.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.CardNumberWatcher
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.credit.updatedataclient.fragment.IneKeyFragment
import androidx.core.content.ContextCompat

/**
 * The fragment is its own ProgressView, so any presenter call to showRetry also forwards the
 * current emissionNumber to the host.
 */
class IfeBYearFragment : net.grandcentrix.thirtyinch.TiFragment<IdentityPresenter, ProgressView>(), ProgressView {

    /**
     * Theme position 0 selects the light corner drawable and charcoal text; any other value
     * selects the dark variants. The validation below resets the same layout background.
     */
    fun styleEmissionField() {
        number_emission_layout.background = ContextCompat.getDrawable(
            requireContext(),
            if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
            else R.drawable.sds_corner_edittext_dark
        )
        edt_number_emission.setTextColor(
            if (BadApplication.themePosition == 0) resources.getColor(R.color.charcoal_grey) // gris
            else resources.getColor(R.color.sds_color_background3)
        )
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    override fun hideProgress() {
        // Calling this throws NotImplementedError, so nothing may ask this view to hide its
        // progress.
        TODO("Not yet implemented")
    }

    override fun showRetry() {
        // Requires onAttach to have set callback; if the host does not implement
        // ValidateYearAlternative, the `!!` throws here.
        callback!!.onNumberConfirmed(emissionNumber)
    }

    /**
     * Stays empty until a continue click passes validation.
     */
    private var emissionNumber: String = ""

    interface ValidateYearAlternative {
        fun onNumberConfirmed(emissionNumber: String)
    }

    private var callback: ValidateYearAlternative? = null
    private var progressBar: ProgressBar? = null
    private var personalLayout: ViewGroup? = null
    private var backButton: ImageView? = null

    override fun providePresenter(): IdentityPresenter {
        return IdentityPresenter(requireContext())
    }

    private var torCapta: Boolean = false

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ine_year_cp, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

        // The click-to-call view appears only when the personal-credit argument and the
        // "showClickToCall" preference are both true; the preference defaults to false.
        if (requireArguments().getBoolean("isCreditPersonal")) {
            if (prefs.getBoolean("showClickToCall", false)) {
                ClickToCallView(requireContext(), ll_click_to_call, 1)
            }
        }

        // Read before the tracking call because both TOR events label the flow "tor_capt" or
        // "tor_abierto" from this flag.
        torCapta = requireArguments().getBoolean("is_Tor_Capta", false)

        if (requireArguments().getBoolean("isCreditPersonal")) {
            CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                CreditPersonalTracker.CreditPersonalEvent. CREDIT_TAG_58_Y,
                "personal_2",
                requireArguments().getInt("origen").toString(), "")
        } else{

            CreditTorTracker(requireContext()).trackOpenMarket(
                IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_31_1, "", "",
                "", "", "", "sin_cic", if (torCapta) "tor_capt" else "tor_abierto"
            )
        }

        //Progress
        progressBar = v.findViewWithTag("progress_person")
        // The cast throws ClassCastException if the view tagged "ll_person" is not a
        // ConstraintLayout.
        personalLayout = v.findViewWithTag<View>("ll_person") as ConstraintLayout


        //Boton atras
        backButton = v.findViewWithTag("ic_back_person")

        //Navbar
        tv_title_bar.text ="Datos personales"
        tv_subtitle_bar.text ="Completa los datos de tu identificación."
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary_statusbar1, 0)
        view_navbar!!.setBackgroundColor(ContextCompat.getColor(requireContext(),
            if (BadApplication.themePosition==0) R.color.sds_color_primary
            else R.color.sds_color_navbar_dark))

        // Uses `!!`, so the layout must contain a view tagged "progress_person".
        progressBar!!.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )

        // If no view carries the "ic_back_person" tag, backButton is null and no listener is set.
        backButton?.setOnClickListener { requireActivity().onBackPressed() }

        btn_sec_continue.visibility = View.GONE
        edt_number_emission.requestFocus()

        btn_continue.setOnClickListener {
            if (validateEmissionNumber()) {

                if (requireArguments().getBoolean("isCreditPersonal")) {
                    CreditPersonalAnalytics(requireContext()).sendPersonalCredit(
                        CreditPersonalTracker.CreditPersonalEvent. CREDIT_TAG_58_YB,
                        "personal_2",
                        requireArguments().getInt("origen").toString(), "")
                    } else{

                    CreditTorTracker(requireContext()).trackOpenMarket(
                        IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_31_2, "", "",
                        "", "", "", "sin_cic", if (torCapta) "tor_capt" else "tor_abierto"
                    )
                }

                // Must be assigned before showRetry, which sends emissionNumber to the callback;
                // otherwise the host would get the previous or empty value.
                emissionNumber = edt_number_emission.text.toString()
                showRetry()
            }
        }

        styleEmissionField()

        edt_number_emission.addTextChangedListener(CardNumberWatcher(edt_number_emission as EditText, 6))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // On a failed cast the exception is only logged and callback stays null.
            callback = activity as ValidateYearAlternative
        } catch (e: ClassCastException) {
            AppLogger.logException(IneKeyFragment.TAG, e.message, e.cause)
        }
    }

    override fun onResume() {
        super.onResume()
        // progressBar is null until onViewCreated finds it, so the animation runs only after the
        // view exists.
        if (progressBar != null) {
            Utils.animateProgress(progressBar!!, View.GONE, 2, false, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns true only when the input, with spaces removed, has at least 6 characters. For
     * example, "12 345" becomes "12345", which has length 5 and gets the length error; "123 456"
     * gives 6 and passes. Each outcome also sets the error text and the matching themed
     * background.
     */
    fun validateEmissionNumber(): Boolean {
        var userValidName = false
        val listEdit: MutableList<EditText> = mutableListOf()
        // The check uses trimmed text, so input made only of whitespace counts as empty and shows
        // the missing-number error instead of the length error.
        if (org.apache.commons.lang3.StringUtils.isEmpty(edt_number_emission.text.trim())) {
            number_emission_textinput.error = getString(R.string.addres_error_number_emission)
            number_emission_layout.background = ContextCompat.getDrawable(requireContext(),
                if (BadApplication.themePosition==0) R.drawable.sds_corner_edittext_error
                else R.drawable.sds_corner_edittext_error_dark)
            listEdit.add(edt_number_emission as EditText)
        } else {
            // Only space characters are stripped before counting; other whitespace still counts
            // toward the length.
            val numberEmissionWithoutSpaces = edt_number_emission.text.toString().replace(" ", "");

            if( edt_number_emission.text.toString().isEmpty() || numberEmissionWithoutSpaces.length >= 6){
                number_emission_textinput.error = null
                number_emission_textinput.isErrorEnabled = false
                userValidName = true
                number_emission_layout.background = ContextCompat.getDrawable(requireContext(),
                    if (BadApplication.themePosition==0) R.drawable.sds_corner_edittext
                    else R.drawable.sds_corner_edittext_dark)
            }else{
                number_emission_textinput.isErrorEnabled = true
                number_emission_textinput.error = getString(R.string.addres_error_long_emission)
                number_emission_layout.background = ContextCompat.getDrawable(requireContext(),
                    if (BadApplication.themePosition==0) R.drawable.sds_corner_edittext_error
                    else R.drawable.sds_corner_edittext_error_dark)
                listEdit.add(edt_number_emission as EditText)
            }
        }
        return userValidName
    }

    companion object {

        private val TAG = IfeBYearFragment::class.java.canonicalName

        /**
         * Creates a new instance of [IfeBYearFragment].
         */
        fun newInstance(): IfeBYearFragment {
            // The Bundle is empty, so every getBoolean here reads false and "origen" reads 0. With
            // those values, onViewCreated takes the TOR tracking branch with "tor_abierto" and
            // skips click-to-call.
            return IfeBYearFragment().apply {
                arguments = Bundle()
            }
        }

    }
}
