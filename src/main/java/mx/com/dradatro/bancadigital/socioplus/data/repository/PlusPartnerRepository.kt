/*
 * Defines the data contract for the partner product as four remote operations, each returning an
 * rx Observable of a typed response. Account opening takes the most input: a token, two account
 * values, two amounts and the beneficiary list.
 */
package mx.com.dradatro.bancadigital.socioplus.data.repository

import ObmeVia.model6.BaseResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary
import mx.com.dradatro.bancadigital.socioplus.data.model.response.AmountTOResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.response.EditFrequentTOResponse
import mx.com.dradatro.bancadigital.socioplus.data.model.response.OperationStatusResponse
import rx.Observable

interface PlusPartnerRepository {
    fun fetchPartnerInfo(): Observable<OperationStatusResponse>
    fun fetchPartnerStatus(): Observable<EditFrequentTOResponse>
    fun quoteAmount(amount: String): Observable<AmountTOResponse>
    fun openAccount(
        token: String,
        alnovaAccount: String,
        fidAccount: String,
        initAmount: String,
        calculatedAmount: String,
        beneficiaries: List<Beneficiary>
    ): Observable<BaseResponse>
}
