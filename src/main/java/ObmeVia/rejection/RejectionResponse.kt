package ObmeVia.rejection

import ObmeVia.t6.c

/**
 * Server fields keep Spanish keys; rejectionCatalog defaults to an empty list, never null.
 */
class RejectionResponse {
    @c("catalogoRechazos")
    var rejectionCatalog: MutableList<RejectionItem> = mutableListOf()
        private set

    @c("codigoOperacion")
    var operationCode: String = ""
        private set

    @c("descripcion")
    var description: String = ""
        private set

    @c("tokenCode")
    private var tokenCode: String = ""

    @c("folio")
    var folio: String? = null
        private set
}
