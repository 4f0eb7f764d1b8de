/*
 * A request with no fields of its own beyond BaseRequest's, typed to itself.
 */
package ObmeVia.accounts6

import ObmeVia.model6.BaseRequest

class BasicAccountRequest : BaseRequest<BasicAccountRequest>()
