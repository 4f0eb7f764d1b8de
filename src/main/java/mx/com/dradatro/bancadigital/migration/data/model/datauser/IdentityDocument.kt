/*
 * A Gson model for an identity document. Its folio, dates, issuing state and country codes,
 * descriptions and type are stored as raw strings, with no date parsing. None of them have
 * accessors.
 */
package mx.com.dradatro.bancadigital.migration.data.model.datauser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IdentityDocument {
    @Expose
    @SerializedName("folio")
    private var folio: String? = null

    @Expose
    @SerializedName("fechaEmision")
    private var issueDate: String? = null

    @Expose
    @SerializedName("fechaExpiracion")
    private var expirationDate: String? = null

    @Expose
    @SerializedName("estadoEmision")
    private var issueState: String? = null

    @Expose
    @SerializedName("estadoEmisionDes")
    private var issueStateDes: String? = null

    @Expose
    @SerializedName("paisEmision")
    private var issueCountry: String? = null

    @Expose
    @SerializedName("paisEmisionDes")
    private var issueCountryDes: String? = null

    @Expose
    @SerializedName("tipoCU")
    private var cardType: String? = null

    @Expose
    @SerializedName("tipo")
    private var type: String? = null

    /**
     * The same DocumentStatus type that Domicilio uses for its status.
     */
    @Expose
    @SerializedName("status")
    private var status: DocumentStatus? = null
}
