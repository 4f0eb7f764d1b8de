package mx.com.dradatro.bancadigital.elektra.util.extensions

import mx.com.dradatro.bancadigital.elektra.login.data.model.response.LoginResponse

/** Whether the store login answered successfully with the client's store id, so it can be kept. */
fun LoginResponse.isSaveable(): Boolean = codigoOperacion == 0 && !ektId.isNullOrEmpty()
