/*
 * Declares the data-layer contract for photo authentication, token fetching and license fetching.
 * Each call takes a request object and suspends. It returns a Flow of Result2 that wraps the
 * matching model.
 */
package mx.com.dradatro.bancadigital.common.zoommvvm.data.repository

import ObmeVia.zoom.AuthClientPhotoRequest
import ObmeVia.zoom.ZoomLicenseRequest
import ObmeVia.zoom.ZoomTokenRequest

import kotlinx.coroutines.flow.Flow

import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.AuthenticatePhotoModel
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.ZoomLicenseModel
import mx.com.dradatro.bancadigital.common.zoommvvm.data.model.ZoomTokenModel

interface ZoomRepository {

    /**
     * The outcome arrives as Result2 values emitted on the Flow, not as a plain return value.
     */
    suspend fun authenticatePhoto(authenticatePhotoRequest: AuthClientPhotoRequest)
            : Flow<Result2<AuthenticatePhotoModel>>

    suspend fun fetchToken(zoomTokenRequest: ZoomTokenRequest)
            : Flow<Result2<ZoomTokenModel>>

    suspend fun fetchLicense(zoomLicenseRequest: ZoomLicenseRequest)
            : Flow<Result2<ZoomLicenseModel>>

}
