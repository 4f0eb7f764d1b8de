package ObmeVia.reset

import ObmeVia.validation.ValidationResponse
import rx.c

/**
 * Requests a reset code for a phone number.
 */
interface ResetCodeRepository {

    fun requestResetCode(phoneNumber: String): c<ValidationResponse>
}
