/*
 * Fixes the common response wrapper's type parameter to ProductListPageResultado.
 */
package mx.com.dradatro.bancadigital.elektra.plp.data.model.response

import mx.com.dradatro.bancadigital.elektra.util.network.ElektraBaseResponse

class ProductListResponse : ElektraBaseResponse<ProductListPageResultado>()
