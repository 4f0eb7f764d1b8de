/*
 * Declares fourteen loan-related remote calls, each returning an rx.Observable; eight resolve to
 * BaseResponse and the rest to a specific model type, such as VideoCallStatus for the folio
 * lookup.
 */
package ObmeVia.loan2

import ObmeVia.forms2.DeleteMessageRequest
import ObmeVia.forms2.IneScreenResponse
import ObmeVia.forms2.MessageRecordRequest
import ObmeVia.forms2.PaginatedRequest
import ObmeVia.forms2.RecordIdRequest
import ObmeVia.forms2.VideoCallStatus
import ObmeVia.model6.BaseResponse

import rx.Observable

/**
 * Only declares the calls; each result is an rx.Observable stream of the typed response.
 */
interface LoanApi {
    fun fetchLoanDetail(folio: String): Observable<VideoCallStatus>

    fun payLoan(string: String, string2: String): Observable<BaseResponse>

    fun cancelLoan(string: String, string2: String): Observable<BaseResponse>

    fun validateAccount(string: String, string2: String): Observable<IneScreenResponse>

    fun fetchConfig(): Observable<MessageRecordRequest>

    /**
     * The six String parameters are positional and untyped, so callers and implementations must
     * agree on their order; a swap still compiles.
     */
    fun registerPayment(string: String, string2: String, string3: String, string4: String, string5: String, string6: String): Observable<BaseResponse>

    fun fetchStatus(string: String): Observable<BaseResponse>

    /**
     * Same rule for these nine Strings; nothing in the signature tells one from another.
     */
    fun submitPaymentOrder(string: String, string2: String, string3: String, string4: String, string5: String, string6: String, string7: String, string8: String, string9: String): Observable<BaseResponse>

    fun fetchSummary(): Observable<RecordIdRequest>

    fun fetchProfile(): Observable<PaginatedRequest>

    fun fetchSession(): Observable<BaseResponse>

    fun fetchExtraInfo(string: String): Observable<BaseResponse>

    fun fetchPlans(): Observable<BaseResponse>

    fun fetchDetail(): Observable<DeleteMessageRequest>
}
