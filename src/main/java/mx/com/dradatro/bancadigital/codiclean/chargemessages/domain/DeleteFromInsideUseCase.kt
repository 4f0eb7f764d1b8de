package mx.com.dradatro.bancadigital.codiclean.chargemessages.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.Result2

/**
 * Same removal rules as DeleteFromInsideSearchItemUseCase, but the caller supplies the position
 * directly.
 */
class DeleteFromInsideUseCase {
    suspend operator fun invoke(
        dataSource: Result2<List<CoDiProcessingResultModel>>,
        position: Int
    ): Flow<Result2<List<CoDiProcessingResultModel>>> = flow {
        // A non-Success source is treated as an empty list.
        val tempList = (if (dataSource is Result2.Success) {
            dataSource.data.ifEmpty { emptyList() }
        } else {
            emptyList()
        }).toMutableList()

        // Nothing to remove when the position is outside the list
        if (position !in tempList.indices) {
            emit(Result2.Success(tempList.toList()))
            return@flow
        }
        val previousIsBanner = tempList.getOrNull(position - 1)?.isBigBanner() == true

        // Check if is the last element to delete the big banner
        if (position == tempList.size - 1 && previousIsBanner)
            tempList.removeAll(listOf(tempList[position - 1], tempList[position]))
        // Verify if the big banner is not the following element to delete properly
        else if (position != tempList.size - 1 && previousIsBanner && !tempList[position + 1].isBigBanner())
            tempList.removeAt(position)
        // Removes both the big banner and the item
        else if (previousIsBanner)
            tempList.removeAll(listOf(tempList[position - 1], tempList[position]))
        // Removes only the item
        else
            tempList.removeAt(position)

        // After all the move the result
        emit(Result2.Success(tempList.toList()))
    }
}
