package ObmeVia.holdmeoffer

import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.ItemResponse

/*
 * The offer's values under the names the hold-me offer screen reads: the date of the next
 * payment, the new payment, the saving and the previous balance (shown struck through).
 */

val ItemResponse.bonifMoras: String? get() = fechaProximoPago

val ItemResponse.montoCapital: Double get() = nuevoPagoPuntual

val ItemResponse.abonoMoras: Double get() = ahorraras

val ItemResponse.abonoNormal: Double get() = antiguoSaldo
