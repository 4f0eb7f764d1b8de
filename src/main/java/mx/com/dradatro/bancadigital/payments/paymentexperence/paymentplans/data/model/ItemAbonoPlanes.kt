package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import java.io.Serializable

/**
 * Serializable so the whole item can be passed where java serialization is used; every property
 * type here is a nullable String, which is itself Serializable. All fields default to null, so
 * unset ones stay null rather than empty.
 */
data class ItemAbonoPlanes(
    @a_2
    @c("idProductoPago")
    var idProductoPago: String? = null,

    @a_2
    @c("importe")
    var importe: String? = null,

    @a_2
    @c("numCuenta")
    var numCuenta: String? = null,

    @a_2
    @c("numeroTarjeta")
    var numeroTarjeta: String? = null,

    @a_2
    @c("firmaDigital")
    var firmaDigital: String? = null,

    @a_2
    @c("latitud")
    var latitud: String? = null,

    @a_2
    @c("longitud")
    var longitud: String? = null,

    @a_2
    @c("clienteUnico")
    var clienteUnico: String? = null,

    @a_2
    @c("icuEmpleado")
    var icuEmpleado: String? = null,

    @a_2
    @c("correoFrecuente")
    var correoFrecuente: String? = null,

    @a_2
    @c("numCelular")
    var numCelular: String? = null
): Serializable
