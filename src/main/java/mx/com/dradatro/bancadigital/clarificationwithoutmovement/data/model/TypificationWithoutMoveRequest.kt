/*
 * Models the request for the typifications of the no-movement flow. It adds no fields and only
 * re-types the inherited builder methods so that chained calls keep returning this class.
 */
package mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model

import ObmeVia.model6.BaseRequest

/**
 * Petición para consultar las tipificaciones del flujo sin movimiento.
 */
class TypificationWithoutMoveRequest: BaseRequest<TypificationWithoutMoveRequest>() {
    /**
     * The cast narrows the base builder's result so callers can keep chaining on this request
     * type.
     */
    override fun withAplicacion(aplicacion: String?): TypificationWithoutMoveRequest {
        return super.withAplicacion(aplicacion) as TypificationWithoutMoveRequest
    }

    override fun withTokenCode(tokenCode: String?): TypificationWithoutMoveRequest {
        return super.withTokenCode(tokenCode) as TypificationWithoutMoveRequest
    }
}
