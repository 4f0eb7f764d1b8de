/*
 * Creates LifePlanViewModel instances for a ViewModelProvider, passing the one repository given at
 * construction into each of them.
 */
package ObmeVia.lifeplan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mx.com.dradatro.bancadigital.lifeplan.data.repository.LifePlanRepository
import mx.com.dradatro.bancadigital.lifeplan.presentation.viewmodel.LifePlanViewModel

class LifePlanViewModelFactory(
    private val repository: LifePlanRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom accepts LifePlanViewModel or any supertype of it, such as
            // ViewModel; any other class throws IllegalArgumentException.
            modelClass.isAssignableFrom(LifePlanViewModel::class.java) -> {
                LifePlanViewModel(repository) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
