/*
 * Rebuilds a list of processing results after a single insert or delete and emits it as one
 * Success. A source that is not Success counts as an empty list.
 */
package mx.com.dradatro.bancadigital.codiclean.common.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codiclean.util.RefreshType
import mx.com.dradatro.bancadigital.common.base.Result2

class RefreshSourceListUseCase {

    suspend fun refresh(
        dataSource: Result2<List<CoDiProcessingResultModel>>,
        refreshType: RefreshType,
        position: Int,
        itemsToAdd: List<CoDiProcessingResultModel>,
    ): Flow<Result2<List<CoDiProcessingResultModel>>> = flow {
        val source = if (dataSource is Result2.Success) {
            if (dataSource.data.isEmpty()) emptyList() else dataSource.data
        } else emptyList()
        val sourceMutable = source.toMutableList()
        when (refreshType) {
            RefreshType.ADD_SINGLE -> {
                // Only the last of itemsToAdd is inserted, at the given position.
                sourceMutable.add(position, itemsToAdd.last())
            }
            RefreshType.ADD_WITH_HEADER -> {
                // Inserting at position - 1 places the whole block just before the given slot. A
                // position of 0 gives index -1 and throws.
                sourceMutable.addAll(position - 1, itemsToAdd)
            }
            RefreshType.DELETE_SINGLE -> {
                sourceMutable.removeAt(position)
            }
            RefreshType.DELETE_WITH_HEADER -> {
                // For position 3, the items at indices 2 and 3 are targeted. Removal is by
                // equality, so every element equal to either one is dropped.
                sourceMutable.removeAll(listOf(sourceMutable[position - 1], sourceMutable[position]))
            }
            else -> Unit
        }
        // Emits a read-only copy, so the caller cannot change the working list.
        emit(Result2.Success(sourceMutable.toList()))
    }

}
