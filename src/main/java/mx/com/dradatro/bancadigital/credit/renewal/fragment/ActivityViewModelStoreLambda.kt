/*
 * Returns the hosting activity's ViewModelStore on each call, so a fragment can share ViewModels
 * scoped to its activity.
 */
package mx.com.dradatro.bancadigital.credit.renewal.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreLambda(private val thisActivityViewModels: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return thisActivityViewModels.requireActivity().viewModelStore
    }
}
