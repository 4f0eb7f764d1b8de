/*
 * Drives the amount step of a cash provision from a card into a destination account. It reads the
 * origin and destination accounts from its arguments, asks the presenter for the destination's
 * deposit limits, and checks the typed amount before requesting a commission or confirming. The
 * CashProvisionView overrides take the service responses and store the available balance, monthly
 * limit, disposable amount and account flags in fields that validateAmount and
 * showDepositLimitMessage read later. Warnings appear in a sliding flashbar that hides the
 * continue button until it is closed. Whether the TAZ or card service variant is used depends only
 * on whether cardType contains "TAZ".
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.fragment_sendmoney_commission.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CashProvisionAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CashProvisionTracker.CashProvisionEvent
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionCommissionM055TDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionExecuteTDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TDCTAZResponse
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionTAZResponse
import mx.com.dradatro.bancadigital.movements.presenter.CashProvisionPresenter
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.animation.SlideAnimator
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import androidx.core.content.ContextCompat as DrawableHelpers
import ObmeVia.format2.StringFormatter as GenericMethodAmountFormat
import ObmeVia.legacy.CashProvisionView

/**
 * A TiFragment that builds its presenter in providePresenter and implements CashProvisionView
 * itself. The show overrides below take the service responses and update the shared fields and the
 * views.
 */
