package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import java.io.Serializable

/**
 * Response model for one saving dream's detail; every field is optional and defaults to null, so a
 * key missing from the payload leaves that property null. Amounts and dates stay as strings, so
 * callers parse them.
 */
class DetalleSuenioResponseTo(
    @SerializationFlags
    @SerializedName("nombreDeseo")
    val nombreDeseo: String? = null,
    @SerializationFlags
    @SerializedName("cuenta")
    val cuenta: String? = null,
    @SerializationFlags
    @SerializedName("fechaInicio")
    val fechaInicio: String? = null,
    @SerializationFlags
    @SerializedName("fechaFin")
    val fechaFin: String? = null,
    @SerializationFlags
    @SerializedName("idPeriodo")
    val idPeriodo: String? = null,
    @SerializationFlags
    @SerializedName("abonos")
    val abonos: String? = null,
    @SerializationFlags
    @SerializedName("totalAbonos")
    val totalAbonos: String? = null,
    @SerializationFlags
    @SerializedName("fechaCargo")
    val fechaCargo: String? = null,
    @SerializationFlags
    @SerializedName("montoAbono")
    val montoAbono: String? = null,
    @SerializationFlags
    @SerializedName("saldoActual")
    val saldoActual: String? = null,
    @SerializationFlags
    @SerializedName("montoTotal")
    val montoTotal: String? = null,
    @SerializationFlags
    @SerializedName("recordatorio")
    val recordatorio: Boolean? = null,
    @SerializationFlags
    @SerializedName("fechaRecordatorio")
    private val fechaRecordatorio: String? = null,
    @SerializationFlags
    @SerializedName("estatus")
    val estatus: String? = null,
    @SerializationFlags
    @SerializedName("modificacionDeSaldo")
    val modificacionDeSaldo: Boolean? = null,
    @SerializationFlags
    @SerializedName("tipoAlcancia")
    val tipoAlcancia: String? = null,
    @SerializationFlags
    @SerializedName("categoria")
    private val categoria: String? = null,
    @SerializationFlags
    @SerializedName("subCategoria")
    private val subCategoria: String? = null,
    @SerializationFlags
    @SerializedName("codigoCategoria")
    val codigoCategoria: String? = null,
    @SerializationFlags
    @SerializedName("codigoSubCategoria")
    val codigoSubCategoria: String? = null
) : Serializable {
    // These getters return the same value as the backing property; reading either gives an
    // identical result, and the alias adds no key to the serialized form.
    val abonosAlias: String? get() = abonos
    val montoTotalAlias: String? get() = montoTotal
    val montoAbonoAlias: String? get() = montoAbono
    val saldoActualAlias: String? get() = saldoActual
}
