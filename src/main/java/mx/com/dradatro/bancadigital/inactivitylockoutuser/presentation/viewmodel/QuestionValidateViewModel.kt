/*
 * Sends an answer for a question to a validation use case and publishes every ApiResult it emits
 * on the result LiveData. validateQuestion only forwards to questionValidate, and each call
 * launches its own coroutine in viewModelScope. The use case wraps the injected LockoutService and
 * is created lazily.
 */
package mx.com.dradatro.bancadigital.inactivitylockoutuser.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ObmeVia.result.ApiResult
import ObmeVia.service4.LockoutService
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.QuestionValidateResponse
import mx.com.dradatro.bancadigital.inactivitylockoutuser.domain.QuestionValidateImp
import mx.com.dradatro.bancadigital.inactivitylockoutuser.domain.UserBlockingRepository

class QuestionValidateViewModel(val repository: LockoutService) : ViewModel() {

    /**
     * Private and lazy, so it is built on the first validation and reused by later calls.
     */
    private val useCase: UserBlockingRepository by lazy {
        QuestionValidateImp(repository)
    }

    /**
     * Only this class sets values; observers get the same object through result as read-only
     * LiveData.
     */
    private val mutableResult = MutableLiveData<ApiResult<QuestionValidateResponse>>()
    val result : LiveData<ApiResult<QuestionValidateResponse>> get() = mutableResult

    /** Checks [answer] to question [questionId]; the result arrives through [result]. */
    fun validateQuestion(questionId: Int, answer: String) = questionValidate(questionId, answer)

    /**
     * Two calls made before the first Flow completes run two collections at once, and their
     * emissions reach result in arrival order.
     */
    fun questionValidate(questionId: Int, reply: String) {
        viewModelScope.launch {
                // Collection runs on viewModelScope's main dispatcher, so value can be set
                // directly, and it stops when the ViewModel is cleared.
                useCase.questionValidate(questionId,reply).collect(){
                    mutableResult.value = it
                }
        }
    }
}
