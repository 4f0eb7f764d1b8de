package ObmeVia.charge2

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Defaults allow construction with no arguments: empty list string, status 0, not last.
 */
class ChargeMessagesResponse(listaOperaciones:String = "", edoPet:Int = 0, ultima:Boolean = false): BaseResponse() {
    /**
     * The operations list comes as a single string and is not parsed here.
     */
    @SerializedName("listaOperaciones")
    @Expose val operationsList:String = listaOperaciones
    @SerializedName("edoPet")
    @Expose val petStatus:Int = edoPet
    /**
     * Private, so callers cannot read whether this is the last page, though it still counts in
     * equals and hashCode.
     */
    @SerializedName("ultima")
    @Expose private val last:Boolean = ultima

    /** The charge messages once read (from the store or from [operationsList]); not sent or read as JSON. */
    @Transient
    var chargeMessages: List<CoDiProcessingResultModel> = emptyList()

    /** The operations list as it arrives: one encrypted text that decrypts to a JSON array. */
    val encryptedData: String get() = operationsList

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChargeMessagesResponse) return false

        if (operationsList != other.operationsList) return false
        if (petStatus != other.petStatus) return false
        if (last != other.last) return false

        return true
    }

    override fun hashCode(): Int {
        var result = operationsList.hashCode()
        result = 31 * result + petStatus.hashCode()
        // The flag adds 1 when true and 0 when false, the same values Boolean.hashCode gives.
        result = 31 * result + (if (last) 1 else 0)
        return result
    }

    override fun toString(): String
    {
        // Prints the JSON key names rather than the property names.
        return "ChargeMessagesResponse(listaOperaciones=$operationsList, edoPet=$petStatus, ultima=$last)"
    }

    companion object {
        /** The name this query goes by when its result or failure is reported. */
        const val REQUEST_NAME = "chargeMessages"
    }

}
