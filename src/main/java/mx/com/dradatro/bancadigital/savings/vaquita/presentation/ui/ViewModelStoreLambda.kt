package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// Supplies the activity's ViewModelStore to the viewModels delegate
class ViewModelStoreLambda(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    /**
     * Each invocation reads the activity's current store rather than caching it, so the delegate
     * always resolves against the live activity.
     */
    override fun invoke() = activity.viewModelStore
}
