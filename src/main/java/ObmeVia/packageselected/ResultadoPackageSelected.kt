/*
 * Holds the credit package id from a package selection, settable only through the constructor or
 * by Gson.
 */
package ObmeVia.packageselected

import com.google.gson.annotations.SerializedName

class ResultadoPackageSelected(idPaqueteCredito: Int? = null) {
    @SerializedName("idPaqueteCredito")
    var idPaqueteCredito: Int? = idPaqueteCredito
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultadoPackageSelected) return false
    
        if (idPaqueteCredito != other.idPaqueteCredito) return false
    
        return true
    }
    
    /**
     * A null id hashes to 0, because Kotlin's hashCode on a nullable value returns 0 for null.
     */
    override fun hashCode(): Int {
        return idPaqueteCredito.hashCode()
    }
    
    override fun toString(): String {
        return "ResultadoPackageSelected(idPaqueteCredito=$idPaqueteCredito)"
    }
}
