package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.CardConfigPresenter
import ObmeVia.amount.onlyDigits
import ObmeVia.callbacks.SignatureFormView
import ObmeVia.callbacks.StatusView
import ObmeVia.constants.TorConstants
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.crypto.encryptAES
import ObmeVia.formatting.maskAccountLast4
import ObmeVia.progress.ProgressOverlay
import ObmeVia.views.CardLimitsView
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view.TdcDirectDebitView
import mx.com.dradatro.bazdigitalmovil.R

// Card configuration screen: renders the status, switches and limits of the selected card.
class CardConfigurationFragment2 : net.grandcentrix.thirtyinch.e<CardConfigPresenter, CardLimitsView>(), CardLimitsView,
    ViewPager.j, SignatureFormView, net.grandcentrix.thirtyinch.h, StatusView, TdcDirectDebitView {
    private var isExpressCard: Boolean = false
    private var progressOverlay: ProgressOverlay? = null
    private var skipActivationRequest: Boolean = false
    private var expressOperable: Boolean = false
    private var previousBankCancelPortability: String = ""
    private var previousAccountCancelPortability: String = ""
    private var numCard: String? = ""
    private var cardProvider: String? = ""
    private var atmLimitBundle: Bundle? = null
    private var amountLimitBundle: Bundle? = null
    private var creditLimitBundle: Bundle? = null
    private var cardOperable: Boolean = false
    private var personalized: String? = null
    private var cardStatus: String? = null
    private var cardStatusDetail: String? = null
    private var cardTypeLabel: String? = null
    private var creditLimit: String? = null
    private var expirationDate: String? = null

    companion object {
        private val expirationCardTypes = ArrayList<String>()

        fun getRequestCodeE(): Int = requestCodeE

        fun getRequestCounter(): Int = requestCounter

        fun getRequestCodeD(): Int = requestCodeD

        fun getClassName(): String = className

        fun newInstance(): CardConfigurationFragment2 = CardConfigurationFragment2()
    }

    fun showCardDetail(cardDetailResponse: CardDetailResponse) {
        // The overlay must already exist; a response arriving before it is created throws here.
        progressOverlay!!.hide()
        (findCachedViewById(ViewIds.tv_card_lock) as TextView).text = getString(R.string.confi_card_op_unlock)
        (findCachedViewById(ViewIds.tv_card_lock_subtitle) as TextView).text = getString(R.string.confi_card_off_unlock)
        if (requireArguments().getInt("ACCOUNT_TYPE") != 0
            && TypeAccount.ACCOUNTS_DIVISAS.value != requireArguments().getInt("ACCOUNT_TYPE", 0)) {
            cardProvider!!.contentEquals("ACERTUM")
        }
        // A credit line counts only when its status is "A" and a maximum amount is present. This
        // flag decides whether the credit limit row and bundle are shown.
        val hasCreditLine = "A" == cardDetailResponse.creditStatus && cardDetailResponse.creditMaxAmount != null
        "V" == cardDetailResponse.validityStatus
        val isCorporate = TypeAccount.ACCOUNTS_TCORP.value == requireArguments().getInt("ACCOUNT_TYPE", 0)
        requireArguments().getString("ID_PRODUCTO")
        requireArguments().getString("ID_SUBPRODUCTO")
        // Null portability fields are stored as empty strings so later readers never see null.
        previousBankCancelPortability = if (cardDetailResponse.bancoAnteriorCancelPortability != null) {
            cardDetailResponse.bancoAnteriorCancelPortability
        } else {
            ""
        }
        previousAccountCancelPortability = if (cardDetailResponse.ctaAnteriorCancelPortability != null) {
            cardDetailResponse.ctaAnteriorCancelPortability
        } else {
            ""
        }
        numCard = cardDetailResponse.numTarjeta
        // The first eight digits are compared against the configured welfare BINs. A number
        // shorter than eight characters is never treated as a welfare card. A null numTarjeta
        // throws here.
        val isWelfareCard = if (numCard!!.length >= 8) {
            val bin = numCard!!.substring(0, 8)
            bin == getString(R.string.bin_one_welfare)
                    || bin == getString(R.string.bin_four_welfare)
                    || bin == getString(R.string.bin_five_welfare)
                    || bin == getString(R.string.bin_six_welfare)
        } else {
            false
        }
        (findCachedViewById(ViewIds.ll_flashbar_active_card) as LinearLayout).visibility = View.GONE
        personalized = cardDetailResponse.personalizada
        // Null status and detail are stored as empty strings. The when below still asserts status
        // is non-null, so a null status throws before any branch runs.
        cardStatus = if (cardDetailResponse.status == null) "" else cardDetailResponse.status
        cardStatusDetail = if (cardDetailResponse.statusDetail == null) "" else cardDetailResponse.statusDetail
        val personalizedValue = personalized
        cardTypeLabel = if (personalizedValue == null) "" else formatDigitalCard(personalizedValue)
        (findCachedViewById(ViewIds.rl_seek_nip) as RelativeLayout).visibility = View.GONE
        // Each status sets cardOperable and the seven section visibilities through
        // updateCardLayouts. Statuses that call it with all GONE hide every configurable section.
        // "TEMPORAL", "S/E", "ESTAMPADA" and the else branch leave cardOperable unchanged.
        when (cardDetailResponse.status!!) {
            "ROBADA" -> {
                trackCardStatus(cardDetailResponse.status!!)
                cardOperable = false
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                )
                val title = getString(R.string.confi_card_report_title)
                // Credit accounts with a credit card type get a theft-specific message without
                // digits. Other accounts get a generic message with the last four digits, or an
                // empty string if the number has fewer than four characters.
                val message = if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value
                    && TorConstants.CREDIT_CARD_TYPES.contains(personalized)) {
                    getString(R.string.confi_card_report_message_generic_robo)
                } else {
                    getString(
                        R.string.confi_card_report_message_generic,
                        if (cardDetailResponse.numTarjeta.length >= 4) cardDetailResponse.numTarjeta.substring(
                            cardDetailResponse.numTarjeta.length - 4, cardDetailResponse.numTarjeta.length
                        ) else ""
                    )
                }
                val subtitle = getString(
                    if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value
                        && TorConstants.CREDIT_CARD_TYPES.contains(personalized)) R.string.confi_card_report_report
                    else R.string.confi_card_report_subtitle
                )
                showCardFlashbar(title, message, subtitle, 0, R.drawable.ic_card_warning)
            }
            "CANCELADA" -> {
                trackCardStatus(cardDetailResponse.status!!)
                cardOperable = false
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                )
                val title = getString(R.string.confi_card_report_title)
                val message = getString(
                    R.string.confi_card_report_message_generic,
                    if (cardDetailResponse.numTarjeta.length >= 4) cardDetailResponse.numTarjeta.substring(
                        cardDetailResponse.numTarjeta.length - 4, cardDetailResponse.numTarjeta.length
                    ) else ""
                )
                val subtitle = getString(R.string.confi_card_report_subtitle)
                showCardFlashbar(title, message, subtitle, 0, R.drawable.ic_card_warning)
            }
            "ENT SIN ACT" -> {
                trackCardStatus(cardDetailResponse.status!!)
                cardOperable = false
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                )
                val title = getString(
                    R.string.confi_card_activate_title,
                    if (cardDetailResponse.numTarjeta.length >= 4) cardDetailResponse.numTarjeta.substring(
                        cardDetailResponse.numTarjeta.length - 4, cardDetailResponse.numTarjeta.length
                    ) else ""
                )
                val message = getString(R.string.confi_card_activate_message)
                val subtitle = getString(R.string.confi_card_activate_subtitle)
                showCardFlashbar(title, message, subtitle, 8, R.drawable.ic_success_receive_card)
            }
            "TEMPORAL" -> {
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                )
            }
            "BLOQUEADA" -> {
                // A blocked express card stays inoperable only when both the product type list and
                // the express flag agree. Otherwise a blocked card keeps its switches, so it can
                // be unlocked.
                if (TorConstants.EXPRESS_CARD_TYPES.contains(personalized) && isExpressCard) {
                    cardOperable = false
                    updateCardLayouts(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
                    val title = getString(R.string.confi_card_activate_title_expres)
                    val message = getString(R.string.confi_card_report_message_expres)
                    val subtitle = getString(R.string.confi_card_report_subtitle)
                    showCardFlashbar(title, message, subtitle, 8, R.drawable.ic_alert_icon)
                } else {
                    cardOperable = true
                    updateCardLayouts(
                        if (isCorporate) View.GONE else View.VISIBLE, View.VISIBLE,
                        if (!isCorporate && !isWelfareCard) View.VISIBLE else View.GONE,
                        if (cardDetailResponse.atmStatus.equals("A") && !isWelfareCard) View.VISIBLE else View.GONE,
                        View.VISIBLE, View.VISIBLE,
                        if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                    )
                }
            }
            "ESTAMPANDO" -> {
                // Only credit accounts with a credit card type get the "not yet printed"
                // treatment. Every other account falls back to the generic inoperable layout.
                if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value
                    && TorConstants.CREDIT_CARD_TYPES.contains(personalized)) {
                    trackCardStatus(cardDetailResponse.status!!)
                    cardOperable = false
                    (findCachedViewById(ViewIds.iv_card) as ImageView).setImageDrawable(null)
                    (findCachedViewById(ViewIds.iv_card) as ImageView).visibility = View.GONE
                    updateCardLayouts(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
                    (findCachedViewById(ViewIds.rl_limits_blockages) as RelativeLayout).visibility = View.GONE
                    (findCachedViewById(ViewIds.rl_card_report) as RelativeLayout).visibility = View.GONE
                    (findCachedViewById(ViewIds.rl_card_digital_just_remem) as RelativeLayout).visibility = View.GONE
                    val title = if (TorConstants.INST_GO.contains(personalized)) {
                        getString(R.string.confi_card_activate_title_expres)
                    } else {
                        getString(R.string.confi_card_activate_title_person)
                    }
                    val message = if (TorConstants.INST_GO.contains(personalized)) {
                        getString(R.string.confi_card_report_message_expres)
                    } else {
                        getString(
                            R.string.confi_card_report_message_person,
                            if (numCard!!.length >= 4) numCard!!.substring(numCard!!.length - 4, numCard!!.length) else ""
                        )
                    }
                    val subtitle = getString(R.string.confi_card_report_subtitle)
                    showCardFlashbar(
                        title, message, subtitle, 8,
                        if (TorConstants.INST_GO.contains(personalized)) R.drawable.ic_alert_icon
                        else R.drawable.ic_success_receive_card
                    )
                } else {
                    updateCardLayouts(
                        if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                        if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                    )
                }
            }
            "S/E" -> {
                updateCardLayouts(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE)
            }
            "PERDIDA" -> {
                trackCardStatus(cardDetailResponse.status!!)
                cardOperable = false
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                )
                val title = getString(R.string.confi_card_report_title)
                // Same rule as the stolen case, but with the loss-specific message.
                val message = if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value
                    && TorConstants.CREDIT_CARD_TYPES.contains(personalized)) {
                    getString(R.string.confi_card_report_message_generic_extravio)
                } else {
                    getString(
                        R.string.confi_card_report_message_generic,
                        if (cardDetailResponse.numTarjeta.length >= 4) cardDetailResponse.numTarjeta.substring(
                            cardDetailResponse.numTarjeta.length - 4, cardDetailResponse.numTarjeta.length
                        ) else ""
                    )
                }
                val subtitle = if (requireArguments().getInt("ACCOUNT_TYPE", 0) == TypeAccount.ACCOUNTS_CREDITO.value
                    && TorConstants.CREDIT_CARD_TYPES.contains(personalized)) {
                    getString(R.string.confi_card_report_report)
                } else {
                    getString(R.string.confi_card_report_subtitle)
                }
                showCardFlashbar(title, message, subtitle, 0, R.drawable.ic_card_warning)
            }
            "PEND.ENTREGAR" -> {
                trackCardStatus(cardDetailResponse.status!!)
                cardOperable = false
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                )
                val title = getString(
                    R.string.confi_card_activate_title,
                    if (cardDetailResponse.numTarjeta.length >= 4) cardDetailResponse.numTarjeta.substring(
                        cardDetailResponse.numTarjeta.length - 4, cardDetailResponse.numTarjeta.length
                    ) else ""
                )
                val message = getString(R.string.confi_card_activate_message)
                val subtitle = getString(R.string.confi_card_activate_subtitle)
                showCardFlashbar(title, message, subtitle, 8, R.drawable.ic_success_receive_card)
            }
            "PEND.ESTAMPAR" -> {
                trackCardStatus(cardDetailResponse.status!!)
                cardOperable = false
                (findCachedViewById(ViewIds.iv_card) as ImageView).setImageDrawable(null)
                (findCachedViewById(ViewIds.iv_card) as ImageView).visibility = View.GONE
                updateCardLayouts(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
                (findCachedViewById(ViewIds.rl_limits_blockages) as RelativeLayout).visibility = View.GONE
                (findCachedViewById(ViewIds.rl_card_report) as RelativeLayout).visibility = View.GONE
                (findCachedViewById(ViewIds.rl_card_digital_just_remem) as RelativeLayout).visibility = View.GONE
                val title = if (TorConstants.INST_GO.contains(personalized)) {
                    getString(R.string.confi_card_activate_title_expres)
                } else {
                    getString(R.string.confi_card_activate_title_person)
                }
                val message = if (TorConstants.INST_GO.contains(personalized)) {
                    getString(R.string.confi_card_report_message_expres)
                } else {
                    getString(
                        R.string.confi_card_report_message_person,
                        if (numCard!!.length >= 4) numCard!!.substring(numCard!!.length - 4, numCard!!.length) else ""
                    )
                }
                val subtitle = getString(R.string.confi_card_report_subtitle)
                showCardFlashbar(
                    title, message, subtitle, 8,
                    if (TorConstants.INST_GO.contains(personalized)) R.drawable.ic_alert_icon
                    else R.drawable.ic_success_receive_card
                )
            }
            "PET. BCO.", "VIGENTE" -> {
                // Express cards in an active status take their operability from expressOperable
                // rather than always being operable.
                if (isExpressCard) {
                    trackCardStatus(cardDetailResponse.status!!)
                    cardOperable = expressOperable
                    (findCachedViewById(ViewIds.tv_virtual_card_number) as TextView).visibility = View.GONE
                    updateCardLayouts(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
                    val title = getString(R.string.confi_card_activate_title_expres)
                    val message = getString(R.string.confi_card_report_message_expres)
                    val subtitle = getString(R.string.confi_card_report_subtitle)
                    showCardFlashbar(title, message, subtitle, 8, R.drawable.ic_alert_icon)
                } else {
                    trackCardStatus(cardDetailResponse.status!!)
                    cardOperable = true
                    // Card types outside every dated or expiring list request activation only when
                    // the product type is not "TD". Dated types record the expiry date and request
                    // activation unless skipActivationRequest is set.
                    if (!InfoAccountGenericNew.personalizedTypes.contains(personalized)
                        && !TorConstants.EXPIRING_CARD_TYPES.contains(personalized)
                        && !TorConstants.DATED_CARD_TYPES.contains(personalized)
                        && !expirationCardTypes.contains(personalized)) {
                        if (cardDetailResponse.productType != "TD") {
                            presenter.requestActivation(
                                encryptAES(numCard),
                                AesBase64Cipher.decryptTrimmed(numCard).maskAccountLast4()
                            )
                        }
                    } else {
                        expirationDate = cardDetailResponse.fechVig
                        if (!skipActivationRequest) {
                            presenter.requestActivation(
                                encryptAES(numCard),
                                AesBase64Cipher.decryptTrimmed(numCard).maskAccountLast4()
                            )
                        }
                    }
                    updateCardLayouts(
                        if (isCorporate) View.GONE else View.VISIBLE, View.VISIBLE,
                        if (!isCorporate && !isWelfareCard) View.VISIBLE else View.GONE,
                        if (cardDetailResponse.atmStatus.equals("A") && !isWelfareCard) View.VISIBLE else View.GONE,
                        View.VISIBLE, View.VISIBLE,
                        if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                    )
                }
            }
            "PEND.ENTRE" -> {
                trackCardStatus(cardDetailResponse.status!!)
                cardOperable = false
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                )
                val title = getString(
                    R.string.confi_card_activate_title,
                    if (cardDetailResponse.numTarjeta.length >= 4) cardDetailResponse.numTarjeta.substring(
                        cardDetailResponse.numTarjeta.length - 4, cardDetailResponse.numTarjeta.length
                    ) else ""
                )
                val message = getString(R.string.confi_card_activate_message)
                val subtitle = getString(R.string.confi_card_activate_subtitle)
                showCardFlashbar(title, message, subtitle, 8, R.drawable.ic_success_receive_card)
            }
            "ESTAMPADA" -> {
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    if (hasCreditLine && !isCorporate && !isWelfareCard) View.VISIBLE else View.GONE
                )
            }
            else -> {
                // Unknown statuses show the second section only for welfare cards.
                updateCardLayouts(
                    if (isCorporate) View.GONE else View.VISIBLE, if (isWelfareCard) View.VISIBLE else View.GONE,
                    View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE
                )
            }
        }
        // The tag tells whether the switch state changes with this response
        (findCachedViewById(ViewIds.tv_card_lock) as TextView).tag =
            if ((findCachedViewById(ViewIds.switch_lock) as Switch).isChecked != (cardDetailResponse.lockFlag == 1)) "false" else "true"
        (findCachedViewById(ViewIds.switch_lock) as Switch).isChecked = cardDetailResponse.lockFlag == 1
        (findCachedViewById(ViewIds.switch_lock) as Switch).tag = cardDetailResponse.numTarjeta
        (findCachedViewById(ViewIds.ll_card_lock) as LinearLayout).tag = cardDetailResponse.personalizada
        // The value is assigned again so the cancel-switch decision uses the response's type even
        // if the earlier copy was changed by a branch.
        personalized = cardDetailResponse.personalizada
        // Credit card types show a static icon in place of the cancel switch, so their cancel tag
        // and checked state are not updated.
        if (TorConstants.CREDIT_CARD_TYPES.contains(personalized)) {
            (findCachedViewById(ViewIds.switch_cancel) as Switch).visibility = View.GONE
            (findCachedViewById(ViewIds.iv_cancel) as ImageView).visibility = View.VISIBLE
        } else {
            (findCachedViewById(ViewIds.switch_cancel) as Switch).visibility = View.VISIBLE
            (findCachedViewById(ViewIds.iv_cancel) as ImageView).visibility = View.GONE
            (findCachedViewById(ViewIds.tv_card_cancel) as TextView).tag =
                if ((findCachedViewById(ViewIds.switch_cancel) as Switch).isChecked != (cardDetailResponse.cancelFlag == 1)) "false" else "true"
            (findCachedViewById(ViewIds.switch_cancel) as Switch).isChecked = cardDetailResponse.cancelFlag == 1
            (findCachedViewById(ViewIds.switch_cancel) as Switch).tag = cardDetailResponse.numTarjeta
        }
        // Amounts arrive in cents, the last two digits are the decimals
        val maxWithdrawal = cardDetailResponse.maxWithdrawal
        var montoMaxCredit = "0"
        // Amounts are strings of cents; the last two characters become the decimals. Example:
        // "150000" becomes "1500.00". A value of two or fewer characters, or exactly zero, yields
        // "0". A null value passes the first test and then throws on the non-null assertion.
        val retiroMax = if (maxWithdrawal == null || maxWithdrawal.toLong() != 0L) {
            if (maxWithdrawal!!.length > 2) {
                maxWithdrawal.substring(0, maxWithdrawal.length - 2) + "." +
                        maxWithdrawal.substring(maxWithdrawal.length - 2, maxWithdrawal.length)
            } else {
                "0"
            }
        } else {
            "0"
        }
        val maxAmount = cardDetailResponse.maxAmount
        // Same cents-to-decimal rule as the withdrawal limit. Example: "2500050" becomes
        // "25000.50". A null maxAmount throws here, and a non-numeric string throws from toLong.
        val montoMax = if (maxAmount == null || maxAmount.toLong() != 0L) {
            if (maxAmount!!.length > 2) {
                maxAmount.substring(0, maxAmount.length - 2) + "." +
                        maxAmount.substring(maxAmount.length - 2, maxAmount.length)
            } else {
                "0"
            }
        } else {
            "0"
        }
        val numberFormat = NumberFormat.getCurrencyInstance(Locale.US)
        // Only this card name shows the currency code before the amount; every other card uses a
        // dollar-sign pattern. The name is trimmed first, so surrounding spaces still match.
        if (cardDetailResponse.nameCard.trim().contentEquals("Guardadito Go")) {
            (findCachedViewById(ViewIds.tv_maximum_atm) as TextView).text = Utils.formatAmount(
                numberFormat.currency.currencyCode + " " + DecimalFormat("##,##0.00").format(retiroMax.toDouble())
            )
            (findCachedViewById(ViewIds.tv_amount_maximum) as TextView).text = Utils.formatAmount(
                numberFormat.currency.currencyCode + " " + DecimalFormat("##,##0.00").format(montoMax.toDouble())
            )
        } else {
            (findCachedViewById(ViewIds.tv_maximum_atm) as TextView).text = Utils.formatAmount(
                DecimalFormat("$##,##0.00").format((if (retiroMax == "") "0.0" else retiroMax).toDouble())
            )
            // A limit whose digits equal this sentinel is shown as a fixed unlimited text instead
            // of an amount. Example: "999999999.00" strips to "99999999900" and matches.
            if (montoMax.onlyDigits() != "99999999900") {
                (findCachedViewById(ViewIds.tv_amount_maximum) as TextView).text = Utils.formatAmount(
                    DecimalFormat("$##,##0.00").format(montoMax.toDouble())
                )
            } else {
                (findCachedViewById(ViewIds.tv_amount_maximum) as TextView).text = "Actualmente es ilimitado."
            }
        }
        atmLimitBundle = Bundle()
        // The limit screens receive only the integer part. Example: "1500.00" splits on the dot to
        // "1500"; "0" has no dot and stays "0".
        atmLimitBundle!!.putString("LIMIT_SELECT", Regex("\\.").split(retiroMax, 0)[0])
        atmLimitBundle!!.putString("NUM_CARD", cardDetailResponse.numTarjeta)
        amountLimitBundle = Bundle()
        amountLimitBundle!!.putString("LIMIT_SELECT", Regex("\\.").split(montoMax, 0)[0])
        amountLimitBundle!!.putString("NUM_CARD", cardDetailResponse.numTarjeta)
        val creditMax = if (cardDetailResponse.creditMaxAmount != null) cardDetailResponse.creditMaxAmount else "0"
        creditLimit = creditMax
        // A null creditMaxAmount was already replaced by "0", so this branch covers the no-credit
        // case. Longer values get the same cents-to-decimal split as the other limits.
        val formattedCreditLimit = if (creditMax != null && creditMax.toLong() == 0L) {
            "0"
        } else if (creditLimit!!.length > 2) {
            creditLimit!!.substring(0, creditLimit!!.length - 2) + "." +
                    creditLimit!!.substring(creditLimit!!.length - 2, creditLimit!!.length)
        } else {
            "0"
        }
        creditLimit = formattedCreditLimit
        // Keep only the integer part of the credit limit
        creditLimit = if (formattedCreditLimit.indexOf(".") > 0) {
            creditLimit!!.substring(0, creditLimit!!.indexOf(".")).toInt().toString()
        } else {
            creditLimit
        }
        if (hasCreditLine) {
            val creditAmount = if (cardDetailResponse.creditMaxAmount != null) cardDetailResponse.creditMaxAmount else "0"
            // Credit amounts of two or fewer characters, or zero, leave montoMaxCredit at its
            // initial "0".
            if (creditAmount == null || creditAmount.toLong() != 0L) {
                if (creditAmount!!.length > 2) {
                    montoMaxCredit = creditAmount.substring(0, creditAmount.length - 2) + "." +
                            creditAmount.substring(creditAmount.length - 2, creditAmount.length)
                }
            }
            (findCachedViewById(ViewIds.tv_credit_maximum) as TextView).text = Utils.formatAmount(
                DecimalFormat("$##,##0.00").format(montoMaxCredit.toDouble())
            )
            // This bundle is rebuilt only when a credit line is active. On other responses it
            // keeps whatever an earlier response stored.
            creditLimitBundle = Bundle()
            creditLimitBundle!!.putString("LIMIT_SELECT", Regex("\\.").split(montoMaxCredit, 0)[0])
            creditLimitBundle!!.putString("NUM_CARD", cardDetailResponse.numTarjeta)
        }
        // This runs after every limit bundle and label is set, so the limits section reads the
        // values from this response.
        updateLimitsLayout()
        trackVirtualDebitCard()
        showCreditLineBlocked()
    }
}
