package mx.com.dradatro.bancadigital.codiclean.chargemessages.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.base.Result2

/**
 * Removes one item from a list that may hold big-banner entries. Where the shown branches remove
 * the banner directly before the item, both are removed together.
 */
class DeleteFromInsideSearchItemUseCase {
    suspend operator fun invoke(
        dataSource: Result2<List<CoDiProcessingResultModel>>,
        itemToDelete: CoDiProcessingResultModel
    ): Flow<Result2<List<CoDiProcessingResultModel>>> = flow {
        // A non-Success source is treated as an empty list.
        val tempList = (if (dataSource is Result2.Success) {
            dataSource.data.ifEmpty { emptyList() }
        } else {
            emptyList()
        }).toMutableList()
        // The position is found by equality, so the first item equal to itemToDelete is the one
        // targeted.
        val position = tempList.indexOf(itemToDelete)
        // Check if is the last element to delete the big banner
        if (position == tempList.size - 1 && position > 0 && tempList[position - 1].isBigBanner())
            tempList.removeAll(listOf(tempList[position - 1], tempList[position]))
        // Verify if the big banner is not the following element to delete properly
        else if (position != tempList.size - 1 && position > 0 && tempList[position - 1].isBigBanner() && !tempList[position + 1].isBigBanner())
            tempList.removeAt(position)
        // Removes both the big banner and the item
        else if (position > 0 && tempList[position - 1].isBigBanner())
            tempList.removeAll(listOf(tempList[position - 1], tempList[position]))
        // Removes only the item
        else if (position >= 0)
            tempList.removeAt(position)

        // After all the move the result
        emit(Result2.Success(tempList.toList()))
    }
}
