package ObmeVia.phonecode

/**
 * Answer to sending the verification code to the client's phone: the services' sendOtp calls
 * return it as CodeRequest (operation code, description and the "codigo" field).
 */
typealias PhoneCodeResponse = ObmeVia.model8.CodeRequest
