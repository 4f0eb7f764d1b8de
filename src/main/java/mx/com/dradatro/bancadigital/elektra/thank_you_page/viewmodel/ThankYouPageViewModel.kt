/*
 * Loads the current user's name once, when the view model is created, and exposes it as a mapped
 * LiveData. The init block starts a coroutine that asks the repository for the name and writes it
 * into _name. userName follows _name through AppUtils.translateNomina. If the fetch fails, the
 * handler absorbs the exception and _name keeps its empty initial value.
 */
package mx.com.dradatro.bancadigital.elektra.thank_you_page.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.elektra.login.data.LoginDataSource
import mx.com.dradatro.bancadigital.elektra.login.data.LoginEktRepositoryImpl
import kotlin.text.format

class ThankYouPageViewModel : ViewModel() {

    /**
     * Lazy, so the repository is first built by the fetch that init starts.
     */
    private val loginEktRepository: LoginDataSource by lazy {
        LoginEktRepositoryImpl()
    }
    private val _name: MutableLiveData<String> by lazy {
        MutableLiveData("")
    }
    /**
     * Map runs only while userName has an active observer, and starts from the initial empty
     * string.
     */
    private val userName: LiveData<String> = _name.map {
        AppUtils.translateNomina(it)
    }

    init {
        getUserName()
    }

    private fun getUserName(){
        // Main dispatcher, so setting value on MutableLiveData happens on the main thread as it
        // requires.
        viewModelScope.launch(Dispatchers.Main + CoroutineErrorHandler()){
            // The string template turns a null result into the text "null".
            _name.value = "${loginEktRepository.fetchUserName()}".format()
        }
    }

    // Errors while loading the user name are ignored
    private class CoroutineErrorHandler: CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler){
        override fun handleException(context: CoroutineContext, exception: Throwable) {}
    }

}
