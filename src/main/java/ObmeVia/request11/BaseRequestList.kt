/*
 * Declares a request type whose type argument is itself a request of any type.
 */
package ObmeVia.request11

import ObmeVia.model6.BaseRequest

class BaseRequestList :
        BaseRequest<BaseRequest<*>>()
