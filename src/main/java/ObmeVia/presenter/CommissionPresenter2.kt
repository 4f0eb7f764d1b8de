package ObmeVia.presenter

import ObmeVia.accounts7.AccountProductsView
import ObmeVia.card.ProductCodeLists
import ObmeVia.cashdollar.CashDollarApi
import ObmeVia.cashdollar.CashDollarApiImpl
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.CipherHelper
import ObmeVia.exchange.PeriodConfigRequest
import ObmeVia.exchange.PeriodConfigResponse
import ObmeVia.sendmoney4.CommissionInteractor
import ObmeVia.sendmoney4.CommissionService
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import net.grandcentrix.thirtyinch.TiPresenter
import rx.Subscriber
import kotlin.random.Random

/**
 * Presenter of the dollar buy/sell amount screen (DollarCommissionFragment): fetches the dollar
 * price through the exchange-rate parameters call and, when the origin balance is short, the
 * accounts that can cover the amount.
 */
class CommissionPresenter2 : TiPresenter<AccountProductsView>() {

    private val session = SessionDataRepositoryImpl()
    private val userAgentProvider = DefaultUserAgentProvider()
    private val exchangeApi: CashDollarApi = CashDollarApiImpl(session)
    private val accountsService: CommissionService = CommissionInteractor(session)

    /**
     * Asks for the current exchange rate. The view gets the price the bank pays for dollars
     * (buyBelow) when the customer sells, and the price it sells them at (sellBelow) when the
     * customer buys, through showError (the fragment's price callback).
     */
    fun preparePriceDollar(isSellDollar: Boolean) {
        var uid = ""
        for (i in 0..9) {
            uid += Random.nextInt(0, 10)
        }
        val request = PeriodConfigRequest()
        request.setAplicacion(userAgentProvider.userAgent)
        request.setTokenCode(session.getTokenCode())
        request.uid = CipherHelper.encrypt("010010100$uid")
        request.businessId = "DIV"
        request.countryId = "01"
        // Guardadito is a saving account: the saving-account operation type.
        request.operationType = "412"
        request.latitude = ILocationObject.getLatitude()
        request.longitude = ILocationObject.getLongitude()
        exchangeApi.fetchHistory(object : Subscriber<PeriodConfigResponse>() {
            private var response: PeriodConfigResponse? = null

            override fun onNext(t: PeriodConfigResponse?) {
                response = t
            }

            override fun onError(e: Throwable?) {
                view?.showAccounts(null)
            }

            override fun onCompleted() {
                val rate = response ?: return
                val price = if (isSellDollar) rate.buyBelow else rate.sellBelow
                if (price.isNotEmpty()) view?.showError(price)
            }
        }, request)
    }

    /** Loads the accounts whose balance covers [amount] and offers them to the view. */
    fun balanceNotEnough(amount: Double) {
        accountsService.loadAccountsByIds(object : Subscriber<AccountListResponse>() {
            override fun onNext(response: AccountListResponse?) {
                view?.showAccounts(response?.cards)
            }

            override fun onError(e: Throwable?) {
                view?.showAccounts(null)
            }

            override fun onCompleted() {}
        }, amount, ProductCodeLists.codeSetA, false)
    }
}
