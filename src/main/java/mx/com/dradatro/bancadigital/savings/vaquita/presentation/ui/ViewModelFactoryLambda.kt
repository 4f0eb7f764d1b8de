/*
 * Wraps an activity's default ViewModelProvider.Factory as a no-argument function, reading it
 * afresh on each invoke.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryLambda(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
