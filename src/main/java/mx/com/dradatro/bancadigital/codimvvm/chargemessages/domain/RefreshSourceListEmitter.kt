/*
 * Applies one insertion or removal to the current message list and emits the result as a success.
 * The starting list is a mutable copy of the successful data, or an empty list for any other
 * state. refreshType picks the edit, which is applied at position.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.viewmodel.ConsultMessagesViewModel
import mx.com.dradatro.bancadigital.common.base.Resource

class RefreshSourceListEmitter(
    private val dataSource: Resource<List<CoDiProcessingResultModel>>,
    private val refreshType: ConsultMessagesViewModel.RefreshType,
    private val position: Int,
    private val itemsToAdd: List<CoDiProcessingResultModel>
) {
    suspend fun run(collector: FlowCollector<Resource<List<CoDiProcessingResultModel>>>) {
        val fixedList = (if (dataSource is Resource.Success) {
            if (dataSource.data.isEmpty())
                emptyList()
            else
                dataSource.data
        } else {
            emptyList()
        }).toMutableList()

        // Inserts only the first of itemsToAdd at position.
        fun add() {
            fixedList.add(position, itemsToAdd[0])
        }

        // Inserts all the items starting one slot earlier; with position 3 and [header, item], the
        // header lands at index 2 and the item at index 3.
        fun addWithHeader() {
            fixedList.addAll(position - 1, itemsToAdd)
        }

        fun delete() {
            fixedList.removeAt(position)
        }

        fun deleteWithHeader() {
            // Removes every element equal to either the one before position or the one at
            // position.
            fixedList.removeAll(listOf(fixedList[position - 1], fixedList[position]))
        }

        when (refreshType) {
            ConsultMessagesViewModel.RefreshType.ADD_SINGLE -> add()
            ConsultMessagesViewModel.RefreshType.ADD_WITH_HEADER -> addWithHeader()
            ConsultMessagesViewModel.RefreshType.DELETE_SINGLE -> delete()
            ConsultMessagesViewModel.RefreshType.DELETE_WITH_HEADER -> deleteWithHeader()
            else -> {}
        }

        collector.emit(Resource.Success(fixedList.toList()))
    }
}
