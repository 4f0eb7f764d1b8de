/*
 * Response whose "resultado" object Gson reads into ResultadoPackageSelected; it stays null when
 * the key is missing.
 */
package ObmeVia.packageselected

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.SerializedName

class PackageSelectedResponse : BaseResponse() {
    @SerializedName("resultado")
    var resultado: ResultadoPackageSelected? = null
        private set

    override fun toString(): String {
        return "PackageSelectedResponse(resultadoPackageSelected=$resultado)"
    }
}
