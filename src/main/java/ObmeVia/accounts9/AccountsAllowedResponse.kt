package ObmeVia.accounts9

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed

//Clase que implementa la respuesta del servicio obtener cuentas permitidas
class AccountsAllowedResponse {
    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose
    @field:SerializedName("codigoOperacion")
    var operationCode : String? = null

    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose
    @field:SerializedName("descripcion")
    var description : String? = null

    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose
    @field:SerializedName("folio")
    var folio : String? = null

    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose
    @field:SerializedName("tokenCode")
    var tokenCode : String? = null

    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose
    @field:SerializedName("lstCuentas")
    var accounts: List<AccountAllowed>? = null
    
    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose
    @field:SerializedName("lstIntrucciones")
    var instructions: List<ListInstructions>? = null
    
    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose
    @field:SerializedName("lstProducto")
    var products: List<ListProducts>? = null
    
    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:SerializedName("montoMinApertura")
    var minAmount : String? = null

    /**
     * Compares every mapped field, including the three lists, which compare element by element
     * through their own equals.
     */
    override fun equals(other: Any?) : Boolean{
        if (this === other) return true

        if (other !is AccountsAllowedResponse) return false

        // A missing field (null) equals only another missing field, so a response lacking
        // codigoOperacion never matches one that has it.
        if (operationCode != other.operationCode) return false
        if (description != other.description) return false
        if (folio != other.folio) return false
        if (tokenCode != other.tokenCode) return false
        if (accounts != other.accounts) return false
        if (instructions != other.instructions) return false
        if (products != other.products) return false
        return minAmount == other.minAmount
    }

    /**
     * Each null field contributes 0, so a response with every field absent hashes to 0; keep the
     * field list in step with equals.
     */
    override fun hashCode(): Int {
        var result = operationCode?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (folio?.hashCode() ?: 0)
        result = 31 * result + (tokenCode?.hashCode() ?: 0)
        // List hash codes depend on element order, so the same accounts in a different order give
        // a different hash and also fail equals.
        result = 31 * result + (accounts?.hashCode() ?: 0)
        result = 31 * result + (instructions?.hashCode() ?: 0)
        result = 31 * result + (products?.hashCode() ?: 0)
        result = 31 * result + (minAmount?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels here differ from the property names for the lists, so log text shows listAccounts
     * rather than accounts.
     */
    override fun toString(): String {
        return "AccountsAllowedResponse(operationCode=$operationCode," +
                " description=$description, folio=$folio," +
                " tokenCode=$tokenCode, listAccounts=$accounts," +
                " listInstructions=$instructions, listProducts=$products, minAmount=$minAmount)"
    }

    /** The operation code ("0" is success), [operationCode], as the savings screen reads it. */
    val code: String? get() = operationCode

    /** The minimum opening amount, [minAmount]. */
    val minimumAmount: String? get() = minAmount
}
