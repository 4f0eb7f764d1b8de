/*
 * Gson fills these two values from JSON. Outside code can only read them, and a missing key leaves
 * null.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DreamSubcategory {
    @Expose
    @SerializedName("codeSubCategoria")
    var codeSubCategoria: String? = null
        private set

    @Expose
    @SerializedName("descripcion")
    var descripcion: String? = null
        private set
}
