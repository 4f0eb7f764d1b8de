/*
 * Contract to request a reset code for a phone number.
 */
package ObmeVia.reset

import ObmeVia.activation2.ValidationResponse
import rx.Observable

interface ResetCodeRepository {

    fun requestResetCode(phoneNumber: String): Observable<ValidationResponse>
}
