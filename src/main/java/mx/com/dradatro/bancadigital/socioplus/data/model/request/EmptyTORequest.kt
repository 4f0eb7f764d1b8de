/*
 * A request type that adds no fields to what BaseRequest provides.
 */
package mx.com.dradatro.bancadigital.socioplus.data.model.request

import ObmeVia.model6.BaseRequest

class EmptyTORequest: BaseRequest<EmptyTORequest>() {

}
