/*
 * Response holding the automatic-charge details as nullable strings, which Gson fills from the
 * JSON keys named in @SerializedName. Each computed property below returns a constructor field
 * under another name: capacidadPago returns importeCapacidadPagoTotal, so both names always give
 * the same value, null included. It is Serializable, so it can go through Java serialization.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import java.io.Serializable

/**
 * No parameter has a default, so a JSON key that is missing leaves its field null.
 * descripcionStatusCargoAuto and importeCapacidadPagoDisponible are private and have no accessor
 * here.
 */
class DirectDebitNotificationResponse(
        @SerializedName("statusCargoAutomatico")
        @Expose
        val statusCargoAutomatico: String?,
        @SerializedName("descripcionStatusCargoAuto")
        @Expose
        private val descripcionStatusCargoAuto: String?,
        @SerializedName("importeCapacidadPagoTotal")
        @Expose
        val importeCapacidadPagoTotal: String?,
        @SerializedName("importeCapacidadPagoDisponible")
        @Expose
        private val importeCapacidadPagoDisponible: String?,
        @SerializedName("pagoPuntual")
        @Expose
        val pagoPuntual: String?,
        @SerializedName("proximoPago")
        @Expose
        val proximoPago: String?,
        @SerializedName("periodo")
        @Expose
        val periodo: String?,
        @SerializedName("url")
        @Expose
        val url: String?,
        @SerializedName("cuentaClabe")
        @Expose
        val cuentaClabe: String?
) : BaseResponse(), Serializable {

    /** The payment capacity (encrypted), as the direct-debit screens pass it on. */
    val capacidadPago: String?
        get() = importeCapacidadPagoTotal

    /** State of the automatic charge (encrypted). */
    val estatusCargo: String?
        get() = statusCargoAutomatico

    /** Date of the next payment (encrypted). */
    val fechaProximoPago: String?
        get() = proximoPago

    /** Address of the product's information sheet (encrypted). */
    val urlFichaProducto: String?
        get() = url
}
