/*
 * Factory that hands ViewModelProvider a StartUnlockUserViewModel wrapping the given
 * LockoutService, and refuses any class it cannot satisfy.
 */
package ObmeVia.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ObmeVia.service4.LockoutService
import mx.com.dradatro.bancadigital.inactivitylockoutuser.presentation.viewmodel.StartUnlockUserViewModel

@Suppress("UNCHECKED_CAST")
class StartUnlockUserViewModelFactory(private val repository: LockoutService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Asking for ViewModel itself also succeeds, because isAssignableFrom checks whether
        // modelClass is a supertype of the model.
        if (!modelClass.isAssignableFrom(StartUnlockUserViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return StartUnlockUserViewModel(repository) as T
    }
}
