/*
 * Emits Loading, then fetches the account products allowed for the given amount and emits Success
 * with that list, or an Error carrying the localized general service error when the fetcher
 * returns null. The fetch and the emissions run on ioDispatcher through flowOn.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.domain

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.common.base.BaseError
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

class GetAccountAllowedUseCase(
    private val context: Context,
    private val getAccountAllowedFromRxUseCase: AccountProductsFetcher,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(amount: Double): Flow<Result2<List<AccountProduct>>> = flow{
        emit(Result2.Loading)
        val accounts = getAccountAllowedFromRxUseCase.fetchAccountProducts(amount = amount)

        // Only null counts as a failure, so an empty list is still emitted as Success.
        if (accounts != null) {
            emit(Result2.Success(accounts))
        } else {
            val error = BaseError(
                cause = context.getString(R.string.general_error_service)
            )
            emit(Result2.Error(error))
        }
    }.flowOn(ioDispatcher)
}
