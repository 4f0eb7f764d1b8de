/*
 * Supplies ViewModelProvider with a new TorPayrollViewModel and throws IllegalArgumentException
 * for any class it cannot serve.
 */
package ObmeVia.payroll3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import mx.com.dradatro.bancadigital.tor.payroll.viewModel.TorPayrollViewModel

class TorPayrollViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // isAssignableFrom also accepts supertypes such as ViewModel itself, which still get a
        // TorPayrollViewModel.
        if (modelClass.isAssignableFrom(TorPayrollViewModel::class.java))
            return TorPayrollViewModel() as T
        throw IllegalArgumentException("Unknown ViewModel class")

    }

}
