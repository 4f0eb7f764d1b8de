/*
 * Declares the data contract for CoDi bank and consult data, covering locally stored records as
 * well as remote catalog and consult-detail requests. Each read is a suspend call returning a Flow
 * of Result2, so callers handle success and error as values. Saving is a plain suspend call that
 * returns nothing.
 */
package mx.com.dradatro.bancadigital.codiclean.common.data.repository

import ObmeVia.banks.BanksResponse
import ObmeVia.banks.SystemRequest as CoDiBanksRequest
import ObmeVia.registration2.RegisterSubsequentRequest
import ObmeVia.registration2.RegisterSubsequentResponse
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2
import mx.com.dradatro.bancadigital.codi.data.database.CoDiMessageModel
import mx.com.dradatro.bancadigital.common.base.Result2

interface CoDiRepository {
    suspend fun getStoredBanks(): Flow<Result2<List<CoDiMessageModel>>>

    suspend fun fetchBanksCatalog(request: CoDiBanksRequest): Flow<Result2<BanksResponse>>

    suspend fun saveBanks(banks: List<CoDiMessageModel>)

    suspend fun getStoredBank(folio: Long, idTransaction: String): Flow<Result2<CoDiDataLocalModel2>>

    suspend fun fetchConsultDetail(requestConsult: RegisterSubsequentRequest): Flow<Result2<RegisterSubsequentResponse>>

}
