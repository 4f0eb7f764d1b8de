package mx.com.dradatro.bancadigital.remesas.presentation.view.sendNationalRemesasViews

import ObmeVia.analytics.ScreenTracker
import ObmeVia.remesasui.RemesasRouter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.Locale
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.StateCallback
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds

/**
 * Third step of a national remittance: the amount sent to the chosen recipient. Like the
 * international amount step, the router works out the commission (showLoading, answered through
 * renderState) and the operation goes on to the national step four. A national remittance is paid
 * in pesos, so there is no exchange rate.
 */
@SuppressLint("SetTextI18n")
class StepThreeSendNationalFragment : Fragment(), StateCallback {

    companion object factory {
        private const val RELATIONSHIP_ID = "RELATIONSHIP_ID"

        /**
         * [relationshipId] is the chosen recipient's relationship ("" for a recipient just added);
         * the router is held in a field, as the other remittance steps hold it.
         */
        fun create(relationshipId: String, presenter: RemesasRouter): StepThreeSendNationalFragment =
            StepThreeSendNationalFragment().apply {
                arguments = Bundle().apply { putString(RELATIONSHIP_ID, relationshipId) }
                this.presenter = presenter
            }
    }

    private var presenter: RemesasRouter? = null

    /** The recipient's relationship the step was opened for. */
    val relationshipId: String
        get() = arguments?.getString(RELATIONSHIP_ID).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_step_three_send_money, container, false)

    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen("StepThreeSendNationalFragment")
        bindViews()
    }

    private fun bindViews() {
        val router = presenter ?: return
        val padding = (64 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        find<TextView>(ViewIds.txt_title_last_step).text = "2. ¿A qué beneficiario envías?"
        find<TextView>(ViewIds.txt_account_card_last_step).setPadding(padding, 0, 0, 0)
        find<TextView>(ViewIds.txt_account_card_last_step).text = router.getOperationType().beneficiaryName
        find<TextView>(ViewIds.txt_amount_last_step).setPadding(padding, 0, 0, 0)
        find<TextView>(ViewIds.txt_amount_last_step).text = "México"
        find<LinearLayout>(ViewIds.actual_step_layout).visibility = View.GONE
        // Pesos to pesos: the exchange-rate boxes stay hidden.
        find<LinearLayout>(ViewIds.box_destiny_coin).visibility = View.GONE
        find<LinearLayout>(ViewIds.box_change_coin).visibility = View.GONE
        find<MoneyEditText>(ViewIds.txt_commission_send_money).isEnabled = false
        find<MoneyEditText>(ViewIds.txt_iva_send_money).isEnabled = false
        find<MoneyEditText>(ViewIds.txt_total_send_money).isEnabled = false
        find<Button>(ViewIds.btn_continue).visibility = View.GONE
        find<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
        find<MoneyEditText>(ViewIds.txt_amount_send_monet).imeOptions = EditorInfo.IME_ACTION_DONE

        find<TextView>(ViewIds.btn_calculate_commission).setOnClickListener { submitSendAmount() }
        find<MoneyEditText>(ViewIds.txt_amount_send_monet).setOnEditorActionListener { _, actionId, _ ->
            val done = actionId and EditorInfo.IME_ACTION_DONE != 0
            if (done) submitSendAmount()
            done
        }
        find<Button>(ViewIds.btn_continue).setOnClickListener {
            if (amountText() != "$0.00") {
                router.startActivityForResult(SendNationalRemesasStepFourFragment.Factory.create(router), "", 6, 4)
            } else {
                router.setTitle("La cantidad debe ser mayor a $0.00")
            }
        }
        find<ImageButton>(ViewIds.btn_back).setOnClickListener { parentFragmentManager.popBackStack() }
    }

    /** The typed amount goes to the router, which works out the commission. */
    private fun submitSendAmount() {
        val router = presenter ?: return
        if (amountText() != "$0.00") {
            hideKeyboard(requireActivity())
            router.setReference(amountText().replace("$", ""))
            router.showLoading(this)
        } else {
            router.setTitle("La cantidad debe ser mayor a $0.00")
        }
    }

    /** Shows the commission, IVA and total; Continue only when the origin account covers the total. */
    override fun renderState(state: Bundle?) {
        val result = state ?: return
        val accountAmount = result.getString("ACCOUNT_AMOUNT", "0.0").toFloatOrNull() ?: 0f
        val commission = result.getString("COMMISSION_SEND", "0.0").toFloatOrNull() ?: 0f
        val iva = result.getString("IVA_AMOUNT", "0.0").toFloatOrNull() ?: 0f
        val netTotal = result.getString("TOTAL_AMOUNT", "0.0").toFloatOrNull() ?: 0f
        val sent = amountText().replace("$", "").replace(",", "").toFloatOrNull() ?: 0f
        val total = netTotal + sent
        find<MoneyEditText>(ViewIds.txt_commission_send_money).setText(String.format(Locale("en", "US"), "%.2f", commission))
        find<MoneyEditText>(ViewIds.txt_iva_send_money).setText(String.format(Locale("en", "US"), "%.2f", iva))
        find<MoneyEditText>(ViewIds.txt_total_send_money).setText(String.format(Locale("en", "US"), "%.2f", total))
        find<TextView>(ViewIds.btn_calculate_commission).text = "VOLVER A CALCULAR COMISIÓN"
        if (total < accountAmount) {
            find<Button>(ViewIds.btn_continue).visibility = View.VISIBLE
        } else {
            find<Button>(ViewIds.btn_continue).visibility = View.GONE
            presenter?.setTitle("Saldo insuficiente en tus cuentas.")
        }
    }

    /** A new calculation is needed after the state is kept. */
    override fun persistState(outState: Bundle?) {
        find<Button>(ViewIds.btn_continue).visibility = View.GONE
    }

    private fun amountText(): String = find<MoneyEditText>(ViewIds.txt_amount_send_monet).text.toString()

    private fun <T : View> find(id: Int): T = requireView().findViewById(id)

    private fun hideKeyboard(activity: Activity) {
        val focus = activity.currentFocus ?: return
        (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(focus.windowToken, 0)
    }
}
