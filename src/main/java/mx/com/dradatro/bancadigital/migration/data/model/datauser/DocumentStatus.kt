package mx.com.dradatro.bancadigital.migration.data.model.datauser

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Three nullable flags. Null means the key was absent, which differs from false, so callers should
 * not treat the two as equal.
 */
class DocumentStatus {

    @SerializationFlags
    @SerializedName("tieneDocto")
    private var hasDocument: Boolean? = null

    @SerializationFlags
    @SerializedName("vigenteDocto")
    private var documentValid: Boolean? = null

    @SerializationFlags
    @SerializedName("pendienteEnviar")
    private var pendingSend: Boolean? = null

}
