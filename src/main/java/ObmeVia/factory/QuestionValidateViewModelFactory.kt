/*
 * Lets ViewModelProvider create a QuestionValidateViewModel backed by the supplied LockoutService;
 * requests for an unrelated class fail with IllegalArgumentException.
 */
package ObmeVia.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ObmeVia.service4.LockoutService
import mx.com.dradatro.bancadigital.inactivitylockoutuser.presentation.viewmodel.QuestionValidateViewModel

@Suppress("UNCHECKED_CAST")
class QuestionValidateViewModelFactory(private val repository: LockoutService) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when modelClass is QuestionValidateViewModel or one of its supertypes, which
        // makes the cast on return sound.
        if (!modelClass.isAssignableFrom(QuestionValidateViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return QuestionValidateViewModel(repository) as T
    }
}
