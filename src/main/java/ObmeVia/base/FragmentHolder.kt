package ObmeVia.base

import ObmeVia.remittance.RemittanceRepository
import ObmeVia.session.SessionDataRepository

abstract class FragmentHolder(sessionDataRepository: SessionDataRepository) {

    /**
     * One RemittanceRepository is built per holder, sharing the session repository it was given.
     */
    val cacheFragment : RemittanceRepository = RemittanceRepository(sessionDataRepository)

    /** The holder's repository under the name the subclasses call it by. */
    protected val repository: RemittanceRepository
        get() = cacheFragment

}
