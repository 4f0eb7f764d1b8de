package ObmeVia.rejection

import ObmeVia.t6.c

/**
 * catalog defaults to "rechazoSolicitud" when the payload omits it.
 */
class RejectionItem {
    @c("catalogo")
    private var catalog: String = "rechazoSolicitud"

    @c("idRechazo")
    var rejectionId: Int = 0
        private set

    @c("descripcion")
    var description: String? = null
        private set
}
