package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import ObmeVia.session.SessionDataRepositoryImpl

/**
 * Creates the session data repository used by starRepository
 */
internal object StarRepositorySessionDataProvider : () -> SessionDataRepositoryImpl {
    /**
     * Each call builds a separate SessionDataRepositoryImpl instance.
     */
    override fun invoke() = SessionDataRepositoryImpl()
}
