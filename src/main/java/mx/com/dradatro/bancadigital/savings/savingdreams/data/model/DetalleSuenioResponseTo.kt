/*
 * Receives the detail of one saving dream from a JSON response, with each field filled by Gson
 * under its @SerializedName key. It implements Serializable so it can be carried inside a Parcel,
 * as ItemDeseo does. Every constructor parameter has a default, so Kotlin also generates a
 * no-argument constructor, and any key missing from the response leaves its field null.
 * recordatorio and modificacionDeSaldo are nullable Booleans, so an absent key stays null rather
 * than false.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DetalleSuenioResponseTo(
    @Expose
    @SerializedName("nombreDeseo")
    val nombreDeseo: String? = null,
    @Expose
    @SerializedName("cuenta")
    val cuenta: String? = null,
    @Expose
    @SerializedName("fechaInicio")
    val fechaInicio: String? = null,
    @Expose
    @SerializedName("fechaFin")
    val fechaFin: String? = null,
    @Expose
    @SerializedName("idPeriodo")
    val idPeriodo: String? = null,
    @Expose
    @SerializedName("abonos")
    val abonos: String? = null,
    @Expose
    @SerializedName("totalAbonos")
    val totalAbonos: String? = null,
    @Expose
    @SerializedName("fechaCargo")
    val fechaCargo: String? = null,
    @Expose
    @SerializedName("montoAbono")
    val montoAbono: String? = null,
    @Expose
    @SerializedName("saldoActual")
    val saldoActual: String? = null,
    @Expose
    @SerializedName("montoTotal")
    val montoTotal: String? = null,
    @Expose
    @SerializedName("recordatorio")
    val recordatorio: Boolean? = null,
    @Expose
    @SerializedName("fechaRecordatorio")
    private val fechaRecordatorio: String? = null,
    @Expose
    @SerializedName("estatus")
    val estatus: String? = null,
    @Expose
    @SerializedName("modificacionDeSaldo")
    val modificacionDeSaldo: Boolean? = null,
    @Expose
    @SerializedName("tipoAlcancia")
    val tipoAlcancia: String? = null,
    @Expose
    @SerializedName("categoria")
    private val categoria: String? = null,
    @Expose
    @SerializedName("subCategoria")
    private val subCategoria: String? = null,
    @Expose
    @SerializedName("codigoCategoria")
    val codigoCategoria: String? = null,
    @Expose
    @SerializedName("codigoSubCategoria")
    val codigoSubCategoria: String? = null
) : Serializable {
    // These alias getters return the same strings as abonos, montoTotal, montoAbono and
    // saldoActual, with no conversion. fechaRecordatorio, categoria and subCategoria are private
    // and have no such accessor, so they can be filled but not read from outside.
    val abonosAlias: String? get() = abonos
    val montoTotalAlias: String? get() = montoTotal
    val montoAbonoAlias: String? get() = montoAbono
    val saldoActualAlias: String? get() = saldoActual
}
