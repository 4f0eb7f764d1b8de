/*
 * Gson-mapped contact reference holding a name, both surnames, a phone, a relationship text and
 * its id, all nullable strings that start empty; implementing Serializable lets it travel as an
 * Intent or Bundle extra.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Referencias : Serializable {
    @SerializedName("nombre")
    var nombre: String? = ""

    @SerializedName("apellidoPaterno")
    var apellidoPaterno: String? = ""

    @SerializedName("apellidoMaterno")
    var apellidoMaterno: String? = ""

    @SerializedName("telefono")
    var telefono: String? = ""

    @SerializedName("parentesco")
    var parentesco: String? = ""

    @SerializedName("idParentesco")
    var idParentesco: String? = ""
}