class CashProvisionFragment: TiFragment<CashProvisionPresenter,CashProvisionView>(),CashProvisionView {
    companion object Factory {
        /**
         * Used as the back stack name that goBack pops inclusively, and as the log tag in
         * onAttach.
         */
        val TAG: String? = CashProvisionFragment::class.java.canonicalName
        /**
         * Builds the fragment with its inputs in the arguments bundle. The four keys must match
         * the ones onViewCreated reads back, and the account list is stored as a parcelable
         * ArrayList.
         */
        fun newInstance(accountOrigen: AccountProduct, accountDestino: AccountProduct, accountsProducts: ArrayList<AccountProduct>, typeCard: String): CashProvisionFragment {
            val fragment = CashProvisionFragment()
            val bundle = Bundle()
            bundle.putParcelable("accountOrigen", accountOrigen)
            bundle.putParcelable("accountDestino", accountDestino)
            bundle.putParcelableArrayList("accountsProducts", accountsProducts)
            bundle.putString("typeCard", typeCard)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Tracks whether the flashbar panel is on screen. showFlashbar and showAccountsOverLimit set
     * it; the close icon, dismissFlashbar and the commission callbacks clear it; isFlashbarVisible
     * exposes it.
     */
    private var flashbarVisible = false
    /**
     * Decrypted account number from the limit consultation. showAccountsOverLimit keeps only the
     * products whose decrypted number equals it, and its last four digits appear in the
     * dual-account message.
     */
    private var accountNumber = ""

    private var destinationAccount: AccountProduct? = null
    private var originAccount: AccountProduct? = null

    /**
     * Lower bound that an amount and a TAZ punctual payment must exceed; at 0.0 any positive value
     * passes.
     */
    private var threshold: Double = 0.0
    /**
     * Smallest amount accepted. It is also the value shown, formatted as currency, in the amount
     * label and in the "must be greater than" messages.
     */
    private var minimumAmount: Double = 50.0
    /**
     * True while the amount field holds an amount prefilled from the frequent account; the first
     * touch on the field then replaces it with "0".
     */
    private var hasPresetAmount: Boolean = false
    /**
     * The commission callbacks set it when their result list is not empty, and any touch, click,
     * key or editor action on the amount field resets it. While it is true, validateAmount
     * confirms straight to the listener instead of requesting the commission again.
     */
    private var commissionReceived: Boolean = false
    private var listener: ProvisionConfirmListener? = null
    private var isFrequentAccount: Boolean = false
    private var accountProducts: ArrayList<AccountProduct> ?= null
    private var cardType: String = ""
    /**
     * Both flags start true, and each is consumed the first time its limit message is shown in
     * showDepositLimitMessage; after that, repeated over-limit attempts take the other branches
     * there.
     */
    private var firstTimeLimit: Boolean = true
    private var secondTimeLimit: Boolean = true
    private var commissionText: SpannableString? = SpannableString("")
    private var ivaText = SpannableString("")
    private var commission: Double = 0.0
    private var weeks: String? = ""
    private var availableBalance: String = "0.0"
    private var disposableAmount: String = "0.0"
    private var monthlyLimit: String = "0.0"
    /**
     * Set from alnovaCode in the limit callbacks: BGA0120 sets both flags true, BGA0000 sets only
     * isN2Account, and BGA0025 clears both; any other code leaves the previous values.
     */
    private var isDualAccount: Boolean = false
    private var isN2Account: Boolean = false
    private var alnovaCode: String = ""

    /**
     * Set when an account is picked from the over-limit list and the silent validation fails. The
     * next successful commission callback then confirms to the listener without waiting for the
     * continue button.
     */
    private var proceedAfterCommission = false


    /**
     * Handle of the loading dialog created by showLoading, kept so that hideLoading can dismiss
     * it.
     */
    private var dialogFragment: LoadingDialogFragment? = null
    private var resumed: Boolean = true

    /**
     * Implemented by the host activity. onProvisionConfirmed receives the formatted commission
     * text, the term in weeks, the typed amount, the commission value and both accounts once the
     * amount has passed validation and a commission result is present.
     */
    interface ProvisionConfirmListener {
        fun onProvisionConfirmed(commisionText: SpannableString,
                                 weeks: String,
                                 amount: Double,
                                 commision: Double,
                                 originAccount: AccountProduct,
                                 destinationAccount: AccountProduct)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws ClassCastException when the activity does not implement the
            // interface. The exception is caught and logged and listener stays null, so
            // validateAmount then never confirms or submits an amount.
            listener = activity as ProvisionConfirmListener?
        } catch ( e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sendmoney_commission, container, false)
    }

    /**
     * Hands the presenter the context and this fragment as its view.
     */
    override fun providePresenter(): CashProvisionPresenter = CashProvisionPresenter(requireContext(), this)

    override fun onResume() {
        super.onResume()
        if (progressBar != null) {
            resumed = true
        }
    }

    /**
     * Sets up the header and step titles, restores the accounts and card type, and fills the
     * destination summary and any preset amount. It then wires the amount field, the continue
     * button and the over-limit list, and finally requests the destination's deposit limits. The
     * !! on both accounts means the arguments must carry them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bad_backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireActivity().finish()
            }
        })
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar2, 0)
        // A themePosition of 0 selects the first palette, here and throughout the fragment; any
        // other value selects the dark one.
        bad_topLayout.setBackgroundColor(
                ContextCompat.getColor(requireContext(),
                        if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark
                )
        )
        progressBar.setProgressBarColor(
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar2),
                ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress2)
        )
        // Resets the step header for this screen and hides the commission rows until a quote
        // arrives. The field accepts two decimal digits, although validateAmount rejects any
        // fraction.
        txt_account_balance_v2.setText("0")
        tv_title_bar.setText("Disponer efectivo")
        tv_subtitle_bar.setVisibility(View.GONE)
        bad_backButton.setImageResource(R.drawable.ic_close_light_btn)
        txt_title_last_step.setText("2. ¿En qué cuenta recibes?")
        btn_search_actual_step.visibility = View.GONE
        txt_title_actual_step.setText("3. ¿Cuánto quieres disponer?")
        txt_title_actual_step.setGravity(Gravity.CENTER)
        txt_actual_account_summary.visibility = View.GONE
        ll_balance_available_v2.visibility = View.VISIBLE
        txt_since.visibility = View.VISIBLE
        txt_until.visibility = View.VISIBLE
        txt_amount_send.setDecimalDigits(2)
        txt_title_commission_v2.visibility = View.GONE
        txt_commission_v2.visibility = View.GONE
        txt_comision.visibility = View.GONE

        // Parcelables are read back under the same keys newInstance wrote. A missing typeCard
        // becomes "", which the "TAZ" checks send down the card path.
        requireArguments().let {
            destinationAccount = (it.getParcelable("accountDestino")) as AccountProduct?
            originAccount = (it.getParcelable("accountOrigen")) as AccountProduct?
            accountProducts = it.getParcelableArrayList("accountsProducts")
            cardType = it.getString("typeCard") ?: ""
        }

        // Formats minimumAmount as currency spans for the amount label; both branches below apply
        // the same text size, theme color and text.
        val commisionString = Utils.formatAmountSpans(GenericMethodAmountFormat.formatUsdCurrency(minimumAmount))
        if (cardType.contains("TAZ")) {
            txt_amount.setTextSize(13f)
            txt_amount.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.sds_color_background3
                )
            )
            txt_account_balance_v2.setTextSize(13f)
            txt_account_balance_v2.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.sds_color_background3
                )
            )
            txt_amount.setText(commisionString)
        } else {
            txt_amount.setTextSize(13f)
            txt_amount.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.sds_color_background3
                )
            )
            txt_account_balance_v2.setTextSize(13f)
            txt_account_balance_v2.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.sds_color_background3
                )
            )
            txt_amount.setText(commisionString)
        }
        // True only when the destination has a frequent account whose idBanco is not 127; without
        // a frequent account it is false.
        isFrequentAccount = if (destinationAccount!!.frequentAccount != null)
            destinationAccount!!.frequentAccount!!.idBanco!=127
         else
            false
        // Type 3 accounts are labelled with their alias, or with their description when the alias
        // is empty. Other types are described through their frequent account record.
        if (destinationAccount!!.typeAccount == 3) {
            var alias = ""
            alias = if (org.apache.commons.lang3.StringUtils.isEmpty(destinationAccount!!.alias)) {
                destinationAccount!!.getDescription()
            } else {
                destinationAccount!!.alias
            }
            txt_account_card_last_step.setText(alias.toString())
            // The account number arrives encrypted, so it is decrypted before only its last four
            // digits are shown.
            txt_amount_last_step.setText("Caja Ejemplo" + " " + GenericMethodAmountFormat.maskAccountLast4(EncryptWS.decryptSafeUrl(destinationAccount!!.accountNumber)))

        } else {
            // Missing names fall back to "". The alias is used when it is not empty; otherwise the
            // name and paternal surname are joined.
            val name = destinationAccount!!.getFrequentAccount().nombre ?:""
            val lastName = destinationAccount!!.getFrequentAccount().apPaterno ?:""
            txt_account_card_last_step.setText((if (!org.apache.commons.lang3.StringUtils.isEmpty(destinationAccount!!.getFrequentAccount().alias)) destinationAccount!!.getFrequentAccount().alias else name + lastName).toString())

            txt_amount_last_step.setText(destinationAccount!!.getFrequentAccount().banco + " " + GenericMethodAmountFormat.maskAccountLast4(EncryptWS.decryptSafeUrl(destinationAccount!!.accountNumber)))

            // A stored amount on the frequent account is decrypted into the field and marked as
            // preset, so the first touch clears it. Without a stored amount the field starts
            // empty.
            if (TextUtils.isEmpty(destinationAccount!!.getFrequentAccount().importe)) {
                txt_amount_send.setText("")
                hasPresetAmount = false
            } else {
                if (!TextUtils.isEmpty(destinationAccount!!.getFrequentAccount().importe)) {
                    hasPresetAmount = true
                    txt_amount_send.setText(EncryptWS.decryptSafeUrl(destinationAccount!!.getFrequentAccount().importe))
                }

                if (!TextUtils.isEmpty(destinationAccount!!.frequentAccount.fechaUltimoPago)) {
                    // The last payment date is expected as "dd-MM-yyyy HH:mm:ss" and rewritten as
                    // "dd/MMM/yyyy" in the es-MX locale, with dots removed before TextFormatter
                    // formats the month name. A parse failure leaves dateString empty, but the
                    // label is still shown.
                    val myFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                    var dateString = ""
                    try {
                        val dateDate = myFormat.parse(destinationAccount!!.frequentAccount.fechaUltimoPago)
                        val formattedDate = SimpleDateFormat("dd/MMM/yyyy", Locale("es", "MX")).format(dateDate)
                        dateString = TextFormatter.formatMonthName(formattedDate.replace(".", ""))
                    } catch (e: Exception) { }
                    txt_date_last_send.visibility = View.VISIBLE
                    txt_date_last_send.text = getString(R.string.text_date_last_send, dateString)
                }
            }
        }

        ll_balance_available_v2.visibility = View.VISIBLE
        ll_commission_v2.visibility = View.VISIBLE

        btn_continue.text = "SIGUIENTE"
        // Logs the analytics event with the card type and account type saved by the limit
        // callbacks, falling back to "TOR" and "cuenta_n2" before any response has been stored. It
        // then validates with flashbars enabled and hides the keyboard.
        btn_continue.setOnClickListener {
            val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            CashProvisionAnalytics(context).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_14,"","",preferences.getString("CashProvision_isTAZ","TOR"),"",preferences.getString("CashProvision_AccountN2N4","cuenta_n2"))
            validateAmount(true)
            hideKeyboard(it)
        }

        //Set the listener for when the amount text field is touched.
        txt_amount_send.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Any touch invalidates a previously received commission, so the next validation
                // asks for it again.
                commissionReceived = false
                if (hasPresetAmount) {
                    txt_amount_send.setText("0")
                }
                hasPresetAmount = false
                // Passing the event on to the view keeps its normal focus and cursor handling, and
                // the view's result is returned; a null view counts as consumed.
                return v?.onTouchEvent(event) ?: true
            }
        })

        //Set the listener for when the amount text field is clicked.
        txt_amount_send.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                commissionReceived = false
            }
        })

        //Set the listener to handle keyboard key-presses.
        txt_amount_send.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // NEXT and DONE both run a full validation with flashbars. Other actions return
                // false, so the default handling continues.
                commissionReceived = false
                hideKeyboard(txt_amount_send)
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> return validateAmount(true)

                    EditorInfo.IME_ACTION_DONE -> return validateAmount(true)

                    else -> return false
                }
            }
        })

        //Set the listener so that if the back key is pressed, nothing happens.
        txt_amount_send.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Every key resets the commission flag. Only the back key is consumed; all other
                // keys return false and reach the field.
                commissionReceived = false
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true
                }
                return false
            }
        })

        lv_accounts_origin.setOnItemClickListener { parent, _, position, _ ->
            val aProduct = parent.getItemAtPosition(position)
            // The picked list item replaces the destination account used by later requests and by
            // the listener.
            destinationAccount = aProduct as AccountProduct
            val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
            CashProvisionAnalytics(context).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_18,"","",preferences.getString("CashProvision_isTAZ","TOR"),"",preferences.getString("CashProvision_AccountN2N4","cuenta_n2"))
            // The first validation is silent but still submits or confirms on its own when it
            // passes; the flashbar is then closed, and clicking continue repeats the validation
            // with messages. When it fails, proceedAfterCommission lets the commission callback
            // confirm once its quote arrives.
            if (validateAmount(false) ) {
                setFlashbarVisible(false)
                btn_continue.visibility = View.VISIBLE
                SlideAnimator.slideDownAndHide(ll_flashbar_balance_available, context)
                btn_continue.callOnClick()
            } else {
                proceedAfterCommission = true
                // Keeps only digits and dots, as validateAmount does, before the value is handed
                // to submitAmount.
                val amount = Pattern.compile("[^0-9\\.]").matcher(txt_amount_send.text).replaceAll("").toDouble()
                submitAmount(amount)
            }
        }

        boton_cerrara_sesion.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Delegates logging out to the presenter.
                presenter.closeSession()
            }
        })

        if (cardType.contains("TAZ"))
            // TAZ cards query the deposit limits by destination account alone. Other cards also
            // send the origin card split into its first six characters and the rest, so the card
            // string must be at least six characters long.
            presenter.requestMbh1m053(destinationAccount!!.accountNumber, true)
        else
            presenter.requestMbh1m053Tdc(destinationAccount!!.accountNumber,true,originAccount!!.card.substring(0, 6), originAccount!!.card.substring(6, originAccount!!.card.length))
    }

    /**
     * Chooses the limit message from the account flags and the two one-shot flags. Dual N2-N4: the
     * first call shows the limit with both accounts' last digits, later calls list other accounts.
     * N2 only: the first call shows the limit, later calls the exceeded message. Otherwise a
     * consumed dual flag leads to the list, a consumed N2 flag to the exceeded message, and
     * neither to insufficient balance. Each branch logs its own analytics event.
     */
    private fun showDepositLimitMessage() {
        // "***" plus the last four digits of the decrypted destination account number, or "" when
        // the encrypted number is null or empty.
        val accountN2N4Last8 = if(destinationAccount!!.accountNumber != null && destinationAccount!!.accountNumber.isNotEmpty()) "***" + EncryptWS.decryptSafeUrl(destinationAccount!!.accountNumber).takeLast(4) else ""
        val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        if(isDualAccount && isN2Account){//Si tiene N2 y N4
            if(firstTimeLimit) {
                firstTimeLimit = false
                CashProvisionAnalytics(context).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_16,"","",preferences.getString("CashProvision_isTAZ","TOR"),"",preferences.getString("CashProvision_AccountN2N4","cuenta_n2"))
                //Se muestra un flashbar con el siguiente mensaje.
                val accountN2Last8 = if(accountNumber.isNotEmpty()) "***" + accountNumber.substring(accountNumber.length-4) else ""
                val availableAmount = Utils.formatAmountSpans( GenericMethodAmountFormat.formatUsdCurrency(availableBalance.toDouble()) ).toString()

                // Title and message are HTML, and the leading non-breaking spaces indent the
                // title. showIcon is false here, so the plain alert icon is used.
                showFlashbar("&nbsp;&nbsp;&nbsp;&nbsp;Límite de envío a cuenta", "En tu cuenta <b>" + accountN2N4Last8 + "</b> puedes disponer hasta <b>" + availableAmount + "</b><br />Si quieres una cantidad mayor, utiliza tu cuenta <b>" + accountN2Last8 + "</b><br /><br /><small>Tu cuenta tiene un límite de <b>" +  Utils.formatAmountSpans(GenericMethodAmountFormat.formatUsdCurrency(monthlyLimit.toDouble())) + "</b> en depósitos mensuales.</small>", false, true)
            }
            else{
                CashProvisionAnalytics(context).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_17,"","",preferences.getString("CashProvision_isTAZ","TOR"),"",preferences.getString("CashProvision_AccountN2N4","cuenta_n2"))
                // showAccountsOverLimit filters the shared accountProducts list in place before
                // showing it.
                showAccountsOverLimit(accountProducts, false)
            }
        }
        else if(isN2Account){
            if(secondTimeLimit){
                secondTimeLimit = false
                CashProvisionAnalytics(context).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_15,"","",preferences.getString("CashProvision_isTAZ","TOR"),"",preferences.getString("CashProvision_AccountN2N4","cuenta_n2"))

                val availableAmountAccountN2 = Utils.formatAmountSpans( GenericMethodAmountFormat.formatUsdCurrency(availableBalance.toDouble()) ).toString()
                val limitForDeposits = Utils.formatAmountSpans( GenericMethodAmountFormat.formatUsdCurrency( monthlyLimit.toDouble() ) )

                showFlashbar("&nbsp;&nbsp;&nbsp;&nbsp;Límite de envío a cuenta", "En tu cuenta <b>" + accountN2N4Last8 + "</b> puedes disponer hasta <b>" + availableAmountAccountN2 + "</b><br /><br /><small>Tu cuenta tiene un límite de <b>" + limitForDeposits + "</b> en depósitos mensuales, si necesitas realizar movimientos por una cantidad mayor solicita una cuenta distinta.</small>", false, true)
            }
            else{
                CashProvisionAnalytics(context).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_19,"","",preferences.getString("CashProvision_isTAZ","TOR"),"",preferences.getString("CashProvision_AccountN2N4","cuenta_n2"))
                // Reached once the N2-only limit message has already been shown for this account.
                showFlashbar("Límite de depósitos excedido", "Tu cuenta tiene un límite de <b>" + Utils.formatAmountSpans(GenericMethodAmountFormat.formatUsdCurrency(monthlyLimit.toDouble())) + "</b> en depósitos mensuales. Si necesitas realizar movimientos por una cantidad mayor, solicita otro tipo de cuenta.", false, true)
            }
        }
        else{
            // In this branch the account is not N2, so the one-shot flags show whether a limit
            // message was already consumed for an earlier response.
            if(!firstTimeLimit){
                CashProvisionAnalytics(context).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_17,"","",preferences.getString("CashProvision_isTAZ","TOR"),"",preferences.getString("CashProvision_AccountN2N4","cuenta_n2"))
                showAccountsOverLimit(accountProducts, false)
            }
            else if(!secondTimeLimit){
                CashProvisionAnalytics(context).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_19,"","",preferences.getString("CashProvision_isTAZ","TOR"),"",preferences.getString("CashProvision_AccountN2N4","cuenta_n2"))
                showFlashbar("Límite de depósitos excedido", "Tu cuenta tiene un límite de <b>" + Utils.formatAmountSpans(GenericMethodAmountFormat.formatUsdCurrency(monthlyLimit.toDouble())) + "</b> en depósitos mensuales. Si necesitas realizar movimientos por una cantidad mayor, solicita otro tipo de cuenta.",false,true)
            }
            else{
                CashProvisionAnalytics(context).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_20,"","",preferences.getString("CashProvision_isTAZ","TOR"),"",preferences.getString("CashProvision_AccountN2N4","cuenta_n2"))
                // With neither message consumed, the over-limit case is reported as insufficient
                // balance, with the active icon.
                showFlashbar("","Saldo insuficiente, ingresa un monto menor.<br />",true,true)
            }

        }
    }

    private fun hideKeyboard(view: View) {
        // Asks the input method manager to hide the soft keyboard for the window the given view is
        // attached to.
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Shows the flashbar in list mode. It styles the panel like showFlashbar, then lists the
     * products that match the consulted account so one can be picked. When none match, it reports
     * insufficient balance and hides the list. The flashbar parameter only chooses the alert icon.
     */
    private fun showAccountsOverLimit(accountProducts: ArrayList<AccountProduct>?, flashbar: Boolean) {
        limitDepositsContainer.setBackgroundResource(if(BadApplication.themePosition == 0)R.color.sds_color_background3 else R.color.charcoal_grey )
        tv_flashbar_message.setTextColor( ContextCompat.getColor(requireContext(), if(BadApplication.themePosition == 0)R.color.charcoal_grey else R.color.sds_color_background3) )
        tv_flashbar_message.maxLines = 100
        bloq_cuenta_patin_limite.setImageDrawable(DrawableHelpers.getDrawable(requireContext(),R.drawable.ic_close_btn))
        // 12dp is converted to pixels for all four paddings, for example 24px on a screen with
        // density 2.0.
        val marginDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12f, resources.displayMetrics)
        val marginIntRight = marginDp.toInt()
        val marginIntLeft = marginDp.toInt()
        val marginIntTop = marginDp.toInt()
        val marginIntBottom = marginDp.toInt()
        limitDepositsContainer.setPadding(marginIntLeft, marginIntTop, marginIntRight, marginIntBottom)

        ll_icon_left.visibility = View.VISIBLE
        btnCheck.setImageResource( if (flashbar) R.drawable.ic_alert_active else R.drawable.ic_alert_icon )

        // The icon is sized to a 39dp square, for example 78px at density 2.0, and requestLayout
        // applies the changed layout params.
        val dpHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,39f, resources.displayMetrics)
        val intHeight = dpHeight.toInt()
        btnCheck.getLayoutParams().height = intHeight
        btnCheck.getLayoutParams().width = intHeight
        btnCheck.requestLayout()

        //Only the accounts matching the consulted account number are kept.
        val iterator = accountProducts!!.iterator()
        // The removal acts on the caller's list, which is the fragment's accountProducts field, so
        // the filtering persists and later calls start from the reduced list. A null list throws
        // at the !! just above.
        while (iterator.hasNext()) {
            val accountProduct = iterator.next()
            if(!EncryptWS.decryptSafeUrl(accountProduct.accountNumber).equals(accountNumber)){
                iterator.remove()
            }
        }
        // When there are matches, the adapter shows them and the continue button stays hidden
        // until an account is picked or the flashbar is closed.
        if (accountProducts.size > 0) {
            btn_continue.visibility = View.GONE
            tv_flashbar_message.setText(Html.fromHtml("<center><p style=\"font-size:31.5em; color:#ff7a17;\"><big style=\"color:#ff7a17;\">&nbsp;&nbsp;&nbsp;&nbsp;Límite de envío a cuenta</big></p></center><br />Límite de depósitos mensuales excedido. Elige otra cuenta:"))
            lv_accounts_origin.visibility = View.VISIBLE
            lv_accounts_origin.adapter = AccountsAdapter(context,accountProducts)
        } else {
            ll_flashbar_balance_available.visibility = View.VISIBLE
            btn_continue.visibility = View.GONE
            tv_flashbar_message.setText(Html.fromHtml("<center><p style=\"font-size:31.5em; color:#ff7a17;\"><big style=\"color:#ff7a17;\">&nbsp;&nbsp;&nbsp;&nbsp;Límite de envío a cuenta</big></p></center><br />Saldo insuficiente en tus cuentas."))
            lv_accounts_origin.visibility = View.GONE
        }

        SlideAnimator.slideUpAndShow(ll_flashbar_balance_available, requireContext())

        // Closing restores the continue button and slides the panel down; this listener replaces
        // any listener that showFlashbar set earlier.
        bloq_cuenta_patin_limite.setOnClickListener {
            btn_continue.visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(ll_flashbar_balance_available, requireContext())
            setFlashbarVisible(false)
        }
        flashbarVisible = true
    }

    /**
     * Parses the field and checks, in order: non-zero, a multiple of 50, no decimals, above
     * threshold and at least minimumAmount. With a listener present it also checks within
     * disposableAmount and, for N2 accounts, within availableBalance. A valid amount is confirmed
     * if a commission is held, otherwise sent to submitAmount. fetchCommission only controls the
     * range and balance messages.
     */
    private fun validateAmount( fetchCommission: Boolean): Boolean {
        var isValid = false
        var isMultiple = false
        // Keeps only digits and dots, so "$1,250.00" becomes "1250.00" and then 1250.0. Text that
        // still fails to parse, such as "1.2.3" or "", counts as 0.0.
        val amount = Pattern.compile("[^0-9\\.]").matcher(txt_amount_send.text).replaceAll("").toDoubleOrNull() ?: 0.0

        var amountstring = amount.toString()
        // Cuts the Double's text at the dot to get the integer part, for example "1250.0" gives
        // "1250".
        amountstring = amountstring.substring(0, amountstring.indexOf('.'))

        // For example, 1250 % 50 is 0, so 1250 passes, while 1225 leaves 25 and gets the multiples
        // message, which is shown whatever fetchCommission is.
        isMultiple = isMultipleOf( amountstring.toInt(), 50)


        if( amount == 0.0){
            ll_balance_available_v2.visibility = View.VISIBLE
            ll_commission_v2.visibility = View.GONE
        }else if(!isMultiple ){

            ll_balance_available_v2.visibility = View.VISIBLE
            ll_commission_v2.visibility = View.GONE

            showFlashbar("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Detalle en el monto", "El monto debe ser en múltiplos de  <b>" + Utils.formatAmountSpans(GenericMethodAmountFormat.formatUsdCurrency("50.00".toDouble())) + "</b>", true, false)
        }else{
            // Takes the digits after the dot of the Double's text. 150.0 gives 0 and passes; 150.5
            // gives 5 and is rejected, even though 150 is a multiple of 50.
            val decimalPart: Int = amount.toString().substring(amount.toString().indexOf('.') + 1).toInt()
            if (decimalPart > 0) {
                isMultiple = false
                ll_balance_available_v2.visibility = View.VISIBLE
                ll_commission_v2.visibility = View.GONE

                showFlashbar("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Detalle en el monto", "El monto no debe contener decimales</b>", true, false)

            }
        }

        if (isMultiple) {
            //The amount is greater than the threshold.
            if (amount > threshold) {
                //Check that the minimum amount allowed to send is reached.
                if (amount < minimumAmount) {
                    // Messages for amounts that are too small appear only when fetchCommission is
                    // true; the silent call just ends with false.
                    if (fetchCommission) {
                        showFlashbar("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Detalle en el monto", "El monto debe ser mayor a  <b>" + Utils.formatAmountSpans(GenericMethodAmountFormat.formatUsdCurrency(minimumAmount)) + "</b>", true, false)
                    }
                } else { //Amount is valid.
                    isValid = true
                }
            } else {
                if (fetchCommission) {
                    showFlashbar("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Detalle en el monto", "El monto debe ser mayor a  <b>" + Utils.formatAmountSpans(GenericMethodAmountFormat.formatUsdCurrency(minimumAmount)) + "</b>", true, true)
                }
            }
            // The balance checks and the submission run only when onAttach obtained a listener.
            if (isValid && listener != null) {
                // The limit callbacks set disposableAmount as the upper bound from the origin.
                // Until they run it is "0.0", so every amount fails here.
                if(amount > disposableAmount.toDouble()) {
                    if (fetchCommission) {
                        val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                        CashProvisionAnalytics(context).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_20, "", "", preferences.getString("CashProvision_isTAZ", "TOR"), "", preferences.getString("CashProvision_AccountN2N4", "cuenta_n2"))
                        showFlashbar("", "Saldo insuficiente, ingresa un monto menor.<br />", true, false)
                    }
                    return false
                }
                // The condition holds whenever isN2Account is true, whether the account is dual or
                // not; N4 accounts skip the availableBalance check.
                if (amount > availableBalance.toDouble() && ( (isN2Account && isDualAccount) || (isN2Account && !isDualAccount) ) ) {
                    if (fetchCommission) {
                        showDepositLimitMessage()
                    }
                    return false
                }
                // A held commission matches the current text, because the field's listeners clear
                // the flag on any interaction with it.
                if (commissionReceived) {
                    listener!!.onProvisionConfirmed(commissionText!!, weeks!!, amount, commission, originAccount!!, destinationAccount!!)
                } else {
                    submitAmount(amount)
                }
            }
        }

        return isValid && isMultiple
    }

    /**
     * A plain remainder check: 125 % 50 is 25, so it returns false. 0 and negative multiples such
     * as -100 return true, and a multipe of 0 throws ArithmeticException.
     */
    fun isMultipleOf(value: Int, multipe: Int): Boolean {
        var valorValidado = false
        if (value % multipe == 0) valorValidado = true
        return valorValidado
    }

    /**
     * Hides the continue button while the request runs. TAZ cards ask for the TAZ provision quote;
     * other cards ask for the commission, with the card split at six characters. Amounts of zero
     * or less get the minimum amount message instead.
     */
    fun submitAmount(amount: Double) {
        if (amount > 0) {
            btn_continue.visibility = View.GONE

            if (cardType.contains("TAZ"))
                presenter.requestTazProvision(amount)
            else{
                presenter.requestCommissionM055(originAccount!!.card.substring(0, 6), originAccount!!.card.substring(6, originAccount!!.card.length),amount)
            }

        } else {
            showFlashbar("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Detalle en el monto", "El monto debe ser mayor a  <b>" + Utils.formatAmountSpans(GenericMethodAmountFormat.formatUsdCurrency(minimumAmount)) + "</b>", true, false)
        }
    }

    override fun showError(msg: String) {
        // Shows msg in an alert dialog with an empty title and a single accept button.
        Utils.showAlertDialog(requireContext(), "", msg,
            getString(R.string.btn_accept), null, "",
            null, null)
    }

    override fun hideLoading() {
        if (dialogFragment != null) {
            try {
                // dismissAllowingStateLoss lets the dialog close even after the activity has saved
                // its state; any failure while dismissing is ignored.
                dialogFragment!!.dismissAllowingStateLoss()
            } catch ( e: Exception
            ) {
            }
        }
    }

    override fun showLoading() {
        // Keeps the returned dialog so that hideLoading can close it later.
        dialogFragment = LoadingDialogFragment.show2( requireFragmentManager() )
    }

    override fun showAccounts(accountProducts: ArrayList<AccountProduct>?, nombreIntermediario: ArrayList<String>?) {
    }

    /**
     * Handles the TAZ quote. An empty result hides the commission row and the continue button;
     * otherwise the flag is set and the first entry is used. A punctual payment above threshold is
     * shown as the amount per term in weeks and stored for the listener. A payment at or below
     * threshold is reported as exceeded withdrawal capacity.
     */
    override fun showCashProvision(responseGetCommissionTAZ: CashProvisionTAZResponse) {
        if(responseGetCommissionTAZ.datoRsp.size > 0) {
            commissionReceived = true
            if(responseGetCommissionTAZ.datoRsp[0].punctualPayment.toDouble() > threshold){
                Utils.animateProgress(progressBar, 4, 3, false,  false) //Check the commission progress box
                commissionText = SpannableString(Utils.formatAmountSpans(GenericMethodAmountFormat.formatUsdCurrency(responseGetCommissionTAZ.datoRsp[0].punctualPayment.toDouble())))
                // weeks is later passed with !!, so a null term from the response makes
                // confirmation throw.
                weeks = responseGetCommissionTAZ.datoRsp[0].term

                btn_continue.visibility = View.VISIBLE
                flashbarVisible = false

                //Hide our input fields
                ll_balance_available_v2.visibility = View.GONE
                ll_commission_v2.visibility = View.VISIBLE
                txt_title_commission_v2.visibility = View.GONE
                txt_commission_v2.visibility = View.VISIBLE
                txt_commission_v2.text = "Pagarías " + commissionText + " por " + weeks + " semanas"
                hideKeyboard(txt_commission_v2)
                // Set on the account list path. The amount is read again from the field and
                // confirmed right away, without a further press of continue.
                if (proceedAfterCommission) {
                    btn_continue.visibility = View.VISIBLE
                    flashbarVisible = false
                    SlideAnimator.slideDownAndHide(ll_flashbar_balance_available, context)
                    val amount = Pattern.compile("[^0-9\\.]").matcher(txt_amount_send.text).replaceAll("").toDouble()
                    listener!!.onProvisionConfirmed(commissionText!!, weeks!!, amount, commission, originAccount!!, destinationAccount!!)
                }
            }else{
                btn_continue.visibility = View.GONE
                //Hide our input fields
                ll_commission_v2.visibility = View.GONE

                txt_comision.visibility = View.GONE

                hideKeyboard(txt_commission_v2)
                showFlashbar("","Capacidad de retiro excedido<br />",true,false)
            }
        }
        else{
            btn_continue.visibility = View.GONE

            //Hide our input fields
            ll_commission_v2.visibility = View.GONE

            txt_comision.visibility = View.GONE

        }
    }

    /**
     * Handles the card commission. A null or empty list hides the commission row and the continue
     * button. A positive first commission stores the commission and VAT texts and shows the
     * commission plus IVA. A commission of zero or less is reported as exceeded withdrawal
     * capacity.
     */
    override fun showCommission(responseGetCommissionM055TDC: CashProvisionCommissionM055TDCTAZResponse) {
        if(responseGetCommissionM055TDC.lstM055 != null) {
            if (responseGetCommissionM055TDC.lstM055.size > 0) {
                commissionReceived = true
                if (responseGetCommissionM055TDC.lstM055[0].commission > 0.0) {
                    Utils.animateProgress(progressBar, 4, 3, false, false) //Check the commission progress box
                    commissionText = SpannableString(Utils.formatAmountSpans(GenericMethodAmountFormat.formatUsdCurrency(responseGetCommissionM055TDC.lstM055[0].commission)))
                    ivaText = SpannableString(Utils.formatAmountSpans(GenericMethodAmountFormat.formatUsdCurrency(responseGetCommissionM055TDC.lstM055[0].vat)))
                    btn_continue.visibility = View.VISIBLE
                    flashbarVisible = false

                    //Hide our input fields
                    ll_balance_available_v2.visibility = View.GONE
                    ll_commission_v2.visibility = View.VISIBLE
                    txt_title_commission_v2.visibility = View.GONE
                    txt_commission_v2.visibility = View.VISIBLE
                    txt_commission_v2.text = "Pagarías una comisión de " + commissionText + " + IVA"
                    hideKeyboard(txt_commission_v2)
                    if (proceedAfterCommission) {
                        btn_continue.visibility = View.VISIBLE
                        flashbarVisible = false
                        SlideAnimator.slideDownAndHide(ll_flashbar_balance_available, context)
                        val amount = Pattern.compile("[^0-9\\.]").matcher(txt_amount_send.text).replaceAll("").toDouble()
                        // weeks keeps whatever the last TAZ quote stored, which is "" when no
                        // quote arrived.
                        listener!!.onProvisionConfirmed(commissionText!!, weeks!!, amount, commission, originAccount!!, destinationAccount!!)
                    }
                } else {
                    btn_continue.visibility = View.GONE
                    //Hide our input fields
                    ll_commission_v2.visibility = View.GONE

                    txt_comision.visibility = View.GONE

                    hideKeyboard(txt_commission_v2)
                    showFlashbar("", "Capacidad de retiro excedido<br />", true, false)
                }
            } else {
                btn_continue.visibility = View.GONE

                //Hide our input fields
                ll_commission_v2.visibility = View.GONE

                txt_comision.visibility = View.GONE

            }

        }
        else {
            btn_continue.visibility = View.GONE

            //Hide our input fields
            ll_commission_v2.visibility = View.GONE

            txt_comision.visibility = View.GONE

        }
    }

    override fun showExecution(response: CashProvisionExecuteTDCTAZResponse) {

    }

    /**
     * Handles the TAZ limit consultation. It decrypts and strips the available amount and monthly
     * limit, and records alnovaCode and the consulted account. It sets the account flags, saves
     * the card type and account type for analytics, and shows the origin's balance as the
     * disposable amount. A missing rspDatos or consultation shows a generic error and pops the
     * fragment.
     */
    override fun showCashProvisionTaz(responseGetMaximumDepositTAZ: CashProvisionMBH1M053TAZResponse) {
        val cardTypeStr = if(cardType.contains("TAZ")) "TAZ" else "TOR"
        if(responseGetMaximumDepositTAZ.rspDatos != null){
            if(responseGetMaximumDepositTAZ.rspDatos.consultation != null){
                Utils.animateProgress(progressBar, 4, 2, false,  false) //Check the destination progress box

                availableBalance = EncryptWS.decryptSafeUrl(responseGetMaximumDepositTAZ.rspDatos.consultation.availableAmount)
                // Strips the currency symbol, spaces and thousands separators, for example "$
                // 1,500.00" becomes "1500.00".
                availableBalance = availableBalance.replace("$", "").replace(" ", "").replace(",", "")

                monthlyLimit = EncryptWS.decryptSafeUrl(responseGetMaximumDepositTAZ.rspDatos.consultation.monthlyLimit)
                monthlyLimit = monthlyLimit.replace("$", "").replace(" ", "").replace(",", "")

                this.alnovaCode = responseGetMaximumDepositTAZ.rspDatos.consultation.alnovaCode
                this.accountNumber = EncryptWS.decryptSafeUrl(responseGetMaximumDepositTAZ.rspDatos.consultation.account)

                var accountType = ""
                // The dual and N2 codes reset firstTimeLimit and show the limit message at once,
                // which consumes it. Later over-limit attempts from validateAmount therefore fall
                // into the later branches of showDepositLimitMessage.
                if (this.alnovaCode == "BGA0120") {//Cuenta dual N2-N4
                    accountType = "cuenta_n2_n4"
                    this.isDualAccount=true
                    this.isN2Account=true
                    this.firstTimeLimit = true
                    showDepositLimitMessage()
                }
                else if (this.alnovaCode == "BGA0000") {//Cuenta N2
                    accountType = "cuenta_n2"
                    this.isDualAccount=false
                    this.isN2Account=true
                    this.firstTimeLimit = true
                    showDepositLimitMessage()
                }
                else if (this.alnovaCode == "BGA0025") {//Cuenta N4
                    // N4 accounts get no message here and skip the availableBalance check in
                    // validateAmount.
                    accountType = "cuenta_n4"
                    this.isDualAccount=false
                    this.isN2Account=false
                }
                else if (this.alnovaCode == "BGE3090") {//Límite mensual de depósitos alcanzado
                    accountType = "cuenta_n2"
                    CashProvisionAnalytics(context).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_11,"",responseGetMaximumDepositTAZ.folio,cardTypeStr,"",accountType)
                    // The dialog callback dismisses the dialog and finishes the activity.
                    // Meanwhile this method still goes on to save the preferences and fill in the
                    // balance.
                    Utils.showServiceErrorFragment(
                        (context as FragmentActivity).supportFragmentManager!!,
                        "Límite excedido","Tu cuenta ha llegado al límite mensual de depósitos, te sugerimos solicitar una cuenta distinta para poder disponer de efectivo.","",true,
                        "ENTENDIDO",false,"", object : DialogCallbacks {
                            override fun onStart(dialog: Dialog) {
                                CashProvisionAnalytics(context).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_12,"","",cardTypeStr,"",accountType)
                                dialog.dismiss()
                                activity!!.finish()
                            }
                        })
                }

                // Every analytics call in the fragment reads these two keys back with defaults; an
                // unrecognized code stores accountType "".
                val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                val editor = preferences.edit()
                editor.putString("CashProvision_isTAZ", cardTypeStr)
                editor.putString("CashProvision_AccountN2N4", accountType)
                editor.apply()
                editor.commit()

                // Only availableBalance gets this default, so an empty value compares as 0.0 in
                // validateAmount.
                availableBalance = if( availableBalance.trim().isEmpty() ) "0.0" else availableBalance

                disposableAmount = originAccount!!.getDoubleBalance().toString().replace("$", "").replace(" ", "").replace(",", "")
                val dispAmountWithSpan = Utils.formatAmountSpans( GenericMethodAmountFormat.formatUsdCurrency(disposableAmount.toDouble()) )
                ll_balance_available_v2.visibility = View.VISIBLE
                ll_commission_v2.visibility = View.GONE

                txt_account_balance_v2.setText(dispAmountWithSpan)
                CashProvisionAnalytics(context).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_13,"","",preferences.getString("CashProvision_isTAZ","TOR"),"",preferences.getString("CashProvision_AccountN2N4","cuenta_n2"))
            }else {
                showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.")
                goBack()
            }
        }else {
            showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.")
            goBack()
        }
    }

    /**
     * Same flow as showCashProvisionTaz, except that the disposable amount comes from the
     * transaction amount in rspDatos2.availableUntil. If that part is missing, the generic error
     * is shown and the fragment is popped, after the flags and preferences were already set.
     */
    override fun showCashProvisionTdc(responseGetMaximumDepositTDC: CashProvisionMBH1M053TDCTAZResponse) {
        val cardTypeStr = if(cardType.contains("TAZ")) "TAZ" else "TOR"
        if(responseGetMaximumDepositTDC.rspDatos1 != null){
            if(responseGetMaximumDepositTDC.rspDatos1.consultation != null){
                Utils.animateProgress(progressBar, 4, 2, false,  false) //Check the destination progress box

                availableBalance = EncryptWS.decryptSafeUrl(responseGetMaximumDepositTDC.rspDatos1.consultation.availableAmount)
                availableBalance = availableBalance.replace("$", "").replace(" ", "").replace(",", "")

                monthlyLimit = EncryptWS.decryptSafeUrl(responseGetMaximumDepositTDC.rspDatos1.consultation.monthlyLimit)
                monthlyLimit = monthlyLimit.replace("$", "").replace(" ", "").replace(",", "")

                this.alnovaCode = responseGetMaximumDepositTDC.rspDatos1.consultation.alnovaCode
                this.accountNumber = EncryptWS.decryptSafeUrl(responseGetMaximumDepositTDC.rspDatos1.consultation.account)

                var accountType = ""
                if (this.alnovaCode == "BGA0120") {//Cuenta dual N2-N4
                    accountType = "cuenta_n2_n4"
                    this.isDualAccount=true
                    this.isN2Account=true
                    this.firstTimeLimit = true
                    showDepositLimitMessage()
                }
                else if (this.alnovaCode == "BGA0000") {//Cuenta N2
                    accountType = "cuenta_n2"
                    this.isDualAccount=false
                    this.isN2Account=true
                    this.firstTimeLimit = true
                    showDepositLimitMessage()
                }
                else if (this.alnovaCode == "BGA0025") {//Cuenta N4
                    accountType = "cuenta_n4"
                    this.isDualAccount=false
                    this.isN2Account=false
                }
                else if (this.alnovaCode == "BGE3090") {//Límite mensual de depósitos alcanzado
                    accountType = "cuenta_n2"
                    CashProvisionAnalytics(context).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_11,"",responseGetMaximumDepositTDC.folio,cardTypeStr,"",accountType)
                    Utils.showServiceErrorFragment(
                        (context as FragmentActivity).supportFragmentManager!!,
                        "Límite excedido","Tu cuenta ha llegado al límite mensual de depósitos, te sugerimos solicitar una cuenta distinta para poder disponer de efectivo.","",true,
                        "ENTENDIDO",false,"", object : DialogCallbacks {
                            override fun onStart(dialog: Dialog) {
                                CashProvisionAnalytics(context).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_12,"","",cardTypeStr,"",accountType)
                                dialog.dismiss()
                                activity!!.finish()
                            }
                        })
                }

                val preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                val editor = preferences.edit()
                editor.putString("CashProvision_isTAZ", cardTypeStr)
                editor.putString("CashProvision_AccountN2N4", accountType)
                editor.apply()
                editor.commit()

                availableBalance = if( availableBalance.trim().isEmpty() ) "0.0" else availableBalance

                if (responseGetMaximumDepositTDC.rspDatos2 != null) {
                    if (responseGetMaximumDepositTDC.rspDatos2.availableUntil != null) {
                        disposableAmount = responseGetMaximumDepositTDC.rspDatos2.availableUntil.transactionAmount.toString().replace("$", "").replace(" ", "").replace(",", "")
                        val dispAmountWithSpan = Utils.formatAmountSpans( GenericMethodAmountFormat.formatUsdCurrency(disposableAmount.toDouble()) )
                        ll_balance_available_v2.visibility = View.VISIBLE
                        ll_commission_v2.visibility = View.GONE

                        txt_account_balance_v2.setText(dispAmountWithSpan)
                        CashProvisionAnalytics(context).trackCashProvision(CashProvisionEvent.ON_CASH_PROVISION_TAG_13,"","",preferences.getString("CashProvision_isTAZ","TOR"),"",preferences.getString("CashProvision_AccountN2N4","cuenta_n2"))
                    } else {
                        showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.")
                        goBack()
                    }
                } else {
                    showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.")
                    goBack()
                }
        }else {
                 showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.")
                 goBack()
        }
        }else {
             showError("Por el momento no podemos procesar tu solicitud, intenta más tarde.")
             goBack()
        }
    }

    override fun goBack() {
        val activity = requireActivity()
        val manager = activity.supportFragmentManager
        // Pops every back stack entry down to and including the one recorded under TAG.
        manager.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun isFlashbarVisible(): Boolean {
        // Lets the host ask whether a flashbar is currently open.
        return flashbarVisible
    }

    fun setFlashbarVisible( visible: Boolean ) {
        flashbarVisible = visible
    }

    fun dismissFlashbar() {
        // Runs the close listener set by the last showFlashbar or showAccountsOverLimit call;
        // callOnClick does nothing when no listener is set. The continue button is shown either
        // way.
        bloq_cuenta_patin_limite.callOnClick()
        btn_continue.visibility = View.VISIBLE
        flashbarVisible = false
    }

    /**
     * showIcon picks the active alert icon, and dynamicLimit is not read here. The title and
     * message are inserted as HTML, so callers pass markup such as <b> and &nbsp;.
     */
    fun showFlashbar( title: String, message: String, showIcon: Boolean, dynamicLimit: Boolean) {
        // Set background
        limitDepositsContainer.setBackgroundResource(if(BadApplication.themePosition == 0)R.color.sds_color_background3 else R.color.charcoal_grey )

        // Same styling as showAccountsOverLimit: theme-dependent colors, the close icon, 12dp
        // padding and a 39dp alert icon.
        tv_flashbar_message.setTextColor( ContextCompat.getColor(requireContext(), if(BadApplication.themePosition == 0)R.color.charcoal_grey else R.color.sds_color_background3) )
        tv_flashbar_message.maxLines = 100
        bloq_cuenta_patin_limite.setImageDrawable(DrawableHelpers.getDrawable(requireContext(),R.drawable.ic_close_btn))
        val marginDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12f, resources.displayMetrics)
        val marginIntRight = marginDp.toInt()
        val marginIntLeft = marginDp.toInt()
        val marginIntTop = marginDp.toInt()
        val marginIntBottom = marginDp.toInt()
        limitDepositsContainer.setPadding(marginIntLeft, marginIntTop, marginIntRight, marginIntBottom)

        ll_icon_left.visibility = View.VISIBLE
        btnCheck.setImageResource( if (showIcon) R.drawable.ic_alert_active else R.drawable.ic_alert_icon )

        val dpHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,39f, resources.displayMetrics)
        val intHeight = dpHeight.toInt()
        btnCheck.getLayoutParams().height = intHeight
        btnCheck.getLayoutParams().width = intHeight
        btnCheck.requestLayout()

        // The continue button stays hidden while the panel is open. Only the close icon,
        // dismissFlashbar or a commission callback brings it back.
        btn_continue.visibility = View.GONE

        // Show layout and set message
        ll_flashbar_balance_available.visibility = View.VISIBLE
        // The title goes into a centered orange block and the message follows after a line break.
        // Both are parsed as HTML, so a literal less-than sign or ampersand in plain text is read
        // as markup.
        tv_flashbar_message.setText(Html.fromHtml("<center><p style=\"font-size:31.5em; color:#ff7a17;\" align=\"center\"><big style=\"color:#ff7a17;\">" + title + "</big></p></center><br />" + message))

        SlideAnimator.slideUpAndShow(ll_flashbar_balance_available, context)

        //Upon clicking the close icon, the flashbar closes.
        bloq_cuenta_patin_limite.setOnClickListener {
            // Same close behavior as in showAccountsOverLimit; whichever listener was set last is
            // the one that runs.
            btn_continue.visibility = View.VISIBLE
            SlideAnimator.slideDownAndHide(ll_flashbar_balance_available, context)
            setFlashbarVisible(false)
        }

        //Now the flashbar is visible
        flashbarVisible = true
    }

}
