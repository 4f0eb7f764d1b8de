package mx.com.dradatro.bancadigital.common.data.database.handler2

import io.realm.Realm
import io.realm.RealmModel
import mx.com.dradatro.bancadigital.common.base.BaseError
import mx.com.dradatro.bancadigital.common.base.Result2

/**
 * Storage of one Realm class ([getObjClass]) in the app's default Realm. Each call opens the
 * Realm, works in one transaction and closes it again; what it returns are unmanaged copies, so
 * they can be read on any thread. A failure comes back as a [Result2.Error] carrying the exception.
 */
abstract class RealmBaseDaoHandler<T : RealmModel> {

    abstract fun getObjClass(): Class<T>

    open suspend fun addAll(list: List<T>): Result2<List<T>> = inRealm { realm ->
        realm.executeTransaction { it.insertOrUpdate(list) }
        list
    }

    /**
     * Stores [item]; when [value] is given, an object whose [propertyName] holds it is replaced
     * by the new one.
     */
    open suspend fun add(item: T, propertyName: String, value: Long?): Result2<T> = inRealm { realm ->
        realm.executeTransaction {
            if (value != null) it.where(getObjClass()).equalTo(propertyName, value).findAll().deleteAllFromRealm()
            it.insertOrUpdate(item)
        }
        item
    }

    open suspend fun getAll(): Result2<List<T>> = inRealm { realm ->
        realm.copyFromRealm(realm.where(getObjClass()).findAll())
    }

    /** Deletes every stored object of the class, then stores [list]. */
    open suspend fun replaceAll(list: List<T>): Result2<List<T>> = inRealm { realm ->
        realm.executeTransaction {
            it.delete(getObjClass())
            it.insertOrUpdate(list)
        }
        list
    }

    /** A [Result2.Error] also when no object has [id] in [propertyName]. */
    open suspend fun getById(id: Long, propertyName: String): Result2<T> =
        try {
            findById(id, propertyName)?.let { Result2.Success(it) } ?: Result2.Error(BaseError())
        } catch (e: Exception) {
            Result2.Error(BaseError(exception = e))
        }

    open suspend fun delete(id: Long, propertyName: String) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.where(getObjClass()).equalTo(propertyName, id).findAll().deleteAllFromRealm() }
        }
    }

    /** The object whose [propertyName] holds [id], or null; errors are thrown. */
    fun findById(id: Long, propertyName: String): T? =
        Realm.getDefaultInstance().use { realm ->
            realm.where(getObjClass()).equalTo(propertyName, id).findFirst()?.let { realm.copyFromRealm(it) }
        }

    private inline fun <V : Any> inRealm(block: (Realm) -> V): Result2<V> =
        try {
            Realm.getDefaultInstance().use { Result2.Success(block(it)) }
        } catch (e: Exception) {
            Result2.Error(BaseError(exception = e))
        }
}
