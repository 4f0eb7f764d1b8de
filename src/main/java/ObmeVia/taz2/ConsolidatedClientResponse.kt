package ObmeVia.taz2

import ObmeVia.model6.BaseResponse

/**
 * Modelo de respuesta para el alta del cliente consolidado
 */
class ConsolidatedClientResponse : BaseResponse() {



}
