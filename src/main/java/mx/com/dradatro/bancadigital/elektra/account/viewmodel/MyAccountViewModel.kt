/*
 * Loads a user name and contact data through two lazily created repositories and exposes the
 * results as LiveData. The name load starts in init. The contact load runs only when
 * loadContactInformation is called. Each load runs on the main dispatcher inside viewModelScope,
 * so results can be written with setValue directly. Each load also carries its own exception
 * handler: contact failures flag missing data, while name failures are dropped and leave the name
 * unchanged.
 */
package mx.com.dradatro.bancadigital.elektra.account.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.elektra.account.data.LoginRemoteDataSource
import mx.com.dradatro.bancadigital.elektra.account.data.MyAccountRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.login.data.LoginDataSource
import mx.com.dradatro.bancadigital.elektra.login.data.LoginEktRepositoryImpl

class MyAccountViewModel: ViewModel() {

    private val loginEktRepository: LoginDataSource by lazy { LoginEktRepositoryImpl() }
    private val myAccountRepository: LoginRemoteDataSource by lazy { MyAccountRepositoryImpl() }

    private val nameState by lazy { MutableLiveData("") }
    /**
     * Derived LiveData: each new nameState value passes through AppUtils.translateNomina while
     * userName has an active observer.
     */
    val userName = Transformations.map(nameState) { AppUtils.translateNomina(it) }

    private val capacityPaymentState by lazy { MutableLiveData<Long>() }
    val capacityPayment: LiveData<Long> = capacityPaymentState

    private val isMissingDataState by lazy { MutableLiveData<Boolean>() }
    val isMissingData: LiveData<Boolean> = isMissingDataState

    init {
        loadUserName()
    }

    fun loadContactInformation() {
        // Until a caller runs this, capacityPayment and isMissingData hold no value; an exception
        // from the fetch skips the assignments below and the handler reports missing data instead.
        viewModelScope.launch(Dispatchers.Main + MissingDataErrorHandler()) {
            // When the response has no contact object at all, the elvis fallback below also yields
            // true.
            val contactResponse = myAccountRepository.fetchLoginResponse()

            // Data is missing unless both e-mail and phone number are present
            isMissingDataState.value = contactResponse.contact?.let { contact ->
                contact.email.isNullOrBlank() || contact.phoneNumber.isNullOrBlank()
            } ?: true

            contactResponse.cdp.let { cdp ->
                capacityPaymentState.value = cdp.toLong()
            }
        }
    }

    private fun loadUserName() {
        viewModelScope.launch(Dispatchers.Main + SilentErrorHandler()) {
            nameState.value = loginEktRepository.fetchUserName()
        }
    }

    /**
     * Inner so it can write isMissingDataState; on failure capacityPayment keeps whatever value it
     * had before.
     */
    private inner class MissingDataErrorHandler: CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            isMissingDataState.value = true
        }
    }

    /**
     * Nested rather than inner because it touches no view model state.
     */
    private class SilentErrorHandler: CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Failures while loading the user name are ignored
        }
    }
}
