/*
 * Copies a LoginEkt into a LoginResponse, turning cdp into its string form and moving email and
 * cell phone into a new ContactInformation. A null input contact still yields a contact, with both
 * fields null.
 */
package ObmeVia.mapper2

import ObmeVia.login3.LoginEKT as LoginEkt
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.ContactInformation
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.LoginResponse

class LoginResponseMapper : Mapper<LoginEkt, LoginResponse> {

    override fun map(input: LoginEkt): LoginResponse {
        val output = LoginResponse()
        output.ektId = input.ektId
        output.accessToken = input.accessToken
        output.cdp = input.cdp.toString()

        val contact = ContactInformation()
        contact.email = input.contact?.email
        contact.phoneNumber = input.contact?.cellPhone
        output.contact = contact

        return output
    }
}
