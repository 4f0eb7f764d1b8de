package mx.com.dradatro.bancadigital.login.domain

import ObmeVia.entity.VideoEntity
import kotlinx.coroutines.flow.Flow

/**
 * Source of the login screen's resources: the client's video and the super-app button flag.
 */
interface ResourceCatalogRepository {
    fun cacheVideoUrl(url: String)

    fun saveVideo(entity: VideoEntity)

    fun getVideo(icuClient: String): Flow<VideoEntity>

    /** 1 shows the super-app button, 0 hides it. */
    fun viewButtonSupper(): Flow<Int>
}
