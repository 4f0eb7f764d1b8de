/*
 * Shows the payroll-advance amount options passed in the arguments bundle, lets the user pick one
 * and hands a one-item summary of that choice to the host activity. onViewCreated reads colors,
 * title, step counts, the option list and the CAT text from the arguments and wires the
 * RecyclerView and the two buttons. Tapping a row, after a delay, checks its radio button, records
 * the position and rebuilds resumeItems. Continue sends resumeItems through ResumePayrollAdvance,
 * or builds the item from the first option if no row was tapped, so the host activity has to
 * implement that interface.
 */
package mx.com.dradatro.bancadigital.payrolladvance.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_amount_payroll_advance.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditpayroll.data.model.ClsItemsResumeCreditPayroll
import mx.com.dradatro.bancadigital.payrolladvance.adapter.PayrollAdvanceAdapter
import mx.com.dradatro.bancadigital.payrolladvance.data.analitics.PayrollAdvanceAnalytics
import mx.com.dradatro.bancadigital.payrolladvance.data.analitics.PayrollAdvanceTracker
import mx.com.dradatro.bancadigital.payrolladvance.data.model.Montos
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener
import mx.com.dradatro.bancadigital.sendmoney.util.RecyclerItemClickListener
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class AmountPayrollAdvanceFragment : Fragment(), View.OnClickListener {

    private var adapter: PayrollAdvanceAdapter? = null
    /**
     * Replaced in onViewCreated by the LIST_MONTOS argument; both submit paths index into it.
     */
    var montos: ArrayList<Montos> = arrayListOf()
    private var resumeListener: ResumePayrollAdvance? = null
    /**
     * Holds at most one item, because both paths clear it before adding.
     */
    val resumeItems: ArrayList<ClsItemsResumeCreditPayroll>? = arrayListOf()
    /**
     * Set true by the first row tap; tells onClick whether resumeItems already holds a choice or
     * must be built from montos[0].
     */
    var resumeMode = false
    /**
     * Passed to the adapter when it is created, then updated on each row tap.
     */
    var selectedPosition = 0

    /**
     * Callback the host activity implements to receive the summary items.
     */
    interface ResumePayrollAdvance {
        fun submitItems(items: ArrayList<ClsItemsResumeCreditPayroll>)
    }

    companion object {
        val TAG: String = AmountPayrollAdvanceFragment::class.java.canonicalName!!
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement the interface, the cast error is swallowed and
            // resumeListener stays null, so the continue button's !! call would then throw.
            resumeListener = activity as ResumePayrollAdvance
        } catch (e: ClassCastException) {
        }
    }

    override fun onClick(view: View?) {
        val id = view!!.id
        if (id == ic_back.id) {
            activity!!.finish()
        } else if (id == btn_continue_resume.id) {
            PayrollAdvanceAnalytics(context!!)
                    .trackEvent(PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_7)
            // In resume mode the list was filled by the row-tap handler, so it is sent as is.
            if (resumeMode) {
                resumeListener!!.submitItems(resumeItems!!)
            } else {
                // No option picked yet: submit the first amount
                resumeItems!!.clear()
                resumeItems!!.add(
                        ClsItemsResumeCreditPayroll()
                                .topeMaximoPago(montos[0].topeMaximoPago.toInt().toString())
                                .porcentajeMaximoPago(montos[0].porcentajeTopeMaximo.toDouble().toString())
                                .porcentajeComision(montos[0].porcentajeComision.toDouble().toString())
                                .comisionConIva(montos[0].comisionConIva.toDouble().toString())
                                .cuotaTotalAproximada(montos[0].cuota.toDouble().toString())
                                .cat(montos[0].cat.toString())
                                .plazoPeriodicidad(montos[0].plazoPeriodicidad.toInt().toString())
                )
                resumeListener!!.submitItems(resumeItems!!)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_amount_payroll_advance, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The synthetic progressBar reference can be null when no view exists, so the animation
        // runs only when both the view and the arguments are present.
        if (progressBar != null && arguments != null) {
            // Animates the bar to step NUM_STEP_PB out of TOTAL_STEP_PB.
            Utils.animateProgress(
                    progressBar,
                    arguments!!.getInt("TOTAL_STEP_PB"),
                    arguments!!.getInt("NUM_STEP_PB"), false, false
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(
                requireActivity(), requireArguments().getInt("COLOR_SB"),
                0
        )
        // Theme mode 0 uses the caller's COLOR_TB; any other mode uses the dark navbar color.
        rootContainer.setBackgroundColor(
                ContextCompat.getColor(
                        requireContext(),
                        if (BadApplication.themeMode == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark
                )
        )

        progressBar.setProgressBarColor(
                ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
                ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        )

        ic_back.setImageResource(R.drawable.sds_icons_cerrar)
        ivInfo.setColorFilter(
                ContextCompat.getColor(
                        requireContext(),
                        if (BadApplication.themeMode == 0) R.color.sds_color_system_info1 else R.color.sds_color_system_info1_dark
                )
        )

        tv_title_bar.text = arguments!!.getString("TITLE_TOOLBAR")
        tv_subtitle_bar.visibility = View.VISIBLE
        tv_subtitle_bar.text = getText(R.string.adb_title_bar_one)

        ic_back.setOnClickListener(this)

        btn_continue_resume.setOnClickListener(this)

        // Throws if the caller did not put LIST_MONTOS in the arguments.
        montos = arguments!!.getParcelableArrayList("LIST_MONTOS")!!

        rv_amount_options.setHasFixedSize(false)
        val mLayoutManager = LinearLayoutManager(context)
        rv_amount_options.layoutManager = mLayoutManager
        // Starts the adapter with the current selectedPosition as its initial selection.
        adapter = PayrollAdvanceAdapter(
                montos,
                context,
                selectedPosition
        )
        rv_amount_options.adapter = adapter
        rv_amount_options.addOnItemTouchListener(
                RecyclerItemClickListener(
                        context,
                        rv_amount_options,
                        object : OnItemClickListener {
                            override fun onItemClick(view: View, position: Int) {
                                // The selection update runs after the delay that
                                // Utils.runWithDelay applies, not at the moment of the tap.
                                Utils.runWithDelay(
                                        context!!
                                ) {
                                    resumeMode = true
                                    // The layout stays frozen while the radio buttons are changed
                                    // and is unfrozen once the summary item is rebuilt.
                                    rv_amount_options.isLayoutFrozen = true
                                    for (i in 0 until rv_amount_options.adapter!!.itemCount) {
                                        // findViewHolderForAdapterPosition returns null for rows
                                        // that are not laid out, so only on-screen rows have their
                                        // radio button set; of those, only the tapped row ends up
                                        // checked.
                                        if (rv_amount_options.findViewHolderForAdapterPosition(i) is PayrollAdvanceAdapter.ViewHolderViewAmount) {
                                            val viewChecked = rv_amount_options.findViewHolderForAdapterPosition(i) as PayrollAdvanceAdapter.ViewHolderViewAmount
                                            viewChecked.radioButton!!.isChecked = position == i
                                        }
                                    }
                                    selectedPosition = position
                                    resumeItems!!.clear()
                                    // Builds the same conversions as the fallback in onClick, but
                                    // from the tapped option, so a later continue submits this
                                    // option.
                                    resumeItems!!.add(
                                            ClsItemsResumeCreditPayroll()
                                                    .topeMaximoPago(montos[position].topeMaximoPago.toInt().toString())
                                                    .porcentajeMaximoPago(montos[position].porcentajeTopeMaximo.toDouble().toString())
                                                    .porcentajeComision(montos[position].porcentajeComision.toDouble().toString())
                                                    .comisionConIva(montos[position].comisionConIva.toDouble().toString())
                                                    .cuotaTotalAproximada(montos[position].cuota.toDouble().toString())
                                                    .cat(montos[position].cat.toString())
                                                    .plazoPeriodicidad(montos[position].plazoPeriodicidad.toInt().toString())
                                    )
                                    rv_amount_options.isLayoutFrozen = false
                                }
                            }
                        }
                )
        )
        // Shows the CAT argument through TextFormatter.formatCat; a missing CAT argument throws
        // here.
        tv_cat_creditpayroll.text = TextFormatter.formatCat(arguments!!.getString("CAT")!!)

        // Tag 6 is logged each time the view is created, and tag 7 is logged when continue is
        // pressed.
        PayrollAdvanceAnalytics(context!!)
                .trackEvent(PayrollAdvanceTracker.PayrollAdvanceEvent.ON_PAYROLL_ADVANCE_TAG_6)
    }

    /**
     * Only calls the superclass; the fields set in onViewCreated are left as they are.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
