package mx.com.dradatro.bancadigital.bonus.data.model

import ObmeVia.model6.BaseRequest

/**
 * Request of the client's available credit rewards ("getDisponibles"): it carries only the
 * application and the session's token code of every request.
 */
class BonusCreditRewardRequest : BaseRequest<BonusCreditRewardRequest>()

/** The same request under the names the bonus service and repository use. */
typealias AvailableBonusesRequest = BonusCreditRewardRequest

typealias BonusRequest = BonusCreditRewardRequest
