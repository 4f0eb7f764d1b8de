/*
 * Runs the folio-and-question request for a given value and exposes each ApiResult it emits
 * through the read-only result LiveData. The use case is built lazily from the injected
 * LockoutService, and a coroutine tied to the ViewModel collects its Flow.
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
import mx.com.dradatro.bancadigital.inactivitylockoutuser.data.entity.FolioAndQuestionResponse
import mx.com.dradatro.bancadigital.inactivitylockoutuser.domain.FolioAndQuestionGenerationImpl
import mx.com.dradatro.bancadigital.inactivitylockoutuser.domain.LockoutRepository

class FolioAndQuestionViewModel(val repository: LockoutService): ViewModel() {

    /**
     * Only this class writes results; result hands observers the same object typed as read-only
     * LiveData.
     */
    private val mutableResult = MutableLiveData<ApiResult<FolioAndQuestionResponse>>()
    val result : LiveData<ApiResult<FolioAndQuestionResponse>> get() = mutableResult

    /**
     * Built on first access and reused afterwards, so every request goes through one
     * FolioAndQuestionGenerationImpl over the same service.
     */
    val useCaseFolioAndQuestion: LockoutRepository by lazy {
        FolioAndQuestionGenerationImpl(repository)
    }

    fun folioAndQuestionGeneration(value: String) {
        // viewModelScope runs on the main thread by default, which setting LiveData.value
        // requires, and cancels collection when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                useCaseFolioAndQuestion.folioAndQuestion(value).collect() {
                    mutableResult.value = it
                }
            }catch (e:Exception){
                // An exception from the use case or its Flow ends collection, and result keeps the
                // last value set.
                e.printStackTrace()
            }
        }
    }

}
