/*
 * Contract for two account use cases; each returns a Flow of ApiResult states rather than a plain
 * response.
 */
package mx.com.dradatro.bancadigital.accountsn2.domain

import ObmeVia.bonusmodel.CancelResponse
import ObmeVia.bonusmodel.OpeningResponse
import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow

interface OpenNewAccount {
    /**
     * The implementation passes all six nullable arguments unchanged to the repository.
     */
    suspend fun runCreateAccountN2(
        longitud: Double?,
        latitud: Double?,
        token: String?,
        montoApertura: String?,
        producto: String?,
        subProducto: String?,
    ): Flow<ApiResult<OpeningResponse>>

    suspend fun runValidateRenapo(): Flow<ApiResult<CancelResponse>>
}
