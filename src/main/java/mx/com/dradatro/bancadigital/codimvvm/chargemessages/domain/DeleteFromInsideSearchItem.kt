/*
 * Deletes a given charge message from a grouped search list and emits the result as
 * Resource.Success. The row's position is found with indexOf, which uses equality, and the first
 * match is taken. The preceding header is also removed when the item was its only entry, that is,
 * when the item is last or is followed by another header.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import kotlinx.coroutines.flow.FlowCollector

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.Resource

internal suspend fun FlowCollector<Resource<List<CoDiProcessingResultModel>>>.deleteFromInsideSearchItem(
    dataSource: Resource<List<CoDiProcessingResultModel>>,
    itemToDelete: CoDiProcessingResultModel
) {
    val sourceList = if (dataSource is Resource.Success && dataSource.data.isNotEmpty()) {
        dataSource.data
    } else {
        emptyList()
    }
    val data = sourceList.toMutableList()
    val actualPos = data.indexOf(itemToDelete)
    if (actualPos == data.size - 1 && data[actualPos - 1].isHeader) {
        data.removeAll(listOf(data[actualPos - 1], data[actualPos]))
    } else if (actualPos != data.size - 1 && data[actualPos - 1].isHeader && !data[actualPos + 1].isHeader) {
        data.removeAt(actualPos)
    } else if (data[actualPos - 1].isHeader) {
        data.removeAll(listOf(data[actualPos - 1], data[actualPos]))
    } else {
        data.removeAt(actualPos)
    }
    var resource: Resource<List<CoDiProcessingResultModel>> = Resource.Success(data.toList())
    emit(resource)
}
