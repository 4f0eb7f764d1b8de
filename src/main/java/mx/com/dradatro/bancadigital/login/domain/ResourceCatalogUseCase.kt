package mx.com.dradatro.bancadigital.login.domain

import ObmeVia.entity.VideoEntity
import ObmeVia.result.CatalogResult
import kotlinx.coroutines.flow.Flow

/**
 * The login screen's resources as results: a video without url is an error, a failed flag read
 * hides the super-app button.
 */
interface ResourceCatalogUseCase {
    fun cacheVideoUrl(url: String)

    fun saveVideo(entity: VideoEntity)

    suspend fun getVideo(icuClient: String): Flow<CatalogResult<VideoEntity>>

    fun viewButtonSupper(): Flow<Int>
}
