/*
 * Sets out how a client's face photo is looked up: a request goes in, and the outcome comes back
 * as a Flow of Result2 values.
 */
package mx.com.dradatro.bancadigital.credit.faceauthentication.data.repository

import ObmeVia.consultphoto.ConsultClientPhotoRequest
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.credit.faceauthentication.data.model.ClientPhotoModel

interface FaceAuthenticationRepository {
    suspend fun consultClientPhoto(request: ConsultClientPhotoRequest): Flow<Result2<ClientPhotoModel>>
}
