/*
 * Runs the amount step of sending money to an account: it reads the origin and destination
 * accounts from its arguments, then uses either an internal-account layout or a commission-priced
 * layout, where the user enters an amount and can schedule a date. For non-internal accounts,
 * onResume asks TransferPresenter for commission or unit-price data. The presenter answers through
 * the CommissionView methods, which store the limit, commission and unit price in fields that
 * onContinueClicked checks before it hands everything to the host's SendOptionsListener. Internal
 * accounts go through validateAndSend instead, which either reports a payment selection to the
 * listener or asks the presenter to send with encrypted values. The resolved issuer and the socio
 * plus flag live in companion-object fields, so they are shared by every instance and readable
 * from other screens.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment

import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.sendmoney.view.CommissionView
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.products.ProductCatalog
import ObmeVia.sendaccounts.TransferPresenter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.SendAccountActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendAccountTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics.SendMoneyTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrequentAccount
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail
import mx.com.dradatro.bancadigital.sendmoney.util.DateInputFormatter
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * The fragment is its own CommissionView, so every presenter callback below lands on this
 * instance; TiFragment obtains the presenter from providePresenter.
 */
class FragmentSendAccounts : TiFragment<TransferPresenter, CommissionView>(), CommissionView {
    /**
     * Comes from the "accountOrigen" argument and is replaced when the user picks another account
     * from the insufficient-balance list; several paths dereference it with !!.
     */
    private var originAccount: AccountProduct? = null
    /**
     * Comes from the "accountDestino" argument; its product, type, description and
     * frequent-account data decide the layout, speiMode and the labels shown.
     */
    private var destinationAccount: AccountProduct? = null
    /**
     * Passed unchanged to sendCardTransfer, and decides between C_FIAR and V_FIAR in
     * resolveEmisor.
     */
    private var isBuyFiar = false
    /**
     * Parsed from the comision of the last showCommissionDetails call and added to the typed
     * amount, so an amount of 990 with a commission of 10 is checked against the balance as 1000.
     */
    private var commissionAmount = 0.0
    /**
     * Set from the unit price in showCommission and used as the minimum amount in socio plus mode;
     * set back to 0.0 when the user accepts scheduling.
     */
    private var unitPrice = 0.0
    /**
     * The response handed to onTransferReady; onContinueClicked can swap it for a locally built
     * response with zero values before dispatching.
     */
    private var commissionResponse: ResponseGetCommission? = null
    /**
     * Set only by setupCommissionMode, from hasSocioPlusPair; it picks the plus issuers and turns
     * on the unit-price minimum.
     */
    private var socioPlus = false
    private var plusPending = false
    /**
     * Only ever assigned false in this class, so resolveEmisor yields C_PLUS whenever socioPlus is
     * true.
     */
    private var vPlus = false
    /**
     * Becomes true only when the user accepts the scheduling alert in showCommission; after that
     * onContinueClicked sends zero commission and unit price and skips the unit-price minimum.
     */
    private var commissionZero = false
    private var progressDialog: LoadingDialogFragment? = null
    private var sendOptionsListener: SendOptionsListener? = null
    private var saveFavorite = false
    /**
     * Set by showTransferSummary so that validateAndSend reports onPaymentSelected instead of
     * sending; touching the amount field clears it.
     */
    private var fromPaymentStep = false
    /**
     * These three values are saved by showTransferSummary and passed back in onPaymentSelected.
     */
    private var priceUnit: String? = null
    private var detailOne: String? = null
    private var detailTwo: String? = null
    private var showInfoSpei = false
    /**
     * Filled from the commission response; the limit check in onContinueClicked applies only when
     * this is true and speiMode is on.
     */
    private var amountLimited = false
    /**
     * Kept as text and parsed when compared; showCommissionDetails falls back to "8000.00" when
     * the response gives none.
     */
    private var amountLimitValue = "8000.00"
    private var amountLimitMessage = ""
    /**
     * True while the amount field still holds the stored amount of a frequent account; the first
     * touch then replaces it with "0".
     */
    private var amountPrefilled = false
    /**
     * Computed once in onViewCreated; it selects the SPEI issuer, the limit check and the flag
     * sent with requestCommission.
     */
    private var speiMode = false
    /**
     * Reset on every onResume, so setupCommissionMode sends its socio plus request at most once
     * per resume.
     */
    private var firstLoad = true

    /**
     * The host context implements this; onAttach keeps it only when the context does, and with no
     * listener the continue flow ends without dispatching.
     */
    interface SendOptionsListener {
        /**
         * isPreSettled is true and operationDate holds the typed dd/MM/yyyy text only when the
         * scheduling switch is on; otherwise it is false and null.
         */
        fun onTransferReady(
            responseGetCommission: ResponseGetCommission,
            isPreSettled: Boolean,
            operationDate: String?,
            commissionZero: Boolean,
            amount: Double,
            originAccount: AccountProduct,
            destinationAccount: AccountProduct,
            saveFavorite: Boolean,
            showInfoSpei: Boolean
        )

