package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Payment plan payload. Every field carries the a_2 annotation as well as its wire name, so a new
 * field needs both to be handled the same way.
 */
class PaymentPlan {

        @a_2
        @c("periodicidad")
        var periodicity: Int = 0
        @a_2
        @c("montoCapital")
        var capitalAmount: Double = 0.0
        @a_2
        @c("abonoNormal")
        var normalPayment: Double = 0.0
        @a_2
        @c("plazo")
        var term: Int = 0
        @a_2
        @c("bonificacion")
        var bonification: Int = 0
        @a_2
        @c("origen")
        var origin: Int = 0
        @a_2
        @c("tokenCode")
        var token: String = ""
        @a_2
        @c("aplicacion")
        var application: String = ""
}
