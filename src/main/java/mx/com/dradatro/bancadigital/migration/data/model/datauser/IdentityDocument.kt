package mx.com.dradatro.bancadigital.migration.data.model.datauser

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Identity document data from the user response. Every field is private and nullable, so a missing
 * key leaves null.
 */
class IdentityDocument {
    @SerializationFlags
    @SerializedName("folio")
    private var folio: String? = null

    @SerializationFlags
    @SerializedName("fechaEmision")
    private var issueDate: String? = null

    @SerializationFlags
    @SerializedName("fechaExpiracion")
    private var expirationDate: String? = null

    @SerializationFlags
    @SerializedName("estadoEmision")
    private var issueState: String? = null

    @SerializationFlags
    @SerializedName("estadoEmisionDes")
    private var issueStateDes: String? = null

    @SerializationFlags
    @SerializedName("paisEmision")
    private var issueCountry: String? = null

    @SerializationFlags
    @SerializedName("paisEmisionDes")
    private var issueCountryDes: String? = null

    /**
     * "tipoCU" and "tipo" are separate JSON keys, and each is filled independently.
     */
    @SerializationFlags
    @SerializedName("tipoCU")
    private var cardType: String? = null

    @SerializationFlags
    @SerializedName("tipo")
    private var type: String? = null

    /**
     * Uses the same DocumentStatus type as the address status.
     */
    @SerializationFlags
    @SerializedName("status")
    private var status: DocumentStatus? = null
}
