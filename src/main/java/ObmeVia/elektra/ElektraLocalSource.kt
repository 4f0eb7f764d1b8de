/*
 * Suspending contract to insert a LocalRecord, delete all of them, or read one back, or null.
 */
package ObmeVia.elektra

import ObmeVia.persistence.LocalRecord

interface ElektraLocalSource {
    suspend fun insert(localRecord: LocalRecord)
    suspend fun deleteAll()
    suspend fun getLatest(): LocalRecord?
}
