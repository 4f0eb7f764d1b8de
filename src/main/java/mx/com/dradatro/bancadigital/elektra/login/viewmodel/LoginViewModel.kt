package mx.com.dradatro.bancadigital.elektra.login.viewmodel

import ObmeVia.event.Event
import ObmeVia.event.wrap
import ObmeVia.auth.request.LoginRequest
import ObmeVia.validation2.ValidationState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mx.com.dradatro.bancadigital.elektra.login.data.LoginEktRepositoryImpl
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.UserCredentials
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The store's login: the client's name and the credentials the bank app keeps, the password typed
 * on the screen ([nip], bound two-way by the layout) with its validation, and the one-shot result
 * of each login attempt.
 */
class LoginViewModel : ViewModel() {

    private val repository: LoginEktRepositoryImpl by lazy(LoginEktRepositoryFactory)

    val name: MutableLiveData<String> by lazy(NameFactory)
    val nip: MutableLiveData<String> by lazy(PasswordTextFactory)
    val nipValidationState: MutableLiveData<ValidationState> by lazy(PasswordValidationStateFactory)
    val isLoading: MutableLiveData<Boolean> by lazy(IsLoadingFactory)
    val userCredentials: MutableLiveData<UserCredentials?> by lazy(UserCredentialsFactory)
    val loginResult: MutableLiveData<Event<EKTState<Unit>>> by lazy(LoginResultFactory)
    val isFingerprintAvailable: MutableLiveData<Boolean> by lazy(IsFingerprintAvailableFactory)

    /** Loads the client's name and the stored credentials; failures leave both unset. */
    fun loadUser() = viewModelScope.launch(SilentExceptionHandler(CoroutineExceptionHandler)) {
        val userName = withContext(Dispatchers.IO) { repository.getUserName() }
        name.value = TranslateNominaConverter<String, String>().apply(userName).orEmpty()
        val credentials = withContext(Dispatchers.IO) { repository.getUserCredentials() }
        userCredentials.value = credentials
        isFingerprintAvailable.value = credentials.getUsername().isNotEmpty() && credentials.password.isNotEmpty()
    }

    /** Checks the typed password; an empty one is invalid. */
    fun validateNip(): Boolean {
        val valid = !nip.value.isNullOrBlank()
        nipValidationState.value =
            if (valid) ValidationState.Valid else ValidationState.Invalid(R.string.ekt_login_password_required)
        return valid
    }

    /** Logs in with the client's user and the password typed on the screen. */
    fun loginWithNip() {
        if (!validateNip()) return
        val username = userCredentials.value?.getUsername().orEmpty()
        startLogin(username, nip.value.orEmpty())
    }

    /** Logs in with the credentials the bank app keeps (after the fingerprint check). */
    fun loginWithStoredCredentials() {
        val credentials = userCredentials.value ?: UserCredentials()
        startLogin(credentials.getUsername(), credentials.password)
    }

    private fun startLogin(username: String, password: String) =
        viewModelScope.launch(LoginErrorHandler(CoroutineExceptionHandler, this)) {
            isLoading.value = true
            withContext(Dispatchers.IO) {
                repository.login(LoginRequest(username = username, password = password))
            }
            isLoading.value = false
            loginResult.value = EKTState.Success(Unit).wrap()
        }

    /** Logs in to the store in the background with the credentials the bank app keeps. */
    suspend fun login() {
        val credentials = repository.getUserCredentials()
        repository.login(LoginRequest(username = credentials.getUsername(), password = credentials.password))
    }
}

/** The login result of [model], as the error handler writes it. */
fun loginResultOf(model: LoginViewModel): MutableLiveData<Event<EKTState<Unit>>> = model.loginResult

/** The loading flag of [model], as the error handler clears it. */
fun isLoadingOf(model: LoginViewModel): MutableLiveData<Boolean> = model.isLoading
