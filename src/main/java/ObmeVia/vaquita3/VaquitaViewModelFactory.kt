/*
 * ViewModelProvider factory that builds VaquitaViewModel with the given repository. It throws
 * IllegalArgumentException for any other requested class.
 */
package ObmeVia.vaquita3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import mx.com.dradatro.bancadigital.savings.vaquita.data.repository.VaquitaRepository
import mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel.VaquitaViewModel

class VaquitaViewModelFactory(
    private val repository: VaquitaRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also matches a requested supertype of VaquitaViewModel, such as ViewModel.
        if (modelClass.isAssignableFrom(VaquitaViewModel::class.java)) {
            return VaquitaViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
