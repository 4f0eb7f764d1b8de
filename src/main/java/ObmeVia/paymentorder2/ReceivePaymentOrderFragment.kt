/*
 * Shows the "amount to receive" step of a payment order and passes its data on to the
 * account-selection step. readArguments takes the order data from the fragment arguments, stores
 * it in the private fields and writes it into the step labels. The continue button sends all of it
 * to SelectAccountFragment under the same keys. setupToolbar and the resume animation set up the
 * toolbar, status bar and progress bar. Analytics events are recorded when the view is created and
 * when the user continues.
 */
package ObmeVia.paymentorder2

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ObmeVia.paymentorder3.ContextPresenter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderAnalytics
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import net.grandcentrix.thirtyinch.TiView

class ReceivePaymentOrderFragment : TiFragment<ContextPresenter, TiView>(),
    TiView {
    /**
     * Set by readArguments and sent on by openNextStep. If an argument key is missing, the field
     * gets the default given there: true for the flag, an empty string for the rest. amount holds
     * the value after formatAmount has run.
     */
    private var traditionalOrder: Boolean = true
    private var reference = ""
    private var agreement = ""
    private var amount = ""
    private var chargeAccount = ""
    private var name = ""

    companion object COMPANION {
        /**
         * Used as the fragment tag. getTag exposes it so callers can find this fragment in a
         * transaction or the back stack.
         */
        private val TAG: String = ReceivePaymentOrderFragment::class.java.canonicalName

        fun getTag(): String {
            return TAG
        }
    }

    override fun providePresenter(): ContextPresenter {
        return ContextPresenter(context!!)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_receive_payment_order, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the next step through the back stack. The
        // safe call skips the animation when there is no view.
        val progressBar = view?.findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar?.let {
            Utils.animateProgress(it, 5, 3, false, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // readArguments must run before the analytics call below, because PaymentOrderAnalytics
        // reads traditionalOrder, which is only set from the arguments there.
        setupToolbar()
        readArguments()
        PaymentOrderAnalytics(requireContext(), traditionalOrder).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_13)

        // The back layout and the back image both pop the back stack and return to the previous
        // step.
        requireView().findViewById<LinearLayout>(ViewIds.layoutBack).setOnClickListener {
            fragmentManager!!.popBackStack()
        }

        requireView().findViewById<AppCompatImageView>(ViewIds.imgBack).setOnClickListener {
            fragmentManager!!.popBackStack()
        }

        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            // The TAG_14 event is tracked with the reference before the transaction to the next
            // step is committed.
            PaymentOrderAnalytics(requireContext(), isTraditionalOrder()).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_14, reference)
            openNextStep()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Orden de pago"
        // Converts 8dp to pixels for the top and bottom toolbar padding. For example, at density
        // 2.0 this gives 16px.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        requireView().findViewById<ConstraintLayout>(ViewIds.toolbarContainer).setPadding(0,padding,0,padding)
        val layoutSubtitle = requireView().findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar)
        layoutSubtitle.visibility = View.GONE
        Utils.setStatusBarColor(activity!!, R.color.sds_color_secondary_statusbar2, 0)

        val clToolbar = requireView().findViewById<ConstraintLayout>(ViewIds.clToolbar)
        // The toolbar colour depends on whether themePosition is zero.
        clToolbar.setBackgroundColor(ContextCompat.getColor(context!!, if(BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark))

        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.progressDrawable.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context!!, R.color.sds_color_secondary_progress2), PorterDuff.Mode.SRC_IN)
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
    }

    private fun readArguments() {
        // These keys match the ones openNextStep writes, so the data passes from step to step
        // under the same names.
        traditionalOrder = arguments!!.getBoolean("TRADICIONAL_ORDEN",true)
        reference = arguments!!.getString("REFERENCIA","")
        agreement = arguments!!.getString("CONVENIO","")
        amount = formatAmount(arguments!!.getString("MONTO", ""))
        chargeAccount = arguments!!.getString("CUENTA_CARGO", "")
        name = arguments!!.getString("NOMBRE", "")

        val vStep2 = requireView().findViewById<TextView>(ViewIds.txtTitleLastStep)
        vStep2.text = "2. ¿Cuáles son los datos de la orden de pago?"

        val vReference = requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep)

        // The label depends on the order type, but the same reference value is shown in both
        // cases.
        vReference.text = "${if(traditionalOrder) "Referencia" else "Tarjeta Digital"}: $reference"

        val vAgreement = requireView().findViewById<TextView>(ViewIds.txtAmountLastStep)

        vAgreement.text = "Convenio: $agreement"

        val vStep3 = requireView().findViewById<TextView>(ViewIds.txtTitleActualStep)
        vStep3.text = "3. ¿Cúal es el monto a recibir?"

        val vFABNext = requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep)
        // INVISIBLE hides the button but still keeps its space in the layout, unlike GONE.
        vFABNext.visibility = View.INVISIBLE

        val vAmount = requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtVAmountScrm)
        vAmount.text = amount
    }

    /**
     * Builds the next step's arguments from the fields and replaces the content of root_layout.
     * The transaction is added to the back stack, so the back controls there return to this step.
     */
    private fun openNextStep() {
        val fragment = SelectAccountFragment()
        val args = Bundle()
        args.putBoolean("TRADICIONAL_ORDEN", traditionalOrder)
        args.putString("REFERENCIA", reference)
        args.putString("CONVENIO", agreement)
        args.putString("MONTO", amount)
        // MONTO_FORMATEADO is read from the text the amount view shows, not from the amount field.
        args.putString("MONTO_FORMATEADO", requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtVAmountScrm).text.toString())
        args.putString("CUENTA_CARGO", chargeAccount)
        args.putString("NOMBRE", name)
        fragment.arguments = args
        val fragmentManager = this.fragmentManager!!
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.root_layout, fragment, SelectAccountFragment.getTag())
            .addToBackStack(SelectAccountFragment.getTag())
            .commit()
    }

    /**
     * Public accessor for the order type set from the TRADICIONAL_ORDEN argument.
     */
    fun isTraditionalOrder() : Boolean{
        return traditionalOrder
    }

    /**
     * Puts a decimal point before the last two characters, treating them as cents. For example,
     * "12345" becomes "123.45".
     */
    private fun formatAmount(amount: String): String {
        // For input shorter than two characters, the substring call throws, so the catch pads the
        // input with "000" first. For example, "5" becomes "0005" and then "00.05", and "" becomes
        // "000" and then "0.00".
        val result = try {
            amount.substring(0, amount.length - 2) + "." +
                    amount.substring(amount.length - 2, amount.length)
        } catch (e: Exception) {
            //Obtener un monto nulo
            val padded = "000$amount"
            "${padded.substring(0, padded.length - 2)}.${padded.substring(padded.length - 2, padded.length)}"
        }
        return result
    }
}
