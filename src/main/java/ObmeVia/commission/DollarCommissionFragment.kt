/*
 * Runs the amount step of a dollar buy or sell flow. onViewCreated reads the origin account, the
 * destination account and the sell flag from the arguments, then shows the chosen account card.
 * onResume asks the presenter for the dollar price. The presenter answers through
 * AccountProductsView: showError renders the price, and showAccounts opens a slide-up bar of other
 * accounts when the balance falls short. submitAmount parses both the typed amount and the
 * displayed price text, checks the amount against the origin balance, and hands a confirmed amount
 * to the host activity through CommissionListener.
 */
package ObmeVia.commission

import ObmeVia.accounts7.AccountProductsView
import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.crypto.EncryptWS
import ObmeVia.format2.StringFormatter
import ObmeVia.presenter.CommissionPresenter2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.Locale

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.GuardaditoGoActivity
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsTracker as DollarsAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics.DollarsTracker.DollarsEvent
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * TiFragment gets its presenter from providePresenter and uses this fragment as the
 * AccountProductsView the presenter calls back.
 */
class DollarCommissionFragment : TiFragment<CommissionPresenter2, AccountProductsView>(), AccountProductsView {

    /**
     * Set in onAttach only when the host activity implements CommissionListener; while it is null,
     * the safe calls in submitAmount drop confirmed amounts without notice.
     */
    private var listener: CommissionListener? = null
    /**
     * Read from the arguments in onViewCreated. In buy mode it is replaced when the user taps a
     * row in the account list.
     */
    private var originAccount: AccountProduct? = null
    private var destinationAccount: AccountProduct? = null
    /**
     * Stays false until onViewCreated reads the arguments; setupViews, onResume and submitAmount
     * all branch on it after that point.
     */
    private var isSellDollar: Boolean = false

    /**
     * Keeps every account whose product is not "97"; a null list counts as empty. For example,
     * three accounts with one "97" give two rows. Two rows show the list with the Continue button
     * hidden, while an empty result shows only the insufficient-balance message.
     */
    override fun showAccounts(listAccounts: List<AccountProduct>?) {
        val productAllow: ArrayList<AccountAllowed> = ArrayList()
        listAccounts?.let {
            for (account in it) {
                if (account.product != "97") {
                    productAllow.add(account)
                }
            }
        }
        // Converts 12dp to pixels for the current density; at density 2.0 this gives 24px on every
        // side of the bar content.
        val padding =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12.toFloat(),
                resources.displayMetrics
            ).toInt()
        requireView().findViewById<LinearLayout>(ViewIds.llFlashbarContent).setPadding(
            padding,
            padding,
            padding,
            padding
        )

