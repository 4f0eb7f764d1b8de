/*
 * Builds Retrofit from the given builder on every call and creates a RefundContract
 * implementation.
 */
package ObmeVia.retrofit

import ObmeVia.contract2.RefundContract
import retrofit2.Retrofit

abstract class ServiceFactory {
    companion object {
        fun createOptionsService(retrofit: Retrofit.Builder): RefundContract {
            return retrofit.build().create(RefundContract::class.java) as RefundContract
        }
    }
}
