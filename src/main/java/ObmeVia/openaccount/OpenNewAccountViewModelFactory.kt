/*
 * Builds OpenNewAccountViewModel instances for ViewModelProvider and hands each one the same
 * repository; create accepts classes that OpenNewAccountViewModel can be assigned to and throws
 * IllegalArgumentException for any other class.
 */
package ObmeVia.openaccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import mx.com.dradatro.bancadigital.accountsn2.domain.repository.OpenNewAccountRepository
import mx.com.dradatro.bancadigital.accountsn2.presentation.viewmodel.OpenNewAccountViewModel

class OpenNewAccountViewModelFactory(private val repository: OpenNewAccountRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OpenNewAccountViewModel::class.java)) {
            return OpenNewAccountViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
