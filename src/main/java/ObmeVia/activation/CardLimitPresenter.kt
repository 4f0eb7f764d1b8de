/*
 * Loads the logged-in holder's name, then sends credit-limit or card-limit changes to the
 * repository and answers each result with a dialog. loadCardHolderName stores the limit type and
 * name that later pick the success texts, and setActivationStatus decides whether tracking events
 * fire; both should run before an update, or the messages use an empty name and limit type 0. Each
 * update sets the view's selection to 1, runs the repository call on the IO scheduler, delivers it
 * on the main thread through the presenter's view binding, and resets the selection to 0 in every
 * result path. The context must be a FragmentActivity, because every dialog path casts it to one.
 */
package ObmeVia.activation

import rx.android.schedulers.AndroidSchedulers
import ObmeVia.card.CardNumberEncoder
import ObmeVia.cardlimit.CardLimitRepository
import ObmeVia.cardlimit.CardLimitRepositoryImpl
import ObmeVia.dialog.DialogActionListener
import rx.functions.Action1 as Action
import ObmeVia.model6.BaseResponse
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as PresenterTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionHandler
import rx.schedulers.Schedulers
import org.apache.commons.lang3.text.WordUtils
import ObmeVia.view8.SelectionView as CardLimitView

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTracker.TarjetaVirtualDebitoEvent
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTrackerImpl
import mx.com.dradatro.bancadigital.configuration.presentation.CardConfigurationFragment2 as CardLimitConfiguration
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl as LogInInteractor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

class CardLimitPresenter(val context: Context) : TiPresenter<CardLimitView>() {
    /**
     * Compared with CardLimitConfiguration.atmLimitType to choose between the ATM and purchase
     * texts; only loadCardHolderName changes it.
     */
    var limitType: Int = 0
        private set
    /**
     * Subscriptions handed to this handler are tied to the presenter's lifecycle, so pending
     * requests are dropped when the presenter is destroyed.
     */
    private val subscriptions: SubscriptionHandler = SubscriptionHandler(this)
    /**
     * Formatted into the success titles; it stays empty until a login with a non-empty name
     * arrives.
     */
    var fullName: String = ""
    /**
     * Only the exact value "ACTIVADA" turns on the debit-card tracker calls in updateCardLimit.
     */
    private var activationStatus: String = ""
    private val repository: CardLimitRepository = CardLimitRepositoryImpl()

    /**
     * Records the limit type at once, but fills fullName asynchronously, so an update started
     * before the login emits still shows an empty name.
     */
    fun loadCardHolderName(limit: Int) {
        limitType = limit
        subscriptions.manageSubscription(LogInInteractor().observeLogIn().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(PresenterTransformers.deliverToView(this)).subscribe(object: Action<LogIn>{
            override fun call(logIn: LogIn?) {
                // A null login or a blank name leaves fullName unchanged.
                if (logIn != null && !TextUtils.isEmpty(logIn.nombre)) {
                    fullName = String.format("%s", logIn.nombre)
                    // Capitalizes each space-separated word and lowercases the rest, so "JUAN
                    // PEREZ" becomes "Juan Perez".
                    fullName = WordUtils.capitalizeFully(fullName, ' ')
                }
            }
        }))
    }

