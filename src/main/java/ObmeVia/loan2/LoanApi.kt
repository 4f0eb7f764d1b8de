package ObmeVia.loan2

import ObmeVia.forms2.DeleteMessageRequest
import ObmeVia.forms2.IneScreenResponse
import ObmeVia.forms2.MessageRecordRequest
import ObmeVia.forms2.PaginatedRequest
import ObmeVia.forms2.RecordIdRequest
import ObmeVia.forms2.VideoCallStatus
import ObmeVia.model6.BaseResponse

import rx.c

/**
 * Only declares the calls; each result is an rx.c stream of the typed response.
 */
interface LoanApi {
    fun fetchLoanDetail(string: String): c<VideoCallStatus>

    fun payLoan(string: String, string2: String): c<BaseResponse>

    fun cancelLoan(string: String, string2: String): c<BaseResponse>

    fun validateAccount(string: String, string2: String): c<IneScreenResponse>

    fun fetchConfig(): c<MessageRecordRequest>

    /**
     * The six strings are positional and untyped, so callers must keep the same argument order as
     * the service expects.
     */
    fun registerPayment(string: String, string2: String, string3: String, string4: String, string5: String, string6: String): c<BaseResponse>

    fun fetchStatus(string: String): c<BaseResponse>

    /**
     * All nine arguments are plain strings in a fixed order; swapping two compiles but sends wrong
     * fields.
     */
    fun submitPaymentOrder(string: String, string2: String, string3: String, string4: String, string5: String, string6: String, string7: String, string8: String, string9: String): c<BaseResponse>

    fun fetchSummary(): c<RecordIdRequest>

    fun fetchProfile(): c<PaginatedRequest>

    fun fetchSession(): c<BaseResponse>

    fun fetchExtraInfo(string: String): c<BaseResponse>

    fun fetchPlans(): c<BaseResponse>

    fun fetchDetail(): c<DeleteMessageRequest>
}
