/*
 * Shows the installment plans held in EKTGlobalVariables.productData as a selectable list in a
 * bottom sheet, and writes the chosen plan back to that shared object. onViewCreated turns
 * installmentPlans into adapter rows, checks the plan whose index equals selectedIndex, and wires
 * the row click. A click updates selectedIndex and posts two empty fragment results so screens
 * listening on those keys can refresh. It then either navigates to the purchase summary or
 * dismisses the sheet, depending on the fromSummary argument. The back key takes the same exit
 * without touching the selection.
 */
package mx.com.dradatro.bancadigital.elektra.installment_payments.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import ObmeVia.binding.InstallmentPaymentsBindingBase
import ObmeVia.installments.InstallmentPaymentAdapter
import ObmeVia.viewmodel.ScreenViewModel
import ObmeVia.installments2.EKTInfoInstallmentPayment as InstallmentPaymentInfo
import ObmeVia.installments2.InstallmentPaymentItem
import ObmeVia.installments2.EKTTitleInstallmentPayment as InstallmentTitle
import mx.com.dradatro.bancadigital.elektra.util.base.EKTBindingBottomSheetFragmentWithViewModel
import mx.com.dradatro.bancadigital.elektra.util.common.EKTGlobalVariables
import mx.com.dradatro.bazdigitalmovil.R

class InstallmentPaymentsBottomSheet :
    EKTBindingBottomSheetFragmentWithViewModel<InstallmentPaymentsBindingBase, ScreenViewModel>(R.layout.bottom_sheet_installment_payments) {

    override fun provideViewModelClass() = ScreenViewModel::class.java

    // The sheet keeps no views of its own beyond the binding, so there is nothing more to clear.
    override fun releaseBinding() {}

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rows are built in display order. With three plans the list is title, plan 0, title, plan
        // 1, plan 2, which is five rows. With no plans the list stays empty.
        val items = mutableListOf<InstallmentPaymentItem>()

        for(i in EKTGlobalVariables.productData.installmentPlans.withIndex()) {
            val weekly = i.value

            // The first plan is shown as the best offer, followed by the header of the other offers
            if(i.index == 0){
                items.add(
                    InstallmentTitle(
                        title = getString(R.string.label_limit_best_offert_for_you)
                    )
                )

                // Only the plan whose position equals selectedIndex is checked; if selectedIndex
                // points outside the list, no row is checked.
                val isSelected = i.index == EKTGlobalVariables.productData.selectedIndex

                // The price is the plan's installmentDiscount after a "$ " prefix, so a discount
                // of 1200 shows as "$ 1200".
                items.add(
                    InstallmentPaymentInfo(
                        checked = isSelected,
                        weeklyPay = getString(R.string.label_limit_week,weekly.plazo),
                        priceToPay = "$ ${weekly.installmentDiscount}",
                        abonosSemanales = weekly
                    )
                )

                items.add(
                    InstallmentTitle(
                        title = getString(R.string.label_limit_offerts)
                    )
                )
            } else {
                val isSelected = i.index == EKTGlobalVariables.productData.selectedIndex

                items.add(
                    InstallmentPaymentInfo(
                        checked = isSelected,
                        weeklyPay = getString(R.string.label_limit_week,weekly.plazo),
                        priceToPay = "$ ${weekly.installmentDiscount}",
                        abonosSemanales = weekly
                    )
                )
            }
        }


        binding.apply {
            // The adapter gets its own ArrayList copy of the rows built above.
            recyclerView.adapter = InstallmentPaymentAdapter(ArrayList(items)).apply {

                setOnItemClickListener {
                    // The clicked row is matched back to a plan by plazo rather than by position,
                    // because the row list also holds title rows. If two plans share a plazo the
                    // last one wins, and if none matches, selectedIndex keeps its old value.
                    for(i in EKTGlobalVariables.productData.installmentPlans.withIndex()) {
                        if(it.weeklyPayments.plazo == i.value.plazo) {
                            EKTGlobalVariables.productData.selectedIndex = i.index
                        }
                    }

                    // Both results carry an empty bundle, so only the key tells a listener that
                    // the selection changed; they are posted before the sheet is left.
                    setFragmentResult("BUNDLE_CHANGES_INSTALLMENT_DETAIL", bundleOf())
                    setFragmentResult("BUNDLE_CHANGES_INSTALLMENT_SUMMARY", bundleOf())

                    // A missing argument bundle or a missing key counts as false, which dismisses
                    // the sheet.
                    val isFromSummary = arguments?.getBoolean("fromSummary", false) ?: false

                    if(isFromSummary) {
                        findNavController().navigate(R.id.action_id_nav_graph_installment_payments_to_id_nav_graph_purchase_summary)
                    } else {
                        dismiss()
                    }

                }
            }
        }

        // Runs after super.onViewCreated, when view is already set, so the key listener is
        // attached to the sheet's root view.
        setupKeyListener()
    }

    private fun setupKeyListener() {
        view?.apply {
            // The root must be focusable in touch mode and hold focus to receive key events at
            // all.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, event ->
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        // The press is consumed on ACTION_DOWN without acting, so the exit runs
                        // once, on release.
                        if (event.action != KeyEvent.ACTION_UP) return@setOnKeyListener true
                        val isFromSummary = arguments?.getBoolean("fromSummary", false) ?: false

                        // Unlike a row click, back leaves selectedIndex as it is and posts no
                        // fragment results.
                        if(isFromSummary) {
                            findNavController().navigate(R.id.action_id_nav_graph_installment_payments_to_id_nav_graph_purchase_summary)
                        } else {
                            dismiss()
                        }
                        true
                    }
                    else -> false
                }
            }
        }
    }

    companion object

}
