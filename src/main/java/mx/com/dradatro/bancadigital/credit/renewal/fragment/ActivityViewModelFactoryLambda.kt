/*
 * Supplies the hosting activity's default ViewModel factory each time it is invoked, so a fragment
 * can create activity-scoped ViewModels.
 */
package mx.com.dradatro.bancadigital.credit.renewal.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryLambda(private val thisActivityViewModels: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
    }
}
