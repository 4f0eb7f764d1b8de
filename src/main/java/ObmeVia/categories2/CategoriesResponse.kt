/*
 * Binds the shared base response type to a categories result payload.
 */
package ObmeVia.categories2

import mx.com.dradatro.bancadigital.elektra.util.network.ElektraBaseResponse

class CategoriesResponse : ElektraBaseResponse<CategoriesResult>()
