/*
 * ViewModelProvider factory that builds VaquitaViewModel2 with no constructor arguments. It throws
 * IllegalArgumentException for any other requested class.
 */
package ObmeVia.vaquita3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel.VaquitaViewModel2

class DefaultVaquitaViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also matches when a supertype such as ViewModel is requested, since
        // VaquitaViewModel2 is assignable to it.
        if (modelClass.isAssignableFrom(VaquitaViewModel2::class.java)) {
            return VaquitaViewModel2() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
