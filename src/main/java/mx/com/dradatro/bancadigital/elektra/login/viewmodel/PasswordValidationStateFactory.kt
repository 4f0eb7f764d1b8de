/*
 * Each invocation creates a new MutableLiveData<ValidationState> that holds no value until
 * something sets one.
 */
package mx.com.dradatro.bancadigital.elektra.login.viewmodel

import ObmeVia.validation2.ValidationState
import androidx.lifecycle.MutableLiveData

internal object PasswordValidationStateFactory : () -> MutableLiveData<ValidationState> {
    override fun invoke(): MutableLiveData<ValidationState> {
        return MutableLiveData()
    }
}
