/*
 * Singleton supplier that builds a new DefaultVaquitaViewModelFactory on every invoke, so nothing
 * is cached.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import ObmeVia.vaquita3.DefaultVaquitaViewModelFactory

/**
 * Creates the viewModelVaquitaData instance
 */
internal object ViewModelVaquitaDataProvider : () -> DefaultVaquitaViewModelFactory {
    override fun invoke() = DefaultVaquitaViewModelFactory()
}
