/*
 * Exposes two use-case calls, account creation and validateRenapo, to the UI as LiveData. Each
 * action method launches a coroutine in viewModelScope and collects the Flow returned by the
 * OpenNewAccount use case built from the injected repository. It writes every emitted ApiResult
 * into a private MutableLiveData, which callers observe through a read-only getter. Collection is
 * tied to viewModelScope, so it stops when the ViewModel is cleared.
 */
package mx.com.dradatro.bancadigital.accountsn2.presentation.viewmodel

import ObmeVia.sendmoney4.CommissionInteractor
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.bonusmodel.CancelResponse
import ObmeVia.bonusmodel.OpeningResponse
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.result.ApiResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.accountsn2.domain.OpenNewAccount
import mx.com.dradatro.bancadigital.accountsn2.domain.OpenNewAccountImp
import mx.com.dradatro.bancadigital.accountsn2.domain.repository.OpenNewAccountRepository

class OpenNewAccountViewModel(
    private val repository: OpenNewAccountRepository
) : ViewModel() {
    private val networkRequest = SessionDataRepositoryImpl()
    private val tracker = DefaultUserAgentProvider()
    private val commissionInteract : CommissionInteractor by lazy { CommissionInteractor(networkRequest) }
    /**
     * The delegated property gets a generated getter, and this name keeps it from clashing on the
     * JVM with the public getValidateRenapoUseCase() below.
     */
    @get:JvmName("validateRenapoUseCaseValue")
    private val validateRenapoUseCase : OpenNewAccount by lazy { OpenNewAccountImp(repository) }
    private val validationState = MutableLiveData<ApiResult<Boolean>>()
    private val renapoResult = MutableLiveData<ApiResult<CancelResponse>>()

    private val createAccountResult = MutableLiveData<ApiResult<OpeningResponse>>()


    /**
     * All six values are passed to the use case unchanged, nulls included; nothing is checked
     * here.
     */
    fun createAccount(longitud: Double?,
                      latitud: Double?,
                      token: String?,
                      montoApertura: String?,
                      producto: String?,
                      subProducto: String?) {
        // viewModelScope runs on the main dispatcher, which is what allows setting LiveData.value
        // directly inside collect. Each emission overwrites the previous one, so observers see
        // every state the flow emits, in order.
        viewModelScope.launch {
            validateRenapoUseCase.runCreateAccountN2(longitud, latitud, token, montoApertura, producto, subProducto).collect { result ->
                createAccountResult.value = result
            }

        }
    }

    fun getCreateAccountResult(): LiveData<ApiResult<OpeningResponse>> {
        return createAccountResult
    }

    fun getRenapoResult(): LiveData<ApiResult<CancelResponse>> {
        return renapoResult
    }



    fun getRepository(): OpenNewAccountRepository = repository

    fun getValidateRenapoUseCase(): OpenNewAccount = validateRenapoUseCase

    /**
     * Each call starts a new collection. Overlapping calls all write to renapoResult, so whichever
     * emits last decides the observed value.
     */
    fun validateRenapo(){
        viewModelScope.launch {
            validateRenapoUseCase.runValidateRenapo().collect { result ->
               renapoResult.value = result
            }

        }
    }

}
