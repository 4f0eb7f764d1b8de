/*
 * Declares a request type whose members all come from BaseRequest.
 */
package mx.com.dradatro.bancadigital.profile.data.model

import ObmeVia.model6.BaseRequest

class ProfileUpdateRequest : BaseRequest<ProfileUpdateRequest>()
