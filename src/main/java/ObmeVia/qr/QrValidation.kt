/*
 * Gson-mapped QR check result: a validity flag defaulting to false and an optional description.
 */
package ObmeVia.qr

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QrValidation {
    @SerializedName("validcionQR")
    @Expose
    private var isValid = false

    @SerializedName("descripcionQR")
    @Expose
    private var description: String? = null

}
