/*
 * A request that carries no fields beyond what BaseRequest holds.
 */
package ObmeVia.forms2

import ObmeVia.model6.BaseRequest

class EmptyRequest : BaseRequest<EmptyRequest>()
