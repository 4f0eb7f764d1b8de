/*
 * Builds PreApprovedViewModel through its no-argument constructor whenever the requested class can
 * be assigned from it. Any other class throws IllegalArgumentException.
 */
package ObmeVia.preapproved

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mx.com.dradatro.bancadigital.tor.preapproved.viewModel.PreApprovedViewModel

class PreApprovedViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PreApprovedViewModel::class.java)) {
            return PreApprovedViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
