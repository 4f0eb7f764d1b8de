/*
 * Declares the two suspend operations that open an account, each returning a Flow that carries the
 * service response.
 */
package mx.com.dradatro.bancadigital.accountsn2.domain.repository

import ObmeVia.bonusmodel.CancelResponse
import ObmeVia.bonusmodel.OpeningResponse
import kotlinx.coroutines.flow.Flow

interface OpenNewAccountRepository {
    suspend fun validateRenapo(): Flow<CancelResponse>
    /**
     * All six parameters are nullable, so callers may leave any of them unset.
     */
    suspend fun createAccountN2(
        longitude: Double?,
        latitude: Double?,
        token: String?,
        openingAmount: String?,
        product: String?,
        subProduct: String?
    ): Flow<OpeningResponse>
}
