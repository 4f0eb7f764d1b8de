package ObmeVia.mapper2

import ObmeVia.contact.ContactInformation2
import ObmeVia.login3.LoginEKT as LoginEkt
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.LoginResponse
import mx.com.dradatro.bancadigital.elektra.util.encryption.EncryptElektraAes

class LoginToProfileMapper : Mapper<LoginResponse, LoginEkt> {

    /**
     * Inverse of LoginResponseMapper, except that contact fields arrive encrypted and are stored as
     * their plain text (EncryptElektraAes.decrypt, as the contact edit stores them) and cdpMinima is
     * also copied.
     */
    override fun map(input: LoginResponse): LoginEkt {
        val output = LoginEkt()
        output.ektId = input.ektId
        output.accessToken = input.accessToken
        // cdp arrives encrypted (the login encrypts it in place); toLong throws NumberFormatException if
        // its plain text is not a whole-number string.
        output.cdp = EncryptElektraAes.decrypt(input.cdp).toLong()
        output.cdpMinima = input.cdpMinima

        val contact = ContactInformation2()
        // Email and phone are passed to decrypt even when the contact is null.
        contact.email = EncryptElektraAes.decrypt(input.contact?.email)
        contact.cellPhone = EncryptElektraAes.decrypt(input.contact?.phoneNumber)
        output.contact = contact

        return output
    }
}
