/*
 * Builds a Retrofit instance from the given builder and creates a CodiService implementation from
 * it, once per call.
 */
package ObmeVia.network

import ObmeVia.codi5.CodiService
import retrofit2.Retrofit

abstract class RetrofitServiceFactory {
    companion object ServiceCreator {
        fun createClarificationsService(retrofit: Retrofit.Builder): CodiService {
            return retrofit.build().create(CodiService::class.java)
        }
    }
}
