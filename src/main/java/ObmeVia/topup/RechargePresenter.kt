package ObmeVia.topup

import ObmeVia.action.ActionCallback
import ObmeVia.iothread.IoScheduler
import ObmeVia.mainthread.MainScheduler
import ObmeVia.purchase2.PurchaseRepository
import ObmeVia.purchase2.PurchaseRepositoryImpl
import ObmeVia.subscription.LifecycleTransformers
import ObmeVia.subscription.SubscriptionManager
import ObmeVia.view7.TransferView
import android.content.Context
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.CancelFonYouResponse
import mx.com.dradatro.bancadigital.purchase.fonyou.data.model.RecargaResponse
import net.grandcentrix.thirtyinch.TiPresenter

class RechargePresenter(private val context: Context) : TiPresenter<TransferView>() {
    private val rechargeService: PurchaseRepository = PurchaseRepositoryImpl(context)
    private val subscriptions: SubscriptionManager = SubscriptionManager(this)

    /**
     * Subscribes on the I/O scheduler and delivers on the main scheduler, bound to the presenter
     * lifecycle so callbacks stop after it is destroyed. Only a success callback is given here.
     */
    fun checkRechargeStatus(idSession: String, phone: String, reference: String, amount: Int) {
        subscriptions.add(rechargeService.createTopUp(idSession, phone, reference, amount)
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .g(LifecycleTransformers.bindPresenter<CancelFonYouResponse>(this))
                .e0(object : ActionCallback<CancelFonYouResponse>() {
                    override fun call(t: CancelFonYouResponse?) {
                        u()!!.showLoading()
                        // hideProgress runs only when amount is -9681. Any other amount leaves
                        // just showLoading.
                        if (amount == -9681) {
                            u()!!.hideProgress()
                        }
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
        // The view must be attached here, since u()!! throws otherwise.
        u()!!.hideLoading()
        subscriptions.add(rechargeService.rechargePhone(
                numPhone,
                productId,
                originId,
                channel,
                reference,
                montoFonYou,
                session,
                descripcionFonYou,
                account)
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .g(LifecycleTransformers.bindPresenter<RecargaResponse>(this))
                .f0(object : ActionCallback<RecargaResponse>() {
                    override fun call(t: RecargaResponse?) {
                        u()!!.showLoading()
                        // code is parsed twice, and a non-numeric or null code throws
                        // NumberFormatException inside the callback. With code 0 the view's
                        // showError is called with folio and date. With -10016 it calls
                        // showProgress. Anything else calls showConfirmation.
                        if (java.lang.Integer.parseInt(t!!.code) == 0) {
                            u()!!.showError(t.folio, t.date)
                        } else if (java.lang.Integer.parseInt(t.code) == -10016) {
                            u()!!.showProgress()
                        } else {
                            u()!!.showConfirmation(t.description, t.folio)
                        }
                    }
                }, object : ActionCallback<Throwable>() {
                    // Any stream error, whether network or parsing, ends here with a fixed Spanish
                    // message and an empty folio.
                    override fun call(t: Throwable?) {
                        u()!!.showLoading()
                        u()!!.showConfirmation("Por el momento no es posible procesar el pago, favor de intentar más tarde.", "")
                    }
                }))
    }

}
