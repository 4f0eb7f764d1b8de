/*
 * Adds no fields, so it carries only what BaseRequest holds.
 */
package ObmeVia.flow

import ObmeVia.model6.BaseRequest

class GenericRequestBuilder : BaseRequest<GenericRequestBuilder>()
