/*
 * Runs a promotions screen that queries the remittance API and, if a promotion with id "11" comes
 * back, confirms it with the device location and a derived amount. The outcome goes to the view as
 * a Bundle. Success carries IS_SUCCESS true and AMOUNT_PROM, and every failure path ends in
 * finishWithFailure. State is shared across callbacks: canSubmit lets a presenter instance start
 * at most one query, extractPromoCodeFrom fills promoAmount as a side effect, and the login stream
 * subscribed in init fills logIn, which getUserName reads.
 */
package ObmeVia.remittance3

import ObmeVia.accounts2.AccountRepository
import ObmeVia.accounts2.AccountService
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.crypto.EncryptWS
import ObmeVia.promotions.PromotionConfirmRequest
import ObmeVia.promotions.PromotionItem
import ObmeVia.promotions.PromotionQueryRequest
import ObmeVia.remittance5.RemittanceApiClient as ChargeRemesasRepositoryImpl
import ObmeVia.remittance5.RemittanceApi
import ObmeVia.service12.LoginService
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl
import android.content.Context
import android.os.Bundle
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.location.LocationCache
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl
import mx.com.dradatro.bancadigital.login.domain.LogInGateway
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.remesas.data.analytics.PromotionsRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.PromotionsRemesasTracker
import mx.com.dradatro.bancadigital.remesas.presentation.view.remesasPromotionsViews.RemesasPromotionsView
import net.grandcentrix.thirtyinch.TiPresenter

class RemittancePromotionsPresenter(val context: Context) : TiPresenter<RemesasPromotionsView>() {
    private var promoAmount: String = ""
    /**
     * Only set to false, in submitPromotion, so later calls on the same presenter do nothing.
     */
    private var canSubmit: Boolean = true
    /**
     * Stays null until the login stream first emits, and getUserName throws until then.
     */
    private var logIn: LogIn? = null
    private val session = SessionDataRepositoryImpl()
    private val appConfig = DefaultUserAgentProvider()
    private val remittanceApi: RemittanceApi = ChargeRemesasRepositoryImpl(session)
    private val remittanceRepository: AccountService = AccountRepository(session)
    /**
     * Property initializers run top to bottom before init, so the interactor already exists when
     * init subscribes to it.
     */
    private val interactor: LogInGateway = createInteractor()
    private val analyticsHelper: AnalyticsHelper = AnalyticsHelperImpl()

