/*
 * Supplies, on each call, the default ViewModel factory of the fragment's host activity;
 * requireActivity throws when the fragment is detached.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