        /**
         * quantity is the field text with "$", "," and "." removed, so "$1,234.50" arrives as
         * "123450".
         */
        fun onPaymentSelected(
            quantity: String,
            price: String?,
            cycle: String?,
            feeding: String?
        )
    }

    /**
     * Issuer labels sent, through toString, with the tracking events; resolveEmisor picks one, and
     * the companion object keeps the latest.
     */
    enum class EmisorTaggeo {
        BAZ, SPEI, plus, C_PLUS, V_PLUS, C_FIAR, V_FIAR
    }

    /**
     * Hides the flashbar only when it is on screen, starting the slide and then setting GONE
     * directly.
     */
    private fun hideBalanceFlashbar() {
        if (requireView().findViewById<LinearLayout>(ViewIds.llFlashbarBalanceAvailable).isShown) {
            SlideAnimator.slideDownAndHide(requireView().findViewById(ViewIds.llFlashbarBalanceAvailable), context)
            requireView().findViewById<LinearLayout>(ViewIds.llFlashbarBalanceAvailable).visibility = View.GONE
        }
    }

    /**
     * Recomputed on every read: true when either account's product equals the first element of
     * ProductCatalog's primary or secondary product pair. It chooses the layout, the continue path
     * and whether commission data is requested.
     */
    private val isInternalAccount: Boolean
        get() = destinationAccount?.product == ProductCatalog.primaryProduct().first ||
                originAccount?.product == ProductCatalog.primaryProduct().first ||
                destinationAccount?.product == ProductCatalog.secondaryProduct().first ||
                originAccount?.product == ProductCatalog.secondaryProduct().first

    /**
     * Checks the date field in order and keeps the first failing message, then styles the field
     * and returns true only when no rule failed. For example "5/1/2025" fails the two-digit
     * pattern and gets "Fecha incorrecta", while an empty field or the placeholder text gets the
     * prompt to enter a date.
     */
    private fun validateDate(): Boolean {
        val dateList = ArrayList<TextInputLayout>()
        val editTextView = requireView().findViewById<EditText>(ViewIds.edtDate)
        val date = editTextView.text.toString()

        val error: String? = when {
            date.isEmpty() || date == "DD/MM/AAAA" ->
                "Ingresa una fecha para programar el envío"
            !date.matches(Regex("\\d{2}/\\d{2}/\\d{4}")) ->
                "Fecha incorrecta"
            DateInputFormatter().isInvalidLeapYearDate(date) ->
                "Fecha inválida"
            // Dates must fall between the current date and DateInputFormatter's six-months limit;
            // each check builds a new DateInputFormatter.
            DateInputFormatter().parseDate(date)
                .before(DateInputFormatter().getCurrentDate()) ->
                "Ingresa una fecha mayor a la fecha actual"
            DateInputFormatter().parseDate(date)
                .after(DateInputFormatter().getSixMonthsCalendar().time) ->
                "La fecha límite para programar el envío es de 6 meses"
            else -> null
        }

        val textInputLayout = requireView().findViewById<TextInputLayout>(ViewIds.tilDate)
        val linearLayoutV5 = requireView().findViewById<LinearLayout>(ViewIds.lyDate)

        if (error != null) {
            textInputLayout.error = error
            // A non-zero themePosition selects the dark drawable variants here and in every other
            // themePosition branch in this class.
            linearLayoutV5.background = ContextCompat.getDrawable(requireContext(),
                if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark
                else R.drawable.conner_edittext_error2)
            // The list holds at most this one layout, so on an error focus goes to the date field.
            dateList.add(textInputLayout)
        } else {
            textInputLayout.error = null
            linearLayoutV5.background = ContextCompat.getDrawable(requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.corner_edittext_white
                else R.drawable.sds_corner_edittext_dark)
        }

        if (dateList.isNotEmpty()) {
            dateList[0].requestFocus()
        }

        return error == null
    }

    /**
     * Asks the presenter to begin a transfer from the given account to the current destination;
     * setupCommissionMode uses it for every account pair that is not socio plus.
     */
    fun startTransfer(accountProductFrom: AccountProduct) {
        presenter.startTransfer(accountProductFrom, destinationAccount)
    }

    /**
     * Upper-cases with the default locale, so "Socio Plus" in either account's description
     * matches; it returns false when the destination has no description.
     */
    private fun hasSocioPlusPair(): Boolean {
        if (destinationAccount?.description == null) return false
        return destinationAccount!!.description!!.uppercase(Locale.getDefault())
            .contains("SOCIO PLUS") ||
                originAccount!!.description!!.uppercase(Locale.getDefault())
                    .contains("SOCIO PLUS")
    }

    /**
     * An alias that is not empty wins; otherwise the three name parts are joined, with missing
     * parts as empty strings, and a null account gives "".
     */
    private fun getFrequentAccountLabel(frequent: FrequentAccount?): String {
        if (frequent == null) return ""
        if (!frequent.alias.isNullOrEmpty()) return frequent.alias
        return TextFormatter.formatFullName(
            frequent.nombre ?: "",
            frequent.apPaterno ?: "",
            frequent.apMaterno ?: ""
        )
    }

