package ObmeVia.remesasui

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.model5.ExecuteTransferRequest
import ObmeVia.model5.RemittanceRequest
import ObmeVia.remittance5.RemittanceApi
import ObmeVia.remittance5.RemittanceApiClient
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.transfer3.Beneficiary2
import ObmeVia.transfer3.DestinationCountry
import ObmeVia.transfer3.Relationship2
import ObmeVia.transfer3.TransactionReason
import ObmeVia.transfer3.TransferBeneficiaryForm
import ObmeVia.transfer3.TransferForm
import ObmeVia.transfer3.TransferRequest
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import java.util.Locale
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.StateCallback
import mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews.SendRemesasTicketFragment
import mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews.SendRemesasView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Presenter of the send-remittance screen and the router its steps share: it keeps the operation
 * being built (origin account, recipient, reason and relationship, country and paying agent,
 * amount, quote) and loads what the steps show through the remittance service: the catalogs with
 * the international recipients, the national recipients, and the quote of the amount. A step asks
 * for data with its StateCallback and is answered through renderState.
 */
class SendRemesasSdConnect(private val context: Context) : TiPresenter<SendRemesasView>(), RemesasRouter {

    private val session = SessionDataRepositoryImpl()
    private val appInfo = DefaultUserAgentProvider()
    private val remittanceApi: RemittanceApi = RemittanceApiClient(session)
    private val subscriptions = CompositeSubscription()

    /** The national flow (true) or the international one. */
    private var national = false

    // Catalogs and recipients.
    private val countries = ArrayList<DestinationCountry>()
    private val relationships = ArrayList<Relationship2>()
    private val reasons = ArrayList<TransactionReason>()
    private val recipients = ArrayList<Beneficiary2>()
    private val nationalRecipients = ArrayList<ObmeVia.model5.Beneficiary2>()
    private val quotedAmounts = ArrayList<String>()

    // The operation.
    private var originLabel = ""
    private var originAccountNumber = ""
    private var originBalance = ""
    var beneficiaryName = ""
        private set
    var beneficiaryLastName = ""
        private set
    var beneficiarySurname = ""
        private set
    var countrySelected = ""
        private set
    var agentCode = ""
        private set
    private var reason = ""
    private var relationship = ""
    private var amount = ""
    private var commission = ""
    private var iva = ""
    private var addToFrequent = false
    private var alias = ""
    private var latitude = ""
    private var longitude = ""
    private var operationId: String? = null
    private var mtcn = ""
    private var folio = ""

    override fun onDestroy() {
        subscriptions.clear()
        super.onDestroy()
    }

    fun setFlagged(flagged: Boolean) {
        national = flagged
    }

    fun isFlagged(): Boolean = national

    /** The operation's flow is the national one. */
    override fun hasPendingData(): Boolean = national

    override fun setTitle(title: String) {
        view?.setTitle(title)
    }

    override fun startActivityForResult(activity: Fragment, title: String, id: Int, step: Int) {
        view?.startActivityForResult(activity, title, id, step)
    }

    override fun setProgress(value: Int, step: Int) {
        view?.setProgress(value, step)
    }

    // Selections.

    /** The origin account: its label, number and balance. */
    override fun showConfirmation(title: String, content: String, value: String) {
        originLabel = title
        originAccountNumber = content
        originBalance = value
    }

    /** The recipient's name and surnames. */
    override fun showDetail(nameM: String, lastnameFM: String, lastnameSM: String) {
        beneficiaryName = nameM
        beneficiaryLastName = lastnameFM
        beneficiarySurname = lastnameSM
    }

    /** The destination country ([title]) and the paying agent ([message]). */
    override fun showMessage(title: String?, message: String) {
        countrySelected = title.orEmpty()
        agentCode = message
    }

    override fun saveSelection(reason: String, relationship: String) {
        this.reason = reason
        this.relationship = relationship
    }

    /** Whether to keep the recipient among the frequent ones, under [msg] as alias. */
    override fun setEnabledWithMessage(enabled: Boolean, msg: String) {
        addToFrequent = enabled
        alias = msg
    }

