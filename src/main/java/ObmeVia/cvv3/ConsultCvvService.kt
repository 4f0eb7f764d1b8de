/*
 * Contract for a CVV lookup that returns its result as an Rx Observable built from card, account,
 * location and signature data.
 */
package ObmeVia.cvv3

import ObmeVia.consultcvv.ConsultCvvResponse
import rx.Observable

interface ConsultCvvService {
    fun consultCvv(
        numTarjeta: String,
        latitud: String,
        longitud: String,
        numCuenta: String,
        signed: Boolean,
        firma: String
    ): Observable<ConsultCvvResponse>
}
