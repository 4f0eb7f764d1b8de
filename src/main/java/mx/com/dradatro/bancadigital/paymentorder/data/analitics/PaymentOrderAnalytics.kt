/*
 * Turns payment-order flow events into analytics hits. trackEvent picks a step label for each
 * PaymentOrderEvent, stores it in one map that is reused across calls, and passes that map to
 * mTracker.sendEvent under one of three event names. The traditionalOrder flag is fixed at
 * construction and selects between two label variants for most steps, the second usually ending in
 * "tard". Because the map is a field and only TAG_1 clears it, keys such as "referencia" or
 * "origen" written by one call stay in the data sent by later calls on the same instance.
 */
package mx.com.dradatro.bancadigital.paymentorder.data.analitics

import ObmeVia.products.ProductCodes
import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderTracker.PaymentOrderEvent

/**
 * Sends through mTracker, which comes from AnalyticsTracker. An instance keeps its order type and
 * user level for its whole life, so tracking the other order type needs a new instance, as the
 * helper functions in PaymentOrderErrors.kt create.
 */
class PaymentOrderAnalytics(
    context : Context,
    private val traditionalOrder : Boolean = true
) : AnalyticsTracker(context), PaymentOrderTracker {

    /**
     * Holds the attributes of the event being built. It is changed in place and handed to
     * sendEvent, so each call starts from whatever earlier calls left in it, except where a branch
     * overwrites keys or clears the map.
     */
    private var eventData : HashMap<String, String> = HashMap()
    /**
     * Read once when the instance is created, so events from this instance keep the level read at
     * that moment.
     */
    private var levelUser = ProductCodes.getUserLevel()

    /**
     * Only the branches that use errorMessage or idError look at them. TAG_14 stores errorMessage
     * as "referencia", TAG_16 stores idError as "origen", and the error steps append one of them
     * to the label. Events without a branch send nothing, although the two defaults below are
     * still written into the map.
     */
    override fun trackEvent(event: PaymentOrderEvent, errorMessage: String, idError: String) {
        // These two defaults are written before the branch so every event sent carries them,
        // unless the branch clears the map.
        eventData["tipo_cliente"] = levelUser
        eventData["categoria"] = "transaccion"
        when(event) {
            PaymentOrderEvent.TAG_1 -> {
                // Clearing drops tipo_cliente, the default category just set and any leftover
                // keys. This event is then sent with only its own category and step.
                eventData.clear()
                eventData["categoria"] = "enviar_y_recibir"
                eventData["paso"] = "enviar_y_recibir"
                mTracker.sendEvent("enviar_y_recibir_2", eventData)
            }
            PaymentOrderEvent.TAG_2 -> {
                eventData["paso"] = "op|tipodeorden|p"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_3 -> {
                // The flag picks the label: "op|tipodeorden|breftrad" when traditionalOrder is
                // true and "op|tipodeorden|btard" otherwise.
                eventData["paso"] = if(traditionalOrder) "op|tipodeorden|breftrad" else "op|tipodeorden|btard"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_4 -> {
                eventData["paso"] = "op|tipodeorden|bcontinuar"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_5 -> {
                eventData["paso"] = if(traditionalOrder) "op|datosorden|p" else "op|datosordentard|p"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_6 -> {
                eventData["paso"] = if(traditionalOrder) "op|datosorden|bcontinuar" else "op|datosordentard|bcontinuar"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_7 -> {
                // errorMessage is joined straight after the final "m" with no separator. For
                // example, errorMessage "Timeout" on a traditional order gives
                // "eop|datosorden|mTimeout".
                eventData["paso"] = "${if(traditionalOrder) "eop|datosorden|m" else "eop|datosordentard|m"}$errorMessage"
                mTracker.sendEvent("errores_orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_8 -> {
                // Error steps end in "|" followed by the code. For example, idError "-13003" on a
                // non-traditional order gives "eop|opnoexittard|p|-13003", sent as
                // errores_orden_pago.
                eventData["paso"] = "${if(traditionalOrder) "eop|opnoexit|p|" else "eop|opnoexittard|p|"}$idError"
                mTracker.sendEvent("errores_orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_9 -> {
                eventData["paso"] = "${if(traditionalOrder) "eop|opcobrada|p|" else "eop|opcobradatard|p|"}$idError"
                mTracker.sendEvent("errores_orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_10 -> {
                // This label has no code in it, so events routed here from different error codes
                // look the same once sent.
                eventData["paso"] = if(traditionalOrder) "eop|opnorelizada|baceptar" else "eop|opnorelizadatard|baceptar"
                mTracker.sendEvent("errores_orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_11 -> {
                eventData["paso"] = "${if(traditionalOrder) "eop|opvencida|p|" else "eop|opvencidatard|p|"}$idError"
                mTracker.sendEvent("errores_orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_12 -> {
                eventData["paso"] = "${if(traditionalOrder) "eop|opnocoincide|p|" else "eop|opnocoincidetard|p|"}$idError"
                mTracker.sendEvent("errores_orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_13 -> {
                eventData["paso"] = if(traditionalOrder) "op|montorecibir|p" else "op|montorecibirtard|p"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_14 -> {
                eventData["paso"] = if(traditionalOrder) "op|montorecibir|bcontinuar" else "op|montorecibirtard|bcontinuar"
                // The value is left in the map, so later events from this instance also carry
                // "referencia" until TAG_1 clears the map.
                eventData["referencia"] = errorMessage
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_15 -> {
                eventData["paso"] = if(traditionalOrder) "op|recibiren|p" else "op|recibirentard|p"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_16 -> {
                eventData["paso"] = if(traditionalOrder) "op|recibiren|bcta" else "op|recibirentard|bcta"
                // Like "referencia", "origen" stays in the map and goes out with later events from
                // this instance.
                eventData["origen"] = idError
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_17 -> {
                eventData["paso"] = if(traditionalOrder) "op|resumen|p" else "op|resumentard|p"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_18 -> {
                eventData["paso"] = if(traditionalOrder) "op|resumen|bedittipop" else "op|resumentard|bedittipop"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_19 -> {
                eventData["paso"] = if(traditionalOrder) "op|resumen|beditdatop" else "op|resumentard|beditdatop"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_20 -> {
                eventData["paso"] = if(traditionalOrder) "op|resumen|beditctarecib" else "op|resumentard|beditctarecib"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_21 -> {
                eventData["paso"] = if(traditionalOrder) "op|resumen|brecibir" else "op|resumentard|brecibir"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_22 -> {
                eventData["paso"] = if(traditionalOrder) "op|claveseguridad|p" else "op|claveseguridadtard|p"
                mTracker.sendEvent("orden_pago", eventData)
            }
            // The security-key steps from here to TAG_27 ignore traditionalOrder and send the same
            // label for both order types.
            PaymentOrderEvent.TAG_23 -> {
                eventData["paso"] = "op|claveseguridad|brecuperar"
                mTracker.sendEvent("errores_orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_24 -> {
                eventData["paso"] = "op|claveseguridad|bcancelar"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_25 -> {
                eventData["paso"] = "op|claveseguridad|ctoken"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_26 -> {
                eventData["paso"] = "eop|claveseguridad|ctoken"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_27 -> {
                eventData["paso"] = "eop|claveseguridad|chuella"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_28 -> {
                // TAG_28 to TAG_30 follow the same pattern as the other error steps, with idError
                // placed after the trailing "|".
                eventData["paso"] = "${if(traditionalOrder) "eop|opmontmax1|p|" else "eop|opmontmax1tard|p|"}${idError}"
                mTracker.sendEvent("errores_orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_29 -> {
                eventData["paso"] = "${if(traditionalOrder) "eop|opmontmax2|p|" else "eop|opmontmax2tard|p|"}${idError}"
                mTracker.sendEvent("errores_orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_30 -> {
                eventData["paso"] = "${if(traditionalOrder) "eop|opemisorfail|p|" else "eop|opemisorfailtard|p|"}${idError}"
                mTracker.sendEvent("errores_orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_32 -> {
                eventData["paso"] = if(traditionalOrder) "eop|opnorelizada|botracta" else "eop|opnorelizadatard|botracta"
                mTracker.sendEvent("errores_orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_33 -> {
                eventData["paso"] = if(traditionalOrder) "eop|opnorelizada|bsalir" else "eop|opnorelizadatard|bsalir"
                mTracker.sendEvent("errores_orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_34 -> {
                eventData["paso"] = if(traditionalOrder) "op|recibo|p" else "op|recibotard|p"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_35 -> {
                eventData["paso"] = if(traditionalOrder) "op|recibo|bcompartir" else "op|recibotard|bcompartir"
                mTracker.sendEvent("orden_pago", eventData)
            }
            PaymentOrderEvent.TAG_36 -> {
                eventData["paso"] = if(traditionalOrder) "op|recibo|blisto" else "op|recibotard|blisto"
                mTracker.sendEvent("orden_pago", eventData)
            }
            else -> {}
        }
        val logMessage = "is TraditionalOrder:$traditionalOrder Event: $event -> Data: $eventData"
    }

    companion object
}
