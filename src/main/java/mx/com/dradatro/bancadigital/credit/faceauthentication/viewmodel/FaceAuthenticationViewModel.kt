/*
 * Keeps the latest client-photo result for a screen. A consult call collects the use case's stream
 * in the ViewModel's scope and writes each result into a state flow that starts at Idle.
 */
package mx.com.dradatro.bancadigital.credit.faceauthentication.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.credit.faceauthentication.data.model.ClientPhotoModel
import mx.com.dradatro.bancadigital.credit.faceauthentication.domain.FaceAuthenticationUseCase
import mx.com.dradatro.bancadigital.credit.faceauthentication.domain.FaceAuthenticationUseCaseImpl

internal class FaceAuthenticationViewModel : ViewModel() {

    private val useCase: FaceAuthenticationUseCase by lazy { FaceAuthenticationUseCaseImpl() }
    private val clientPhotoState = MutableStateFlow<Result2<ClientPhotoModel>>(Result2.Idle)

    /**
     * Each call launches its own collection, and earlier ones are not cancelled, so results from
     * overlapping calls share the same state.
     */
    fun consultClientPhoto(flowName: String){
        viewModelScope.launch {
            useCase.consultClientPhoto(flowName).collect{
                clientPhotoState.value = it
            }
        }
    }

    /**
     * Exposed as a read-only StateFlow; if the use case emits nothing, observers keep seeing the
     * previous value.
     */
    fun getClientPhotoState(): StateFlow<Result2<ClientPhotoModel>> = clientPhotoState
}
