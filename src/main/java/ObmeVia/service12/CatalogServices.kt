/*
 * Declares no endpoints yet; its Builder creates the Retrofit proxy from the base client's
 * builder, which is configured with the session repository.
 */
package ObmeVia.service12

import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.ApiClientBase

interface CatalogServices {
    class Builder(sessionDataRepository: SessionDataRepository) :
        ApiClientBase<CatalogServices>(sessionDataRepository) {
        fun build(): CatalogServices = retrofitBuilder.build().create(CatalogServices::class.java)
    }
}
