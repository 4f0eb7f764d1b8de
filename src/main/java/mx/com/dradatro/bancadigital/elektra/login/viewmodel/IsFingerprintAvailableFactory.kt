/*
 * A function object that returns a new, unset MutableLiveData<Boolean> on each call.
 */
package mx.com.dradatro.bancadigital.elektra.login.viewmodel

import androidx.lifecycle.MutableLiveData

internal object IsFingerprintAvailableFactory : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }
}
