package mx.com.dradatro.bancadigital.common.data.database.handler2

import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.common.base.Resource

/** A [DataHandler] of the stored CoDi record, with the lookup under the name the CoDi repositories use. */
interface CodiDataInteractor<T> : DataHandler<T> {

    /** Same as [getById]. */
    suspend fun getCodiData(id: Long, primaryKey: String): Flow<Resource<T>> = getById(id, primaryKey)
}
