package mx.com.dradatro.bancadigital.credit.renewal.repository.model

import ObmeVia.t6.c
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.TasasPonderadas
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ValoramosIngresos

/**
 * Most money fields are Ints, while remainingAmount is a Float and digitalPayment and lastNormal
 * are Doubles, so fractional amounts survive only in those fields.
 */
class RenewalInfo {
    @c("monto")
    var amount = 0

    @c("montoTotal")
    var totalAmount = 0

    @c("interes")
    var interest = 0

    @c("plazo")
    var term = 0

    @c("periodicidad")
    var periodicity = 0

    @c("idProducto")
    var productId: Long = 0

    @c("pagoNormal")
    var normalPayment = 0

    @c("pagoPuntual")
    var punctualPayment = 0

    @c("montoRemanente")
    var remainingAmount = 0f

    @c("abonoSeguro")
    var insuranceCredit = 0

    @c("abonoDigital")
    var digitalPayment = 0.0

    @c("bonifica")
    var bonus = 0

    @c("pagando")
    var paying = 0

    @c("paisGestor")
    var countryManager = 0

    @c("canalGestor")
    var channelManager = 0

    @c("sucursalGestor")
    var branchManager = 0

    @c("ultimoNormal")
    var lastNormal = 0.0

    /**
     * Null unless it is provided, while offers defaults to an empty list rather than null.
     */
    @c("tasaPonderada")
    var weightedRate: TasasPonderadas? = null

    @c("valoramosTusIngresos")
    var incomeReview: ValoramosIngresos? = null

    @c("cdpLiberar")
    var cdpRelease = 0

    @c("listaOfertas")
    var offers: List<Offer> = ArrayList()

    @c("pedidoRenovar")
    var renewalOrder = ""

    @c("latitud")
    var latitude = ""

    @c("longitud")
    var longitude = ""

    @c("idEmpleado")
    var employeeId = ""

    @c("opcionSeguro")
    var insuranceOption = ""

    @c("tipoTasa")
    var rateType = ""
}
