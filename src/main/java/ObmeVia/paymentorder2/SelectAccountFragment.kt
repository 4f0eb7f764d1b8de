/*
 * Shows the payment-order step where the user picks the account that will receive the money, in a
 * ThirtyInch fragment whose AccountsPresenter supplies the account list. When the view is created,
 * the fragment styles the toolbar, copies the earlier steps' values from its arguments into fields
 * and asks the presenter to load accounts. The presenter answers through showAccounts, which
 * filters the accounts and fills the ListView. Tapping an account builds a PaymentOrderRequest
 * from the stored fields, passes it and the account to the hosting PaymentOrderActivity, and sends
 * a four-item summary to the SummaryListener set in onAttach.
 */
package ObmeVia.paymentorder2

import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.paymentorder3.AccountsPresenter
import ObmeVia.format2.StringFormatter
import ObmeVia.views3.AccountListView
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.fragment_select_account_payment_order.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderAnalytics
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderTracker
import mx.com.dradatro.bancadigital.paymentorder.data.model.PaymentOrderRequest
import mx.com.dradatro.bancadigital.paymentorder.presentation.PaymentOrderActivity
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class SelectAccountFragment : TiFragment<AccountsPresenter, AccountListView>(), AccountListView{
    private var adapter: AccountsAdapter? = null
    /**
     * Holds the account picked in the list and stays null until the first tap. sendSummary reads
     * it with !!, so sendSummary is only called from the click handler, after this is assigned.
     */
    private var mSelectAccountOrigin: AccountProduct? = null
    /**
     * These string fields are filled by readArguments, and each falls back to an empty string when
     * its key is missing from the arguments.
     */
    private var beneficiary = ""
    private var reference = ""
    private var convenio = ""
    private var amount = ""
    private var debitAccount = ""
    private var formattedAmount = ""
    /**
     * Chooses the summary wording (traditional reference or digital card) and is copied into the
     * request's isEnabled. It defaults to true when the argument is absent.
     */
    private var traditionalOrder = true
    /**
     * Stays null when onAttach cannot cast the activity; sendSummary's safe call then sends
     * nothing.
     */
    private var listener: SummaryListener? = null

    companion object {
        private val TAG = SelectAccountFragment::class.java.canonicalName
        /**
         * Returns the canonical class name, which the summary's last item also uses as its
         * fragment tag.
         */
        fun getTag(): String? = TAG
    }
    private fun setupToolbar() {
        tv_title_bar.text = "Orden de pago"
        // Converts 8 dp to whole pixels for the screen density; at density 3.0 this gives 24,
        // applied as top and bottom padding.
        val typedValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8F, resources.displayMetrics).toInt()
        cl_toolbar.setPadding(0, typedValue, 0, typedValue)
        linear_subtitulo_toolbar.visibility = View.GONE
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        // The background color depends on BadApplication.themePosition: one color when it is 0 and
        // another otherwise.
        rootContainer.setBackgroundColor(ContextCompat.getColor( requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark))
        setProgressBarColor(progressBar,
            ContextCompat.getColor( requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor( requireContext(), R.color.sds_color_secondary_progress2))
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Needs a non-null arguments Bundle because of the !!. It also writes to views, so it must run
     * after the view exists, which is why onViewCreated calls it.
     */
    private fun readArguments() {
        arguments!!.let { args ->
            traditionalOrder = args.getBoolean("TRADICIONAL_ORDEN", true)
            reference = args.getString("REFERENCIA", "")
            convenio = args.getString("CONVENIO", "")
            amount = args.getString("MONTO", "")
            debitAccount = args.getString("CUENTA_CARGO", "")
            formattedAmount = args.getString("MONTO_FORMATEADO", "")
            beneficiary = args.getString("NOMBRE", "")
            // 1) Actualizar título del paso
            txt_title_last_step.text = "3. ¿Cúal es el monto a recibir?"
            // 2) Ocultar campo cuenta paso anterior
            txt_account_card_last_step.visibility = View.GONE
            // 3) Colocar monto formateado en el campo numérico anterior
            val txtLastFormatted = txt_format_amount_last_step
            txtLastFormatted.text = formattedAmount
            txtLastFormatted.visibility = View.VISIBLE
            // 4) Actualizar título del paso actual
            txt_title_actual_step.text = "4. ¿En qué cuenta lo quieres recibir?"
            // 5) Ocultar el botón de búsqueda del paso actual
            btn_search_actual_step.visibility = View.INVISIBLE
        }
    }

    /**
     * ThirtyInch calls this to build the presenter, and the context!! means the fragment must
     * already be attached.
     */
    override fun providePresenter(): AccountsPresenter {
        return AccountsPresenter(this.context!!)
    }

    /**
     * An empty list leaves the adapter and the list untouched. Otherwise, accounts with products
     * 03, 07 and 03 yield two items, so setHasMultipleAccounts receives true.
     */
    override fun showAccounts(accountProducts: List<AccountProduct>) {
        if (accountProducts.isNotEmpty()) {
            val items = ArrayList<Any>()
            for (account in accountProducts) {
                // Se omiten las cuentas de producto 14, 07 y 11
                if (account.accountAllowed.product != "14" &&
                    account.accountAllowed.product != "07" &&
                    account.accountAllowed.product != "11") {
                    val logMessage = "initAdapterAccount.${account.accountAllowed.product}"
                    items.add(account)
                }
            }

            (activity as PaymentOrderActivity).setHasMultipleAccounts(items.size > 1)
            // A fresh adapter and click listener are installed each time a non-empty list arrives.
            adapter = AccountsAdapter(context, items, true)
            lv_accounts_origint.adapter = adapter
            setupAccountClickListener()
        }
    }

    private fun setupAccountClickListener() {
        // Casting to AccountProduct holds because only AccountProduct instances go into the
        // adapter's items.
        lv_accounts_origint.setOnItemClickListener { parent, _, position, _ ->
            (activity as PaymentOrderActivity).onOriginAccountSelected()
            mSelectAccountOrigin = parent.getItemAtPosition(position) as AccountProduct
            // The analytics label is the account description, or "product,subProduct" when the
            // description is null.
            PaymentOrderAnalytics( requireContext(), traditionalOrder).trackEvent(
                PaymentOrderTracker.PaymentOrderEvent.TAG_16,
                "",
                mSelectAccountOrigin!!.description ?: "${mSelectAccountOrigin!!.product},${mSelectAccountOrigin!!.subProduct}"
            )
            val request = PaymentOrderRequest().apply {
                issuer = convenio
                // The qualifier reads the fragment's field rather than the request's own
                // reference. Spaces are stripped, so "12 34" becomes "1234".
                reference = this@SelectAccountFragment.reference.replace(" ", "")
                // The account number is stored encrypted in the request, while the summary
                // decrypts the same field only to mask it.
                accountNumber = AesBase64Cipher.encryptClean(mSelectAccountOrigin!!.accountNumber)
                latitude = (activity as PaymentOrderActivity).latitude
                longitude = (activity as PaymentOrderActivity).longitude
                isEnabled = traditionalOrder
                auxiliaryText2 = beneficiary
                auxiliaryText1 = amount
            }
            (activity as PaymentOrderActivity).accountProduct = mSelectAccountOrigin
            (activity as PaymentOrderActivity).paymentOrderRequest = request
            // Keeps the choice in the arguments Bundle; this does nothing when arguments is null.
            arguments?.putParcelable( "selectedOriginAccount",mSelectAccountOrigin)
            sendSummary()
        }
    }

    /**
     * Builds four items in order: order type, order data, amount and receiving account. amount
     * must parse as a Double, for example "150.5". The account line uses the alias when it is
     * non-null, otherwise the description, followed by the masked, decrypted account number.
     */
    private fun sendSummary() {
        listener?.onSummaryReady(ArrayList(
            listOf(
                ClsItemsResume().setTitleGroup("Qué tipo de orden de pago recibes")
                    .setTitleItem( if (traditionalOrder) "Referencia tradicional" else "Tarjeta digital")
                    .setImageResource(R.drawable.ic_arrows_stack)
                    .setTagFragment(PaymentOrderFragment.getTag()!!),

                ClsItemsResume().setTitleGroup("Cuáles son los datos de la orden de pago")
                    .setImageResource(R.drawable.ic_arrows_stack)
                    .setSubtitleOneDescriptionAux("Beneficiario: \n$beneficiary")
                    .setSubtitleTwoDescription(if (traditionalOrder) "Referencia: \n$reference" else "Tarjeta digital: \n$reference")
                    .setSubtitleThreeDescription("Convenio: \n$convenio")
                    .setTagFragment(ReceivePaymentOrderFragment.getTag()),

                ClsItemsResume().setTitleGroup("Cúal es el monto a recibir")
                    .setImageResource(R.drawable.ic_credits)
                    .setDescription(StringFormatter.formatUsdCurrency(amount.toDouble())+'&'),

                ClsItemsResume().setImageResource(R.drawable.ic_green_card)
                    .setTitleGroup("En qué cuenta recibes")
                    .setDescription(if (mSelectAccountOrigin!!.alias != null){
                        "${mSelectAccountOrigin!!.alias}" +
                            " ${StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(mSelectAccountOrigin!!.accountNumber))}"
                    }else{
                        "${mSelectAccountOrigin!!.description}" +
                            " ${StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(mSelectAccountOrigin!!.accountNumber))}"
                    })
                    .setSubtitleOneDescription(AesBase64Cipher.decryptTrimmed(StringFormatter.formatUsdCurrency(mSelectAccountOrigin!!.balance.toDouble()))+'&')
                    .setTagFragment(TAG)
            )
        ), traditionalOrder)
    }

    /**
     * The host activity implements this to receive the summary items together with the
     * traditional-order flag.
     */
    interface SummaryListener {
        fun onSummaryReady(items: ArrayList<ClsItemsResume>, isTraditional: Boolean)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws ClassCastException when the activity does not implement
            // SummaryListener; the exception is logged and listener remains null.
            listener = activity as SummaryListener?
        } catch (e: ClassCastException) {
            AppLogger.error(TAG, e.message, e.cause)
        }
    }

    /**
     * Inflates without attaching to the container; the synthetic view properties used elsewhere
     * resolve against this view.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView( inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_select_account_payment_order, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Checked because the synthetic property is null when no view is present.
        if (progressBar != null) {
            Utils.animateProgress(progressBar, 5, 4, false, false)
        }
    }

    /**
     * Order matters: views are styled and fields filled before loadAccounts, so showAccounts and
     * later taps find the argument values already stored.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        readArguments()
        PaymentOrderAnalytics( requireContext(), traditionalOrder).trackEvent(
            PaymentOrderTracker.PaymentOrderEvent.TAG_15
        )
        // Both the close icon and the previous-step block pop the back stack to return to the
        // earlier step.
        ivClose.setOnClickListener { fragmentManager!!.popBackStack() }
        lastStepLayout.setOnClickListener { fragmentManager!!.popBackStack() }
        getPresenter().loadAccounts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
