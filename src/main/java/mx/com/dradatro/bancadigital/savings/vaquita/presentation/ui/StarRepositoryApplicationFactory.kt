/*
 * Function object that returns a new DefaultUserAgentProvider on each invocation; nothing is
 * cached.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import ObmeVia.config.DefaultUserAgentProvider

object StarRepositoryApplicationFactory: () -> DefaultUserAgentProvider {
    override fun invoke(): DefaultUserAgentProvider = DefaultUserAgentProvider()
}
