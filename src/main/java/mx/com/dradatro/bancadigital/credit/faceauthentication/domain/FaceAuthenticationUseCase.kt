/*
 * Declares the domain contract for fetching a client's photo for a named flow as a stream of
 * Result2 values.
 */
package mx.com.dradatro.bancadigital.credit.faceauthentication.domain

import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.credit.faceauthentication.data.model.ClientPhotoModel

interface FaceAuthenticationUseCase {
    suspend fun consultClientPhoto(flowName: String): Flow<Result2<ClientPhotoModel>>
}
