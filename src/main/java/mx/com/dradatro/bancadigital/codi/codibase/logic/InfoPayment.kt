package mx.com.dradatro.bancadigital.codi.codibase.logic

import ObmeVia.t6.c

/**
 * Clase de datos con la información de un cobro.
 */
data class InfoPayment(
    @c("IDC")
    var IDC: String = "",
    @c("DES")
    var DES: String = "",         // Descripción del cobro
    @c("AMO")
    var AMO: Double = 0.0,           // Monto del cobro
    @c("DAT")
    var DAT: Long = 0L,             // Fecha del cobro
    @c("REF")
    var REF: Long = 0L,              // Referencia numérica
    @c("COM")
    var COM: Int = 0,        // Comisión del cobro
    @c("TYP")
    var TYP: Int = 0,               // Tipo de pago
    @c("v")
    var v: VendorInfo = VendorInfo()                // Información del vendedor
)
