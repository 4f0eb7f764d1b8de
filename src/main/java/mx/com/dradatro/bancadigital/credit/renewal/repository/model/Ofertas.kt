/*
 * A Gson-mapped, Serializable offer record whose fields all hold strings defaulting to "". Every
 * field is private with no accessors, so values reach or leave an instance only through
 * reflection, such as Gson's, or Java serialization. Each @SerializedName gives the JSON key.
 */
package mx.com.dradatro.bancadigital.credit.renewal.repository.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Any key missing from the JSON leaves its field at "".
 */
class Ofertas: Serializable {
    @SerializedName("sucursal")
    private var sucursal = ""

    @SerializedName("sobrePrecio")
    private var sobrePrecio = ""

    @SerializedName("tipoPromocion")
    private var tipoPromocion = ""

    @SerializedName("plazo")
    private var plazo = ""

    @SerializedName("ultimoAbono")
    private var ultimoAbono = ""

    @SerializedName("sku")
    private var sku = ""

    @SerializedName("importeFinanciar")
    private var importeFinanciar = ""

    @SerializedName("canal")
    private var canal = ""

    @SerializedName("abonoNormal")
    private var abonoNormal = ""

    @SerializedName("precio")
    private var precio = ""

    @SerializedName("tipoTasa")
    private var tipoTasa = ""

    @SerializedName("enganche")
    private var enganche = ""

    @SerializedName("abonoPuntual")
    private var abonoPuntual = ""

    @SerializedName("periodo")
    private var periodo = ""

    @SerializedName("remanente")
    private var remanente = ""


}