    /**
     * Returns without doing anything when the activity is gone or finishing, or when the
     * commission response or either account is missing. With the scheduling switch on, the date
     * must pass validateDate before the transfer is reported as scheduled with that date.
     */
    private fun dispatchTransfer(amount: Double, showInfoSpei: Boolean) {
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        val listener = sendOptionsListener
        if (commissionResponse == null || originAccount == null || destinationAccount == null) return

        if (requireView().findViewById<Switch>(ViewIds.switchOption).isChecked) {
            if (!validateDate()) return
            val dateLayoutError = requireView().findViewById<TextInputLayout>(ViewIds.tilDate).error
            if (dateLayoutError != null) return
            val selectedDate = requireView().findViewById<EditText>(ViewIds.edtDate).text.toString()
            listener?.onTransferReady(
                commissionResponse!!,
                true,
                selectedDate,
                commissionZero,
                amount,
                originAccount!!,
                destinationAccount!!,
                saveFavorite,
                showInfoSpei
            )
        } else {
            listener?.onTransferReady(
                commissionResponse!!,
                false,
                null,
                commissionZero,
                amount,
                originAccount!!,
                destinationAccount!!,
                saveFavorite,
                showInfoSpei
            )
        }
    }

    /**
     * Any edit of the amount hides the balance flashbar, so a warning about an earlier amount does
     * not stay on screen.
     */
    private fun setupAmountWatcher() {
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                hideBalanceFlashbar()
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Turns the flashbar into a warning: 12dp padding, a 39dp alert icon, the message, and the
     * origin list hidden. Its close button shows Continue again and slides the bar away; that
     * close listener is set again on each call and in showAccountList.
     */
    private fun showFlashbarMessage(message: String) {
        requireView().findViewById<ImageView>(ViewIds.btnClose).visibility = View.VISIBLE
        val padding12 =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        requireView().findViewById<LinearLayout>(ViewIds.flashbarContent).setPadding(padding12, padding12, padding12, padding12)
        requireView().findViewById<LinearLayout>(ViewIds.llIconLeft).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.btnCheck).setImageResource(R.drawable.ic_alert_icon)

        val iconSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f, resources.displayMetrics).toInt()
        requireView().findViewById<ImageView>(ViewIds.btnCheck).let {
            it.layoutParams.height = iconSize
            it.layoutParams.width = iconSize
            it.requestLayout()
        }

        requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text = message
        requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).visibility = View.GONE

        SlideAnimator.slideUpAndShow(requireView().findViewById(ViewIds.llFlashbarBalanceAvailable), context)

        requireView().findViewById<ImageView>(ViewIds.btnClose).setOnClickListener {
            requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(requireView().findViewById(ViewIds.llFlashbarBalanceAvailable), context)
        }
    }

    /**
     * Checks run in this order: tracking, parsing, zero amount, socio plus override, balance,
     * zero-commission override, amount limit, unit-price minimum, then dispatchTransfer.
     */
    private fun onContinueClicked() {
        SendAccountTracker(context).trackEventWithIssuer(
            SendMoneyTracker.SendMoneyEvent.TAG_BUTTON_CONTINUE_AMOUNT,
            currentEmisor.toString()
        )

        // Removes everything except digits and dots, so "$1,250.50" becomes "1250.50" and parses
        // as 1250.5.
        val cleanRegex = Regex("[^0-9.]")
        val rawAmount = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).text.replace(cleanRegex, "")
        val amount = rawAmount.toDouble()
        val totalAmount = commissionAmount + amount

        if (amount <= 0) {
            showFlashbarMessage(getString(R.string.str_codi_money_error_amount))
            return
        }

        // Socio plus transfers go to the listener with a new response whose comision is "0.00";
        // commissionAmount still keeps the earlier value for the balance total above.
        if (socioPlus && !commissionZero) {
            commissionResponse = ResponseGetCommission().apply { comision = "0.00" }
        }

        val balance = originAccount!!.doubleBalance
        if (balance < totalAmount) {
            // When the balance is short, the flow ends here with a commission request for the
            // total, flagged with !speiMode, and nothing is dispatched.
            presenter.requestCommission(totalAmount, !speiMode)
            return
        }

        // This happens after the balance check, so that check still used commissionAmount; the
        // listener then gets zero commission and unit price.
        if (commissionZero) {
            commissionResponse = ResponseGetCommission().apply {
                comision = "0.00"
                precioUnidad = "0.00"
            }
        }

        if (sendOptionsListener != null) {
            // The limit blocks only when all three hold: SPEI mode, limiting on, and an amount
            // above the limit. With limit "8000.00", an amount of 8000.01 hides Continue and shows
            // amountLimitMessage.
            if (!speiMode || amount <= amountLimitValue.toDouble() || !amountLimited) {
                // With unitPrice 150, an amount of 100 is refused with a formatted minimum
                // message, unless the user accepted scheduling and commissionZero is set.
                if (socioPlus && amount < unitPrice && !commissionZero) {
                    showFlashbarMessage(
                        "El monto debe ser mayor a " +
                                Utils.formatAmountSpans(StringFormatter.formatUsdCurrency(unitPrice))
                    )
                } else {
                    dispatchTransfer(amount, showInfoSpei)
                }
            } else {
                requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.GONE
                hideBalanceFlashbar()
                showFlashbarMessage(amountLimitMessage)
            }
        }
    }

    @SuppressLint("SetTextI18n", "RtlHardcoded")
    private fun setupLastStep() {
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary1
                else R.color.sds_color_navbar_dark)
        )
        setProgressBarColor(
            requireView().findViewById(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
        )

        requireView().findViewById<ConstraintLayout>(ViewIds.llStepOptionSwitch).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.close_light_white)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.title_send_account)
        requireView().findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStep).visibility = View.INVISIBLE

        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text =
            getString(R.string.subtitle_show_info_account_to_send_step_two)

        requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
            "${destinationAccount?.alias} ${
                StringFormatter.maskAccountLast4(
                    AesBase64Cipher.decryptTrimmed(destinationAccount?.accountNumber)
                )
            }"

        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).let {
            it.gravity = Gravity.LEFT
            requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE
            it.text = getString(R.string.title_send_amount_step_three)
        }

        requireView().findViewById<TextView>(ViewIds.txtDateLastSend).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtComision).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.llCommissionV2).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.llBalanceAvailableV2).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.txtAmount).text = getText(R.string.lbl_info_balance)
        requireView().findViewById<TextView>(ViewIds.txtAccountBalanceV2).text =
            " ${
                AesBase64Cipher.decryptTrimmed(
                    StringFormatter.formatUsdCurrency(
                        originAccount?.balance?.toDouble()
                    )
                )
            }"

    }

    /**
     * Shows the scheduling switch and resets the date field's error and background before any
     * input.
     */
    private fun setupOptionSwitch() {
        requireView().findViewById<ConstraintLayout>(ViewIds.llStepOptionSwitch).visibility = View.VISIBLE

        requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayoutOptionSwitch).visibility = View.VISIBLE
        requireView().findViewById<TextInputLayout>(ViewIds.tilDate).error = null
        requireView().findViewById<LinearLayout>(ViewIds.lyDate).background =
            ContextCompat.getDrawable(requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.corner_edittext_white
                else R.drawable.sds_corner_edittext_dark)

        // Turning the switch off hides the date block and makes Continue enabled and clickable
        // again.
        requireView().findViewById<Switch>(ViewIds.switchOption).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayoutDate).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayoutDate).visibility = View.GONE
                requireView().findViewById<Button>(ViewIds.btnContinue).isEnabled = true
                requireView().findViewById<Button>(ViewIds.btnContinue).isClickable = true
            }
        }

        // The IME next action on the date field hides the keyboard and runs the same checks as
        // Continue in the commission layout.
        requireView().findViewById<EditText>(ViewIds.edtDate)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    KeyboardUtils.hideKeyboard(requireActivity())
                    onContinueClicked()
                    return@setOnEditorActionListener true
                }
                false
            }
    }

    /**
     * Lays out the commission-priced screen with fixed Spanish titles and a two-decimal amount
     * field; the commission and balance rows are shown later, in onViewCreated and by the
     * presenter callbacks.
     */
    private fun setupAmountStep() {
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary1
                else R.color.sds_color_navbar_dark)
        )

        setProgressBarColor(
            requireView().findViewById(ViewIds.progressBar),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
        )

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Enviar a una cuenta"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.ic_close_light_btn)

        requireView().findViewById<TextView>(ViewIds.txtTitleLastStep).text = "2. ¿A qué cuenta envías?"

        requireView().findViewById<FloatingActionButton>(ViewIds.btnSearchActualStep).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStep).let {
            it.text = "3. ¿Cuánto quieres enviar?"
            it.gravity = Gravity.LEFT
        }

        requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.llBalanceAvailableV2).visibility = View.VISIBLE
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).setDecimalDigits(2)

        requireView().findViewById<TextView>(ViewIds.txtComision).visibility = View.GONE
    }

    /**
     * The first match wins, so socio plus beats SPEI; for example, with socioPlus and speiMode
     * false and isBuyFiar true the result is C_FIAR.
     */
    private fun resolveEmisor(): EmisorTaggeo = when {
        socioPlus && !vPlus -> EmisorTaggeo.C_PLUS
        socioPlus && vPlus -> EmisorTaggeo.V_PLUS
        speiMode -> EmisorTaggeo.SPEI
        !isBuyFiar -> EmisorTaggeo.V_FIAR
        isBuyFiar -> EmisorTaggeo.C_FIAR
        else -> EmisorTaggeo.BAZ
    }

    /**
     * Used only for internal accounts: the amount must be positive and no larger than the origin
     * balance, and a missing balance counts as 0.0, so any positive amount is then refused.
     */
    private fun validateAndSend() {
        val cleanRegex = Regex("[^0-9.]")
        val rawAmount = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).text.replace(cleanRegex, "")
        val amount = rawAmount.toDouble()

        if (amount <= 0) {
            showFlashbarMessage(getString(R.string.str_codi_money_error_amount))
            return
        }

        val balance = originAccount?.balance?.toDouble() ?: 0.0
        if (amount > balance) {
            showFlashbarMessage(getString(R.string.lbl_insufficient_balance_error_pp))
            return
        }

        // Removes "$", "," and "." from the raw text, so "$1,234.50" is sent as "123450".
        val amountString = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).text.toString()
            .replace("$", "").replace(",", "").replace(".", "")

        // In payment mode the listener gets the amount and the saved summary details; otherwise
        // both accounts must be present and the presenter gets both account numbers and the
        // amount, each through encryptClean.
        if (fromPaymentStep) {
            sendOptionsListener?.onPaymentSelected(amountString, priceUnit, detailOne, detailTwo)
        } else if (originAccount != null && destinationAccount != null) {
            presenter.sendCardTransfer(
                AesBase64Cipher.encryptClean(originAccount?.accountNumber),
                AesBase64Cipher.encryptClean(destinationAccount?.accountNumber),
                AesBase64Cipher.encryptClean(amountString),
                isBuyFiar
            )
        }
    }

    /**
     * Takes one of three paths: a socio plus pair sets the plus flags and hides scheduling; any
     * other description, or none at all, goes through startTransfer and clears socioPlus. Each
     * path copies socioPlus into the shared plusEnabled.
     */
    private fun setupCommissionMode() {
        if (destinationAccount?.description != null) {
            if (hasSocioPlusPair()) {
                requireView().findViewById<ConstraintLayout>(ViewIds.llStepOptionSwitch).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(ViewIds.constraintLayoutOptionSwitch).visibility = View.GONE
                socioPlus = true
                plusPending = false
                vPlus = false
                if (firstLoad) {
                    // Unlike validateAndSend, this passes the account numbers as stored, with a
                    // fixed amount of "1000".
                    presenter.sendTransfer(
                        originAccount!!.accountNumber,
                        destinationAccount!!.accountNumber,
                        "1000",
                        vPlus
                    )
                    firstLoad = false
                }
                // Copies the flag into companion state, so isPlus and shouldShowDecimals match the
                // account pair shown last.
                plusEnabled = socioPlus
                return
            }

            startTransfer(originAccount!!)
            plusPending = false
            socioPlus = false
            plusEnabled = socioPlus
            return
        }

        startTransfer(originAccount!!)
        socioPlus = false
        plusEnabled = socioPlus
    }

    /**
     * Builds a new presenter each time the framework asks for one.
     */
    override fun providePresenter(): TransferPresenter {
        return TransferPresenter()
    }

    /**
     * Stores the response and its limit settings for onContinueClicked; an empty limit falls back
     * to "8000.00" and a missing message to "". In SPEI mode with limiting on, the limit message
     * shows at once.
     */
    override fun showCommissionDetails(responseGetCommission: ResponseGetCommission) {
        commissionResponse = responseGetCommission
        amountLimitValue = responseGetCommission.montolimite.takeIf { !it.isNullOrEmpty() } ?: "8000.00"
        amountLimitMessage = responseGetCommission.mensajeMontoLimitado ?: ""
        amountLimited = responseGetCommission.getMontoLimitado()

        if (speiMode && amountLimited) {
            showFlashbarMessage(amountLimitMessage)
        }

        // A commission of "0.00" parses as 0.0 and hides both commission rows; a positive one is
        // shown formatted as currency.
        commissionAmount = responseGetCommission.comision.toDouble()
        if (commissionAmount > 0) {
            requireView().findViewById<TextView>(ViewIds.txtCommissionV2).text =
                Utils.formatAmountSpans(StringFormatter.formatUsdCurrency(commissionAmount))
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.llCommissionV2).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.txtComision).visibility = View.GONE
        }
    }

    /**
     * A null message falls back to the general service error text.
     */
    override fun showNotice(msg: String?) {
        Utils.showAlertDialog(requireContext(), "",
            msg ?: requireContext().getString(R.string.general_error_service),
            getString(R.string.btn_accept), null, "", null, null)
    }

    /**
     * Switches validateAndSend into payment mode and keeps these values for onPaymentSelected; it
     * also shows the unit price line.
     */
    override fun showTransferSummary(priceUnit: String?, typeAccount: String?, operationType: String?) {
        fromPaymentStep = true
        this.priceUnit = priceUnit
        detailOne = typeAccount
        detailTwo = operationType

        requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary).text =
            getString(R.string.lbl_info_unit_price,
                Utils.formatAmountSpans(StringFormatter.formatUsdCurrency(priceUnit?.toDouble())))
        requireView().findViewById<TextView>(ViewIds.txtActualAccountSummary).visibility = View.VISIBLE
    }

    override fun showEmptyState() {
        // Pops the back stack by this class's canonical name, the same name that Tag and getTag
        // return.
        requireActivity().supportFragmentManager.popBackStack(className, 1)
    }

    /**
     * Both the accept callback and the last callback pop one back-stack entry, so the alert leaves
     * the screen whether accepted or dismissed.
     */
    override fun showErrorMessage(msg: String) {
        Utils.showAlertDialog(requireContext(), "", msg,
            getString(R.string.btn_accept),
            { _, _ -> requireActivity().supportFragmentManager.popBackStack() },
            "", null,
            { _ -> requireActivity().supportFragmentManager.popBackStack() })
    }

    override fun showCommission(responseGetCommission: UnitOrderDetail) {
        // Operation codes -87 and -92 hide the commission rows and ask whether to schedule;
        // accepting sets commissionZero and zeroes unitPrice, while cancelling finishes the
        // activity.
        if (responseGetCommission.operationCode == -87 || responseGetCommission.operationCode == -92) {
            requireView().findViewById<TextView>(ViewIds.txtComision).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.llCommissionV2).visibility = View.GONE
            Utils.showAlertDialog(requireContext(), "",
                "${responseGetCommission.description} ¿Deseas programar la operación?",
                getString(R.string.btn_accept),
                { dialog, _ ->
                    dialog.dismiss()
                    commissionZero = true
                    unitPrice = 0.0
                },
                "Cancelar",
                { dialog, _ ->
                    dialog.dismiss()
                    requireActivity().finish()
                }, null)
        } else {
            requireView().findViewById<TextView>(ViewIds.txtComision).visibility = View.GONE
            // Any other code shows the parsed unit price with its own label and turns on decimal
            // display through Utils.setDecimalShown.
            unitPrice = responseGetCommission.unitPrice.toDouble()
            requireView().findViewById<LinearLayout>(ViewIds.llCommissionV2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txtTitleCommissionV2).text = "Precio por unidad "
            Utils.setDecimalShown(true)
            requireView().findViewById<TextView>(ViewIds.txtCommissionV2).text =
                Utils.formatAmountSpans(StringFormatter.formatUsdCurrency(unitPrice))
        }
    }

    /**
     * Each show stores a new dialog and drops the reference to any earlier one; on hide, any
     * exception from the dismissal is swallowed.
     */
    override fun setProgressVisible(visible: Boolean) {
        if (visible) {
            progressDialog = LoadingDialogFragment.show2(requireActivity().supportFragmentManager)
        } else {
            try {
                progressDialog!!.dismissAllowingStateLoss()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * The listener is taken from the host only, so it stays null when the host does not implement
     * SendOptionsListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SendOptionsListener) {
            sendOptionsListener = context
        }
    }

    /**
     * Reads the same keys that newInstanceWithAccounts writes; SAVE_FAVORITE and showInfoSpei
     * default to false when absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            destinationAccount = it.getParcelable("accountDestino")
            originAccount = it.getParcelable("accountOrigen")
            isBuyFiar = it.getBoolean("isBuyFIAR")
            saveFavorite = it.getBoolean("SAVE_FAVORITE", false)
            showInfoSpei = it.getBoolean("showInfoSpei", false)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sendmoney_commission, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The issuer is recomputed on every resume, and again after the commission setup so the
        // screen event reports it with the socio plus flag.
        if (requireView().findViewById<ProgressBar>(ViewIds.progressBar) != null) {
            Utils.animateProgress(requireView().findViewById(ViewIds.progressBar), 5, 3, false, false)
        }
        firstLoad = true
        currentEmisor = resolveEmisor()
        // Internal accounts get no commission setup and no screen tracking event.
        if (!isInternalAccount) {
            setupCommissionMode()
            currentEmisor = resolveEmisor()
            SendAccountTracker(context).trackEventWithIssuer(
                SendMoneyTracker.SendMoneyEvent.TAG_SCREEN_AMOUNT,
                currentEmisor.toString()
            )
        }
    }

    /**
     * Builds the layout for the account type, fills the labels and the stored amount, and attaches
     * every input listener; onResume then starts the commission requests.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireActivity().finish()
        }

        if (isInternalAccount) {
            setupLastStep()
        } else {
            setupAmountStep()
            setupOptionSwitch()
        }

        setupAmountWatcher()

        // True only when the destination has a frequent account whose idBanco is not 127 and the
        // pair is not internal; a missing frequent account gives false.
        speiMode = destinationAccount!!.frequentAccount?.let {
            it.idBanco != 127 && !isInternalAccount
        } ?: false

        if (!isInternalAccount) {
            // For destination types 3 and 5 the card line shows the alias, or the description when
            // the alias is empty, and the bank line shows fixed text with the last four digits.
            if (destinationAccount!!.typeAccount == 3 || destinationAccount!!.typeAccount == 5) {
                requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
                    if (org.apache.commons.lang3.StringUtils.isEmpty(destinationAccount!!.alias)) destinationAccount!!.description
                    else destinationAccount!!.alias

                requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text =
                    "Finanzas Ejemplo ${
                        StringFormatter.maskAccountLast4(
                            AesBase64Cipher.decryptTrimmed(
                                destinationAccount!!.accountNumber
                            )
                        )
                    }"
            } else if (destinationAccount!!.frequentAccount?.idBanco != 127) {
                // This branch also covers a destination with no frequent account, since a null
                // idBanco differs from 127; then the alias, description or "" is shown.
                requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
                    destinationAccount?.let {
                        it.alias.takeIf { a -> !a.isNullOrEmpty() }
                            ?: it.description ?: ""
                    } ?: ""
            } else {
                requireView().findViewById<TextView>(ViewIds.txtAccountCardLastStep).text =
                    getFrequentAccountLabel(destinationAccount!!.getFrequentAccount())
            }

            // Runs for every non-internal account after the branch above, so it sets the bank line
            // last; without a frequent account or bank name the text becomes null.
            requireView().findViewById<TextView>(ViewIds.txtAmountLastStep).text =
                destinationAccount?.getFrequentAccount()?.banco?.let {
                    "$it ${
                        StringFormatter.maskAccountLast4(
                            AesBase64Cipher.decryptTrimmed(destinationAccount?.accountNumber)
                        )
                    }"
                }

            // A stored amount is decrypted into the field and marks it prefilled; with none, the
            // field is cleared.
            val amount = destinationAccount?.getFrequentAccount()?.importe
            if (amount.isNullOrEmpty()) {
                requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).setText("")
                amountPrefilled = false
            } else {
                if (destinationAccount!!.getFrequentAccount()!!.importe!!.isNotEmpty()) {
                    amountPrefilled = true
                    requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).setText(
                        AesBase64Cipher.decryptTrimmed(
                            destinationAccount!!.getFrequentAccount()!!.importe
                        )
                    )
                }

                // Parses the last payment as "dd-MM-yyyy HH:mm:ss" and reformats it as
                // "dd/MMM/yyyy" in Spanish (Mexico) with dots removed; if parsing fails the label
                // still shows, with an empty date.
                if (destinationAccount!!.frequentAccount!!.fechaUltimoPago!!.isNotEmpty()) {
                    val formatter = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                    var formattedDate = ""
                    try {
                        val parsed: Date? = formatter.parse(destinationAccount!!.frequentAccount!!.fechaUltimoPago)
                        val output = SimpleDateFormat("dd/MMM/yyyy", Locale("es", "MX"))
                        formattedDate = TextFormatter.formatDate(output.format(parsed!!).replace(".", ""))
                    } catch (ignored: Exception) {
                    }
                    requireView().findViewById<TextView>(ViewIds.txtDateLastSend).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.txtDateLastSend).text =
                        getString(R.string.text_date_last_send, formattedDate)
                }
            }
        }

        // Shows the origin balance and the commission row; the commission values arrive later
        // through showCommission or showCommissionDetails.
        if (!isInternalAccount) {
            requireView().findViewById<LinearLayout>(ViewIds.llBalanceAvailableV2).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(ViewIds.llCommissionV2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.txtAccountBalanceV2).text =
                Utils.formatAmountSpans(
                    AesBase64Cipher.decryptTrimmed(
                        StringFormatter.formatUsdCurrency(
                            originAccount!!.doubleBalance
                        )
                    )
                )
        }

        // Internal accounts are checked by validateAndSend and all others by onContinueClicked;
        // the IME handler below routes the same way.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            KeyboardUtils.hideKeyboard(requireActivity())
            if (isInternalAccount) validateAndSend() else onContinueClicked()
        }

        // The first touch on a prefilled amount resets it to "0" and leaves payment mode; the
        // event is still passed to the view's own onTouchEvent, so normal editing goes on.
        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).setOnTouchListener { v, event ->
            if (amountPrefilled) requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).setText("0")
            if (fromPaymentStep) fromPaymentStep = false
            amountPrefilled = false
            v?.onTouchEvent(event) ?: true
        }

        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend).setOnClickListener { }

        requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSend)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    KeyboardUtils.hideKeyboard(requireActivity())
                    if (isInternalAccount) validateAndSend() else onContinueClicked()
                    return@setOnEditorActionListener true
                }
                false
            }

        if (!isInternalAccount) {
            // Picking an account makes it the new origin in this fragment's arguments, the
            // destination fragment's arguments and the host activity, then clicks Continue to run
            // the checks again with it.
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin)
                .setOnItemClickListener { parent, _, position, _ ->
                    val selectedAccount = parent.getItemAtPosition(position) as AccountProduct
                    originAccount = selectedAccount
                    requireArguments().putParcelable("accountOrigen", originAccount)

                    val destinationFragment = requireActivity()
                        .supportFragmentManager
                        .findFragmentByTag(FragmentDestinationAccount.getTag()) as FragmentDestinationAccount

                    destinationFragment.requireArguments().putParcelable("selectedOriginAccount", originAccount)
                    requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.VISIBLE
                    SlideAnimator.slideDownAndHide(requireView().findViewById(ViewIds.llFlashbarBalanceAvailable), context)
                    (activity as SendAccountActivity).setOriginAccount(originAccount)
                    requireView().findViewById<Button>(ViewIds.btnContinue).callOnClick()
                }
        }

        // A tap on this layout asks the presenter to dismiss its loading state.
        requireView().findViewById<LinearLayout>(ViewIds.lastStepLayout).setOnClickListener {
            presenter.dismissLoading()
        }

        // Attaches DateInputFormatter's watcher to the date field, which feeds the dd/MM/yyyy text
        // that validateDate checks.
        DateInputFormatter(requireView().findViewById<EditText>(ViewIds.edtDate), requireContext()).addTextWatcher()
    }

    /**
     * Casts the given list instead of copying it, so removing the entries whose account number
     * equals the destination's changes the caller's list. A non-empty remainder is shown as a
     * selectable list under the insufficient-balance message; an empty one shows only the message.
     */
    override fun showAccountList(accounts: List<AccountProduct?>?) {
        val filteredAccounts = accounts as MutableList<AccountProduct>
        val iterator = filteredAccounts.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().accountNumber.equals(destinationAccount!!.accountNumber)) {
                iterator.remove()
            }
        }

        val padding12 =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        requireView().findViewById<LinearLayout>(ViewIds.flashbarContent).setPadding(padding12, padding12, padding12, padding12)
        requireView().findViewById<LinearLayout>(ViewIds.llIconLeft).visibility = View.VISIBLE

        requireView().findViewById<ImageView>(ViewIds.btnCheck).let {
            it.setImageResource(R.drawable.ic_alert_icon)
            val iconSize =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f, resources.displayMetrics).toInt()
            it.layoutParams.height = iconSize
            it.layoutParams.width = iconSize
            it.requestLayout()
        }

        // Continue stays hidden while the flashbar is up; the close button brings it back.
        if (filteredAccounts.isNotEmpty()) {
            requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text =
                "Saldo insuficiente, elige otra cuenta:"
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).visibility = View.VISIBLE
            val adapter = AccountsAdapter(context, filteredAccounts as ArrayList<AccountProduct>)
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).adapter = adapter
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.llFlashbarBalanceAvailable).visibility = View.VISIBLE
            requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage).text =
                "Saldo insuficiente en tus cuentas."
            requireView().findViewById<ListView>(ViewIds.lvAccountsOrigin).visibility = View.GONE
        }

        SlideAnimator.slideUpAndShow(requireView().findViewById(ViewIds.llFlashbarBalanceAvailable), requireContext())
        requireView().findViewById<ImageView>(ViewIds.btnClose).setOnClickListener {
            requireView().findViewById<Button>(ViewIds.btnContinue).visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(requireView().findViewById(ViewIds.llFlashbarBalanceAvailable), requireContext())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * currentEmisor and plusEnabled are shared by all instances, so the last screen to resolve or
     * set them decides what every reader sees.
     */
    companion object {
        private val className = FragmentSendAccounts::class.java.canonicalName

        /** Back-stack name of this screen, as the screens after it pop back to it. */
        @JvmField
        val Tag: String? = className
        /**
         * Written by onResume through resolveEmisor and read through emisor and getIssuer.
         */
        private var currentEmisor: EmisorTaggeo? = null
        /**
         * Written only by setupCommissionMode and read through isPlus and shouldShowDecimals.
         */
        private var plusEnabled = false

        /**
         * Returns the same canonical class name as Tag, for callers that look this screen up by
         * name.
         */
        fun getTag(): String? = className

        val emisor: EmisorTaggeo?
            get() = currentEmisor

        /** The last resolved issuer, as [emisor]; the authentication dialog tags its events with it. */
        fun getIssuer(): EmisorTaggeo? = currentEmisor

        val isPlus: Boolean
            get() = plusEnabled

        /** Amounts of a socio plus transfer are priced per unit, so the summary shows their cents. */
        fun shouldShowDecimals(): Boolean = isPlus

        /**
         * Builds the fragment with no arguments bundle, so onCreate leaves every account and flag
         * at its default.
         */
        fun newInstance(): FragmentSendAccounts {
            return FragmentSendAccounts()
        }

        /**
         * A null isBuyFiar is stored as false; SAVE_FAVORITE and showInfoSpei are not written, so
         * onCreate reads them as false.
         */
        fun newInstanceWithAccounts(
            accountOrigen: AccountProduct,
            accountDestino: AccountProduct,
            isBuyFiar: Boolean?
        ): FragmentSendAccounts {
            val fragment = FragmentSendAccounts()
            val bundle = Bundle()
            bundle.putParcelable("accountOrigen", accountOrigen)
            bundle.putParcelable("accountDestino", accountDestino)
            bundle.putBoolean("isBuyFIAR", isBuyFiar ?: false)
            fragment.arguments = bundle
            return fragment
        }
    }

}
