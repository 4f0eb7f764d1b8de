/*
 * Builds a new MutableLiveData<String> whose initial value is an empty string.
 */
package mx.com.dradatro.bancadigital.elektra.login.viewmodel

import androidx.lifecycle.MutableLiveData

internal object PasswordTextFactory : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData("")
    }
}
