/*
 * Collects a CURP during sign-up, checks its format on the device, and passes it to CurpPresenter.
 * The hosting activity is taken as OnCurpListener in onAttach, and every outcome reaches it
 * through that listener. The continue button runs the isCurpValid check first; only if it passes
 * does it open the loading dialog and call validateCurp. The SignUpNavigationView callbacks then
 * act on the outcome: showItem forwards the PersonInfo, hideProgress closes the dialog, and goBack
 * opens PersonDataFragment. The "no CURP" link skips validation and reports a null PersonInfo.
 * BadApplication.themePosition is read at every use to choose between the primary and dark colors
 * and drawables.
 */
package mx.com.dradatro.bancadigital.signup.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import net.grandcentrix.thirtyinch.TiFragment
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Tracker
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker
import mx.com.dradatro.bancadigital.signup.presentation.presenter.CurpPresenter
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpNavigationView
import ObmeVia.agreement.PersonInfo
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.catalog.CatalogInteractorImpl
import mx.com.dradatro.bazdigitalmovil.R

class CurpFragment : TiFragment<CurpPresenter, SignUpNavigationView>(), SignUpNavigationView {


    /**
     * The one loading dialog this fragment owns; showProgress replaces it and hideProgress
     * dismisses it, so at most one of this fragment's dialogs is open at a time.
     */
    private var progressDialog: LoadingDialogFragment? = null

    /**
     * Stays null when the activity does not implement OnCurpListener, and then each result is
     * dropped without error.
     */
    private var listener: OnCurpListener? = null

    interface OnCurpListener {
        /**
         * Receives the CURP lookup result, or null when the user continues without a CURP.
         */
        fun onCurpResult(message: String, curpResponse: PersonInfo?)
    }

    /**
     * A new CatalogInteractorImpl is created for each presenter the framework asks for, and it is
     * paired with the fragment's current context.
     */
    override fun providePresenter(): CurpPresenter {
        val catalogInteractor = CatalogInteractorImpl()
        return CurpPresenter(catalogInteractor, context)
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
    }

    /**
     * Dismissing the previous dialog first keeps repeated taps from stacking dialogs. The fragment
     * must be attached, because fragmentManager is force-unwrapped.
     */
    fun showProgress() {
        (progressDialog?.dismiss())
        progressDialog = LoadingDialogFragment()
        progressDialog!!.show(fragmentManager!!, null)
    }

