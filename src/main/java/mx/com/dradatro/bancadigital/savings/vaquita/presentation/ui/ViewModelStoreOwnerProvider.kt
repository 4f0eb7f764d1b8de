/*
 * Resolves the store lazily by calling the owner producer on each invoke. A result that is not a
 * ViewModelStoreOwner throws ClassCastException.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> Any
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