    /** The amount to send. */
    override fun setReference(reference: String) {
        amount = reference
    }

    /** The coordinates at the moment the user confirmed: the international send goes to the bank. */
    override fun setCoordinates(latitude: Double, longitude: Double) {
        this.latitude = latitude.toString()
        this.longitude = longitude.toString()
        confirmInternational()
    }

    /**
     * The coordinates as the location object keeps them (latitude, longitude), at the moment the
     * user confirmed the national send: it goes to the bank.
     */
    override fun restoreSelection(key: String, value: String) {
        latitude = key
        longitude = value
        confirmNational()
    }

    // Reading the operation.

    override fun getOperationType(): TransferRequest = TransferRequest(
        originLabel, originAccountNumber, originBalance, recipientFullName(), reason, relationship,
        getDestinationCode(), amount, mtcn, folio, commission, iva
    )

    /** The recipient's initials, for the round badge. */
    override fun getSelectedRecipient(): String =
        listOf(beneficiaryName, beneficiaryLastName).mapNotNull { it.trim().firstOrNull()?.uppercaseChar() }
            .joinToString("")

    /** The recipient's full name. */
    override fun getSelectedAmount(): String = recipientFullName()

    override fun getCurrencyCode(): String = countrySelected

    override fun getSelectedCurrency(): String = agentCode

    /** "country - agent", as the amount step shows it. */
    override fun getDestinationCode(): String = "${countrySelected.trim()} - $agentCode"

    /** The paying agent. */
    override fun getSelectedOrigin(): String = agentCode

    override fun getSelectedDestination(): String = countrySelected

    override fun getCategories(): ArrayList<DestinationCountry> = countries

    override fun getOrigins(): ArrayList<Relationship2> = relationships

    override fun getPaymentMethods(): ArrayList<TransactionReason> = reasons

    override fun getRecipients(): ArrayList<Beneficiary2> = recipients

    override fun getCatalogs(): ArrayList<ObmeVia.model5.Beneficiary2> = nationalRecipients

    /** The amounts to be received of the last quote. */
    override fun getAmounts(): ArrayList<String> = quotedAmounts

    /** The paying agents of a destination country (by its description or code). */
    override fun getItemsFor(type: String): ArrayList<String> = ArrayList(
        countries.filter { it.countryDescription?.trim() == type.trim() || it.country == type }
            .mapNotNull { it.business }
            .distinct()
    )

    /** The catalogs are loaded (countries, reasons and relationships). */
    override fun isEnabled(): Boolean = countries.isNotEmpty() && reasons.isNotEmpty() && relationships.isNotEmpty()

    // Loads.

    /** Loads the catalogs and the international recipients, then shows them with [title]. */
    override fun showItemsDialog(title: String, callback: StateCallback) {
        view?.setTitle(title)
        loadCatalogs(callback)
    }

    /** Loads the catalogs and the international recipients for the recipients step. */
    override fun dismissDialog(callback: StateCallback) = loadCatalogs(callback)

