/*
 * Creates a fresh MutableLiveData<Boolean> with no value each time it is invoked.
 */
package mx.com.dradatro.bancadigital.elektra.login.viewmodel

import androidx.lifecycle.MutableLiveData

internal object IsLoadingFactory : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }
}
