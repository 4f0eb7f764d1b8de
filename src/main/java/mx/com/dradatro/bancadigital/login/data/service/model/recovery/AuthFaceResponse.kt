/*
 * Response type for photo authentication; it adds no fields to BaseResponse.
 */
package mx.com.dradatro.bancadigital.login.data.service.model.recovery

import ObmeVia.model6.BaseResponse

class AuthFaceResponse : BaseResponse() {
}
