package ObmeVia.client

import ObmeVia.model6.BaseRequest

/**
 * Request with no fields of its own; everything it sends comes from BaseRequest.
 */
class ClientRequest: BaseRequest<ClientRequest>() {

}
