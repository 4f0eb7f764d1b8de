/*
 * Request type that adds no fields of its own to BaseRequest.
 */
package mx.com.dradatro.bancadigital.lifeplan.data.entity

import ObmeVia.model6.BaseRequest

open class LifePlanEntity : BaseRequest<LifePlanEntity>() {

}
