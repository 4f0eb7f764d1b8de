/*
 * A screen that asks for the emission year of an elector ID card, checks it, and in remote mode
 * sends it with the card fields passed in its "data" argument to ElectorIdPresenter. onViewCreated
 * reads the mode flags from the arguments, picks the enrollment or person header by view tags,
 * styles the input for the current theme and wires the back and continue buttons. A valid continue
 * click in remote mode opens a loading dialog and calls submitElectorData. The ConsultView
 * callbacks showMessage and showConsultResult close that dialog and pass the result to the host
 * activity, which onAttach stored as listener.
 */
package ObmeVia.ine

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import ObmeVia.consult2.ConsultView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.registration.ElectorIdPresenter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteFlowTracker
import mx.com.dradatro.bancadigital.n4remote.analytics.N4RemoteTrackerEvent
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Tracker.NewRegisterN2Event
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class IneEmissionYearFragment : TiFragment<ElectorIdPresenter, ConsultView>(), ConsultView {
    /**
     * Looked up by tag in onViewCreated from the header that matches the mode, so it is null
     * before that; onResume guards with let, while onViewCreated itself uses it with !!.
     */
    private var progressBar: ProgressBar? = null
    private var isEnrollment: Boolean = false
    private var isRemote = false
    private var backButton: ImageView? = null
    private var personLayout: ConstraintLayout? = null
    /**
     * Card fields taken from the "data" argument; the remote submit reads cicText, keyElector,
     * yearRegistration, emissionNumber and numberElector with !!, so each key must be present.
     */
    private var data: HashMap<String, String>? = null
    /**
     * Set by initLoading and dismissed by hideLoading; it is not reset to null after dismissal.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Host activity cast in onAttach; it stays null if the cast throws, and only showMessage
     * checks for that.
     */
    private var listener: IneAlternateFragment.ValidateAlternative? = null
    /**
     * When true, the field opens already in the mismatch error state with its text cleared.
     */
    private var showMismatchError = false

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ine_emission_year, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each getBoolean falls back to the current field value, so a flag missing from the Bundle
        // keeps what newInstance assigned.
        arguments?.let {
            isEnrollment = it.getBoolean("isEnrollment", isEnrollment)
            isRemote = it.getBoolean("isRemote", isRemote)
            showMismatchError = it.getBoolean("showMismatchError", showMismatchError)
        }

        // Runs first so the normal theme style is in place before the mismatch error block may
        // replace the background.
        configureInputStyle()

        // Enrollment mode uses the views tagged for the enrollment header and hides the person
        // toolbar and the ctOlivia block.
        if (this.isEnrollment) {
            progressBar =
                view.findViewWithTag<ProgressBar?>("progress_enrolamiento")
            backButton = view.findViewWithTag<ImageView?>("ic_back_enrolamiento")

            requireView().findViewById<View>(ViewIds.toolbarPerson).setVisibility(View.GONE)
            requireView().findViewById<ConstraintLayout>(ViewIds.ctOlivia).setVisibility(View.GONE)
            requireView().findViewById<TextView>(ViewIds.tvIngresa).setVisibility(View.VISIBLE)

        } else {
            // Person mode uses the person header views, hides the enrollment toolbar and sets the
            // title texts.
            progressBar =
                view.findViewWithTag<ProgressBar?>("progress_person")
            personLayout = view.findViewWithTag<ConstraintLayout?>("ll_person")
            backButton = view.findViewWithTag<ImageView?>("ic_back_person")

            requireView().findViewById<View>(ViewIds.toolbarEnrolamiento).setVisibility(View.GONE)
            requireView().findViewById<TextView>(ViewIds.tvTitleBar).setText("Datos personales")
            requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
                .setText("Completa los datos de tu identificación.")
            Utils.setStatusBarColor(
                activity!!,
                R.color.notification_bar_dark_green,
                0
            )

            val navBar: View? = requireView().findViewById(ViewIds.toolbarPerson)
            if (navBar != null) {
                // themePosition 0 selects the light resources and any other value selects the dark
                // ones; the same rule picks the field drawables and text color below.
                val barColor: Int =
                    if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
                val barColorDrawable: Drawable? =
                    ContextCompat.getDrawable(context!!, barColor)
                navBar.background = barColorDrawable
            }
            RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(
                NewRegisterN2Event.ON_REGISTRO_N2_TAG_57,
                "",
                "sin_renapo",
                "",
                "",
                ""
            )
        }

        // This status bar color is applied in both modes after the branch, so it replaces the one
        // set in person mode.
        Utils.setStatusBarColor(activity!!, R.color.bluish_green_two, 0)

        // Remote mode hides the enrollment toolbar whichever branch ran and logs the remote screen
        // event.
        if (isRemote) {
            requireView().findViewById<View>(ViewIds.toolbarEnrolamiento)
                .setVisibility(View.GONE)
            N4RemoteFlowTracker(context!!)
                .trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_119)
        }

        // arguments!! throws if no Bundle was set, and the cast is unchecked, so "data" must hold
        // a HashMap<String, String>.
        data = arguments!!.getSerializable("data") as HashMap<String, String>

        // backButton!! throws if the tag for the current mode was not found in the layout.
        backButton!!.setOnClickListener(View.OnClickListener { v: View? ->
            activity!!.onBackPressed()
        })
        // Title and subtitle are set again here, so enrollment mode shows the same texts as person
        // mode.
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).setText("Datos personales")
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
            .setText("Completa los datos de tu identificación.")
        setProgressBarColor(
            progressBar!!,
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )
        requireView().findViewById<TextView>(ViewIds.btnSecContinue)
            .setVisibility(View.GONE)

        requireView().findViewById<EditText>(ViewIds.edtIfeIne).requestFocus()


        // Shows the mismatch message, applies the error border and empties the field so the user
        // types the year again.
        if (showMismatchError) {
            requireView().findViewById<TextInputLayout>(ViewIds.ifeIneTextinput)
                .setError("El campo no coincide con tu credencial")
            requireView().findViewById<LinearLayout>(ViewIds.ifeIneLayout)
                .setBackground(
                    ContextCompat.getDrawable(
                        context!!,
                        (if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                    )
                )
            requireView().findViewById<EditText>(ViewIds.edtIfeIne)
                .setText("")
        }

        // Validation runs on every click; submission only happens when isRemote is true.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (this@IneEmissionYearFragment.validateInput()) {
                        if (isRemote) {
                            N4RemoteFlowTracker(context!!)
                                .trackEvent(N4RemoteTrackerEvent.ON_N4_REMOTE_TRACKER_TAG_120)
                            // The dialog is opened before the call so that showMessage or
                            // showConsultResult can dismiss it through hideLoading.
                            this@IneEmissionYearFragment.initLoading()
                            // The five card fields go first in this fixed order, then the typed
                            // year as the last argument, untrimmed.
                            this@IneEmissionYearFragment.presenter.submitElectorData(
                                data!!.get("cicText")!!.toString(),
                                data!!.get("keyElector")!!.toString(),
                                data!!.get("yearRegistration")!!.toString(),
                                data!!.get("emissionNumber")!!.toString(),
                                data!!.get("numberElector")!!.toString(),
                                requireView().findViewById<EditText>(ViewIds.edtIfeIne)
                                    .getText()
                                    .toString()
                            )
                        } else if (isEnrollment) {
                        }
                    }
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called by TiFragment to build the presenter; context!! requires the fragment to be attached.
     */
    override fun providePresenter(): ElectorIdPresenter {
        return ElectorIdPresenter(context!!)
    }

   /**
    * Closes the loading dialog first, then hands the folio to the host if one was attached.
    */
   override fun showMessage(folio: String) {
        hideLoading()
        if (listener != null) listener!!.onRegisterSuccess(folio)
    }

    /**
     * Validates the emission year field and shows the matching error state
     */
    fun validateInput(): Boolean {
        val focusViews: MutableList<EditText?> = ArrayList<EditText?>()
        val editText: EditText? = requireView().findViewById(ViewIds.edtIfeIne)
        // editText!! throws if the layout has no edtIfeIne view.
        val editedText = editText!!.getText().toString().trim()
        var res = true

        // The empty check and the length check below both use the trimmed text. For example,
        // "  12 " is not empty, trims to "12" (length 2), and gets the
        // four-digit error.
        if (editedText.length == 0) {
            // Empty input sets the "enter the year" error and the theme's error border.
            requireView().findViewById<TextInputLayout>(ViewIds.ifeIneTextinput)
                .setError("Ingresa el año de emisión.")
            requireView().findViewById<LinearLayout>(ViewIds.ifeIneLayout)
                .setBackground(
                    ContextCompat.getDrawable(
                        context!!, (
                                if (BadApplication.themePosition == 0)
                                    R.drawable.sds_corner_edittext_error
                                else R.drawable.sds_corner_edittext_error_dark)
                    )
                )
            focusViews.add(editText)
            res = false
        } else if (editText.getText().toString().length > 0 &&
            (editedText.length >= 1 && editedText.length <= 3)
        ) {
            // Reached only for trimmed lengths 1 to 3, since the raw text cannot be empty once the
            // trimmed text is not.
            requireView().findViewById<TextInputLayout>(ViewIds.ifeIneTextinput).setErrorEnabled(true)
            requireView().findViewById<TextInputLayout>(ViewIds.ifeIneTextinput)
                .setError("El año de emisión debe ser de 4 números.")
            requireView().findViewById<LinearLayout>(ViewIds.ifeIneLayout)
                .setBackground(
                    ContextCompat.getDrawable(
                        context!!, (
                                if (BadApplication.themePosition == 0)
                                    R.drawable.sds_corner_edittext_error
                                else R.drawable.sds_corner_edittext_error_dark)
                    )
                )
            focusViews.add(editText)
            // Any trimmed length of 4 or more, such as "2019" or "20190", skips to the else
            // branch; content is not checked for digits.
            res = false
        } else {
            // Valid input clears the error text, turns the error area off and restores the normal
            // border for the theme.
            requireView().findViewById<TextInputLayout>(ViewIds.ifeIneTextinput)
                .setError(null)
            requireView().findViewById<TextInputLayout>(ViewIds.ifeIneTextinput)
                .setErrorEnabled(false)
            requireView().findViewById<LinearLayout>(ViewIds.ifeIneLayout)
                .setBackground(
                    ContextCompat.getDrawable(
                        context!!, (
                                if (BadApplication.themePosition == 0)
                                    R.drawable.sds_corner_edittext
                                else R.drawable.sds_corner_edittext_dark)
                    )
                )

        }
        // res is true only when neither error branch ran.
        return res
    }

    /**
     * Closes the loading dialog, then shows the folio dialog through listener!!, which throws if
     * onAttach could not cast the activity.
     */
    override fun showConsultResult(title: String, message: String, folio: String) {
        hideLoading()
        listener!!.showFolioDialog(title, message, folio)
        requireView().findViewById<LinearLayout>(ViewIds.containerLayout)
            .setBackgroundColor(
                ContextCompat.getColor(context!!, R.color.sds_color_background3)
            )
    }

    /**
     * Does nothing if initLoading was never called.
     */
    override fun hideLoading() {
        if (this.loadingDialog != null) this@IneEmissionYearFragment.loadingDialog!!.dismiss()
    }

    /**
     * fragmentManager!! requires the fragment to be attached; the returned dialog is kept for
     * hideLoading.
     */
    fun initLoading() {
        loadingDialog = LoadingDialogFragment.show2(fragmentManager!!)
    }

    /**
     * Resets the field border and text color to the non-error style for the current theme.
     */
    fun configureInputStyle() {
        requireView().findViewById<LinearLayout>(ViewIds.ifeIneLayout).background = ContextCompat.getDrawable(
            context!!, (
                    if (BadApplication.themePosition == 0)
                        R.drawable.sds_corner_edittext
                    else R.drawable.sds_corner_edittext_dark)
        )
    
            // resources.getColor without a theme argument resolves the color from the app
            // resources only.
            requireView().findViewById<EditText>(ViewIds.edtIfeIne)
                .setTextColor(
                    resources.getColor(
                        if (BadApplication.themePosition == 0)
                            R.color.charcoal_grey
                        else R.color.sds_color_background3
                    )
                )
    
    }

    /**
     * The progress animation arguments depend on mode: 5 in remote mode, 3 otherwise.
     */
    override fun onResume() {
        super.onResume()
        progressBar?.let {
            if (isRemote) {
                Utils.animateProgress(it, 5, 5, false, false)
            } else {
                Utils.animateProgress(it, 3, 3, false, false)
            }
        }
    }

    /**
     * activity is cast, not the context argument; a ClassCastException is logged and listener
     * keeps its previous value.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            listener = activity as IneAlternateFragment.ValidateAlternative?
        } catch (ex: ClassCastException) {
            AppLogger.logException(TAG, ex.message, ex.cause)
        }
    }

    companion object {
        /**
         * Canonical class name, used as the log tag in onAttach and returned by getTAG.
         */
        private val TAG: String? = IneEmissionYearFragment::class.java.getCanonicalName()

        /**
         * "data" and the mode flags go into the arguments Bundle. isEnrollment and isRemote are
         * also assigned directly to the new instance's fields.
         */
        fun newInstance(
            data: HashMap<String, String>,
            isEnrollment: Boolean = false,
            isRemote: Boolean = false,
            showMismatchError: Boolean = false
        ): IneEmissionYearFragment {
            val args = Bundle()
            args.putSerializable("data", data)
            args.putBoolean("isEnrollment", isEnrollment)
            args.putBoolean("isRemote", isRemote)
            args.putBoolean("showMismatchError", showMismatchError)

            val fragment = IneEmissionYearFragment()
            fragment.setArguments(args)
            // onViewCreated reads the same flags back from the Bundle, so these fields and the
            // arguments agree; showMismatchError is set only through the Bundle.
            fragment.isEnrollment = isEnrollment
            fragment.isRemote = isRemote

            return fragment
        }

        fun getTAG(): String? {
            return TAG
        }
    }
}
