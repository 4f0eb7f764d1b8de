/*
 * A screen where the user types an identity code, which is checked locally and then handed to an
 * IdentityPresenter for remote validation, while analytics events are sent along the way. onAttach
 * takes the hosting activity as the ValidateCicAlternative listener, and onViewCreated reads the
 * fragment arguments, sends the first analytics events and wires the checkbox and validate button.
 * A tap on validate runs validateCic, opens the loading dialog, stores the trimmed code in cvCIC,
 * configures the presenter and calls validateIdentity. The ProgressView overrides hideProgress and
 * showRetry share loadingDialog and cvCIC with that click handler. The isCreditPersonal argument
 * picks the personal-credit events and presenter setup over the other branch throughout.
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
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.fragment_ine_alternate_cp.*

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.presenter7.IdentityPresenter
import ObmeVia.updatedataview.ProgressView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.clicktocall.ClickToCallView

/**
 * A simple [Fragment] subclass.
 * Use the [IneBCreditFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class IneBCreditFragment : net.grandcentrix.thirtyinch.TiFragment<IdentityPresenter, ProgressView>(), ProgressView {
    /**
     * Assigned in onAttach only when the activity implements ValidateCicAlternative; otherwise it
     * stays null and every call to it below is skipped.
     */
    private var listener: ValidateCicAlternative? = null
    /**
     * Holds the single tracked loading dialog: showDialog replaces it and hideProgress dismisses
     * it.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * These three views are looked up by tag in onViewCreated and are null until then.
     */
    private var progressBar: ProgressBar? = null
    private var personLayout: ViewGroup? = null
    private var backIcon: ImageView? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences
    /**
     * Chooses the last tracker label, "tor_capt" when true and "tor_abierto" when false, for every
     * CreditTorTracker call here.
     */
    private var isTorCapta = false
    /**
     * The trimmed code captured on the last successful validation; it stays empty until the first
     * one, and showRetry resends it.
     */
    private var cvCIC: String = ""

    /**
     * Reaches the fields through synthetic view accessors, so it only works once the layout is
     * inflated, which is why onViewCreated calls it last.
     */
    fun updateCicColors() {
        // Styling follows BadApplication.themePosition: exactly 0 picks the light drawables and
        // colours, any other value the dark ones, matching validateCic.
        cic_ine_layout.background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0)
                    R.drawable.sds_corner_edittext
                else
                    R.drawable.sds_corner_edittext_dark
        )
        edt_cic.setTextColor(
                resources.getColor(
                        if (BadApplication.themePosition == 0)
                            R.color.charcoal_grey
                        else
                            R.color.sds_color_background3
                )
        )
    }

    override fun providePresenter(): IdentityPresenter {
        // requireContext throws if the fragment is not attached when the presenter is built.
        return IdentityPresenter(requireContext())
    }

    /**
     * Returns true only when the trimmed text has at least 10 characters. For "   " the trim is
     * empty, giving addres_error_cic. For "12345" the length is 5, giving addres_error_cic_long.
     * For "1234567890" the error is cleared and the result is true.
     */
    fun validateCic(): Boolean {
        var valid = false
        val requestFocusViews: MutableList<EditText> = java.util.ArrayList()
        // The helper text is shown by default and hidden in each error branch, so the error
        // message takes its place.
        txv_cic.visibility = View.VISIBLE
        if (org.apache.commons.lang3.StringUtils.isEmpty(edt_cic.text.trim())) {
            cic_ine_textinput.error = getString(R.string.addres_error_cic)
            cic_ine_layout.background = ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0)
                        R.drawable.sds_corner_edittext_error
                    else
                        R.drawable.sds_corner_edittext_error_dark
            )
            txv_cic.visibility = View.GONE
            requestFocusViews.add(edt_cic)
        } else {
            if (edt_cic.text.toString().isNotEmpty())
                // The length is taken after trimming, so leading and trailing spaces never count
                // toward the 10.
                if (edt_cic.text.trim().length < 10) {
                    cic_ine_textinput.isErrorEnabled = true
                    cic_ine_textinput.error = getString(R.string.addres_error_cic_long)
                    cic_ine_layout.background = ContextCompat.getDrawable(
                            requireContext(),
                            if (BadApplication.themePosition == 0)
                                R.drawable.sds_corner_edittext_error
                            else
                                R.drawable.sds_corner_edittext_error_dark
                    )
                    txv_cic.visibility = View.GONE
                    requestFocusViews.add(edt_cic)
                    // Leaves early with valid still false, so the reset styling below never runs
                    // over the error state.
                    return valid
                }
            // Clearing and disabling the error undoes the styling left by an earlier failed
            // attempt.
            cic_ine_textinput.error = null
            cic_ine_textinput.isErrorEnabled = false
            cic_ine_layout.background = ContextCompat.getDrawable(
                    requireContext(),
                    if (BadApplication.themePosition == 0)
                        R.drawable.sds_corner_edittext
                    else
                        R.drawable.sds_corner_edittext_dark
            )
            valid = true
        }
        return valid
    }

    override fun hideProgress() {
        // Closes the dialog opened by showDialog and does nothing when none is held.
        loadingDialog?.dismiss()
    }

    override fun showRetry() {
        // Sends the code stored at the last successful validation, flagged true, to the host
        // activity.
        listener?.let { it1 ->  it1.onCicValidated(cvCIC, true) }
    }

    fun showDialog() {
        // Dismisses any earlier dialog first so a repeat tap never leaves an untracked one open;
        // requireFragmentManager throws if the fragment has no manager.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment.show2(requireFragmentManager())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A failed cast throws ClassCastException, which is logged below and leaves listener
            // null.
            listener = activity as ValidateCicAlternative
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ine_alternate_cp, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The guard covers the case where no view carried the "progress_person" tag.
        if (progressBar != null)
            Utils.animateProgress(progressBar!!, View.GONE, 2, false, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        // A missing key reads as false, which selects the "tor_abierto" label.
        isTorCapta = requireArguments().getBoolean("is_Tor_Capta", false)
        // newInstance stores an empty bundle, so isCreditPersonal reads false and the
        // CreditTorTracker branch runs; with no arguments at all requireArguments would throw.
        if (requireArguments().getBoolean("isCreditPersonal")) {
            CreditPersonalAnalytics(
                    requireContext()
            ).sendPersonalCredit(
                    CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_6_A, "personal_2",
                    requireArguments().getInt("origen").toString(), ""
            )
            // mensajeOrigen 1 maps to NOTIFICACIONES and 2 to PRODUCTOS_DISPONIBLES; any other
            // value, including 0 when the key is absent, falls back to HOME.
            if (requireArguments().getInt("mensajeOrigen") === 1) {
                BadApplication.requestManagerFrom(context).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.CREDITO20)
            } else if (requireArguments().getInt("mensajeOrigen") === 2) {
                BadApplication.requestManagerFrom(context).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.PRODUCTOS_DISPONIBLES, EventoAppsFlyer.CREDITO20)
            } else {
                BadApplication.requestManagerFrom(context).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.HOME, EventoAppsFlyer.CREDITO20)
            }
        } else {
            CreditTorTracker(requireContext()).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_27_1, "", "", "", "", "", "", if (isTorCapta) "tor_capt" else "tor_abierto")
            BadApplication.requestManagerFrom(requireContext()).sendEvent(TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.TOR_MERCADO_ABIERTO6);
        }
        if (requireArguments().getBoolean("isCreditPersonal")) {
            // The click-to-call view is built only in the personal-credit flow and only when the
            // stored showClickToCall flag is true.
            if (prefs.getBoolean("showClickToCall", false)) {
                ClickToCallView(requireContext(), ll_click_to_call, 1)
            }
        }
        progressBar = view.findViewWithTag("progress_person")
        // The cast throws if no view has the tag or the tagged view is not a ConstraintLayout.
        personLayout = view.findViewWithTag<View>("ll_person") as ConstraintLayout
        backIcon = view.findViewWithTag("ic_back_person")
        tv_title_bar.text = "Datos personales"
        tv_subtitle_bar.text = "Completa los datos de tu identificación."
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_primary_statusbar1, 0)
        if (personLayout != null)
            personLayout!!.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0)
                        R.color.sds_color_primary
                    else
                        R.color.sds_color_navbar_dark)
            )
        // The !! throws NullPointerException when no view has the "progress_person" tag.
        setProgressBarColor(
                progressBar!!,
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )
        backIcon?.setOnClickListener { requireActivity().onBackPressed() }
        btn_sec_continue.visibility = View.GONE
        edt_cic.requestFocus()
        // A checked box sends the branch's analytics event, then notifies the listener with an
        // empty code and false.
        checkbox_ife.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                if (requireArguments().getBoolean("isCreditPersonal")) {
                    CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_91_A, "personal_2",
                            requireArguments().getInt("origen").toString(), "")
                } else {
                    CreditTorTracker(requireContext()).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_27_2, "",
                            "", "", "", "", "",
                            if (isTorCapta) "tor_capt" else "tor_abierto")
                }
                if (listener != null) {
                    listener!!.onCicValidated("", false)
                }
                // Unchecking calls this same listener again with isChecked false, which skips the
                // block, so the box is left ready for the next tap.
                checkbox_ife.isChecked = false
            }
        }
        cvValidate.setOnClickListener(View.OnClickListener {
            if (validateCic()) {
                showDialog()
                // Stored before the request so that showRetry can resend exactly the text that
                // passed validateCic.
                cvCIC = edt_cic.text.toString().trim()

                presenter.visible = true

                if (requireArguments().getBoolean("isCreditPersonal")) {
                    CreditPersonalAnalytics(requireContext()).sendPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_60_93_A, "personal_2",
                        requireArguments().getInt("origen").toString(), "")
                    if (requireArguments().getInt("mensajeOrigen") === 1) {
                        BadApplication.requestManagerFrom(context).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.CREDITO20_1)
                    } else if (requireArguments().getInt("mensajeOrigen") === 2) {
                        BadApplication.requestManagerFrom(context).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.PRODUCTOS_DISPONIBLES, EventoAppsFlyer.CREDITO20_1)
                    } else {
                        BadApplication.requestManagerFrom(context).sendEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.HOME, EventoAppsFlyer.CREDITO20_1)
                    }
                    // The flow source is set only in the personal-credit branch; the other branch
                    // leaves the presenter's value untouched.
                    presenter.flowSource = requireArguments().getInt("mensajeOrigen")
                    val account = requireArguments().getInt("origen").toString()
                    // origen is turned into a string, so an origen of 3 is sent as "3"; the third
                    // argument is true here and false in the other branch.
                    presenter.configure(account, true, true)
                } else {

                    CreditTorTracker(requireContext()).trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_28_1, "",
                            "", "", "", "", "",
                            if (isTorCapta) "tor_capt" else "tor_abierto")
                    BadApplication.requestManagerFrom(requireContext()).sendEvent(TipoFlujo.SOLICITUD_TOR_MERCADO_ABIERTO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.TOR_MERCADO_ABIERTO7)
                    val account = requireArguments().getInt("origen").toString()
                    presenter.configure(account, true, false)
                }

                // Only the code is passed; the other three arguments are empty strings.
                presenter.validateIdentity(cvCIC,
                    "", "", "")
            }
        })

        // Runs last so the initial field styling follows the themePosition rule after every other
        // view setup.
        updateCicColors()
    }

    companion object {
        /**
         * Used as the log tag in onAttach and returned by getScreenTag.
         */
        private val TAG = IneBCreditFragment::class.java.canonicalName

        fun getScreenTag(): String? {
            return TAG
        }

        /**
         * @return A new instance of fragment IneBCreditFragment.
         */
        fun newInstance(): IneBCreditFragment {
            // The empty bundle matters because onViewCreated calls requireArguments, which throws
            // when arguments are null.
            val fragment = IneBCreditFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Called with (cvCIC, true) from showRetry and with ("", false) when the checkbox is ticked.
     */
    interface ValidateCicAlternative {
        fun onCicValidated(cic: String, buttonStatus: Boolean)
    }
}
