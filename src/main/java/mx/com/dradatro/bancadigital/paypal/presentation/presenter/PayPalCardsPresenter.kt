/*
 * Loads the cards that can be enrolled and enrolls chosen cards with a dynamic token, both through
 * one card repository. Each call runs on the io scheduler, is delivered on the main thread only
 * while a view is attached, and is registered with a subscription handler bound to this presenter.
 * A response whose operation code parses to 0 goes to the view. Any other code, or a failed
 * request, goes to showErrorDialog, which tracks the failure and shows a dialog whose every button
 * leads to the empty state.
 */
package mx.com.dradatro.bancadigital.paypal.presentation.presenter

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.paypal.data.analitics.PaypalTracker
import mx.com.dradatro.bancadigital.paypal.data.analitics.PaypalTrackerImpl
import mx.com.dradatro.bancadigital.paypal.data.model.CardItem
import mx.com.dradatro.bancadigital.paypal.data.model.EnrollCardsResponse
import mx.com.dradatro.bancadigital.paypal.data.model.ValidCardsResponse
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.repository.PaypalRepository as CardRepository
import ObmeVia.repository.PaypalRepositoryImpl as CardRepositoryImpl
import rx.schedulers.Schedulers
import ObmeVia.paypal.PayPalCardsView
import net.grandcentrix.thirtyinch.TiPresenter

class PayPalCardsPresenter(context: Context) : TiPresenter<PayPalCardsView>() {
    private val mContext: Context = context
    /**
     * A single repository instance is shared by enrollCards and loadValidCards.
     */
    private val cardRepository : CardRepository = CardRepositoryImpl()
    private val subscriptions = SubscriptionManager(this)

    //APP OPERATIONS
    fun enrollCards(tarjetas : ArrayList<CardItem>, tokenDinamico : String) {

        // deliverLatestToView holds emissions until a view is attached and keeps only the latest
        // one, so a result that arrives while the screen is detached is shown when it reattaches.
        subscriptions.manageSubscription(cardRepository.enrollCards(tarjetas, tokenDinamico)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(Action1<EnrollCardsResponse> {
                    view!!.showLoading()
                    val strCodOperacion = it.operationCode
                    // The code is parsed as an integer, so "0" and "00" both count as success,
                    // while "12" opens the error dialog with the server's message, folio and code.
                    // A code that is not a number makes parseInt throw.
                    val igual = (Integer.parseInt(strCodOperacion) == 0)
                    if(igual) {
                        view!!.showMessage(it.result)
                    } else {
                        showErrorDialog(mContext.getString(R.string.enroll_paypal_error_title), it.message, it.folio, true, "ACEPTAR", false, "", it.operationCode)
                    }
                }, Action1 <Throwable>{ rE ->
                    view!!.showLoading()
                    // A failed request has no server response, so the generic service error text
                    // is shown with an empty folio and operation code.
                    showErrorDialog(mContext.getString(R.string.enroll_paypal_error_title), mContext.getString(R.string.general_error_service), "", true, "ACEPTAR", false, "", "")
                }))
    }
    fun loadValidCards() {

        subscriptions.manageSubscription(cardRepository.getValidCards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LifecycleTransformers.deliverLatestToView(this))
                .subscribe(Action1<ValidCardsResponse> {
                    view!!.showLoading()
                    val strCodOperacion = it.operationCode
                    val igual = (Integer.parseInt(strCodOperacion) == 0)
                    if(igual) {
                        view!!.showCards(it.cards)
                    } else {
                        showErrorDialog(mContext.getString(R.string.enroll_paypal_error_title), it.message, it.folio, true, "ACEPTAR", false, "", it.operationCode)
                    }
                }, Action1 <Throwable>{ rE ->
                    view!!.showLoading()
                    showErrorDialog(mContext.getString(R.string.enroll_paypal_error_title), mContext.getString(R.string.general_error_service), "", true, "ACEPTAR", false, "", "")
                }))
    }

    /**
     * The context must be a FragmentActivity, since its support fragment manager hosts the dialog.
     */
    fun showErrorDialog( strTitle: String, strSubTitle: String, strFolio : String, boolBtnPrimaryVisibility:Boolean,
                                 strDescBtnGreen : String, boolBtnSecondaryVisibility : Boolean, strDescBtnWhite : String, trCodigoOperacion : String) {

        // Each failure is tracked as TAG_5 with the operation code, which is empty for request
        // failures.
        PaypalTrackerImpl(mContext).trackerEvent(PaypalTracker.PaypalEvent.ON_PAYPAL_TAG_5, trCodigoOperacion)
        Utils.showResultDialogInternal( (mContext as FragmentActivity).supportFragmentManager, false,
                strTitle, strSubTitle, strFolio, boolBtnPrimaryVisibility, strDescBtnGreen, boolBtnSecondaryVisibility, strDescBtnWhite, object:
                DialogCallbacks {
            // Every callback dismisses the dialog and switches the view to the empty state.
            // onStart also records the TAG_6 event.
            override fun onShow(dialog: DialogInterface) {
                dialog.dismiss()
                view!!.showEmptyState()
            }

            override fun onStart(dialog: Dialog) {
                PaypalTrackerImpl(mContext).trackerEvent(PaypalTracker.PaypalEvent.ON_PAYPAL_TAG_6)
                dialog.dismiss()
                view!!.showEmptyState()
            }

            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
                view!!.showEmptyState()
            }
        })
    }
    //END LOGIC

}