    /** Loads the national recipients for the national recipients step. */
    override fun hideLoading(callback: StateCallback) {
        view?.initState()
        track(remittanceApi.getRemittanceHistory(baseRequest())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.resetState()
                if (response.getCodigoOperacion() == 0) {
                    nationalRecipients.clear()
                    nationalRecipients.addAll(response.frequentBeneficiaries.orEmpty())
                    callback.renderState(null)
                } else {
                    view?.setTitle(response.getDescripcion())
                }
            }, { failed() }))
    }

    /** Quotes the amount set by [setReference]: commission, IVA and total against the balance. */
    override fun showLoading(callback: StateCallback) {
        if (national) quoteNational(callback) else quoteInternational(callback)
    }

    /** The national amount step: [msg] is the amount to quote. */
    override fun showError(msg: String, callback: StateCallback) {
        setReference(msg)
        showLoading(callback)
    }

    private fun loadCatalogs(callback: StateCallback) {
        view?.initState()
        track(remittanceApi.getCatalogs(baseRequest())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.resetState()
                if (response.getCodigoOperacion() == 0) {
                    countries.replaceWith(response.countries)
                    relationships.replaceWith(response.relationships)
                    reasons.replaceWith(response.reasons)
                    recipients.replaceWith(response.frequentBeneficiaries)
                    callback.renderState(null)
                } else {
                    view?.setTitle(response.getDescripcion())
                }
            }, { failed() }))
    }

    private fun quoteInternational(callback: StateCallback) {
        val form = TransferBeneficiaryForm().apply {
            amount = plainAmount()
            beneficiaryFirstName = beneficiaryName
            beneficiaryPaternalLastName = beneficiaryLastName
            beneficiaryMaternalLastName = beneficiarySurname
            business = agentCode
            val country = countries.firstOrNull { it.countryDescription?.trim() == countrySelected.trim() }
            destinationCountry = country?.country
            destinationCurrency = country?.currency
        }
        form.withAplicacion(appInfo.userAgent)
        form.withTokenCode(session.tokenCode)
        view?.initState()
        track(remittanceApi.requestRemittanceQuote(form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.resetState()
                val quote = response.quotes?.firstOrNull()
                if (response.getCodigoOperacion() != 0 || quote == null) {
                    view?.setTitle(response.getDescripcion() ?: context.getString(R.string.general_error_service))
                    return@subscribe
                }
                operationId = response.operationId
                quotedAmounts.clear()
                response.quotes.orEmpty().mapNotNullTo(quotedAmounts) { it.amountToSend }
                commission = quote.commission.orEmpty()
                iva = quote.iva.orEmpty()
                val sent = plainAmount().toDoubleOrNull() ?: 0.0
                val received = quote.amountToSend?.replace(",", "")?.toDoubleOrNull() ?: 0.0
                callback.renderState(quoteState().apply {
                    putString("COIN_ORIGIN", quote.originCurrency.orEmpty())
                    putString("COIN_DESTINY", quote.destinationCurrency.orEmpty())
                    // Pesos per unit of the destination currency.
                    putString("COIN_CHANGE", if (received > 0) format(sent / received) else "")
                })
            }, { failed() }))
    }

    /** Sends the quoted operation; the bank's tracking code (MTCN) and folio go to the ticket ([sent]). */
    private fun confirmInternational() {
        val country = countries.firstOrNull { it.countryDescription?.trim() == countrySelected.trim() }
        val form = TransferForm().apply {
            debitAccount = originAccountNumber
            firstName = beneficiaryName
            paternalLastName = beneficiaryLastName
            maternalLastName = beneficiarySurname
            relationshipId = relationships.firstOrNull { it.text == relationship }?.id
            relationshipDescription = relationship
            reasonId = reasons.firstOrNull { it.description == this@SendRemesasSdConnect.reason }?.id
            this.reason = this@SendRemesasSdConnect.reason
            destinationCountry = country?.country
            countryDescription = countrySelected
            destinationCurrency = country?.currency
            business = agentCode
            operationId = this@SendRemesasSdConnect.operationId
            latitude = this@SendRemesasSdConnect.latitude.toDoubleOrNull()
            longitude = this@SendRemesasSdConnect.longitude.toDoubleOrNull()
            amountSent = plainAmount()
            commission = this@SendRemesasSdConnect.commission
            iva = this@SendRemesasSdConnect.iva
            frequent = addToFrequent
            alias = this@SendRemesasSdConnect.alias
        }
        form.withAplicacion(appInfo.userAgent)
        form.withTokenCode(session.tokenCode)
        view?.initState()
        track(remittanceApi.confirmRemittance(form)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                sent(response.getCodigoOperacion(), response.getDescripcion(), response.mtcn, response.getFolio())
            }, { failed() }))
    }

    /** Sends the quoted national operation; the bank's code (MTCN) and folio go to the ticket ([sent]). */
    private fun confirmNational() {
        val request = ExecuteTransferRequest().apply {
            sourceAccount = originAccountNumber
            beneficiaryName = this@SendRemesasSdConnect.beneficiaryName
            beneficiaryPaternalName = beneficiaryLastName
            beneficiaryMaternalName = beneficiarySurname
            destinationCountry = countrySelected
            relationship = this@SendRemesasSdConnect.relationship
            transactionReason = reason
            amount = plainAmount()
            quote = commission
            quoteTax = iva
            latitude = this@SendRemesasSdConnect.latitude
            longitude = this@SendRemesasSdConnect.longitude
            frequent = addToFrequent
            alias = this@SendRemesasSdConnect.alias
        }
        request.withAplicacion(appInfo.userAgent)
        request.withTokenCode(session.tokenCode)
        view?.initState()
        track(remittanceApi.fetchRemittanceList(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                sent(response.getCodigoOperacion(), response.getDescripcion(), response.mtcnCode, response.getFolio())
            }, { failed() }))
    }

    /** The bank's answer to a send: its message when refused, else the ticket with its code (MTCN) and folio. */
    private fun sent(code: Int?, description: String?, mtcnCode: String?, folioNumber: String?) {
        view?.resetState()
        if (code != 0) {
            view?.setTitle(description ?: context.getString(R.string.general_error_service))
            return
        }
        mtcn = mtcnCode.orEmpty()
        folio = folioNumber.orEmpty()
        view?.startActivityForResult(SendRemesasTicketFragment.create(national, this), "", 0, -1)
    }

    private fun quoteNational(callback: StateCallback) {
        val request = RemittanceRequest().apply {
            beneficiaryName = this@SendRemesasSdConnect.beneficiaryName
            paternalLastName = beneficiaryLastName
            maternalLastName = beneficiarySurname
            destinationCountry = countrySelected
            amount = plainAmount()
        }
        request.withAplicacion(appInfo.userAgent)
        request.withTokenCode(session.tokenCode)
        view?.initState()
        track(remittanceApi.getRemittanceReceipt(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.resetState()
                val taxes = response.quote?.taxes
                if (response.getCodigoOperacion() != 0 || taxes == null) {
                    view?.setTitle(response.getDescripcion() ?: context.getString(R.string.general_error_service))
                    return@subscribe
                }
                // The first charge is the commission, the second its IVA.
                commission = taxes.getOrNull(0)?.amount.orEmpty()
                iva = taxes.getOrNull(1)?.amount.orEmpty()
                callback.renderState(quoteState())
            }, { failed() }))
    }

    /** Commission, IVA and their total (without the amount) against the origin balance. */
    private fun quoteState(): Bundle {
        val cost = commission.replace(",", "").toDoubleOrNull() ?: 0.0
        val tax = iva.replace(",", "").toDoubleOrNull() ?: 0.0
        return Bundle().apply {
            putString("ACCOUNT_AMOUNT", originBalance)
            putString("COMMISSION_SEND", format(cost))
            putString("IVA_AMOUNT", format(tax))
            putString("TOTAL_AMOUNT", format(cost + tax))
            putString("COST_AMOUNT", format(cost))
            putString("COST_IVA", format(tax))
        }
    }

    private fun recipientFullName(): String =
        listOf(beneficiaryName, beneficiaryLastName, beneficiarySurname).map { it.trim() }
            .filter { it.isNotEmpty() }.joinToString(" ")

    private fun plainAmount(): String = amount.replace("$", "").replace(",", "").trim()

    private fun format(value: Double): String = String.format(Locale("en", "US"), "%.2f", value)

    private fun baseRequest(): ObmeVia.advisor2.BaseRequest<*> =
        ObmeVia.advisor2.BaseRequest<ObmeVia.advisor2.BaseRequest<*>>().setApplication(appInfo.userAgent)
            .setTokenCode(session.tokenCode)

    private fun failed() {
        view?.resetState()
        view?.setTitle(context.getString(R.string.general_error_service))
    }

    private fun track(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    private fun <T> ArrayList<T>.replaceWith(items: List<T>?) {
        clear()
        if (items != null) addAll(items)
    }
}
