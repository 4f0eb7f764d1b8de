package ObmeVia.qr

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

class QrValidation {
    /**
     * The key spelling is matched exactly against incoming JSON; altering it stops the field from
     * populating.
     */
    @SerializedName("validcionQR")
    @SerializationFlags
    private var isValid = false

    @SerializedName("descripcionQR")
    @SerializationFlags
    private var description: String? = null

}
