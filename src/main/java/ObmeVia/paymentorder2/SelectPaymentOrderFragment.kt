/*
 * Shows the payment-order type choice, a traditional order or another order, and moves on to
 * PaymentOrderFragment. When the view is created, the fragment styles the toolbar, status bar,
 * background and progress bar, then wires the close button, the continue button and the two radio
 * buttons. Continue reads the traditional radio button at click time, passes that boolean under
 * TRADICIONAL_ORDEN, and swaps in PaymentOrderFragment with a back-stack entry. Analytics events
 * fire on view creation, on continue, and when either option becomes checked. The presenter is a
 * ConfigPresenter, and the fragment registers itself only as a plain TiView.
 */
package ObmeVia.paymentorder2

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderAnalytics
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import ObmeVia.paymentorder3.ConfigPresenter

import net.grandcentrix.thirtyinch.TiFragment
import net.grandcentrix.thirtyinch.TiView

class SelectPaymentOrderFragment : TiFragment<ConfigPresenter, TiView>(), TiView {

    companion object {
        private val TAG = SelectPaymentOrderFragment::class.java.canonicalName

        fun getLogTag(): String = TAG
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false for attachToRoot, because the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_select_payment_order, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the back stack, so the progress animation
        // replays each time this screen comes back into view.
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.let {
            Utils.animateProgress(it, 5, 1, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The replace below destroys this view, so returning with Back recreates it and sends
        // TAG_2 again.
        PaymentOrderAnalytics(requireContext()).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_2
        )
        setupToolbar()
        // Finishes the whole host activity rather than popping this fragment; activity!! throws if
        // the fragment is already detached.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener { activity!!.finish() }
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            PaymentOrderAnalytics(requireContext()).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_4
            )
            val fragment = PaymentOrderFragment()
            var bundle = Bundle()
            // The flag is true only when the traditional option is checked, so "other" checked and
            // neither option checked both send false.
            var rbTradicionalOrden = requireView().findViewById<RadioButton>(ViewIds.rbTraditionalPaymentOrder).isChecked
            bundle.putBoolean("TRADICIONAL_ORDEN", rbTradicionalOrden)
            fragment.arguments = bundle

            // Adding the transaction to the back stack lets Back restore this selection screen in
            // place of root_layout.
            fragmentManager!!.beginTransaction()
                .replace(R.id.root_layout, fragment, PaymentOrderFragment.getTag())
                .addToBackStack(PaymentOrderFragment.getTag())
                .commit()
        }

        requireView().findViewById<RadioButton>(ViewIds.rbTraditionalPaymentOrder)
            .setOnCheckedChangeListener { _, isChecked ->
                run {
                    // Only the change to checked is tracked, so unchecking a button sends nothing.
                    if (isChecked) {
                        PaymentOrderAnalytics(requireContext()).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_3
                        )
                    }
                }
            }

        requireView().findViewById<RadioButton>(ViewIds.rbOtherPaymentOrder)
            .setOnCheckedChangeListener { _, isChecked ->
                run {
                    if (isChecked) {
                        // Sends the same TAG_3 event as the traditional option; the two choices
                        // differ only by the extra false passed to the PaymentOrderAnalytics
                        // constructor.
                        PaymentOrderAnalytics(requireContext(), false).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_3
                        )
                    }
                }
            }

    }

    private fun setupToolbar() {
        val tvTitle = requireView().findViewById<TextView>(ViewIds.tvTitleBar)
        tvTitle.text = "Orden de pago"

        // Converts 8dp to pixels for the current density, truncating: 8 × 2.0 gives 16px, and 8 ×
        // 2.625 gives 21px.
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            resources.displayMetrics
        ).toInt()
        requireView().findViewById<ConstraintLayout>(ViewIds.clContainer)
            .setPadding(0, px, 0, px)
        val containerSubtitle2: ViewGroup =
            requireView().findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar)
        containerSubtitle2.visibility = View.GONE
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar2,
            0
        )

        val rootContainer = requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
        // The background depends on whether themePosition is zero, so the first launch gets a
        // different color.
        rootContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0)
                    R.color.sds_color_secondary1
                else R.color.sds_color_navbar_dark
            )
        )

        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
        )
        // setupToolbar runs from onViewCreated, which comes before onResume, so the bar is already
        // tinted and visible when onResume starts its animation.
        progressBar.visibility = View.VISIBLE
    }

    override fun providePresenter(): ConfigPresenter {
        // The forced context!! throws if TiFragment asks for the presenter while the fragment has
        // no context.
        return ConfigPresenter(context!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
