/*
 * Drives the enrollment screens with one MutableStateFlow per step: account products, login, code
 * request, initial and subsequent registration, and account validation. Each action method
 * launches a coroutine in viewModelScope that collects the matching repository flow and copies
 * every emitted Result2 into its state. The UI reads that state through a getter typed as a
 * read-only StateFlow. Every state starts as Result2.Loading, so observers see Loading until the
 * first emission. Calling an action again starts another collector that writes to the same state,
 * and all collectors stop when the ViewModel is cleared.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ObmeVia.register.RegisterInitialResponse
import ObmeVia.registration2.RegisterSubsequentResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.codiclean.enrollment.domain.EnrollmentRepository
import mx.com.dradatro.bancadigital.common.base.Result2
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

class CoDiRegisterViewModel(
    private val useCase: EnrollmentRepository
): ViewModel() {

    /**
     * A StateFlow keeps only its latest value, so a late subscriber sees the most recent Result2,
     * not the emissions before it.
     */
    private val logInState = MutableStateFlow<Result2<LogIn>>(Result2.Loading)
    private val registerInitialState = MutableStateFlow<Result2<RegisterInitialResponse>>(Result2.Loading)
    private val firebaseState = MutableStateFlow<Result2<String>>(Result2.Loading)
    private val registerSubsequentState = MutableStateFlow<Result2<RegisterSubsequentResponse>>(Result2.Loading)
    private val accountAllowedState = MutableStateFlow<Result2<List<AccountProduct>>>(Result2.Loading)
    private val validationState = MutableStateFlow<Result2<String>>(Result2.Loading)
    private val pendingState = MutableStateFlow<Result2<*>>(Result2.Loading)

    /**
     * qualifiers and validAmount go straight to fetchAccountProducts, and each result lands in
     * accountAllowedState.
     */
    fun getAccountAllowed(
        qualifiers: Array<String>,
        validAmount: Boolean
    ) {
        viewModelScope.launch {
            useCase.fetchAccountProducts(qualifiers, validAmount).collect { state ->
                accountAllowedState.value = state
            }
        }
    }

    /**
     * Returning the mutable flow under the StateFlow type lets callers observe it but not assign
     * to it.
     */
    fun getAccountAllowedResult(): StateFlow<Result2<List<AccountProduct>>> = accountAllowedState

    fun getLogInResult(): StateFlow<Result2<LogIn>> {
        return logInState
    }

    fun getLogIn() {
        viewModelScope.launch {
            useCase.fetchLogIn().collect { state ->
                logInState.value = state
            }
        }
    }

    fun getFirebaseResult(): StateFlow<Result2<String>> {
        return firebaseState
    }

    fun getRegisterInitialResult(): StateFlow<Result2<RegisterInitialResponse>> {
        return registerInitialState
    }

    fun getRegisterSubsequentResult(): StateFlow<Result2<RegisterSubsequentResponse>> {
        return registerSubsequentState
    }

    fun getValidationResult(): StateFlow<Result2<String>> {
        return validationState
    }

    /**
     * The result of requestCode for this code is written to firebaseState, which getFirebaseResult
     * exposes.
     */
    fun registerFirebase(code: String) {
        viewModelScope.launch {
            useCase.requestCode(code).collect { state ->
                firebaseState.value = state
            }
        }
    }

    fun registerInitial(logIn: LogIn) {
        viewModelScope.launch {
            useCase.registerUser(logIn).collect { state ->
                registerInitialState.value = state
            }
        }
    }

    /**
     * googleID goes to fetchRegistrationStatus, and each result lands in registerSubsequentState.
     */
    fun registerSubsequent(googleID: String) {
        viewModelScope.launch {
            useCase.fetchRegistrationStatus(googleID).collect { state ->
                registerSubsequentState.value = state
            }
        }
    }

    /**
     * The results of validateCode are written to validationState, which getValidationResult
     * exposes.
     */
    fun validationAccount(accountClabe: String, isDefault: Boolean) {
        viewModelScope.launch {
            useCase.validateCode(accountClabe, isDefault).collect { state ->
                validationState.value = state
            }
        }
    }
}
