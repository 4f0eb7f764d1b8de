/*
 * Declares an empty request model for the favorites recharges consult.
 */
package mx.com.dradatro.bancadigital.favorites.data.models.recharges.consult

import ObmeVia.model6.BaseRequest

class AirTimeBaseList : BaseRequest<AirTimeBaseList>()
