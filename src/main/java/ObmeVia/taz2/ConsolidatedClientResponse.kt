package ObmeVia.taz2

import ObmeVia.base.BaseResponse

/**
 * Modelo de respuesta para el alta del cliente consolidado
 */
class ConsolidatedClientResponse : BaseResponse() {



}
