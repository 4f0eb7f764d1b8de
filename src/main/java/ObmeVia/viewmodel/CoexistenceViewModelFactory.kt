package ObmeVia.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mx.com.dradatro.bancadigital.tor.coexistence.viewModel.CoexistenceViewModel

class CoexistenceViewModelFactory : ViewModelProvider.Factory {

    /**
     * Builds only CoexistenceViewModel, with no arguments; any other class is rejected.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CoexistenceViewModel::class.java))
            return CoexistenceViewModel() as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
