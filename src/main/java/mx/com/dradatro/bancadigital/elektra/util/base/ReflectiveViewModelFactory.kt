/*
 * Creates view models through the class's public no-argument constructor; a class without one
 * makes creation throw.
 */
package mx.com.dradatro.bancadigital.elektra.util.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ReflectiveViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.newInstance()
}
