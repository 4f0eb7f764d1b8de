/*
 * Starts the user-unlock flow from a selfie, a face map, the user agent and a low-quality image,
 * and exposes each AuthFaceResponse result on the result LiveData. The UnlockUser use case wraps
 * the injected LockoutService and is created lazily. Each runUserUnlock call collects its Flow in
 * viewModelScope.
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
import mx.com.dradatro.bancadigital.inactivitylockoutuser.domain.UnlockUser
import mx.com.dradatro.bancadigital.inactivitylockoutuser.domain.UnlockUserImp
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthFaceResponse

class StartUnlockUserViewModel (val repository: LockoutService): ViewModel() {
    /**
     * Public and lazy, so whichever access comes first, from runUserUnlock or from outside, builds
     * the single UnlockUserImp.
     */
    val userCase: UnlockUser by lazy {
        UnlockUserImp(repository)
    }

    private val mutableResult = MutableLiveData<ApiResult<AuthFaceResponse>>()
    val result : LiveData<ApiResult<AuthFaceResponse>> get() = mutableResult


    /**
     * The four strings pass to the use case in the same order with no checks here, so empty values
     * reach it unchanged.
     */
    fun runUserUnlock(selfie: String, faceMap: String, userAgent: String, lowQualityImage: String) {
        viewModelScope.launch{
            userCase.runUserUnlock(selfie,faceMap, userAgent, lowQualityImage)
                .collect(){
                    // Each emission overwrites result, and collection is cancelled when the
                    // ViewModel is cleared.
                    mutableResult.value = it
                }
        }
    }
}
