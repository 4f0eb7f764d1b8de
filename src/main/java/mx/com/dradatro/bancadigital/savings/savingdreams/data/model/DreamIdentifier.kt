/*
 * Gson model holding one idDeseo value, readable and writable only through reflection.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DreamIdentifier {
    @Expose
    @SerializedName("idDeseo")
    private var idDeseo: Int? = null
}
