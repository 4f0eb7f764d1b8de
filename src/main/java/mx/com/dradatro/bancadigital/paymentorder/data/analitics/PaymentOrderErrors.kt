/*
 * Maps negative operation codes to payment-order analytics events. Each function builds a new
 * PaymentOrderAnalytics for the given order type and tracks one event with the code as idError, so
 * no event data carries over between calls. Codes outside -13001 to -13005 send nothing.
 */
package mx.com.dradatro.bancadigital.paymentorder.data.analitics

import android.content.Context

/**
 * Sends -13004 as TAG_32, and each of -13001, -13002, -13003 and -13005 as TAG_10. The labels for
 * both events leave out idError, so the code itself does not appear in the step sent.
 */
fun trackOperationError(
    context: Context,
    code: Int,
    isTraditionalOrder: Boolean
) {
    when(code) {
        -13004 -> PaymentOrderAnalytics(context, isTraditionalOrder).trackEvent(
            PaymentOrderTracker.PaymentOrderEvent.TAG_32, idError = code.toString()
        )
        -13003 -> PaymentOrderAnalytics(context, isTraditionalOrder).trackEvent(
            PaymentOrderTracker.PaymentOrderEvent.TAG_10, idError = code.toString()
        )
        -13002 -> PaymentOrderAnalytics(context, isTraditionalOrder).trackEvent(
            PaymentOrderTracker.PaymentOrderEvent.TAG_10, idError = code.toString()
        )
        -13005 -> PaymentOrderAnalytics(context, isTraditionalOrder).trackEvent(
            PaymentOrderTracker.PaymentOrderEvent.TAG_10, idError = code.toString()
        )
        -13001 -> PaymentOrderAnalytics(context, isTraditionalOrder).trackEvent(
            PaymentOrderTracker.PaymentOrderEvent.TAG_10, idError = code.toString()
        )
    }
}

/**
 * Gives each code its own event: -13001 is TAG_11, -13002 is TAG_9, -13003 is TAG_8, -13004 is
 * TAG_29 and -13005 is TAG_30. All of these labels end with the code; for example, -13002 on a
 * traditional order gives "eop|opcobrada|p|-13002".
 */
fun trackOperationCode(
    context: Context,
    codigoOperacion: Int,
    isTraditionalOrder: Boolean
) {
    val logMessage = "is codigoOperacion:$codigoOperacion"
    when(codigoOperacion) {
        -13002 -> PaymentOrderAnalytics(context, isTraditionalOrder).trackEvent(
            PaymentOrderTracker.PaymentOrderEvent.TAG_9, idError = codigoOperacion.toString()
        )
        -13003 -> PaymentOrderAnalytics(context, isTraditionalOrder).trackEvent(
            PaymentOrderTracker.PaymentOrderEvent.TAG_8, idError = codigoOperacion.toString()
        )
        -13004 -> PaymentOrderAnalytics(context, isTraditionalOrder).trackEvent(
            PaymentOrderTracker.PaymentOrderEvent.TAG_29, idError = codigoOperacion.toString()
        )
        -13005 -> PaymentOrderAnalytics(context, isTraditionalOrder).trackEvent(
            PaymentOrderTracker.PaymentOrderEvent.TAG_30, idError = codigoOperacion.toString()
        )
        -13001 -> PaymentOrderAnalytics(context, isTraditionalOrder).trackEvent(
            PaymentOrderTracker.PaymentOrderEvent.TAG_11, idError = codigoOperacion.toString()
        )
    }
}
