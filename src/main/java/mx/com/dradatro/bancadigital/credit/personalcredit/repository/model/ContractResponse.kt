/*
 * Gson-parsed response holding status fields, a folio, an OfferList under "data" and insurance
 * text; unlike most sibling models it does not implement Serializable.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName

class ContractResponse {
    @SerializedName("codigoOperacion")
    var operationCode: String = ""

    @SerializedName("descripcion")
    var description: String = ""

    @SerializedName("tokenCode")
    private var tokenCode: String = ""

    @SerializedName("folio")
    var folio: String? = null

    @SerializedName("data")
    var data: OfferList? = null

    @SerializedName("cat")
    var cat: String = ""

    @SerializedName("fechaCalculo")
    private var fechaCalculo: String = ""

    @SerializedName("fechaVigencia")
    private var fechaVigencia: String = ""

    @SerializedName("textoSeguro")
    var insuranceText: String = ""

    /**
     * Stays true when the response omits "inmediato", since Gson keeps the constructor default.
     */
    @SerializedName("inmediato")
    var isImmediato: Boolean = true
}
