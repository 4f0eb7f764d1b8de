/*
 * Shows the summary screen for a credit product and lets the user confirm it, with an optional
 * branch-advisor lookup. onViewCreated reads everything from the fragment arguments: the product
 * id, colors, title, button text, the summary list and the selected items. The product id then
 * decides which sections are visible and which checks the confirm button runs. An advisor number
 * goes to the presenter through loadStatus, and the answer comes back through showDetail,
 * showMessage, showRetry and showErrorCode. The fields advisorNumber, advisorName and
 * adviserConfirmed are rewritten by those callbacks, by the switch and by the checkboxes, and
 * onClick reads them before it hands the selection to the hosting activity.
 */
package mx.com.dradatro.bancadigital.creditpayroll.presentation.fragment

import ObmeVia.adapter4.ResumeAdapter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.payroll2.StatusPresenter
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditEmployeeTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPayrollTrackerImpl
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityAnalytics
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityTracker
import mx.com.dradatro.bancadigital.creditpayroll.data.model.ClsItemsResumeCreditPayroll
import mx.com.dradatro.bancadigital.creditpayroll.data.model.EmpleadoResponse
import mx.com.dradatro.bancadigital.creditpayroll.presentation.view.CreditPayrollDetailView
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Uses a StatusPresenter made by providePresenter and receives its results as a
 * CreditPayrollDetailView. It is also its own click listener and its own listener for the advisor
 * switch, so onClick and onCheckedChanged tell widgets apart by view id.
 */
