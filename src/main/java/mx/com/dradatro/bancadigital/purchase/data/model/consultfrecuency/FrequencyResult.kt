/*
 * Adds no members of its own to BaseRequest, parameterized with itself.
 */
package mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuency

import ObmeVia.model6.BaseRequest

class FrequencyResult : BaseRequest<FrequencyResult>()