    /**
     * Sends a credit limit; unlike updateCardLimit, it records no tracking events and shows the
     * operation folio on success.
     */
    fun updateCreditLimit(numCard: String, amount: String) {
        view!!.onSelection(1)
        // A null or empty card number is sent as "" rather than passed to the encoder.
        subscriptions.manageSubscription(repository.setCreditLimit(if (numCard.isNullOrEmpty()) "" else CardNumberEncoder.encode(numCard), amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(PresenterTransformers.deliverToView(this))
                .subscribe(object:Action<BaseResponse>{
                    override fun call(t: BaseResponse) {
                        view!!.onSelection(0)
                        // An operation code of 0 is success; any other code shows the server's
                        // description and folio in the error dialog.
                        if (0 == t.codigoOperacion) {
                            // Both the primary button and dismissal set RESULT_OK and finish the
                            // activity, so the caller learns that the limit changed.
                            Utils.showResultDialogInternal((context as FragmentActivity).supportFragmentManager, true, context.getString(R.string.config_card_amount_limit_success, fullName), context.getString(R.string.config_card_amount_limit_credit_success_subtitle), t.folio, true, "CONTINUAR", false, "", object:DialogActionListener {
                                override fun onDismiss(dialog: DialogInterface) {
                                    dialog.dismiss()
                                    context.setResult(Activity.RESULT_OK)
                                    context.finish()
                                }

                                override fun onPrimaryClick(dialog: Dialog) {
                                    dialog.dismiss()
                                    context.setResult(Activity.RESULT_OK)
                                    context.finish()
                                }

                                override fun onSecondaryClick(dialog: Dialog) {

                                }
                            })
                        } else {
                            // The primary button only closes the dialog and leaves the user on the
                            // screen to retry, while the secondary button finishes the activity
                            // without setting a result.
                            Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager,
                                "Operación no realizada",
                                t.descripcion,
                                t.folio,
                                true, "",
                                true, "",
                                object : DialogActionListener {
                                    override fun onPrimaryClick(dialog: Dialog) {
                                        dialog.dismiss()
                                    }
                                    override fun onSecondaryClick(dialog: Dialog) {
                                        dialog.dismiss()
                                        context.finish()
                                    }
                                })
                        }
                    }
                }, object:Action<Throwable>{
                    // Transport or parsing failures have no server description, so a generic
                    // message and an empty folio are shown.
                    override fun call(t: Throwable) {
                        AppLogger.logException("", t.message, t.cause)
                        view!!.onSelection(0)
                        Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager,
                                "Operación no realizada",
                                context.getString(R.string.general_error_service),
                                "",
                                true, "",
                                true, "",
                                object : DialogActionListener {
                                    override fun onPrimaryClick(dialog: Dialog) {
                                        dialog.dismiss()
                                    }
                                    override fun onSecondaryClick(dialog: Dialog) {
                                        dialog.dismiss()
                                        context.finish()
                                    }
                                })
                    }
                })
        )
    }

    /**
     * Besides the encoded number, sends the last four digits taken from the raw number and the
     * previous amount alongside the new one.
     */
    fun updateCardLimit(mOption: String, numCard: String, token: String, amount: String, previousAmount: String) {
        view!!.onSelection(1)
        subscriptions.manageSubscription(repository.setCardLimit(mOption,
                if (numCard.isNullOrEmpty()) "" else CardNumberEncoder.encode(numCard),
                token,
                amount,
                Utils.getLastFourDigits(numCard),
                previousAmount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(PresenterTransformers.deliverToView(this))
                .subscribe(
                object:Action<BaseResponse>{
                    override fun call(t: BaseResponse) {
                        view!!.onSelection(0)
                        if (0 == t.codigoOperacion) {
                            // The success event is tracked only for an activated card; other
                            // statuses skip tracking but still show the dialog.
                            if (activationStatus == "ACTIVADA") {
                                TarjetaVirtualDebitoTrackerImpl(context).trackEvent(TarjetaVirtualDebitoEvent.TAG_34)
                            }
                            // With limitType equal to atmLimitType, the ATM title and subtitle are
                            // used; any other value, including the default 0, uses the purchase
                            // texts.
                            Utils.showResultDialogInternal((context as FragmentActivity).supportFragmentManager,
                                    true,
                                    context.getString(
                                            if (limitType == CardLimitConfiguration.atmLimitType)
                                                R.string.config_card_amount_limit_atm_success
                                            else
                                                R.string.config_card_amount_limit_success,
                                            fullName),
                                    context.getString(
                                            if (limitType == CardLimitConfiguration.atmLimitType)
                                                R.string.config_card_amount_limit_atm_success_subtitle
                                            else
                                                R.string.config_card_amount_limit_purchase_success_subtitle),
                                    "",
                                    true, "LISTO",
                                    false, "",
                                    object : DialogActionListener {
                                        override fun onDismiss(dialog: DialogInterface) {
                                            dialog.dismiss()
                                            context.setResult(Activity.RESULT_OK)
                                            context.finish()
                                        }

                                        override fun onPrimaryClick(dialog: Dialog) {
                                            dialog.dismiss()
                                            context.setResult(Activity.RESULT_OK)
                                            context.finish()
                                        }

                                        override fun onSecondaryClick(dialog: Dialog) {

                                        }
                                    })
                        } else {
                            if (activationStatus == "ACTIVADA") {
                                // The failed operation code is sent as text, so code 5 is tracked
                                // as "5".
                                TarjetaVirtualDebitoTrackerImpl(context).trackErrorEvent(TarjetaVirtualDebitoEvent.TAG_36, t.codigoOperacion.toString())
                            }
                            Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager,
                                    "Operación no realizada",
                                    t.descripcion,
                                    t.folio,
                                    true, "",
                                    true, "",
                                    object : DialogActionListener {
                                        override fun onPrimaryClick(dialog: Dialog) {
                                            dialog.dismiss()
                                        }
                                        override fun onSecondaryClick(dialog: Dialog) {
                                            dialog.dismiss()
                                            context.finish()
                                        }
                                    }
                            )
                        }
                    }
                },
                object:Action<Throwable>{
                    override fun call(t: Throwable) {
                        // A thrown error is tracked with an empty code, because there is no
                        // response code to report.
                        if (activationStatus == "ACTIVADA") {
                            TarjetaVirtualDebitoTrackerImpl(context)
                                    .trackErrorEvent(TarjetaVirtualDebitoEvent.TAG_36, "")
                        }
                        AppLogger.logException("", t.message, t.cause)
                        view!!.onSelection(0)
                        Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager,
                                "Operación no realizada",
                                context.getString(R.string.general_error_service),
                                "",
                                true, "",
                                true, "",
                                object : DialogActionListener {
                                    override fun onPrimaryClick(dialog: Dialog) {
                                        dialog.dismiss()
                                    }

                                    override fun onSecondaryClick(dialog: Dialog) {
                                        dialog.dismiss()
                                        context.finish()
                                    }
                                })
                    }
                }
        ))
    }

    /**
     * Passing null throws at the non-null assertion, so callers must supply a status.
     */
    fun setActivationStatus(activationStatus: String?) {
        this.activationStatus = activationStatus!!
    }

}
