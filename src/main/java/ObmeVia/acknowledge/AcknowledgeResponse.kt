package ObmeVia.acknowledge

import ObmeVia.model6.BaseResponse

/** The answer to a notice acknowledgement: the operation code and description. */
class AcknowledgeResponse : BaseResponse()
