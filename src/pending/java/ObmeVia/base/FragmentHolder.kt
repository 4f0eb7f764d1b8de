package ObmeVia.base

import ObmeVia.remittance.RemittanceRepository
import ObmeVia.session.SessionDataRepository

abstract class FragmentHolder(sessionDataRepository: SessionDataRepository) {

    /**
     * One RemittanceRepository is built per holder, sharing the session repository it was given.
     */
    val cacheFragment : RemittanceRepository = RemittanceRepository(sessionDataRepository)

}
