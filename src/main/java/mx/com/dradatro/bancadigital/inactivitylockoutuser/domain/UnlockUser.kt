/*
 * Defines an unlock call that takes a selfie, face map, user agent and low-quality image, and
 * streams an AuthFaceResponse wrapped in ApiResult.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.domain

import ObmeVia.result.ApiResult
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthFaceResponse

interface UnlockUser {
    suspend fun runUserUnlock(
        selfie: String,
        faceMap: String,
        userAgent: String,
        lowQuialityImage: String,
    ): Flow<ApiResult<AuthFaceResponse>>
}
