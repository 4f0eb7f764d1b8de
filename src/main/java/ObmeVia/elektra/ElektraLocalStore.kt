/*
 * Implements ElektraLocalSource on the EKTDao base for LocalRecord, mapping insert to save and
 * getLatest to findFirst.
 */
package ObmeVia.elektra

import ObmeVia.persistence.LocalRecord

import mx.com.dradatro.bancadigital.elektra.data.repository.EKTDao

class ElektraLocalStore : EKTDao<LocalRecord>(), ElektraLocalSource {
    override val modelClass: Class<LocalRecord>
        get() = LocalRecord::class.java

    override suspend fun insert(localRecord: LocalRecord) {
        save(localRecord)
    }

    override suspend fun deleteAll() {
        // The super qualifier is required, since a plain deleteAll() here would call this override
        // again.
        super.deleteAll()
    }

    override suspend fun getLatest(): LocalRecord? {
        return findFirst()
    }
}
