/*
 * Runs the amount step of a dollar buy or sell flow: the user types whole dollars, sees the peso
 * equivalent, and submits it to the hosting activity. onViewCreated reads the accounts, limits and
 * flags from the arguments, styles the header and wires every listener, and onResume then calls
 * the presenter's sendTransfer. The view callbacks showExchangeRates, showAccounts, showLoading
 * and hideLoading come back from that presenter. exchangeRate is shared state: it stays 0.0 until
 * showExchangeRates sets it, and both the text watcher and validateAndSubmit read it.
 * originAccount is set from the arguments and replaced when the user picks an item in the
 * insufficient-balance list.
 */
package ObmeVia.amount

import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.cashdollar.presenter.TransferPresenter
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.amount.AmountCashDollarView
import ObmeVia.format2.StringFormatter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils as KeyboardHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.library.SDSContextualAlert
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.CashDollarActivity
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.AnalyticsContext
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarTracker.CashDollarEvent
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.SellCashDollarTracker.SellCashDollarEvent
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * The thirtyinch TiFragment binds the TransferPresenter returned by providePresenter to this
 * fragment as its AmountCashDollarView, and the contextual alert reports its close button through
 * onRightButtonClick.
 */
class AmountCashDollarFragment : TiFragment<TransferPresenter, AmountCashDollarView>(), AmountCashDollarView,
    SDSContextualAlert.OnAlertClickListener {
    /**
     * Must be present in the arguments, because onViewCreated, onResume and validateAndSubmit
     * dereference it with !!; its doubleBalance is the figure the peso total is checked against.
     */
    private var originAccount: AccountProduct? = null
    /**
     * Read from the arguments and only written into the rebuilt bundle when the user picks another
     * origin account.
     */
    private var destinationAccount: AccountProduct? = null
    /**
     * Assigned in onAttach from the hosting activity; it stays null if that activity does not
     * implement AmountListener, and confirmations are then dropped by the ?. calls.
     */
    private var amountListener: AmountListener? = null
    /**
     * Chooses the titles, the "C_DOLARES"/"V_DOLARES" analytics label and the terms page, and
     * decides whether an insufficient balance still confirms.
     */
    private var isBuy = false
    /**
     * Scaled rate set in showExchangeRates; while it is zero or negative, validateAndSubmit stops
     * with the generic service error.
     */
    private var exchangeRate = 0.0
    /**
     * Dollar amount times exchangeRate, recomputed by the text watcher and shown in the two import
     * fields.
     */
    private var convertedAmount = 0.0
    /**
     * The three limits keep these defaults only until onViewCreated overwrites them from the
     * arguments; all of them compare whole dollars.
     */
    private var minAmount = 20
    private var maxAmount = 3000
    /**
     * Per-client ceiling used only in buy mode, where validateAndSubmit lowers maxAmount to it
     * when it is smaller.
     */
    private var maxAmountClient = 3000
    /**
     * Filled from the "requireUbi" argument, and onResume passes serviceType == "S" to the
     * presenter as a boolean.
     */
    private var serviceType = "S"
    /**
     * Any value other than "N" hides the terms section in onViewCreated.
     */
    private var flagC = "N"
    /**
     * When true, showExchangeRates ignores the rates it receives and uses termsAppPush and
     * termsSucPush instead.
     */
    private var isPush = false
    /**
     * Unscaled rate string as received, forwarded unchanged as priceText to the listener.
     */
    private var priceDollarText: String = ""
    /**
     * Kept so that hideLoading can dismiss the dialog that the latest showLoading opened.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private var termsAppPush: String = ""
    private var termsSucPush: String = ""
    /**
     * Depends on isBuy for its texts, so onViewCreated calls it only after the arguments have been
     * read.
     */
    private fun applyStyles() {
        val ivClose = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        ivClose.setImageResource(R.drawable.ic_close_light_btn)
        ivClose.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_background3
            )
        )
        requireView().findViewById<TextView>(ViewIds.tvTitleBar)
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.sds_color_background3
                )
            )

        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = GONE
        Utils.setStatusBarColorWithIcons(
            requireActivity(),
            R.color.sds_color_secondary_statusbar2,
            0
        )
        // The same toolbar container gets a background chosen by the application's themePosition:
        // 0 picks secondary1 and any other value picks the dark navbar color.
        val rootContainer =
            requireView().findViewById<ConstraintLayout>(ViewIds.llToolbarPerson)
        rootContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark
            )
        )
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.setProgressBarColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_secondary_statusbar2
            ),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
        )
        // Converts 75dp to pixels with the screen density (for example 150 px at density 2.0) and
        // reassigns layoutParams, which requests a new layout; changing the height field alone
        // would not.
        val layoutHeader =
            requireView().findViewById<ConstraintLayout>(ViewIds.llToolbarPerson).layoutParams
        layoutHeader.height =
            TypedValue.applyDimension(
                COMPLEX_UNIT_DIP,
                75f,
                resources.displayMetrics
            ).toInt()
        requireView().findViewById<ConstraintLayout>(ViewIds.llToolbarPerson).layoutParams =
            layoutHeader
        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep)
            .visibility = GONE
        // The header title, step one and step two texts all switch on isBuy.
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text =
            if (isBuy) "Pesos por dólares" else "Dólares por pesos"
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text =
            if (isBuy) "1. ¿En qué cuenta recibes los pesos?" else "1. ¿Desde qué cuenta compras dólares?"
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).text =
            if (isBuy) "2. ¿Cuántos dólares quieres vender?" else "2. ¿Cuántos dólares quieres comprar?"
        requireView().findViewById<LinearLayout>(ViewIds.llNotifi).visibility = VISIBLE
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: terms checkbox, loaded
     * rate, maximum, minimum, then balance. A valid amount either goes to the listener or asks the
     * presenter for other accounts.
     */
    private fun validateAndSubmit() {
        val txtAmount = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend)
        val strAmount = txtAmount.text.toString()
            .replace("USD", "").replace("$", "")
            .replace(",", "")
            .trim()
        // The field text is stripped of "USD" and thousands commas before parsing, so "USD 1,250"
        // gives 1250.0; an empty field counts as zero.
        val amount = strAmount.toDoubleOrNull() ?: 0.0
        // Default wording for the maximum alert, replaced in buy mode when the client ceiling is
        // the lower limit.
        var message =
            "Recuerda que el monto máximo para esta transacción desde la App es de "
        // In buy mode the effective maximum is the lower of maxAmount and maxAmountClient. With
        // 3000 and 1200, maxAmount becomes 1200 and the alert reads "En esta ocasión…"; the
        // lowered value stays in the field for later calls.
        if (isBuy) {
            if (maxAmountClient < maxAmount) message =
                "En esta ocasión tu monto máximo a cambiar es de "
            maxAmount =
                if (maxAmountClient < maxAmount) maxAmountClient else maxAmount
        }
        // Tag 11 is tracked when the terms alert opens and tag 12 when the user dismisses it.
        if (!requireView().findViewById<AppCompatCheckBox>(ViewIds.ckbBoxTermCondit)
                .isChecked
        ) {
            KeyboardHelper.hideKeyboard(requireActivity())
            Utils.showAlertDialog(
                requireContext(),
                "",
                "Es necesario que aceptes los Términos y Condiciones para continuar.",
                getString(R.string.btn_accept),
                { di, _ ->
                    CashDollarAnalyticsTracker(requireActivity()).trackCashDollarEvent(
                        CashDollarEvent.CASH_DOLLAR_TAG_12,
                        if (isBuy) "C_DOLARES" else "V_DOLARES"
                    )
                    di.dismiss()
                },
                "",
                null,
                null
            )
            CashDollarAnalyticsTracker(requireActivity()).trackCashDollarEvent(
                CashDollarEvent.CASH_DOLLAR_TAG_11,
                if (isBuy) "C_DOLARES" else "V_DOLARES"
            )
        } else if (exchangeRate <= 0) {
            KeyboardHelper.hideKeyboard(requireActivity())
            // The rate is zero when showExchangeRates has not run yet, so the user only gets the
            // generic service error.
            Utils.showAlertDialog(
                requireContext(),
                "",
                getString(R.string.general_error_service),
                getString(R.string.btn_accept),
                null,
                "",
                null,
                null
            )
        } else if (amount > maxAmount) {
            // Both bounds are inclusive for a valid amount. With a maximum of 3000, entering 3000
            // passes and 3001 shows the maximum formatted as whole currency followed by " USD".
            KeyboardHelper.hideKeyboard(requireActivity())
            AnalyticsContext(requireActivity()).track(
                SellCashDollarEvent.CASH_DOLLAR_TAG_13,
                if (isBuy) "C_DOLARES" else "V_DOLARES"
            )
            showContextualAlert(
                "",
                message + StringFormatter.formatWholeCurrency(
                    maxAmount.toDouble()
                ) + " USD"
            )
        } else if (amount < minAmount) {
            // An empty field parses to 0.0, so it lands here whenever minAmount is above zero.
            KeyboardHelper.hideKeyboard(requireActivity())
            AnalyticsContext(requireActivity()).track(
                SellCashDollarEvent.CASH_DOLLAR_TAG_15,
                if (isBuy) "C_DOLARES" else "V_DOLARES"
            )
            showContextualAlert(
                "",
                "Recuerda que el monto mínimo para esta transacción desde la App es de " + StringFormatter.formatWholeCurrency(
                    minAmount.toDouble()
                ) + " USD"
            )
        } else {
            // The peso total is exchangeRate * amount. At rate 17.5 with 100 dollars, a balance
            // below 1750 in sell mode makes the presenter load accounts for 1750, while buy mode
            // confirms anyway.
            if (originAccount!!
                    .doubleBalance < exchangeRate * amount
            ) {
                if (!isBuy) {
                    KeyboardHelper.hideKeyboard(requireActivity())
                    getPresenter().loadAccountsForAmount(exchangeRate * amount)
                } else {
                    amountListener?.onAmountConfirmed(
                        amount,
                        exchangeRate.toString(),
                        priceDollarText
                    )
                }
            } else if (originAccount!!.doubleBalance >= exchangeRate * amount) {
                amountListener?.onAmountConfirmed(
                    amount,
                    exchangeRate.toString(),
                    priceDollarText
                )
            }
        }
    }

    /**
     * Status 0 with the title view hidden leaves only the subtitle and the right button visible;
     * that button reaches onRightButtonClick because onViewCreated registers this fragment with
     * setOnClick.
     */
    private fun showContextualAlert(title: String, subtitle: String) {
        val sdsCa = requireView().findViewById<SDSContextualAlert>(
            ViewIds.sdsCa
        )
        sdsCa.visibility = VISIBLE
        sdsCa.setStatusAlert(0)
        sdsCa.setTextTitle(title)
        sdsCa.setTextSubtitle(subtitle)
        sdsCa.setRightButtonIsVisible(true)
        sdsCa.binding.txtTitle.visibility = GONE
    }

    override fun showExchangeRates(priceDollar: String, priceSucursalDollar: String) {
        priceDollarText = if (isPush) termsAppPush else priceDollar
        exchangeRate = ((if (isPush) termsAppPush else priceDollar).toDouble())
        exchangeRate = exchangeRate / 1000000
        requireView().findViewById<TextView>(ViewIds.txtCommissionV2).text =
            Utils.formatAmountSpans(StringFormatter.formatUsdCurrency(exchangeRate))
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountPriceApp).setText(
            StringFormatter.formatMoneyValue(exchangeRate)
        )
        // The branch rate is scaled the same way and shown struck through; the strike flag is ORed
        // into the existing paintFlags so the other flags are kept.
        var exchangeRateSuc = (if (isPush) termsSucPush else priceSucursalDollar).toDouble()
        exchangeRateSuc = exchangeRateSuc / 1000000
        requireView().findViewById<LinearLayout>(ViewIds.llNotifi).visibility = VISIBLE
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountPriceSuc)
            .setPaintFlags(requireView().findViewById<MoneyEditText>(ViewIds.txtAmountPriceSuc).paintFlags or STRIKE_THRU_TEXT_FLAG)
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountPriceSuc)
            .setText(StringFormatter.formatMoneyValue(exchangeRateSuc))
    }

    /**
     * Only hides the alert and leaves its texts in place for the next showContextualAlert.
     */
    override fun onRightButtonClick(sdsCa: View?) {
        requireView().findViewById<SDSContextualAlert>(ViewIds.sdsCa).visibility = GONE
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Each call replaces the stored reference, so after two calls in a row hideLoading dismisses
     * only the newer dialog.
     */
    override fun showLoading() {
        loadingDialog = LoadingDialogFragment.show(requireFragmentManager())
    }

    /**
     * A null list is treated as empty, and accounts whose product equals "97" are dropped. If any
     * remain, the continue button is hidden and the list is shown under the message; otherwise
     * only the message is shown.
     */
    override fun showAccounts(accounts: List<AccountProduct>?) {
        val truenaAccounts = ArrayList<AccountProduct>()
        if (accounts != null) {
            for (pr in accounts) {
                if (pr.product != "97") truenaAccounts.add(pr)
            }
        }
        // The 12dp padding is converted to pixels with the screen density and applied on all four
        // sides.
        val paddingPx =
            TypedValue.applyDimension(
                COMPLEX_UNIT_DIP,
                12f,
                resources.displayMetrics
            ).toInt()
        requireView().findViewById<LinearLayout>(ViewIds.llAlertContainer)
            .setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        requireView().findViewById<LinearLayout>(ViewIds.llIconLeft).visibility = VISIBLE
        val btnCheck =
            requireView().findViewById<ImageView>(ViewIds.btnCheck)
        btnCheck.setImageResource(R.drawable.ic_alert_icon)
        // The alert icon is forced to a 39dp square; requestLayout makes the changed width and
        // height take effect.
        val sizeHeightCheck =
            TypedValue.applyDimension(
                COMPLEX_UNIT_DIP,
                39f,
                resources.displayMetrics
            ).toInt()
        requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams.height =
            sizeHeightCheck
        requireView().findViewById<ImageView>(ViewIds.btnCheck).layoutParams.width =
            sizeHeightCheck
        requireView().findViewById<ImageView>(ViewIds.btnCheck).requestLayout()
        if (truenaAccounts.isNotEmpty()) {
            requireView().findViewById<Button>(ViewIds.btnContinue).visibility = GONE
            requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage)
                .text = "Saldo insuficiente, elige otra cuenta:"
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).visibility = VISIBLE
            val adapter = AccountsAdapter(
                context, truenaAccounts
            )
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).adapter = adapter
        } else {
            requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage)
                .text =
                "Saldo insuficiente en tu cuenta."
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).visibility = GONE
        }
        // The flashbar slides up in both cases; only its message and the list visibility differ.
        SlideAnimator.slideUpAndShow(
            requireView().findViewById<LinearLayout>(ViewIds.llFlashbar),
            context
        )
        // The listener is set again on each call, replacing the earlier one, and it restores the
        // continue button hidden above.
        requireView().findViewById<ImageView>(ViewIds.ivFlashbarClose)
            .setOnClickListener { _ ->
                requireView().findViewById<Button>(ViewIds.btnContinue)
                    .visibility = VISIBLE
                SlideAnimator.slideDownAndHide(
                    requireView().findViewById<LinearLayout>(ViewIds.llFlashbar),
                    context
                )
            }
    }

    /**
     * importMoney is the dollar amount, exchangeRateDollar is the scaled rate as Double.toString
     * (e.g. "17.5"), and priceText is the raw unscaled string.
     */
    interface AmountListener {
        fun onAmountConfirmed(importMoney: Double, exchangeRateDollar: String, priceText: String?)
    }

    /**
     * Uses the activity rather than the context parameter; a host that is not an AmountListener
     * throws ClassCastException, which is logged, and amountListener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            amountListener = activity as AmountListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(
                TAG,
                e.message, e.cause
            )
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_amount_cashdollar,
            container,
            false
        )
    }

    /**
     * Runs on every resume, so the presenter request repeats each time the user comes back to this
     * screen; it needs originAccount, which onViewCreated has already set.
     */
    override fun onResume() {
        super.onResume()
        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.progressBar)
        if (progressBar != null) Utils.animateProgress(progressBar, 3, 2, false, false)
        getPresenter().sendTransfer(
            originAccount!!
                .accountNumber, serviceType == "S", isBuy
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read on a fresh creation and again after a state restore, when the fields
        // are back at their initial defaults.
        if (savedInstanceState == null || originAccount == null) {
            // Bundle.getString with a default returns the default when the key is missing or holds
            // null, so null limits from newInstance become "3000", "20" and "3000". A value that
            // is not an integer, such as "3000.00", makes toInt throw.
            val bundle = requireArguments()
            destinationAccount = bundle.getParcelable("DESTINATION_ACCOUNT_SELECT")
            originAccount = bundle.getParcelable("ORIGIN_ACCOUNT_SELECT")
            maxAmount = bundle.getString("montoMaximo", "3000").toInt()
            minAmount = bundle.getString("montoMinimo", "20").toInt()
            flagC = bundle.getString("banderaC", "N")
            // When the key is absent, serviceType falls back to "N", not to the field's initial
            // "S", so onResume then passes false.
            serviceType = bundle.getString("requireUbi", "N")
            maxAmountClient = bundle.getString("maxAmountClient", "3000").toInt()
            isBuy = bundle.getBoolean("isBuy")
            isPush = bundle.getBoolean("isPush")
            termsAppPush = bundle.getString("tcAppPush", "")
            termsSucPush = bundle.getString("tcSucPush", "")
        }
        // Close finishes the whole activity, while tapping the previous step only pops this
        // fragment off the back stack.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setOnClickListener { requireActivity().finish() }
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout)
            .setOnClickListener { requireFragmentManager().popBackStack() }
        applyStyles()
        requireView().findViewById<TextView>(ViewIds.txtComision).visibility = GONE
        requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary).visibility =
            GONE
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountPriceApp).isFocusable =
            false
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountPriceSuc).isFocusable =
            false

        requireView().findViewById<SDSContextualAlert>(ViewIds.sdsCa).setOnClick(this)
        // The account label is the alias, or the description when the alias is empty, followed by
        // the last four digits of the decrypted account number.
        val string = StringFormatter.formatAccountLast4(
            EncryptWS.decryptSafeUrl(originAccount!!.accountNumber)
        )
        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
            (if (org.apache.commons.lang3.StringUtils.isEmpty(originAccount!!.alias)) originAccount!!.description else originAccount!!.alias) + " " + string
        requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text =
            Utils.formatAmountSpans(
                EncryptWS.decryptSafeUrl(
                    StringFormatter.formatUsdCurrency(originAccount!!
                        .doubleBalance)
                )
            )
        requireView().findViewById<LinearLayout>(ViewIds.llBalanceAvailableV2).visibility =
            VISIBLE
        requireView().findViewById<TextView>(ViewIds.tvTipoCambioTitle)
            .text = "Con la App es mejor"
        requireView().findViewById<TextView>(ViewIds.txtAccountBalanceV2).visibility =
            GONE
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountImport).visibility =
            VISIBLE
        requireView().findViewById<TextView>(ViewIds.termContractCashdollar).text =
            TextFormatter.formatText(
                getString(R.string.text_term_conditios_cashdollar)
            )
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountImport).isFocusable =
            false
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountImportSell).isFocusable =
            false
        // Hiding the section does not change the checkbox, which validateAndSubmit still requires
        // to be checked.
        if (flagC != "N") {
            requireView().findViewById<LinearLayout>(ViewIds.llTermConditions).visibility =
                GONE
        }
        val txtAmount = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend)
        // Zero decimal digits and the US locale make the field accept whole dollars only, with
        // comma thousands separators that the parsing code removes.
        txtAmount.setDecimalDigits(0)
        txtAmount.setLocale(Locale.US)
        // The keyboard's Next action takes the same path as the continue button, with the same tag
        // 17, and returns true so the focus does not move.
        txtAmount.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                    CashDollarEvent.CASH_DOLLAR_TAG_17,
                    if (isBuy) "C_DOLARES" else "V_DOLARES"
                )
                validateAndSubmit()
                return@setOnEditorActionListener true
            }
            false
        }
        requireView().findViewById<LinearLayout>(ViewIds.llAmountSell).visibility =
            GONE

        //MONTO DE COMPRA
        val txtOr =
            requireView().findViewById<TextView>(ViewIds.txtUntil).apply {
                visibility = VISIBLE
            }
        requireView().findViewById<TextView>(ViewIds.txtAmount).visibility =
            GONE
        // Shows "Por " in front of the amount in sell mode and is hidden in buy mode.
        val txtSince = requireView().findViewById<TextView>(ViewIds.txtSince).apply {
            visibility = VISIBLE
            if (!isBuy) text = "Por " else visibility = GONE
        }
        val themeHelper = ThemeHelper
        // Each text color picks its light resource when themePosition equals ThemeHelper.lightMode
        // and its dark resource otherwise.
        txtAmount.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == themeHelper.lightMode) R.color.sds_color_text1 else R.color.sds_color_text1_dark
            )
        )
        txtSince.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == themeHelper.lightMode) R.color.sds_color_text2 else R.color.sds_color_text2_dark
            )
        )
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountImport)
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (BadApplication.themePosition == themeHelper.lightMode) R.color.sds_color_text2 else R.color.sds_color_text2_dark
                )
            )
        txtOr.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == themeHelper.lightMode) R.color.sds_color_text2 else R.color.sds_color_text2_dark
            )
        )
        txtOr.setPadding(0, 0, 0, 0)
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountImport)
            .setPadding(0, 0, 0, 0)
        val params =
            requireView().findViewById<MoneyEditText>(ViewIds.txtAmountImport).layoutParams as LinearLayout.LayoutParams
        // These margins are raw pixels, because LayoutParams margins are not converted from dp.
        params.leftMargin = 5
        params.rightMargin = 5
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountImport).layoutParams =
            params
        requireView().findViewById<LinearLayout>(ViewIds.llBalanceAvailableV2).setPadding(0, 0, 0, 0)
        TextViewCompat.setTextAppearance(
            txtOr,
            R.style.sds_Heading2
        )
        TextViewCompat.setTextAppearance(
            requireView().findViewById<MoneyEditText>(ViewIds.txtAmountImport),
            R.style.sds_Heading2
        )
        TextViewCompat.setTextAppearance(
            txtSince,
            R.style.sds_Heading2
        )
        // The import field starts with convertedAmount, which is 0.0 on a fresh view, followed by
        // " pesos".
        txtOr.text = " pesos"
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountImport)
            .setText(StringFormatter.formatMoneyValue(convertedAmount))
        // The watcher writes only to txtAmountImport and txtAmountImportSell, never back to
        // txtAmountSend, so its updates do not trigger it again.
        txtAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Every edit recomputes the peso amount with the current rate; before the rates load
            // the rate is 0.0 and the preview shows zero. An empty field counts as zero.
            override fun afterTextChanged(editable: Editable) {
                val amount0 = requireView().findViewById<EditText>(ViewIds.txtAmountSend)
                val strAmount0 = amount0.text.toString()
                    .replace("USD", "").replace("$", "")
                    .replace(",", "")
                    .trim()
                val amount1 = strAmount0.toDoubleOrNull() ?: 0.0
                // At rate 17.5, typing "USD 120" gives 2100.0; the sell field shows the same value
                // with " MXN" appended.
                convertedAmount = exchangeRate * amount1
                requireView().findViewById<MoneyEditText>(ViewIds.txtAmountImport)
                    .setText(StringFormatter.formatMoneyValue(convertedAmount))
                requireView().findViewById<MoneyEditText>(ViewIds.txtAmountImportSell)
                    .setText(StringFormatter.formatMoneyValue(convertedAmount) + " MXN")
            }
        })
        // The web fragment replaces this one in root_layout, and the transaction is added to the
        // back stack under TAG so Back returns to this screen.
        requireView().findViewById<LinearLayout>(ViewIds.llChangeAccount)
            .setOnClickListener { _ ->
                val nextFrag =
                    CashDollarWebFragment.newInstance(
                        isBuy, false
                    )
                CashDollarAnalyticsTracker(requireActivity()).trackCashDollarEvent(
                    CashDollarEvent.CASH_DOLLAR_TAG_9,
                    if (isBuy) "C_DOLARES" else "V_DOLARES"
                )
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.root_layout, nextFrag,
                        CashDollarWebFragment.TAG
                    )
                    .addToBackStack(TAG).commit()
            }
        requireView().findViewById<TextView>(ViewIds.termContractCashdollar)
            .setOnClickListener { _ ->
                val intent = Intent(
                    activity,
                    HtmlViewerActivity::class.java
                )
                intent.putExtra(
                    HtmlViewerActivity.TITLE_EXTRA,
                    "Términos y Condiciones"
                )
                // isBuy chooses between two terms pages; NEW_TASK is set on the intent before
                // startActivity.
                intent.putExtra(
                    HtmlViewerActivity.URL_EXTRA,
                    if (isBuy) "https://content.example:8443/content/CMS/legales/tycventadolaresapp.html" else "https://content.example:8443/content/CMS/legales/tyccompradedolaresenapp.html"
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }

        //BOTÓN CONTINUAR
        val btnContinue =
            requireView().findViewById<Button>(ViewIds.btnContinue)
        btnContinue.setOnClickListener {
            CashDollarAnalyticsTracker(requireContext()).trackCashDollarEvent(
                CashDollarEvent.CASH_DOLLAR_TAG_17,
                if (isBuy) "C_DOLARES" else "V_DOLARES"
            )
            validateAndSubmit()
        }
        // The host must be a CashDollarActivity, because the tapped account is also stored in its
        // selectedAccount through a cast.
        requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin)
            .setOnItemClickListener { adapterView, _, position: Int, _ ->
                originAccount = adapterView.getItemAtPosition(position) as AccountProduct
                (activity as CashDollarActivity)
                    .selectedAccount = originAccount!!
                val bundle = Bundle()
                bundle.putParcelable(
                    "ORIGIN_ACCOUNT_SELECT", originAccount
                )
                bundle.putParcelable(
                    "DESTINATION_ACCOUNT_SELECT", destinationAccount
                )
                bundle.putString("montoMaximo", maxAmount.toString())
                bundle.putString("montoMinimo", minAmount.toString())
                bundle.putString("banderaC", flagC)
                bundle.putString("requireUbi", serviceType)
                bundle.putBoolean("isBuy", isBuy)
                bundle.putString("maxAmountClient", maxAmountClient.toString())
                // onViewCreated reads the arguments again whenever savedInstanceState is null, so
                // replacing them makes that later read pick up the newly chosen account instead of
                // the first one passed in.
                arguments = null
                arguments = bundle
                val s =
                    StringFormatter.formatAccountLast4(
                        EncryptWS.decryptSafeUrl(originAccount!!.accountNumber)
                    )
                requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
                    (if (org.apache.commons.lang3.StringUtils.isEmpty(originAccount!!.alias)) originAccount!!.description else originAccount!!.alias) + " " + s
                requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text =
                    Utils.formatAmountSpans(
                        EncryptWS.decryptSafeUrl(
                            StringFormatter.formatUsdCurrency(originAccount!!
                                .doubleBalance)
                        )
                    )
                // Restores the continue button that showAccounts hid and slides the flashbar away
                // once the new account's name and balance are shown.
                requireView().findViewById<Button>(ViewIds.btnContinue)
                    .visibility = VISIBLE
                SlideAnimator.slideDownAndHide(
                    requireView().findViewById<LinearLayout>(ViewIds.llFlashbar),
                    context
                )
            }
    }

    /**
     * The presenter is built with the activity and with this fragment as its view, and onResume
     * and validateAndSubmit call it through getPresenter.
     */
    override fun providePresenter(): TransferPresenter {
        return TransferPresenter(
            requireActivity(),
            this
        )
    }

    companion object {
        /**
         * The canonical class name is used as the back-stack name in the account-change
         * transaction and is exposed through fragmentTag.
         */
        private val TAG: String = AmountCashDollarFragment::class.java.canonicalName
        /**
         * The limits are passed as strings and parsed later in onViewCreated, so a null here means
         * the default limit there. The push flag and the two push rates travel in the same bundle.
         */
        fun newInstance(
            accountOrigin: AccountProduct,
            accountDestino: AccountProduct,
            montoMax: String?,
            montoMin: String?,
            banderaC: String?,
            requiereUbi: String?,
            isBuy: Boolean,
            maxAmountClient: String?,
            isPush: Boolean,
            tcAppPush: String,
            tcSucPush: String
        ): AmountCashDollarFragment {
            val nextFragment = AmountCashDollarFragment()
            val bundle = Bundle()
            bundle.putParcelable(
                "ORIGIN_ACCOUNT_SELECT",
                accountOrigin
            )
            bundle.putParcelable(
                "DESTINATION_ACCOUNT_SELECT",
                accountDestino
            )
            bundle.putString("montoMaximo", montoMax)
            bundle.putString("montoMinimo", montoMin)
            bundle.putString("banderaC", banderaC)
            bundle.putString("requireUbi", requiereUbi)
            bundle.putString("maxAmountClient", maxAmountClient)
            bundle.putBoolean("isBuy", isBuy)
            bundle.putBoolean("isPush", isPush)
            bundle.putString("tcAppPush", tcAppPush)
            bundle.putString("tcSucPush", tcSucPush)
            nextFragment.arguments = bundle
            return nextFragment
        }

        val fragmentTag: String
            get() = TAG
    }
}
