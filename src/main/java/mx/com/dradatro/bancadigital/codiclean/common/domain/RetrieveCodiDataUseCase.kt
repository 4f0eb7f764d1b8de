/*
 * Wraps the repository's lookup of a stored record so that callers receive plain models instead of
 * results. Any result other than Success becomes an empty model, and errors are printed rather
 * than thrown.
 */
package mx.com.dradatro.bancadigital.codiclean.common.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiDataLocalModel
import mx.com.dradatro.bancadigital.codiclean.common.data.repository.CoDiRepository
import mx.com.dradatro.bancadigital.common.base.Result2 as Result

class RetrieveCodiDataUseCase(
    private val repository: CoDiRepository
) {

    suspend operator fun invoke(
        id: Long = 0,
        field: String = "_id"
    ) : Flow<CoDiDataLocalModel> {
        // After catch, an upstream error ends the flow without a further emission instead of
        // reaching the collector.
        return repository.getStoredBank(id, field)
            .catch {
                it.printStackTrace()
            }.map { result ->
                if (result is Result.Success) result.data
                else CoDiDataLocalModel()
            }
    }

    // The stored record with the default id, as most callers read it.
    suspend fun retrieve(): Flow<CoDiDataLocalModel> = invoke()
}
