package mx.com.dradatro.bancadigital.tor.preapproved

import ObmeVia.viewmodel.ViewModelFactory

/**
 * Supplies the factory that builds PreApprovedViewModel through viewModels().
 */
object PreApprovedViewModelProducer: () -> ViewModelFactory {
    override operator fun invoke() = ViewModelFactory()
}
