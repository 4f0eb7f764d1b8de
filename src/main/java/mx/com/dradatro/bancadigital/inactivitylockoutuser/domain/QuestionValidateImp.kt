/*
 * Sends a reply to a security question through the lockout service and maps each response to an
 * ApiResult flow that starts with Idle and runs upstream on Dispatchers.IO. The code -6072 signals
 * blocking by attempts, -5287 a wrong answer, and 0 success; any other code gives a generic
 * failure.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.domain

import ObmeVia.result.ApiResult
import ObmeVia.result.ApiResult.Failure
import ObmeVia.result.ApiResult.Idle
import ObmeVia.result.ApiResult.Success
import ObmeVia.service4.LockoutService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.common.data.service.exception.GenericErrorException
import mx.com.dradatro.bancadigital.common.data.service.exception.IncorrectAnswer
import mx.com.dradatro.bancadigital.common.data.service.exception.UserBlockingByAttemptsException
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.QuestionValidateResponse

class QuestionValidateImp(
    val repository: LockoutService
) : UserBlockingRepository {
    override suspend fun questionValidate(
        questionId: Int,
        reply: String
    ): Flow<ApiResult<QuestionValidateResponse>> =
        flow {
            emit(Idle)
            // There is no catch here, so exceptions from questionValidate reach the collector
            // instead of becoming a Failure.
            repository.questionValidate(questionId, reply).collect { res ->
                when (res.codigoOperacion) {
                    -6072 -> emit(
                        Failure(
                            UserBlockingByAttemptsException(
                                res.descripcion,
                                res.folio
                            )
                        )
                    )
                    -5287 -> {
                        // A -5287 response with a questions list yields IncorrectAnswer holding
                        // the first question; without a list it falls back to
                        // GenericErrorException.
                        val questions = res.questions
                        if (questions != null) {
                            emit(Failure(IncorrectAnswer(res.descripcion, questions[0])))
                        } else emit(Failure(GenericErrorException(res.descripcion, res.folio)))
                    }
                    // Only code 0 passes the whole response on as Success.
                    0 -> emit(Success(res))
                    else -> emit(Failure(GenericErrorException(res.descripcion, res.folio)))
                }
            }
        }.flowOn(Dispatchers.IO)
}