    /**
     * A failed cast is caught and logged here, so an activity that does not implement
     * OnCurpListener leaves listener null instead of crashing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as OnCurpListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_curp_main, container, false)
    }


    /**
     * Runs on every resume, so the progress bar animation replays each time the screen returns to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        val progressBar = view?.findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar?.let { Utils.animateProgress(it, 3, 2, true, true) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These two analytics events fire each time the view is created, tagging the flow as a new
        // client who came from home and chose the RENAPO path.
        RegisterN2Analytics(context!!)
            .trackFlow(
                TipoFlujo.CLIENTE_NUEVO,
                OrigenFlujo.HOME,
                EventoAppsFlyer.REGISTRO_N2_4
            )
        RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
            NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_12,
            "",
            "con_renapo",
            "",
            "",
            ""
        )

        Utils.setStatusBarColor(
            activity!!,
            R.color.notification_bar_dark_green,
            0
        )

        // A themePosition of zero picks the primary palette; any other value picks the dark
        // variants, and the same rule chooses the drawables further down.
        requireView().findViewById<ConstraintLayout>(ViewIds.llToolbarPerson).background =
            ContextCompat.getDrawable(
                context!!,
                if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
            )

        // Progress tint lists exist only from API 21. Older devices get the same secondary color
        // through a color filter on the bar's background instead.
        if (Build.VERSION.SDK_INT >= 21) {
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).progressTintList =
                ColorStateList.valueOf(resources.getColor(R.color.sds_color_secondary2))
        } else {
            (requireView().findViewById<ProgressBar>(ViewIds.progressBar).background
                .setColorFilter(ContextCompat.getColor(context!!, R.color.sds_color_secondary2), PorterDuff.Mode.SRC_ATOP))
        }


        requireView().findViewById<AppCompatImageView>(ViewIds.icBack)
            .setOnClickListener {
                fragmentManager!!.popBackStack()
            }

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            getText(R.string.toolbar_title_curp)
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text =
            getText(R.string.toolbar_subtitle_curp)
        requireView().findViewById<ImageView>(ViewIds.icBack).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE

        // Hides the keyboard first so the error shown by isCurpValid is not covered. Progress, the
        // tag 15 event and the presenter call happen only when the local check passes, and the
        // presenter gets the field text uppercased.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            KeyboardUtils.hideKeyboard(activity!!)
            if (isCurpValid) {
                showProgress()
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                    NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_15,
                    "",
                    "con_renapo",
                    "",
                    "",
                    ""
                )
                getPresenter().validateCurp(requireView().findViewById<EditText>(ViewIds.curpEditCurp).text.toString()
                    .uppercase(Locale.getDefault()))
            }
        }
        // The empty message and null PersonInfo tell the activity to go on without a CURP.
        requireView().findViewById<TextView>(ViewIds.tvNoCurp).setOnClickListener {
            RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_13,
                "",
                "con_renapo",
                "",
                "",
                ""
            )
            listener?.let {
                listener!!.onCurpResult("", null)
            }
        }

        // The cast to FragmentActivity assumes the context is that activity.
        requireView().findViewById<ImageView>(ViewIds.ivHelp)
            .setOnClickListener {
                val fragmentManager =
                    (context as FragmentActivity).supportFragmentManager
                if (fragmentManager != null) {
                    val ft = fragmentManager.beginTransaction()
                    HelpCurpDialogFragment.newInstance().setIconRes(
                        if (BadApplication.themePosition == 0) R.drawable.crd_curp else R.drawable.crd_curp_dark
                    ).let {
                        // The dialog is shown only when no fragment with its TAG exists.
                        // executePendingTransactions commits the show at once, so a quick second
                        // tap already finds it by tag and does not open a duplicate.
                        if (fragmentManager.findFragmentByTag(HelpCurpDialogFragment.TAG) == null) {
                            it.show(ft, HelpCurpDialogFragment.TAG)
                            fragmentManager.executePendingTransactions()
                        }
                    }
                }
                // The help event is logged on every tap, even when the dialog was already open.
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                    NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_14,
                    "",
                    "con_renapo",
                    "",
                    "",
                    ""
                )
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    // Checks the CURP field and shows the matching error state on the input
    private val isCurpValid: Boolean
        get() {
            // The getter has side effects: each read sets the error text, the field background and
            // the focus, so calling it also updates the UI.
            var isValid = true
            var curp = requireView().findViewById<EditText>(ViewIds.curpEditCurp).text.toString()
            // Strips leading and trailing characters up to and including the space, then
            // uppercases. For example, " goma800101hdfrrn09 " becomes "GOMA800101HDFRRN09".
            curp = curp.trim { it <= ' ' }.uppercase(Locale.getDefault())
            // Empty text, or any length other than 18, goes to the else branch and shows the
            // curp_null message. A 17-character entry gets that message, not the format one.
            if (org.apache.commons.lang3.StringUtils.isEmpty(curp).not() && curp.length == 18) {
                // Name initials, birth date, sex, state code, inner consonants and check characters
                val pattern =
                    "[A-Z]{1}[AEIOUX]{1}[A-Z]{2}[0-9]{2}(0[1-9]|1[0-2])(0[1-9]|1[0-9]|2[0-9]|3[0-1])[HM]{1}(AS|BC|BS|CC|CS|CH|CL|CM|DF|DG|GT|GR|HG|JC|MC|MN|MS|NT|NL|OC|PL|QT|QR|SP|SL|SR|TC|TS|TL|VZ|YN|ZS|NE)[B-DF-HJ-NP-TV-Z]{3}[0-9A-Z]{1}[0-9]{1}$"
                // Regex.matches must cover the whole string. "GOMA800101HDFRRN09" passes: G, vowel
                // O, MA, year 80, month 01, day 01, sex H, state DF, consonants RRN, then 0 and 9.
                // Month 13, sex X or a vowel among the three consonants makes it fail.
                if (!Regex(pattern).matches(curp)) {
                    requireView().findViewById<TextInputLayout>(ViewIds.textinputCurpRegistroN2)
                        .error = getString(R.string.curp_match)
                    requireView().findViewById<LinearLayout>(ViewIds.layoutCurpEdit)
                        .background = ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                    )
                    // Focus goes back to the field so the user can correct the entry at once.
                    isValid = false
                    requireView().findViewById<EditText>(ViewIds.curpEditCurp).requestFocus()
                } else {
                    // On a match, the normal background returns and the previous error is cleared,
                    // so a corrected entry no longer shows the old message.
                    requireView().findViewById<LinearLayout>(ViewIds.layoutCurpEdit)
                        .background = ContextCompat.getDrawable(
                        context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                    )
                    requireView().findViewById<TextInputLayout>(ViewIds.textinputCurpRegistroN2)
                        .error = null
                }
            } else {
                requireView().findViewById<TextInputLayout>(ViewIds.textinputCurpRegistroN2).error =
                    getString(R.string.curp_null)
                requireView().findViewById<LinearLayout>(ViewIds.layoutCurpEdit).background =
                    ContextCompat.getDrawable(
                        context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                    )
                isValid = false
                requireView().findViewById<EditText>(ViewIds.curpEditCurp).requestFocus()
            }
            // True only when the trimmed text has 18 characters and matches the pattern.
            return isValid
        }


    /**
     * Forwards the presenter's PersonInfo with an empty message. Nothing happens when there is no
     * listener, and this method does not close the loading dialog itself.
     */
    override fun showItem(curpResponse: PersonInfo) {
        listener?.also {
            it.onCurpResult("", curpResponse)
        }
    }

    companion object {

        /**
         * The canonical class name, used as the logging tag in onAttach and exposed through
         * getTag.
         */
        private val TAG = CurpFragment::class.java.canonicalName
        fun getTag(): String {
            return TAG
        }


        fun newInstance(): CurpFragment {
            return CurpFragment()
        }
    }


    /**
     * Replaces the content of root_layout with PersonDataFragment. Its arguments are set to a new
     * bundle that holds only isINE = true.
     */
    override fun goBack() {
        val personDataFragment =
            PersonDataFragment.newInstance("", true)
        val bundle = Bundle()
        bundle.putBoolean("isINE", true)

        personDataFragment.arguments = bundle
        // Adding the transaction to the back stack under PersonDataFragment.logTag lets back
        // navigation return to this screen.
        activity!!.supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.root_layout,
                personDataFragment,
                PersonDataFragment.logTag
            )
            .addToBackStack(PersonDataFragment.logTag)
            .commit()

    }
}
