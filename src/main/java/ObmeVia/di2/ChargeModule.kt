package ObmeVia.di2

import ObmeVia.charge.ChargeQueryService
import retrofit2.Retrofit

/**
 * Provides the CoDi charge-query API (the collection requests sent to the client) from the app's
 * shared Retrofit builder, like the other CoDi service factories.
 */
object ChargeModule {

    fun provideChargeQueryService(retrofit: Retrofit.Builder): ChargeQueryService {
        return retrofit.build().create(ChargeQueryService::class.java)
    }
}
