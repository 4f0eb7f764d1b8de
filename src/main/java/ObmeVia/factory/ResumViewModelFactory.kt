package ObmeVia.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mx.com.dradatro.bancadigital.tor.coexistence.viewModel.ResumTorViewModel

class ResumViewModelFactory : ViewModelProvider.Factory {

    /**
     * Builds only ResumTorViewModel, with no arguments; any other class is rejected.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ResumTorViewModel::class.java))
            return ResumTorViewModel() as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
