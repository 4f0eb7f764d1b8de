package mx.com.dradatro.bancadigital.common.data.database.handler2

import io.realm.RealmModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.common.base.BaseError
import mx.com.dradatro.bancadigital.common.base.Result2

/**
 * [DaoHandler] over the app's Realm for the objects of [objClass]: each call emits the one result
 * of the matching [RealmBaseDaoHandler] operation.
 */
class RealmBaseInteractor<T : RealmModel>(private val objClass: Class<T>) : DaoHandler<T> {

    private val storage = object : RealmBaseDaoHandler<T>() {
        override fun getObjClass(): Class<T> = objClass
    }

    override suspend fun addAll(list: List<T>): Flow<Result2<List<T>>> = flow { emit(storage.addAll(list)) }

    override suspend fun add(item: T, propertyName: String, value: Long?): Flow<Result2<T>> =
        flow { emit(storage.add(item, propertyName, value)) }

    override suspend fun getAll(): Flow<Result2<List<T>>> = flow { emit(storage.getAll()) }

    /** Deletes every stored object of the class, then stores [list]. */
    override suspend fun replaceAll(list: List<T>): Flow<Result2<List<T>>> = flow { emit(storage.replaceAll(list)) }

    /** Emits null when no object has [id] in [propertyName]. */
    override suspend fun getById(id: Long, propertyName: String): Flow<Result2<T>?> = flow {
        val found: Result2<T>? = try {
            storage.findById(id, propertyName)?.let { Result2.Success(it) }
        } catch (e: Exception) {
            Result2.Error(BaseError(exception = e))
        }
        emit(found)
    }

    override suspend fun delete(id: Long, propertyName: String) = storage.delete(id, propertyName)
}
