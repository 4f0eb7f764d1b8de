/*
 * Concrete handler for RealmObject subclasses that forwards every operation unchanged to
 * RealmBaseDaoHandler. All it adds is the class passed at construction, which getObjClass returns.
 */
package mx.com.dradatro.bancadigital.common.data.database.handler2

import io.realm.RealmObject as s0
import mx.com.dradatro.bancadigital.common.base.Result2

class ObjectDaoHandler<T : s0>(private val objClass: Class<T>) : RealmBaseDaoHandler<T>() {
    override suspend fun addAll(list: List<T>): Result2<List<T>> {
        return super.addAll(list)
    }

    override suspend fun add(item: T, propertyName: String, value: Long?): Result2<T> {
        return super.add(item, propertyName, value)
    }

    override suspend fun getAll(): Result2<List<T>> {
        return super.getAll()
    }

    override suspend fun replaceAll(list: List<T>): Result2<List<T>> {
        return super.replaceAll(list)
    }

    /**
     * Returns the Class given to the constructor, which type erasure would otherwise hide from
     * code holding only T.
     */
    override fun getObjClass() = objClass

    override suspend fun getById(id: Long, propertyName: String): Result2<T> {
        return super.getById(id, propertyName)
    }

    override suspend fun delete(id: Long, propertyName: String) {
        super.delete(id, propertyName)
    }
}
