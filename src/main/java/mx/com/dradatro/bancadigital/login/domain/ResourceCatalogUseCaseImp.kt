/*
 * Wraps a video catalog repository, passing cache and save calls straight through and turning its
 * flows into results on the IO dispatcher. getVideo maps each repository video to a Success or an
 * Error, and viewButtonSupper forwards repository values.
 */
package mx.com.dradatro.bancadigital.login.domain

import ObmeVia.result.CatalogResult
import ObmeVia.entity.VideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.common.data.service.exception.GenericErrorException

class ResourceCatalogUseCaseImp(
    val repository: ResourceCatalogRepository
) : ResourceCatalogUseCase {
    override fun cacheVideoUrl(url:String) = repository.cacheVideoUrl(url)

    override fun saveVideo(entity: VideoEntity) = repository.saveVideo(entity)

    override suspend fun getVideo(icuClient: String): Flow<CatalogResult<VideoEntity>> = flow {
        val flow = repository.getVideo(icuClient)
        flow
            .catch { error ->
                emit(CatalogResult.Error(GenericErrorException()))
                error.printStackTrace()
            }
            .collect { v ->
                val url = v.videoUrl

                // A null or empty URL counts as a failure, so an entity with videoUrl "" yields an
                // Error even though it arrived.
                if (url.isNullOrEmpty()) {
                    val resp = CatalogResult.Error(GenericErrorException())
                    emit(resp)
                } else {
                    val resp = CatalogResult.Success(v)
                    emit(resp)
                }
            }
    }.flowOn(Dispatchers.IO)

    override fun viewButtonSupper(): Flow<Int> = flow {
        // If the repository flow throws, 0 is emitted as a fallback and the flow ends.
        repository.viewButtonSupper().catch { error ->
            emit(0)
            error.printStackTrace()
        }.collect { show ->
            emit(show)
        }
    }.flowOn(Dispatchers.IO)
}