class ResumeCreditPayrollFragment : TiFragment<StatusPresenter, CreditPayrollDetailView>(), CreditPayrollDetailView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set in onAttach from the hosting activity. onClick dereferences it with !! on every confirm
     * path, so the host must implement OnClickBntResume.
     */
    private var listener: OnClickBntResume? = null
    private var amountListener: AmountCreditPayrollFragment.ResumeCreditPayroll? = null

    private var adapter: ResumeAdapter? = null
    private var loadingDialog: LoadingDialogFragment? = null
    private var adviserInfo: EmpleadoResponse? = null
    /**
     * When true, onClick may confirm without running validateAdvisorNumber, except for product 2
     * as a new prospect and product 3, which never check it. showDetail and resetAdvisorSection
     * set it to true, and showAdviserSearch and showRetry set it to false. Each of the three terms
     * checkboxes sets it to its own checked state.
     */
    private var adviserConfirmed = false
    /**
     * Read from the arguments only when the product id is 2, so for every other product it stays
     * false.
     */
    private var isUpdateProspect = false
    /**
     * Product ids 2 and 3 have their own branches in onClick and in the section visibility.
     * Product 1 and any other value share the checkbox-and-advisor path.
     */
    private var productId: Int = 1
    /**
     * Replaced in onViewCreated by the argument list, which is null when the key is missing. It is
     * handed to ResumeAdapter as is.
     */
    private var resumeItems: ArrayList<ClsItemsResume>? = ArrayList()
    /**
     * Comes from the arguments too and is passed unchanged to onResumeConfirmed. Its first element
     * supplies the annual cost shown on screen, so it must hold at least one item.
     */
    private var selectedItems: ArrayList<ClsItemsResumeCreditPayroll>? = ArrayList()
    /**
     * These defaults are the generic advisor that resetAdvisorSection restores. showAdviserSearch
     * blanks both fields, and showDetail fills them with the advisor that was looked up.
     */
    private var advisorNumber: String? = "117"
    private var advisorName: String? = "Empleado Genérico"

    /**
     * Validates the advisor number field and, only when it passes, starts the lookup. An empty
     * field shows number_advisor_null, and a field shorter than 4 characters shows
     * number_advisor_length. In both cases it returns false and paints the error background.
     * Otherwise it clears the error, calls presenter.loadStatus and returns true. True means the
     * request was sent, not that the advisor exists. For example, "12" fails the length check,
     * while "1234" starts a lookup.
     */
    private fun validateAdvisorNumber(): Boolean {
        val editNumberAdvisor = view!!.findViewById<EditText>(ViewIds.editNumberAdvisor)
        // isEmpty is true for null or zero-length text only, so four spaces pass both checks and
        // are sent to the presenter.
        if (org.apache.commons.lang3.StringUtils.isEmpty(editNumberAdvisor.getText())) {
            KeyboardUtils.hideKeyboard(requireActivity(), editNumberAdvisor)
            val tilNumberAdvisor = view!!.findViewById<TextInputLayout>(ViewIds.tilNumberAdvisor)
            tilNumberAdvisor.setError(getString(R.string.number_advisor_null))
            // Any non-zero themeMode selects the dark error drawable, and zero selects the white
            // one.
            editNumberAdvisor.setBackground(ContextCompat.getDrawable(requireContext(),
                if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.corner_edittext_white_error))
            return false
        } else if ((view!!.findViewById<EditText>(ViewIds.editNumberAdvisor)).getText().length < 4) {
            KeyboardUtils.hideKeyboard(requireActivity(), editNumberAdvisor)
            val tilNumberAdvisor = view!!.findViewById<TextInputLayout>(ViewIds.tilNumberAdvisor)
            tilNumberAdvisor.setError(getString(R.string.number_advisor_length))
            editNumberAdvisor.setBackground(ContextCompat.getDrawable(requireContext(),
                if (BadApplication.themeMode != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.corner_edittext_white_error))
            return false
        } else {
            val tilNumberAdvisor = view!!.findViewById<TextInputLayout>(ViewIds.tilNumberAdvisor)
            tilNumberAdvisor.setError(null)
            editNumberAdvisor.setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.color.transparent
                )
            )
            // The answer arrives asynchronously, through showDetail on success or through
            // showMessage or showRetry otherwise.
            presenter.loadStatus(editNumberAdvisor.getText().toString())
            return true
        }
    }

    override fun providePresenter(): StatusPresenter {
        return StatusPresenter()
    }

    /**
     * Called by the three terms checkbox listeners. Checking any one of them marks the advisor as
     * confirmed, whatever the state of the lookup.
     */
    fun updateAdviserConfirmed(confirmed: Boolean) {
        adviserConfirmed = confirmed
    }

    /**
     * Handles a found advisor. It swaps the number entry for the info card, clears the field,
     * marks the advisor confirmed and sets the button back to SOLICITAR. It decodes the Base64
     * photo only when it is non-empty; getFoto() must not be null, because it is read with !!. A
     * null surname becomes "", so the name "Ana" with a null paternal surname and "Ruiz" gives
     * "Ana  Ruiz". trim only strips the ends, so the double space inside stays.
     */
    override fun showDetail(getInfoAdviserResponse: EmpleadoResponse) {
        view!!.findViewById<LinearLayout>(ViewIds.layoutAdviserEditNumber).setVisibility(View.GONE)
        view!!.findViewById<LinearLayout>(ViewIds.layoutAdviserInfo).setVisibility(View.VISIBLE)

        val editNumberAdvisor = view!!.findViewById<EditText>(ViewIds.editNumberAdvisor)
        editNumberAdvisor.getText().clear()
        adviserConfirmed = true
        KeyboardUtils.hideKeyboard(requireActivity(), editNumberAdvisor)

        val btnResume = view!!.findViewById<Button>(ViewIds.btnResume)
        btnResume.setText("SOLICITAR")

        adviserInfo = getInfoAdviserResponse
        if (getInfoAdviserResponse.getFoto()!!.isNotEmpty()) {
            val imageBytes: ByteArray = getInfoAdviserResponse.getFoto()!!.toByteArray()
            // With Base64.DEFAULT, line breaks in the encoded text are tolerated. BitmapFactory
            // returns null when the bytes are not a decodable image.
            val decodedString = Base64.decode(imageBytes, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)

            val ivAdviserPhoto = view!!.findViewById<ImageView>(ViewIds.ivAdviserPhoto)
            ivAdviserPhoto.setImageBitmap(AppUtils.makeCircular(bitmap))
        }

        //Set names
        val fullName = getInfoAdviserResponse.getNombre() + " " + (if (getInfoAdviserResponse.getApellidoPaterno() != null) getInfoAdviserResponse.getApellidoPaterno() else "") + " " + if (getInfoAdviserResponse.getApellidoMaterno() != null
        ) getInfoAdviserResponse.getApellidoMaterno() else ""

        val employeeNumber = view!!.findViewById<TextView>(ViewIds.tvNumberAdvisor)
        employeeNumber.text = getInfoAdviserResponse.getNumeroEmpleado()

        val employeeName = view!!.findViewById<TextView>(ViewIds.tvNombreAdvisor)
        employeeName.text = fullName.trim()

        // These two values are what onClick later passes to onResumeConfirmed.
        advisorNumber = getInfoAdviserResponse.getNumeroEmpleado()
        advisorName = fullName.trim()
    }

    // 0 hides the loading dialog, 1 shows a new one
    override fun showErrorCode(errorCode: Int) {
        // Any code other than 0 or 1 is ignored.
        when (errorCode) {
            0 -> {
                loadingDialog?.dismiss()
            }

            1 -> {
                // Dismissing the previous dialog before creating a new one keeps only a single
                // dialog referenced. Two calls with code 1 in a row therefore leave exactly one
                // dialog showing.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                // requireFragmentManager throws when the fragment is detached, so this check skips
                // showing the dialog instead.
                if (fragmentManager != null) {
                    loadingDialog!!.show(requireFragmentManager(), null)
                }
            }
        }
    }

    /**
     * Reports a failed lookup. It sends tracking tag 12, shows an "Asesor inexistente" alert whose
     * accept button sends tag 13, and clears the number so the user can type it again. It leaves
     * adviserConfirmed as it is.
     */
    override fun showMessage(message: String) {
        CreditPayrollTrackerImpl(requireContext()).trackCreditPayrollEvent(CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_12)
        Utils.showAlertDialog(requireContext(), "Asesor inexistente", message, getString(R.string.btn_accept), { _, _ ->
            CreditPayrollTrackerImpl(requireContext()).trackCreditPayrollEvent(CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_13)
        }, "", null, null)

        val editNumberAdvisor = view!!.findViewById<EditText>(ViewIds.editNumberAdvisor)
        editNumberAdvisor.getText().clear()
    }

    override fun showRetry() {
        // Clearing the flag first makes the next tap on the button run validateAdvisorNumber again
        // instead of confirming.
        adviserConfirmed = false
        showMessage(getString(R.string.general_error_service))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Both casts share one try block. If the activity does not implement OnClickBntResume,
            // neither field is set. If it implements only that interface, listener is set and
            // amountListener stays null. The ClassCastException is only logged.
            this.listener = this.activity as OnClickBntResume
            this.amountListener = this.activity as AmountCreditPayrollFragment.ResumeCreditPayroll
        } catch (e: ClassCastException) {
            AppLogger.logException(logTag, e.message, e.cause)
        }
    }

    /**
     * Switching on opens the number entry and blanks the advisor. Switching off restores the
     * generic advisor. Tracking tags 9 and 10 are sent only when this is not an update of an
     * existing prospect.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            showAdviserSearch()
            if (!isUpdateProspect) CreditPayrollTrackerImpl(requireContext()).trackCreditPayrollEvent(CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_9)
        } else {
            if (!isChecked) {
                resetAdvisorSection()
                if (!isUpdateProspect) CreditPayrollTrackerImpl(requireContext()).trackCreditPayrollEvent(CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_10)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            ViewIds.ivClose -> {

                // Asks for confirmation before leaving. Accept finishes the whole activity, and
                // cancel only dismisses the dialog.
                Utils.showAlertDialog(requireContext(), getString(R.string.app_name), getString(R.string.cn_alert_close_resume), getString(
                    R.string.btn_accept), { _, _ -> requireActivity().finish() }, getString(R.string.btn_cancel), DialogDismissListener, null)

            }

            // Product 2 as a new prospect needs both the portability and the domiciliation boxes,
            // then confirms without any advisor check. Product 2 as an update needs both boxes and
            // a confirmed advisor, and otherwise starts validation. Product 3 confirms at once.
            // Every other product needs the GS box and a confirmed advisor. For example, after the
            // switch is turned on, adviserConfirmed is false and the name is blank, so a tap
            // validates the number. After showDetail, the same tap confirms.
            ViewIds.btnResume -> {
                if (productId == 2 && !isUpdateProspect) {
                    CreditPortabilityAnalytics(requireContext()).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_17, "", "", "")
                    val swtCreditPortability = requireView().findViewById<AppCompatCheckBox>(ViewIds.swtCreditPortability)
                    val swtDomiciliation = requireView().findViewById<AppCompatCheckBox>(ViewIds.swtDomiciliation)
                    if (swtCreditPortability.isChecked && swtDomiciliation.isChecked) {
                        // When the name is blank, for example after showAdviserSearch, the tap
                        // does nothing and shows no message.
                        if (advisorName!!.isNotEmpty()) {
                            listener!!.onResumeConfirmed(selectedItems!!, advisorNumber!!, advisorName!!)
                        }
                    } else {
                        Utils.showAlertDialog(requireContext(), resources.getString(R.string.app_name), resources.getString(R.string.cpt_banner_terms_conditions), getString(
                            R.string.btn_accept), PortabilityTermsDismissListener, "", null, null)
                    }
                } else if (productId == 2 && isUpdateProspect) {
                    CreditPortabilityAnalytics(requireContext()).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_17, "", "", "")
                    val swtCreditPortability = requireView().findViewById<AppCompatCheckBox>(ViewIds.swtCreditPortability)
                    val swtDomiciliation = requireView().findViewById<AppCompatCheckBox>(ViewIds.swtDomiciliation)
                    if (swtCreditPortability.isChecked && swtDomiciliation.isChecked) {
                        if (adviserConfirmed) {
                            if (advisorName!!.isNotEmpty()) listener!!.onResumeConfirmed(selectedItems!!, advisorNumber!!, advisorName!!)
                        } else {
                            validateAdvisorNumber()
                        }
                    } else {
                        Utils.showAlertDialog(requireContext(), resources.getString(R.string.cpt_str_alert_name), resources.getString(R.string.cpt_banner_terms_conditions), getString(
                            R.string.btn_accept), NameAlertDismissListener, "", null, null)
                    }
                } else if (productId == 3) {
                    CreditEmployeeTrackerImpl(requireContext()).trackCreditEmployeeEvent(CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_10)
                    // Skips every checkbox and advisor check, and sends whatever advisorNumber and
                    // advisorName hold at that moment.
                    listener!!.onResumeConfirmed(selectedItems!!, advisorNumber!!, advisorName!!)
                } else {
                    CreditPayrollTrackerImpl(requireContext()).trackCreditPayrollEvent(CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_11)
                    val swtCreditGs = requireView().findViewById<AppCompatCheckBox>(ViewIds.swtCreditGs)
                    if (swtCreditGs.isChecked) {
                        if (adviserConfirmed) {
                            if (advisorName!!.isNotEmpty()) listener!!.onResumeConfirmed(selectedItems!!, advisorNumber!!, advisorName!!)
                        } else {
                            validateAdvisorNumber()
                        }
                    } else {
                        Utils.showAlertDialog(requireContext(), resources.getString(R.string.app_name), resources.getString(R.string.cne_banner_terms_conditions), getString(
                            R.string.btn_accept), GsTermsDismissListener, "", null, null)
                    }
                }
            }

            ViewIds.ivEditAdviser -> {
                showAdviserSearch()
            }

            ViewIds.txvCreditPayrollContract -> {
                // Each of the three document links opens HtmlViewerActivity inside
                // Utils.runWithDelay. The title and URL come from string resources, and
                // FLAG_ACTIVITY_NEW_TASK is added to the intent.
                Utils.runWithDelay(requireContext()) {
                    val cpPdfUrl = requireContext().resources.getString(R.string.cpt_banner_cart_url)
                    val cpPdfTitle = requireContext().resources.getString(R.string.cpt_banner_cart_title)

                    val intent = Intent(requireContext(), HtmlViewerActivity::class.java).apply {
                        putExtra(HtmlViewerActivity.titleExtraKey, cpPdfTitle)
                        putExtra(HtmlViewerActivity.urlExtraKey, cpPdfUrl)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    startActivity(intent)
                }
            }

            ViewIds.txvDomiciliation -> {
                // Same launch as the contract link, but with the domiciliation title and URL.
                Utils.runWithDelay(requireContext()) {
                    val cpPdfUrl = requireContext().resources.getString(R.string.cpt_banner_domiciliation_url)
                    val cpPdfTitle = requireContext().resources.getString(R.string.cpt_banner_domiciliation_title)

                    val intent = Intent(requireContext(), HtmlViewerActivity::class.java).apply {
                        putExtra(HtmlViewerActivity.titleExtraKey, cpPdfTitle)
                        putExtra(HtmlViewerActivity.urlExtraKey, cpPdfUrl)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    startActivity(intent)
                }
            }

            ViewIds.txvCreditEmployee -> {
                // Same launch again, with the GS credit title and URL.
                Utils.runWithDelay(requireContext()) {
                    val cpPdfUrl = requireContext().resources.getString(R.string.cne_banner_gs_credit_url)
                    val cpPdfTitle = requireContext().resources.getString(R.string.cnt_banner_gs_credit_title)

                    val intent = Intent(requireContext(), HtmlViewerActivity::class.java).apply {
                        putExtra(HtmlViewerActivity.titleExtraKey, cpPdfTitle)
                        putExtra(HtmlViewerActivity.urlExtraKey, cpPdfUrl)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    startActivity(intent)
                }
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false, so the fragment machinery adds the view itself. The container
        // only supplies the layout parameters.
        return inflater.inflate(R.layout.fragment_resume_creditpayroll, container, false)
    }

    /**
     * Runs on every resume, so the step animation replays whenever the user returns to this
     * screen. A missing TOTAL_STEP_PB or NUM_STEP_PB key reads as 0, as Bundle.getInt does by
     * default.
     */
    override fun onResume() {
        super.onResume()
        if (view?.findViewById<ProgressBar>(ViewIds.progressBar) != null && arguments != null
        ) Utils.animateProgress(view!!.findViewById<ProgressBar>(ViewIds.progressBar), requireArguments().getInt("TOTAL_STEP_PB"),
            requireArguments().getInt("NUM_STEP_PB"), false, false)
    }

    /**
     * The order of steps matters here. The switch state is applied before the product arguments
     * are read, so for product 2 the advisor passed in the arguments overwrites what
     * resetAdvisorSection or showAdviserSearch just set. The checkboxes are ticked before their
     * listeners are attached, so the initial state sends no tracking and does not touch
     * adviserConfirmed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when no Bundle was supplied, so this fragment cannot be shown
        // without arguments. COLOR_SB, COLOR_TB and COLOR_PB are color resource ids, not color
        // values.
        Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)

        val rootContainer = requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
        // With a non-zero themeMode, the dark navigation bar color replaces the COLOR_TB argument.
        val navBarColor = if (BadApplication.themeMode != 0) R.color.sds_color_navbar_dark else requireArguments().getInt("COLOR_TB")
        val navBarFinalColor = ContextCompat.getColor(requireContext(), navBarColor)
        rootContainer.setBackgroundColor(navBarFinalColor)

        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
            ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        )

        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        ivClose.setImageResource(R.drawable.sds_icons_cerrar)

        val tvTitle = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
        tvTitle.text = requireArguments().getString("TITLE_TOOLBAR")

        val tvSubtitleBar = requireView().findViewById<TextView>(ViewIds.tvSubtitleBar)
        tvSubtitleBar.isVisible = false

        val swAdviserSearch = requireView().findViewById<Switch>(ViewIds.swAdviserSearch)
        // Applies the advisor section to match the switch's starting state. Its listener is
        // attached further down, so this call sends no tracking event.
        if (swAdviserSearch.isChecked) showAdviserSearch() else resetAdvisorSection()

        productId = requireArguments().getInt("ID_PRODUCT", 1)
        // Reading without a default gives 0 for a missing key, which compares the same way against
        // 2 as the default of 1 does.
        if (requireArguments().getInt("ID_PRODUCT") == 2) {
            // The string template turns a missing key into the text "null", which is not empty.
            // The "117" default therefore replaces only an explicitly empty string, and the same
            // holds for the name below.
            val tmpAdviserNumber = "${requireArguments().getString("NUMBER_ADVISOR")}"
            advisorNumber = if (tmpAdviserNumber.isEmpty()) "117" else tmpAdviserNumber

            val tmpAdviserName = "${requireArguments().getString("NAME_ADVISOR")}"
            advisorName = if (tmpAdviserName.isEmpty()) "Empleado Genérico" else tmpAdviserName

            isUpdateProspect = requireArguments().getBoolean("IS_UPDATE_PROSPECT", false)
        }

        val btnResume = requireView().findViewById<Button>(ViewIds.btnResume)
        btnResume.text = requireArguments().getString("DESC_BTN_RESUME")

        // getParcelableArrayList returns null when a key is missing. For LIST_SELECTED, that null
        // makes the cost line below throw.
        resumeItems = requireArguments().getParcelableArrayList<ClsItemsResume>("LIST_RESUME")
        selectedItems = requireArguments().getParcelableArrayList<ClsItemsResumeCreditPayroll>("LIST_SELECTED")

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener(this)
        requireView().findViewById<Button>(ViewIds.btnResume).setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.ivEditAdviser).setOnClickListener(this)
        requireView().findViewById<Switch>(ViewIds.swAdviserSearch).setOnCheckedChangeListener(this)

        requireView().findViewById<TextView>(ViewIds.txvCreditPayrollContract).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.txvDomiciliation).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.txvCreditEmployee).setOnClickListener(this)

        (requireView().findViewById<AppCompatCheckBox>(ViewIds.swtCreditPortability)).setChecked(true)
        (requireView().findViewById<AppCompatCheckBox>(ViewIds.swtDomiciliation)).setChecked(true)
        (requireView().findViewById<AppCompatCheckBox>(ViewIds.swtCreditGs)).setChecked(true)

        val portabilitySwitch = requireView().findViewById<AppCompatCheckBox>(ViewIds.swtCreditPortability)
        val domiciliationSwitch = requireView().findViewById<AppCompatCheckBox>(ViewIds.swtDomiciliation)
        val creditGsSwitch = requireView().findViewById<AppCompatCheckBox>(ViewIds.swtCreditGs)

        // Portability sends tags 13 and 14, and domiciliation below sends tags 15 and 16. Both
        // also flip adviserConfirmed to their checked state.
        portabilitySwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                updateAdviserConfirmed(true)
                CreditPortabilityAnalytics(requireContext()).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_13)
            } else {
                updateAdviserConfirmed(false)
                CreditPortabilityAnalytics(requireContext()).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_14)
            }
        }

        domiciliationSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                updateAdviserConfirmed(true)
                CreditPortabilityAnalytics(requireContext()).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_15)
            } else {
                updateAdviserConfirmed(false)
                CreditPortabilityAnalytics(requireContext()).trackCreditPortabilityEvent(CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_16)
            }
        }

        // The GS box sends employee tags 8 and 9 and flips adviserConfirmed in the same way.
        creditGsSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                updateAdviserConfirmed(true)
                CreditEmployeeTrackerImpl(requireContext()).trackCreditEmployeeEvent(CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_8)
            } else {
                updateAdviserConfirmed(false)
                CreditEmployeeTrackerImpl(requireContext()).trackCreditEmployeeEvent(CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_9)
            }
        }

        requireView().findViewById<RecyclerView>(ViewIds.rvResume).setHasFixedSize(false)
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rvResume).layoutManager = layoutManager
        // The adapter receives the fragment manager along with the summary items.
        adapter = ResumeAdapter(resumeItems, true, fragmentManager)
        requireView().findViewById<RecyclerView>(ViewIds.rvResume).adapter = adapter

        val tvCat = requireView().findViewById<TextView>(ViewIds.tvCatCreditpayroll)
        // Appends a percent sign to the first selected item's cat, so a cat of 45.3 shows as
        // "45.3%" inside cn_costo_anual. An empty list throws IndexOutOfBoundsException here.
        val catValue = "${selectedItems!![0].cat}%"
        tvCat.text = TextFormatter.formatText(getString(R.string.cn_costo_anual, catValue))

        // Product 2 always shows the portability contracts. It shows the advisor section only when
        // updating a prospect. Product 3 hides all three sections. Product 1 and any other id show
        // the advisor section and the employee contracts.
        if (productId == 2 && !isUpdateProspect) {
            requireView().findViewById<View>(ViewIds.viewAdvisor).isVisible = false
            (requireView().findViewById<LinearLayout>(ViewIds.viewContracts)).setVisibility(View.VISIBLE)
            (requireView().findViewById<LinearLayout>(ViewIds.viewContractsEmployee)).setVisibility(View.GONE)
        } else if (productId == 2 && isUpdateProspect) {
            requireView().findViewById<View>(ViewIds.viewAdvisor).isVisible = true
            (requireView().findViewById<LinearLayout>(ViewIds.viewContracts)).setVisibility(View.VISIBLE)
            (requireView().findViewById<LinearLayout>(ViewIds.viewContractsEmployee)).setVisibility(View.GONE)
        } else if (productId == 3) {
            requireView().findViewById<View>(ViewIds.viewAdvisor).isVisible = false
            (requireView().findViewById<LinearLayout>(ViewIds.viewContracts)).setVisibility(View.GONE)
            (requireView().findViewById<LinearLayout>(ViewIds.viewContractsEmployee)).setVisibility(View.GONE)
        } else if (productId == 1) {
            (requireView().findViewById<View>(ViewIds.viewAdvisor)).setVisibility(View.VISIBLE)
            (requireView().findViewById<LinearLayout>(ViewIds.viewContracts)).setVisibility(View.GONE)
            (requireView().findViewById<LinearLayout>(ViewIds.viewContractsEmployee)).setVisibility(View.VISIBLE)
        } else {
            (requireView().findViewById<View>(ViewIds.viewAdvisor)).setVisibility(View.VISIBLE)
            (requireView().findViewById<LinearLayout>(ViewIds.viewContracts)).setVisibility(View.GONE)
            (requireView().findViewById<LinearLayout>(ViewIds.viewContractsEmployee)).setVisibility(View.VISIBLE)
        }

        val editNumberAdvisor = requireView().findViewById<EditText>(ViewIds.editNumberAdvisor)
        // Only the Next action validates and consumes the event. Returning false for any other
        // action lets the system handle it.
        editNumberAdvisor.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_NEXT) {
                validateAdvisorNumber()
                return@setOnEditorActionListener true
            }
            false
        }

        trackProductEntry(productId)
    }


    /**
     * Product 1 sends an extended event with flow type CLIENTE_NUEVO and origin
     * PRODUCTOS_DISPONIBLES. Products 2 and 3 send their own entry tags, and any other id sends
     * nothing.
     */
    private fun trackProductEntry(ID_PRODUCT: Int) {
        if (ID_PRODUCT == 1) {
            CreditPayrollTrackerImpl(requireContext()).trackCreditPayrollEventAppsFlyer(
                CreditPayrollTracker.CreditPayrollEvent.ON_CREDIT_PAYROLL_TAG_8,
                TipoFlujo.CLIENTE_NUEVO,
                OrigenFlujo.PRODUCTOS_DISPONIBLES,
                EventoAppsFlyer.CREDITO_NOMINA4,
                "", "", "", ""
            )
        } else if (ID_PRODUCT == 2) {
            CreditPortabilityAnalytics(requireContext()).trackCreditPortabilityEvent(
                CreditPortabilityTracker.CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_12
            )
        } else if (ID_PRODUCT == 3) {
            CreditEmployeeTrackerImpl(requireContext()).trackCreditEmployeeEvent(
                CreditEmployeeTracker.CreditEmployeeEvent.ON_CREDIT_EMPLOYEE_TAG_7
            )
        }
    }

    /**
     * Opens the number entry for a new lookup. It clears the confirmation and blanks advisorNumber
     * and advisorName, so onClick cannot confirm until showDetail fills them again. The button
     * text changes to CONTINUAR so the next tap acts as the lookup step.
     */
    fun showAdviserSearch() {
        adviserConfirmed = false
        view!!.findViewById<LinearLayout>(ViewIds.layoutAdviserEditNumber).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(ViewIds.layoutAdviserInfo).visibility = View.GONE

        val editNumberAdvisor = view!!.findViewById<EditText>(ViewIds.editNumberAdvisor)
        editNumberAdvisor.getText().clear()
        editNumberAdvisor.requestFocus()

        KeyboardUtils.showKeyboard(editNumberAdvisor)

        val employeeNumber = view!!.findViewById<TextView>(ViewIds.tvAdvisoryQuestion)
        employeeNumber.text = "Me ayudó un asesor"

        advisorNumber = ""
        advisorName = ""

        val btnResume = view!!.findViewById<Button>(ViewIds.btnResume)
        btnResume.setText("CONTINUAR")
    }

    /**
     * Undoes the advisor search. It hides both advisor layouts, clears the field and its error,
     * restores the generic advisor and marks it confirmed, so the next tap confirms with "117" and
     * "Empleado Genérico".
     */
    fun resetAdvisorSection() {
        adviserConfirmed = true
        view!!.findViewById<LinearLayout>(ViewIds.layoutAdviserEditNumber).visibility = View.GONE
        view!!.findViewById<LinearLayout>(ViewIds.layoutAdviserInfo).visibility = View.GONE

        val editNumberAdvisor = view!!.findViewById<EditText>(ViewIds.editNumberAdvisor)
        editNumberAdvisor.getText().clear()

        KeyboardUtils.hideKeyboard(requireActivity(), editNumberAdvisor)
        val tilNumberAdvisor = view!!.findViewById<TextInputLayout>(ViewIds.tilNumberAdvisor)
        tilNumberAdvisor.setError(null)
        editNumberAdvisor.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.color.transparent
            )
        )

        val employeeNumber = view!!.findViewById<TextView>(ViewIds.tvAdvisoryQuestion)
        employeeNumber.text = "¿Te ayudó un asesor en sucursal?"

        advisorNumber = "117"
        advisorName = "Empleado Genérico"

        val btnResume = view!!.findViewById<Button>(ViewIds.btnResume)
        btnResume.setText("SOLICITAR")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each of these four listeners only dismisses its dialog. The GS, portability and
     * update-prospect alerts in onClick use one each, and the close confirmation uses the last one
     * for its cancel button.
     */
    private object GsTermsDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object PortabilityTermsDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object NameAlertDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object DialogDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * The Interface OnClickBntResume.
     */
    interface OnClickBntResume {
        /**
         * On resume confirmed.
         */
        fun onResumeConfirmed(
            items: ArrayList<ClsItemsResumeCreditPayroll>, advisorNumber: String, advisorName: String
        )
    }

    companion object {
        /**
         * Used as the tag when onAttach logs a failed cast. A named top-level class always has a
         * canonical name, so the !! holds.
         */
        val logTag: String = ResumeCreditPayrollFragment::class.java.getCanonicalName()!!
    }
}
