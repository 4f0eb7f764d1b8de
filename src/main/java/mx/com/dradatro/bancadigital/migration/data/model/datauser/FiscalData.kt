package mx.com.dradatro.bancadigital.migration.data.model.datauser

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * All three values are Any, so they take whatever JSON type arrives. None of them can be read
 * outside the class.
 */
class FiscalData {

    @SerializationFlags
    @SerializedName("rfc")
    private var rfc: Any? = null

    @SerializationFlags
    @SerializedName("razon_social")
    private var razonSocial: Any? = null

    @SerializationFlags
    @SerializedName("domicilio_fiscal")
    private var fiscalAddress: Any? = null

}
