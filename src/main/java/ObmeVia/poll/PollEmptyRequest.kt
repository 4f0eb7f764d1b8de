/*
 * Adds nothing to BaseResponse and carries only what that base class declares.
 */
package ObmeVia.poll

import ObmeVia.model6.BaseResponse

class PollEmptyRequest : BaseResponse()
