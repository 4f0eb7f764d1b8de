package mx.com.dradatro.bancadigital.common.data.database.handler2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mx.com.dradatro.bancadigital.common.base.ErrorInfo
import mx.com.dradatro.bancadigital.common.base.Resource
import mx.com.dradatro.bancadigital.common.base.Result2

/**
 * [DataHandler] over a [DaoHandler]: the same storage operations, each Result2 turned into the
 * matching Resource (an Error into a Failure with its message and exception, a missing result
 * into a Failure with no message).
 */
class DaoDataHandler<T>(private val dao: DaoHandler<T>) : CodiDataInteractor<T> {

    override suspend fun saveAll(list: List<T>): Flow<Resource<List<T>>> =
        dao.addAll(list).map { toResource(it) }

    override suspend fun save(data: T, primaryKey: String, primaryKeyValue: Long?): Flow<Resource<T>> =
        dao.add(data, primaryKey, primaryKeyValue).map { toResource(it) }

    override suspend fun getAll(): Flow<Resource<List<T>>> =
        dao.getAll().map { toResource(it) }

    override suspend fun getById(id: Long, primaryKey: String): Flow<Resource<T>> =
        dao.getById(id, primaryKey).map { toResource(it) }

    override suspend fun delete(id: Long, primaryKey: String) = dao.delete(id, primaryKey)

    private fun <R> toResource(result: Result2<R>?): Resource<R> =
        when (result) {
            is Result2.Success<*> -> {
                @Suppress("UNCHECKED_CAST")
                Resource.Success(result.data as R)
            }
            is Result2.Error -> Resource.Failure(ErrorInfo(result.error.cause, result.error.exception))
            is Result2.Loading -> Resource.Loading
            is Result2.Idle -> Resource.Idle
            null -> Resource.Failure()
        }
}