        requireView().findViewById<LinearLayout>(ViewIds.llIconLeft).visibility =
            View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.btnCheck).setImageResource(
            R.drawable.ic_alert_icon
        )

        // Converts 39dp to pixels for the alert icon; at density 3.0 this gives 117px for both
        // height and width.
        val sizeImage =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                39.toFloat(),
                resources.displayMetrics
            ).toInt()
        requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams.height =
            sizeImage
        requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams.width =
            sizeImage
        // Changing layoutParams in place does not trigger a new layout pass, so the icon would
        // keep its old size without this call.
        requireView().findViewById<ImageView>(ViewIds.btnCheck).requestLayout()
        // Continue is hidden while the list shows, so the user has to pick another account or
        // close the bar before submitting again.
        if (productAllow.isNotEmpty()) {
            requireView().findViewById<Button>(ViewIds.btnContinue).visibility =
                View.GONE
            requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text = "Saldo insuficiente, elige otra cuenta:"
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).visibility =
                View.VISIBLE
            val adapter = AccountsAdapter(context, productAllow)
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).adapter = adapter
        } else {
            requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text = "Saldo insuficiente en tus cuentas."
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).visibility = View.GONE
        }

        SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(ViewIds.llFlashbar), context)
        // Closing the bar brings back the Continue button hidden above and slides the bar away.
        requireView().findViewById<ImageView>(ViewIds.ivCloseFlashbar).setOnClickListener(View.OnClickListener {
            requireView().findViewById<Button>(ViewIds.btnContinue).visibility =
                View.VISIBLE
            SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(ViewIds.llFlashbar), context)
        })
    }

    interface CommissionListener {
        /**
         * amount is the parsed dollar figure; valorUsdCompra is the price text exactly as shown in
         * txtCommissionV2, with its formatting intact.
         */
        fun onAmountConfirmed(amount: Double, valorUsdCompra: String)
    }

    override fun providePresenter(): CommissionPresenter2 {
        return CommissionPresenter2()
    }

    /**
     * Inflates without attaching to container, because the fragment framework attaches the
     * returned view itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_sendmoney_commission, container, false)
    }

    override fun onResume() {
        super.onResume()
        if (requireView().findViewById<ProgressBar>(
                        ViewIds.progressBar
                ) != null
            ) {
                Utils.animateProgress(
                        requireView().findViewById<ProgressBar>(ViewIds.progressBar), 3, 2,
                        false,
                        false)
            }
            // Runs on every resume, so the price is requested again when returning to this step;
            // the result comes back through showError.
            getPresenter().preparePriceDollar(isSellDollar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the fragment was built without arguments; newInstance always sets all
        // three keys read here.
        arguments!!.let {
            destinationAccount = it.getParcelable<AccountProduct>("DESTINATION_ACCOUNT_SELECT")
            originAccount = it.getParcelable<AccountProduct>("ORIGIN_ACCOUNT_SELECT")
            isSellDollar = it.getBoolean("IS_SELL_DOLLAR")
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setOnClickListener {
                activity!!.finish()
            }
        requireView().findViewById<LinearLayout>(ViewIds.llLastStep)
                .setOnClickListener {
            // Tapping the previous-step summary pops the back stack, so the user returns to the
            // earlier step.
            fragmentManager!!.popBackStack()
        }

        // Must follow the argument read, because setupViews chooses its titles from isSellDollar.
        setupViews()
        /*
        Render last step
         */
        requireView().findViewById<TextView>(ViewIds.txtComision)
            .visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary)
            .visibility = View.GONE
        // Sell mode shows the destination account card plus the origin balance in the extra V2
        // row. Buy mode shows the origin account card and hides that row.
        if (isSellDollar) {
            requireView().findViewById<TextView>(ViewIds.txtAccountBalanceV2)
                .visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.llBalanceAvailableV2)
                .visibility = View.VISIBLE
            destinationAccount!!.apply {
                val nroCuenta =
                    StringFormatter.maskAccountLast4(EncryptWS.decryptSafeUrl(accountNumber))
                requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
                    "${if (org.apache.commons.lang3.StringUtils.isEmpty(alias)) description else alias} $nroCuenta"

                requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text =
                    Utils.formatAmountSpans(EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(doubleBalance)))
                requireView().findViewById<TextView>(ViewIds.txtAccountBalanceV2).text =
                    Utils.formatAmountSpans(
                        EncryptWS.decryptSafeUrl(StringFormatter.formatCurrencyWithCode(originAccount!!.doubleBalance, 3))
                    )
            }
        }  else {
            originAccount!!.apply {
                val nroCuenta =
                    StringFormatter.maskAccountLast4(EncryptWS.decryptSafeUrl(accountNumber))
                requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
                    "${if (org.apache.commons.lang3.StringUtils.isEmpty(alias)) description else alias} $nroCuenta"

                requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text =
                    Utils.formatAmountSpans(EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(doubleBalance)))
                requireView().findViewById<LinearLayout>(ViewIds.llBalanceAvailableV2)
                        .visibility = View.GONE
            }
        }
        /*
        Render input amount
         */

        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).setDecimalDigits(0)
        // Zero decimal digits with the US locale keeps input to whole dollars with comma grouping,
        // which submitAmount strips before parsing.
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).setLocale(Locale.US)
        // Only the IME Next action hides the keyboard and submits; returning false for other
        // actions leaves them to the default handling.
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).setOnEditorActionListener { _, i, _ ->
            when (i) {
                EditorInfo.IME_ACTION_NEXT -> {
                    KeyboardUtils.hideKeyboard(activity!!)
                    submitAmount()
                    true
                }
                else -> false
            }
        }
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            submitAmount()
        }
        // Origin Acc
        if (!isSellDollar) {
            // Only buy mode lets a list tap change the origin account, since the list offers
            // origins to pay from.
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin)
                    .onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                    // Assumes the adapter's items are AccountProduct; the next line also assumes
                    // the host is a GuardaditoGoActivity, and either cast throws otherwise.
                    originAccount = (p0!!.getItemAtPosition(p2)) as AccountProduct
                    (activity as GuardaditoGoActivity).selectedAccount = originAccount!!
                    val bundle = Bundle().apply {
                        putParcelable("ORIGIN_ACCOUNT_SELECT", originAccount)
                        putParcelable(
                                "DESTINATION_ACCOUNT_SELECT",
                                destinationAccount
                        )
                        putBoolean("IS_SELL_DOLLAR", isSellDollar)
                    }
                    // Rewrites the arguments so that a later onViewCreated, for example after
                    // returning from the back stack, reads the newly chosen origin instead of the
                    // first one.
                    setArguments(null)
                    setArguments(bundle)

                    val getAccount = originAccount!!
                    // Rebuilds the account card the same way as the buy branch of onViewCreated,
                    // shows Continue again and closes the bar.
                    EncryptWS.decryptSafeUrl(getAccount.accountNumber).apply {
                        val nroCuenta = StringFormatter.maskAccountLast4(this)
                        val spanNameCard =
                                if (org.apache.commons.lang3.StringUtils.isEmpty(getAccount.alias)) getAccount.description else getAccount.alias
                        val spanBalance = Utils.formatAmountSpans(
                                EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(getAccount.doubleBalance))
                        )
                        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
                                "$spanNameCard $nroCuenta"
                        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text = spanBalance
                        requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.VISIBLE
                        SlideAnimator.slideDownAndHide(
                                requireView().findViewById<LinearLayout>(ViewIds.llFlashbar),
                                context
                        )
                    }
                }
            }
        }
    }

    /**
     * Despite its name, renders the exchange price. For example, "19850000" divided by 1,000,000
     * gives 19.85, which is shown formatted as a USD amount.
     */
    override fun showError(priceDollar: String) {
        // the price arrives scaled by 1,000,000
        val price = priceDollar.toDouble() / 1000000

        // The title is worded from the institution's side: it buys when the user sells, and sells
        // when the user buys.
        if (isSellDollar) {
            requireView().findViewById<TextView>(ViewIds.txtTitleCommissionV2).text = "Compramos a:"
        } else {
            requireView().findViewById<TextView>(ViewIds.txtTitleCommissionV2).text = "Vendemos a: "
        }

        // submitAmount later strips "$" and "," from this text and parses the rest, so the format
        // here must stay parseable.
        requireView().findViewById<TextView>(ViewIds.txtCommissionV2).text =
            Utils.formatAmountSpans(StringFormatter.formatUsdCurrency(price))

        // When themePosition is 0 the price texts are recolored to match the lighter background
        // chosen in setupViews.
        if (BadApplication.themePosition == 0) {
            context!!.let { c: Context ->
                requireView().findViewById<TextView>(ViewIds.txtTitleCommissionV2).setTextColor(ContextCompat.getColor(c, R.color.charcoal_grey))
            }
            context!!.let { c: Context ->
                requireView().findViewById<TextView>(ViewIds.txtCommissionV2).setTextColor(ContextCompat.getColor(c, R.color.charcoal_grey))
            }
        }

        // The price row is made visible only once a price has arrived.
        requireView().findViewById<LinearLayout>(ViewIds.llCommissionV2)
            .visibility = View.VISIBLE
    }

    private fun submitAmount() {
        // Strips "USD", "$" and commas before parsing; "USD $1,250" becomes 1250.0. Blank or
        // unparseable text becomes 0.0, which takes the error branch.
        val amountUsd = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).text.toString()
            .replace("USD", "").replace("$", "").replace(",", "").trim().toDoubleOrNull() ?: 0.0
        val valueUsd = requireView().findViewById<TextView>(ViewIds.txtCommissionV2)
        val priceUsd = valueUsd.text.toString()
            .replace("$", "").replace(",", "").trim().toDouble()
        val statusBalanceEnough: Boolean

        if (amountUsd > 0) {
            // In buy mode the cost is price times amount; 100 USD at 19.85 needs an origin balance
            // of at least 1985.0. When the balance is short, the presenter receives that required
            // total.
            if (!isSellDollar) {
                val originAmount = originAccount!!.doubleBalance
                val resultUsd = (priceUsd * amountUsd)

                statusBalanceEnough =
                    (originAmount >= resultUsd)
                if (statusBalanceEnough) {
                    listener?.onAmountConfirmed(amountUsd, valueUsd.text.toString())
                } else {
                    //WARNING Función para ocultar teclado
                    KeyboardUtils.hideKeyboard(activity!!)
                    getPresenter()
                            .balanceNotEnough(resultUsd)
                }
            } else {
                // Logs an analytics event on every sell attempt, including ones that then fail the
                // balance check.
                DollarsAnalyticsTracker(context).apply {
                    trackDollarsEvent(DollarsEvent.SELL_DOLLAR_TAG_5)
                }
                //Get current balance
                val originAmount = originAccount!!.doubleBalance
                // In sell mode the origin balance is compared with the dollar amount directly,
                // without the price. With a balance of 80 and an amount of 100, the listener is
                // not called and this method shows nothing.
                statusBalanceEnough =
                    (originAmount >= amountUsd)
                if (statusBalanceEnough) {
                    listener?.onAmountConfirmed(amountUsd, valueUsd.text.toString())
                    //Send data
                }
            }
        } else {
            showErrorMessage("El monto debe ser mayor a 0 dólares")
        }
    }

    /**
     * Reuses the bar styling of showAccounts but hides the account list, so only the message and
     * the close icon show.
     */
    fun showErrorMessage(message: String) {
        val padding =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12.toFloat(),
                resources.displayMetrics
            ).toInt()
        requireView().findViewById<LinearLayout>(ViewIds.llFlashbarContent).setPadding(
            padding,
            padding,
            padding,
            padding
        )
        requireView().findViewById<LinearLayout>(ViewIds.llIconLeft).visibility =
            View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.btnCheck).setImageResource(
            R.drawable.ic_alert_icon
        )

        val sizeImage =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                39.toFloat(),
                resources.displayMetrics
            ).toInt()
        requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams.height =
            sizeImage
        requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams.width =
            sizeImage
        requireView().findViewById<ImageView>(ViewIds.btnCheck).requestLayout()

        requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text = message
        requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).visibility = View.GONE
        SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(ViewIds.llFlashbar), context)
        requireView().findViewById<ImageView>(ViewIds.ivCloseFlashbar).setOnClickListener(View.OnClickListener {
            requireView().findViewById<Button>(ViewIds.btnContinue).visibility =
                View.VISIBLE
            SlideAnimator.slideDownAndHide(requireView().findViewById<LinearLayout>(ViewIds.llFlashbar), context)
        })

    }

    /**
     * Styles the screen before any data is shown. themePosition 0 selects the lighter background,
     * and showError matches its text colours to that choice.
     */
    private fun setupViews() {

        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)

        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
            )
        )

        requireView().findViewById<ProgressBar>(ViewIds.progressBar)
            .setProgressBarColor(
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
            )

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.ic_close_light_btn)

        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE

        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility =
            View.GONE

        // Sell mode asks which account receives the money; buy mode asks which account pays.
        if (isSellDollar) {
            requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Vender dólares"
            requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text =
                "1. ¿En qué cuenta recibes?"
            requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text =
                "2. ¿Cuántos dólares vendes?"
        } else {
            requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Comprar dólares"
            requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text =
                "1. ¿Con qué cuenta compras?"
            requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text =
                "2. ¿Cuántos dólares compras?"
        }
    }

    /**
     * The nullable cast gives null when there is no activity. A host that does not implement
     * CommissionListener throws ClassCastException, which is logged, and listener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as CommissionListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Uses the canonical class name, so TAG and the tag getter below return the same string.
         */
        val TAG: String = DollarCommissionFragment::class.java.canonicalName
        val tag: String
            get() = TAG

        /**
         * Packs the same three keys that onViewCreated and the list click handler read; renaming a
         * key in one place without the others breaks both reads.
         */
        fun newInstance(
                accountOrigin: AccountProduct,
                accountDestino: AccountProduct,
                isSellDollar: Boolean
        ): DollarCommissionFragment {
            val fragment = DollarCommissionFragment()

            val arguments = Bundle()
            arguments.putParcelable("ORIGIN_ACCOUNT_SELECT", accountOrigin)
            arguments.putParcelable(
                    "DESTINATION_ACCOUNT_SELECT",
                    accountDestino
            )
            arguments.putBoolean("IS_SELL_DOLLAR", isSellDollar)

            fragment.arguments = arguments

            return fragment
        }
    }
}
