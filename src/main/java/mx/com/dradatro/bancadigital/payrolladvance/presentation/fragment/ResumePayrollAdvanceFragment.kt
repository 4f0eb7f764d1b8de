/*
 * Shows a summary screen that the user confirms or closes, styled and filled entirely from
 * fragment arguments. onViewCreated reads colours, texts and two parcelable lists from the
 * arguments, binds the summary list to a RecyclerView and routes both the close icon and the
 * confirm button to onClick. Confirming hands the selected items to the host activity, which
 * onAttach captures as OnClickBntResume, while closing asks for confirmation before finishing the
 * activity. onResume then animates the step progress bar from the same arguments.
 */
package mx.com.dradatro.bancadigital.payrolladvance.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditpayroll.data.model.ClsItemsResumeCreditPayroll
import mx.com.dradatro.bancadigital.payrolladvance.data.analitics.PayrollAdvanceAnalytics
import mx.com.dradatro.bancadigital.payrolladvance.data.analitics.PayrollAdvanceTracker
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.adapter4.ResumeAdapter

class ResumePayrollAdvanceFragment : Fragment(), View.OnClickListener {

    /**
     * Host activity captured in onAttach; it is set only when the activity implements
     * OnClickBntResume, which the confirm path in onClick requires.
     */
    private var clickListener: OnClickBntResume? = null

    private var adapter: ResumeAdapter? = null

    /**
     * Starts empty but is replaced in onViewCreated by the LIST_RESUME argument before being
     * handed to the adapter.
     */
    private var resumeItems: ArrayList<ClsItemsResume>? = arrayListOf()

    /**
     * Replaced in onViewCreated by the LIST_SELECTED argument and becomes null if that key is
     * missing, while onClick asserts it non-null.
     */
    private var selectedItems: ArrayList<ClsItemsResumeCreditPayroll>? = arrayListOf()

    /**
     * Implemented by the host activity to receive the selected items when the user presses the
     * confirm button.
     */
    interface OnClickBntResume {
        fun onSelectionConfirmed(selected: ArrayList<ClsItemsResumeCreditPayroll>)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A failed cast is swallowed, so attaching to any activity succeeds and only the
            // listener is left unset.
            this.clickListener = activity as OnClickBntResume
        } catch (e: ClassCastException) {
        }
    }

    override fun onClick(v: View?) {
        // Ids are read from the inflated views, so ic_back and btn_resume must exist in the
        // layout; any other view id falls through both branches and does nothing.
        val id: Int = v!!.id
        val icBack = this.requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).id
        if (id == icBack) {
            val context = requireContext()
            val title = this.getString(R.string.app_name)
            val message = this.getString(R.string.adn_alert_close_operation_resume)
            val confirmRes = getString(R.string.btn_accept)
            // Accepting finishes the whole host activity, not just this fragment; cancelling only
            // dismisses the dialog.
            Utils.showAlertDialog(
                context,
                title,
                message,
                confirmRes,
                { _, _ ->
                    requireActivity().finish()
                },
                getString(R.string.btn_cancel),
                DismissClickListener,
                null
            )
        } else if (id == this.requireView().findViewById<Button>(ViewIds.btn_resume).id) {
            // Passes the list read from LIST_SELECTED, unchanged, to the host before the
            // confirmation event is logged.
            this.clickListener!!.onSelectionConfirmed(this.selectedItems!!)
            val analytics = PayrollAdvanceAnalytics(requireContext())
            analytics.trackEvent(PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_9)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_resume_payrolladvance, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume once the view exists; a Bundle returns 0 for a missing
        // TOTAL_STEP_PB or NUM_STEP_PB key.
        if (this.requireView()
                .findViewById<ProgressBar>(ViewIds.progressBar) != null && this.arguments != null
        ) {
            Utils.animateProgress(
                this.requireView().findViewById<ProgressBar>(ViewIds.progressBar),
                this.requireArguments().getInt("TOTAL_STEP_PB"),
                this.requireArguments().getInt("NUM_STEP_PB"),
                false,
                false
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // Every requireArguments call throws if the fragment was created without arguments, so all
        // keys below are expected; the COLOR_ values are colour resource ids resolved through
        // ContextCompat.
        Utils.setStatusBarColor(activity, this.requireArguments().getInt("COLOR_SB"), 0)
        // The argument colour applies only while BadApplication.themePosition is 0; any other count
        // forces the dark navbar colour.
        this.requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) this.requireArguments()
                    .getInt("COLOR_TB") else R.color.sds_color_navbar_dark
            )
        )
        // The COLOR_SB status bar colour is reused as the progress bar's first colour, with
        // COLOR_PB as the second.
        setProgressBarColor(
            this.requireView().findViewById<ProgressBar>(ViewIds.progressBar),
            ContextCompat.getColor(this.requireContext(), this.requireArguments().getInt("COLOR_SB")),
            ContextCompat.getColor(this.requireContext(), this.requireArguments().getInt("COLOR_PB"))
        )
        this.requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = this.requireArguments().getString("TITLE_TOOLBAR")
        this.requireView().findViewById<Button>(ViewIds.btn_resume).text = this.requireArguments().getString("DESC_BTN_RESUME")
        // Both lists must be read before the adapter is built below, which receives resumeItems as
        // it stands at that moment.
        this.resumeItems = this.requireArguments().getParcelableArrayList("LIST_RESUME")
        this.selectedItems = this.requireArguments().getParcelableArrayList("LIST_SELECTED")
        this.requireView().findViewById<TextView>(ViewIds.tv_title_bar)
            .setTextColor(ContextCompat.getColor(this.requireContext(), R.color.sds_color_background3))
        this.requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
        this.requireView().findViewById<AppCompatImageView>(ViewIds.ic_back)
            .setImageResource(R.drawable.sds_icons_cerrar)
        // Both clickable views share this fragment as listener; onClick tells them apart by id.
        requireView().findViewById<Button>(ViewIds.btn_resume).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(ViewIds.ic_back).setOnClickListener(this)
        val rvResume: RecyclerView = this.requireView().findViewById(ViewIds.rv_resume)
        rvResume.setHasFixedSize(false)
        rvResume.layoutManager = LinearLayoutManager(context)
        this.adapter = ResumeAdapter(this.resumeItems, true, this.getFragmentManager())
        rvResume.adapter = this.adapter
        // Logs tag 8 each time the view is created, separate from tag 9 logged on confirm.
        val tracker = PayrollAdvanceAnalytics(requireContext())
        tracker.trackEvent(PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_8)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * canonicalName is non-null for this named top-level class, so the assertion holds.
         */
        val className: String = ResumePayrollAdvanceFragment::class.java.canonicalName!!

    }
}
