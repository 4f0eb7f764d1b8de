/*
 * Adds nothing to BaseResponse, so it parses only the fields BaseResponse declares.
 */
package mx.com.dradatro.bancadigital.configuration.invesment.data.model

import ObmeVia.model6.BaseResponse

class ChangeInstructionInvesmentData : BaseResponse()
