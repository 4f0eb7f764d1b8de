/*
 * Returns a new MutableLiveData with no initial value, typed to carry Event wrappers around an
 * EKTState<Unit>.
 */
package mx.com.dradatro.bancadigital.elektra.login.viewmodel

import ObmeVia.event.Event
import androidx.lifecycle.MutableLiveData
import mx.com.dradatro.bancadigital.elektra.util.base.EKTState

internal object LoginResultFactory : () -> MutableLiveData<Event<EKTState<Unit>>> {
    override fun invoke(): MutableLiveData<Event<EKTState<Unit>>> {
        return MutableLiveData()
    }
}
