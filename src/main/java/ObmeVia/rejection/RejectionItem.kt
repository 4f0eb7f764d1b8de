/*
 * One catalog entry. catalog defaults to a fixed value and is never exposed, while rejectionId and
 * description are read-only from outside.
 */
package ObmeVia.rejection

import com.google.gson.annotations.SerializedName

class RejectionItem {
    @SerializedName("catalogo")
    private var catalog: String = "rechazoSolicitud"

    @SerializedName("idRechazo")
    var rejectionId: Int = 0
        private set

    @SerializedName("descripcion")
    var description: String? = null
        private set
}
