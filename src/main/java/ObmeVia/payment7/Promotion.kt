package ObmeVia.payment7

import ObmeVia.t6.a_2
import ObmeVia.t6.c

class Promotion {

    @a_2
    @c("idPromocion")
    var promotionId: String? = null

    @a_2
    @c("numero")
    var number: String? = null

    @a_2
    @c("nombre")
    var name: String? = null

    @a_2
    @c("detalle")
    var detail: String? = null

    @a_2
    @c("fechaInicio")
    var startDate: String? = null

    @a_2
    @c("fechaFin")
    var endDate: String? = null

    @a_2
    @c("cantidad")
    var quantity: String? = null

    @a_2
    @c("referencia")
    var reference: String? = null

    @a_2
    @c("titulo")
    var title: String? = null

    @a_2
    @c("subtitulo")
    var subtitle: String? = null

    @a_2
    @c("mecanica")
    var mechanics: String? = null

    @a_2
    @c("restriccion")
    var restriction: String? = null

    @a_2
    @c("monto")
    var amount: String? = null
}
