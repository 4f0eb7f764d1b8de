/*
 * Removes the row at a position from a list of charge messages that is grouped under header rows,
 * and emits the result as Resource.Success. The header goes with the item when that item is its
 * only entry, that is, when the item is last or is followed by another header. A non-success or
 * empty source is treated as an empty list.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import kotlinx.coroutines.flow.FlowCollector

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.Resource

internal suspend fun FlowCollector<Resource<List<CoDiProcessingResultModel>>>.deleteFromInside(
    dataSource: Resource<List<CoDiProcessingResultModel>>, position: Int
) {
    val sourceList = if (dataSource is Resource.Success && dataSource.data.isNotEmpty()) {
        dataSource.data
    } else {
        emptyList()
    }
    val data = sourceList.toMutableList()
    // A header left without items is removed together with the item
    if (position == data.size - 1 && data[position - 1].isHeader) {
        data.removeAll(listOf(data[position - 1], data[position]))
    } else if (position != data.size - 1 && data[position - 1].isHeader && !data[position + 1].isHeader) {
        data.removeAt(position)
    } else if (data[position - 1].isHeader) {
        data.removeAll(listOf(data[position - 1], data[position]))
    } else {
        data.removeAt(position)
    }
    var resource: Resource<List<CoDiProcessingResultModel>> = Resource.Success(data.toList())
    emit(resource)
}
