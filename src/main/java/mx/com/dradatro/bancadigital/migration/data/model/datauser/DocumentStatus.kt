/*
 * A Gson model for a document's state: three nullable flags read from tieneDocto, vigenteDocto and
 * pendienteEnviar, each left null when its key is absent.
 */
package mx.com.dradatro.bancadigital.migration.data.model.datauser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DocumentStatus {

    @Expose
    @SerializedName("tieneDocto")
    private var hasDocument: Boolean? = null

    @Expose
    @SerializedName("vigenteDocto")
    private var documentValid: Boolean? = null

    @Expose
    @SerializedName("pendienteEnviar")
    private var pendingSend: Boolean? = null

}
