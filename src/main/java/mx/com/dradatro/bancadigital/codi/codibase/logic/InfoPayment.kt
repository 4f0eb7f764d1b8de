package mx.com.dradatro.bancadigital.codi.codibase.logic

import com.google.gson.annotations.SerializedName

/**
 * Clase de datos con la información de un cobro.
 */
data class InfoPayment(
    @SerializedName("IDC")
    var IDC: String = "",
    @SerializedName("DES")
    var DES: String = "",         // Descripción del cobro
    @SerializedName("AMO")
    var AMO: Double = 0.0,           // Monto del cobro
    @SerializedName("DAT")
    var DAT: Long = 0L,             // Fecha del cobro
    @SerializedName("REF")
    var REF: Long = 0L,              // Referencia numérica
    @SerializedName("COM")
    var COM: Int = 0,        // Comisión del cobro
    @SerializedName("TYP")
    var TYP: Int = 0,               // Tipo de pago
    @SerializedName("v")
    var v: VendorInfo = VendorInfo()                // Información del vendedor
) {
    // Readable names for the wire-keyed fields, as the callers use them.
    var idc: String get() = IDC; set(value) { IDC = value }
    var description: String get() = DES; set(value) { DES = value }
    var amount: Double get() = AMO; set(value) { AMO = value }
    var date: Long get() = DAT; set(value) { DAT = value }
    var reference: Long get() = REF; set(value) { REF = value }
    var commission: Int get() = COM; set(value) { COM = value }
    var type: Int get() = TYP; set(value) { TYP = value }
    var detail: VendorInfo get() = v; set(value) { v = value }
}
