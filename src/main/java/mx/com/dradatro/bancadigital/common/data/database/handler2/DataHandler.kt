package mx.com.dradatro.bancadigital.common.data.database.handler2

import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * Storage access whose operations report their outcome as a [Resource] inside a Flow: the form the
 * codimvvm CoDi repositories read. [DaoDataHandler] gives it over a [DaoHandler].
 */
interface DataHandler<T> {
    suspend fun saveAll(list: List<T>): Flow<Resource<List<T>>>

    /** Adds or replaces [data], matched on the [primaryKey] property with value [primaryKeyValue]. */
    suspend fun save(data: T, primaryKey: String = "id", primaryKeyValue: Long? = null): Flow<Resource<T>>

    suspend fun getAll(): Flow<Resource<List<T>>>

    suspend fun getById(id: Long, primaryKey: String): Flow<Resource<T>>

    suspend fun delete(id: Long, primaryKey: String)
}
