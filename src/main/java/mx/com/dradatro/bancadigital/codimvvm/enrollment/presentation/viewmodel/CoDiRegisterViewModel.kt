/*
 * Each enrollment request of the use case gets its own state flow here. A request method launches
 * a coroutine in viewModelScope, collects the use case's flow and writes every emitted Resource
 * into the matching MutableStateFlow. Observers read that flow through a getter that returns it
 * typed as a read-only StateFlow. Every flow starts as Resource.Loading, so an observer sees
 * Loading even before the matching request has been made.
 */
package mx.com.dradatro.bancadigital.codimvvm.enrollment.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.codimvvm.enrollment.domain.CoDiEnrollmentUseCase
import mx.com.dradatro.bancadigital.common.base.Resource
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import ObmeVia.register.RegisterInitialResponse as InitialRegistrationResponse
import ObmeVia.registration2.RegisterSubsequentResponse as SubsequentRegistrationResponse

/**
 * The use case is the only data source; this class only forwards arguments and stores the results,
 * with no mapping or validation.
 */
class CoDiRegisterViewModel(
    private val useCase: CoDiEnrollmentUseCase
) : ViewModel() {

    // Flujo de solicitud getLogIn
    private val logIn = MutableStateFlow<Resource<LogIn>>(Resource.Loading)

    // Flujo de solicitud registerInitial
    private val initialRegistration = MutableStateFlow<Resource<InitialRegistrationResponse>>(Resource.Loading)

    // Flujo de solicitud registerFirebase
    private val firebaseRegistration = MutableStateFlow<Resource<String>>(Resource.Loading)

    // Flujo de solicitud registerSubsequent
    private val subsequentRegistration = MutableStateFlow<Resource<SubsequentRegistrationResponse>>(Resource.Loading)

    // Flujo de solicitud getAccountAllowed
    private val accountAllowed = MutableStateFlow<Resource<List<AccountProduct>>>(Resource.Loading)

    // Flujo de solicitud validationAccount
    private val accountValidation = MutableStateFlow<Resource<String>>(Resource.Loading)

    private val placeholderState = MutableStateFlow<Resource<*>>(Resource.Loading)

    /** Same as getAccountAllowed(qualifiers, validAmount); no qualifiers asks with an empty set. */
    fun loadAccountAllowed(qualifiers: Array<String>?, validAmount: Boolean) =
        getAccountAllowed(qualifiers ?: emptyArray(), validAmount)

    /**
     * This Unit overload starts the request, while the parameterless overload below returns the
     * flow; Kotlin picks one by the arguments given.
     */
    fun getAccountAllowed(qualifiers: Array<String>, validAmount: Boolean) {
        viewModelScope.launch {
            // Each emission replaces the stored value, and StateFlow drops an update equal to the
            // current one, so a Loading emission after the initial Loading reaches no observer.
            useCase.getAccountAllowed(qualifiers, validAmount).collect{ accountAllowed.value = it }
        }
    }

    fun getAccountAllowed() : StateFlow<Resource<List<AccountProduct>>> = accountAllowed

    fun getLogInState(): StateFlow<Resource<LogIn>> = logIn

    /**
     * Unlike the other steps, the getter for this result is getLogInState, because this name is
     * taken by the trigger.
     */
    fun getLogIn() {
        viewModelScope.launch {
            useCase.getLogIn().collect{ logIn.value = it }
        }
    }

    fun getFirebaseRegistration() : StateFlow<Resource<String>> = firebaseRegistration

    fun getInitialRegistration() : StateFlow<Resource<InitialRegistrationResponse>> = initialRegistration

    fun getSubsequentRegistration() : StateFlow<Resource<SubsequentRegistrationResponse>> = subsequentRegistration

    fun getAccountValidation() : StateFlow<Resource<String>> = accountValidation

    /**
     * The result string of this request lands in firebaseRegistration, read through
     * getFirebaseRegistration.
     */
    fun registerFirebase(code: String) {
        viewModelScope.launch {
            useCase.registerFirebase(code).collect{ firebaseRegistration.value = it }
        }
    }

    fun registerInitial(logIn: LogIn) {
        viewModelScope.launch {
            useCase.registerInitial(logIn).collect{ initialRegistration.value = it }
        }
    }

    fun registerSubsequent(googleID: String) {
        viewModelScope.launch {
            useCase.registerSubsequent(googleID).collect{ subsequentRegistration.value = it }
        }
    }

    /**
     * Both arguments go to the use case unchanged, and its result string is exposed by
     * getAccountValidation.
     */
    fun validationAccount(accountClabe: String, isDefault: Boolean) {
        viewModelScope.launch {
            useCase.validationAccount(accountClabe, isDefault).collect{ accountValidation.value = it }
        }
    }

}