    init {
        // Work runs on the io scheduler and results arrive on the main thread, and each emission
        // replaces the stored logIn.
        interactor.observeLogIn()
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ logIn ->
                this.logIn = logIn
            })
    }

    private fun finishWithFailure() {
        getView()?.dismissDialog()
        // The caller has often dismissed the dialog already, so dismissDialog can run twice.
        val bundle = Bundle().apply { putBoolean("IS_SUCCESS", false) }
        getView()?.showResult(bundle)
    }

    /**
     * Picks the first promotion with id "11" and returns its amount with "$" and "." removed plus
     * "00", so "$50" becomes "5000" and "$1.50" becomes "15000". A null amount throws on "!!".
     */
    private fun extractPromoCodeFrom(promotions: List<PromotionItem>): String {
        promotions.forEach {
            if (it.getId() == "11") {
                promoAmount = it.getAmount()!!
                // amount without "$" and "." followed by "00"
                return it.getAmount()!!.replace("$", "").replace(".", "") + "00"
            }
        }
        // "0" marks "no usable promotion", and submitPromotion checks for it.
        return "0"
    }

    fun createInteractor(): LogInGateway {
        // This is a separate SessionDataRepositoryImpl instance from the session field.
        val sessionDataRepository = SessionDataRepositoryImpl()
        val service = LoginService.Builder(sessionDataRepository).build()
        val logInRepository = LogInRepositoryImpl(service)
        val basePresenter = CombinedLocationProvider(context, LocationCache())
        val logInUseCase = DefaultUserAgentProvider()
        return LogInGatewayImpl(logInRepository, sessionDataRepository, basePresenter, logInUseCase)
    }

    fun submitPromotion(mtcn: String, amount: String, agent: String, idOperation: String) {
        if (canSubmit) {
            canSubmit = false
            // "!!" throws if no view is attached when a submission starts.
            getView()!!.showDialog()

            val promotionQueryRequest = PromotionQueryRequest().apply {
                aplicacion = appConfig.userAgent
                tokenCode = session.getTokenCode()
                // The MTCN and amount are trimmed before and after encryption, while agent and
                // idOperation are sent as given.
                setMtcn(EncryptWS.encryptSafeUrl(mtcn.trim()).trim())
                setAmount(EncryptWS.encryptSafeUrl(amount.trim()).trim())
                setAgent(agent)
                setIdOperation(idOperation)
            }

            remittanceApi.consultPromotions(promotionQueryRequest)
                .subscribe({ response ->
                    if (this.view != null) {
                        if (response.codigoOperacion == 0) {
                            val promotionConfirmRequest = PromotionConfirmRequest().apply {
                                setLatitude(ILocationObject.latitude)
                                setLongitude(ILocationObject.longitude)
                                this.aplicacion = appConfig.userAgent
                                this.tokenCode = session.getTokenCode()
                                this.setIdOperation(idOperation)
                            }
                            val list = response.getPromotions()
                            // extractPromoCodeFrom runs twice here, once to test and once to set
                            // the amount, and both runs set promoAmount.
                            if (list != null && list.isNotEmpty() && extractPromoCodeFrom(list) != "0") {
                                promotionConfirmRequest.setAmount(extractPromoCodeFrom(list))
                                // The confirmation reuses idOperation from the query, and the
                                // amount sent is the derived string, not promoAmount.
                                remittanceApi.applyPromotion(promotionConfirmRequest)
                                    .subscribe({ response ->
                                        getView()?.dismissDialog()
                                        if (response.codigoOperacion == 0) {
                                            val bundle = Bundle().apply {
                                                // promoAmount keeps the raw amount text, including
                                                // "$" if it was present.
                                                putString("AMOUNT_PROM", promoAmount)
                                                putBoolean("IS_SUCCESS", true)
                                            }
                                            getView()?.showResult(bundle)
                                        } else {
                                            // A nonzero code from the confirmation is tracked as
                                            // text under TAG_7 before the failure result.
                                            PromotionsRemesasAnalytics(context)
                                                .trackPromotionsRemesasEvent(
                                                    PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_7,
                                                    response.codigoOperacion.toString()
                                                )
                                            finishWithFailure()
                                        }
                                    }, { error ->
                                        getView()?.dismissDialog()
                                        finishWithFailure()
                                    })
                            } else {
                                // This covers a null list, an empty list or a list with no id "11"
                                // promotion.
                                finishWithFailure()
                            }
                        } else {
                            getView()!!.dismissDialog()
                            // A nonzero code from the query is tracked the same way as a rejected
                            // confirmation.
                            PromotionsRemesasAnalytics(context).trackPromotionsRemesasEvent(
                                PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_7,
                                response.codigoOperacion.toString()
                            )
                            finishWithFailure()
                        }
                    }
                }, { error ->
                    getView()?.dismissDialog()
                    finishWithFailure()
                })
        }
    }

    /**
     * Lowercases and capitalizes each space-separated word but keeps only the last, so "FIRST
     * SECOND" gives "Second" and an empty name gives "".
     */
    fun getUserName(): String {
        var letra: String
        var nombreCompleto = ""
        val nombre = logIn!!.nombre
        val array = nombre.split(" ")
        for (element in array) {
            letra = element
            letra = letra.toLowerCase()
            // only the last word is kept
            nombreCompleto = letra.capitalize()
        }
        return nombreCompleto
    }

}
