/*
 * Returns a new MutableLiveData of nullable UserCredentials with no initial value, so observers
 * see nothing until credentials are set.
 */
package mx.com.dradatro.bancadigital.elektra.login.viewmodel

import androidx.lifecycle.MutableLiveData
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.UserCredentials

internal object UserCredentialsFactory : () -> MutableLiveData<UserCredentials?> {
    override fun invoke(): MutableLiveData<UserCredentials?> {
        return MutableLiveData()
    }
}
