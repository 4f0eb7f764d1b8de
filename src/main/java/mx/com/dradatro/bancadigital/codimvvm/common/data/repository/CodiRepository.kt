package mx.com.dradatro.bancadigital.codimvvm.common.data.repository

import ObmeVia.registration2.RegisterSubsequentRequest as SubsequentRegistrationRequest
import ObmeVia.registration2.RegisterSubsequentResponse as SubsequentRegistrationResponse
import kotlinx.coroutines.flow.Flow
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * The CoDi data the codimvvm set-up needs: the subsequent registration call and the stored CoDi
 * record. The second group is the same operations under the names the use case calls them by.
 */
interface CodiRepository {

    suspend fun signUpSubsequent(request: SubsequentRegistrationRequest): Flow<Resource<SubsequentRegistrationResponse>>

    suspend fun retrieveCodiData(id: Long, primaryKey: String): Flow<Resource<CoDiLocalData>>

    // The use case's names.

    suspend fun retrieve(id: Long, primaryKey: String) = retrieveCodiData(id, primaryKey)

    suspend fun registerSubsequent(request: SubsequentRegistrationRequest) = signUpSubsequent(request)
}
