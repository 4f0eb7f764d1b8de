package ObmeVia.banks

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Catalog entry deserialized from the JSON keys given in each SerializedName; fields keep their
 * defaults when a key is absent.
 */
class BankData {
    @SerializationFlags
    @SerializedName(value = "clave_institucion")
    var institutionCode = 0

    @SerializationFlags
    @SerializedName(value = "nombreCorto")
    var shortName = ""

    @SerializationFlags
    @SerializedName(value = "idAppMovil")
    private var mobileAppId = ""
}
