package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import ObmeVia.config.DefaultUserAgentProvider

/**
 * Creates the application dependency used by starRepository
 */
internal object StarRepositoryApplicationProvider : () -> DefaultUserAgentProvider {
    /**
     * Returns a new provider on every call; nothing is cached here.
     */
    override fun invoke() = DefaultUserAgentProvider()
}
