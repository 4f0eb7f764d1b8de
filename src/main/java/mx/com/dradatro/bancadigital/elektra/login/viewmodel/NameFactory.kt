/*
 * Each call returns a new MutableLiveData<String> that starts as the empty string.
 */
package mx.com.dradatro.bancadigital.elektra.login.viewmodel

import androidx.lifecycle.MutableLiveData

internal object NameFactory : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData("")
    }
}
