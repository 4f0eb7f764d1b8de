/*
 * Runs a dollar buy/sell amount screen: it loads accounts for an amount and asks for exchange
 * rates for a chosen account. sendTransfer shows loading, records the charge mode and waits for a
 * location. It then builds a QrRequest and sends it through CashDollarApi. The subscriber from
 * createObserver stores the response in onNext, and only onCompleted acts on it. chargeMode and
 * transferResult are shared between sendTransfer and that subscriber, so the mode must be set
 * before the request goes out.
 */
package ObmeVia.cashdollar.presenter

import ObmeVia.crypto.Cipher2
import ObmeVia.sendmoney4.CommissionInteractor
import ObmeVia.sendmoney4.CommissionService
import ObmeVia.account2.QrExchangeResponse
import ObmeVia.account2.QrRequest
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.amount.AmountCashDollarView
import ObmeVia.session.SessionDataRepositoryImpl
import kotlin.random.Random as RandomCore
import ObmeVia.card.ProductCodeLists
import ObmeVia.cashdollar.CashDollarApi
import ObmeVia.cashdollar.CashDollarApiImpl
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bancadigital.location.CombinedLocationProvider
import mx.com.dradatro.bancadigital.location.SimpleLocation
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

import rx.Subscriber

class TransferPresenter(cContext: Activity, mView: AmountCashDollarView) : TiPresenter<AmountCashDollarView>() {
private val transferService: CashDollarApi
private val session: SessionDataRepositoryImpl
private val config: DefaultUserAgentProvider
private val repository: CommissionService
/**
 * Set by sendTransfer and read in onCompleted to choose between purchase and sale rates.
 */
private var chargeMode = false
/**
 * Written in onNext and read in onCompleted; if it is null at completion, nothing is shown and the
 * loading indicator stays up.
 */
private var transferResult: QrExchangeResponse? = null
var activity: Activity = cContext
var cashDollarView: AmountCashDollarView = mView

/**
 * The account service and the commission service are given the same session instance.
 */
init {
    session = SessionDataRepositoryImpl()
    transferService = CashDollarApiImpl(session)
    config = DefaultUserAgentProvider()
    repository = CommissionInteractor(session)
}

/**
 * Builds a fresh subscriber for each request, because an RxJava 1 Subscriber cannot be reused
 * after a terminal event.
 */
private fun createObserver() = object : Subscriber<QrExchangeResponse>() {
    override fun onError(e: Throwable?) {
        cashDollarView.hideLoading()
        // On any error, loading is hidden and a generic alert appears whose accept button finishes
        // the activity.
        mx.com.dradatro.bancadigital.common.util.Utils.showAlertDialog(activity, "", activity.getString(R.string.general_error_service), "ACEPTAR", DialogInterface.OnClickListener { dialog, which ->
            activity.finish()
        }, "", null, null)
    }

    override fun onCompleted() {
        transferResult?.let {
            if (it.operationCode == "0") {
                // For example, with chargeMode true the view gets lowerPurchase and purchase; with
                // false it gets lowerSale and sale.
                val lowerValue = if (chargeMode) it.lowerPurchase else it.lowerSale
                val higherValue = if (chargeMode) it.purchase else it.sale
                view!!.showExchangeRates(lowerValue, higherValue)
                cashDollarView.hideLoading()
            } else {
                // Code "3" changes only the button label; every dialog callback below still
                // finishes the activity.
                val cancelable: Boolean = it.code == "3"
                val buttonOk: String = if (cancelable) {
                    "Elige otra cuenta"
                } else "SALIR"

                mx.com.dradatro.bancadigital.common.util.Utils.showResultDialogInternal((activity as FragmentActivity).supportFragmentManager, false, "Operación no realizada", it.description, "", true, buttonOk, false, "", object : DialogCallbacks {
                    // Dismisses the dialog as soon as it is shown, finishes the activity and sets
                    // RESULT_OK.
                    override fun onShow(di: DialogInterface?) {
                        di!!.dismiss()
                        activity.finish()
                        activity.setResult(Activity.RESULT_OK)
                    }

                    override fun onStart(dialog: Dialog) {
                        activity.finish()
                        dialog.dismiss()
                    }

                    override fun onCancel(dialog: Dialog) {
                        activity.finish()
                        dialog.dismiss()
                    }
                })
            }
        }
    }

    override fun onNext(response: QrExchangeResponse?) {
        transferResult = response
    }
}

/**
 * Requests accounts that match accountProductCodes for the amount; onNext passes the cards to the
 * attached view, and onCompleted hides loading.
 */
fun loadAccounts(amount: Double) {
    repository.loadAccountsByIds(object : Subscriber<AccountListResponse>() {
        override fun onError(e: Throwable?) {
            TODO("not implemented")
        }

        override fun onCompleted() {
            cashDollarView.hideLoading()
        }

        override fun onNext(response: AccountListResponse?) {
            val collectionAccounts = response!!.cards
            view!!.showAccounts(response.cards)
        }
    }, amount, ProductCodeLists.accountProductCodes, false)

}

/** Accounts whose balance covers [amount] (a sale with too little balance offers them). */
fun loadAccountsForAmount(amount: Double) = loadAccounts(amount)

fun sendTransfer(numCuenta: String, isOwn: Boolean, isCharge: Boolean) {
    cashDollarView.showLoading()
    chargeMode = isCharge
    // Ten random digits appended to the fixed user id prefix
    var randomId = ""
    // Runs ten times, appending one digit from 0 to 9 each time, which gives a ten-character
    // string such as "0384712956".
    for (i in 0..9) {
        randomId += RandomCore.nextInt(0, 10)
    }
    // Own charge gives "1", own sale "0", other charge "2" and other sale "3"; the four cases
    // cover every input, so the empty string is never produced.
    val transferType = if (isCharge && isOwn) "1" else if (!isCharge && isOwn) "0" else if (isCharge && !isOwn) "2" else if (!isCharge && !isOwn) "3" else ""
    // The location is observed on the io scheduler and handled on the main thread; each emitted
    // location builds and sends its own request with a new observer.
    CombinedLocationProvider(activity).observeLocation().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<SimpleLocation> {
        override fun call(location: SimpleLocation) {
            val request = QrRequest()
            // Both the prefixed user id and the account number are passed through Cipher2.encrypt
            // before they are sent.
            request.setUserId(Cipher2.encrypt("010010100" + randomId))
            request.setCountryId("01")
            request.setDescription("DIV")
            request.setAccountNumber(Cipher2.encrypt(numCuenta))
            request.setTokenCode(session.getTokenCode())
            request.setAplicacion(config.getUserAgent())
            request.setLatitude(location.latitude.toString())
            request.setLongitude(location.longitude.toString())
            // The transfer type code is sent in the search-radius field.
            request.setSearchRadius(transferType)
            // "C" marks a charge and "V" anything else, matching the chargeMode that onCompleted
            // reads.
            request.setOperation(if (isCharge) "C" else "V")
            transferService.fetchProductDetail(createObserver(), request)
        }
    })

}

}
