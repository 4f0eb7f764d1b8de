/*
 * Returns the host activity's ViewModelStore when invoked, so view models resolved through it are
 * scoped to the activity.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
