package mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model

import ObmeVia.model6.BaseResponse

/** The result of an Azteca deposit; the ticket shows its folio. */
class ExecuteResponse : BaseResponse()
