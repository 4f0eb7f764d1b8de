/*
 * Implements PaymentApi over a StoreCreditApi client, stamping every outgoing request with the
 * user agent and the session token code and adjusting responses in place before subscribers see
 * them. Construction reads the stored account's credit status into loadCount. The order-detail
 * mappers compare loadCount with quota, together with the isPartner preference, to set isActive.
 * Detail mappers trim or reverse quotation lists and total item credit prices, and quoting calls
 * turn formatted currency strings into integers. Single-value responses pass through flatMap with
 * the one-item Just wrapper objects, and total details go through DetailTotalDecrypt.
 */
package ObmeVia.ektpayment

import ObmeVia.account4.AccountResponse
import ObmeVia.repository14.ItemRealmRepository as AccountRepository
import ObmeVia.config.UserAgentProvider
import rx.functions.Action1
import rx.functions.Func1
import ObmeVia.payments.api.StoreCreditApi as PaymentEktApi
import ObmeVia.session.SessionDataRepository

import android.content.SharedPreferences
import android.preference.PreferenceManager

import java.util.Collections

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.newversionaztecapay.model.DetailEktResponseV2
import mx.com.dradatro.bancadigital.newversionaztecapay.model.FolioApartadoRequest
import mx.com.dradatro.bancadigital.newversionaztecapay.model.ProductFilterRequest
import mx.com.dradatro.bancadigital.newversionaztecapay.model.ProductoItalikaResponse
import mx.com.dradatro.bancadigital.newversionaztecapay.model.SerialNumberRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.CatNormalRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ItemQuotingEKT
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetail
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentRequestBuilder
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentStatus
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingEKTSelected
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingRequest

import rx.Observable

