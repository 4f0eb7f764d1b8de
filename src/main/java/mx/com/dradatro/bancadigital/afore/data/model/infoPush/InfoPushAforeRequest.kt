package mx.com.dradatro.bancadigital.afore.data.model.infoPush

import ObmeVia.model6.BaseRequest
import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Only nss and folioServicio are sent; unset values stay null.
 */
class InfoPushAforeRequest: BaseRequest<InfoPushAforeRequest>() {

    @field:a_2
    @field:c("nss")
    private var nss: String? = null

    @field:a_2
    @field:c("folioServicio")
    private var folioServicio: String? = null

    /* ---------- Setters ---------- */

    fun withFolioServicio(folioServicio: String): InfoPushAforeRequest {
        // Returns this so setters can be chained.
        this.folioServicio = folioServicio
        return this
    }

    fun withNss(nss: String): InfoPushAforeRequest {
        this.nss = nss
        return this
    }
}
