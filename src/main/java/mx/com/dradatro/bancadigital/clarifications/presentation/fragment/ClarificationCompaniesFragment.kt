/*
 * Runs the company-selection step of a clarification request: operators are listed in a spinner
 * behind a placeholder entry, and the chosen entry goes to the host activity. The ThirtyInch
 * presenter is built with this fragment as its view, loads the frequent companies and reports back
 * through showOperators, showMessage and showStatusCode. The operator list and the spinner entries
 * live in fields, so a rebuilt view reuses them without a new load. The arguments must hold
 * TOTAL_STEP_PB, NUM_STEP_PB and PHONE. onViewCreated stores the step number before onResume reads
 * it, and the callback from onAttach must be set for Continue to reach the host.
 */
package mx.com.dradatro.bancadigital.clarifications.presentation.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ObmeVia.adapters.SimpleSpinnerAdapter
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.presentation2.ClarificationCompaniesPresenter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.clarifications.presentation.view.AirtimeOperatorView
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies.OperatorAirtimeData
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class ClarificationCompaniesFragment : TiFragment<ClarificationCompaniesPresenter, AirtimeOperatorView>(), AirtimeOperatorView {

    /**
     * Holds only the latest loading dialog; showStatusCode dismisses it before making another.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Holds the placeholder plus one entry per operator, and is handed whole to the callback, so
     * the host gets the same list the spinner shows.
     */
    private val spinnerItems = ArrayList<ClsItemsAdapter>()
    /**
     * Kept while the fragment instance lives, so onViewCreated can skip the reload when it is
     * non-empty.
     */
    private var operators: List<OperatorAirtimeData>? = null
    private var companyCallBack: CompanyCallBack? = null
    /**
     * Set from NUM_STEP_PB in onViewCreated; onResume and the step titles force-unwrap it, so it
     * must be set before they run.
     */
    private var stepNumber: Int? = null

    companion object {
        fun newInstance(): ClarificationCompaniesFragment = ClarificationCompaniesFragment()

        val TAG: String = ClarificationCompaniesFragment::class.java.canonicalName!!
    }

    /**
     * Called by ThirtyInch to build the presenter; requireContext means the fragment must already
     * be attached.
     */
    override fun providePresenter(): ClarificationCompaniesPresenter = ClarificationCompaniesPresenter(requireContext(), this)

    /**
     * Implemented by the host activity; Continue never passes it the placeholder entry with key
     * -1.
     */
    interface CompanyCallBack {
        fun onCompanySelected(selItem: ClsItemsAdapter, spinnerItems: ArrayList<ClsItemsAdapter>)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // If the activity does not implement CompanyCallBack, the cast throws, the exception
            // is logged and companyCallBack stays null.
            companyCallBack = activity as CompanyCallBack
        } catch (e: ClassCastException) {
            AppLogger.logException(ClarificationFragment.getTag(), e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_air_time_company, container, false)

    override fun onResume() {
        super.onResume()
        // The bar is animated only if the layout has it, toward stepNumber out of TOTAL_STEP_PB.
        val progressView = view?.findViewById<View>(ViewIds.progressBar) as ProgressBar?
        if (progressView != null) {
            val totalSteps = requireArguments().getInt("TOTAL_STEP_PB")
            Utils.animateProgress(progressView, totalSteps, stepNumber!!, false, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stepNumber = requireArguments().getInt("NUM_STEP_PB")

        // Header setup: the previous-step title gets stepNumber - 1, so on step 3 the earlier row
        // is labelled as step 2.
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE

        (requireView().findViewById<View>(ViewIds.ivClose) as AppCompatImageView).setImageResource(R.drawable.sds_icons_cerrar)
        (requireView().findViewById<View>(ViewIds.tvTitleBar) as TextView).text = getString(R.string.txt_title_request_clarification)
        (requireView().findViewById<View>(ViewIds.txtTitleLastStep) as TextView).text = getString(R.string.txt_title_clarification_phone_number, (stepNumber!! - 1).toString())

        // The search button and the amount text of the previous-step row are hidden on this step.
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).visibility = View.GONE

        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)

        // The background depends on BadApplication.themePosition being zero or not.
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(ContextCompat.getColor(requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark))
        // The progress bar uses the same secondary status-bar color set just above, plus a second
        // progress color.
        setProgressBarColor(requireView().findViewById(ViewIds.progressBar), ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2), ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2))

        (requireView().findViewById<View>(ViewIds.txtTitleActualStep) as TextView).text = getString(R.string.txt_title_clarification_company, stepNumber.toString())
        // PHONE is required, and a missing value throws here; it is shown formatted on the
        // previous-step row.
        val strPhone = requireArguments().getString("PHONE")!!
        (requireView().findViewById<View>(ViewIds.txt_accountCard_last_step) as TextView).text = Utils.formatPhone(strPhone)

        // On first creation operators is null, so the presenter loads them and calls
        // showOperators; when the view is rebuilt, the stored list fills the spinner at once.
        if (operators == null || operators!!.isEmpty()) {
            getPresenter().loadFrequentCompanies()
        } else {
            populateSpinner(operators!!)
        }

        (requireView().findViewById<View>(ViewIds.ivClose) as AppCompatImageView).setOnClickListener { showCancelDialog() }

        // Tapping the previous-step row pops this fragment off the parent manager's back stack.
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).setOnClickListener { parentFragmentManager.popBackStack() }

        requireView().findViewById<Spinner>(ViewIds.spnCompanies)?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // spnCompanies is compared against the parent's id, so the listener acts only for
                // that spinner.
                if (parent!!.id == R.id.spnCompanies) {
                    if (requireView().findViewById<Spinner>(ViewIds.spnCompanies).getSelectedItem() != null) {
                        val itemSelected: ClsItemsAdapter = requireView().findViewById<Spinner>(ViewIds.spnCompanies).getSelectedItem() as ClsItemsAdapter
                        // Any real company hides the required-option error; picking the
                        // placeholder leaves the error as it was.
                        if ("-1" != itemSelected.key)
                            (requireView().findViewById<View>(ViewIds.txvErrorSpn) as TextView).visibility = View.GONE
                    }
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        })


        // A non-placeholder selection is passed to the host and the handler stops; a null
        // selection or the -1 placeholder falls through to the error text.
        requireView().findViewById<View>(ViewIds.btnContinue).setOnClickListener {
            if (requireView().findViewById<Spinner>(ViewIds.spnCompanies).getSelectedItem() != null) {
                val selItem: ClsItemsAdapter = requireView().findViewById<Spinner>(ViewIds.spnCompanies).getSelectedItem() as ClsItemsAdapter
                if("-1" != selItem.key) {
                    (companyCallBack ?: return@setOnClickListener).onCompanySelected(selItem, spinnerItems)
                    return@setOnClickListener
                }
            }

            val textError = requireView().findViewById<View>(ViewIds.txvErrorSpn) as TextView
            textError.visibility = View.VISIBLE
            textError.text = getString(R.string.txt_clarification_required_option)
        }

    }

    /**
     * The presenter's result is stored for later view rebuilds, then used to fill the spinner.
     */
    override fun showOperators(lstOperators: List<OperatorAirtimeData>) {
        operators = lstOperators
        populateSpinner(lstOperators)
    }

    override fun showMessage(folio: String, message: String) {
        // Error dialog with a folio; onStart is the retry path, while onShow and onCancel both
        // close the activity.
        Utils.showErrorDialog(parentFragmentManager,
                false,
                "Operación no realizada",
                message,
                folio,
                true, "REINTENTAR", true, "Salir",
                object: DialogCallbacks {
                    override fun onShow(di: DialogInterface?) {
                        di!!.dismiss()
                        activity!!.finish()
                    }

                    override fun onStart(dialog: Dialog?) {
                        dialog!!.dismiss()
                        // Retry asks the presenter for the company list again.
                        getPresenter().loadFrequentCompanies()
                    }

                    override fun onCancel(dialog: Dialog?) {
                        dialog!!.dismiss()
                        activity!!.finish()
                    }
                }
        )
    }

    // 0 hides the loading dialog, 1 replaces it with a new one
    override fun showStatusCode(statusCode: Int) {
        // Any code other than 0 or 1 is ignored.
        when (statusCode) {
            0 -> if (loadingDialog != null) loadingDialog!!.dismiss()
            1 -> {
                // Dismissing first stops an older dialog from staying on screen under the new one.
                loadingDialog?.dismiss()

                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(parentFragmentManager, null)
            }
        }
    }

    /**
     * Accept finishes the whole activity and drops the request; Cancel only closes the dialog.
     */
    private fun showCancelDialog() {
        // The safe call skips the dialog when the fragment has no context.
        context?.showSimpleDialog(
                requireContext().getString(R.string.txt_exit_clarification_title_dialog),
                requireContext().getString(R.string.txt_question_cancel_clarification),
                "ACEPTAR",
                "CANCELAR",
                { di, _ ->
                    di.dismiss()
                    requireActivity().finish()
                },
                { di, _ ->
                    di.dismiss()
                }
        )
    }

    /**
     * For example, two operators give three entries: the placeholder at position 0, then each
     * operator in list order with its operatorId as key.
     */
    private fun populateSpinner(lstOperators: List<OperatorAirtimeData>) {
        // Items are built once per fragment instance from the first non-empty operator list, so a
        // later call with a different list keeps those entries; the adapter is still rebuilt each
        // time because the view may be new.
        if(spinnerItems.size <= 1) {
            spinnerItems.clear()
            // Placeholder entry; key "-1" means no company chosen
            spinnerItems.add(ClsItemsAdapter().withLabel("Selecciona").withKey("-1"))

            lstOperators.forEach { data ->
                spinnerItems.add(ClsItemsAdapter().withLabel(data.operatorName).withKey(data.operatorId.toString()))
            }
        }

        // A new adapter over the same list binds the spinner of the current view, so a rebuilt
        // view shows the kept entries.
        requireView().findViewById<Spinner>(ViewIds.spnCompanies).adapter = SimpleSpinnerAdapter(requireActivity(), spinnerItems)
    }
}
