/*
 * Returns a new ReflectiveViewModelFactory on each call and serves as the factory producer for
 * viewModels.
 */
package mx.com.dradatro.bancadigital.tor.preapproved

import mx.com.dradatro.bancadigital.elektra.util.base.ReflectiveViewModelFactory as ViewModelFactory

object PreApprovedViewModelProducer: () -> ViewModelFactory {
    override operator fun invoke() = ViewModelFactory()
}