class EktPaymentRepository(
    appRepo: UserAgentProvider,
    sessionDataRepository: SessionDataRepository,
) : PaymentApi {

    /**
     * Holds the credit status taken from creditBalance.lcrStatus when the account loads, and stays
     * 0 if the loaded account has no credit balance; the order-detail mappers read it when each
     * response arrives.
     */
    private var loadCount = 0
    /**
     * isActive is set only when loadCount equals this value, so an lcrStatus of 1 is the one that
     * enables credit.
     */
    private val quota = 1
    /**
     * Assigned in init from the app's default SharedPreferences; only the isPartner flag is read
     * from it.
     */
    private lateinit var preferences: SharedPreferences
    private val applicationRepository: UserAgentProvider
    private val sessionDataRepository: SessionDataRepository
    private var apiService: PaymentEktApi

    /**
     * loadCreditBalance runs before the other fields are assigned; it touches only loadCount,
     * which its declaration has already initialised, so this order works as long as it reads
     * nothing else.
     */
    init {
        loadCreditBalance()
        preferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        applicationRepository = appRepo
        this.sessionDataRepository = sessionDataRepository
        apiService = PaymentEktApi.StoreCreditApiBuilder(sessionDataRepository).build()
    }

    private fun loadCreditBalance() {
        // The Realm instance lives only inside this method: the account is read through it and it
        // is closed right after subscribe returns.
        val realm = RealmProvider.getInstance()
        val repository = AccountRepository(realm)
        repository.loadAccount().subscribe(object : Action1<AccountResponse> {
            override fun call(accountResponse: AccountResponse) {
                // Accounts without a credit balance leave loadCount at 0, which keeps isActive
                // false.
                if(null != accountResponse.creditBalance) {
                    loadCount = accountResponse.creditBalance.lcrStatus.toInt()
                }
            }
        })
        realm.close()
    }

    override fun getItalikaProduct(request: SerialNumberRequest): Observable<ProductoItalikaResponse>
            = apiService.getItalikaProduct(request.withAplicacion(applicationRepository.userAgent).withTokenCode(sessionDataRepository.tokenCode)).flatMap(
        ProductoItalikaJust)

    /**
     * Keeps the full quotation list in quotations and cuts initialQuotation to its first three
     * entries, for successful credit responses only; other responses pass through untouched.
     */
    override fun getEktDetail(request: ProductFilterRequest): Observable<DetailEktResponseV2> {
        // Shared by every emission of the mapped stream, and reset before each trim.
        var counter = 0
        return apiService.getCreditInfo(request.withAplicacion(applicationRepository.userAgent).withTokenCode(sessionDataRepository.tokenCode)).map(object: Func1<DetailEktResponseV2, DetailEktResponseV2> {
            override fun call(detailResponse: DetailEktResponseV2): DetailEktResponseV2 {
                val creditInfo = detailResponse.creditInfo
                if(detailResponse.getCodigoOperacion() == 0 && null != creditInfo && creditInfo.isCredit){
                    // quotations takes the original list object, so it still holds every quote
                    // after initialQuotation is replaced with the trimmed copy below; the
                    // following !! requires initialQuotation to be non-null here.
                    creditInfo.quotations = creditInfo.initialQuotation
                    if(creditInfo.initialQuotation!!.size > 3) {
                        val quotes = ArrayList<ItemQuotingEKT>()
                        counter = 0
                        for (quote in creditInfo.initialQuotation!!) {
                            // Pre-increment stops the loop on the fourth quote: with five quotes,
                            // counter reaches 1, 2 and 3 for the copied ones, and 4 triggers the
                            // break.
                            if (++counter > 3) break
                            // Each kept quote is rebuilt as a new ItemQuotingEKT with the second
                            // constructor argument fixed at 0.
                            quotes.add(ItemQuotingEKT(quote.planCode, 0, quote.punctualPaymentAmount, quote.normalPaymentAmount, quote.products, quote.lastInstallment, quote.downPaymentAmount))
                        }
                        creditInfo.initialQuotation = quotes
                    }
                }
                return detailResponse
            }
        })
    }

    override fun getEktDetailV2(request: PaymentRequestBuilder): Observable<DetailEktResponseV2> {
        // isPartner is read once when the call is made, not when the response arrives.
        val isPartner = preferences.getBoolean("isPartner", false)
        return apiService.getOrderDetail(request.setAplicacion(applicationRepository.userAgent).setTokenCode(sessionDataRepository.tokenCode)).map(object: Func1<DetailEktResponseV2, DetailEktResponseV2> {
            override fun call(detailResponse: DetailEktResponseV2): DetailEktResponseV2 {
                if(detailResponse.getCodigoOperacion() == 0) {
                    detailResponse.isShippable = isPartner
                    var price = 0
                    if (null != detailResponse.details) {
                        // Totals the credit price of every detail item, for example items of 1200
                        // and 800 give 2000; a null credit price throws.
                        for (item in detailResponse.details!!) { price += item.getCreditPrice()!! }
                    }
                    val creditInfo = detailResponse.creditInfo
                    if (null != creditInfo) {
                        // True only for a credit response from a non-partner whose loadCount
                        // equals quota.
                        detailResponse.isActive = creditInfo.isCredit && !isPartner && loadCount == quota
                        creditInfo.price = price
                        if (creditInfo.isCredit) {
                            val quotes = creditInfo.initialQuotation!!
                            // Reverses the response's own initialQuotation list in place, so [A,
                            // B, C] reaches subscribers as [C, B, A].
                            Collections.reverse(quotes)
                        }
                    }
                }
                return detailResponse
            }
        })
    }

    /**
     * Successful totals come back with amount, client name and account number decrypted by
     * DetailTotalDecrypt.
     */
    override fun getProductQuery(request: PaymentRequest): Observable<PaymentDetail>
            = apiService.getTotalDetail(request.setApplication(applicationRepository.userAgent).setTokenCode(sessionDataRepository.tokenCode)).map(DetailTotalDecrypt)

    /**
     * The request parameter is nullable but dereferenced with !!, so a null request throws before
     * createBranchLayaway is called.
     */
    override fun getEktOperation(request: PaymentRequestBuilder?): Observable<FolioApartadoRequest>
            = apiService.createBranchLayaway(request!!.setAplicacion(applicationRepository.userAgent).setTokenCode(sessionDataRepository.tokenCode)).flatMap(ApartadoJust)

    /**
     * Applies the same post-processing as getEktDetailV2 to getBranchOrderDetail responses:
     * partner flag, price total, isActive and reversed quotations.
     */
    override fun getEktStatus(request: PaymentRequestBuilder): Observable<DetailEktResponseV2> {
        val isPartner = preferences.getBoolean("isPartner", false)
        return apiService.getBranchOrderDetail(request.setAplicacion(applicationRepository.userAgent).setTokenCode(sessionDataRepository.tokenCode)).map(object: Func1<DetailEktResponseV2, DetailEktResponseV2> {
            override fun call(detailResponse: DetailEktResponseV2): DetailEktResponseV2 {
                if(detailResponse.getCodigoOperacion() == 0) {
                    detailResponse.isShippable = isPartner
                    var price = 0
                    if (null != detailResponse.details) {
                        for (item in detailResponse.details!!) { price += item.getCreditPrice()!! }
                    }
                    val creditInfo = detailResponse.creditInfo
                    if (null != creditInfo) {
                        detailResponse.isActive = creditInfo.isCredit && !isPartner && loadCount == quota
                        creditInfo.price = price
                        if (creditInfo.isCredit) {
                            val quotes = creditInfo.initialQuotation!!
                            Collections.reverse(quotes)
                        }
                    }
                }
                return detailResponse
            }
        })
    }

    /**
     * Payment strings are normalised by stripping ".00", "$" and "," before toInt, so "$1,250.00"
     * becomes "$1,250", then "1,250", then 1250. Other cents such as ".50" survive and make toInt
     * throw NumberFormatException, and any null quoting field throws via !!.
     */
    override fun getQuotingResult(quoting: QuotingEKTSelected): Observable<CatNormalRequest>
            = apiService.getEktBudget(
        QuotingRequest()
            .setTerm(quoting.term!!.toInt())
            .setDownPayment(quoting.downPaymentAmount!!)
            .setNormalPayment(quoting.normalPayment!!.replace(".00", "").replace("$", "").replace(",", "").toInt())
            .setPunctualPayment(quoting.punctualPayment!!.replace(".00", "").replace("$", "").replace(",", "").toInt())
            .setPeriodicityId(quoting.periodicity!!)
            .setFinancedAmount(quoting.financedAmount!!.toDouble())
            .setLastPayment(quoting.lastPayment!!)
            .setCreditLine(quoting.creditLine!!)
            .setProducts(quoting.items!!)
            .setApplication(applicationRepository.userAgent)
            .setTokenCode(sessionDataRepository.tokenCode)).flatMap(
        EktSelectedJust)

    override fun getQuotingDetails(request: QuotingEKTSelected): Observable<PaymentStatus> = apiService.sendPayService(
        QuotingRequest()
            .setBusiness(request.note)
            .setEmployeeNumber(request.accountId)
            .setLatitude(ILocationObject.latitude.toDouble())
            .setLongitude(ILocationObject.longitude.toDouble())
            .setApplication(applicationRepository.userAgent)
            .setTokenCode(sessionDataRepository.tokenCode)).flatMap(SendPayServiceJust)

    /**
     * Builds the same QuotingRequest as getQuotingResult, with the same string parsing and
     * non-null requirements, but sends it to getBudgetSummary.
     */
    override fun getQuotingSummary(quoting: QuotingEKTSelected): Observable<CatNormalRequest> = apiService.getBudgetSummary(
        QuotingRequest()
            .setTerm(quoting.term!!.toInt())
            .setDownPayment(quoting.downPaymentAmount!!)
            .setNormalPayment(quoting.normalPayment!!.replace(".00", "").replace("$", "").replace(",", "").toInt())
            .setPunctualPayment(quoting.punctualPayment!!.replace(".00", "").replace("$", "").replace(",", "").toInt())
            .setPeriodicityId(quoting.periodicity!!)
            .setFinancedAmount(quoting.financedAmount!!.toDouble())
            .setLastPayment(quoting.lastPayment!!)
            .setCreditLine(quoting.creditLine!!)
            .setProducts(quoting.items!!)
            .setApplication(applicationRepository.userAgent)
            .setTokenCode(sessionDataRepository.tokenCode)).flatMap(PresupuestoJust)

}
