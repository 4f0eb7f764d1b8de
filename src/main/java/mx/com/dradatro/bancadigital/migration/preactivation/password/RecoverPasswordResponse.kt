/*
 * Recovery response carrying only what BaseResponse already defines.
 */
package mx.com.dradatro.bancadigital.migration.preactivation.password

import ObmeVia.model6.BaseResponse

class RecoverPasswordResponse : BaseResponse()
