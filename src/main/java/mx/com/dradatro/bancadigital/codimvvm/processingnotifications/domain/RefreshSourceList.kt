/*
 * Applies one incremental change to a list of processing results and emits the edited copy as a
 * success. The list is taken from a non-empty success, or else editing starts from an empty list.
 * The refresh type then picks an insert or a removal at the given position, and any other type
 * emits the list unchanged.
 */
package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.domain

import kotlinx.coroutines.flow.FlowCollector
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.viewmodel.ConsultMessagesViewModel
import mx.com.dradatro.bancadigital.common.base.Resource

val refreshSourceList: suspend (
    dataSource: Resource<List<CoDiProcessingResultModel>>,
    refreshType: ConsultMessagesViewModel.RefreshType,
    position: Int,
    itemsToAdd: List<CoDiProcessingResultModel>,
    downstream: FlowCollector<Resource<List<CoDiProcessingResultModel>>>
) -> Unit = { dataSource, refreshType, position, itemsToAdd, downstream ->

    val updatedList = (if (dataSource is Resource.Success && dataSource.data.isNotEmpty()) {
        dataSource.data
    } else {
        emptyList()
    }).toMutableList()

    when (refreshType) {
        // single() throws unless itemsToAdd holds exactly one item.
        ConsultMessagesViewModel.RefreshType.ADD_SINGLE -> updatedList.add(
            position,
            itemsToAdd.single()
        )
        ConsultMessagesViewModel.RefreshType.DELETE_SINGLE -> updatedList.removeAt(position)
        // The items go in one slot early, so the header sits above the position; for example,
        // position 3 inserts starting at index 2.
        ConsultMessagesViewModel.RefreshType.ADD_WITH_HEADER -> updatedList.addAll(
            position - 1,
            itemsToAdd
        )
        ConsultMessagesViewModel.RefreshType.DELETE_WITH_HEADER -> {
            // Removal is by equality, so any other entry equal to these two also goes, and
            // position must be at least 1.
            updatedList.removeAll(
                listOf(
                    updatedList[position - 1],
                    updatedList[position]
                )
            )
        }
        else -> Unit
    }

    downstream.emit(Resource.Success(updatedList.toList()))
}
