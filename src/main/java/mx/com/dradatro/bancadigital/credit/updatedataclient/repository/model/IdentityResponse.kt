package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer to the identification check (CIC, OCR, voter key and emission number) of the personal
 * credit: the operation code, description and folio like OperationResult, and whether the
 * customer can go on with the credit.
 */
class IdentityResponse {
    @Expose
    @SerializedName("codigoOperacion")
    private var operationCode: String? = null

    @Expose
    @SerializedName("descripcion")
    private var description: String? = null

    @Expose
    @SerializedName("folio")
    private var folio: String? = null

    @Expose
    @SerializedName("esElegible")
    private var eligible: Boolean = false

    fun operationCode(): String = operationCode.orEmpty()

    fun description(): String = description.orEmpty()

    fun folio(): String = folio.orEmpty()

    fun isEligible(): Boolean = eligible
}
