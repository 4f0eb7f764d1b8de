/*
 * Declares the two calls that WebTorPresenterImpl implements, each returning a Flow of ApiResult
 * wrapping ConvData or ApplyTorResponse.
 */
package mx.com.dradatro.bancadigital.tor.coexistence.domain

import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.tor.coexistence.data.model.ConvData
import mx.com.dradatro.bancadigital.tor.data.api.model.ApplyTorResponse

interface WebTorPresenter {

    suspend fun getFileConv(): Flow<ApiResult<ConvData>>

    suspend fun startApplyTor(): Flow<ApiResult<ApplyTorResponse>>

}
