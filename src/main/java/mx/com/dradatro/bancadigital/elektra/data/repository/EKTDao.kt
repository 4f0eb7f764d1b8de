/*
 * Wraps writes and queries on the shared realm from EKTRealmManager in suspend functions for
 * whatever Realm model type a subclass names through modelClass. Each operation runs its work
 * inside executeTransaction, which runs synchronously on the calling thread. It then resumes the
 * coroutine with the result, or with the exception that escaped the transaction. Query variants
 * take a RealmQuery builder lambda that adds conditions before the query runs, and findAll and
 * findFirst pass an empty one.
 */
package mx.com.dradatro.bancadigital.elektra.data.repository

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import mx.com.dradatro.bancadigital.elektra.data.database.EKTRealmManager

abstract class EKTDao<T: RealmModel> {

    /**
     * The Realm class that every query and deleteAll here targets; each subclass returns its own
     * model's class.
     */
    abstract val modelClass: Class<T>

    /**
     * Resumes after the transaction commits, so a throw during the write or the commit is caught
     * below rather than after a resume.
     */
    suspend fun save(model: T): Unit = suspendCancellableCoroutine { cont ->
        try {
            EKTRealmManager.realm.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    // copyToRealmOrUpdate inserts or replaces by primary key, so saving an object
                    // whose key already exists overwrites that row instead of adding a second one.
                    realm.copyToRealmOrUpdate(model)
                }
            })
            cont.resume(Unit)
        } catch (e: Exception) {
            cont.resumeWithException(e)
        }
    }

    suspend fun saveAll(list: List<T>): Unit = suspendCancellableCoroutine { cont ->
        try {
            EKTRealmManager.realm.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    // The whole list goes through one transaction, so if any item throws, the
                    // transaction is cancelled and none of the list is kept.
                    realm.copyToRealmOrUpdate(list)
                }
            })
            cont.resume(Unit)
        } catch (e: Exception) {
            cont.resumeWithException(e)
        }
    }

    /**
     * Open so a subclass can replace it; as written it removes every stored object of modelClass
     * in one transaction.
     */
    open suspend fun deleteAll(): Unit = suspendCancellableCoroutine { cont ->
        try {
            EKTRealmManager.realm.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    realm.where(modelClass).findAll()?.deleteAllFromRealm()
                }
            })
            cont.resume(Unit)
        } catch (e: Exception) {
            cont.resumeWithException(e)
        }
    }

    /**
     * An empty builder adds no conditions, so every stored object of modelClass is returned.
     */
    suspend fun findAll() = queryAll { }

    suspend fun queryAll(
        block: RealmQuery<T>.() -> Unit
    ): List<T> = suspendCancellableCoroutine { cont ->
        try {
            EKTRealmManager.realm.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    val query = realm.where(modelClass)
                    query.block()

                    val results = query.findAll()
                    // Resumes with the RealmResults from inside the transaction block, before
                    // executeTransaction returns.
                    cont.resume(results)
                }
            })
        } catch (e: Exception) {
            cont.resumeWithException(e)
        }
    }

    suspend fun findFirst() = queryFirst { }

    suspend fun queryFirst(
        block: RealmQuery<T>.() -> Unit
    ): T? = suspendCancellableCoroutine { cont ->
        try {
            EKTRealmManager.realm.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    val query = realm.where(modelClass)
                    query.block()

                    // findFirst returns null when nothing matches the conditions the block added,
                    // and that null is what the caller receives.
                    val first = query.findFirst()
                    cont.resume(first)
                }
            })
        } catch (e: Exception) {
            cont.resumeWithException(e)
        }
    }

    // Applies block to the first match of query, if any, and writes it back to the realm
    suspend fun queryFirstAndApply(
        query: RealmQuery<T>.() -> Unit,
        block: T.() -> Unit
    ): Unit = suspendCancellableCoroutine { cont ->
        try {
            EKTRealmManager.realm.executeTransaction(object : Realm.Transaction {
                override fun execute(realm: Realm) {
                    val realmQuery = realm.where(modelClass)
                    realmQuery.query()

                    // With no match the realm is left unchanged, and the call still resumes with
                    // Unit.
                    realmQuery.findFirst()?.let {
                        it.block()
                        // Writes the edited object back inside the same transaction, so the edit
                        // and the write commit together.
                        realm.copyToRealmOrUpdate(it)
                    }

                }
            })
            cont.resume(Unit)
        } catch (e: Exception) {
            cont.resumeWithException(e)
        }
    }
}
