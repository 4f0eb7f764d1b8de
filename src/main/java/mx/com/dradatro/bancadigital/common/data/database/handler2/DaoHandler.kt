/*
 * Suspending storage contract for items of type T; each call except delete answers through a Flow
 * of Result2 values.
 */
package mx.com.dradatro.bancadigital.common.data.database.handler2

import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.common.base.Result2

interface DaoHandler<T> {
    suspend fun addAll(list: List<T>): Flow<Result2<List<T>>>
    /**
     * propertyName defaults to id and value to null.
     */
    suspend fun add(item: T, propertyName:String = "id", value: Long? = null): Flow<Result2<T>>
    suspend fun getAll(): Flow<Result2<List<T>>>
    suspend fun replaceAll(list: List<T>): Flow<Result2<List<T>>>
    suspend fun getById(id: Long, propertyName:String): Flow<Result2<T>?>
    suspend fun delete(id: Long, propertyName:String)
}
