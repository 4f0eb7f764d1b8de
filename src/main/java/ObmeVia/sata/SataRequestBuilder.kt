/*
 * A concrete BaseRequest subtype parameterized by itself, adding no members of its own.
 */
package ObmeVia.sata

import ObmeVia.model6.BaseRequest

class SataRequestBuilder : BaseRequest<SataRequestBuilder>()
