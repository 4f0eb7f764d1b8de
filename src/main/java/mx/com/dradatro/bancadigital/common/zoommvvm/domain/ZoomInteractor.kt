/*
 * Declares the domain calls for photo authentication, token fetching and license fetching. They
 * take plain strings, unlike ZoomRepository, which takes request objects. They return the same
 * Flow of Result2 models.
 */
package mx.com.dradatro.bancadigital.common.zoommvvm.domain

import kotlinx.coroutines.flow.Flow

import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.AuthenticatePhotoModel
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.ZoomLicenseModel
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.ZoomTokenModel

interface ZoomInteractor {

    suspend fun authenticatePhoto(
        auth: String,
        deviceID: String,
        keyID: String,
        clientPhoto: String
    ): Flow<Result2<AuthenticatePhotoModel>>

    /**
     * deviceID is nullable here but not in authenticatePhoto.
     */
    suspend fun fetchToken(correoOtp: String, existeEnArchivo: String, deviceID: String?): Flow<Result2<ZoomTokenModel>>

    /**
     * auth is nullable here, unlike the auth parameter of authenticatePhoto.
     */
    suspend fun fetchLicense(auth: String?): Flow<Result2<ZoomLicenseModel>>
}
