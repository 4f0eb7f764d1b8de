/*
 * Submits a payment order to be received and routes the outcome back to the hosting activity.
 * receiveOrder posts the request on an IO thread and, on the main thread, hands a code-0 response
 * to the activity. Code -13004, whose messages report an amount above the allowed maximum, either
 * offers another account or tells the user to visit a branch, depending on hasOtherAccounts. Any
 * other code shows the service's description. Every outcome first toggles the activity's loading
 * dialog, and every path casts the context, so the context must be a PaymentOrderActivity.
 */
package ObmeVia.paymentorder3

import android.app.Dialog
import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import ObmeVia.paymentorder5.PaymentOrderRepository
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderAnalytics
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderTracker
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.trackOperationCode
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.trackOperationError
import mx.com.dradatro.bancadigital.paymentorder.data.model.PaymentOrderRequest
import mx.com.dradatro.bancadigital.paymentorder.presentation.PaymentOrderActivity
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter
import net.grandcentrix.thirtyinch.TiView

/**
 * Used with a plain TiView; results go to the activity held as context rather than to the view.
 */
class ReceiveOrderPresenter(private val context: Context, private val paymentFlag: Boolean) : TiPresenter<TiView>() {

    private val orderService: PaymentOrderRepository

    init {
        orderService = PaymentOrderRepository(context)
    }

    /**
     * Both result handlers toggle the loading dialog first, so each outcome flips it exactly once.
     */
    fun receiveOrder(reciveRequest: PaymentOrderRequest) {
        orderService.submitOrder(reciveRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    (context as PaymentOrderActivity).toggleLoadingDialog()
                    // The cast to PaymentOrderActivity above smart-casts the private val context,
                    // so onReceive, hasOtherAccounts and finish resolve here without another cast.
                    if (response.codigoOperacion == 0) {
                        context.onReceive(response)
                    } else if (response.codigoOperacion == -13004) {
                        // With other accounts available the user may pick another one; otherwise
                        // the only option is to close.
                        if (context.hasOtherAccounts()) {
                            // The operation code is sent as the event's third argument, so both
                            // limit branches log their own tag with the same code.
                            PaymentOrderAnalytics(context, paymentFlag).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_29, "", response.codigoOperacion.toString())
                            Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager,
                                    "",
                                    "Esta transacción rebasa el monto máximo permitido. \n\nPara recibir esta cantidad elige otra cuenta.",
                                    response.folio,
                                    true,
                                    "ELEGIR OTRA CUENTA",
                                    true, "SALIR  >", object : DialogCallbacks {
                                // The secondary button leaves the flow by finishing the activity.
                                override fun onCancel(dialog: Dialog?) {
                                    PaymentOrderAnalytics(context, paymentFlag).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_33)
                                    dialog!!.dismiss()
                                    context.finish()
                                }

                                // Choosing another account pops the back stack up to and including
                                // the ResumeFragment entry, keeping the activity open.
                                override fun onStart(dialog: Dialog?) {
                                    PaymentOrderAnalytics(context, paymentFlag).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_32)
                                    dialog!!.dismiss()
                                    (context as FragmentActivity).supportFragmentManager.popBackStack(ResumeFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                }
                            }
                            )
                        } else {
                            // Single-account variant: both accept and cancel finish the activity,
                            // and only accept records the extra event.
                            PaymentOrderAnalytics(context, paymentFlag).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_28, "", response.codigoOperacion.toString())

                            Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager,
                                    "",
                                    "Esta transacción rebasa el monto máximo permitido.\n\nPara recibir esta cantidad acude a tu sucursal más cercana. ",
                                    response.folio,
                                    true,
                                    "ACEPTAR",
                                    false, "", object : DialogCallbacks {
                                override fun onCancel(dialog: Dialog?) {
                                    dialog!!.dismiss()
                                    context.finish()
                                }

                                override fun onStart(dialog: Dialog?) {
                                    PaymentOrderAnalytics(context, paymentFlag).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_10)
                                    dialog!!.dismiss()
                                    context.finish()
                                }
                            }
                            )
                        }
                    } else {
                        // Generic failure: the code is tracked at once and tracked again as an
                        // error when the user accepts.
                        trackOperationCode(context, response.codigoOperacion, paymentFlag)

                        Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager,
                                "",
                                response.descripcion,
                                response.folio,
                                true,
                                "ACEPTAR",
                                false,
                                "", object : DialogCallbacks {
                            override fun onCancel(dialog: Dialog?) {
                                dialog!!.dismiss()
                                context.finish()
                            }

                            // Accepting steps back one screen through onBackPressed, whereas
                            // cancelling finishes the activity.
                            override fun onStart(dialog: Dialog?) {
                                trackOperationError(context, response.codigoOperacion, paymentFlag)
                                dialog!!.dismiss()
                                context.onBackPressed()
                            }
                        }
                        )
                    }
                },
                        { throwable ->
                            (context as PaymentOrderActivity).toggleLoadingDialog()
                            // Network or parsing failures are logged under the same tag the
                            // consult presenter uses and shown with the generic error text; either
                            // button finishes the activity.
                            AppLogger.logException(
                                    "orderConsult",
                                    throwable.message,
                                    throwable.cause
                            )
                            Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager,
                                    "",
                                    context.getString(R.string.general_error_service),
                                    "",
                                    true,
                                    "ACEPTAR",
                                    false,
                                    "", object : DialogCallbacks {
                                override fun onStart(dialog: Dialog?) {
                                    dialog!!.dismiss()
                                    context.finish()
                                }

                                override fun onCancel(dialog: Dialog?) {
                                    dialog!!.dismiss()
                                    context.finish()
                                }
                            }
                            )
                        }
                )
    }

    /**
     * Returns the context given to the constructor.
     */
    fun getContext(): Context {
        return context
    }
}
