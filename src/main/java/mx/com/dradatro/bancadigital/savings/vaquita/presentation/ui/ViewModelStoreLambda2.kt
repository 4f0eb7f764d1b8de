package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// Supplies the activity's ViewModelStore to the second viewModels delegate
class ViewModelStoreLambda2(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    /**
     * Returns the same activity store as ViewModelStoreLambda, so both delegates share one store
     * and instance scope.
     */
    override fun invoke() = activity.viewModelStore
}
