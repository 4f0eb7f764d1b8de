/*
 * ThirtyInch presenter for FonYouView that starts top-up and phone-recharge calls through
 * PurchaseRepositoryImpl and turns their results into view calls. Both methods build the same
 * chain: the request runs on the I/O scheduler, is observed on the main thread, passes through
 * deliverLatestToView, and is registered with the subscription handler so it ends with the
 * presenter. Every callback dereferences getView()!!. Every result and error path calls
 * showLoading first, and recharge calls hideLoading before it starts the request.
 */
package ObmeVia.topup

import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.purchase2.PurchaseRepository
import ObmeVia.purchase2.PurchaseRepositoryImpl
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.topupview.FonYouView
import android.content.Context
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.CancelFonYouResponse
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaResponse
import net.grandcentrix.thirtyinch.TiPresenter

class RechargePresenter(private val context: Context) : TiPresenter<FonYouView>() {
    /**
     * Built once from the presenter's context, and both methods send their requests through this
     * one repository.
     */
    private val rechargeService: PurchaseRepository = PurchaseRepositoryImpl(context)
    private val subscriptions: SubscriptionManager = SubscriptionManager(this)

    /**
     * Subscribes on the I/O scheduler and delivers on the main scheduler, bound to the presenter
     * lifecycle so callbacks stop after it is destroyed. Errors show a fixed message to the user.
     */
    fun checkRechargeStatus(idSession: String, phone: String, reference: String, amount: Int) {
        subscriptions.manageSubscription(rechargeService.createTopUp(idSession, phone, reference, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView<CancelFonYouResponse>(this))
                .subscribe(object : Action1<CancelFonYouResponse> {
                    // The response content is never read. The view always gets showLoading, and it
                    // gets hideProgress only when the amount argument equals -9681. That check
                    // uses the caller's value, not the response.
                    override fun call(t: CancelFonYouResponse?) {
                        getView()!!.showLoading()
                        if (amount == -9681) {
                            getView()!!.hideProgress()
                        }
                    }
                }, object : Action1<Throwable> {
                    // Shows the same fixed message as the error path in recharge, with an empty
                    // second argument.
                    override fun call(t: Throwable?) {
                        getView()!!.showLoading()
                        getView()!!.showConfirmation("Por el momento no es posible procesar el pago, favor de intentar más tarde.", "")
                    }
                }))
    }

    fun recharge(
            numPhone: String,
            productId: String,
            originId: String,
            channel: String,
            reference: String,
            montoFonYou: String,
            session: String,
            descripcionFonYou: String,
            account: String) {
        // The view must be attached here, since getView()!! throws otherwise.
        getView()!!.hideLoading()
        subscriptions.manageSubscription(rechargeService.rechargePhone(
                numPhone,
                productId,
                originId,
                channel,
                reference,
                montoFonYou,
                session,
                descripcionFonYou,
                account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView<RecargaResponse>(this))
                .subscribe(object : Action1<RecargaResponse> {
                    override fun call(t: RecargaResponse?) {
                        getView()!!.showLoading()
                        // t!! throws if a null item arrives, and parseInt throws
                        // NumberFormatException for a null or non-numeric code. A code of 0 leads
                        // to showError(folio, date), -10016 leads to showProgress, and any other
                        // value, such as 5, leads to showConfirmation(description, folio).
                        if (java.lang.Integer.parseInt(t!!.code) == 0) {
                            getView()!!.showError(t.folio, t.date)
                        } else if (java.lang.Integer.parseInt(t.code) == -10016) {
                            getView()!!.showProgress()
                        } else {
                            getView()!!.showConfirmation(t.description, t.folio)
                        }
                    }
                }, object : Action1<Throwable> {
                    // Any failure of the recharge call ends with the fixed message and no folio.
                    override fun call(t: Throwable?) {
                        getView()!!.showLoading()
                        getView()!!.showConfirmation("Por el momento no es posible procesar el pago, favor de intentar más tarde.", "")
                    }
                }))
    }

}
