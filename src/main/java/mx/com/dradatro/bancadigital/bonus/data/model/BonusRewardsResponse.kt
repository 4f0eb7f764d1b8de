package mx.com.dradatro.bancadigital.bonus.data.model

import ObmeVia.model6.BaseResponse

/**
 * Answer of the bonus start-up call (marketing/bonnus/init). Its callers read only the outcome
 * that every service response carries (operation code, description, folio).
 */
class BonusRewardsResponse : BaseResponse()
