package mx.com.dradatro.bancadigital.credit.renewal.repository.model

import ObmeVia.t6.c
import java.io.Serializable

/**
 * Every field is a String defaulting to "", so an amount missing from the JSON is
 * indistinguishable from an empty one.
 */
class Ofertas: Serializable {
    @c("sucursal")
    private var sucursal = ""

    @c("sobrePrecio")
    private var sobrePrecio = ""

    @c("tipoPromocion")
    private var tipoPromocion = ""

    @c("plazo")
    private var plazo = ""

    @c("ultimoAbono")
    private var ultimoAbono = ""

    @c("sku")
    private var sku = ""

    @c("importeFinanciar")
    private var importeFinanciar = ""

    @c("canal")
    private var canal = ""

    @c("abonoNormal")
    private var abonoNormal = ""

    @c("precio")
    private var precio = ""

    @c("tipoTasa")
    private var tipoTasa = ""

    @c("enganche")
    private var enganche = ""

    @c("abonoPuntual")
    private var abonoPuntual = ""

    @c("periodo")
    private var periodo = ""

    @c("remanente")
    private var remanente = ""


}
